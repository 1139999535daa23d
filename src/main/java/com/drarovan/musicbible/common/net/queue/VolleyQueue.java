/*
 * Holds the app-wide Volley RequestQueue. It is built and started when the class first loads, with
 * a disk cache in the app cache directory and an OkHttp-based network stack. addRequest tags, logs
 * and enqueues a request, and cancelAll cancels every request carrying a given tag. Because
 * construction runs during static initialization, AppData must already have its context before any
 * member of this class is first used.
 */
package com.drarovan.musicbible.common.net.queue;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.OkHttp3Stack;
import com.drarovan.musicbible.common.base.AppData;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.UnsupportedEncodingException;

import okhttp3.OkHttpClient;

/**
 * 请求队列工具类
 */
public class VolleyQueue {

    /**
     * Being public and static, it can also be used directly, which skips the tagging and logging
     * in addRequest.
     */
    public static RequestQueue mRequestQueue = createRequestQueue();

    private static File cacheDir;

    /**
     * cacheDir is assigned here, while mRequestQueue is initialized; its own declaration has no
     * initializer, so nothing resets it afterwards.
     */
    private static RequestQueue createRequestQueue() {
        cacheDir = AppData.getContext().getCacheDir();
        RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new OkHttp3Stack(new OkHttpClient())));
        requestQueue.start();
        return requestQueue;
    }

    /**
     * 添加请求
     *
     * @param request 请求对象
     * @param tag     标识，用于取消对应的请求
     */
    public static void addRequest(Request request, Object tag) {
        // A null tag leaves any tag already set on the request.
        if (tag != null)
            request.setTag(tag);
        Logger.d("Volley请求 url=" + request.getUrl() + " method=" + request.getMethod() + " tag=" + request.getTag());
        try {
            // Logs the encoded body as UTF-8 text. Encoding or auth failures here only print a
            // stack trace, and the request is still queued.
            if (request.getBody() != null) Logger.d("VOlley请求 参数 " + new String(request.getBody(), "utf-8"));
        } catch (UnsupportedEncodingException | AuthFailureError e) {
            e.printStackTrace();
        }
        if (cacheDir == null) {
            request.setShouldCache(false);
        }
        mRequestQueue.add(request);
    }

    /**
     * Volley cancels requests whose tag is the very same object, so pass the exact tag that was
     * given to addRequest.
     */
    public static void cancelAll(Object tag) {
        mRequestQueue.cancelAll(tag);
    }
}
