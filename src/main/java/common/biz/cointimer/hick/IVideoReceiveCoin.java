/*
 * Receives a coin-claim result: a success flag plus the returned timer config.
 */
package common.biz.cointimer.hick;

import common.biz.cointimer.api.CoinTimeCfg;

public interface IVideoReceiveCoin{

    void onVideoReceiveCoin(boolean isSuccess, CoinTimeCfg baseResponse);
}
