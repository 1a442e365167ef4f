/*
 * Handwriting keyboard settings screen with one toggle that mirrors the preference
 * KEY_SETTING_SWITCH_HW_SHOW_PINYIN_TOAST stored through SPUtils.
 */
package com.qualavel.client.ui.setting;

import com.brinotia.inputmethod.R;

import common.support.base.BaseActivity;
import common.support.base.BaseApp;
import common.support.utils.SPUtils;
import common.support.widget.AppToggleButton;

/**
 * 手写键盘设置
 */
public class HWSettingActivity extends BaseActivity {
    private AppToggleButton mAppToggleButton;

    @Override
    public int getContentView() {
        return R.layout.activity_hw_setting;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public boolean hasTitleBarLeftBtn() {
        return true;
    }

    @Override
    public boolean hasTitleBarRightBtn() {
        return false;
    }

    @Override
    public void titleBarRightClick() {

    }

    @Override
    public void titleBarLeftClick() {
        finish();
    }

    @Override
    public void initViews() {
        setTitleText("手写设置");

        mAppToggleButton = (AppToggleButton) findViewById(R.id.toggleVibration_first);

        // A missing preference reads as true, so the toggle starts on when nothing was saved; the
        // cast requires the stored value to be a Boolean.
        boolean isShowPinyin = (boolean) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_SWITCH_HW_SHOW_PINYIN_TOAST",true);
        mAppToggleButton.setChecked(isShowPinyin);

        // Each change is written at once, with no save step; the listener is attached after
        // setChecked, so the initial state does not trigger a write.
        mAppToggleButton.setOnCheckedChangeListener((button, checked) -> {
            SPUtils.put(BaseApp.getContext(), "KEY_SETTING_SWITCH_HW_SHOW_PINYIN_TOAST", checked);
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean needFullScreen() {
        return true;
    }
}
