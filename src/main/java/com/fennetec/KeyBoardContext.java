/*
 * Holds process-wide keyboard state in a lazily created singleton: the current mode, whether
 * emotion recommendation is selected, whether the word-emotion view is open, and whether an
 * emotion item was clicked. The mode checks combine the mode with these flags, and
 * isNeedToSwitchToOtherMode also resets the mode. isUpgradeOrFirstInstall compares the installed
 * version code with the one last saved in preferences and saves the new one. Text passed to
 * hockWordEmotionView goes to the one registered EmotionHockInput and sets the word-emotion flag.
 */
package com.fennetec;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import common.support.base.BaseApp;
import common.support.utils.SPUtils;

/**
 * 键盘输入法上下文
 */

public class KeyBoardContext {

    public static final int KEY_BOARD_EMOTION_RECO_MODE = 1;

    public static final int KEY_BOARD_OTHER_MODE = 2;

    private int mCurrentKeyBoardMode = KEY_BOARD_OTHER_MODE;

    private boolean isRecoEmotionSelected = false;
    private boolean isWordEmotionOpen  = false;

    private static KeyBoardContext mInstance = null;

    private KeyBoardContext() {

    }

    static final String LAST_APP_VERSION_CODE = "com.fennetec.LAST_APP_VERSION_CODE";
    private int mAppVersionCode = 0;

    public static KeyBoardContext getInstance() {
        if (mInstance == null) {
            synchronized (KeyBoardContext.class) {
                if (mInstance == null) {
                    mInstance = new KeyBoardContext();
                }
            }
        }
        return mInstance;
    }

    public void setCurrentKeyBoardMode(int currentKeyBoardMode) {
        mCurrentKeyBoardMode = currentKeyBoardMode;
    }

    public void setWordEmotionOpen(boolean isWordEmotionOpen) {
        this.isWordEmotionOpen = isWordEmotionOpen;
    }

    public boolean isWordEmotionOpen() {
        return isWordEmotionOpen;
    }

    /**
     * 更新表情联想模式选中状态
     */
    public void updateRecoEmotionModeStatus(boolean status) {
        isRecoEmotionSelected = status;
    }

    /**
     * 当前是否禁用其他模式
     */
    public boolean isOtherModeDisabled() {
        // True only when the mode is KEY_BOARD_EMOTION_RECO_MODE and the selection flag is set;
        // mode 1 with the flag false gives false.
        return (mCurrentKeyBoardMode == KEY_BOARD_EMOTION_RECO_MODE && isRecoEmotionSelected) ? true : false;
    }

    public boolean isEmotionOpen(){
        return (mCurrentKeyBoardMode == KEY_BOARD_EMOTION_RECO_MODE && isWordEmotionOpen) ? true : false;
    }

    /**
     * When other modes are not disabled, this also forces the mode to KEY_BOARD_OTHER_MODE before
     * returning false.
     */
    public boolean isNeedToSwitchToOtherMode() {
        boolean result = isOtherModeDisabled();
        if (!result) {
            mCurrentKeyBoardMode = KEY_BOARD_OTHER_MODE;
        }
        return result;
    }


    /**
     * True on first run (no stored code, read as 0) and on any change of version code, including a
     * lower one. The stored value is updated in both cases, so the next call returns false.
     * Example: stored 1070703, installed 1070704 gives true and stores 1070704.
     */
    public synchronized boolean isUpgradeOrFirstInstall() {
        boolean first = false;
        Context context = BaseApp.getContext();
        int lastVersionCode = (int) SPUtils.get(context, LAST_APP_VERSION_CODE, 0);
        PackageManager pm = context.getPackageManager();
        // The installed code is looked up once and cached. If the lookup fails it stays 0, so only
        // the first-run branch can return true.
        if (mAppVersionCode == 0) {
            try {
                mAppVersionCode = pm.getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (lastVersionCode == 0) {
            SPUtils.put(context, LAST_APP_VERSION_CODE, mAppVersionCode);
            first = true;
        } else {
            if (mAppVersionCode != 0 && lastVersionCode != mAppVersionCode) {
                first = true;
                SPUtils.put(context, LAST_APP_VERSION_CODE, mAppVersionCode);
            }
        }
        return first;
    }

    public interface EmotionHockInput{
        void hockInputText(String str);
    }


    private EmotionHockInput mEmotionHockInput;
    /**
     * Does nothing until an EmotionHockInput is set. Null or empty text clears the word-emotion
     * flag and any other text sets it; the text is forwarded either way.
     */
    public void hockWordEmotionView(String str) {
        if(mEmotionHockInput != null){
            if (TextUtils.isEmpty(str)) {
                setWordEmotionOpen(false);
                mEmotionHockInput.hockInputText(str);
            } else {
                setWordEmotionOpen(true);
                mEmotionHockInput.hockInputText(str);
            }
        }
    }

    public void setEmotionHockInput(EmotionHockInput emotionHockInput) {
        mEmotionHockInput = emotionHockInput;
    }
    private boolean mIsEmotionItemClicked = false;
    public void setEmotionItemClicked(boolean isEmotionItemClicked) {
        mIsEmotionItemClicked = isEmotionItemClicked;
    }
    public boolean isEmotionItemClicked(){
        return mIsEmotionItemClicked;
    }





}
