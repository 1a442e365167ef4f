package com.norvarel.framework.router.matcher;

import android.net.Uri;

import com.norvarel.framework.router.RouteRequest;

/**
 * Base of the matchers: an order (higher is tried first) and the address's query parameters.
 */
public abstract class AbsMatcher implements Matcher {
    private final int order;

    public AbsMatcher(int order) {
        this.order = order;
    }

    protected boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Puts each query parameter of the address into the request's extras.
     */
    protected void parseParams(Uri uri, RouteRequest request) {
        for (String name : uri.getQueryParameterNames()) {
            request.getExtras().putString(name, uri.getQueryParameter(name));
        }
    }

    @Override
    public int compareTo(Matcher matcher) {
        if (matcher instanceof AbsMatcher) {
            return Integer.compare(((AbsMatcher) matcher).order, order);
        }
        return 0;
    }
}
