/*
 * Supplies every size the fixed-size game keyboard needs: keyboard, candidate and input-area
 * heights come straight from the dp constants in GameKeyboardUtil, and key text sizes are fixed dp
 * values. Balloon sizes are scaled from the screen's shorter side. onConfigurationChanged reloads
 * the saved scales on every call, but recomputes screen-dependent fields only when the orientation
 * differs from the stored mConfig. The getters read those inherited fields, so getSoftHeight and
 * the balloon sizes reflect the last orientation change seen. updateKeyboardHeight writes the
 * current orientation's scale back to Settings.
 */
package com.qualavel.client.pinyin.keyborddimens;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.WindowManager;

import com.qualavel.client.pinyin.InputModeSwitcher;
import com.qualavel.client.pinyin.Settings;

import common.support.utils.DisplayUtil;

public class GameDimensStrategy extends BaseDimensStrategy {
    /** 键盘宽高比例 **/
    private static final float KEY_HEIGHT_RATIO_LANDSCAPE = 0.291f;

    /** 气球模式 **/
    private static final float NORMAL_BALLOON_TEXT_SIZE_RATIO = 0.06f;
    private static final float FUNCTION_BALLOON_TEXT_SIZE_RATIO = 0.075f;
    private static final float KEY_BALLOON_WIDTH_PLUS_RATIO = 0.02f;
    private static final float KEY_BALLOON_HEIGHT_PLUS_RATIO = 0.01f;

    @Override
    public int getBaseWidth() {
        return GameKeyboardUtil.KEYBOARD_WIDTH;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig, Context context) {
        // Both scales are reread on every call, even when the orientation has not changed, so
        // values saved elsewhere are picked up here.
        mKeyboardLandscapeScale = Settings.getLandscapeScale();
        mKeyboardPortraitScale = Settings.getPortraitScale();
        // mConfig holds the previous configuration; comparing orientations skips the recompute on
        // configuration changes that keep the same orientation.
        if (mConfig.orientation != newConfig.orientation) {
            this.context = context;
            mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
            mScreenHeight = context.getResources().getDisplayMetrics().heightPixels;

            // The shorter screen side: width in portrait, height in landscape.
            int mHeightForSkbBase;
            if (mScreenHeight > mScreenWidth) {
                isPortrait = true;
                mCandidatesAreaHeight = DisplayUtil.dp2px(44);
                // The extra candidate strip exists only in portrait; landscape sets it to 0, so
                // getSoftHeight there is just the input area plus the 44dp candidate area.
                mCandidatesGoldAreaHeight = DisplayUtil.dp2px(25);
                mHeightForSkbBase = mScreenWidth;
            } else {
                isPortrait = false;
                mCandidatesAreaHeight = DisplayUtil.dp2px(44);
                mCandidatesGoldAreaHeight = 0;
                mHeightForSkbBase = mScreenHeight;
            }

            mNormalKeyTextSize = DisplayUtil.dp2px(15.6f);
            mFunctionKeyTextSize = DisplayUtil.dp2px(12.39f);

            mNotmalKeyTextSizeT9 = DisplayUtil.dp2px(13.93f);

            // Worked example for a 1080x2340 portrait screen: base 1080 gives normal balloon text
            // 64 (64.8 truncated), function 81, width plus 21 and height plus 10.
            mNormalBalloonTextSize = (int) (NORMAL_BALLOON_TEXT_SIZE_RATIO * mHeightForSkbBase);
            mFunctionBalloonTextSize = (int) (FUNCTION_BALLOON_TEXT_SIZE_RATIO * mHeightForSkbBase);
            mKeyBalloonWidthPlus = (int) (KEY_BALLOON_WIDTH_PLUS_RATIO * mHeightForSkbBase);
            mKeyBalloonHeightPlus = (int) (KEY_BALLOON_HEIGHT_PLUS_RATIO * mHeightForSkbBase);

        }
        // Records the new configuration so the next call compares against it; without this, every
        // later call would keep seeing the same difference.
        mConfig.updateFrom(newConfig);
    }

