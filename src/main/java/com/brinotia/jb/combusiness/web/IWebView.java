/*
 * Callbacks BaseWebViewActivity implements to receive an ad keyed by requestId and positionId, or
 * a patch ad's load outcome.
 */
package com.brinotia.jb.combusiness.web;

import com.jk.core.qjpsped.BaseAdEntity;

import common.support.base.IBaseView;

public interface IWebView extends IBaseView {
    void onGetAdInfo(BaseAdEntity baseAdEntity, String requestId, String positionId);

    void onLoadAdInfo(String requestId, boolean showResult);
}
