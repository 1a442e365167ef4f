package com.qualavel.client.fast.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's pages: one fragment per bottom tab, in the tabs' order. setUpTabs replaces
 * the pages when the tabs are built again.
 */
public class HomeFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();

    public HomeFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setUpTabs(List<Fragment> tabs) {
        fragments.clear();
        fragments.addAll(tabs);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