    @Override
    protected void updateKeyboardHeight() {
        // Relies on the context field, which onConfigurationChanged replaces on each orientation
        // change.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        if (wm == null) {
            return;
        }
        wm.getDefaultDisplay().getSize(point);
        mScreenWidth = point.x;
        mScreenHeight = point.y;
        // Only the scale for the current orientation is saved; the other orientation's stored
        // value is left as it was.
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
        // Both branches yield 1, so the vertical margin factor is the same in either orientation.
        return (Configuration.ORIENTATION_LANDSCAPE == mConfig.orientation) ? 1f : 1f;
    }

    @Override
    public int getSkbHeight(int skbLayout) {
        return GameKeyboardUtil.KEYBOARD_HEIGHT;
    }

    @Override
    public int getHeightForCandidates() {
        return GameKeyboardUtil.CANDIDATE_HEIGHT;
    }

    @Override
    public int getInputAreaHeight(int skbLayout) {
        // One pixel less than the fixed keyboard height.
        return getSkbHeight(skbLayout) - 1;
    }

    @Override
    public int getSoftHeight(int skbLayout) {
        // Candidate heights come from the last orientation change handled in
        // onConfigurationChanged.
        return getInputAreaHeight(skbLayout) +
                mCandidatesAreaHeight + mCandidatesGoldAreaHeight;
    }

    @Override
    public int getKeyHeight() {
        return 0;
    }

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
        // Stroke, T9, handwriting and the raw value 1627521024 form the nine-key group that uses
        // the smaller T9 size. Each case also stores its result in the matching inherited
        // underscore field, so that field holds the last size handed out for that layout family.
        // MODE_SKB_NUMBER writes the nine-key field but with the normal size.
        switch (keyType) {
            case InputModeSwitcher.MODE_SKB_STROKE:
            case InputModeSwitcher.MODE_SKB_T9:
            case 1627521024:
            case InputModeSwitcher.MODE_SKB_HW:
                _nine_normal_key_text_size = mNotmalKeyTextSizeT9;
                return _nine_normal_key_text_size;
            case InputModeSwitcher.MODE_SKB_WB:
            case InputModeSwitcher.MODE_SKB_CHINESE:
            case InputModeSwitcher.MODE_SKB_ENGLISH_LOWER:
            case InputModeSwitcher.MODE_SKB_ENGLISH_UPPER:
                _qwerty_normalkey_text_size = mNormalKeyTextSize;
                return _qwerty_normalkey_text_size;
            case InputModeSwitcher.MODE_SKB_ENGLISH_NUM_LOWER:
            case InputModeSwitcher.MODE_SKB_ENGLISH_NUM_UPPER:
                _qwerty_number_normalkey_text_size = mNormalKeyTextSize;
                return _qwerty_number_normalkey_text_size;
            case InputModeSwitcher.MODE_SKB_NUMBER:
                _nine_normal_key_text_size = mNormalKeyTextSize;
                return _nine_normal_key_text_size;
            default: return mNormalKeyTextSize;
        }
    }

    @Override
    public int getNumberKeyTextSizeForQwerty(int keyType) {
        if (keyType == InputModeSwitcher.MODE_SKB_ENGLISH_NUM_LOWER ||
                keyType == InputModeSwitcher.MODE_SKB_ENGLISH_NUM_UPPER) {
            // Truncates toward zero: a normal size of 47 px would give 42 (42.52).
            _qwerty_number_numberkey_text_size = (int) (mNormalKeyTextSize * 0.9047f);
            return _qwerty_number_numberkey_text_size;
        }
        return mNormalKeyTextSize;
    }

    @Override
    public int getFunctionKeyTextSize(int keyType) {
        // Every case returns the same mFunctionKeyTextSize; the switch only decides which
        // inherited field records it.
        switch (keyType) {
            case InputModeSwitcher.MODE_SKB_STROKE:
            case InputModeSwitcher.MODE_SKB_T9:
            case 1627521024:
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
            case InputModeSwitcher.MODE_SKB_NUMBER:
                _nine_function_key_text_size = mFunctionKeyTextSize;
                return _nine_function_key_text_size;
            default:
                return mFunctionKeyTextSize;
        }
    }

    @Override
    public int getSubKeyTextSize(int keyType) {
        // The number rows, nine-key group and qwerty layouts use fixed dp sublabel sizes; any
        // other layout falls back to 45% of the normal key size, e.g. 47 px gives 21 (21.15).
        switch (keyType) {
            case InputModeSwitcher.MODE_SKB_ENGLISH_NUM_LOWER:
            case InputModeSwitcher.MODE_SKB_ENGLISH_NUM_UPPER:
                _qwerty_number_sublabelkey_text_size = DisplayUtil.dp2px(10);
                return _qwerty_number_sublabelkey_text_size;
            case InputModeSwitcher.MODE_SKB_STROKE:
            case InputModeSwitcher.MODE_SKB_T9:
            case 1627521024:
            case InputModeSwitcher.MODE_SKB_HW:
                _nine_sublabel_key_text_size = DisplayUtil.dp2px(7.74f);
                return _nine_sublabel_key_text_size;
            case InputModeSwitcher.MODE_SKB_CHINESE:
            case InputModeSwitcher.MODE_SKB_ENGLISH_LOWER:
            case InputModeSwitcher.MODE_SKB_ENGLISH_UPPER:
                _qwerty_sublabelkey_text_size = DisplayUtil.dp2px(6.76f);
                return _qwerty_sublabelkey_text_size;
            default:
                return (int)(mNormalKeyTextSize * 0.45f);
        }
    }

    @Override
    public float getMarginOffset(int keyType) {
        // The nine-key group gets 1.05; every other layout, including unknown ones, gets 1.1.
        switch (keyType) {
            case InputModeSwitcher.MODE_SKB_STROKE:
            case InputModeSwitcher.MODE_SKB_T9:
            case 1627521024:
            case InputModeSwitcher.MODE_SKB_HW:
                return 1.05f;
            default: return 1.1f;
        }
    }
}
