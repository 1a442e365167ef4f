/*
 * Stores the server's ad configuration as JSON in shared preferences and reads it back. When
 * nothing is stored, it falls back to a bundled raw resource, chosen by whether the app runs as
 * the fast variant. isOpenAdActive builds on getAdConfig to check whether a given code is allowed
 * a splash ad.
 */
package com.qualavel.adlib.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.qualavel.adlib.R;
import com.qualavel.adlib.bean.AdConfig;
import com.qualavel.adlib.bean.AdData;

import common.ConvertApp;
import common.support.base.BaseApp;
import common.support.net.JsonUtil;
import common.support.utils.LogToFile;
import common.support.utils.SPUtils;
import common.support.utils.StringUtils;

import java.util.List;

/**
 * 广告配置类
 */
public final class AdConfigUtils {

    /**
     * Preferences key holding the serialized AdData.
     */
    private static String CONFIG_AD_KEY = "config_ad_key";

    /**
     * 保存广告配置
     */
    public static void saveAdConfig(AdData data) {
        try {
            // Only a non-empty config list replaces the stored one, so a null or empty response
            // keeps the previous config.
            if (data != null && data.getData() != null && !data.getData().isEmpty()) {
                SPUtils.remove(BaseApp.getContext(), CONFIG_AD_KEY);
                String jsonStr = JsonUtil.jsonFromObject(data);
                SPUtils.put(BaseApp.getContext(), CONFIG_AD_KEY, jsonStr);
                LogToFile.write("adInfo: ", "保存服务端下发的广告配置" + " ：" + jsonStr);
            }
        } catch (Exception exc) {
            // Serialization or storage errors are only printed.
            exc.printStackTrace();
        }
    }

    /**
     * 获取广告配置
     */
    public static AdData getAdConfig() {
        try {
            // The bundled default is parsed on each call but never written back, so storage stays
            // empty until saveAdConfig runs.
            String json = (String) SPUtils.get(BaseApp.getContext(), CONFIG_AD_KEY, "");
            if (TextUtils.isEmpty(json)) {
                if (ConvertApp.isFastApp()) {
                    json = StringUtils.loadRaw(BaseApp.getContext().getResources()
                            .openRawResource(R.raw.fast_ad_default_config));
                } else {
                    json = StringUtils.loadRaw(BaseApp.getContext().getResources()
                            .openRawResource(R.raw.ad_default_config));
                }
            }
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            Gson gson = new Gson();
            // Any resource or parse error ends in null through the catch below.
            return gson.fromJson(json, AdData.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * code对应的类型是否可以设置开屏广告
     */
    public static boolean isOpenAdActive(String adCode) {
        boolean isActive = false;
        // Each call re-reads and re-parses the whole config.
        AdData data = AdConfigUtils.getAdConfig();
        if (data == null) {
            return false;
        }

        try {
            List<AdConfig> adList = data.getData();
            if (adList == null || adList.isEmpty()) {
                return false;
            }
            for (AdConfig adData : adList) {
                // Any entry with a matching code, a non-null config list and kp "1" makes the
                // result true. A matching entry with another kp does not stop the search. Errors
                // inside the loop, such as a null adCode, leave the result false.
                if (adCode.equals(adData.getCode()) && adData.getConfigList() != null) {
                    if ("1".equals(adData.getKp())) {
                        isActive = true;
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isActive;
    }

}
