/*
 * Volley request that fetches one page of a list and delivers it as a PageM. It expects the
 * server's capitalized keys: "result.DataList" for the items, and "TotalCount" or "Total" for the
 * count. GET parameters go into the URL. For other methods it has no body override, so Volley's
 * default getBody form-encodes getParams(). getHeaders sends either the caller's map or Volley's
 * defaults and adds no token. Error statuses and parse failures are handled as in the other paging
 * requests: StatusCodeError or ParseError.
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
public class ListPagingRequest<U> extends Request<PageM<U>> {

    /**
     * Receives the parsed page. notifyListener calls it without a null check.
     */
    private final Response.Listener<PageM<U>> mListener;
    /**
     * Gson needs this as the target type for each element, because U is erased at runtime.
     */
    private Class<U> dataClass;

    private final Map<String, String> params;

    /**
     * Null unless the second constructor is used; in that case getHeaders returns this map instead
     * of Volley's defaults.
     */
    private Map<String, String> headers;

    public ListPagingRequest(int method, String url, Class<U> clazz, Map<String, String> params, Response.Listener<PageM<U>> listener, Response.ErrorListener errorListener) {
        // For GET the params are appended to the URL. For other methods Volley form-encodes
        // getParams() into the body.
        super(method, method == Method.GET ? StringUtils.buildUrl(url, params) : url, errorListener);
        this.params = params;
        this.mListener = listener;
        this.dataClass = clazz;
    }

    public ListPagingRequest(int method, String url, Class<U> clazz, Map<String, String> headers, Map<String, String> params, Response.Listener<PageM<U>> listener, Response.ErrorListener errorListener) {
        super(method, method == Method.GET ? StringUtils.buildUrl(url, params) : url, errorListener);
        this.headers = headers;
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
            // Uses the charset from the Content-Type header, or Volley's default.
            String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Logger.json(body);
            JSONObject bodyObject = new JSONObject(body);
            int statusCode = response.statusCode;
            // Statuses from 200 to 399 are parsed as a page; any other status is parsed as an
            // error body.
            if (statusCode >= 200 && statusCode < 400) {

                JSONObject listObject = bodyObject.getJSONObject("result");
                Gson gson = new Gson();
                List<U> dataList = new ArrayList<>();
                // The array key here is "DataList", with a capital D. A body that only has
                // "dataList" throws JSONException and ends as a ParseError.
                JSONArray listArray = listObject.getJSONArray("DataList");
                for (int i = 0; i < listArray.length(); i++) {
                    U uItem = gson.fromJson(((JSONObject) listArray.get(i)).toString(), dataClass);
                    dataList.add(uItem);
                }


                int totalCount;
                // "TotalCount" is tried first and "Total" second. When both are missing, the
                // JSONException reaches the outer catch and becomes a ParseError.
                try {
                    totalCount = listObject.getInt("TotalCount");
                }catch (JSONException ex){
                    totalCount = listObject.getInt("Total");
                }

                // An absent page or pageSize gives 0. For example, {"DataList":[],"TotalCount":8}
                // gives PageM(empty, 8, 0, 0).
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
                // Falls back from "message" to "error". If neither key exists, the result is a
                // ParseError rather than a StatusCodeError.
                try {
                    message = bodyObject.getString("message");
                } catch (JSONException ex) {
                    message = bodyObject.getString("error");
                }
                result = Response.error(new NetErrorHandler.StatusCodeError(statusCode, message));
            }
        } catch (UnsupportedEncodingException e) {
            // Every parse failure is logged and reported to the error listener as a ParseError.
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
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (headers != null)
            return headers;
        else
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
