/*
 * Backs a fragment pager with a list of ICollectPageAction entries, and getItem asks each entry to
 * build its page Fragment. setData copies the given entries, treating null as empty, and then
 * notifies the pager. getCollectPage lets callers reach the entry at a given position.
 */
package com.fennetec.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fennetec.ui.album.ICollectPageAction;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc : 收藏表情adapter
 */
public class CollectPageAdapter extends FragmentPagerAdapter
{
    private List<ICollectPageAction> mFragmentList=new ArrayList<>();

    public CollectPageAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<ICollectPageAction> data) {
        mFragmentList.clear();
        if (data != null) {
            mFragmentList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public ICollectPageAction getCollectPage(int pos) {
        return mFragmentList.get(pos);
    }

    @Override public Fragment getItem(int i) {
        // FragmentPagerAdapter only calls getItem when the FragmentManager has no fragment stored
        // for this position, so createPage runs once per position until that fragment is removed.
        return mFragmentList.get(i).createPage();
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

}
