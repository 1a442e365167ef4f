/* Stand-in for the JS-bridge SDK (not served): WebChromeClient of a bridge page. */
package com.jk.jsbridgecore.proxy;

import android.webkit.WebChromeClient;

public class WebChromeClientProxy extends WebChromeClient {
}
