/*
 * Settings tab backed by SettingFragment, with a fixed label and a local selector icon in normal
 * mode. Every method except getFragment, decorateBottomTab and getName is empty. In transparent
 * mode its HomeTabView stays unstyled, and remote icons and red dots are ignored.
 */
package com.qualavel.client.fast.home;

import android.support.v4.app.Fragment;

import com.qualavel.client.fast.R;
import com.qualavel.client.fast.setting.SettingFragment;

public class SettingsTab implements IHomeTab {
    @Override
    public Fragment getFragment() {
        return new SettingFragment();
    }

    @Override
    public void decorateBottomTab(HomeTabView homeTabView) {
        homeTabView.setTabText("设置");
        // The view is not stored, so later icon or red dot updates cannot reach it.
        homeTabView.setTabIcon(R.drawable.sel_tab_settings);
    }

    @Override
    public void decorateBottomTransTab(HomeTabView homeTabView) {

    }

    @Override
    public void setTransRedDotVisibilty(int visibility, int bgRes, boolean bubbleIsAnimation) {

    }

    @Override
    public void setTabIcon(String selectedIconUrl, String defaultIconUrl) {

    }

    @Override
    public void setRedDotVisibility(int visibility, int bgRes, boolean bubbleIsAnimation) {

    }

    @Override
    public String getName() {
        return "settings";
    }
}
