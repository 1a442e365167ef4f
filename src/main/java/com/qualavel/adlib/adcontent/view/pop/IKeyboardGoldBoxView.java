/*
 * Presenter results for KeyboardGoldBoxDialog: box data, extra-reward value, or a failure that
 * closes it.
 */
package com.qualavel.adlib.adcontent.view.pop;

import common.support.base.IBaseView;
import common.support.model.config.GoldBoxData;

public interface IKeyboardGoldBoxView extends IBaseView {
    void onGetGoldBox(GoldBoxData data);
    void onGetGoldReward(String rewardValue);
    void onError();
}
