/* Stand-in for OkGo 3.x (not served): a request being built (url, tag, headers, params) and run on okhttp3, synchronously or with a Callback; the fixed outside hosts the app reports to are reached on the app's server setting. */
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import common.support.net.Urls;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    /**
     * Fixed outside hosts in the app's code (CQRequestTool.reportCommon, cpcReportClick, the API
     * ad's YDaoVideo): a request to one goes to Urls.getBaseUrl() + "/ext/" + host + its path and
     * query instead, so it stays on the server the app's setting names (keep in step with
     * localserver.ReportApi and AdServerApi).
     */
    private static final List<String> OUTSIDE_HOSTS = Arrays.asList("logs.report-service.example", "api-ads.partner.example",
            "gorgon.youdao.com");

    protected final String url;
    protected Object tag;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final HttpParams params = new HttpParams();

    public Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    /** The okhttp3 request for this method, url, headers and params. */
    protected abstract okhttp3.Request build(okhttp3.Request.Builder builder);

    /** A new okhttp3 call of this request on OkGo's client. */
    public Call getRawCall() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        HttpHeaders all = new HttpHeaders();
        all.put(OkGo.getInstance().getCommonHeaders());
        all.put(headers);
        for (Map.Entry<String, String> e : all.headersMap.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        return OkGo.getInstance().getOkHttpClient().newCall(onServer(build(builder)));
    }

    private static okhttp3.Request onServer(okhttp3.Request request) {
        HttpUrl u = request.url();
        if (!OUTSIDE_HOSTS.contains(u.host())) {
            return request;
        }
        String query = u.encodedQuery() == null ? "" : "?" + u.encodedQuery();
        return request.newBuilder().url(Urls.getBaseUrl() + "/ext/" + u.host() + u.encodedPath() + query).build();
    }

    /** Runs the request on the calling thread. */
    public okhttp3.Response execute() throws IOException {
        return getRawCall().execute();
    }

    /**
     * Runs the request on okhttp3's threads. A 404, a 5xx, an I/O error after the retries or a
     * throw from convertResponse reach onError; every other response is converted and reaches
     * onSuccess. onError/onSuccess and then onFinish run on the main looper.
     */
    public void execute(Callback<T> callback) {
        callback.onStart(this);
        enqueue(callback, 0);
    }

    private void enqueue(Callback<T> callback, int attempt) {
        getRawCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled() && attempt < OkGo.getInstance().getRetryCount()) {
                    enqueue(callback, attempt + 1);
                } else {
                    deliver(callback, Response.error(null, e));
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                Response<T> result;
                try {
                    if (raw.code() == 404 || raw.code() >= 500) {
                        result = Response.error(raw, new IOException("HTTP " + raw.code() + " " + raw.message()));
                    } else {
                        result = Response.success(callback.convertResponse(raw), raw);
                    }
                } catch (Throwable t) {
                    result = Response.error(raw, t);
                } finally {
                    raw.close();
                }
                deliver(callback, result);
            }
        });
    }

    private void deliver(Callback<T> callback, Response<T> result) {
        OkGo.getInstance().getDelivery().post(() -> {
            if (result.getException() == null) {
                callback.onSuccess(result);
            } else {
                callback.onError(result);
            }
            callback.onFinish();
        });
    }
}
