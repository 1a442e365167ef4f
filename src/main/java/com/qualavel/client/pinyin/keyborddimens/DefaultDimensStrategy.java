/*
 * Turns the display metrics into pixel sizes for the keyboard. onConfigurationChanged reads the
 * screen size, density and saved scales, then derives the text and balloon sizes once; the getters
 * only combine those fields. getSoftHeight builds on getInputAreaHeight, which builds on
 * getSkbHeight. mShortSide is 0 until the first onConfigurationChanged call, so getSkbHeight
 * returns 0 before then.
 */
package com.qualavel.client.pinyin.keyborddimens;

import android.content.Context;
import android.content.res.Configuration;

import com.brinotia.inputmethod.R;
import com.qualavel.client.pinyin.Settings;

/**
 * Sizes for screens below xxhdpi: the keyboard height follows the shorter screen side (the
 * keyboard with a number row and the handwriting pad are taller), key texts follow the key height,
 * and the height is multiplied by the scale saved for the orientation.
 */
public class DefaultDimensStrategy extends BaseDimensStrategy {
    private static final float SKB_RATIO_PORTRAIT = 0.62f;
    private static final float SKB_RATIO_NUMBER_ROW = 0.68f;
    private static final float SKB_RATIO_HW = 0.74f;
    private static final float SKB_RATIO_LANDSCAPE = 0.44f;

    private int mShortSide;

    @Override
    public void onConfigurationChanged(Configuration newConfig, Context context) {
        mKeyboardLandscapeScale = Settings.getLandscapeScale();
        mKeyboardPortraitScale = Settings.getPortraitScale();
        this.context = context;
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // Only a strictly taller screen counts as portrait, so a square screen takes the landscape
        // sizes.
        isPortrait = mScreenHeight > mScreenWidth;
        mShortSide = Math.min(mScreenWidth, mScreenHeight);
        float density = context.getResources().getDisplayMetrics().density;
        // A 40dp candidate row; at density 2.75 this gives 110 px.
        mCandidatesAreaHeight = (int) (40 * density);
        if (isPortrait) {
            mCandidatesGoldAreaHeight = (int) (24 * density);
        } else {
            mCandidatesGoldAreaHeight = 0;
        }
        // Key height is the unscaled portrait keyboard split into four rows, so text sizes ignore
        // the saved scale. For a short side of 1080: 1080*0.62/4 = 167, so normal text is 66,
        // function text 55 and T9 text 62.
        int keyHeight = (int) (mShortSide * SKB_RATIO_PORTRAIT / 4);
        mNormalKeyTextSize = keyHeight * 2 / 5;
        mFunctionKeyTextSize = keyHeight / 3;
        mNotmalKeyTextSizeT9 = keyHeight * 3 / 8;
        // With a short side of 1080, balloon texts are 67 and 83 and the balloon grows by 21 by
        // 10.
        mNormalBalloonTextSize = mShortSide / 16;
        mFunctionBalloonTextSize = mShortSide / 13;
        mKeyBalloonWidthPlus = mShortSide / 50;
        mKeyBalloonHeightPlus = mShortSide / 100;
        // Configuration.updateFrom copies into mConfig the fields of newConfig that differ from
        // it.
        mConfig.updateFrom(newConfig);
    }

    @Override
    protected void updateKeyboardHeight() {
        // Only the scale of the current orientation is saved.
        if (isPortrait) {
            Settings.savePortraitScale(mKeyboardPortraitScale);
        } else {
            Settings.saveLandscapeScale(mKeyboardLandscapeScale);
        }
    }

    @Override
    public float getKeyXMarginFactor() {
        return 1f;
    }

    @Override
    public float getKeyYMarginFactor() {
        return 1f;
    }

    @Override
    public int getSkbHeight(int skbLayout) {
        // Landscape uses one ratio for every layout, for example 1080*0.44*1.0 = 475.
        if (!isPortrait) {
            return (int) (mShortSide * SKB_RATIO_LANDSCAPE * mKeyboardLandscapeScale);
        }
        // For a short side of 1080 at scale 1.0, the number-row qwerty gives 734, handwriting 799
        // and any other layout 669.
        float ratio = skbLayout == R.xml.skb_k26_qwerty_en_hs ? SKB_RATIO_NUMBER_ROW
                : skbLayout == R.xml.skb_hw ? SKB_RATIO_HW : SKB_RATIO_PORTRAIT;
        return (int) (mShortSide * ratio * mKeyboardPortraitScale);
    }

    @Override
    public int getInputAreaHeight(int skbLayout) {
        return getSkbHeight(skbLayout) - 1;
    }

    @Override
    public int getSoftHeight(int skbLayout) {
        // For example 668 + 110 + 66 (24dp at density 2.75) = 844 in portrait; in landscape the
        // gold area adds 0.
        return getInputAreaHeight(skbLayout) + mCandidatesAreaHeight + mCandidatesGoldAreaHeight;
    }

    @Override
    public int getKeyHeight() {
        return 0;
    }

    @Override
    public int getKeyTextSize(boolean functionKey) {
        return functionKey ? mFunctionKeyTextSize : mNormalKeyTextSize;
    }

    @Override
    public int getBalloonTextSize(boolean functionKey) {
        return functionKey ? mFunctionBalloonTextSize : mNormalBalloonTextSize;
    }

    @Override
    public float getMarginOffset(int keyType) {
        return isNineKeys(keyType) ? 1.05f : 1.1f;
    }

    @Override
    public int getNormalKeyTextSize(int keyType) {
        return isNineKeys(keyType) ? mNotmalKeyTextSizeT9 : mNormalKeyTextSize;
    }

    @Override
    public int getNumberKeyTextSizeForQwerty(int keyType) {
        // 90% of the normal size, for example 66*9/10 = 59.
        return mNormalKeyTextSize * 9 / 10;
    }

    @Override
    public int getFunctionKeyTextSize(int keyType) {
        return mFunctionKeyTextSize;
    }

    @Override
    public int getSubKeyTextSize(int keyType) {
        return mNormalKeyTextSize / 2;
    }

    /** The nine-key keyboards: T9 pinyin, handwriting and strokes. */
    private static boolean isNineKeys(int keyType) {
        // The mask keeps the top four bits of keyType. 0x80000000 is a negative int, but it is
        // compared with a masked value of the same width, so the match still holds.
        int layout = keyType & 0xf0000000;
        return layout == 0x60000000 || layout == 0x70000000 || layout == 0x80000000;
    }
}
