/*
 * Chooses a fallback ad resource for a position and opens it when clicked. loadDefaultRes parses a
 * bundled JSON resource, either the fast-app or the regular variant, and finds the config for the
 * position code, falling back to the first config. It then draws one entry by weighted random
 * choice and returns the resource whose code matches it. handleClick routes the chosen resource
 * through ARouter, either to the game page or to a full-screen web view.
 */
package com.qualavel.adlib.utils;

import android.content.Intent;

import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.jk.core.qjpsped.AdResBean;
import com.qualavel.adlib.R;
import com.qualavel.adlib.bean.AdDefaultRes;
import com.qualavel.adlib.bean.ResConfigBean;

import common.ConvertApp;
import common.support.base.BaseApp;
import common.support.utils.StringUtils;

import java.util.List;

public class AdDefaultResHelper {

    private final static String GAME_TT = "game_tt";

    public AdResBean loadDefaultRes(String positionId) {
        // Any exception, including ones from null fields in the parsed JSON, is caught below and
        // turns into null.
        try {
            if (StringUtils.isEmpty(positionId)) {
                return null;
            }
            String json;
            if (ConvertApp.isFastApp()) {
                json = StringUtils.loadRaw(BaseApp.getContext().getResources()
                        .openRawResource(R.raw.fast_ad_default_rescoures));
            } else {
                json = StringUtils.loadRaw(BaseApp.getContext().getResources()
                        .openRawResource(R.raw.ad_default_rescoures));
            }
            if (StringUtils.isEmpty(json)) {
                return null;
            }

            Gson gson = new Gson();
            AdDefaultRes bean = gson.fromJson(json, AdDefaultRes.class);
            if (bean == null) {
                return null;
            }
            return getResByPositionId(positionId, bean);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public void handleClick(AdResBean itemData, NavCallback callback) {
        // Navigation starts from the application context, so FLAG_ACTIVITY_NEW_TASK is needed on
        // both routes. itemData must not be null.
        if (GAME_TT.equals(itemData.getResCode())) {
            // 更多游戏
            ARouter.getInstance()
                    .build("/entertainment/ttgame")
                    .withInt("task_id", 69)
                    .withString("title", "更多游戏")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .navigation(BaseApp.getContext(), callback);
        } else {
            // Every resource other than game_tt opens its jump URL in the web view under its
            // title.
            ARouter.getInstance()
                    .build("/combusiness/webview")
                    .withString("key_h5_url", itemData.getJumpUrl())
                    .withString("title", itemData.getTitle())
                    .withBoolean("key_h5_is_fullscreen", true)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation(BaseApp.getContext(), callback);
        }
    }

    private AdResBean getResByPositionId(String positionId, AdDefaultRes bean) {
        List<ResConfigBean> configList = bean.getRes_config();
        List<AdResBean> resList = bean.getDefault_res();
        if (configList == null || configList.isEmpty()
                || resList == null || resList.isEmpty()) {
            return null;
        }
        // getConfig never returns null for a non-empty list, so configData is always set here.
        ResConfigBean configData = getConfig(positionId, configList);
        ResConfigBean.ConfigBean pickedConfig = calConfig(configData.getConfig());
        if (pickedConfig == null) {
            return null;
        }
        // Returns the first resource whose resCode equals the picked res; no match gives null.
        for (AdResBean itemData : resList) {
            if (itemData.getResCode().equals(pickedConfig.getRes())) {
                return itemData;
            }
        }

        return null;
    }

    private ResConfigBean getConfig(String code, List<ResConfigBean> configList) {
        ResConfigBean matchedConfig = null;
        for (ResConfigBean data : configList) {
            // An unknown position code falls back to the first config rather than failing.
            if (code.equals(data.getCode())) {
                matchedConfig = data;
                break;
            }
        }
        if (matchedConfig == null) {
            matchedConfig = configList.get(0);
        }
        return matchedConfig;
    }

    /**
     * Treats each rate as a weight and splits [0,1) into consecutive slices of size rate/total.
     * Example: rates "1" and "3" give slices 0.25 and 0.75, and a random 0.5 passes the first
     * slice and lands in the second. If all rates sum to zero the divisor is 1, every slice is
     * empty, and the result is null.
     */
    private ResConfigBean.ConfigBean calConfig(List<ResConfigBean.ConfigBean> configList) {
        ResConfigBean.ConfigBean pickedConfig = null;
        double randNum = Math.random();
        double total = getTotalProbability(configList);
        if (total == 0) {
            total = 1.0;
        } else {
            total = getTotalProbability(configList);
        }
        double prevTotal = 0.0;
        boolean isAd = false;
        for (int i = 0; i < configList.size(); i++) {
            ResConfigBean.ConfigBean data = configList.get(i);
            double percent = StringUtils.parseDouble(data.getRate()) / total;
            // Comparisons are strict, so a draw exactly on a slice edge, or exactly 0, picks
            // nothing.
            if (randNum > prevTotal) {
                prevTotal = prevTotal + percent;
                if (randNum < prevTotal) {
                    isAd = true;
                    pickedConfig = data;
                    break;
                }
            }
        }
        if (!isAd) {
            pickedConfig = null;
        }
        return pickedConfig;
    }

    private double getTotalProbability(List<ResConfigBean.ConfigBean> configList) {
        // Sum of every rate, used as the normalizing divisor.
        double total = 0;
        for (ResConfigBean.ConfigBean data : configList) {
            total += StringUtils.parseDouble(data.getRate());
        }
        return total;
    }
}
