/*
 * Web activity routed at /combusiness/newsperson. It subscribes to EventBus on creation and, on
 * each keyboard-setting event, pushes "1" or "0" to the page's checkKeyBoardStatusAdrCB handler
 * through the bridge proxy.
 */
package com.brinotia.jb.combusiness.web;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;

import com.jk.jsbridgecore.proxy.CallBackProxy;

import common.biz.event.OnKeyBoardSettingEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/combusiness/newsperson")
public class NewsPersonAdverActivity extends TaskWebViewActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration check keeps a repeated onCreate from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onResume() {
        // Set before super.onResume(), so any logic there that reads isNeedRefresh sees true on
        // every resume.
        isNeedRefresh = true;
        super.onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInputKeyboardSettingEvent(OnKeyBoardSettingEvent event) {
        if (webProxy != null) {

            // For example, a successful setting sends "1" and anything else sends "0"; the page's
            // reply is ignored.
            String param = event.isSettingOk ? "1" : "0";

            webProxy.callHandle("checkKeyBoardStatusAdrCB", param, new CallBackProxy() {
                @Override
                public void onCallBack(String s) {

                }
            });
        }
    }

}
