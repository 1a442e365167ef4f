package com.norvarel.framework.http.napi;

import com.norvarel.framework.core.utils.NameValueUtils;

import java.util.List;

/**
 * How one request is made: parameters added to every request, signing, and timeouts in ms.
 */
public abstract class Configure {

    public abstract List<NameValueUtils.NameValuePair> basicParams();

    public abstract boolean needSign();

    public abstract int connectTimeout();

    public abstract int readTimeout();

    public abstract int writeTimeout();

    /**
     * The configuration the caller fills in.
     */
    public abstract static class CommonConfigure extends Configure {
    }
}
