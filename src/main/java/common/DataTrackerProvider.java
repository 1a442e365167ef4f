/*
 * Supplies a data-tracking library with this app's fixed settings: the app name, topics, report
 * server addresses, the device clock as timestamp, a batching strategy and a way to send HTTP
 * posts. The library calls postString to deliver data, which forwards it to the shared NAPI client
 * and relays the outcome to the library's callback. Every member returns a constant, several of
 * them null, so only the timestamp depends on runtime state.
 */
package common;

import com.norvarel.framework.http.napi.HttpRequest;
import com.norvarel.framework.http.napi.NAPIModule;
import com.norvarel.framework.http.napi.handler.StringRequestHandler;
import com.norvarel.platform.datatracker.HttpRequestCallback;
import com.norvarel.platform.datatracker.IDataTrackerProvider;
import com.norvarel.platform.datatracker.IStrategy;

import java.util.Map;

public class DataTrackerProvider implements IDataTrackerProvider {
    @Override
    public String getAppName() {
        return "qjp_jsb";
    }

    @Override
    public String getMemberId() {
        return null;
    }

    @Override
    public String getInnoTopic() {
        return "";
    }

    @Override
    public String getInnoServerAddress() {
        return "http://inno-log.example/report";
    }

    @Override
    public String getCmdTopic() {
        return null;
    }

    @Override
    public String getCmdServerAddress() {
        return "http://cmd-log.example/report";
    }

    @Override
    public String getVestName() {
        return null;
    }

    @Override
    public String getDefaultTopic() {
        return "log_qjp_server";
    }

    @Override
    public String getServerAddress() {
        return "http://public-log.example";
    }

    @Override
    public long getGlobalTimestamp() {
        // Uses the device wall clock, so event times follow any change to the phone's time
        // setting.
        return System.currentTimeMillis();
    }

    @Override
    public void postString(String url, Map<String, String> headers, String body, final HttpRequestCallback callback) {
        // Each handler method forwards its arguments unchanged and returns early when callback is
        // null, so a caller may post without waiting for an answer.
        NAPIModule.napi().postString(url, headers, body, new StringRequestHandler() {
            @Override
            public void onSuccess(HttpRequest httpRequest, int i, String s) {
                if (callback == null) {
                    return;
                }
                callback.onSuccess(i, s);
            }

            @Override
            public void onFailed(HttpRequest httpRequest, String s, Throwable throwable) {
                if (callback == null) {
                    return;
                }
                callback.onFailed(s, throwable);
            }

            @Override
            public void onCancel(HttpRequest httpRequest) {
                if (callback == null) {
                    return;
                }
                callback.onCancel();
            }
        });
    }

    @Override
    public IStrategy getTrackerStrategy() {
        // A new strategy object is built on each call. Its values are constants: a 60-second post
        // period and limits of 20 events.
        return new IStrategy() {
            @Override
            public long getPostPeriodSeconds() {
                return 60;
            }

            @Override
            public int getPostMaxEventCount() {
                return 20;
            }

            @Override
            public int getBatchEventCount() {
                return 20;
            }
        };
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }
}
