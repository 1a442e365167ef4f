package common.biz.cointimer.api;

import common.biz.cointimer.hick.CoinTimeDataCallback;
import common.biz.cointimer.hick.IVideoDoubleRewardCoin;

public class CoinTimeRepository {

    private int _mType;
    private CoinTimeDataCallback mCallBack;

    public CoinTimeRepository(CoinTimeDataCallback callBack) {
        this.mCallBack = callBack;
    }

    /**
     * Type 1 loads the config and type 2 claims coins. Any other value only records the type.
     */
    public void getCoinTimerPre(int type) {
        _mType = type;
        if (type == 1) {
            getTimeConfig();
        } else if (type == 2) {
            getCoinForTime();
        }
    }

    private void getTimeConfig() {
        CoinTimerApi.qtVideoCoinConfig((success, model) -> {
            if (mCallBack != null) {
                // _mType is read when the response arrives, so a later getCoinTimerPre call
                // relabels a result that is still pending.
                mCallBack.updateTimerDataModel(_mType, model);
            }
        });
    }

    private void getCoinForTime() {
        CoinTimerApi.qtVideoReceiveCoin((success, model) -> {
            if (mCallBack != null) {
                mCallBack.updateTimerDataModel(_mType, model);
            }
        });
    }

    public void getRewardDouble() {
        CoinTimerApi.qtVideoRewardDouble(new IVideoDoubleRewardCoin() {
            @Override
            public void onDoubleRewardCoin(boolean success, String msg, int coin) {
                // The success flag is not passed on. On failure msg holds the reason and coin is
                // 0.
                if (mCallBack != null) {
                    mCallBack.onGetDoubleReward(msg, coin);
                }

            }
        });
    }
}
