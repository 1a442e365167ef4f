/* Stand-in for the JS-bridge SDK (not served): told when a page starts a download. */
package com.jk.jsbridgecore.proxy;

public interface DownLoadProxyListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
