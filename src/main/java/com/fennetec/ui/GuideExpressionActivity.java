/*
 * Activity on BaseActivity with no title bar and not full screen; getContentView returns 0 instead
 * of a layout id, and its setup and title-bar click hooks are empty.
 */
package com.fennetec.ui;

import common.support.base.BaseActivity;

public class GuideExpressionActivity extends BaseActivity {
    @Override
    public int getContentView() {
        return 0;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public boolean hasTitleBarLeftBtn() {
        return false;
    }

    @Override
    public boolean hasTitleBarRightBtn() {
        return false;
    }

    @Override
    public boolean needFullScreen() {
        return false;
    }

    @Override
    public void titleBarLeftClick() {

    }

    @Override
    public void titleBarRightClick() {

    }
}
