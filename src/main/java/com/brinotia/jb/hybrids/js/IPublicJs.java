/*
 * General bridge methods callable from page script: opening an app by package name, querying
 * headers or login state, closing the loading view or page, reloading, reporting events, and
 * making API requests. All are void.
 */
package com.brinotia.jb.hybrids.js;

import android.webkit.JavascriptInterface;

public interface IPublicJs {

    @JavascriptInterface
    void OpenAPP(String packageName);

    /**
     * Returns nothing, so header and login answers must reach the page some other way.
     */
    @JavascriptInterface
    void getHeaders();

    @JavascriptInterface
    void isLogin();

    @JavascriptInterface
    void closeLoadingView();

    @JavascriptInterface
    void closeMe();

    @JavascriptInterface
    void reloadPage();

    @JavascriptInterface
    void uploadGpEvent(String name, String value, String method);

    @JavascriptInterface
    void reportTackEvent(String trackId, String customEvent, String eventLabel, String eventValue);

    @JavascriptInterface
    void reportEventWithAction(String value);

    /**
     * Argument order differs from invokeHomeInfoApi, with objectKey last.
     */
    @JavascriptInterface
    void invokeJsRequestApi(String method, String path, String param, String objectKey);
}
