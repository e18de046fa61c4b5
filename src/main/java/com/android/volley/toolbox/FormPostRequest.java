/*
 * Sends a POST whose body is the caller's string, labelled as UTF-8 form data. It decodes the
 * reply bytes into a string and attaches a cache entry built from the response headers.
 */
package com.android.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import java.nio.charset.StandardCharsets;

/**
 * The app's string request: POSTs a form-encoded body and reads the answer as UTF-8.
 */
public class FormPostRequest extends StringRequest {
    private final String body;

    public FormPostRequest(String url, String body, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.body = body;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public byte[] getBody() {
        // The stored body is encoded again on each call. A null body throws NullPointerException
        // here.
        return body.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Always decodes as UTF-8, whatever charset the reply's Content-Type names.
        String parsed = new String(response.data, StandardCharsets.UTF_8);
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
