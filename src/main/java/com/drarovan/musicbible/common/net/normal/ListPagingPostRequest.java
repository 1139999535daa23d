/*
 * Volley request that fetches one page of a list and delivers it as a PageM. Its parameters travel
 * in the URL for GET and as a JSON body for other methods. getHeaders adds the stored
 * Authorization token when UserPrefs has a personal profile. parseNetworkResponse reads the
 * "result" object: each "dataList" element goes through Gson into dataClass, alongside the total,
 * page and pageSize. Statuses outside 200–399 become a StatusCodeError carrying the body's
 * message. Any decoding or JSON failure becomes a ParseError for the error listener.
 */
package com.drarovan.musicbible.common.net.normal;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.drarovan.musicbible.common.account.UserPrefs;
import com.drarovan.musicbible.common.net.error.NetErrorHandler;
import com.drarovan.musicbible.common.util.StringUtils;
import com.drarovan.musicbible.module.model.base.PageM;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回带分页的数据的请求
 * Response信息不在Response的data属性中
 */
public class ListPagingPostRequest<U> extends Request<PageM<U>> {

    /**
     * Receives the parsed page. notifyListener calls it without a null check, so it must be
     * supplied.
     */
    private final Response.Listener<PageM<U>> mListener;
    /**
     * Gson needs this as the target type for each list element, because U is erased at runtime.
     */
    private Class<U> dataClass;

    /**
     * Default body type. getBodyContentType replaces it with JSON for POST and PUT, and the
     * replacement stays.
     */
    private String contentType = String.format("application/x-www-form-urlencoded; charset=%s", "utf-8");
    private Map<String, String> params;
    /**
     * Holds the JSON text of params. It is null for GET or when params is null, and getBody sends
     * it.
     */
    private String body;
    private Map<String, String> headers;
    private int mMethod;

    public ListPagingPostRequest(int method, String url, Class<U> clazz, Map<String, String> params, Response.Listener<PageM<U>> listener, Response.ErrorListener errorListener) {
        // GET params go into the URL; otherwise they are sent as the JSON body.
        super(method, method == Method.GET ? StringUtils.buildUrl(url, params) : url, errorListener);
        this.params = params;
        this.mMethod = method;
        if (method != Method.GET && params != null)
            this.body = new JSONObject(params).toString();
        this.mListener = listener;
        this.dataClass = clazz;
    }

    /**
     * Same as the other constructor, except that getHeaders writes the Authorization entry into
     * this caller-supplied map.
     */
    public ListPagingPostRequest(int method, String url, Class<U> clazz, Map<String, String> headers, Map<String, String> params, Response.Listener<PageM<U>> listener, Response.ErrorListener errorListener) {
        super(method, method == Method.GET ? StringUtils.buildUrl(url, params) : url, errorListener);
        this.headers = headers;
        this.params = params;
        this.mMethod = method;
        if (method != Method.GET && params != null)
            this.body = new JSONObject(params).toString();
        this.mListener = listener;
        this.dataClass = clazz;
    }


    @Override
    protected void deliverResponse(PageM<U> response) {
        notifyListener(response);
    }

    @Override
    protected Response<PageM<U>> parseNetworkResponse(NetworkResponse response) {
        Response<PageM<U>> result;
        try {
            int statusCode = response.statusCode;
            // Decoded with the charset named in the Content-Type header, or Volley's default when
            // there is none.
            String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Logger.json(body);
            JSONObject bodyObject = new JSONObject(body);
            // Statuses from 200 to 399 count as success; any other status is read as an error
            // body.
            if (statusCode >= 200 && statusCode < 400) {

                JSONObject listObject = bodyObject.getJSONObject("result");
                Gson gson = new Gson();
                List<U> dataList = new ArrayList<>();
                JSONArray listArray = listObject.getJSONArray("dataList");
                for (int i = 0; i < listArray.length(); i++) {
                    // Each array element must be a JSON object; the cast is not guarded.
                    U uItem = gson.fromJson(((JSONObject) listArray.get(i)).toString(), dataClass);
                    dataList.add(uItem);
                }


                int totalCount;
                // The count is read from "total" first, then "TotalCount". If neither key exists,
                // the second getInt throws and the whole response becomes a ParseError.
                try {
                    totalCount = listObject.getInt("total");
                }catch (JSONException ex){
                    totalCount = listObject.getInt("TotalCount");
                }

                // A missing page or pageSize defaults to 0. For example, {"dataList":[],"total":5}
                // gives PageM(empty, 5, 0, 0).
                int page, pageSize;
                if (listObject.has("page")) {
                    page = listObject.getInt("page");
                } else {
                    page = 0;
                }
                if (listObject.has("pageSize")) {
                    pageSize = listObject.getInt("pageSize");
                } else {
                    pageSize = 0;
                }

                PageM<U> pageM = new PageM<U>(dataList, totalCount, page, pageSize);
                result = Response.success(pageM, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                String message;
                // The text comes from "message", or from "error" when "message" is absent. It
                // becomes the StatusCodeError message that NetErrorHandler matches.
                try {
                    message = bodyObject.getString("message");
                } catch (JSONException ex) {
                    message = bodyObject.getString("error");
                }
                result = Response.error(new NetErrorHandler.StatusCodeError(statusCode, message));
            }
        } catch (UnsupportedEncodingException e) {
            // Charset, JSON and Gson failures are each logged and delivered as a ParseError.
            Logger.e("ListPagingRequest", e.getLocalizedMessage());
            result = Response.error(new ParseError(e));
        } catch (JSONException e) {
            Logger.e("ListPagingRequest", e.getLocalizedMessage());
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            Logger.e("ListPagingRequest", e.getLocalizedMessage());
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    @Override
    public Map<String, String> getHeaders() {
        // The map is created on first use and then kept, so each call rewrites the Authorization
        // entry in the same map.
        if (headers == null) {
            headers = new HashMap<>();
        }
        UserPrefs prefs = UserPrefs.getInstance();
        // The token is attached only when getPersonal() returns non-null; otherwise no
        // Authorization header is sent.
        if (prefs.getPersonal() != null)
            headers.put("Authorization", prefs.getToken());
        return headers;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public byte[] getBody() {
        // For GET nothing is logged, and an empty byte array is returned instead of null.
        if (body != null) Logger.d("POST参数 " + body.toString());
        byte[] result = null;
        try {
            // body is set only for methods other than GET, whose params are in the URL.
            result = body == null ? "".getBytes() : body.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        return result;
    }

    @Override
    public String getBodyContentType() {

        // POST and PUT send the params as JSON.
        if (mMethod == Method.POST || mMethod == Method.PUT) {
            contentType = String.format("application/json; charset=%s", "utf-8");
        }

        return contentType;
    }

    /**
     * Volley calls deliverResponse on the main thread, and deliverResponse passes the page here.
     * Subclasses can override this to change how the page is handed on.
     */
    protected void notifyListener(PageM<U> response) {
        mListener.onResponse(response);
    }
}
