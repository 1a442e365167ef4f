/*
 * Chooses which keyboard popup activity entry to show for an activity code and returns it through
 * OnConfigCallback; null means no activity. loadPopConfig reads the config groups from ConfigUtils
 * and tries, in order, a first-time entry shown once per code, an entry whose start/end window
 * contains the current time, and then a weighted random group by activeRate. If that group is the
 * active type, a weighted detail entry by flowRate is chosen. Each path calls the callback exactly
 * once, synchronously, before loadPopConfig returns.
 */
package com.qualavel.adlib.adcontent.presenter;

import common.support.base.BaseApp;
import common.support.model.KeyboardPopBean;
import common.support.utils.ConfigUtils;
import common.support.utils.SPUtils;
import common.support.utils.StringUtils;

import java.util.List;

/**
 * 键盘弹窗配置
 * 从上向下匹配
 * 1.先匹配是否是首次
 * 2.匹配是否时间段内
 * 3.正常按照权重计算
 */
public class KeyboardPopConfigHelper {
    /**
     * Group type codes; only the active type can produce an entry, and the ad type ends in a null
     * callback.
     */
    public static final String COIN_POPUP_TYPE_ACTIVE = "COIN_POPUP_TYPE_ACTIVE";
    public static final String COIN_POPUP_TYPE_AD = "COIN_POPUP_TYPE_ADVICE";
    private String mCurActiveCode;
    private OnConfigCallback mCallback;
    private List<KeyboardPopBean> mPopConfigList;

    public KeyboardPopConfigHelper() {
    }

    /**
     * Overwrites the code, callback and list on every call, so each load needs no earlier state.
     */
    public void loadPopConfig(String code, OnConfigCallback callback) {
        mCallback = callback;
        mCurActiveCode = code;
        mPopConfigList = ConfigUtils.getKeyboardPopAct(code);
        if (mPopConfigList == null || mPopConfigList.isEmpty()) {
            callback(null);
            return;
        }

        KeyboardPopBean.ActiveListBean first = getFirstDisplayConfig();
        if (first != null) {
            callback(first);
            return;
        }

        KeyboardPopBean.ActiveListBean timeSlot = getTimeSlotConfig();
        if (timeSlot != null) {
            callback(timeSlot);
            return;
        }

        KeyboardPopBean result = calConfig(mPopConfigList);
        if (result == null) {
            callback(null);
            return;
        }
        if (COIN_POPUP_TYPE_ACTIVE.equals(result.getTypeCode())) {
            displayActive(result);
        } else {
            callback(null);
        }
    }

    private KeyboardPopBean.ActiveListBean getTimeSlotConfig() {
        List<KeyboardPopBean.ActiveListBean> list = getActiveList();
        if (list == null || list.isEmpty()) {
            return null;
        }

        for (KeyboardPopBean.ActiveListBean activeListBean : list) {
            long start = StringUtils.parseLong(activeListBean.getStartTime());
            long end = StringUtils.parseLong(activeListBean.getEndTime());
            long cur = System.currentTimeMillis();
            // Both bounds must parse to positive epoch milliseconds and are inclusive; the first
            // matching entry in list order wins.
            if (start > 0 && end > 0 && cur >= start && cur <= end) {
                return activeListBean;
            }
        }

        return null;
    }

    private KeyboardPopBean.ActiveListBean getFirstDisplayConfig() {
        List<KeyboardPopBean.ActiveListBean> list = getActiveList();
        if (list == null || list.isEmpty()) {
            return null;
        }

        // The flag is stored per activity code and set as soon as a first-time entry is returned.
        // If no entry has isFirst "1", the flag stays false and is checked again on later loads.
        Boolean isDisplay = (Boolean) SPUtils.get(BaseApp.getContext(), mCurActiveCode, false);
        if (isDisplay) {
            return null;
        }

        for (KeyboardPopBean.ActiveListBean activeListBean : list) {
            if ("1".equals(activeListBean.getIsFirst())) {
                SPUtils.put(BaseApp.getContext(), mCurActiveCode, true);
                return activeListBean;
            }
        }

        return null;
    }

    /**
     * Only the first group of the active type supplies entries, for both the first-time and the
     * time-window checks.
     */
    private List<KeyboardPopBean.ActiveListBean> getActiveList() {
        for (KeyboardPopBean item : mPopConfigList) {
            if (COIN_POPUP_TYPE_ACTIVE.equals(item.getTypeCode())) {
                return item.getDetailList();
            }
        }
        return null;
    }

    private void displayActive(KeyboardPopBean result) {
        List<KeyboardPopBean.ActiveListBean> list = result.getDetailList();
        if (list == null || list.isEmpty()) {
            callback(null);
            return;
        }

        KeyboardPopBean.ActiveListBean info = getRandomConfig(list);
        callback(info);
    }

    private void callback(KeyboardPopBean.ActiveListBean info) {
        if (mCallback != null) {
            mCallback.callback(info);
        }
    }

    /**
     * Each flowRate is divided by the total to slice [0,1). For example, rates 30 and 70 give
     * slices up to 0.3 and 1.0, so a roll of 0.5 picks the second entry. A zero total is replaced
     * by 1, all slices are then empty, and null is returned.
     */
    private KeyboardPopBean.ActiveListBean getRandomConfig(List<KeyboardPopBean.ActiveListBean> list) {
        double rand = Math.random();
        double total = getTotalPro(list);

        total = total == 0 ? 1 : total;

        double from = 0;
        for (int i = 0; i < list.size(); i++) {
            KeyboardPopBean.ActiveListBean bean = list.get(i);
            double distance = StringUtils.parseDouble(bean.getFlowRate()) / total;
            if (rand > from) {
                from += distance;
                if (rand < from) {
                    return bean;
                }
            }
        }

        return null;
    }

    private double getTotalPro(List<KeyboardPopBean.ActiveListBean> list) {
        double total = 0;
        for (KeyboardPopBean.ActiveListBean bean : list) {
            total += StringUtils.parseDouble(bean.getFlowRate());
        }
        return total;
    }

    /**
     * Uses the same slicing over groups, weighted by activeRate; a null result makes loadPopConfig
     * report no activity.
     */
    private KeyboardPopBean calConfig(List<KeyboardPopBean> popList) {
        double rand = Math.random();
        double total = getTotalProbability(popList);

        total = total == 0 ? 1 : getTotalProbability(popList);

        double from = 0;
        for (int i = 0; i < popList.size(); i++) {
            KeyboardPopBean popBean = popList.get(i);
            double distance = StringUtils.parseDouble(popBean.getActiveRate()) / total;
            if (rand > from) {
                from += distance;
                if (rand < from) {
                    return popBean;
                }
            }
        }

        return null;
    }

    private double getTotalProbability(List<KeyboardPopBean> list) {
        double total = 0;
        for (KeyboardPopBean bean : list) {
            total += StringUtils.parseDouble(bean.getActiveRate());
        }
        return total;
    }

    public interface OnConfigCallback {
        void callback(KeyboardPopBean.ActiveListBean activeListBean);
    }
}
