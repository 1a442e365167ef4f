/*
 * Supplies the bottom-navigation tab for the web-based earning page: each getFragment call builds
 * a new MakeMoneyWebFragment, and the decorate methods label and style the normal and transparent
 * tab views. Both views are kept, so later icon and red-dot updates reach the view that has
 * already been set up.
 */
package com.qualavel.client.fast.home.makemoney;

import android.support.v4.app.Fragment;

import com.brinotia.jb.hybrids.ui.MakeMoneyWebFragment;
import com.qualavel.client.fast.R;
import com.qualavel.client.fast.home.HomeTabView;
import com.qualavel.client.fast.home.IHomeTab;

public class MakeMoneyTab implements IHomeTab {

    public static final String NAME = "makeMoney";

    private HomeTabView homeTabView;
    private HomeTabView transHomeTabView;

    @Override
    public Fragment getFragment() {
        return new MakeMoneyWebFragment();
    }

    @Override
    public void decorateBottomTab(HomeTabView tabView) {
        // Kept so that setTabIcon and setRedDotVisibility can update this view later; until this
        // method runs, those calls do nothing.
        this.homeTabView = tabView;
        tabView.setTabText("赚钱");
        tabView.setTabTextStyle();
        tabView.setTabIcon(R.drawable.sel_tab_make_money);
    }

    @Override
    public void decorateBottomTransTab(HomeTabView tabTransView) {
        this.transHomeTabView = tabTransView;
        tabTransView.setTabText("赚钱");
        tabTransView.setTabTextTransStyle();
        tabTransView.setTransparentTabIcon(R.drawable.s_tab_money);
    }

    @Override
    public void setTabIcon(String unselectIcon, String selectedIcon) {
        if (homeTabView != null) {
            homeTabView.setTabIcon(unselectIcon, selectedIcon);
        }
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void setRedDotVisibility(int tabCount, int position, boolean refresh) {
        if (homeTabView != null) {
            homeTabView.setRedDotVisibility(tabCount, position, refresh);
        }
    }

    @Override
    public void setTransRedDotVisibilty(int tabCount, int position, boolean refresh) {
        if (transHomeTabView != null) {
            transHomeTabView.setRedDotVisibility(tabCount, position, refresh);
        }
    }
}
