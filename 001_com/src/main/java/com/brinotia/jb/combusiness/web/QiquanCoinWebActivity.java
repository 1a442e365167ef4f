package com.brinotia.jb.combusiness.web;

import common.support.net.Urls;

public class QiquanCoinWebActivity extends TaskWebViewActivity {


    @Override
    public void initData() {
        super.initData();
        url = Urls.getQiQuanUrl();
        webProxy.loadUrl(url);
    }
}
