/*
 * Supplies the short-video bottom tab: it builds a new ShortXVideoFragment on each getFragment
 * call and labels and styles the normal and transparent tab views. Only the normal view is later
 * given remote icons, and red-dot updates are ignored on both views.
 */
package com.qualavel.client.fast.home.shortvieo;

import android.support.v4.app.Fragment;

import com.qualavel.client.fast.R;
import com.qualavel.client.fast.home.HomeTabView;
import com.qualavel.client.fast.home.IHomeTab;

public class ShortVideoTab implements IHomeTab {

    public static final String NAME = "shortVideo";

    private HomeTabView homeTabView;
    private HomeTabView transHomeTabView;

    @Override
    public Fragment getFragment() {
        return new ShortXVideoFragment();
    }

    @Override
    public void decorateBottomTab(HomeTabView tabView) {
        // Saved for setTabIcon. If the tab has not been decorated yet, icon updates are skipped by
        // the null check.
        this.homeTabView = tabView;
        tabView.setTabText("短视频");
        tabView.setTabTextStyle();
        tabView.setTabIcon(R.drawable.sel_tab_short_video);
    }

    @Override
    public void decorateBottomTransTab(HomeTabView tabTransView) {
        // Stored, but never read again in this class.
        this.transHomeTabView = tabTransView;
        tabTransView.setTabText("短视频");
        tabTransView.setTabTextTransStyle();
        tabTransView.setTransparentTabIcon(R.drawable.s_tab_video);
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
