// Stands in for the OkHttp3Stack that projects add next to Volley (it is not part of Volley and no
// registry serves it). Working replacement: a Volley BaseHttpStack that performs each request with
// the OkHttpClient it is given (method, headers, body) and hands back status, headers and body.
package com.android.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttp3Stack extends BaseHttpStack {
    private final OkHttpClient mClient;

    public OkHttp3Stack(OkHttpClient client) {
        mClient = client;
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        for (Map.Entry<String, String> header : additionalHeaders.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        // The project sends GET, POST, PUT and DELETE; its requests put the GET and DELETE
        // parameters in the URL, so only POST and PUT carry a body.
        switch (request.getMethod()) {
            case Request.Method.POST:
                builder.post(body(request));
                break;
            case Request.Method.PUT:
                builder.put(body(request));
                break;
            case Request.Method.DELETE:
                builder.delete();
                break;
            default:
                builder.get();
        }

        Response response = mClient.newCall(builder.build()).execute();
        List<Header> headers = new ArrayList<>();
        Headers okHeaders = response.headers();
        for (int i = 0; i < okHeaders.size(); i++) {
            headers.add(new Header(okHeaders.name(i), okHeaders.value(i)));
        }
        // bytes() reads the whole body and closes it.
        return new HttpResponse(response.code(), headers, response.body().bytes());
    }

    private static RequestBody body(Request<?> request) throws AuthFailureError {
        byte[] body = request.getBody();
        return RequestBody.create(MediaType.parse(request.getBodyContentType()), body == null ? new byte[0] : body);
    }
}
