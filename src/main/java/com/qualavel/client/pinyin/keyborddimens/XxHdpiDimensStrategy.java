/*
 * Sizes the parts of the soft keyboard for the current screen and keyboard layout.
 * onConfigurationChanged reloads both saved scales from Settings on every call, then recomputes
 * screen size, candidate strip heights, key text sizes and balloon sizes only when the orientation
 * flips, and finally records the new configuration in mConfig. getSkbHeight turns the stored
 * orientation, the layout and the matching scale into a pixel height, and getInputAreaHeight and
 * getSoftHeight build on it. updateKeyboardHeight writes the current scale back to Settings
 * through the context assigned in onConfigurationChanged. The text size getters pick a size by
 * layout group and copy it into per-group fields.
 */
package com.qualavel.client.pinyin.keyborddimens;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.WindowManager;

import com.brinotia.inputmethod.R;
import com.qualavel.client.pinyin.InputModeSwitcher;
import com.qualavel.client.pinyin.Settings;

import common.support.utils.DisplayUtil;

/**
 * Keyboard height here depends on the layout and is multiplied by the per-orientation scale saved
 * in Settings.
 */
public class XxHdpiDimensStrategy extends BaseDimensStrategy {
    /**
     * 键盘宽高比例
     **/
    private static final float KEY_HEIGHT_RATIO_LANDSCAPE = 0.291f;

    /**
     * 气球模式
     **/
    private static final float NORMAL_BALLOON_TEXT_SIZE_RATIO = 0.06f;
    /**
     * Like the normal ratio, these multiply the shorter screen side and are truncated. For a base
     * of 1080 the function balloon is 81 px, the width plus is 21 (from 21.6) and the height plus
     * is 10 (from 10.8).
     */
    private static final float FUNCTION_BALLOON_TEXT_SIZE_RATIO = 0.075f;
    private static final float KEY_BALLOON_WIDTH_PLUS_RATIO = 0.02f;
    private static final float KEY_BALLOON_HEIGHT_PLUS_RATIO = 0.01f;

