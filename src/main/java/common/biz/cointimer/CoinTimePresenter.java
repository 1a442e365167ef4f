/*
 * Connects a timer view to a CoinTimeRepository. Requests from the view go to the repository, and
 * results arrive through this class's callback methods. Each result is forwarded to the view when
 * one was given.
 */
package common.biz.cointimer;

import common.biz.cointimer.api.CoinTimeCfg;
import common.biz.cointimer.api.CoinTimeRepository;
import common.biz.cointimer.hick.CoinTimeDataCallback;
import common.biz.cointimer.hick.ICoinTimeView;

public class CoinTimePresenter implements CoinTimeDataCallback {

    private ICoinTimeView coinTimeView;
    private CoinTimeRepository coinTimeRepository;

    public CoinTimePresenter(ICoinTimeView view) {
        this.coinTimeView = view;
        // The repository gets this presenter as its CoinTimeDataCallback, so any results it
        // reports through that interface come back to the two overrides below.
        this.coinTimeRepository = new CoinTimeRepository(this);
    }

    /**
     * @param type 1获取金币倒计时状态  2领取金币后倒计时状态
     */
    public void getCoinTime(int type) {
        coinTimeRepository.getCoinTimerPre(type);
    }

    public void getDoubleReward() {
        coinTimeRepository.getRewardDouble();
    }


    @Override
    public void updateTimerDataModel(int type, CoinTimeCfg config) {
        // A null view is accepted; results are then dropped.
        if (coinTimeView != null) {
            coinTimeView.updateTimer(type, config);
        }
    }

    @Override
    public void onGetDoubleReward(String msg, int coin) {
        if (coinTimeView != null) {
            coinTimeView.onGetDoubleReward(msg, coin);
        }
    }
}
