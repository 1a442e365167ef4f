/*
 * Shows the two switches of the screen titled 五笔输入 and writes each flip straight to SPUtils: the
 * first under KEY_SETTING_SWITCH_WB_CODE_TOAST and the second under
 * KEY_SETTING_SWITCH_WB_AND_PINYIN, both on by default. initData relies on initViews having
 * already found both buttons.
 */
package com.qualavel.client.ui.setting;

import com.brinotia.inputmethod.R;

import common.support.base.BaseActivity;
import common.support.base.BaseApp;
import common.support.utils.SPUtils;
import common.support.widget.AppToggleButton;

/**
 * 五笔其他设置
 */
public class WbSettingActivity extends BaseActivity {

    private AppToggleButton mAppToggleButtonFirst;
    private AppToggleButton mAppToggleButtonSecond;

    @Override
    public int getContentView() {
        return R.layout.activity_wb_setting;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public boolean needFullScreen() {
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
    public void titleBarLeftClick() {
        finish();
    }

    @Override
    public void titleBarRightClick() {

    }

    @Override
    public void initViews() {
        setTitleText("五笔输入");
        mAppToggleButtonFirst = findViewById(R.id.toggleVibration_first);
        mAppToggleButtonSecond = findViewById(R.id.toggleVibration);
    }

    @Override
    public void initData() {
        // Stored values are applied before the listeners are attached, so the initial setChecked
        // calls have no listener of this class to trigger.
        boolean wbSwitch = (Boolean) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_SWITCH_WB_CODE_TOAST", true);
        mAppToggleButtonFirst.setChecked(wbSwitch);
        boolean wbPinyin = (Boolean) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_SWITCH_WB_AND_PINYIN", true);
        mAppToggleButtonSecond.setChecked(wbPinyin);
        // Each listener stores the new state at once, so there is no separate save step when
        // leaving the screen.
        mAppToggleButtonFirst.setOnCheckedChangeListener((button, isChecked) ->
                SPUtils.put(BaseApp.getContext(), "KEY_SETTING_SWITCH_WB_CODE_TOAST", isChecked));

        mAppToggleButtonSecond.setOnCheckedChangeListener((button, isChecked) ->
                SPUtils.put(BaseApp.getContext(), "KEY_SETTING_SWITCH_WB_AND_PINYIN", isChecked));
    }
}
