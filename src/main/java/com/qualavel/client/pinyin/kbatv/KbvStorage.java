/*
 * Keeps a single KbRedBean as JSON in shared preferences, so saving one for a new side id replaces
 * any other. getRedCountTime returns 0 when nothing is stored, when the stored id differs or when
 * reading fails, and exceptions are swallowed in both directions.
 */
package com.qualavel.client.pinyin.kbatv;

import android.text.TextUtils;

import com.google.gson.Gson;

import common.support.base.BaseApp;
import common.support.utils.SPUtils;

public class KbvStorage {

    public static final String KEY_ = "k_r_t_k";

    public static void saveRedCountTimes(KbRedBean redBean) {
        try {
            String json = new Gson().toJson(redBean);
            SPUtils.remove(BaseApp.getContext(), KEY_);
            SPUtils.put(BaseApp.getContext(), KEY_, json);
        } catch (Exception e) {
        }
    }

    public static long getRedCountTime(int sid) {
        long overTimes = 0;
        try {
            String json = (String) SPUtils.get(BaseApp.getContext(), KEY_, "");
            // remove stores an empty string, which this check treats the same as an absent key.
            if (TextUtils.isEmpty(json)) return 0;
            KbRedBean redBean = new Gson().fromJson(json, KbRedBean.class);
            if (sid == redBean.timeId) {
                overTimes = redBean.overTimes;
            }
        } catch (Exception e) {
        }
        return overTimes;
    }

    public static void remove( ) {
        SPUtils.put(BaseApp.getContext(), KEY_, "");
    }
}
