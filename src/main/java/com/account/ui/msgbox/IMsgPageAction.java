/*
 * Describes one message-box tab: its fragment, its name, and how its bottom tab is styled.
 */
package com.account.ui.msgbox;

import android.support.v4.app.Fragment;

public interface IMsgPageAction {
    Fragment createPage();
    Fragment getFragment();
    String getName();
    void decorateBottomTab(MessageTabView tabView, boolean isCurrent);
}
