/*
 * Describes the interactive-messages tab: its title, a new InteractiveMsgFragment for the pager,
 * and how the tab looks when selected.
 */
package com.account.ui.msgbox;

import android.support.v4.app.Fragment;

public class InteractiveMsgPage implements IMsgPageAction {

    private String name = "互动消息";
    private InteractiveMsgFragment interactiveMsgFragment;

    @Override
    public Fragment createPage() {
        // Each call replaces the stored fragment, so getFragment returns the one created last, or
        // null before the first createPage.
        interactiveMsgFragment = new InteractiveMsgFragment();
        return interactiveMsgFragment;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void decorateBottomTab(MessageTabView tabLayout, boolean currSelected) {
        tabLayout.setTabText(name);
        tabLayout.setSelected(currSelected);
        tabLayout.isShowIndicator(currSelected);
    }

    @Override
    public Fragment getFragment() {
        return interactiveMsgFragment;
    }

}
