/*
 * Builds and queues account-related requests: login, logout, registration, account binding,
 * profile reads and updates, password changes, per-user record and follower lists, upload
 * configuration, feedback and a phone-existence check. Write operations build an org.json
 * JSONObject body and send it by POST or PUT through JsonBodyRequest or NormalRequest. Reads build
 * HashMap query parameters, and sometimes a header map, for NormalRequest, AuthRequest or the
 * paging request classes. Each method ends in one VolleyQueue.addRequest call and hands its result
 * to the caller's listeners asynchronously. getUserInfo and getRecommendedUsers read the current
 * token from the inherited userCenter to set an Authorization header themselves.
 */
package com.drarovan.musicbible.common.net.api;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.drarovan.musicbible.common.net.api.base.BaseApi;
import com.drarovan.musicbible.common.net.params.AuthParams;
import com.drarovan.musicbible.common.net.queue.VolleyQueue;
import com.drarovan.musicbible.common.net.auth.AuthRequest;
import com.drarovan.musicbible.common.net.auth.JsonBodyRequest;
import com.drarovan.musicbible.common.net.normal.ListPagingPostRequest;
import com.drarovan.musicbible.common.net.normal.ListPagingRequest;
import com.drarovan.musicbible.common.net.normal.NormalRequest;
import com.drarovan.musicbible.module.model.base.PageM;
import com.drarovan.musicbible.module.model.main.OssM;
import com.drarovan.musicbible.module.model.main.UserM;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;
import com.drarovan.musicbible.module.model.other.FeedBackResultM;
import com.drarovan.musicbible.module.model.sms.RegisterResultM;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户相关接口
 */
public class UserApi extends BaseApi {

    /**
     * Lazily created singleton; volatile ensures that a thread reading the field outside the lock
     * sees a fully constructed object.
     */
    private static volatile UserApi instance;

    /**
     * 获取单例
     *
     * @return UserApi 的单例
     */
    public static UserApi getInstance() {
        // Double-checked: the outer test avoids locking after creation, and the inner test under
        // the class lock keeps concurrent first callers from building two instances.
        if (instance == null) {
            synchronized (UserApi.class) {
                if (instance == null) {
                    instance = new UserApi();
                }
            }
        }

        return instance;
    }

    private UserApi() {
    }

