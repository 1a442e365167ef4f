/*
 * Personal-page bottom tab whose fragment is the MeFragment from com.account.ui.fragment, not the
 * one in this package. It keeps the views passed to both decorate methods. Only the normal view
 * receives later remote icon URLs, and red dot calls do nothing.
 */
package com.qualavel.client.fast.home;

import android.support.v4.app.Fragment;

import com.qualavel.client.fast.R;

public class MeTab implements IHomeTab {
    private HomeTabView homeTabView;
    private HomeTabView transHomeTabView;

    @Override
    public Fragment getFragment() {
        return new com.account.ui.fragment.MeFragment();
    }

    @Override
    public void decorateBottomTab(HomeTabView homeTabView) {
        this.homeTabView = homeTabView;
        homeTabView.setTabText("我");
        homeTabView.setTabTextStyle();
        // A resource icon also puts the view back in local mode.
        homeTabView.setTabIcon(R.drawable.sel_tab_me);
    }

    @Override
    public void decorateBottomTransTab(HomeTabView homeTabView) {
        this.transHomeTabView = homeTabView;
        homeTabView.setTabText("我");
        homeTabView.setTabTextTransStyle();
        homeTabView.setTransparentTabIcon(R.drawable.s_tab_me);
    }

    @Override
    public void setTabIcon(String selectedIconUrl, String defaultIconUrl) {
        // Before decorateBottomTab runs no view is held, so remote URLs are dropped.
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
