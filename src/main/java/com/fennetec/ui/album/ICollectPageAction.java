/*
 * Describes one collect tab: its name, creating and fetching its fragment, and decorating its tab
 * view.
 */
package com.fennetec.ui.album;

import android.support.v4.app.Fragment;

public interface ICollectPageAction {

    public String getName();

    public Fragment createPage();

    public Fragment getFragment();

    void decorateBottomTab(CollectTabView customView, boolean isSelected);
}
