/*
 * Queues the record-related requests: publishing a record, the timeline, a record's comments,
 * posting and deleting a comment, billboard and publisher record lists, favourite and owned-record
 * flags, and single record and tracklist lookups. Each call on the singleton builds fresh maps or
 * a JSONObject body. It passes these with a URL, the expected response class and the caller's
 * listeners to NormalRequest, or to ListPagingPostRequest for paged lists, then to VolleyQueue
 * with the tag. Only the favourite and owned-record methods add an Authorization header, taken
 * from the token of the inherited userCenter. The favorecord and hasrecord paths each take a POST
 * to add, a DELETE to remove and a GET answered as a Boolean.
 */
package com.drarovan.musicbible.common.net.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.drarovan.musicbible.common.net.api.base.BaseApi;
import com.drarovan.musicbible.common.net.queue.VolleyQueue;
import com.drarovan.musicbible.common.net.normal.ListPagingPostRequest;
import com.drarovan.musicbible.common.net.normal.NormalRequest;
import com.drarovan.musicbible.module.model.base.BaseM;
import com.drarovan.musicbible.module.model.base.PageM;
import com.drarovan.musicbible.module.model.main.CommentM;
import com.drarovan.musicbible.module.model.main.ReordsResultM;
import com.drarovan.musicbible.module.model.main.TimeLineM;
import com.drarovan.musicbible.module.model.main.TracklistM;
import com.drarovan.musicbible.module.model.main.home.BillboardM;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordApi extends BaseApi {
    /**
     * volatile makes sure that a thread seeing a non-null instance outside the lock also sees it
     * fully constructed.
     */
    private volatile static RecordApi recordInstance;

    private RecordApi() {
    }

    /**
     * Double-checked locking: once the instance exists, calls return without locking. The inner
     * check stops two threads that both saw null from building two instances.
     */
    public static RecordApi getInstance() {
        if (recordInstance == null) {
            synchronized (RecordApi.class) {
                if (recordInstance == null) {
                    recordInstance = new RecordApi();
                }
            }
        }
        return recordInstance;
    }

    public void publishRecord(String mediaType, String cnName, String enName,
                              int producerId, String serialNumber, String intro, List<String> imgs,
                              Response.Listener<ReordsResultM> listener, Response.ErrorListener errorListener,
                              Object tag) {
        // All fields go into one JSON body. producerId is stored as a number and the other scalar
        // values as strings. A null cnName, enName or intro leaves its key out, since
        // JSONObject.put with a null value removes the mapping.
        JSONObject params = new JSONObject();
        try {
            params.put("title_cn", cnName);
            params.put("title_en", enName);
            params.put("medium_type", mediaType);
            params.put("publisher_id", producerId);
            params.put("serial_number", serialNumber);
            params.put("intro_cn", intro);
            // style is always the one-element array [0]; no caller value reaches it.
            JSONArray tagsArray = new JSONArray();
            tagsArray.put(0);
            params.put("style", tagsArray);
            JSONArray imgJAry = new JSONArray();
            // Each image URL becomes its own object, so ["a.jpg", "b.jpg"] turns into images
            // [{"url":"a.jpg"},{"url":"b.jpg"}], and an empty list gives []. imgs must not be
            // null, because size() would throw a NullPointerException that the JSONException
            // handler does not catch.
            for (int i = 0; i < imgs.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("url", imgs.get(i));
                imgJAry.put(object);
            }
            params.put("images", imgJAry);
            // The finished body is written to the log at error level before the request is queued.
            com.orhanobut.logger.Logger.e("发布唱片 " + params.toString());
        } catch (JSONException e) {
            // When a put throws, the trace is printed here and the request below is still queued
            // with the fields added so far.
            e.printStackTrace();
        }
        VolleyQueue.addRequest(new NormalRequest<>(Request.Method.POST, "https://api2.recordguide.example/api/v0/record",
                ReordsResultM.class, params, listener, errorListener), tag);
    }

    /**
     * page and pageSize are passed as strings straight into the query map, as in the other paged
     * methods of this class.
     */
    public void getTimeline(String page, String pageSize,
                            Response.Listener<PageM<TimeLineM>> listener,
                            Response.ErrorListener errorListener, Object tag) {
        Map<String, String> headers = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        VolleyQueue.addRequest(new ListPagingPostRequest<>(Request.Method.GET,
                "https://api2.recordguide.example/api/v0/timeline/list", TimeLineM.class, headers, params, listener, errorListener), tag);
    }

    /**
     * The record id is part of the path, so comments for record 42, page 1, size 10 go to
     * record/42/comment with page=1 and pageSize=10.
     */
    public void getRecordComments(String recordId, String page, String pageSize,
                                  Response.Listener<PageM<CommentM>> listener,
                                  Response.ErrorListener errorListener, Object tag) {
        Map<String, String> headers = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        VolleyQueue.addRequest(new ListPagingPostRequest<>(Request.Method.GET,
                "https://api2.recordguide.example/api/v0/record/" + recordId + "/comment", CommentM.class, headers, params, listener, errorListener), tag);
    }

    public void postComment(String recordId, String content, int repliedOnId,
                            Response.Listener<ReordsResultM> listener,
                            Response.ErrorListener errorListener, Object tag) {
        JSONObject params = new JSONObject();
        try {
            params.put("content", content);

            // -1 marks a top-level comment. With repliedOnId -1 the body holds only content, while
            // 15 adds replied_on:15, which links the new comment to comment 15.
            if (repliedOnId != -1) {
                params.put("replied_on", repliedOnId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The same record/{id}/comment path serves both the GET in getRecordComments and this
        // POST; only the HTTP method tells them apart.
        VolleyQueue.addRequest(new NormalRequest<>(Request.Method.POST,
                "https://api2.recordguide.example/api/v0/record/" + recordId + "/comment", ReordsResultM.class,params, listener, errorListener), tag);
    }

    /**
     * 删除评论
     */
    public void deleteComment(String commentId, Response.Listener<String> listener,
                           Response.ErrorListener errorListener, Object tag) {
        // deleteComment uses the overload without a parameter map and adds no Authorization header
        // of its own.
        Map<String, String> headers = new HashMap<>();
        VolleyQueue.addRequest(new NormalRequest<String>(Request.Method.DELETE,
                "https://api2.recordguide.example/api/v0/comment/" + commentId, String.class, headers, listener, errorListener), tag);
    }

    public void getBillboardList(String page, String pageSize, Response.Listener<PageM<BillboardM>> listener,
                                 Response.ErrorListener errorListener, Object tag) {
        Map<String, String> headers = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        // getBillboardList takes string paging values and reads billboard/list, while
        // HomeApi.getTopBillboards reads the top list with int values.
        VolleyQueue.addRequest(new ListPagingPostRequest<>(Request.Method.GET,
                "https://api2.recordguide.example/api/v0/billboard/list", BillboardM.class, headers, params, listener, errorListener), tag);
    }

    /**
     * 添加到收藏
     */
    public void addFavorite(String recodeId, Response.Listener<String> listener, Response.ErrorListener errorListener, Object tag) {
        Map<String, String> headers = new HashMap<>();
        // The header carries whatever token userCenter holds at call time. Each of the six
        // favourite and owned-record methods reads it afresh.
        headers.put("Authorization", userCenter.getToken());
        Map<String, String> params = new HashMap<>();
        // collect=ignore goes with both the add and the remove on favorecord, and exist=ignore
        // plays the same part on hasrecord. The value is a fixed literal, not caller input.
        params.put("collect", "ignore");
        VolleyQueue.addRequest(new NormalRequest<>(Request.Method.POST,
                "https://api2.recordguide.example/api/v0/user/favorecord/" + recodeId, String.class, headers, params, listener, errorListener), tag);
    }

    /**
     * 移除收藏
     *
     * @param recodeId      唱片ID
     */
    public void removeFavorite(String recodeId, Response.Listener<String> listener, Response.ErrorListener errorListener, Object tag) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", userCenter.getToken());
        Map<String, String> params = new HashMap<>();
        params.put("collect", "ignore");
        // Add and remove hit the same favorecord/{id} path: POST adds and DELETE removes, so
        // changing only the method flips the effect.
        VolleyQueue.addRequest(new NormalRequest<>(Request.Method.DELETE,
                "https://api2.recordguide.example/api/v0/user/favorecord/" + recodeId, String.class, headers, params, listener, errorListener), tag);
    }

    /**
     * 添加到我的唱片
     *
     * @param recodeId      唱片ID
     */
    public void addRecordExists(String recodeId, Response.Listener<String> listener, Response.ErrorListener errorListener, Object tag) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", userCenter.getToken());
        Map<String, String> params = new HashMap<>();
        params.put("exist", "ignore");
        VolleyQueue.addRequest(new NormalRequest<>(Request.Method.POST,
                "https://api2.recordguide.example/api/v0/user/hasrecord/" + recodeId, String.class, headers, params, listener, errorListener), tag);
    }

    /**
     * 从我的唱片移除
     *
     * @param recodeId      唱片ID
     */
    public void removeRecordExists(String recodeId, Response.Listener<String> listener, Response.ErrorListener errorListener, Object tag) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", userCenter.getToken());
        Map<String, String> params = new HashMap<>();
        params.put("exist", "ignore");
        VolleyQueue.addRequest(new NormalRequest<>(Request.Method.DELETE,
                "https://api2.recordguide.example/api/v0/user/hasrecord/" + recodeId, String.class, headers, params, listener, errorListener), tag);
    }


    public void isFavorite(String recodeId, Response.Listener<Boolean> listener, Response.ErrorListener errorListener, Object tag) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", userCenter.getToken());
        HashMap<String, String> params = new HashMap<>();
        // isFavorite sends a GET with an empty parameter map and expects the reply as a Boolean
        // delivered to the listener.
        VolleyQueue.addRequest(new NormalRequest<>(Request.Method.GET,
                "https://api2.recordguide.example/api/v0/user/favorecord/" + recodeId, Boolean.class, headers, params, listener, errorListener), tag);
    }

    public void hasRecord(String recodeId, Response.Listener<Boolean> listener, Response.ErrorListener errorListener, Object tag) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", userCenter.getToken());
        HashMap<String, String> params = new HashMap<>();
        // hasRecord mirrors isFavorite on the hasrecord path, checking the owned list instead of
        // favourites.
        VolleyQueue.addRequest(new NormalRequest<>(Request.Method.GET,
                "https://api2.recordguide.example/api/v0/user/hasrecord/" + recodeId, Boolean.class, headers, params, listener, errorListener), tag);
    }

    public void getRecord(String recodeId, Response.Listener<RecordM> listener,
                          Response.ErrorListener errorListener, Object tag) {
        Map<String, String> headers = new HashMap<>();
        // getRecord uses the overload without a parameter map, like deleteComment.
        VolleyQueue.addRequest(new NormalRequest<>(Request.Method.GET,
                "https://api2.recordguide.example/api/v0/record/" + recodeId, RecordM.class, headers, listener, errorListener), tag);
    }

    public void getTracklist(String trackListId, Response.Listener<TracklistM> listener, Response.ErrorListener errorListener, Object tag) {
        Map<String, String> headers = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        // The tracklist id goes under the tune path, so the lookup reads tune/{trackListId}.
        VolleyQueue.addRequest(new NormalRequest<>(Request.Method.GET,
                "https://api2.recordguide.example/api/v0/tune/" + trackListId, TracklistM.class, headers, params, listener, errorListener), tag);
    }

    public void getBillboardRecords(String page, String pageSize,
                                    String billboardId,
                                    Response.Listener<PageM<RecordM>> listener,
                                    Response.ErrorListener errorListener, Object tag) {
        Map<String, String> headers = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        // Billboard and publisher record lists differ only in the path segment before the id:
        // billboard/{id}/records versus publisher/{id}/records.
        VolleyQueue.addRequest(new ListPagingPostRequest<>(Request.Method.GET,
                "https://api2.recordguide.example/api/v0/billboard/" + billboardId + "/records", RecordM.class, headers, params, listener, errorListener), tag);
    }

    public void getPublisherRecords(String page, String pageSize,
                                    String publisherId,
                                    Response.Listener<PageM<RecordM>> listener,
                                    Response.ErrorListener errorListener, Object tag) {
        Map<String, String> headers = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        VolleyQueue.addRequest(new ListPagingPostRequest<>(Request.Method.GET,
                "https://api2.recordguide.example/api/v0/publisher/" + publisherId + "/records", RecordM.class, headers, params, listener, errorListener), tag);
    }


    /**
     * Plain model nested in RecordApi that holds an id, a title and a text. As a non-static inner
     * class, it can only be created through a RecordApi instance.
     */
    class Infosection extends BaseM {
        private int Id;
        private String Title;
        private String Text;

        /**
         * The constructor sets only title and text, so Id stays 0 until setId is called.
         */
        public Infosection(String title, String text) {
            Title = title;
            Text = text;
        }

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getText() {
            return Text;
        }

        public void setText(String text) {
            Text = text;
        }
    }

}
