/*
 * Supplies the album tab of the collect screen: createPage builds and keeps the
 * AlbumCollectFragment that getFragment returns later, and decorateBottomTab styles a
 * CollectTabView for selected or unselected.
 */
package com.fennetec.ui.album;

import android.support.v4.app.Fragment;

public class AlbumCollectPage implements ICollectPageAction {

    private AlbumCollectFragment albumCollectFragment;
    private String name = "表情专辑";

    @Override
    public Fragment createPage() {
        albumCollectFragment = new AlbumCollectFragment();
        return albumCollectFragment;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void decorateBottomTab(CollectTabView tabView, boolean isSelect) {
        tabView.setTabText(name);
        tabView.setSelected(isSelect);
        tabView.setTabTextSize(isSelect ? 16f : 14f);
        tabView.isShowIndicator(isSelect);
    }

    @Override
    public Fragment getFragment() {
        // Returns null until createPage has run.
        return albumCollectFragment;
    }
}
