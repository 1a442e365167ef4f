/*
 * Each of the three static methods starts one request through CQRequestTool and turns its outcome
 * into a single listener call. Data with a non-null data field gives true, while missing data, a
 * thrown exception or a network failure gives false. The methods share no state, and
 * CoinTimeRepository calls them and forwards the results to its own callback.
 */
package common.biz.cointimer.api;

import com.lzy.okgo.model.HttpParams;

import common.biz.cointimer.hick.IVideoCoinTimeCfg;
import common.biz.cointimer.hick.IVideoDoubleRewardCoin;
import common.biz.cointimer.hick.IVideoReceiveCoin;
import common.support.base.BaseApp;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;

/**
 * Wrappers over CQRequestTool. All three parse the reply into CoinTimeCfgResponse and accept a
 * null listener.
 */
public class CoinTimerApi {

    public static void qtVideoCoinConfig(final IVideoCoinTimeCfg listener) {
        // The cast in onSuccess expects this response class, so if another class is passed, the
        // cast throws ClassCastException and the catch reports false with null.
        CQRequestTool.getQttVideoCoinCfg(BaseApp.getContext(), CoinTimeCfgResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public void onSuccess(Object responseData) {
                // Missing data counts as failure. An exception thrown by the listener's success
                // call is also caught here, so the listener is then called a second time with
                // false.
                try {
                    CoinTimeCfgResponse response = (CoinTimeCfgResponse) responseData;
                    // A reply such as a BaseResponse with no data key leaves data null, which
                    // counts as failure here even though the request itself succeeded.
                    if (response.data != null) {
                        if (listener != null)
                            listener.onVideoCoinTimeCfg(true,  response.data);
                    } else {
                        if (listener != null)
                            listener.onVideoCoinTimeCfg(false, null);
                    }
                } catch (Exception e) {
                    if (listener != null)
                        listener.onVideoCoinTimeCfg(false, null);
                }
            }

            @Override
            public void onFail(int rc, String call, Object responseData) {
                if (listener != null)
                    listener.onVideoCoinTimeCfg(false,null);
            }

            @Override
            public HttpParams onParams(HttpParams params) {
                // Params are returned unchanged, so the request carries no parameters added here.
                return params;
            }
        });
    }

    /**
     * Same success and failure handling as qtVideoCoinConfig.
     */
    public static void qtVideoReceiveCoin(final IVideoReceiveCoin listener) {
        // Uses a different endpoint, but the listener gets the same CoinTimeCfg shape, so a claim
        // reply is read with the config's fields.
        CQRequestTool.getQttVideoReceiveCoin(BaseApp.getContext(), CoinTimeCfgResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public void onSuccess(Object responseData) {
                try {
                    CoinTimeCfgResponse response = (CoinTimeCfgResponse) responseData;
                    if (response.data != null) {
                        if (listener != null)
                            listener.onVideoReceiveCoin(true, response.data);
                    } else {
                        if (listener != null)
                            listener.onVideoReceiveCoin(false, null);
                    }
                } catch (Exception e) {
                    if (listener != null)
                        listener.onVideoReceiveCoin(false, null);
                }
            }

            @Override
            public void onFail(int rc, String call, Object responseData) {
                if (listener != null)
                    listener.onVideoReceiveCoin(false, null);
            }

            @Override
            public HttpParams onParams(HttpParams params) {
                return params;
            }
        });
    }

    /**
     * Reports only data.coin. Missing data or an exception produces a fixed message and 0 coins.
     */
    public static void qtVideoRewardDouble(final IVideoDoubleRewardCoin listener) {
        // On success only data.coin is used, so a reply whose data has coin 50 calls the listener
        // with true, an empty message and 50.
        CQRequestTool.getDoubleCoinForShortVideo(BaseApp.getContext(), CoinTimeCfgResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public void onSuccess(Object responseData) {
                // As in qtVideoCoinConfig, an exception thrown by the listener's success call
                // lands in the catch, so the listener is called again with false and 0.
                try {
                    CoinTimeCfgResponse response = (CoinTimeCfgResponse) responseData;
                    if (response.data != null) {
                        if (listener != null)
                            listener.onDoubleRewardCoin(true, "", response.data.coin);
                    } else {
                        // CoinTimeRepository passes this message and 0 to its callback and drops
                        // the false flag.
                        if (listener != null)
                            listener.onDoubleRewardCoin(false, "服务异常,获取数据失败", 0);
                    }
                } catch (Exception e) {
                    // This message differs from the missing-data one, so a callback can tell a
                    // parse or cast error from empty data by the text alone.
                    if (listener != null)
                        listener.onDoubleRewardCoin(false, "获取数据异常", 0);
                }
            }

            @Override
            public void onFail(int rc, String call, Object responseData) {
                // The call string from the network layer is passed through as the message.
                if (listener != null)
                    listener.onDoubleRewardCoin(false, call, 0);
            }

            @Override
            public HttpParams onParams(HttpParams params) {
                return params;
            }
        });
    }
}
