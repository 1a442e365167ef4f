/*
 * Starts the coin timer network calls through CoinTimerApi and passes each result to the
 * CoinTimeDataCallback given at construction. getCoinTimerPre picks the configuration or receive
 * request by type, and getRewardDouble makes a separate call.
 */
package common.biz.cointimer.api;

import common.biz.cointimer.hick.CoinTimeDataCallback;
import common.biz.cointimer.hick.IVideoDoubleRewardCoin;

public class CoinTimeRepository {

    private int requestType;
    private CoinTimeDataCallback mCallBack;

    public CoinTimeRepository(CoinTimeDataCallback callBack) {
        this.mCallBack = callBack;
    }

    public void getCoinTimerPre(int type) {
        requestType = type;
        // A type that matches neither constant starts no request and produces no callback.
        if (type == CoinTimeDataCallback.TIME_CONFIG_TYPE) {
            getTimeConfig();
        } else if (type == CoinTimeDataCallback.COIN_RECEIVE_TYPE) {
            getCoinForTime();
        }
    }

    private void getTimeConfig() {
        CoinTimerApi.qtVideoCoinConfig((success, model) -> {
            // A null callback means the response is dropped without notice.
            if (mCallBack != null) {
                // Each response carries the type of its own request, whatever was asked since.
                mCallBack.updateTimerDataModel(CoinTimeDataCallback.TIME_CONFIG_TYPE, model);
            }
        });
    }

    private void getCoinForTime() {
        CoinTimerApi.qtVideoReceiveCoin((success, model) -> {
            if (mCallBack != null) {
                mCallBack.updateTimerDataModel(CoinTimeDataCallback.COIN_RECEIVE_TYPE, model);
            }
        });
    }

    public void getRewardDouble() {
        // Only the message and coin amount reach the callback; the success flag is not passed on.
        CoinTimerApi.qtVideoRewardDouble(new IVideoDoubleRewardCoin() {
            @Override
            public void onDoubleRewardCoin(boolean success, String msg, int coin) {
                if (mCallBack != null) {
                    mCallBack.onGetDoubleReward(msg, coin);
                }

            }
        });
    }
}
