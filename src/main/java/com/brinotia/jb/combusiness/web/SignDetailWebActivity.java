/*
 * Web activity routed at /combusiness/signdetail. It reloads its page half a second after each new
 * intent, except when the intent marks the video-ad task action.
 */
package com.brinotia.jb.combusiness.web;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.qualavel.adlib.Constants;

import common.support.model.GoldTaskType;

@Route(path = "/combusiness/signdetail")
public class SignDetailWebActivity extends TaskWebViewActivity {

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        //重新加载
        //如果是广告插屏页面需要单独处理
        if (GoldTaskType.CHENG_JIU_VIDEO_AD_TASK == intent.getIntExtra(Constants.POP_PAGE_ACTION, 0)) {
            return;
        }
        //延迟重新加载
        new Handler().postDelayed(() -> webView.reload(),500);

    }

    @Override
    @JavascriptInterface
    public void closeMe() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



}
