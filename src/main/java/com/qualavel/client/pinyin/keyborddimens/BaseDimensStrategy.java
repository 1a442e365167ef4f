/*
 * Holds the screen size, the orientation flag, and the measured heights and text sizes that
 * subclasses fill in. It keeps two height scales, one per orientation. Most DimensStrategy getters
 * here simply return these fields, so their values are only as current as the subclass keeps them.
 * Scale changes go through changeKeyboardHeight, which picks the scale by the current orientation.
 */
package com.qualavel.client.pinyin.keyborddimens;

import android.content.Context;
import android.content.res.Configuration;

/**
 * State and the orientation-independent answers shared by the strategies. Changing a keyboard
 * height scale saves it through updateKeyboardHeight.
 */
public abstract class BaseDimensStrategy implements DimensStrategy {
    protected Context context;
    /** The configuration last seen; orientation 0 (undefined) until the first change. */
    protected Configuration mConfig = new Configuration();
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected boolean isPortrait = true;
    protected int mCandidatesAreaHeight;
    protected int mCandidatesGoldAreaHeight;
    protected int mNormalKeyTextSize;
    protected int mFunctionKeyTextSize;
    protected int mNotmalKeyTextSizeT9;
    protected int mNormalBalloonTextSize;
    protected int mFunctionBalloonTextSize;
    protected int mKeyBalloonWidthPlus;
    protected int mKeyBalloonHeightPlus;
    /**
     * Both scales start at 1f, the unscaled height, which changeKeyHeightToDefault restores.
     */
    protected float mKeyboardLandscapeScale = 1f;
    protected float mKeyboardPortraitScale = 1f;

    protected int _nine_normal_key_text_size;
    protected int _nine_function_key_text_size;
    protected int _nine_sublabel_key_text_size;
    protected int _qwerty_normalkey_text_size;
    protected int _qwerty_functionkey_text_size;
    protected int _qwerty_sublabelkey_text_size;
    protected int _qwerty_number_normalkey_text_size;
    protected int _qwerty_number_functionkey_text_size;
    protected int _qwerty_number_numberkey_text_size;
    protected int _qwerty_number_sublabelkey_text_size;

    /** Saves the scale of the current orientation. */
    protected abstract void updateKeyboardHeight();

    @Override
    public boolean isPortrait() {
        return isPortrait;
    }

    @Override
    public void changeKeyboardHeight(float ratio) {
        // The orientation flag chooses which scale changes. For example, a ratio of 1.2 set in
        // landscape changes only mKeyboardLandscapeScale, and the portrait scale keeps its value.
        if (isPortrait) {
            mKeyboardPortraitScale = ratio;
        } else {
            mKeyboardLandscapeScale = ratio;
        }
        // Without a context the new ratio stays in the field only, and updateKeyboardHeight is not
        // called to save it.
        if (context != null) {
            updateKeyboardHeight();
        }
    }

    @Override
    public void changeKeyHeightToDefault() {
        // Resets only the scale of the current orientation; the other orientation keeps its scale.
        changeKeyboardHeight(1f);
    }

    @Override
    public Configuration getConfiguration() {
        return mConfig;
    }

    @Override
    public int getScreenWidth() {
        return mScreenWidth;
    }

    @Override
    public int getScreenHeight() {
        return mScreenHeight;
    }

    @Override
    public int getHeightForCandidates() {
        return mCandidatesAreaHeight;
    }

    @Override
    public int getGoldAreaHeight() {
        return mCandidatesGoldAreaHeight;
    }

    @Override
    public int getKeyBalloonWidthPlus() {
        return mKeyBalloonWidthPlus;
    }

    @Override
    public int getKeyBalloonHeightPlus() {
        return mKeyBalloonHeightPlus;
    }

    @Override
    public int getBaseWidth() {
        // Returns the screen width whatever the orientation, the same value as getScreenWidth.
        return mScreenWidth;
    }

    @Override
    public float getLandscapeScale() {
        // Only the landscape scale has a getter here; the portrait scale is read only by
        // subclasses.
        return mKeyboardLandscapeScale;
    }
}
