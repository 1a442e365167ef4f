/*
 * Declares a route matcher that tests a URI against a rule, builds an object for a class, and
 * orders itself against other matchers.
 */
package com.norvarel.framework.router.matcher;

import android.content.Context;
import android.net.Uri;

import com.norvarel.framework.router.RouteRequest;

public interface Matcher extends Comparable<Matcher> {

    boolean match(Context context, Uri uri, String rule, RouteRequest request);

    Object generate(Context context, Uri uri, Class<?> cls);

}
