/*
 * Fetches a single info item by id through a lazily created singleton. The id is appended to the
 * item path, and the reply is delivered to the listener as a NewInfoM.
 */
package com.drarovan.musicbible.common.net.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.drarovan.musicbible.common.net.api.base.BaseApi;
import com.drarovan.musicbible.common.net.queue.VolleyQueue;
import com.drarovan.musicbible.common.net.normal.NormalRequest;
import com.drarovan.musicbible.module.model.main.spectial_column.NewInfoM;

import java.util.HashMap;
import java.util.Map;

/**
 * 专栏
 */
@Deprecated
public class InfoApi extends BaseApi {
    /**
     * volatile makes sure the lazily created instance is visible fully built to threads that skip
     * the lock.
     */
    private volatile static InfoApi infoInstance;

    private InfoApi() {
    }

    public static InfoApi getInstance() {
        if (infoInstance == null) {
            synchronized (InfoApi.class) {
                if (infoInstance == null) {
                    infoInstance = new InfoApi();
                }
            }
        }
        return infoInstance;
    }

    /**
     * infoId is appended as given, so a null id yields a path ending in item/null. Both the header
     * map and the parameter map are empty.
     */
    public void getInfoItem(String infoId, Response.Listener<NewInfoM> listener, Response.ErrorListener errorListener, Object tag) {
        Map<String, String> headers = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        VolleyQueue.addRequest(new NormalRequest<>(Request.Method.GET,
                "https://api2.recordguide.example/api/v0/infos/item/" + infoId, NewInfoM.class, headers, params, listener, errorListener), tag);
    }

}
