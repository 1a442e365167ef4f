/*
 * Adapts the SDK's DownloadListener to a WebClient, passing each download start on with all of its
 * arguments unchanged. A null client means downloads are ignored.
 */
package common.support.web;

import com.tencent.smtt.sdk.DownloadListener;

public class WebDownLoad implements DownloadListener {
    WebClient _webClient;
    public WebDownLoad(WebClient _webClient) {
        this._webClient = _webClient;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if(_webClient !=null)
            _webClient.onDownloadStart(url,userAgent,contentDisposition,mimetype,contentLength);
    }
}
