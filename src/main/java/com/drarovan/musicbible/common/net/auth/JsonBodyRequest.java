/*
 * Sends a JSON object as the request body and turns the reply into an instance of a caller-given
 * class. The body text is fixed at construction, and getBody encodes it as UTF-8 under a JSON
 * content type. The outcome is chosen by a "status_code" field inside the reply body, not by the
 * HTTP status. parseNetworkResponse then builds either the mapped "result" or a StatusCodeError,
 * which Volley routes to the listener or the error listener.
 */
package com.drarovan.musicbible.common.net.auth;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.drarovan.musicbible.common.net.error.NetErrorHandler;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBodyRequest<T> extends Request<T> {

    private final Class<T> responseClass;
    private final Response.Listener<T> mListener;

    private final String body;
    private static final String PROTOCOL_CONTENT_TYPE = String.format("application/json; charset=%s", "utf-8");

    public JsonBodyRequest(int method, String url, Class<T> clazz, JSONObject jsonBody,
                          Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
        this.responseClass = clazz;
        // The object is turned into text once, here, so later edits to jsonBody are not sent; a
        // null jsonBody throws NullPointerException.
        this.body = jsonBody.toString();
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result;
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Logger.e("LoginRequest "+json);
            JSONObject jsonObject = new JSONObject(json);
            // Because the status is read from the body, a reply such as {"status_code":401,...}
            // sent with HTTP 200 still becomes an error.
            int statusCode = jsonObject.getInt("status_code");
            if (statusCode>=200 && statusCode<400) {
                JSONObject innerJson = jsonObject.getJSONObject("result");
                // Copied into the result object so that responseClass receives the status through
                // Gson if it has a status_code field.
                innerJson.put("status_code", statusCode);
                Gson gson = new Gson();
                result = Response.success(gson.fromJson(innerJson.toString(), responseClass),
                        HttpHeaderParser.parseCacheHeaders(response));
            } else {
                String message;
                try {
                    // For example, {"status_code":422,"error":{"message":"bad"}} gives
                    // StatusCodeError(422, "bad"). With no "error" object the top-level "message"
                    // is used, and with neither, the JSONException becomes a ParseError.
                    message = ((JSONObject) jsonObject.get("error")).getString("message");
                } catch (JSONException e) {
                    // 二次错误处理
                    message = jsonObject.getString("message");
                }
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

    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() {
        byte[] bodyBytes = null;

        try {
            bodyBytes = body == null ? null : body.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {

        }

        return bodyBytes;
    }
}
