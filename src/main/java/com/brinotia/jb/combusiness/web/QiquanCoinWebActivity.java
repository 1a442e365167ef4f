/*
 * Routed at /combusiness/qiquan; always loads Urls.getQiQuanUrl(), overwriting any URL taken from
 * the intent.
 */
package com.brinotia.jb.combusiness.web;

import com.alibaba.android.arouter.facade.annotation.Route;
import common.support.net.Urls;

@Route(path = "/combusiness/qiquan")
public class QiquanCoinWebActivity extends TaskWebViewActivity {


    @Override
    public void initData() {
        super.initData();
        url = Urls.getQiQuanUrl();
        webProxy.loadUrl(url);
    }
}
