/*
 * Supplies the library's load-more footer with this module's layout and the view ids it shows
 * while loading, after a failed load, and once nothing more remains.
 */
package com.norvarel.feed.video.collectionTab.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.norvarel.feed.video.R;

public class MyLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.feed_common_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.loadmore_loading_layout;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.loadmore_load_fail_icon;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.loadmore_load_status_text;
    }
}
