package com.qualavel.client.pinyin;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.qualavel.client.pinyin.widiget.emoji.EmojiModeSelectPopWindow;

import java.util.HashMap;
import java.util.Map;

import common.support.base.BaseApp;

/**
 * The keyboard's own settings, kept in one SharedPreferences. The first getInstance call picks the
 * preferences; until then (settings screens of the app) the app's default preferences are used.
 * Switches are cached after the first read; refresh drops the cache so values written by another
 * process are read again.
 */
public class Settings {
    private static final String KEY_PREDICTION = "Prediction";
    private static final String KEY_EMOJI_MODE = "emoji_mode";
    private static final String KEY_GAME_KEYBOARD = "setting_enable_game_keyboard";
    private static final String KEY_SOUND_DURATION = "sound_duration";
    private static final String KEY_VIBRATE_DURATION = "vibrate_duration";
    private static final String KEY_LANDSCAPE_SCALE = "landscape_scale";
    private static final String KEY_PORTRAIT_SCALE = "portrait_scale";

    private static Settings mInstance;

    private final SharedPreferences mSharedPref;
    private final Map<String, Boolean> mSwitches = new HashMap<>();

    private Settings(SharedPreferences pref) {
        mSharedPref = pref;
    }

    public static Settings getInstance(SharedPreferences pref) {
        if (mInstance == null) {
            mInstance = new Settings(pref);
        }
        return mInstance;
    }

    public static void releaseInstance() {
        mInstance = null;
    }

    private static Settings get() {
        if (mInstance == null) {
            return new Settings(PreferenceManager.getDefaultSharedPreferences(BaseApp.getContext()));
        }
        return mInstance;
    }

    public static void refresh() {
        get().mSwitches.clear();
    }

    /**
     * A switch; the new-feature flags and the expression association start on, everything else
     * off.
     */
    public static boolean getSetting(String key) {
        Settings s = get();
        Boolean value = s.mSwitches.get(key);
        if (value == null) {
            boolean def = "setting_expression".equals(key) || "vocie_changer".equals(key)
                    || "is_show_fastreply_new_flag".equals(key);
            value = s.mSharedPref.getBoolean(key, def);
            s.mSwitches.put(key, value);
        }
        return value;
    }

    public static void setting(String key, boolean value) {
        Settings s = get();
        s.mSwitches.put(key, value);
        s.mSharedPref.edit().putBoolean(key, value).apply();
    }

    public static boolean getPrediction() {
        return get().mSharedPref.getBoolean(KEY_PREDICTION, true);
    }

    /** EmojiModeSelectPopWindow.EMOJI_TO_TEXT (1) or TEXT_TO_EMOJI (2, the default). */
    public static int getEmojiMode() {
        return get().mSharedPref.getInt(KEY_EMOJI_MODE, EmojiModeSelectPopWindow.TEXT_TO_EMOJI);
    }

    public static void settingEmojiMode(int mode) {
        get().mSharedPref.edit().putInt(KEY_EMOJI_MODE, mode).apply();
    }

    public static boolean isOpenEnojiMode() {
        return getSetting("setting_emoji");
    }

    public static boolean isEnableGameKeyboard() {
        return getSetting(KEY_GAME_KEYBOARD);
    }

    public static void setEnableGameKeyboard(boolean enable) {
        setting(KEY_GAME_KEYBOARD, enable);
    }

    /** The voice changer's "new" flag shows until the voice changer has been opened once. */
    public static boolean isShowVoiceChangeNewFlag() {
        return getSetting("vocie_changer");
    }

    public static float getLandscapeScale() {
        return get().mSharedPref.getFloat(KEY_LANDSCAPE_SCALE, 1f);
    }

    public static void saveLandscapeScale(float scale) {
        get().mSharedPref.edit().putFloat(KEY_LANDSCAPE_SCALE, scale).apply();
    }

    public static float getPortraitScale() {
        return get().mSharedPref.getFloat(KEY_PORTRAIT_SCALE, 1f);
    }

    public static void savePortraitScale(float scale) {
        get().mSharedPref.edit().putFloat(KEY_PORTRAIT_SCALE, scale).apply();
    }

    /** The key click volume, 0 .. the ring stream's maximum. */
    public static int getSoundDuration() {
        return get().mSharedPref.getInt(KEY_SOUND_DURATION, 5);
    }

    public static void saveSoundDuration(int volume) {
        get().mSharedPref.edit().putInt(KEY_SOUND_DURATION, volume).apply();
    }

    /** The key vibration in milliseconds. */
    public static int getVibrateDuration() {
        return get().mSharedPref.getInt(KEY_VIBRATE_DURATION, 10);
    }

    public static void saveVibrateDuration(int duration) {
        get().mSharedPref.edit().putInt(KEY_VIBRATE_DURATION, duration).apply();
    }
}
