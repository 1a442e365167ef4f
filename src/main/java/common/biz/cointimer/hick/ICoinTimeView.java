/*
 * Receives timer data updates and double-reward results for display, with the same signatures as
 * CoinTimeDataCallback.
 */
package common.biz.cointimer.hick;

import common.biz.cointimer.api.CoinTimeCfg;

public interface ICoinTimeView {

    void updateTimer(int modelType, CoinTimeCfg coinTimeCfg);

    /**
     * 领取双份奖励回调
     * @param msg
     * @param gold
     */
    void onGetDoubleReward(String msg, int gold);

}
