/*
 * Singleton that stores emotion lists as JSON through SPUtils and parses them back with JsonUtil.
 * The general list uses SPUtils' own emotion-cache accessors. The collected, made and recently
 * used lists each have their own key here. Those three getters read through BaseApp's context
 * rather than a caller's, so they take no context argument.
 */
package com.fennetec.utily;

import android.content.Context;

import com.fennetec.modle.bean.EmotionBean;

import common.support.base.BaseApp;
import common.support.net.JsonUtil;
import common.support.utils.SPUtils;

import java.util.List;

/**
 * Last known emotion lists, kept in the preferences so a panel can show them when a request fails:
 * the recommended emotions, the two keyboard collection lists and the recently used emotions.
 */
public class ExpressionUtily {
    private static final String KEY_COLLECTED = "expression_collected_list";
    private static final String KEY_MADED = "expression_maded_list";
    private static final String KEY_RECENTLY_USED = "expression_recently_used_list";
    private static final ExpressionUtily INSTANCE = new ExpressionUtily();

    private ExpressionUtily() {
    }

    public static ExpressionUtily getInstance() {
        return INSTANCE;
    }

    public List<EmotionBean> getCachedEmotion(Context context) {
        return JsonUtil.readJsonArray(SPUtils.getEmotionCash(context), EmotionBean.class);
    }

    /**
     * Each save replaces the whole stored list under its key; nothing is merged with what was
     * there.
     */
    public void saveEmotionCacheList(Context context, List<EmotionBean> list) {
        SPUtils.putEmotionCash(context, JsonUtil.jsonFromObject(list));
    }

    public List<EmotionBean> getCollectedEmotion() {
        return load(KEY_COLLECTED);
    }

    public void saveCollectedEmotion(Context context, List<EmotionBean> list) {
        SPUtils.putString(context, KEY_COLLECTED, JsonUtil.jsonFromObject(list));
    }

    public List<EmotionBean> getMadedEmotion() {
        return load(KEY_MADED);
    }

    public void saveMadedEmotion(Context context, List<EmotionBean> list) {
        SPUtils.putString(context, KEY_MADED, JsonUtil.jsonFromObject(list));
    }

    public List<EmotionBean> getRecentlyUsedEmotions() {
        return load(KEY_RECENTLY_USED);
    }

    public void saveRecentlyUsedEmotions(Context context, List<EmotionBean> list) {
        SPUtils.putString(context, KEY_RECENTLY_USED, JsonUtil.jsonFromObject(list));
    }

    /**
     * A key never written is read using the default given here before parsing.
     */
    private static List<EmotionBean> load(String key) {
        return JsonUtil.readJsonArray(SPUtils.getString(BaseApp.getContext(), key, ""), EmotionBean.class);
    }
}
