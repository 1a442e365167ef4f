/*
 * Keeps the keyboard mode and related switches in shared preferences behind a lazily created
 * singleton. The mode is cached in memory after the first read or save. The mode checks and both
 * tracker-value methods read only that cache, so getKeyBoardMode or saveKeyBoardMode must run
 * first for them to see the stored mode. The English-mode, QWERTY-number and Wubi-to-pinyin flags
 * are read from storage on every call through the application context.
 */
package com.qualavel.client.pinyin;

import android.content.Context;

import common.support.base.BaseApp;
import common.support.utils.SPUtils;

/**
 * 键盘模式操作工具类<p>
 *
 */
public final class KeyboardManager {

    private static final String KEYBOARD_MODE = "KEYBOARD_MODE";//当前键盘模式
    private static final String IS_ENGLISH_MODE = "IS_ENGLISH_MODE";//当前是否是英文键盘模式
    private static final String KEY_WB_CHANGE_PINYIN = "KEY_WB_CHANGE_PINYIN";//五笔得拼音

    /**
     * -1 means not yet loaded; a read or save replaces it.
     */
    private int keyBoardMode = -1;
    private static volatile KeyboardManager keyboardManager;

    /*单例获取*/
    public static KeyboardManager getInstance() {
        // Double-checked locking; the volatile field makes the constructed instance visible to
        // other threads.
        if (keyboardManager == null) {
            synchronized (KeyboardManager.class) {
                if (keyboardManager == null) {
                    keyboardManager = new KeyboardManager();
                }
            }
        }
        return keyboardManager;
    }

    /*获取键盘模式*/
    public int getKeyBoardMode(Context context) {
        // The first call loads from preferences, defaulting to T9 when nothing was saved. Later
        // calls return the cache without touching storage, so values written to the same key by
        // other code are not seen.
        if (keyBoardMode == -1) {
            keyBoardMode = (int) SPUtils.get(context, KEYBOARD_MODE, KeyBoardMode.T9_KEYBOARD_MODE);
            return keyBoardMode;
        } else {
            new StringBuilder()
                    .append("获取的键盘模式---")
                    .append(keyBoardMode);
            return keyBoardMode;
        }
    }

    /*记录键盘模式*/
    public void saveKeyBoardMode(Context context, int mode) {
        // The cache is set before persisting, so the mode checks reflect the new value at once.
        keyBoardMode = mode;
        SPUtils.put(context, KEYBOARD_MODE, keyBoardMode);
    }

    /*是否是英文键盘模式on或者off*/
    public boolean isEnglishMode() {
        return SPUtils.getBoolean(BaseApp.getContext(), IS_ENGLISH_MODE);
    }

    public void changeEnglishMode(boolean isEnglish) {
        SPUtils.putBoolean(BaseApp.getContext(), IS_ENGLISH_MODE, isEnglish);
    }

    public boolean isT9KeyBoardMode() {
        return keyBoardMode == KeyBoardMode.T9_KEYBOARD_MODE;
    }

    public boolean isHWKeyBoardMode() {
        return keyBoardMode == KeyBoardMode.HW_KEYBOARD_MODE;
    }

    //slide
    public boolean isSKKeyBoardMode() {
        return keyBoardMode == KeyBoardMode.SK_KEYBOARD_MODE;
    }

    //五笔
    public boolean isWBKeyBoardMode() {
        return keyBoardMode == KeyBoardMode.WB_KEYBOARD_MODE;
    }

    //QWERTY键盘
    public boolean isQuertyKeyBoardMode() {
        return keyBoardMode == KeyBoardMode.QUERTY_KEYBOARD_MODE;
    }

    public boolean isOpenQuertyNumber() {
        return (boolean) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_SWITCH_QWENUMER", true);
    }

    /**
     * Maps the cached mode to a number, with Wubi split by the pinyin flag: Wubi with the flag on
     * gives 6 and off gives 5. Any unmatched mode, including the unloaded -1, gives 2.
     */
    public int getKeyboardModeTrackerValue() {
        boolean isT9 = isT9KeyBoardMode();
        boolean isHW = isHWKeyBoardMode();
        boolean isSK = isSKKeyBoardMode();
        boolean isWb = isWBKeyBoardMode();
        int keyboardMode;
        if (isT9) {
            keyboardMode = 1;
        } else if (isHW) {
            keyboardMode = 3;
        } else if (isSK) {
            keyboardMode = 4;
        } else if (isWb) {
            if (isKeyWbChangePinyin()) {
                keyboardMode = 6;
            } else {
                keyboardMode = 5;
            }
        } else {
            keyboardMode = 2;
        }
        return keyboardMode;
    }

    /**
     * Same mapping as above, except that T9 gives 2 and the fallback gives 1.
     */
    public int getKeyboardModeTrackerValueFor150() {
        boolean isT9 = isT9KeyBoardMode();
        boolean isHW = isHWKeyBoardMode();
        boolean isSK = isSKKeyBoardMode();
        boolean isWb = isWBKeyBoardMode();
        int keyboardMode;
        if (isT9) {
            keyboardMode = 2;
        } else if (isHW) {
            keyboardMode = 3;
        } else if (isSK) {
            keyboardMode = 4;
        } else if (isWb) {
            if (isKeyWbChangePinyin()) {
                keyboardMode = 6;
            } else {
                keyboardMode = 5;
            }
        } else {
            keyboardMode = 1;
        }
        return keyboardMode;
    }

    public void setKeyWbChangePinyin(boolean mode) {
        SPUtils.put(BaseApp.getContext(), KEY_WB_CHANGE_PINYIN, mode);
    }

    //五笔模式下是否切换为拼音
    public boolean isKeyWbChangePinyin() {
        // Returns false when the flag was never set.
        return SPUtils.getBoolean(BaseApp.getContext(), KEY_WB_CHANGE_PINYIN, false);
    }
}
