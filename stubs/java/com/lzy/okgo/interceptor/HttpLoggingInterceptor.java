/* Stand-in for OkGo 3.x (not served): okhttp3 interceptor that logs requests and responses through java.util.logging. */
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Response;
import okio.Buffer;

public class HttpLoggingInterceptor implements Interceptor {
    public enum Level { NONE, BASIC, HEADERS, BODY }

    private final Logger logger;
    private Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        okhttp3.Request request = chain.request();
        if (printLevel == Level.NONE) {
            return chain.proceed(request);
        }
        StringBuilder sb = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        if (printLevel != Level.BASIC) {
            sb.append('\n').append(request.headers());
        }
        if (printLevel == Level.BODY && request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            sb.append(buffer.readUtf8()).append('\n');
        }
        logger.log(colorLevel, sb.toString());
        // An exception from proceed goes up unlogged in this stub, whereas OkGo 3 logs the failed
        // call before rethrowing.
        Response response = chain.proceed(request);
        sb = new StringBuilder("<-- ").append(response.code()).append(' ').append(response.request().url());
        if (printLevel != Level.BASIC) {
            sb.append('\n').append(response.headers());
        }
        if (printLevel == Level.BODY) {
            // Bodies of every type are logged here, up to 1 MiB, whereas OkGo 3 logs only text
            // bodies.
            sb.append(response.peekBody(1024 * 1024).string());
        }
        logger.log(colorLevel, sb.toString());
        return response;
    }
}
