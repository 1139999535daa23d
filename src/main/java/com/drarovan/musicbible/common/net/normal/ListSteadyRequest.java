/*
 * Volley request for a list that is not paged: every element under "result.dataList" goes through
 * Gson into dataClass. The result is wrapped in a PageM whose total is simply the number of items.
 * GET parameters go into the URL; for other methods Volley's default form encoding of getParams()
 * is used. Headers are Volley's defaults, so no token is added. An error status yields a
 * StatusCodeError with the body's "error" text. Malformed bodies yield a ParseError.
 */
package com.drarovan.musicbible.common.net.normal;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.drarovan.musicbible.common.net.error.NetErrorHandler;
import com.drarovan.musicbible.common.util.StringUtils;
import com.drarovan.musicbible.module.model.base.PageM;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回带分页的数据的请求
 * Response信息不在Response的data属性中
 *
 */
public class ListSteadyRequest<U> extends Request<PageM<U>> {

    /**
     * Receives the parsed list; it is called without a null check.
     */
    private final Response.Listener<PageM<U>> mListener;
    /**
     * Target type for Gson, which is needed because U is erased at runtime.
     */
    private Class<U> dataClass;

    /**
     * 请求参数，GET请求时拼接到url上
     */
    private final Map<String, String> params;

    public ListSteadyRequest(int method, String url, Class<U> clazz, Map<String, String> params, Response.Listener<PageM<U>> listener, Response.ErrorListener errorListener) {
        // Only GET moves params into the URL. Other methods send them through Volley's default
        // form-encoded body.
        super(method, method == Method.GET ? StringUtils.buildUrl(url, params) : url, errorListener);
        this.params = params;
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
            // The body is parsed before the status is read, so a non-JSON body fails as a
            // ParseError even on an error status.
            JSONObject bodyObject = new JSONObject(new String(response.data, HttpHeaderParser.parseCharset(response.headers)));
            // Logs the re-serialized object rather than the raw text.
            Logger.json(bodyObject.toString());
            int statusCode = response.statusCode;
            if (statusCode >= 200 && statusCode < 400) {
                JSONObject listObject = bodyObject.getJSONObject("result");
                JSONArray listArray = listObject.getJSONArray("dataList");

                Gson gson = new Gson();
                List<U> dataList = new ArrayList<>();
                for (int i = 0; i < listArray.length(); i++) {
                    U uItem = gson.fromJson(((JSONObject) listArray.get(i)).toString(), dataClass);
                    dataList.add(uItem);
                }
                // No paging fields are read; the total is set to the list size. For example, three
                // items give PageM(list, 3).
                PageM<U> pageM = new PageM<>(dataList, dataList.size());
                result = Response.success(pageM, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                // Only the "error" key is read. A body without it ends in a ParseError instead of
                // a StatusCodeError.
                String message = bodyObject.getString("error");
                result = Response.error(new NetErrorHandler.StatusCodeError(statusCode, message));
            }
        } catch (UnsupportedEncodingException e) {
            // Charset, JSON and Gson failures are all logged and turned into a ParseError.
            Logger.e("ListSteadyRequest", e.getLocalizedMessage());
            result = Response.error(new ParseError(e));
        } catch (JSONException e) {
            Logger.e("ListSteadyRequest", e.getLocalizedMessage());
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            Logger.e("ListSteadyRequest", e.getLocalizedMessage());
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Returns Volley's defaults unchanged, so no Authorization header is sent.
        return super.getHeaders();
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    protected void notifyListener(PageM<U> response) {
        mListener.onResponse(response);
    }
}
