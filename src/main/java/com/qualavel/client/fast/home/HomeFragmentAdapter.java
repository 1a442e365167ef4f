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
    private long baseId = 0;

    public HomeFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setUpTabs(List<Fragment> tabs) {
        baseId += fragments.size();
        fragments.clear();
        fragments.addAll(tabs);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return baseId + position;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
