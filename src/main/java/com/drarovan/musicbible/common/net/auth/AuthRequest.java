/*
 * Sends a Volley request that carries a bearer token from UserPrefs and maps the "result" object
 * of a JSON reply into a caller-given class. The constructor picks the URL. For GET and DELETE it
 * is what StringUtils.buildUrl makes from url and params; for other methods it is the bare url,
 * and params reach Volley through getParams. Volley reads getHeaders before sending and calls
 * parseNetworkResponse to build either a mapped object or an error. A success is handed to
 * deliverResponse, which passes it to the listener.
 */
package com.drarovan.musicbible.common.net.auth;

import android.util.Log;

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

public class AuthRequest<T> extends Request<T> {

    /**
     * Target type for Gson; the reply's "result" object is mapped onto it.
     */
    private final Class<T> responseClass;
    private final Response.Listener<T> mListener;
    private final Map<String, String> params;
    /**
     * getToken is called on each getHeaders call, so a token changed after this request was built
     * is still the one sent.
     */
    private UserPrefs userCenter = UserPrefs.getInstance();

    public AuthRequest(int method, String url, Class<T> clazz, Map<String, String> params,
                          Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, method == Method.GET || method == Method.DELETE ? StringUtils.buildUrl(url,params)
                :url, errorListener);
        this.params = params;
        this.mListener = listener;
        this.responseClass = clazz;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // A fresh map is built on every call; a null token is concatenated as the text "bearer
        // null".
        headers.put("Authorization", "bearer "+ userCenter.getToken());
        return headers;
    }

    @Override
    public Map<String, String> getParams(){
        return params;
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        return super.parseNetworkError(volleyError);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result;
        try {
            // Bytes are decoded with the charset named in the Content-Type header, or Volley's
            // default charset when none is named.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Logger.json(json);
            JSONObject jsonObject = new JSONObject(json);
            int statusCode = response.statusCode;
            // The HTTP status picks the branch. For example, 200 with {"result":{...}} maps to a
            // success, while 200 with {"result":null} becomes a StatusCodeError.
            if (statusCode>=200 && statusCode<400) {
                Logger.d(jsonObject.get("result").toString());
                // JSON null prints as "null", and so does the string "null"; both end as an error
                // rather than a success holding null.
                if(jsonObject.get("result").toString().equals("null")){
                    result = Response.error(new NetErrorHandler.StatusCodeError(statusCode, "result is null"));
                }else {

                    JSONObject innerJson = (JSONObject) jsonObject.get("result");
                    Gson gson = new Gson();
                    result = Response.success(gson.fromJson(innerJson.toString(), responseClass),
                            HttpHeaderParser.parseCacheHeaders(response));

                }
            } else {
                String message = jsonObject.getString("message");
                result = Response.error(new NetErrorHandler.StatusCodeError(statusCode, message));
            }

        } catch (UnsupportedEncodingException e) {
            Log.e("LingerRequest", e.getLocalizedMessage());
            result = Response.error(new ParseError(e));
        } catch (JSONException e) {
            Log.e("LingerRequest", e.getLocalizedMessage());
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            Log.e("LingerRequest", e.getLocalizedMessage());
            result = Response.error(new ParseError(e));
        }
        return result;
    }
}
