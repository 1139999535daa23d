/*
 * Sends requests that link the signed-in account to a Weixin or Sina account. Each of the
 * singleton's two methods wraps a token in a JSON body and queues a PUT to the binding endpoint.
 * The type query parameter in the URL is the only difference between them, and the raw response
 * string goes to the listener.
 */
package com.drarovan.musicbible.common.net.api;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.drarovan.musicbible.common.net.api.base.BaseApi;
import com.drarovan.musicbible.common.net.queue.VolleyQueue;
import com.drarovan.musicbible.common.net.normal.NormalRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindingApi extends BaseApi {
    private volatile static BindingApi bindingInstance;

    private BindingApi() {
    }

    /**
     * Double-checked locking: the unlocked check skips synchronization once the instance exists.
     * The second check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static BindingApi getInstance() {
        if (bindingInstance == null) {
            synchronized (BindingApi.class) {
                if (bindingInstance == null) {
                    bindingInstance = new BindingApi();
                }
            }
        }
        return bindingInstance;
    }

    public void bindWeixin(String token, Response.Listener<String> listener,
                           Response.ErrorListener errorListener, Object tag) {

        Map<String, String> headers = new HashMap<>();
        JSONObject body = new JSONObject();
        try {
            // A null or empty token is left out, so the PUT still goes out with an empty JSON
            // object {} as its body.
            if (!TextUtils.isEmpty(token)) {
                body.put("token", token);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        VolleyQueue.addRequest(new NormalRequest<>(Request.Method.PUT,
                "https://api2.recordguide.example/api/v0/user/binding/account?type=weixin", String.class, headers, body, listener, errorListener), tag);
    }

    public void bindSina(String token, Response.Listener<String> listener,
                         Response.ErrorListener errorListener, Object tag) {

        Map<String, String> headers = new HashMap<>();
        JSONObject body = new JSONObject();
        try {
            if (!TextUtils.isEmpty(token)) {
                body.put("token", token);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        VolleyQueue.addRequest(new NormalRequest<>(Request.Method.PUT,
                "https://api2.recordguide.example/api/v0/user/binding/account?type=sina", String.class, headers, body, listener, errorListener), tag);
    }
}
