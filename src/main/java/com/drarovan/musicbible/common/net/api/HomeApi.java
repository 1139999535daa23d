/*
 * Queues the list requests for banners, top vinyl and CD records, top composers and artists,
 * WeChat articles, top publishers and top billboards. Each call on the singleton builds a fresh
 * map of query values. Every list except the banners goes through ListPagingPostRequest with the
 * page and pageSize the caller chose, while banners use ListSteadyRequest with no paging values.
 * The listener receives a PageM of the element class passed to the request, and the tag travels
 * with the request to VolleyQueue.
 */
package com.drarovan.musicbible.common.net.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.drarovan.musicbible.common.net.api.base.BaseApi;
import com.drarovan.musicbible.common.net.queue.VolleyQueue;
import com.drarovan.musicbible.common.net.normal.ListPagingPostRequest;
import com.drarovan.musicbible.common.net.normal.ListSteadyRequest;
import com.drarovan.musicbible.module.model.base.PageM;
import com.drarovan.musicbible.module.model.main.BannerM;
import com.drarovan.musicbible.module.model.main.CharacterM;
import com.drarovan.musicbible.module.model.main.LableM;
import com.drarovan.musicbible.module.model.main.WeChatArticleM;
import com.drarovan.musicbible.module.model.main.home.BillboardM;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页
 */

public class HomeApi extends BaseApi {

    /**
     * volatile makes sure threads that skip the lock see the instance published by getInstance
     * fully constructed.
     */
    private volatile static HomeApi homeInstance;

    private HomeApi() {
    }

    /**
     * The first null check avoids taking the class lock on every call after creation. The second
     * check, inside the lock, keeps two racing threads from each building an instance.
     */
    public static HomeApi getInstance() {
        if (homeInstance == null) {
            synchronized (HomeApi.class) {
                if (homeInstance == null) {
                    homeInstance = new HomeApi();
                }
            }
        }
        return homeInstance;
    }

    /**
     * Banners send only orderby=weight; unlike the other lists here, no page or pageSize is added.
     */
    public void getBanners(Response.Listener<PageM<BannerM>> listener, Response.ErrorListener errorListener, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("orderby", "weight");
        VolleyQueue.addRequest(new ListSteadyRequest<>(Request.Method.GET,
                "https://api2.recordguide.example/api/v0/subject/list", BannerM.class, params, listener, errorListener), tag);
    }

    /**
     * Top vinyl and top CD share the record/top/list endpoint and differ only in mediatype: lp
     * here and cd in getTopCdRecords.
     */
    public void getTopVinylRecords(int page, int pageSize, Response.Listener<PageM<RecordM>> listener,
                                               Response.ErrorListener errorListener, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("mediatype", "lp");
        // page + "" and String.valueOf(page) give the same text, so page 3 with pageSize 20 is
        // sent as page=3 and pageSize=20 either way. No range check is made, so 0 or negative
        // values go through as typed.
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        VolleyQueue.addRequest(new ListPagingPostRequest<>(Request.Method.GET,
                "https://api2.recordguide.example/api/v0/record/top/list", RecordM.class, params, listener, errorListener), tag);
    }

    public void getTopCdRecords(int page, int pageSize, Response.Listener<PageM<RecordM>> listener,
                                               Response.ErrorListener errorListener, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("mediatype", "cd");
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        VolleyQueue.addRequest(new ListPagingPostRequest<>(Request.Method.GET,
                "https://api2.recordguide.example/api/v0/record/top/list", RecordM.class, params, listener, errorListener), tag);
    }

    /**
     * Composers and artists share the artist/top/list endpoint. The type value is the only thing
     * that tells the server which kind to rank, so getTopArtists sends a different literal.
     */
    public void getTopComposers(int page, int pageSize, Response.Listener<PageM<CharacterM>> listener,
                                                Response.ErrorListener errorListener, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "作曲家");
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        VolleyQueue.addRequest(new ListPagingPostRequest<>(Request.Method.GET,
                "https://api2.recordguide.example/api/v0/artist/top/list", CharacterM.class, params, listener, errorListener), tag);
    }

    public void getTopArtists(int page, int pageSize, Response.Listener<PageM<CharacterM>> listener,
                                              Response.ErrorListener errorListener, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "艺术家");
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        VolleyQueue.addRequest(new ListPagingPostRequest<>(Request.Method.GET,
                "https://api2.recordguide.example/api/v0/artist/top/list", CharacterM.class, params, listener, errorListener), tag);
    }

    /**
     * WeChat articles are ordered by weight like the banners, but unlike them they are paged.
     */
    public void getWeChatArticles(int page, int pageSize, Response.Listener<PageM<WeChatArticleM>> listener,
                                               Response.ErrorListener errorListener, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        params.put("orderby", "weight");
        VolleyQueue.addRequest(new ListPagingPostRequest<>(Request.Method.GET,
                "https://api2.recordguide.example/api/v0/wxarticle/list", WeChatArticleM.class, params, listener, errorListener), tag);
    }

    /**
     * The element class LableM decides what each item of the delivered PageM holds.
     */
    public void getTopPublishers(int page, int pageSize, Response.Listener<PageM<LableM>> listener,
                                              Response.ErrorListener errorListener, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        VolleyQueue.addRequest(new ListPagingPostRequest<>(Request.Method.GET,
                "https://api2.recordguide.example/api/v0/publisher/top/list", LableM.class, params, listener, errorListener), tag);
    }

    /**
     * Billboards here come from billboard/top/list with int paging; RecordApi.getBillboardList
     * reads billboard/list with string paging values.
     */
    public void getTopBillboards(int page, int pageSize, Response.Listener<PageM<BillboardM>> listener,
                                                 Response.ErrorListener errorListener, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        VolleyQueue.addRequest(new ListPagingPostRequest<>(Request.Method.GET,
                "https://api2.recordguide.example/api/v0/billboard/top/list", BillboardM.class, params, listener, errorListener), tag);
    }

}
