/*
 * Receives the result of loading timer config: a success flag plus the config.
 */
package common.biz.cointimer.hick;

import common.biz.cointimer.api.CoinTimeCfg;

public interface IVideoCoinTimeCfg {

    void onVideoCoinTimeCfg(boolean isSuccess, CoinTimeCfg coinTimeCfg);
}
