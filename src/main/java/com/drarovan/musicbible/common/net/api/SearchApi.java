/*
 * Builds and queues GET requests against the catalog's search and list endpoints for artists,
 * records, tunes, users, publishers and keyword suggestions. Each public method follows the same
 * path: a fixed endpoint URL, then a fresh HashMap of query parameters, then one
 * VolleyQueue.addRequest call. That call pairs a paging request object with the caller's listener,
 * error listener and tag. Results come back asynchronously through the listeners as a PageM of the
 * model class given to the request. No method returns a value or keeps per-call state, and callers
 * reach the methods through the lazily created shared instance from getInstance.
 */
package com.drarovan.musicbible.common.net.api;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.drarovan.musicbible.common.net.api.base.BaseApi;
import com.drarovan.musicbible.common.net.queue.VolleyQueue;
import com.drarovan.musicbible.common.net.queue.associated.ListPagingAssociatedRequest;
import com.drarovan.musicbible.common.net.normal.ListPagingPostRequest;
import com.drarovan.musicbible.common.net.normal.ListPagingRequest;
import com.drarovan.musicbible.module.model.AssociatedRecordM;
import com.drarovan.musicbible.module.model.base.PageM;
import com.drarovan.musicbible.module.model.main.CharacterM;
import com.drarovan.musicbible.module.model.main.LableM;
import com.drarovan.musicbible.module.model.main.TracklistM;
import com.drarovan.musicbible.module.model.main.UserM;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;
import com.drarovan.musicbible.module.model.search.AdvanceSearchInfo;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索接口
 */
public class SearchApi extends BaseApi {

    /**
     * Holds the lazily created singleton; volatile makes the fully constructed object visible to
     * other threads that read the field without taking the lock.
     */
    private static volatile SearchApi instance;

    public static SearchApi getInstance() {
        // The first check skips locking once the instance exists; the second check, under the
        // class lock, stops two threads that both saw null from each constructing an instance.
        if (instance == null) {
            synchronized (SearchApi.class) {
                if (instance == null) {
                    instance = new SearchApi();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private SearchApi() {
    }

    /**
     * 搜索音乐人
     *
     * @param keyWord       查询关键字
     * @param page          页数
     * @param pageSize      每页个数
     * @param listener      listener
     * @param errorListener errorListener
     * @param tag           tag
     */
    public void searchArtists(String keyWord, String page, String pageSize,
                              Response.Listener<PageM<CharacterM>> listener, Response.ErrorListener errorListener, Object tag) {
        // keyword, page and pageSize are put unconditionally, so a null argument becomes a null
        // map value rather than a missing key; page and pageSize arrive already as strings.
        final String url = "https://api.catalog.example/api/v0/artist/list";
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyWord);
        params.put("page", page);
        params.put("pageSize", pageSize);

        VolleyQueue.addRequest(new ListPagingPostRequest<>(Request.Method.GET,
                url, CharacterM.class, params, listener, errorListener), tag);
    }

    /**
     * 搜索唱片
     *
     * @param keyWord       查询关键字
     * @param page          页数
     * @param pageSize      每页个数
     * @param listener      listener
     * @param errorListener errorListener
     * @param tag           tag
     */
    public void searchRecords(String keyWord, String page, String pageSize,
                              Response.Listener<PageM<RecordM>> listener, Response.ErrorListener errorListener, Object tag) {
        final String url = "https://api.catalog.example/api/v0/record/list";
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("keyword", keyWord);
        // type=title and orderby=weight are fixed, so callers can vary only the keyword and the
        // paging.
        params.put("type", "title");
        params.put("orderby", "weight");

        VolleyQueue.addRequest(new ListPagingPostRequest<>(Request.Method.GET,
                url, RecordM.class, params, listener, errorListener), tag);
    }

    /**
     * Uses the same endpoint and the same fixed type and orderby values as searchRecords, plus a
     * mediatype parameter; mediaType is put even when null or empty, unlike the optional filters
     * in advanceSearchRecords.
     */
    public void searchRecordsByMediaType(String keyWord,String mediaType, String page, String pageSize,
                              Response.Listener<PageM<RecordM>> listener, Response.ErrorListener errorListener, Object tag) {
        final String url = "https://api.catalog.example/api/v0/record/list";
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("keyword", keyWord);
        params.put("mediatype",mediaType);
        params.put("type", "title");
        params.put("orderby", "weight");

        Logger.e(params.toString());
        VolleyQueue.addRequest(new ListPagingPostRequest<>(Request.Method.GET,
                url, RecordM.class, params, listener, errorListener), tag);
    }


    /**
     * 搜索曲目
     *
     * @param keyWord       查询关键字
     * @param page          页数
     * @param pageSize      每页个数
     * @param listener      listener
     * @param errorListener errorListener
     * @param tag           tag
     */
    //查询tracklist
    public void searchTracklists(String keyWord, String page, String pageSize,
                                 Response.Listener<PageM<TracklistM>> listener, Response.ErrorListener errorListener, Object tag) {
        // Tune search sends only keyword and paging, with no type or ordering parameters.
        final String url = "https://api.catalog.example/api/v0/tune/list";

        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyWord);
        params.put("page", page);
        params.put("pageSize", pageSize);
        VolleyQueue.addRequest(new ListPagingPostRequest<>(Request.Method.GET, url,
                TracklistM.class, params, listener, errorListener), tag);
    }

    /**
     * @deprecated 搜索用户
     */
    @Deprecated
    public void searchUsers(String keyWord, String page, String pageSize,
                            Response.Listener<PageM<UserM>> listener, Response.ErrorListener errorListener, Object tag) {
        // Uses a general search endpoint and selects users through the fixed values
        // searchtype=UserType and charactertype=-1; it sends through ListPagingRequest rather than
        // the ListPagingPostRequest used by the other searches.
        final String url = "https://api.catalog.example/api/v0/HiFiSearch/search";
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyWord);
        params.put("searchtype", "UserType");
        params.put("charactertype", "-1");
        params.put("page", page);
        params.put("pageSize", pageSize);

        VolleyQueue.addRequest(new ListPagingRequest<>(Request.Method.GET,
                url, UserM.class, params, listener, errorListener), tag);
    }

    /**
     * Each filter from advanceSearchInfo is added only when TextUtils.isEmpty is false, meaning it
     * is neither null nor zero-length, so an unset filter leaves its key out entirely. For
     * example, with only style "Jazz" and year "1970" set, the map holds style, year, page and
     * pageSize. A null advanceSearchInfo throws NullPointerException at the first getter, before
     * anything is queued.
     */
    public void advanceSearchRecords(AdvanceSearchInfo advanceSearchInfo, String page, String pageSize,
                                     Response.Listener<PageM<RecordM>> listener, Response.ErrorListener errorListener, Object tag) {
        final String url = "https://api.catalog.example/api/v0/record/search";
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(advanceSearchInfo.getNeedKeyWord()))
            params.put("keyword", advanceSearchInfo.getNeedKeyWord());
        if (!TextUtils.isEmpty(advanceSearchInfo.getNeedStyle()))
            params.put("style", advanceSearchInfo.getNeedStyle());
        if (!TextUtils.isEmpty(advanceSearchInfo.getNeedComposerID()))
            params.put("composer_id", advanceSearchInfo.getNeedComposerID());
        if (!TextUtils.isEmpty(advanceSearchInfo.getNeedArtistID()))
            params.put("artist_id", advanceSearchInfo.getNeedArtistID());
        // The label ID is sent under the key publisher_id, and the media type below is sent under
        // medium_type.
        if (!TextUtils.isEmpty(advanceSearchInfo.getNeedLableID()))
            params.put("publisher_id", advanceSearchInfo.getNeedLableID());
        if (!TextUtils.isEmpty(advanceSearchInfo.getNeedYearID()))
            params.put("year", advanceSearchInfo.getNeedYearID());
        if (!TextUtils.isEmpty(advanceSearchInfo.getNeedMediaType()))
            params.put("medium_type", advanceSearchInfo.getNeedMediaType());

        params.put("page", page);
        params.put("pageSize", pageSize);

        Logger.e("高级搜索   " + params.toString());

        VolleyQueue.addRequest(new ListPagingPostRequest<>(Request.Method.GET,
                url, RecordM.class, params, listener, errorListener), tag);
    }

