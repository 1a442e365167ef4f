/*
 * Activity that returns 0 from getContentView, disables the title bar, both title buttons and full
 * screen, and leaves its click and init hooks empty.
 */
package com.brinotia.jb.hybrids;

import common.support.base.BaseActivity;

public class TestHybrids extends BaseActivity {

    @Override
    public int getContentView() {
        return 0;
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

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }
}
