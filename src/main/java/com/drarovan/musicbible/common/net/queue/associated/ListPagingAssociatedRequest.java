/*
 * Volley request that delivers a list of associated items as a PageM with no paging data. Here
 * "result" is itself the JSON array, and each element goes through Gson into dataClass. Parameters
 * go into the URL for GET and into a JSON body for other methods. getHeaders adds the stored
 * Authorization token when UserPrefs has a personal profile. Error statuses yield a
 * StatusCodeError with the body's message. Charset, JSON or Gson failures yield a ParseError.
 */
package com.drarovan.musicbible.common.net.queue.associated;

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
public class ListPagingAssociatedRequest<U> extends Request<PageM<U>> {

    /**
     * Receives the parsed list; notifyListener calls it without a null check.
     */
    private final Response.Listener<PageM<U>> mListener;
    /**
     * Gson needs this as the target type for each element, because U is erased at runtime.
     */
    private Class<U> dataClass;

    /**
     * Default body type. getBodyContentType switches it to JSON for POST and PUT, and the switch
     * stays.
     */
    private String contentType = String.format("application/x-www-form-urlencoded; charset=%s", "utf-8");
    private Map<String, String> params;
    /**
     * Holds the JSON text of params. It is null for GET or when params is null.
     */
    private String body;
    /**
     * Starts null, since no constructor takes headers; getHeaders creates it on first call.
     */
    private Map<String, String> headers;
    private int mMethod;

    /**
     * For GET the params go into the URL; for other methods they are sent as the JSON body.
     */
    public ListPagingAssociatedRequest(int method, String url, Class<U> clazz, Map<String, String> params, Response.Listener<PageM<U>> listener, Response.ErrorListener errorListener) {
        super(method, method == Method.GET ? StringUtils.buildUrl(url, params) : url, errorListener);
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
            // Uses the charset from the Content-Type header, or Volley's default.
            String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Logger.json(body);
            JSONObject bodyObject = new JSONObject(body);
            // Statuses from 200 to 399 are parsed as a list; any other status is parsed as an
            // error body.
            if (statusCode >= 200 && statusCode < 400) {

                Gson gson = new Gson();
                List<U> dataList = new ArrayList<>();

                // For example, {"result":[{…},{…}]} gives a two-item page. An object under
                // "result" throws JSONException and ends as a ParseError.
                JSONArray listArray = bodyObject.getJSONArray("result");

                for (int i = 0; i < listArray.length(); i++) {
                    // Each element must be a JSON object; the cast is not guarded.
                    U uItem = gson.fromJson(((JSONObject) listArray.get(i)).toString(), dataClass);
                    dataList.add(uItem);
                }

                // Built from the list alone; no total, page or pageSize is read.
                PageM<U> pageM = new PageM<U>(dataList);
                result = Response.success(pageM, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                String message;
                // Takes "message", or "error" when "message" is absent. The text becomes the
                // StatusCodeError message that NetErrorHandler compares.
                try {
                    message = bodyObject.getString("message");
                } catch (JSONException ex) {
                    message = bodyObject.getString("error");
                }
                result = Response.error(new NetErrorHandler.StatusCodeError(statusCode, message));
            }
        } catch (UnsupportedEncodingException e) {
            // Each kind of parse failure is logged and delivered to the error listener as a
            // ParseError.
            Logger.e("ListPagingAssociatedRequest", e.getLocalizedMessage());
            result = Response.error(new ParseError(e));
        } catch (JSONException e) {
            Logger.e("ListPagingAssociatedRequest", e.getLocalizedMessage());
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            Logger.e("ListPagingAssociatedRequest", e.getLocalizedMessage());
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    @Override
    public Map<String, String> getHeaders() {
        // The map is kept after it is created, so later calls overwrite the same Authorization
        // entry.
        if (headers == null) {
            headers = new HashMap<>();
        }
        UserPrefs prefs = UserPrefs.getInstance();
        // The token is attached only when getPersonal() returns non-null.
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
        byte[] resultBody = null;
        try {
            // body is set only for methods other than GET, whose params are in the URL.
            resultBody = body == null ? "".getBytes() : body.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        return resultBody;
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
     * Volley calls deliverResponse on the main thread, and deliverResponse routes the list here.
     * Subclasses may override this to change delivery.
     */
    protected void notifyListener(PageM<U> response) {
        mListener.onResponse(response);
    }
}
