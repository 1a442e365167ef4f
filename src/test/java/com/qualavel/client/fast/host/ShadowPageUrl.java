package com.qualavel.client.fast.host;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

/**
 * The WebView's page address: on a device a "javascript:" load runs a script in the page shown and getUrl()
 * still gives that page; Robolectric's own takes the script for the address.
 */
@Implements(WebView.class)
public class ShadowPageUrl extends ShadowWebView {
    private String page;

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (url == null || !url.startsWith("javascript:")) {
            page = url;
        }
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Implementation
    @Override
    protected String getUrl() {
        String url = super.getUrl();
        return url != null && url.startsWith("javascript:") ? page : url;
    }
}
