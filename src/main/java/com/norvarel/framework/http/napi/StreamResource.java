/*
 * Wraps an OkHttp response body so callers read it as an InputStream; close releases the body and
 * the stream it handed out.
 */
package com.norvarel.framework.http.napi;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * The body of a response, read as a stream.
 */
public class StreamResource implements Closeable {
    private final ResponseBody body;

    StreamResource(ResponseBody body) {
        this.body = body;
    }

    public InputStream openStream() {
        return body.byteStream();
    }

    @Override
    public void close() throws IOException {
        body.close();
    }
}
