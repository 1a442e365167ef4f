/*
 * Stores and reads remote configuration as JSON in shared preferences: the parameter config, a
 * gold box config, keyboard pop activities, main-screen game data and the last ad open time. The
 * parameter config is also kept in a static field, so saveConfig makes it visible at once while
 * its preference copy is written on a pool thread. The other saves that use the pool also return
 * before their write happens. Most getters return null or a default when nothing is stored.
 */
package common.support.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import common.support.base.BaseApp;
import common.support.model.GameInfoData;
import common.support.model.KeyboardPopBean;
import common.support.model.KeyboardPopConfig;
import common.support.model.config.GoldBoxConfig;
import common.support.model.config.ParameterConfig;
import common.support.model.response.KeyboardPopData;
import common.support.net.JsonUtil;
import common.support.utils.pools.ThreadPoolProxyFactory;

import java.util.List;

public final class ConfigUtils {

    private static String CONFIG_KEY = "configKey";
    private static String GOLD_BOX_CONFIG = "gold_box_config";
    private static String KEYBOARD_GOLD_ACTIVITY = "keyboard_gold_activity";
    private static String LAST_OPEN_AD_TIME = "last_open_ad_time";
    private static String MAIN_GAME_DATA = "main_game_data"; // 主界面游戏状态数据

    /**
     * This in-memory copy is shared by saveConfig and getConfig; once it is set, getConfig stops
     * reading the preferences.
     */
    private static ParameterConfig config;

    public static void saveConfig(final ParameterConfig appConfig) {
        config = appConfig;
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                SPUtils.remove(BaseApp.getContext(), CONFIG_KEY);
                String config = JsonUtil.jsonFromObject(appConfig);
                SPUtils.put(BaseApp.getContext(), CONFIG_KEY, config);
            }
        });
    }

    public static ParameterConfig getConfig() {
        if (config != null) {
            return config;
        }
        String json = (String) SPUtils.get(BaseApp.getContext(), CONFIG_KEY, "");
        // With nothing stored, the JSON is empty and Gson returns null, so config stays null and
        // the next call reads the preferences again.
        config = new Gson().fromJson(json, ParameterConfig.class);
        return config;
    }

    public static boolean isCloseTaobaoAd() {
        ParameterConfig parameterConfig = getConfig();
        // True only when a config exists and its tbkOpen is 0; with no config, the ad is not
        // treated as closed.
        return parameterConfig != null && parameterConfig.tbkOpen == 0;
    }

    public static boolean isOpenLocalEmotion() {
        ParameterConfig parameterConfig = getConfig();
        if (parameterConfig == null) {
            return true;//默认开启
        }
        // Once a config exists, only exactly 1 enables local emotions.
        return parameterConfig.bqPredictLocalImageEnable == 1;
    }

    // 默认 start=11,count=10
    public static int localEmotionStartIndex() {
        ParameterConfig parameterConfig = getConfig();
        // The value is split at the dash, so for "3-8" the first part gives 3. A null field or a
        // non-numeric part is caught and falls back.
        String indexs = parameterConfig == null ? "11-10" : parameterConfig.bqPredictLocalImageShowIndex;
        try {
            return Integer.valueOf(indexs.split("-")[0]);
        } catch (Throwable throwable) {
        }
        return 11;
    }

    public static int localEmotionShowNum() {
        ParameterConfig parameterConfig = getConfig();
        String indexs = parameterConfig == null ? "11-10" : parameterConfig.bqPredictLocalImageShowIndex;
        try {
            // Reads the part after the dash, so "3-8" gives 8. A value without a dash throws
            // inside the try and gives 10.
            return Integer.valueOf(indexs.split("-")[1]);
        } catch (Throwable throwable) {
        }
        return 10;
    }

    public static void saveGoldBoxConfig(final GoldBoxConfig goldBoxConfig) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                SPUtils.remove(BaseApp.getContext(), GOLD_BOX_CONFIG);
                Gson gson = new Gson();
                String config = gson.toJson(goldBoxConfig);
                SPUtils.put(BaseApp.getContext(), GOLD_BOX_CONFIG, config);
            }
        });
    }

    public static GoldBoxConfig getGoldBoxConfig() {
        String config = (String) SPUtils.get(BaseApp.getContext(), GOLD_BOX_CONFIG, "");
        // Returns null when nothing is stored or the stored JSON does not parse.
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(config, GoldBoxConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取上一次打开广告的时间
     * **/
    public static long getLastOpenAdTime(){
        String config = (String) SPUtils.get(BaseApp.getContext(), LAST_OPEN_AD_TIME, "");
        // The time is stored as a decimal string of epoch milliseconds, written on the calling
        // thread by saveOpenAdTime.
        return StringUtils.parseLong(config);
    }

    public static void saveOpenAdTime(){
        String time = String.valueOf(System.currentTimeMillis());
        SPUtils.put(BaseApp.getContext(), LAST_OPEN_AD_TIME, time);
    }

    public static void saveKeyboardPopAct(final KeyboardPopData keyboardPopData) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Removing first means a null or empty list leaves nothing stored, rather than
                    // keeping the previous activities.
                    SPUtils.remove(BaseApp.getContext(), KEYBOARD_GOLD_ACTIVITY);
                    if (keyboardPopData == null || keyboardPopData.getData() == null || keyboardPopData.getData().isEmpty()) {
                        return;
                    }
                    String config = JsonUtil.jsonFromObject(keyboardPopData);
                    SPUtils.put(BaseApp.getContext(), KEYBOARD_GOLD_ACTIVITY, config);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static List<KeyboardPopBean> getKeyboardPopAct(String activeCode) {
        try {
            if (StringUtils.isEmpty(activeCode)) {
                return null;
            }
            String config = (String) SPUtils.get(BaseApp.getContext(), KEYBOARD_GOLD_ACTIVITY, "");
            if (StringUtils.isEmpty(config)) {
                return null;
            }
            KeyboardPopData keyboardPopData = new Gson().fromJson(config, KeyboardPopData.class);
            if (keyboardPopData == null || keyboardPopData.getData() == null || keyboardPopData.getData().isEmpty()) {
                return null;
            }
            // The first entry whose active code matches wins; no match gives null.
            for (KeyboardPopConfig item : keyboardPopData.getData()) {
                if (activeCode.equals(item.getActiveCode())) {
                    return item.getConfigList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static void saveMainGameData(GameInfoData gameInfoData) {
        // Runs on the calling thread, and a null argument clears the stored game data.
        SPUtils.remove(BaseApp.getContext(), MAIN_GAME_DATA);
        if (null == gameInfoData) {
            return;
        }
        Gson gson = new Gson();
        String config = gson.toJson(gameInfoData);
        SPUtils.put(BaseApp.getContext(), MAIN_GAME_DATA, config);
    }

    public static GameInfoData getGameInfoData() {
        try {
            String config = (String) SPUtils.get(BaseApp.getContext(), MAIN_GAME_DATA, "");
            if (TextUtils.isEmpty(config)) {
                return null;
            }
            Gson gson = new Gson();
            return gson.fromJson(config, GameInfoData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The entry shows by default when no config exists, and any non-zero value shows it, not only
     * 1.
     */
    public static boolean showExpressionMakeEnter() {
        if (getConfig() == null) {
            return true;
        }
        // 表情制作入口 -- 0 关闭 1 打开
        return getConfig().bqImageFavorMakeEnable != 0;
    }
}
