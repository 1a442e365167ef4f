/*
 * Tab entry for the system-notice page. It creates a CusSystemMsgFragment, keeps the last one
 * created, and styles its bottom tab with the name 系统消息 and the selected state.
 */
package com.account.ui.msgbox;

import android.support.v4.app.Fragment;

public class CusSystemMsgPage implements IMsgPageAction {

    private CusSystemMsgFragment cusSystemMsgFragment;

    private String name="系统消息";

    @Override
    public Fragment createPage() {
        cusSystemMsgFragment = new CusSystemMsgFragment();
        return cusSystemMsgFragment;
    }

    @Override
    public Fragment getFragment() {
        // Null until createPage has run.
        return cusSystemMsgFragment;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void decorateBottomTab(MessageTabView tabView, boolean isCurrent) {
        tabView.setTabText(getName());
        tabView.setSelected(isCurrent);
        tabView.isShowIndicator(isCurrent);
    }
}
