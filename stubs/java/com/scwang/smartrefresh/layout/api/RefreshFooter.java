/* Stand-in for SmartRefreshLayout 1.x (not served): a footer that shows whether more content can load. */
package com.scwang.smartrefresh.layout.api;

/**
 * A footer child of the refresh layout; a refresh starts the content over, and the layout tells
 * its footer that more can load again.
 */
public interface RefreshFooter {
    boolean setNoMoreData(boolean noMoreData);
}
