/*
 * Builds and queues GET requests for music videos: two paged list queries that share the
 * video/list endpoint, and a single-video lookup by numeric id. Each method fills a HashMap of
 * query parameters and passes it, with the caller's listeners and tag, to VolleyQueue.addRequest.
 * Results therefore arrive asynchronously as a VideoM or as a PageM of VideoM.
 */
package com.drarovan.musicbible.common.net.api;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.drarovan.musicbible.common.net.api.base.BaseApi;
import com.drarovan.musicbible.common.net.queue.VolleyQueue;
import com.drarovan.musicbible.common.net.normal.ListPagingPostRequest;
import com.drarovan.musicbible.common.net.normal.NormalRequest;
import com.drarovan.musicbible.module.model.VideoM;
import com.drarovan.musicbible.module.model.base.PageM;

import java.util.HashMap;
import java.util.Map;

/**
 * 音乐视频相关 API
 */
public class VideoApi extends BaseApi {

    /**
     * Singleton holder; volatile together with the locked second check in getInstance keeps
     * concurrent first callers from creating two instances.
     */
    private static volatile VideoApi instance;

    /**
     * 获取单例
     *
     * @return singleton object
     */
    public static VideoApi getInstance() {
        if (instance == null) {
            synchronized (VideoApi.class) {
                if (instance == null) {
                    instance = new VideoApi();
                }
            }
        }
        return instance;
    }

    private VideoApi() {
    }

    /**
     * 搜索音乐视频
     *
     * @param page          页数
     * @param pageSize      每页个数
     * @param keyword       关键字
     * @param listener      success listener
     * @param errorListener failure listener
     * @param tag           tag
     */
    public void searchVideos(int page, int pageSize, String keyword,
                             Response.Listener<PageM<VideoM>> listener,
                             Response.ErrorListener errorListener, Object tag) {
        // The int paging values are converted to strings, so page 1 and pageSize 10 become "1" and
        // "10". The keyword key is omitted when keyword is null or empty, which requests an
        // unfiltered list.
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        VolleyQueue.addRequest(new ListPagingPostRequest<VideoM>(Request.Method.GET,
                "https://api.catalog.example/api/v0/video/list", VideoM.class, params, listener, errorListener), tag);
    }

    /**
     * 根据权重获取视频列表
     *
     * @param page          页数
     * @param pageSize      每页个数
     * @param listener      success listener
     * @param errorListener failure listener
     * @param tag           tag
     */
    public void getWeightedVideos(int page, int pageSize,
                                  Response.Listener<PageM<VideoM>> listener,
                                  Response.ErrorListener errorListener, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        // Uses the same endpoint as searchVideos, but with a fixed orderby=weight and never a
        // keyword.
        params.put("orderby", "weight");
        VolleyQueue.addRequest(new ListPagingPostRequest<VideoM>(Request.Method.GET,
                "https://api.catalog.example/api/v0/video/list", VideoM.class, params, listener, errorListener), tag);
    }

    public void getVideoById(int id, Response.Listener<VideoM> listener,
                             Response.ErrorListener errorListener, Object tag) {
        // The int id goes straight into the path, so 7 gives .../video/basic/7; the query map is
        // empty.
        final String url = "https://api.catalog.example/api/v0/video/basic/" + id;
        Map<String, String> params = new HashMap<>();
        VolleyQueue.addRequest(new NormalRequest<>(
                Request.Method.GET, url, VideoM.class, params, listener, errorListener), tag);

    }

}
