/*
 * Queues the message-centre requests: paged lists of system notifications and comments, marking
 * one notification or one comment as read, and fetching the unread count. Each method on the
 * singleton fills fresh header and parameter maps. It uses ListPagingPostRequest for the two lists
 * and NormalRequest for the rest, and passes on the caller's untyped listener, so only the element
 * or response class given to the request fixes what the listener receives. Reading a list and
 * marking its items read are separate calls that the caller puts in order.
 */
package com.drarovan.musicbible.common.net.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.drarovan.musicbible.common.net.api.base.BaseApi;
import com.drarovan.musicbible.common.net.queue.VolleyQueue;
import com.drarovan.musicbible.common.net.normal.ListPagingPostRequest;
import com.drarovan.musicbible.common.net.normal.NormalRequest;
import com.drarovan.musicbible.module.model.main.CommentM;
import com.drarovan.musicbible.module.model.messagecenter.SystemMessage;

import java.util.HashMap;
import java.util.Map;

public class MessageApi extends BaseApi {
    /**
     * volatile gives threads that read this outside the lock a fully constructed instance.
     */
    private volatile static MessageApi messageInstance;

    private MessageApi() {
    }

    public static MessageApi getInstance() {
        if (messageInstance == null) {
            synchronized (MessageApi.class) {
                if (messageInstance == null) {
                    messageInstance = new MessageApi();
                }
            }
        }
        return messageInstance;
    }

    /**
     * page and pageSize arrive as strings and go into the map unchanged, so a caller passing "1"
     * and "20" sends page=1 and pageSize=20. Nothing parses or checks them.
     */
    public void getNotifications(String page, String pageSize, Response.Listener listener,
                                 Response.ErrorListener errorListener, Object tag) {
        Map<String, String> headers = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        VolleyQueue.addRequest(new ListPagingPostRequest<>(Request.Method.GET,
                "https://api2.recordguide.example/api/v0/notifications", SystemMessage.class, headers, params, listener, errorListener), tag);
    }

    public void getComments(String page, String pageSize, Response.Listener listener,
                            Response.ErrorListener errorListener, Object tag) {
        Map<String, String> headers = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        VolleyQueue.addRequest(new ListPagingPostRequest<>(Request.Method.GET,
                "https://api2.recordguide.example/api/v0/comment/list", CommentM.class, headers, params, listener, errorListener), tag);
    }

    /**
     * 标记入Notification为已读
     */
    public void markNotificationRead(String notificationId, Response.Listener listener,
                                     Response.ErrorListener errorListener, Object tag) {
        Map<String, String> headers = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        // The notification id is appended to the read/notification path. The PUT carries empty
        // header and parameter maps, and the listener receives the reply as a String.
        VolleyQueue.addRequest(new NormalRequest<String>(Request.Method.PUT,
                "https://api2.recordguide.example/api/v0/read/notification/" + notificationId, String.class, headers, params, listener
                , errorListener), tag);
    }

    /**
     * 标记评论为已读
     */
    public void markCommentRead(String commentId, Response.Listener listener,
                                Response.ErrorListener errorListener, Object tag) {
        Map<String, String> headers = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        VolleyQueue.addRequest(new NormalRequest<String>(Request.Method.PUT,
                "https://api2.recordguide.example/api/v0/read/comment/" + commentId, String.class, headers, params, listener
                , errorListener), tag);
    }

    /**
     * 获取未读消息数量
     */
    public void getUnreadCount(Response.Listener listener, Response.ErrorListener errorListener, Object tag) {
        Map<String, String> headers = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        // The count comes back as a String; turning it into a number is left to the listener.
        VolleyQueue.addRequest(new NormalRequest<String>(Request.Method.GET,
                "https://api2.recordguide.example/api/v0/unread/message/count", String.class, headers, params, listener
                , errorListener), tag);
    }

}
