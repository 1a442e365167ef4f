package com.qualavel.client.pinyin.keyborddimens;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Sizes of the keyboard for the current screen and orientation. skbLayout is the keyboard XML
 * resource id; keyType is the input mode of the keyboard the key belongs to.
 */
public interface DimensStrategy {
    void onConfigurationChanged(Configuration newConfig, Context context);

    boolean isPortrait();

    void changeKeyboardHeight(float ratio);

    void changeKeyHeightToDefault();

    Configuration getConfiguration();

    int getScreenWidth();

    int getScreenHeight();

    int getHeightForCandidates();

    int getGoldAreaHeight();

    float getKeyXMarginFactor();

    float getKeyYMarginFactor();

    int getKeyHeight();

    int getKeyBalloonWidthPlus();

    int getKeyBalloonHeightPlus();

    int getBaseWidth();

    int getSkbHeight(int skbLayout);

    int getInputAreaHeight(int skbLayout);

    int getSoftHeight(int skbLayout);

    int getKeyTextSize(boolean functionKey);

    int getBalloonTextSize(boolean functionKey);

    float getMarginOffset(int keyType);

    int getNormalKeyTextSize(int keyType);

    int getNumberKeyTextSizeForQwerty(int keyType);

    int getFunctionKeyTextSize(int keyType);

    int getSubKeyTextSize(int keyType);

    float getLandscapeScale();
}
