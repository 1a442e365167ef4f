package common.biz.cointimer.hick;

import common.biz.cointimer.api.CoinTimeCfg;

/**
 * modelType passed to updateTimerDataModel should be one of the two type constants below.
 */
public interface CoinTimeDataCallback {

    int TIME_CONFIG_TYPE = 1;                                 //定时领金币数据类型
    int COIN_RECEIVE_TYPE = 2;                               //毎日领金币数据类型

    /**
     * 更新数据
     * @param modelType
     * @param timerDataModel
     */
    void updateTimerDataModel(int modelType, CoinTimeCfg timerDataModel);

    /**
     * 领取双份奖励回调
     * @param msg
     * @param gold
     */
    void onGetDoubleReward(String msg, int gold);
}
