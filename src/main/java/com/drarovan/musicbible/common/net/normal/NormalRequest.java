/*
 * Builds Volley requests from either a parameter map or a ready JSONObject, optionally with extra
 * headers, and maps the reply's "result" value into a caller-given class. The parameter-map
 * constructors put params in the URL for GET and DELETE and turn them into a JSON body for other
 * methods. The JSONObject constructors keep the URL as given and send the object's text.
 * getHeaders adds the user's token, getBody and getBodyContentType describe the body, and
 * parseNetworkResponse and parseNetworkError share one JSON parsing path, so successes and server
 * errors are read the same way.
 */
package com.drarovan.musicbible.common.net.normal;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.drarovan.musicbible.common.account.UserPrefs;
import com.drarovan.musicbible.common.net.error.NetErrorHandler;
import com.drarovan.musicbible.common.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NormalRequest<T> extends Request<T> {

    private final Class<T> responseClass;
    private final Response.Listener<T> mListener;
    /**
     * May be the caller's own map. getHeaders creates one when this is null and writes
     * Authorization into it, so a map passed in is changed.
     */
    private Map<String, String> headers;
    private Map<String, String> params;
    private String body;
    private String contentType = String.format("application/x-www-form-urlencoded; charset=%s", "utf-8");
    /**
     * Kept so that getBodyContentType can choose the content type by method.
     */
    private int mMethod;

    public NormalRequest(int method, String url, Class<T> clazz, Map<String, String> params,
                          Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // For GET and DELETE the params are folded into the URL, because Volley sends no body for
        // these methods; for POST and PUT they become the JSON body.
        super(method, method == Method.GET || method == Method.DELETE ? StringUtils.buildUrl(url,params)
                :url, errorListener);

        this.mMethod = method;
        this.params = params;
        if (method != Method.GET && method != Method.DELETE && params != null)
            this.body = new JSONObject(params).toString();
        this.mListener = listener;
        this.responseClass = clazz;
    }

    public NormalRequest(int method, String url, Class<T> clazz, Map<String, String> headers, Map<String, String> params,
                          Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, method == Method.GET || method == Method.DELETE ? StringUtils.buildUrl(url,params)
                :url, errorListener);
        this.mMethod = method;
        this.headers = headers;
        this.params = params;
        if (method != Method.GET && method != Method.DELETE && params != null)
            this.body = new JSONObject(params).toString();
        this.mListener = listener;
        this.responseClass = clazz;
    }

    public NormalRequest(int method, String url, Class<T> clazz, Map<String, String> headers, JSONObject jsonBody,
                          Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // The body constructors leave params null, so getParams returns null for requests built
        // this way.
        super(method, url, errorListener);
        this.mMethod = method;
        this.mListener = listener;
        this.responseClass = clazz;
        this.headers = headers;
        this.body = jsonBody.toString();
    }

    public NormalRequest(int method, String url, Class<T> clazz, JSONObject jsonBody,
                          Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mMethod = method;
        this.mListener = listener;
        this.responseClass = clazz;
        this.body = jsonBody.toString();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result;
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Logger.json(json);
            JSONObject jsonObject = new JSONObject(json);
            int statusCode = response.statusCode;
            if (statusCode>=200 && statusCode<400) {
                // get throws JSONException when "result" is missing, which ends as a ParseError.
                // Any value present (object, string, number or array) reaches Gson as its text
                // form; a JSON null becomes the text "null", which Gson maps to null.
                Object data = jsonObject.get("result");
                // 处理json数据
                if (data instanceof JSONObject) {
                    data = jsonObject.get("result");
                } else if(data instanceof  String){
                    data = jsonObject.getString("result");
                }

                Gson gson = new Gson();
                result = Response.success(gson.fromJson(data.toString(), responseClass),
                        HttpHeaderParser.parseCacheHeaders(response));

            } else {
                // For example, {"message":"Unauthorized"} with HTTP 401 has no "error" object, so
                // the fallback yields StatusCodeError(401, "Unauthorized").
                String message;
                try {
                    message = jsonObject.getJSONObject("error").getString("message");
                } catch (JSONException e) {
                    // 二次错误处理
                    message = jsonObject.getString("message");
                }
                result = Response.error(new NetErrorHandler.StatusCodeError(statusCode, message));
            }

        } catch (UnsupportedEncodingException e) {
            Logger.e("NormalRequest", e.getLocalizedMessage());
            result = Response.error(new ParseError(e));
        } catch (JSONException e) {
            Logger.e("NormalRequest", e.getLocalizedMessage());
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            Logger.e("NormalRequest", e.getLocalizedMessage());
            result = Response.error(new ParseError(e));
        }

        return result;
    }

    /**
     * Volley's BasicNetwork hands answers outside 2xx here, not to parseNetworkResponse; their body
     * is read by the error branch above so NetErrorHandler gets the server's message.
     */
    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // Errors without a reply, such as a timeout or a lost connection, are passed on unchanged.
        if (volleyError.networkResponse == null) return volleyError;
        Response<T> result = parseNetworkResponse(volleyError.networkResponse);
        // A body that parses as a success leaves error null, and then the original Volley error is
        // returned.
        return result.error != null ? result.error : volleyError;
    }

    @Override
    public Map<String, String> getHeaders() {

        if (headers == null) {
            headers = new HashMap<>();
        }
        UserPrefs userCenter = UserPrefs.getInstance();
        // The token is sent only while UserPrefs holds a personal record, and without the "bearer
        // " prefix that AuthRequest adds.
        if (userCenter.getPersonal() != null){
            headers.put("Authorization", userCenter.getToken());
        }

        // Only the header names are logged, not the token value.
        Logger.d("Header参数 " + headers.keySet().toString());
        return headers;
    }

    @Override
    protected Map<String, String> getParams(){
        return params;
    }

    @Override
    public byte[] getBody() {

        if (body != null) {
            Logger.d("POST参数 " + body.toString());
        }

        byte[] bodyBytes = null;

        try {
            // With no body (GET and DELETE, whose params are in the URL) this returns an empty
            // array, not null.
            bodyBytes = body == null?"".getBytes() : body.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {

        }

        return bodyBytes;
    }

    @Override
    public String getBodyContentType() {
        // POST and PUT are labelled JSON; form params are sent as a JSON body for them.
        if (mMethod == Method.POST || mMethod == Method.PUT){
            // GET, DELETE and any other method keep the form-urlencoded default set in the field.
            contentType = String.format("application/json; charset=%s", "utf-8");
        }
        return contentType;
    }

    @Override
    protected void deliverResponse(T response) {
        // Volley calls this on its delivery thread, which is the main thread unless the queue was
        // set up otherwise.
        mListener.onResponse(response);
    }
}
