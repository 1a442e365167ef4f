/*
 * Supplies the welfare page to the home bottom bar: each getFragment call makes a new
 * WelfareFragment, and the two decorate methods give the normal and transparent bars the same
 * label with their own text style and icon resource.
 */
package com.qualavel.client.fast.home.welfare;

import android.support.v4.app.Fragment;

import com.brinotia.jb.hybrids.ui.welfare.WelfareFragment;
import com.qualavel.client.fast.R;
import com.qualavel.client.fast.home.HomeTabView;
import com.qualavel.client.fast.home.IHomeTab;

/**
 * Bottom-bar tab for the welfare web page. Red-dot calls are no-ops here.
 */
public class WelfareTab implements IHomeTab {

    public static final String NAME = "welfare";

    /**
     * Null until decorateBottomTab stores it; a later decorate call replaces it, so setTabIcon
     * acts on the most recently decorated view.
     */
    private HomeTabView homeTabView;

    @Override
    public Fragment getFragment() {
        return new WelfareFragment();
    }

    @Override
    public void decorateBottomTab(HomeTabView tabView) {
        this.homeTabView = tabView;
        tabView.setTabText("福利");
        tabView.setTabTextStyle();
        tabView.setTabIcon(R.drawable.sel_tab_welfare);
    }

    @Override
    public void decorateBottomTransTab(HomeTabView tabTransView) {
        // The transparent view is styled only here and is not stored, so nothing updates it
        // afterwards.
        tabTransView.setTabText("福利");
        tabTransView.setTabTextTransStyle();
        tabTransView.setTransparentTabIcon(R.drawable.s_tab_welfare);
    }

    /**
     * Does nothing until decorateBottomTab has stored the view. Only the normal bar gets remote
     * icons.
     */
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
    public void setRedDotVisibility(int visibility, int bgRes, boolean bubbleIsAnimation) {

    }

    @Override
    public void setTransRedDotVisibilty(int visibility, int bgRes, boolean bubbleIsAnimation) {

    }
}
