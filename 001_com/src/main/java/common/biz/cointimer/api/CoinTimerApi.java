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

    public static void qtVideoCoinConfig(final IVideoCoinTimeCfg _vCTfg) {
        CQRequestTool.getQttVideoCoinCfg(BaseApp.getContext(), CoinTimeCfgResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public void onSuccess(Object responseData) {
                // Missing data counts as failure. An exception thrown by the listener's success
                // call is also caught here, so the listener is then called a second time with
                // false.
                try {
                    CoinTimeCfgResponse response = (CoinTimeCfgResponse) responseData;
                    if (response.data != null) {
                        if (_vCTfg != null)
                            _vCTfg.onVideoCoinTimeCfg(true,  response.data);
                    } else {
                        if (_vCTfg != null)
                            _vCTfg.onVideoCoinTimeCfg(false, null);
                    }
                } catch (Exception e) {
                    if (_vCTfg != null)
                        _vCTfg.onVideoCoinTimeCfg(false, null);
                }
            }

            @Override
            public void onFail(int rc, String call, Object responseData) {
                if (_vCTfg != null)
                    _vCTfg.onVideoCoinTimeCfg(false,null);
            }

            @Override
            public HttpParams onParams(HttpParams params) {
                return params;
            }
        });
    }

    /**
     * Same success and failure handling as qtVideoCoinConfig.
     */
    public static void qtVideoReceiveCoin(final IVideoReceiveCoin _vRCoin) {
        CQRequestTool.getQttVideoReceiveCoin(BaseApp.getContext(), CoinTimeCfgResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public void onSuccess(Object responseData) {
                try {
                    CoinTimeCfgResponse response = (CoinTimeCfgResponse) responseData;
                    if (response.data != null) {
                        if (_vRCoin != null)
                            _vRCoin.onVideoReceiveCoin(true, response.data);
                    } else {
                        if (_vRCoin != null)
                            _vRCoin.onVideoReceiveCoin(false, null);
                    }
                } catch (Exception e) {
                    if (_vRCoin != null)
                        _vRCoin.onVideoReceiveCoin(false, null);
                }
            }

            @Override
            public void onFail(int rc, String call, Object responseData) {
                if (_vRCoin != null)
                    _vRCoin.onVideoReceiveCoin(false, null);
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
    public static void qtVideoRewardDouble(final IVideoDoubleRewardCoin _vRCoin) {
        CQRequestTool.getDoubleCoinForShortVideo(BaseApp.getContext(), CoinTimeCfgResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public void onSuccess(Object responseData) {
                try {
                    CoinTimeCfgResponse response = (CoinTimeCfgResponse) responseData;
                    if (response.data != null) {
                        if (_vRCoin != null)
                            _vRCoin.onDoubleRewardCoin(true, "", response.data.coin);
                    } else {
                        if (_vRCoin != null)
                            _vRCoin.onDoubleRewardCoin(false, "服务异常,获取数据失败", 0);
                    }
                } catch (Exception e) {
                    if (_vRCoin != null)
                        _vRCoin.onDoubleRewardCoin(false, "获取数据异常", 0);
                }
            }

            @Override
            public void onFail(int rc, String call, Object responseData) {
                // The call string from the network layer is passed through as the message.
                if (_vRCoin != null)
                    _vRCoin.onDoubleRewardCoin(false, call, 0);
            }

            @Override
            public HttpParams onParams(HttpParams params) {
                return params;
            }
        });
    }
}
