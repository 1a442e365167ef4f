/*
 * Keeps four coin-rule numbers in SPUtils and derives limits from the rule string in
 * ConfigUtils.getConfig().effectiveRule, a comma-separated list of "a|b" pairs.
 * saveConfiGlodRuleData stores the first pair as config time and count and sets isUseNewRule; an
 * empty rule clears all four values and unsets it. getGlodRuleMax walks every pair and compares
 * the stored user count with each first number. Getters reread SPUtils on every call and cache the
 * result in the matching field; savers write straight through. One lazily created instance is
 * shared.
 */
package common.support.helper;

import android.content.Context;
import android.text.TextUtils;

import common.support.base.BaseApp;
import common.support.utils.ConfigUtils;
import common.support.utils.SPUtils;

/**
 * 黄金生效时间新规则
 */
public class GlodRuleHelper {
    private static final String TAG = "GlodRuleHelper";

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile GlodRuleHelper glodRuleHelper = null;

    //配置文件中每个时间段的领取最大次数(m|n)
    private int configGlodTimes;
    //配置文件中每个时间段的秒数(m|n)
    private int configGlodTime;
    //用户本次上滑获得的有效金币的次数
    private int userGlodTimes;
    //用于本次上滑获得的有效金币的时间
    private long userGlodTime;
    //是否使用新规则
    public boolean isUseNewRule = false;

    public static GlodRuleHelper getInstance() {
        if (glodRuleHelper == null) {
            synchronized (GlodRuleHelper.class) {
                if (glodRuleHelper == null) {
                    glodRuleHelper = new GlodRuleHelper();
                }
            }
        }
        return glodRuleHelper;
    }

    private GlodRuleHelper() {
    }

    /**
     * The context is not kept; every method reads BaseApp.getContext() instead.
     */
    public void setContext(Context context) {
    }

    //配置文件中获取本次获取金币的领取最大时间
    public int getConfigGlodTime() {
        // Returns 0 when nothing has been stored.
        configGlodTime = (int) SPUtils.get(BaseApp.getContext(), "key_config_gold_time", 0);
        new StringBuilder("glodRule getConfigGlodTime: ").append(configGlodTime);
        return configGlodTime;
    }

    public void saveConfigGlodTime(int time) {
        SPUtils.put(BaseApp.getContext(), "key_config_gold_time", time);
    }

    //配置文件中获取本次获取金币的领取最大次数
    public int getConfigGlodTimes() {
        configGlodTimes = (int) SPUtils.get(BaseApp.getContext(), "key_config_gold_times", 0);
        new StringBuilder("glodRule getConfigGlodTimes: ").append(configGlodTimes);
        return configGlodTimes;
    }

    public void saveConfigGlodTimes(int times) {
        SPUtils.put(BaseApp.getContext(), "key_config_gold_times", times);
    }

    //用户本次获得金币的最大时间
    public long getUserGlodTime() {
        userGlodTime = (long) SPUtils.get(BaseApp.getContext(), "key_user_gold_time", 0L);
        new StringBuilder("glodRule getUserGlodTime: ").append(userGlodTime);
        return userGlodTime;
    }

    public void saveUserGlodTime(long time) {
        SPUtils.put(BaseApp.getContext(), "key_user_gold_time", time);
    }

    //用户本次获得金币的次数
    public int getUserGlodTimes() {
        userGlodTimes = (int) SPUtils.get(BaseApp.getContext(), "key_user_gold_times", 0);
        new StringBuilder("glodRule getUserGlodTimes: ").append(userGlodTimes);
        return userGlodTimes;
    }

    public void saveUserGlodTimes(int times) {
        SPUtils.put(BaseApp.getContext(), "key_user_gold_times", times);
    }

    /**
     * Resets config time, config count, user count and user time to 0.
     */
    private void clearAllData() {
        saveConfigGlodTimes(0);
        saveConfigGlodTime(0);
        saveUserGlodTimes(0);
        saveUserGlodTime(0);
    }

    /**
     * Returns true only when a first pair was parsed and stored.
     */
    public boolean saveConfiGlodRuleData() {
        try {
            String effectiveRule = ConfigUtils.getConfig().effectiveRule;
            if (!TextUtils.isEmpty(effectiveRule)) {
                // Both a comma and a pipe are required, so a single pair such as "30|5" is
                // rejected and the previously stored values and isUseNewRule stay as they were.
                if (!effectiveRule.contains(",") || !effectiveRule.contains("|")) {
                    return false;
                }
                // Example: "30|5,60|3" stores config time 30 and count 5; the pairs after the
                // first are not used here.
                String[] segments = effectiveRule.split(",");
                //TODO：时间之间的判断
                if (segments[0].contains("|")) {
                    String[] parts = segments[0].split("\\|");
                    // A non-numeric part throws NumberFormatException, which is caught below and
                    // gives false; if only the second part is bad, the time has already been
                    // saved.
                    saveConfigGlodTime(Integer.valueOf(parts[0]));
                    saveConfigGlodTimes(Integer.valueOf(parts[1]));
                    isUseNewRule = true;
                    return true;
                }
            } else {
                // A null or empty rule clears the stored values; if getConfig() itself throws, the
                // catch returns false without clearing anything.
                clearAllData();
                isUseNewRule = false;
            }
        } catch (Exception e) {
            new StringBuilder("glodRule saveConfiGlodRuleData Exception: ").append(e.getMessage());
        }
        return false;
    }

    /**
     * Returns the second number of the last pair whose first number is below the stored user
     * count, or of the first pair when none is. Example: rule "0|10,5|3" with count 7 gives 10,
     * then 3, so 3; with count 2 it gives 10. The argument comes back unchanged when the rule is
     * empty or has no comma or pipe.
     */
    public int getGlodRuleMax(int max) {
        try {
            String effectiveRule = ConfigUtils.getConfig().effectiveRule;
            if (!TextUtils.isEmpty(effectiveRule)) {
                if (!effectiveRule.contains(",") || !effectiveRule.contains("|")) {
                    return max;
                }

                String[] segments = effectiveRule.split(",");
                for (int i = 0; i < segments.length; i++) {
                    String time = null;
                    //TODO：时间之间的判断
                    String segment = segments[i];
                    // Segments without a pipe are skipped.
                    if (segment.contains("|")) {
                        String[] parts = segment.split("\\|");
                        // A pair with a missing second part, such as "5|" (split gives one
                        // element), ends the loop and keeps the max found so far.
                        if (parts.length == 0 || parts.length < 2) {
                            break;
                        }
                        time = parts[0];
                        String glodTime = parts[1];
                        if (TextUtils.isEmpty(time) || TextUtils.isEmpty(glodTime)) {
                            // An empty first part, as in "|5", returns at once with whatever max
                            // has been set so far.
                            return max;
                        }
                        int timeInt = Integer.valueOf(time);
                        if (i == 0) {
                            max = Integer.valueOf(glodTime);
                        }
                        // The user count is reread from SPUtils on every pass.
                        int times = getUserGlodTimes();
                        if (times > timeInt) {
                            max = Integer.valueOf(glodTime);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A parse error in any pair ends the loop, and the max assigned before it is returned.
            new StringBuilder("glodRule max: ").append(max).append(" Exception: ").append(e.getMessage());
        }

        return max;
    }
}
