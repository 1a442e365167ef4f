/*
 * Wraps one shared WeChat OpenSDK API handle. init creates it and registers it with an app id
 * chosen by ConvertApp.isFastApp(). handleIntent passes incoming WeChat intents to a caller's
 * event handler, and requestAuthToToken sends a login authorization request. Only init sets the
 * handle, so init must run before requestAuthToToken.
 */
package com.business.getcash.weichatsdk;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import common.ConvertApp;

public class WeiChatHelp {

    private IWXAPI api;
    private volatile static WeiChatHelp weiChatHelp;
    private static final String TAG = "WeiChatHelp";


    /**
     * Double-checked locking; because the field is volatile, other threads see the instance only
     * once it is fully built.
     */
    public static WeiChatHelp getInstance() {
        if (weiChatHelp == null) {
            synchronized (WeiChatHelp.class) {
                if (weiChatHelp == null) {
                    weiChatHelp = new WeiChatHelp();
                }
            }
        }
        return weiChatHelp;
    }

    public void init(Context context) {
        String appId;
        if (ConvertApp.isFastApp()) {
            appId = "YOUR_FAST_APP_WECHAT_APP_ID";
        } else {
            appId = "YOUR_WECHAT_APP_ID";
        }

        api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
    }

    public void handleIntent(Intent intent, IWXAPIEventHandler eventHandler) {
        // Before init this does nothing, so intents that arrive early are dropped.
        if (api != null) {
            api.handleIntent(intent, eventHandler);
        }
    }

    public void requestAuthToToken() {

        final SendAuth.Req request = new SendAuth.Req();

        request.scope = "snsapi_userinfo";
        request.state = "none";
        // The scope snsapi_userinfo asks for profile access; the answer comes back as an intent
        // passed to handleIntent.
        api.sendReq(request);
    }


}
