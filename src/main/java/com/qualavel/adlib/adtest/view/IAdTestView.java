package com.qualavel.adlib.adtest.view;

import com.jk.core.qjpsped.BaseAdEntity;

import common.support.base.IBaseView;

/**
 * The ad test screens, told by AdTestPresenter how a test request went.
 */
public interface IAdTestView extends IBaseView {
    void onGetAdInfo(BaseAdEntity adEntity);

    void onGetAdFail(int code, String msg);

    /**
     * adObject is the SDK's reward video object.
     */
    void onGetVideoSuccess(Object adObject);

    void onGetAdConfig();
}
