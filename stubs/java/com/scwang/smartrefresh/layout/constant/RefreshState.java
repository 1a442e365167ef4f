/* Stand-in for SmartRefreshLayout 1.x (not served): the states of a pull-to-refresh / pull-to-load layout. */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, PullUpToLoad, ReleaseToLoad, Loading
}
