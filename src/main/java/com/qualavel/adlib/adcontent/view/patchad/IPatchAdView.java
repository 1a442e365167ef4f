/*
 * View callbacks receiving ad entities, one for an opening ad, one general.
 */
package com.qualavel.adlib.adcontent.view.patchad;

import com.jk.core.qjpsped.BaseAdEntity;

import common.support.base.IBaseView;

public interface IPatchAdView extends IBaseView {
    void onGetOpenAd(BaseAdEntity adInfo);

    void onGetAdInfo(BaseAdEntity adInfo);
}