    /**
     * Because the scales are reread even when the orientation is unchanged, getSkbHeight picks up
     * any scale saved since the previous call.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig, Context context) {
        mKeyboardLandscapeScale = Settings.getLandscapeScale();
        mKeyboardPortraitScale = Settings.getPortraitScale();
        // mConfig still holds the previous orientation, so this block runs only when the
        // orientation changes.
        if (mConfig.orientation != newConfig.orientation) {
            // updateKeyboardHeight needs this context to reach the WindowManager.
            this.context = context;
            mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
            mScreenHeight = context.getResources().getDisplayMetrics().heightPixels;

            int mHeightForSkbBase;
            // A square screen falls to the landscape branch.
            if (mScreenHeight > mScreenWidth) {
                isPortrait = true;
                // The candidate strip is 44 dp in both orientations. The gold strip is 25 dp only
                // in portrait, so at density 3 portrait adds 132 + 75 = 207 px and landscape adds
                // only 132.
                mCandidatesAreaHeight = DisplayUtil.dip2px(44);
                mCandidatesGoldAreaHeight = DisplayUtil.dip2px(25);
                // The shorter screen side drives the balloon sizes. For example, a width of 1080
                // gives a normal balloon of 0.06 × 1080 = 64 after truncation.
                mHeightForSkbBase = mScreenWidth;
            } else {
                isPortrait = false;
                mCandidatesAreaHeight = DisplayUtil.dip2px(44);
                mCandidatesGoldAreaHeight = 0;
                mHeightForSkbBase = mScreenHeight;
            }

            // These sizes are fixed dp and ignore orientation. At density 3 they are 60 px normal,
            // 48 px function and 54 px for T9.
            mNormalKeyTextSize = DisplayUtil.dip2px(20);
            mFunctionKeyTextSize = DisplayUtil.dip2px(16);

            mNotmalKeyTextSizeT9 = DisplayUtil.dip2px(18);

            mNormalBalloonTextSize = (int) (NORMAL_BALLOON_TEXT_SIZE_RATIO * mHeightForSkbBase);
            mFunctionBalloonTextSize = (int) (FUNCTION_BALLOON_TEXT_SIZE_RATIO * mHeightForSkbBase);
            mKeyBalloonWidthPlus = (int) (KEY_BALLOON_WIDTH_PLUS_RATIO * mHeightForSkbBase);
            mKeyBalloonHeightPlus = (int) (KEY_BALLOON_HEIGHT_PLUS_RATIO * mHeightForSkbBase);

        }
        // This must come after the orientation comparison so the next call compares against this
        // configuration.
        mConfig.updateFrom(newConfig);
    }

    /**
     * This computes no height. It rereads the screen size from the default display and saves the
     * scale for the current shape, so a scale changed in memory survives only once this runs.
     */
    @Override
    protected void updateKeyboardHeight() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        if (wm == null) {
            return;
        }
        wm.getDefaultDisplay().getSize(point);
        mScreenWidth = point.x;
        mScreenHeight = point.y;
        // A square display is treated as landscape.
        if (mScreenHeight > mScreenWidth) {//portrait
            Settings.savePortraitScale(mKeyboardPortraitScale);
        } else {//landscape
            Settings.saveLandscapeScale(mKeyboardLandscapeScale);
        }
    }

    @Override
    public float getKeyXMarginFactor() {
        return 1f;
    }

    @Override
    public float getKeyYMarginFactor() {
        // Both branches yield 1, so orientation has no effect on the Y factor.
        return (Configuration.ORIENTATION_LANDSCAPE == mConfig.orientation) ? 1f : 1f;
    }

    @Override
    public int getSkbHeight(int skbLayout) {
        // This uses the orientation stored in mConfig, not the live display. Portrait heights are
        // 248 dp, 277 dp or 235 dp depending on the layout, times the portrait scale. For example,
        // 235 dp at density 3 is 705 px; at scale 1.2 that becomes 846.
        if (Configuration.ORIENTATION_PORTRAIT == mConfig.orientation) {
            return ((skbLayout == R.xml.skb_k26_qwerty_en_hs) ?
                    (int) (DisplayUtil.dip2px(248) * mKeyboardPortraitScale) :
                    (skbLayout == R.xml.skb_hw ?
                            (int) (DisplayUtil.dip2px(277) *
                                    mKeyboardPortraitScale) :
                            (int) (DisplayUtil.dip2px(235) * mKeyboardPortraitScale)));
        } else if (Configuration.ORIENTATION_LANDSCAPE == mConfig.orientation) {
            // Every layout gets the same 197 dp in landscape. At density 3 that is 591 px, and at
            // scale 0.9 it becomes 531 (531.9 truncated).
            return (int) (DisplayUtil.dip2px(197) * mKeyboardLandscapeScale);
        }
        // An undefined orientation returns 0, so getInputAreaHeight returns -1.
        return 0;
    }

    @Override
    public int getInputAreaHeight(int skbLayout) {
        return getSkbHeight(skbLayout) - 1;
    }

    /**
     * For portrait at density 3 with scale 1 and the default layout: 705 - 1 + 132 + 75 = 911 px.
     * In landscape the gold strip contributes nothing.
     */
    @Override
    public int getSoftHeight(int skbLayout) {
        return getInputAreaHeight(skbLayout) +
                mCandidatesAreaHeight + mCandidatesGoldAreaHeight;
    }

    @Override
    public int getKeyHeight() {
        return 0;
    }

    /**
     * Both sizes are last assigned when onConfigurationChanged saw an orientation flip.
     */
    @Override
    public int getKeyTextSize(boolean functionKey) {
        if (functionKey) {
            return mFunctionKeyTextSize;
        } else {
            return mNormalKeyTextSize;
        }
    }

    @Override
    public int getBalloonTextSize(boolean functionKey) {
        if (functionKey) {
            return mFunctionBalloonTextSize;
        } else {
            return mNormalBalloonTextSize;
        }
    }

    // keyType values are keyboard layout identifiers
    @Override
    public int getNormalKeyTextSize(int keyType) {
        // This layout list differs from GameDimensStrategy: 1627521024 is absent here and
        // -1862262784 is added, so 1627521024 falls to the default branch.
        switch (keyType) {
            // Stroke, T9 and handwriting layouts use the T9 size, 18 dp, stored in the nine-key
            // field.
            case InputModeSwitcher.MODE_SKB_STROKE:
            case InputModeSwitcher.MODE_SKB_T9:
            case InputModeSwitcher.MODE_SKB_HW:
                _nine_normal_key_text_size = mNotmalKeyTextSizeT9;
                return _nine_normal_key_text_size;
            // These layouts share the 20 dp normal size and store it in the QWERTY field.
            case InputModeSwitcher.MODE_SKB_WB:
            case -1862262784:
            case InputModeSwitcher.MODE_SKB_CHINESE:
            case InputModeSwitcher.MODE_SKB_ENGLISH_LOWER:
            case InputModeSwitcher.MODE_SKB_ENGLISH_UPPER:
                _qwerty_normalkey_text_size = mNormalKeyTextSize;
                return _qwerty_normalkey_text_size;
            case InputModeSwitcher.MODE_SKB_ENGLISH_NUM_LOWER:
            case InputModeSwitcher.MODE_SKB_ENGLISH_NUM_UPPER:
                _qwerty_number_normalkey_text_size = mNormalKeyTextSize;
                return _qwerty_number_normalkey_text_size;
            // This writes the 20 dp normal size into the nine-key field, replacing the T9 size the
            // first group may have stored there.
            case InputModeSwitcher.MODE_SKB_NUMBER:
                _nine_normal_key_text_size = mNormalKeyTextSize;
                return _nine_normal_key_text_size;
            // Unmatched layouts get the normal size without any field being updated.
            default:
                return mNormalKeyTextSize;
        }
    }

    @Override
    public int getNumberKeyTextSizeForQwerty(int keyType) {
        // Only the two number-row QWERTY layouts get the reduced size. Any other value returns the
        // normal size unchanged.
        if (keyType == InputModeSwitcher.MODE_SKB_ENGLISH_NUM_LOWER ||
                keyType == InputModeSwitcher.MODE_SKB_ENGLISH_NUM_UPPER) {
            // The result is truncated. For example, 60 px × 0.9047 = 54.28, which gives 54.
            _qwerty_number_numberkey_text_size = (int) (mNormalKeyTextSize * 0.9047f);
            return _qwerty_number_numberkey_text_size;
        }
        return mNormalKeyTextSize;
    }

    @Override
    public int getFunctionKeyTextSize(int keyType) {
        // Every branch returns the same function size. The branches differ only in which cached
        // field they update, and WB and -1862262784 reach the default without storing anything.
        switch (keyType) {
            case InputModeSwitcher.MODE_SKB_STROKE:
            case InputModeSwitcher.MODE_SKB_T9:
            case InputModeSwitcher.MODE_SKB_HW:
                _nine_function_key_text_size = mFunctionKeyTextSize;
                return _nine_function_key_text_size;
            case InputModeSwitcher.MODE_SKB_ENGLISH_NUM_LOWER:
            case InputModeSwitcher.MODE_SKB_ENGLISH_NUM_UPPER:
                _qwerty_number_functionkey_text_size = mFunctionKeyTextSize;
                return _qwerty_number_functionkey_text_size;
            case InputModeSwitcher.MODE_SKB_CHINESE:
            case InputModeSwitcher.MODE_SKB_ENGLISH_LOWER:
            case InputModeSwitcher.MODE_SKB_ENGLISH_UPPER:
                _qwerty_functionkey_text_size = mFunctionKeyTextSize;
                return _qwerty_functionkey_text_size;
            // The number layout shares the nine-key function field with stroke, T9 and
            // handwriting.
            case InputModeSwitcher.MODE_SKB_NUMBER:
                _nine_function_key_text_size = mFunctionKeyTextSize;
                return _nine_function_key_text_size;
            default:
                return mFunctionKeyTextSize;
        }
    }

    @Override
    public int getSubKeyTextSize(int keyType) {
        switch (keyType) {
            // Number-row and letter QWERTY layouts both use 10 dp, but they are stored in separate
            // fields.
            case InputModeSwitcher.MODE_SKB_ENGLISH_NUM_LOWER:
            case InputModeSwitcher.MODE_SKB_ENGLISH_NUM_UPPER:
                _qwerty_number_sublabelkey_text_size = DisplayUtil.dip2px(10);
                return _qwerty_number_sublabelkey_text_size;
            case InputModeSwitcher.MODE_SKB_STROKE:
            case InputModeSwitcher.MODE_SKB_T9:
            case InputModeSwitcher.MODE_SKB_HW:
                // isPortrait changes only when onConfigurationChanged sees an orientation change,
                // so this size follows that flag rather than the current display.
                _nine_sublabel_key_text_size = isPortrait ? DisplayUtil.dip2px(9) :
                        DisplayUtil.dip2px(10);
                return _nine_sublabel_key_text_size;
            case InputModeSwitcher.MODE_SKB_CHINESE:
            case InputModeSwitcher.MODE_SKB_ENGLISH_LOWER:
            case InputModeSwitcher.MODE_SKB_ENGLISH_UPPER:
                _qwerty_sublabelkey_text_size = DisplayUtil.dip2px(10);
                return _qwerty_sublabelkey_text_size;
            // The unmatched fallback is truncated. For example, 60 px × 0.45 = 27.
            default:
                return (int) (mNormalKeyTextSize * 0.45f);
        }
    }

    /**
     * Only stroke, T9 and handwriting get 1.05. WB, number layouts, QWERTY layouts and -1862262784
     * all fall to 1.1.
     */
    @Override
    public float getMarginOffset(int keyType) {
        // Nine-key layouts get 1.05. Every other value gets 1.1.
        switch (keyType) {
            case InputModeSwitcher.MODE_SKB_STROKE:
            case InputModeSwitcher.MODE_SKB_T9:
            case InputModeSwitcher.MODE_SKB_HW:
                return 1.05f;
            default:
                return 1.1f;
        }
    }

}
