/*
 * Decides whether a request URI fits a rule string by comparing scheme, then authority and path,
 * and copies query parameters into the request on a full match. Creating the target is inherited
 * from AbsExplicitMatcher.
 */
package com.norvarel.framework.router.matcher;

import android.content.Context;
import android.net.Uri;

import com.norvarel.framework.router.RouteRequest;

public class SchemeMatcher extends AbsExplicitMatcher {

    public SchemeMatcher(int order) {
        super(order);
    }

    @Override
    public boolean match(Context context, Uri uri, String rule, RouteRequest request) {
        // An empty rule never matches, so no parsing is attempted.
        if (isEmpty(rule)) {
            return false;
        }
        Uri rUri = Uri.parse(rule);
        // Both URIs must be absolute. A relative URI on either side fails, so the scheme
        // comparison below cannot see a null scheme.
        if (uri.isAbsolute() && rUri.isAbsolute()) {
            if (!uri.getScheme().equals(rUri.getScheme())) {
                return false;
            }
            // When neither side has an authority, an equal scheme is enough: "app:x" matches rule
            // "app:y", and no parameters are parsed.
            if (!(isEmpty(uri.getAuthority()) && isEmpty(rUri.getAuthority()))) {
                // An authority on one side only is a mismatch.
                if (isEmpty(uri.getAuthority()) || isEmpty(rUri.getAuthority())) {
                    return false;
                }
                if (!uri.getAuthority().equals(rUri.getAuthority())) {
                    return false;
                }
                // Paths are compared without edge slashes, so "/a/b/" equals "a/b".
                String path = cutSlash(uri.getPath());
                if (!path.equals(cutSlash(rUri.getPath()))) {
                    return false;
                }
                // Query parameters reach the request only on a full match with an authority.
                if (uri.getQuery() != null) {
                    parseParams(uri, request);
                }
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * Strips every leading and trailing slash: "//x/" becomes "x", "/" becomes "".
     */
    private String cutSlash(String path) {
        // Removes one slash per pass, front first, until neither end has one. For example, "/a/"
        // becomes "a/" and then "a".
        while (true) {
            if (path.startsWith("/")) {
                path = path.substring(1);
            } else if (path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            } else {
                return path;
            }
        }
    }


}
