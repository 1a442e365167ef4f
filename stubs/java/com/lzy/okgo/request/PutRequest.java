/* Stand-in for OkGo 3.x (not served): PUT request with a body. */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

public class PutRequest<T> extends BodyRequest<T, PutRequest<T>> {
    public PutRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request build(okhttp3.Request.Builder builder) {
        return builder.url(url).method("PUT", body()).build();
    }
}
