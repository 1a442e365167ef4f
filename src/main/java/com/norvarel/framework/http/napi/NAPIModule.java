/*
 * Wraps one shared OkHttpClient behind a singleton. execSync builds a GET with query parameters or
 * a POST form from name/value pairs, merging a Configure's basic parameters and timeouts when one
 * is given. It runs the request on the calling thread and returns the response wrapped in
 * HttpResponse. postString enqueues a JSON POST, routes OkHttp's callback to a
 * StringRequestHandler as success, failure or cancel, and returns an HttpRequest that can cancel
 * the call.
 */
package com.norvarel.framework.http.napi;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.http.napi.handler.StringRequestHandler;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The framework's HTTP client (on OkHttp): synchronous requests with query or form parameters,
 * and asynchronous text posts.
 */
public class NAPIModule {
    private static final NAPIModule INSTANCE = new NAPIModule();
    private final OkHttpClient client = new OkHttpClient();

    public static NAPIModule napi() {
        return INSTANCE;
    }

    /**
     * Get sends params (and the configuration's basic params) in the query, Post as a form. The
     * caller closes the response.
     */
    public HttpResponse execSync(Method method, String url, List<NameValueUtils.NameValuePair> params,
                                 List<NameValueUtils.NameValuePair> headers, Configure configure) throws IOException {
        OkHttpClient c = client;
        if (configure != null) {
            // newBuilder derives a client that shares the base client's connection pool and
            // dispatcher but uses the configured millisecond timeouts, leaving the shared client
            // unchanged.
            c = client.newBuilder().connectTimeout(configure.connectTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(configure.readTimeout(), TimeUnit.MILLISECONDS)
                    .writeTimeout(configure.writeTimeout(), TimeUnit.MILLISECONDS).build();
            if (configure.basicParams() != null) {
                // Caller params come first and basic params after; for example, [a] and [b, c]
                // give [a, b, c]. concat copies into a new list, so neither input list is
                // modified.
                params = params == null ? configure.basicParams() : concat(params, configure.basicParams());
            }
        }
        Request.Builder builder = new Request.Builder();
        if (method == Method.Get) {
            HttpUrl.Builder ub = HttpUrl.get(url).newBuilder();
            if (params != null) {
                for (NameValueUtils.NameValuePair p : params) {
                    ub.addQueryParameter(p.getName(), p.getValue());
                }
            }
            builder.url(ub.build());
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (NameValueUtils.NameValuePair p : params) {
                    // A null value is sent as an empty form field. In the GET branch,
                    // addQueryParameter instead writes a null value as a bare name.
                    form.add(p.getName(), p.getValue() == null ? "" : p.getValue());
                }
            }
            builder.url(url).post(form.build());
        }
        if (headers != null) {
            for (NameValueUtils.NameValuePair h : headers) {
                // Headers with a null value are skipped. header replaces an earlier header of the
                // same name, so the last pair wins.
                if (h.getValue() != null) {
                    builder.header(h.getName(), h.getValue());
                }
            }
        }
        // execute blocks the calling thread, so it must not run on the main thread. Network
        // IOExceptions propagate to the caller.
        return new HttpResponse(c.newCall(builder.build()).execute());
    }

    /**
     * Posts body as JSON text; the handler hears the answer on OkHttp's thread.
     */
    public HttpRequest postString(String url, Map<String, String> headers, String body, final StringRequestHandler handler) {
        Request.Builder builder = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body == null ? "" : body));
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                builder.header(h.getKey(), h.getValue());
            }
        }
        Call call = client.newCall(builder.build());
        final HttpRequest request = new HttpRequest(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A call cancelled through HttpRequest.cancel arrives here as a failure;
                // isCanceled routes it to onCancel instead of onFailed.
                if (call.isCanceled()) {
                    handler.onCancel(request);
                } else {
                    handler.onFailed(request, e.getMessage(), e);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                try {
                    // string() reads the whole body into memory. Every status code, errors
                    // included, goes to onSuccess with the code for the handler to judge, and
                    // finally closes the response even if the handler throws.
                    handler.onSuccess(request, response.code(), response.body() == null ? "" : response.body().string());
                } finally {
                    response.close();
                }
            }
        });
        return request;
    }

    private static List<NameValueUtils.NameValuePair> concat(List<NameValueUtils.NameValuePair> a, List<NameValueUtils.NameValuePair> b) {
        List<NameValueUtils.NameValuePair> all = new java.util.ArrayList<>(a);
        all.addAll(b);
        return all;
    }
}