    /**
     * 手机号登录
     *
     * @param phoneNumber   String
     * @param code          String
     * @param listener      Response.Listener<UserM>
     * @param errorListener Response.ErrorListener
     * @param tag           Object
     */
    public void loginByPhone(String phoneNumber, String code,
                             Response.Listener<UserM> listener, Response.ErrorListener errorListener, Object tag) {
        // Selects SMS-code login through the query string. The body carries phone_number and code
        // as JSON and is sent by JsonBodyRequest, the same class the other two login methods use.
        final String url = "https://api.catalog.example/api/v0/login?type=sms";

        JSONObject params = new JSONObject();
        // JSONObject.put drops the key when the value is null, so a null phoneNumber or code
        // leaves that field out of the body. If put threw, the exception would only be printed,
        // and the request would still be queued with the fields added so far.
        try {
            params.put("phone_number", phoneNumber);
            params.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger.e("loginByPhone" + " " + phoneNumber);

        VolleyQueue.addRequest(new JsonBodyRequest<>(
                Request.Method.POST, url, UserM.class, params, listener, errorListener), tag);
    }

    public void loginByAccount(String username, String password,
                               Response.Listener<UserM> listener, Response.ErrorListener errorListener, Object tag) {

        // Password login posts to the bare login URL with no type parameter, with username and
        // password as the JSON body.
        final String url = "https://api.catalog.example/api/v0/login";

        JSONObject params = new JSONObject();
        try {
            params.put("username", username);
            params.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger.e("loginByAccount" + " " + username);

        VolleyQueue.addRequest(new JsonBodyRequest<>(
                Request.Method.POST, url, UserM.class, params, listener, errorListener), tag);
    }

    public void loginByThirdParty(String type, String nickname, String token,
                                  Response.Listener<UserM> listener, Response.ErrorListener errorListener, Object tag) {
        // The type argument is concatenated into the query string as-is, so it picks the login
        // kind on the same endpoint as loginByPhone's type=sms; a null type yields the literal
        // text null.
        final String url = "https://api.catalog.example/api/v0/login?type=" + type;

        JSONObject params = new JSONObject();
        try {
            params.put("nickname", nickname);
            params.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger.e("loginByThirdParty" + " " + nickname);
        VolleyQueue.addRequest(new JsonBodyRequest<>(
                Request.Method.POST, url, UserM.class, params, listener, errorListener), tag);

    }

    /**
     * Posts an empty JSON object as the body and expects a plain String reply; unlike the other
     * methods, tag comes first in the parameter list.
     */
    public void logout(Object tag, Response.Listener<String> successListener, Response.ErrorListener errorListener) {
        final String url = "https://api.catalog.example/api/v0/logout";
        JSONObject params = new JSONObject();
        VolleyQueue.addRequest(new NormalRequest<>(
                Request.Method.POST, url, String.class, params, successListener, errorListener), tag);

    }


    /**
     * 获取用户数据
     *
     * @param listener      Response.Listener<UserM>
     * @param errorListener Response.ErrorListener
     * @param tag           Object
     */
    public void getUserInfo(Response.Listener<UserM> listener, Response.ErrorListener errorListener, Object tag) {

        // The Authorization header is filled from the token that the inherited userCenter holds at
        // the moment this method runs; the query map stays empty.
        final String url = "https://api.catalog.example/api/v0/user/info";
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", userCenter.getToken());

        Map<String, String> params = new HashMap<>();

        VolleyQueue.addRequest(new NormalRequest<>(Request.Method.GET,
                url, UserM.class, headers, params, listener, errorListener), tag);
    }


    /**
     * 获取指定id的用户信息
     *
     * @param id            用户id
     * @param listener      Response.Listener<UserM>
     * @param errorListener Response.ErrorListener
     * @param tag           Object
     */
    public void getUserById(String id, Response.Listener<UserM> listener,
                            Response.ErrorListener errorListener, Object tag) {
        // The id is appended to the path unencoded, so id "42" gives .../users/item/42, and a null
        // id becomes the text null. AuthRequest receives an empty header map.
        final String url = "https://api.catalog.example/api/v0/users/item/" + id;

        Map<String, String> headers = new HashMap<>();

        VolleyQueue.addRequest(new AuthRequest<>(
                Request.Method.GET, url, UserM.class, headers, listener, errorListener), tag);
    }

    /**
     * Phone registration posts phone_number, password and code as JSON through NormalRequest and
     * parses the reply as RegisterResultM rather than UserM.
     */
    public void registerByPhone(String phoneNumber, String password, String code,
                                Response.Listener<RegisterResultM> listener, Response.ErrorListener errorListener, Object tag) {
        final String url = "https://api.catalog.example/api/v0/register?type=phone";

        JSONObject params = new JSONObject();
        try {
            params.put("phone_number", phoneNumber);
            params.put("password", password);
            params.put("code", code);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        VolleyQueue.addRequest(new NormalRequest<>(
                Request.Method.POST, url, RegisterResultM.class, params, listener, errorListener), tag);
    }


    /**
     * Binds another credential to the account with a PUT whose query type comes from
     * authParams.getType(); a null authParams throws NullPointerException here, before any request
     * is built.
     */
    public void bindAccount(AuthParams authParams,
                            Response.Listener<String> listener, Response.ErrorListener errorListener, Object tag) {
        final String url = "https://api.catalog.example/api/v0/user/binding/account?type=" + authParams.getType();

        JSONObject params = new JSONObject();
        try {
            // Each credential field is added only when non-empty, and the four checks are
            // independent, so any subset of the fields may be sent, including none.
            if (!TextUtils.isEmpty(authParams.getToken())) params.put("token", authParams.getToken());
            if (!TextUtils.isEmpty(authParams.getPhone_number())) params.put("phone_number", authParams.getPhone_number());
            if (!TextUtils.isEmpty(authParams.getUsername())) params.put("params", authParams.getUsername());
            if (!TextUtils.isEmpty(authParams.getPassword())) params.put("password", authParams.getPassword());


        } catch (JSONException e) {
            e.printStackTrace();
        }

        VolleyQueue.addRequest(new NormalRequest<>(
                Request.Method.PUT, url, String.class, params, listener, errorListener), tag);
    }



    /**
     * 更新用户信息
     * @param gender   性别
     * @param avatar   头像
     * @param nickname 昵称
     * @param phoneNumber   手机号
     * @param listener      Response.Listener<UserM>
     * @param errorListener Response.ErrorListener
     * @param tag           Object
     */
    public void updateUserInfo(String gender, String avatar, String nickname, String phoneNumber,
                               Response.Listener<UserM> listener, Response.ErrorListener errorListener,
                               Object tag) {
        // Same URL as getUserInfo, but written with PUT and a JSON body, so reads and updates
        // share one endpoint and differ only by HTTP method.
        final String url = "https://api.catalog.example/api/v0/user/info";

        JSONObject params = new JSONObject();
        try {
            // Only non-empty fields go into the body, so a caller changes one attribute by passing
            // null or empty for the rest. gender is sent as a JSON number, so "1" becomes 1. A
            // gender that is not a decimal integer makes Integer.parseInt throw
            // NumberFormatException, which the JSONException catch does not handle, so the
            // exception reaches the caller and nothing is queued.
            if (!TextUtils.isEmpty(avatar)) params.put("avatar", avatar);
            if (!TextUtils.isEmpty(gender)) params.put("gender", Integer.parseInt(gender));
            if (!TextUtils.isEmpty(nickname)) params.put("nickname", nickname);
            if (!TextUtils.isEmpty(phoneNumber)) params.put("phonenumber", phoneNumber);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.e("用户信息更新  参数  "+params);


        VolleyQueue.addRequest(new NormalRequest<>(
                Request.Method.PUT, url, UserM.class, params, listener, errorListener), tag);
    }

    /**
     * 重置密码
     *
     * @param phoneNumber   String
     * @param password      String
     * @param code          String
     * @param listener      Response.Listener<String>
     * @param errorListener Response.ErrorListener
     * @param tag           Object
     */
    public void resetPassword(String phoneNumber, String password, String code,
                              Response.Listener<String> listener, Response.ErrorListener errorListener, Object tag) {
        // Resets the password by phone with a verification code; all three fields are sent as JSON
        // by PUT.
        final String url = "https://api.catalog.example/api/v0/user/password/reset";
        JSONObject params = new JSONObject();
        try {

            params.put("phone_number", phoneNumber);
            params.put("password", password);
            params.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        VolleyQueue.addRequest(new NormalRequest<>(
                Request.Method.PUT, url, String.class, params, listener, errorListener), tag);

    }


    /**
     * 修改密码
     *
     * @param oldPassword     旧密码 String
     * @param newPassword     新密码 String
     * @param confirmPassword 确认新密码 String（不随请求发送）
     * @param listener        Response.Listener<String>
     * @param errorListener   Response.ErrorListener
     * @param tag             Object
     */
    public void changePassword(String oldPassword, String newPassword, String confirmPassword,
                               Response.Listener<String> listener, Response.ErrorListener errorListener,
                               Object tag) {
        final String url = "https://api.catalog.example/api/v0/user/password";

        JSONObject params = new JSONObject();
        try {
            // Only the old and new passwords form the body; the method does no comparison of
            // newPassword against confirmPassword.
            params.put("old_password", oldPassword);
            params.put("new_password", newPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        VolleyQueue.addRequest(new NormalRequest<>(
                Request.Method.PUT, url, String.class, params, listener, errorListener), tag);
    }


    /**
     * 获得指定用户关注的用户列表
     *
     * @param userId        用户id
     * @param page          页数
     * @param pageSize      每页数量
     * @param listener      Response.Listener<PageM<UserM>>
     * @param errorListener Response.ErrorListener
     * @param tag           Object
     * @deprecated
     */
    @Deprecated
    public void getFollowings(String userId, String page, String pageSize,
                              Response.Listener<PageM<UserM>> listener, Response.ErrorListener errorListener,
                              Object tag) {
        // The user id is spliced into the path, and paging goes as query parameters through
        // ListPagingPostRequest with GET.
        final String url = "https://api.catalog.example/api/v0/users/" + userId + "/followings";
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);

        VolleyQueue.addRequest(new ListPagingPostRequest<>(Request.Method.GET,
                url, UserM.class, params, listener, errorListener), tag);


    }


    /**
     * 获得指定用户的关注者列表
     *
     * @param userId        用户id
     * @param page          页数
     * @param pageSize      每页数量
     * @param listener      Response.Listener<PageM<UserM>>
     * @param errorListener Response.ErrorListener
     * @param tag           Object
     * @deprecated
     */
    @Deprecated
    public void getFollowers(String userId, String page, String pageSize,
                             Response.Listener<PageM<UserM>> listener, Response.ErrorListener errorListener,
                             Object tag) {
        // Mirrors getFollowings and differs only in the followers path segment.
        final String url = "https://api.catalog.example/api/v0/users/" + userId + "/followers";
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        VolleyQueue.addRequest(new ListPagingPostRequest<>(Request.Method.GET,
                url, UserM.class, params, listener, errorListener), tag);

    }


    /**
     * 获得指定用户所有发表的唱片列表
     *
     * @param userId        用户id
     * @param page          页数
     * @param pageSize      每页数量
     * @param listener      Response.Listener<PageM<RecordM>>
     * @param errorListener Response.ErrorListener
     * @param tag           Object
     */
    public void getPostRecords(String userId, String page, String pageSize,
                               Response.Listener<PageM<RecordM>> listener, Response.ErrorListener errorListener,
                               Object tag) {
        // Passes an empty header map through the header-taking constructor overload, so this
        // method adds no Authorization header, unlike getUserInfo.
        final String url = "https://api.catalog.example/api/v0/user/" + userId + "/postrecords";

        Map<String, String> headers = new HashMap<>();

        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);

        VolleyQueue.addRequest(new ListPagingPostRequest<>(Request.Method.GET, url,
                RecordM.class, headers, params, listener, errorListener), tag);
    }


    /**
     * 获得指定用户所有喜欢的唱片列表
     *
     * @param userId        用户id
     * @param page          页数
     * @param pageSize      每页数量
     * @param listener      Response.Listener<PageM<RecordM>>
     * @param errorListener Response.ErrorListener
     * @param tag           Object
     */
    public void getFavoriteRecords(String userId, String page, String pageSize,
                                   Response.Listener<PageM<RecordM>> listener, Response.ErrorListener errorListener,
                                   Object tag) {
        // Same request shape as getPostRecords; only the favorecords path segment differs.
        final String url = "https://api.catalog.example/api/v0/user/" + userId + "/favorecords";

        Map<String, String> headers = new HashMap<>();

        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);

        VolleyQueue.addRequest(new ListPagingPostRequest<>(Request.Method.GET, url,
                RecordM.class, headers, params, listener, errorListener), tag);
    }


    /**
     * 获得指定用户所有拥有的唱片列表
     *
     * @param userId        用户id
     * @param page          页数
     * @param pageSize      每页数量
     * @param listener      Response.Listener<PageM<RecordM>>
     * @param errorListener Response.ErrorListener
     * @param tag           Object
     */
    public void getHasRecords(String userId, String page, String pageSize,
                              Response.Listener<PageM<RecordM>> listener, Response.ErrorListener errorListener, Object tag) {

        // Same request shape as getPostRecords, with the hasrecords path segment.
        final String url = "https://api.catalog.example/api/v0/user/" + userId + "/hasrecords";

        Map<String, String> headers = new HashMap<>();

        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);

        VolleyQueue.addRequest(new ListPagingPostRequest<>(Request.Method.GET, url,
                RecordM.class, headers, params, listener, errorListener), tag);
    }


    /**
     * Fetches the oss/img configuration into OssM, passing empty header and query maps.
     */
    public void getOssConfig(Response.Listener<OssM> listener,
                             Response.ErrorListener errorListener, Object tag) {

        final String url = "https://api.catalog.example/api/v0/oss/img";

        Map<String, String> headers = new HashMap<>();

        Map<String, String> params = new HashMap<>();
        VolleyQueue.addRequest(new NormalRequest<>(Request.Method.GET,
                url, OssM.class, headers, params, listener, errorListener), tag);

    }

    /**
     * All three feedback fields are posted as JSON. None is checked for emptiness, and
     * JSONObject.put leaves out any null value.
     */
    public void submitFeedback(String title, String content, String email,
                               Response.Listener<FeedBackResultM> listener,
                               Response.ErrorListener errorListener, Object tag) {

        final String url = "https://api.catalog.example/api/v0/feedback";

        JSONObject params = new JSONObject();
        try {
            params.put("title", title);
            params.put("content", content);
            params.put("email", email);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        VolleyQueue.addRequest(new NormalRequest<>(
                Request.Method.POST, url, FeedBackResultM.class, params, listener, errorListener), tag);

    }


    /**
     * 获得推荐用户列表
     *
     * @param page          页数
     * @param pageSize      每页数量
     * @param listener      Response.Listener<PageM<UserM>>
     * @param errorListener Response.ErrorListener
     * @param tag           Object
     */
    @Deprecated
    public void getRecommendedUsers(String page, String pageSize,
                                    Response.Listener<PageM<UserM>> listener, Response.ErrorListener errorListener,
                                    Object tag) {

        // Sets Authorization itself from userCenter's current token, and uses ListPagingRequest
        // instead of ListPagingPostRequest.
        final String url = "https://api.catalog.example/api/v0/users/recommends";

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", userCenter.getToken());

        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);

        VolleyQueue.addRequest(new ListPagingRequest<>(Request.Method.GET, url, UserM.class, headers, params, listener, errorListener), tag);

    }



    /**
     * 验证手机号是否被注册
     */
    public void  checkPhoneExists(String phoneNumber,Response.Listener<Boolean> listener,
                                  Response.ErrorListener errorListener, Object tag){
        // The phone number goes as a GET query parameter, and the reply is parsed as a Boolean for
        // the listener.
        final String url = "https://api.catalog.example/api/v0/phone/exists";
        Map<String, String> params = new HashMap<>();
        params.put("phone_number", phoneNumber);

        VolleyQueue.addRequest(new NormalRequest<>(Request.Method.GET,
                url, Boolean.class, params, listener, errorListener), tag);


    }

}
