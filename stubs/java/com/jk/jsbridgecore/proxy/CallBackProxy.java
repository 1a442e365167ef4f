/* Stand-in for the JS-bridge SDK (not served): receives what the page answered to callHandle. */
package com.jk.jsbridgecore.proxy;

public interface CallBackProxy {
    void onCallBack(String data);
}
