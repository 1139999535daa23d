/*
 * Builds and queues requests to the app's remote API: a lazily created singleton exposes one
 * method per endpoint. Each method fills a fresh map and wraps it in a NormalRequest with the URL,
 * the response class and the caller's listeners. It then hands that request to VolleyQueue
 * together with the caller's tag. Results reach callers only through the listener or the error
 * listener.
 */
package com.drarovan.musicbible.common.net.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.drarovan.musicbible.common.net.api.base.BaseApi;
import com.drarovan.musicbible.common.net.queue.VolleyQueue;
import com.drarovan.musicbible.common.net.normal.NormalRequest;
import com.drarovan.musicbible.module.model.sms.SMSReslultM;

import java.util.HashMap;
import java.util.Map;

public class AppApi extends BaseApi {
    /**
     * volatile lets threads that read this outside the lock in getInstance see the instance
     * written inside the lock fully constructed.
     */
    private volatile static AppApi appInstance;

    private AppApi() {
    }

    public static AppApi getInstance() {
        if (appInstance == null) {
            synchronized (AppApi.class) {
                if (appInstance == null) {
                    appInstance = new AppApi();
                }
            }
        }
        return appInstance;
    }

    public void getAppVersion(Response.Listener<String> listener, Response.ErrorListener errorListener, Object tag) {
        Map<String, String> headers = new HashMap<>();
        VolleyQueue.addRequest(new NormalRequest<String>(Request.Method.GET,
                "https://api2.recordguide.example/api/v0/app/android/version", String.class, headers, listener, errorListener), tag);
    }

    public void sendSms(String phoneNumber, Response.Listener<SMSReslultM> listener, Response.ErrorListener errorListener, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("phonenumber", phoneNumber);
        VolleyQueue.addRequest(new NormalRequest<SMSReslultM>(Request.Method.GET,
                "https://api2.recordguide.example/api/v0/sms", SMSReslultM.class, params, listener, errorListener), tag);
    }
}
