/*
 * Environment is a lazily created singleton that answers keyboard-size queries by delegating
 * almost every getter to one active DimensStrategy. The constructor picks the density-based
 * strategy (XxHdpi or Default) as the full strategy and builds a separate game strategy; the
 * switch methods swap which one is active. Configuration changes go to both strategies, so either
 * is current when it becomes active. It also stores an input mode set by callers, which only the
 * landscape-layout check reads.
 */
package com.qualavel.client.pinyin;

import android.content.Context;
import android.content.res.Configuration;

import com.qualavel.client.pinyin.keyborddimens.DefaultDimensStrategy;
import com.qualavel.client.pinyin.keyborddimens.DimensStrategy;
import com.qualavel.client.pinyin.keyborddimens.GameDimensStrategy;
import com.qualavel.client.pinyin.keyborddimens.XxHdpiDimensStrategy;

import common.support.utils.DisplayUtil;

/**
 * Some setup is related to current environment, such as width of screen, etc.
 * We use this singleton for all this kind of information.
 */
public class Environment {
    /**
     * Created on first getInstance call inside a lock on the class, so concurrent first calls
     * share one instance.
     */
    private static Environment mInstance;
    private boolean mDebug = false;
    private int inputMode;

    /**
     * Active strategy read by every dimension getter below, so a switch changes all later results
     * at once.
     */
    private DimensStrategy dimensStrategy;
    private DimensStrategy gameStrategy;
    private DimensStrategy fullStrategy;

    private Environment() {
        if (DisplayUtil.isHighXXhdpi()) {
            dimensStrategy = new XxHdpiDimensStrategy();
        } else {
            dimensStrategy = new DefaultDimensStrategy();
        }
        gameStrategy = new GameDimensStrategy();
        // Remembers the density-based choice so switchToFullStrategy can restore it after game
        // mode.
        fullStrategy = dimensStrategy;
    }

    public static Environment getInstance() {
        if (mInstance == null) {
            synchronized (Environment.class) {
                if (mInstance == null) {
                    mInstance = new Environment();
                }
            }
        }
        return mInstance;
    }

    public void switchToGameStrategy() {
        if (dimensStrategy != gameStrategy) {
            dimensStrategy = gameStrategy;
        }
    }


    public void switchToFullStrategy() {
        if (dimensStrategy != fullStrategy) {
            dimensStrategy = fullStrategy;
        }
    }

    /**
     * Forwards configuration changes to both the full and the game strategy.
     */
    public void onConfigurationChanged(Configuration newConfig, Context context) {
        // Both strategies are updated, not just the active one, so a later switch returns figures
        // for the current configuration.
        fullStrategy.onConfigurationChanged(newConfig, context);
        gameStrategy.onConfigurationChanged(newConfig, context);
    }

    public boolean isPortrait() {
        return dimensStrategy.isPortrait();
    }

    public void changeKeyboardHeight(float ratio) {
        dimensStrategy.changeKeyboardHeight(ratio);
    }

    public void changeKeyHeightToDefault() {
        dimensStrategy.changeKeyHeightToDefault();
    }

    public Configuration getConfiguration() {
        return dimensStrategy.getConfiguration();
    }

    public int getScreenWidth() {
        return dimensStrategy.getScreenWidth();
    }

    public int getScreenHeight() {
        return dimensStrategy.getScreenHeight();
    }

    public int getHeightForCandidates() {
        return dimensStrategy.getHeightForCandidates();
    }

    public int getGoldAreaHeight() {
        return dimensStrategy.getGoldAreaHeight();
    }

    public float getKeyXMarginFactor() {
        return dimensStrategy.getKeyXMarginFactor();
    }

    public float getKeyYMarginFactor() {
        return dimensStrategy.getKeyYMarginFactor();
    }

    public int getKeyHeight() {
        return dimensStrategy.getKeyHeight();
    }

    public int getKeyBalloonWidthPlus() {
        return dimensStrategy.getKeyBalloonWidthPlus();
    }

    public int getKeyBalloonHeightPlus() {
        return dimensStrategy.getKeyBalloonHeightPlus();
    }

    /**
     * Keyboard width is the strategy's base width.
     */
    public int getSkbWidth() {
        return dimensStrategy.getBaseWidth();
    }

    public int getSkbHeight(int keyboardMode) {
        return dimensStrategy.getSkbHeight(keyboardMode);
    }

    public int getInputAreaHeight(int keyboardMode) {
        return dimensStrategy.getInputAreaHeight(keyboardMode);
    }

    public int getSoftHeight(int keyboardMode) {
        return dimensStrategy.getSoftHeight(keyboardMode);
    }

    public int getKeyTextSize(boolean hasBalloon) {
        return dimensStrategy.getKeyTextSize(hasBalloon);
    }

    /**
     * Stored only here; isNeedLandscapeLayout compares it with MODE_SKB_HW.
     */
    public void setInputMode(int newInputMode) {
        inputMode = newInputMode;
    }

    public int getInputMode() {
        return inputMode;
    }

    public int getBalloonTextSize(boolean hasBalloon) {
        return dimensStrategy.getBalloonTextSize(hasBalloon);
    }

    public boolean hasHardKeyboard() {
        // A hard keyboard counts only if one is reported and not hidden; for example keyboard
        // KEYBOARD_QWERTY with HARDKEYBOARDHIDDEN_NO gives true, while HARDKEYBOARDHIDDEN_YES
        // gives false.
        boolean ret = (getConfiguration().keyboard != Configuration.KEYBOARD_NOKEYS);
        ret = ret && (getConfiguration().hardKeyboardHidden
                != Configuration.HARDKEYBOARDHIDDEN_YES);
        return ret;
    }

    public float getMarginOffset(int keyboardId) {
        return dimensStrategy.getMarginOffset(keyboardId);
    }

    public int getNormalKeyTextSize(int keyboardId) {
        return dimensStrategy.getNormalKeyTextSize(keyboardId);
    }

    public int getNumberKeyTextSizeForQwerty(int keyboardId) {
        return dimensStrategy.getNumberKeyTextSizeForQwerty(keyboardId);
    }

    public int getFunctionKeyTextSize(int keyboardId) {
        return dimensStrategy.getFunctionKeyTextSize(keyboardId);
    }

    public int getSubKeyTextSize(int keyId) {
        return dimensStrategy.getSubKeyTextSize(keyId);
    }

    public boolean needDebug() {
        return mDebug;
    }

    /**
     * All three must hold: high xxhdpi display, active strategy not portrait, and input mode other
     * than MODE_SKB_HW.
     */
    public boolean isNeedLandscapeLayout() {
        return DisplayUtil.isHighXXhdpi() && !Environment.getInstance().isPortrait()
                && inputMode != InputModeSwitcher.MODE_SKB_HW;
    }

    public float getLandscapeScale() {
        return dimensStrategy.getLandscapeScale();
    }

    /**
     * True only for the lower and upper English number modes.
     */
    public boolean isQweryNumberKeyboard(int keyId) {
        return keyId == InputModeSwitcher.MODE_SKB_ENGLISH_NUM_LOWER
                || keyId == InputModeSwitcher.MODE_SKB_ENGLISH_NUM_UPPER;
    }
}
