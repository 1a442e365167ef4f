/*
 * Source-retained int constants for the request type; feed is 0, which AdRequestImpl uses by
 * default.
 */
package com.qualavel.adlib.adcore.reuqest.feed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdRequestType {
    int REQUEST_TYPE_FEED = 0;

    int REQUEST_TYPE_SPLASH = 1;
}
