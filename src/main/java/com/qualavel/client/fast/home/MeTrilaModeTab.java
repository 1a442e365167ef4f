/*
 * Personal tab returning this package's MeFragment. Only normal decoration is implemented.
 * Transparent decoration and both red dot methods do nothing, and remote icons reach only the view
 * stored by decorateBottomTab.
 */
package com.qualavel.client.fast.home;

import android.support.v4.app.Fragment;

import com.qualavel.client.fast.R;

public class MeTrilaModeTab implements IHomeTab {
    private HomeTabView homeTabView;

    @Override
    public Fragment getFragment() {
        return new MeFragment();
    }

    @Override
    public void decorateBottomTab(HomeTabView homeTabView) {
        this.homeTabView = homeTabView;
        // No text style is applied here, so the label keeps its layout appearance.
        homeTabView.setTabText("我");
        homeTabView.setTabIcon(R.drawable.sel_tab_me);
    }

    @Override
    public void decorateBottomTransTab(HomeTabView homeTabView) {

    }

    @Override
    public void setTabIcon(String selectedIconUrl, String defaultIconUrl) {
        if (homeTabView != null) {
            homeTabView.setTabIcon(selectedIconUrl, defaultIconUrl);
        }
    }

    @Override
    public void setRedDotVisibility(int visibility, int bgRes, boolean bubbleIsAnimation) {

    }

    @Override
    public void setTransRedDotVisibilty(int visibility, int bgRes, boolean bubbleIsAnimation) {

    }

    @Override
    public String getName() {
        return "me";
    }
}
