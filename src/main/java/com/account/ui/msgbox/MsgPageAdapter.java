/*
 * Pager adapter over a list of IMsgPageAction entries. setData replaces the list and notifies the
 * pager, getItem asks the entry at that position to build its fragment, and getMessagePages
 * returns the entry itself, for example for tab decoration.
 */
package com.account.ui.msgbox;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MsgPageAdapter extends FragmentPagerAdapter {
    private List<IMsgPageAction> mFragmentList = new ArrayList<>();

    public MsgPageAdapter(FragmentManager childFragmentManager) {
        super(childFragmentManager);
    }

    public void setData(List<IMsgPageAction> datas) {
        mFragmentList.clear();
        // A null list leaves the pager empty instead of failing.
        if (datas != null) {
            mFragmentList.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public IMsgPageAction getMessagePages(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public Fragment getItem(int i) {
        // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment yet for
        // that position, so createPage is not run on every page switch.
        return mFragmentList.get(i).createPage();
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