    /**
     * An empty or null keyword omits the keyword key, so the endpoint then receives only paging;
     * page and pageSize are always sent.
     */
    public void searchLabels(String keyWord, String page, String pageSize,
                             Response.Listener<PageM<LableM>> listener, Response.ErrorListener errorListener, Object tag) {
        final String url = "https://api.catalog.example/api/v0/publisher/list";
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(keyWord))
            params.put("keyword", keyWord);
        params.put("page", page);
        params.put("pageSize", pageSize);
        VolleyQueue.addRequest(new ListPagingPostRequest<>(Request.Method.GET,
                url, LableM.class, params, listener, errorListener), tag);
    }

    /**
     * Takes page and pageSize as ints and converts them with String.valueOf, so page 2 and
     * pageSize 20 become "2" and "20". type is put unconditionally, while keyword is dropped when
     * empty.
     */
    public void searchArtistsByType(String keyWord, String type, int page, int pageSize,
                                    Response.Listener<PageM<CharacterM>> listener, Response.ErrorListener errorListener, Object tag) {
        final String url = "https://api.catalog.example/api/v0/artist/list";
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(keyWord))
            params.put("keyword", keyWord);
        params.put("type", type);

        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        VolleyQueue.addRequest(new ListPagingPostRequest<>(Request.Method.GET,
                url, CharacterM.class, params, listener, errorListener), tag);
    }

    /**
     * Sends keyword and suggest with no paging values, and parses the reply through
     * ListPagingAssociatedRequest into AssociatedRecordM items.
     */
    public void suggestRecords(String keyWord, String suggest,
                               Response.Listener<PageM<AssociatedRecordM>> listener, Response.ErrorListener errorListener, Object tag){
        final String url = "https://api.catalog.example/api/v0/suggest";
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyWord);
        params.put("suggest", suggest);

        VolleyQueue.addRequest(new ListPagingAssociatedRequest<>(Request.Method.GET,
                url, AssociatedRecordM.class, params, listener, errorListener), tag);

    }

}
