/* Stand-in for BaseRecyclerViewAdapterHelper 2.9 (not served): describes a load-more footer layout and the views that show its loading, failed and ended states. */
package com.chad.library.adapter.base.loadmore;

public abstract class LoadMoreView {
    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
