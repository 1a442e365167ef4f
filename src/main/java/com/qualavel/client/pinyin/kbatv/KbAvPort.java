/*
 * Wraps three server requests made through CQRequestTool, plus one analytics event, for the float
 * ball feature. Results reach callers only through callbacks, and addSideTimes ignores its result.
 * envType is static state that KbActiveFloatWindowManager writes before a fetch and that report
 * reads.
 */
package com.qualavel.client.pinyin.kbatv;

import com.lzy.okgo.model.HttpParams;

import common.biz.cointimer.api.CoinTimeCfgResponse;
import common.support.base.BaseApp;
import common.support.model.BaseResponse;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.utils.CountUtil;

import java.util.HashMap;

public class KbAvPort {


    public static int envType;//当前客户端环境,1:qq,2:微信
    public static int SHOW_ACTION = 1;//展示行为
    public static int CLICK_ACTION = 2;//点击行为



    /**
     * The parameter, not the static field, is sent as "env". onSuccess fires only with a non-null
     * data list, which may be empty; a null response, null data and request failure all end in
     * onFail. A null cb is ignored.
     */
    public static void getKbAvInfo(int envType, KbAvInfoCallback cb) {
        CQRequestTool.getSideInfo(BaseApp.getContext(), KbvSideResponse.class, new NetUtils.OnGetNetDataListener<KbvSideResponse>() {
            @Override
            public HttpParams onParams(HttpParams httpParams) {
                httpParams.put("env", envType);
                return httpParams;
            }

            @Override
            public void onSuccess(KbvSideResponse sideResponse) {
                if (sideResponse != null && sideResponse.data != null) {
                    if (cb != null) cb.onSuccess(sideResponse.data);
                } else {
                    if (cb != null) cb.onFail();
                }
            }

            @Override
            public void onFail(int code, String msg, KbvSideResponse sideResponse) {
                if (cb != null) cb.onFail();
            }
        });
    }


    /**
     * Both outcomes are ignored, so the caller never learns whether the count was recorded.
     */
    public static void addSideTimes(String sid, String addTimes) {
        CQRequestTool.sideTimes(BaseApp.getContext(), BaseResponse.class, new NetUtils.OnPostNetDataListener<BaseResponse>() {
            @Override
            public HashMap<String, Object> onParams(HashMap<String, Object> httpParams) {
                httpParams.put("id", sid);
                httpParams.put("times", addTimes);
                return httpParams;
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
            }

            @Override
            public void onFail(int code, String msg, BaseResponse baseResponse) {
            }
        });
    }


    /**
     * cb fires only for a positive coin value. A failure, missing data or zero coins produce no
     * callback at all, so callers must not wait for one.
     */
    public static void getSideCoin(String sid, KbvCoinCallback cb) {
        CQRequestTool.sideCoin(BaseApp.getContext(), CoinTimeCfgResponse.class, new NetUtils.OnPostNetDataListener<CoinTimeCfgResponse>() {
            @Override
            public HashMap<String, Object> onParams(HashMap<String, Object> httpParams) {
                httpParams.put("id", sid);
                return httpParams;
            }

            @Override
            public void onSuccess(CoinTimeCfgResponse coinTimeCfgResponse) {
                if (coinTimeCfgResponse != null
                        && coinTimeCfgResponse.data != null
                        && coinTimeCfgResponse.data.coin > 0) {
                    if (cb != null) cb.onSuccess(coinTimeCfgResponse.data.coin);
                }
            }

            @Override
            public void onFail(int code, String msg, CoinTimeCfgResponse coinTimeCfgResponse) {

            }
        });
    }

    //上报，1:展示事件，2:点击事件
    public static void report(int sid, int action) {
        // ClientId is "1" only when envType is 1, and "0" otherwise, including before any fetch
        // has set envType, while it is still 0.
        HashMap<String, String> map = new HashMap<>();
        map.put("ClientId", envType == 1 ? "1" : "0");
        map.put("AdType", String.valueOf(sid));
        // Actions other than SHOW_ACTION and CLICK_ACTION are dropped without logging.
        if (action == SHOW_ACTION) {
            CountUtil.doShow(7, 1671, map);
        } else if (action == CLICK_ACTION) {
            CountUtil.doClick(7, 1672, map);
        }
    }
}
