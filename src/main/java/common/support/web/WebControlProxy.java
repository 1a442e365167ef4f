/*
 * Holds a single WebCore and forwards to it. buildWebCore must run first, because
 * registerJsInterface and setWebUserAgent throw a RuntimeException while no core exists. destroy
 * does nothing in that case.
 */
package common.support.web;

import com.tencent.smtt.sdk.WebView;

public final class WebControlProxy {
    private WebCore webCore;

    public WebCore getWebCore() {

        return webCore;
    }

    /**
     * Each call makes a new WebCore and replaces the one held.
     */
    public void buildWebCore(WebView view, WebClient client) {
        webCore = new WebCore();
        webCore.initWebCore(view, client);
    }

    public void registerJsInterface(Object object) {
        if (webCore == null) {
            throw new RuntimeException("web core no init");
        }
        webCore.registerJsInterface(object);
    }

    public void setWebUserAgent(String agent) {
        if (webCore == null) {
            throw new RuntimeException("web core no init");
        }
        webCore.setUserAgent(agent);

    }

    public void destroy() {
        if (webCore != null) {
            webCore.onDestroy();
        }
    }

}
