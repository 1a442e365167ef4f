/*
 * Fetches the gold box reward and an optional extra reward, passes the results to the attached
 * view, and shows a toast on failure. After the main reward request fails, or succeeds with a
 * non-null payload, a config request follows that stores the gold box config and box count. The
 * box count is saved from both the reward data and the config, so a config response that arrives
 * later replaces the count saved from the reward.
 */
package com.qualavel.adlib.adcontent.presenter;

import com.lzy.okgo.model.HttpParams;
import com.qualavel.adlib.adcontent.view.pop.IKeyboardGoldBoxView;

import common.support.base.BaseApp;
import common.support.base.BasePresenter;
import common.support.model.config.GoldBoxConfig;
import common.support.model.config.GoldBoxData;
import common.support.model.response.GoldBoxConfigResponse;
import common.support.model.response.GoldBoxResponse;
import common.support.model.response.GoldBoxRewardResponse;
import common.support.net.CQRequestTool;
import common.support.net.CoinHelper;
import common.support.net.NetUtils;
import common.support.utils.ConfigUtils;
import common.support.utils.StringUtils;
import common.support.utils.ToastUtils;

public class KeyboardGoldBoxPresenter extends BasePresenter<IKeyboardGoldBoxView> {

    /**
     * A null success payload is treated as an error and skips the config request; a non-null one
     * is handled first, and then the config request is sent.
     */
    public void getGoldBoxReward() {
        CQRequestTool.getGoldBoxReward(BaseApp.getContext(),
                GoldBoxResponse.class, new NetUtils.OnGetNetDataListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        if (obj == null) {
                            handleErr("获取数据失败");
                            return;
                        }
                        handleResponse(obj);
                        getGoldBoxConfig();//获取配置
                    }

                    @Override
                    public void onFail(int code, String err, Object objErr) {
                        handleErr(err);
                        // The config is still refreshed after a failed reward request.
                        getGoldBoxConfig();//获取配置
                    }

                    @Override
                    public HttpParams onParams(HttpParams params) {
                        return params;
                    }
                });
    }

    /**
     * Objects of any other type are ignored without notice, and a response with no data is
     * reported as an error.
     */
    private void handleResponse(Object obj) {
        if (obj instanceof GoldBoxResponse) {
            GoldBoxData data = ((GoldBoxResponse)obj).getData();
            if (data == null) {
                handleErr("获取数据失败");
                return;
            }
            // The box count string is parsed with StringUtils.parseInt and saved before the view
            // is updated.
            CoinHelper.saveGoldBoxCount(StringUtils.parseInt(data.getBoxCnt()));
            if (getView() != null) {
                getView().onGetGoldBox(data);
            }
        }
    }

    /**
     * An empty message is replaced by the default text so the toast is never blank; onError runs
     * after the toast when a view is attached.
     */
    private void handleErr(String err) {
        if (StringUtils.isEmpty(err)) {
            err = "获取数据失败";
        }
        ToastUtils.showCustomToast(BaseApp.getContext(), err);
        if (getView() != null) {
            getView().onError();
        }
    }

    /**
     * The ticket is added to the request parameters only when it is not empty; otherwise the
     * request is sent without it.
     */
    public void getGoldBoxExtraReward(String ticket) {
        CQRequestTool.getGoldBoxExtraReward(BaseApp.getContext(),
                GoldBoxRewardResponse.class, new NetUtils.OnGetNetDataListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        if (obj == null) {
                            handleErr("获取数据失败");
                            return;
                        }
                        handleExtraResponse(obj);
                    }

                    @Override
                    public void onFail(int code, String err, Object objErr) {
                        handleErr(err);
                    }

                    @Override
                    public HttpParams onParams(HttpParams params) {
                        if (!StringUtils.isEmpty(ticket)) {
                            params.put("ticket", ticket);
                        }
                        return params;
                    }
                });
    }

    private void handleExtraResponse(Object obj) {
        if (obj instanceof GoldBoxRewardResponse) {
            GoldBoxRewardResponse.GoldBoxRewardData data = ((GoldBoxRewardResponse)obj).getData();
            if (data == null) {
                handleErr("获取数据失败");
                return;
            }
            if (getView() != null) {
                // Only the coin amount from the extra reward reaches the view.
                getView().onGetGoldReward(data.getCoin());
            }
        }
    }

    /**
     * Failures and empty or mistyped responses are dropped without telling the view or the user;
     * only a response with data updates the stored config and count.
     */
    private void getGoldBoxConfig() {
        CQRequestTool.requestGoldBoxConfig(BaseApp.getContext(),
                GoldBoxConfigResponse.class, new NetUtils.OnGetNetDataListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        if (obj == null) {
                            return;
                        }
                        if (obj instanceof GoldBoxConfigResponse) {
                            GoldBoxConfig data = ((GoldBoxConfigResponse)obj).getData();
                            if (data != null) {
                                ConfigUtils.saveGoldBoxConfig(data);
                                CoinHelper.saveGoldBoxCount(StringUtils.parseInt(data.getBoxCnt()));
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String err, Object objErr) {

                    }

                    @Override
                    public HttpParams onParams(HttpParams params) {
                        return params;
                    }
                });
    }
}
