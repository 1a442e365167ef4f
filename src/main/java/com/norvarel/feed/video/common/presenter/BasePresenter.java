/*
 * Holds the attached page and runs HTTP calls to the feed server on a worker thread, then posts
 * the outcome back to the main thread. request builds form parameters and auth headers, runs the
 * call synchronously through NAPIModule and reads the body as UTF-8. EnvelopeResponse then
 * extracts the data string, and a null data string becomes a failure message. attachView must come
 * before any request whose answer should be delivered, and destroy clears the view so late answers
 * are dropped.
 */
package com.norvarel.feed.video.common.presenter;

import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.core.utils.ThreadUtil;
import com.norvarel.framework.http.napi.HttpResponse;
import com.norvarel.framework.http.napi.Method;
import com.norvarel.framework.http.napi.NAPIModule;
import com.norvarel.framework.http.napi.StreamResource;
import com.norvarel.framework.http.napi.util.Util;
import com.norvarel.http.BaseResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the feed's presenters: the page it serves, and requests to the feed server
 * (FeedConfig.getFeedServerAddress) made off the main thread. Each request carries the user's
 * token (Auth-Token) and member id; the answer is the envelope {code, message, currentTime, data},
 * code 0 meaning success. The callback runs on the main thread while the page is attached.
 */
public class BasePresenter<V extends IBaseView> {
    /**
     * Null until attachView and again after destroy; isViewAttached reads it to decide whether
     * callbacks still fire.
     */
    private V mView;

    /**
     * Hears a request's data (JSON text) or its failure.
     */
    public interface Callback {
        void onData(String data);

        void onFailed(String message);
    }

    public void attachView(V view) {
        mView = view;
    }

    public boolean isViewAttached() {
        return mView != null;
    }

    public void onViewInited() {
    }

    public V getView() {
        return mView;
    }

    public void destroy() {
        mView = null;
    }

    /**
     * params as name, value, name, value ...
     */
    protected void request(final Method method, final String path, final Callback callback, final Object... params) {
        final List<NameValueUtils.NameValuePair> list = new ArrayList<>();
        // Pairs are read two at a time and an odd trailing value is dropped, so ("page", 1,
        // "size") sends only page=1. Each name and value goes through String.valueOf, so a null
        // becomes "null".
        for (int i = 0; i + 1 < params.length; i += 2) {
            list.add(new NameValueUtils.NameValuePair(String.valueOf(params[i]), String.valueOf(params[i + 1])));
        }
        final List<NameValueUtils.NameValuePair> headers = new ArrayList<>();
        headers.add(new NameValueUtils.NameValuePair("Auth-Token", FeedConfig.getToken()));
        headers.add(new NameValueUtils.NameValuePair("Member-Id", FeedConfig.getMemberId()));
        // Plain concatenation with no separator inserted; with an empty server address the path
        // alone is used as the URL.
        final String url = FeedConfig.getFeedServerAddress() + path;
        ThreadUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String data = null;
                // Starts as the network-error text, which stands whenever execution or reading
                // throws before a better message is set.
                String message = "网络错误";
                HttpResponse response = null;
                StreamResource resource = null;
                try {
                    response = NAPIModule.napi().execSync(method, url, list, headers, null);
                    resource = response.resource();
                    String text = resource == null ? "" : read(resource.openStream());
                    EnvelopeResponse envelope = new EnvelopeResponse();
                    data = (String) envelope.getObj(text);
                    // When the envelope gives no data, the server's message is preferred;
                    // otherwise the text carries the HTTP status, so a 500 with an empty message
                    // reports 500.
                    if (data == null) {
                        message = envelope.getMessage() != null && !envelope.getMessage().isEmpty() ? envelope.getMessage() : "请求失败(" + response.statusCode() + ")";
                    }
                } catch (Exception e) {
                    message = "网络错误";
                } finally {
                    // Closed in finally, the resource before the response, on success and failure
                    // alike.
                    Util.closeQuietly(resource);
                    Util.closeQuietly(response);
                }
                // Copied into finals so the main-thread runnable can read them.
                final String result = data;
                final String error = message;
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the main thread at delivery time, so a page destroyed while
                        // the request ran gets neither onData nor onFailed.
                        if (!isViewAttached()) {
                            return;
                        }
                        if (result != null) {
                            callback.onData(result);
                        } else {
                            callback.onFailed(error);
                        }
                    }
                });
            }
        });
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Copies in 8192-byte chunks until read returns no bytes; the whole body is held in memory
        // before it is decoded as UTF-8.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    /**
     * The feed server's envelope; it keeps the message of a refusal.
     */
    private static class EnvelopeResponse extends BaseResponse {
        @Override
        public Object getObj(String string) {
            try {
                // Records the envelope's message before the data is parsed, so request can report
                // it when getObj yields null. Text that isn't a JSON object leaves the message
                // unchanged.
                setMessage(new org.json.JSONObject(string).optString("message"));
            } catch (Exception ignored) {
            }
            return super.getObj(string);
        }
    }
}
