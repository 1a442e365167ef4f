/*
 * Supplies the savings-jar bottom tab: it builds a new SmartPigFragment on each getFragment call
 * and labels and styles the normal and transparent tab views. Only the normal view is later
 * updated with icons; both red-dot methods are empty.
 */
package com.qualavel.client.fast.home.pig;

import android.support.v4.app.Fragment;

import com.brinotia.jb.hybrids.ui.pig.SmartPigFragment;
import com.qualavel.client.fast.R;
import com.qualavel.client.fast.home.HomeTabView;
import com.qualavel.client.fast.home.IHomeTab;

public class SmartPigTab implements IHomeTab {
    public static final String NAME = "smartPig";

    private HomeTabView homeTabView;
    private HomeTabView transHomeTabView;


    @Override
    public Fragment getFragment() {
        return new SmartPigFragment();
    }

    @Override
    public void decorateBottomTab(HomeTabView tabView) {
        // Kept only for setTabIcon; calls made before this runs are skipped by the null check.
        this.homeTabView = tabView;
        tabView.setTabText("储蓄罐");
        tabView.setTabTextStyle();
        tabView.setTabIcon(R.drawable.sel_tab_smart_pig);
    }

    @Override
    public void decorateBottomTransTab(HomeTabView tabTransView) {
        // Stored, but no method in this class reads it again.
        this.transHomeTabView = tabTransView;
        tabTransView.setTabText("储蓄罐");
        tabTransView.setTabTextTransStyle();
        tabTransView.setTransparentTabIcon(R.drawable.s_tab_pig);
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

    }

    @Override
    public void setTransRedDotVisibilty(int tabCount, int position, boolean refresh) {

    }
}
