package common.support.web;

import com.tencent.smtt.sdk.WebView;

/**
 * Chrome-client events WebCore forwards.
 */
public interface IWebChromClient {
    void onReceivedTitle(WebView view, String title);
}
