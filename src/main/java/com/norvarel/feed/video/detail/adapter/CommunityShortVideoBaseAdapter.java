/*
 * Adds navigation around a current position, the first visible row of a LinearLayoutManager, and
 * gives subclasses hooks for the player container, control view and view lookup, which return null
 * here. Previous, current and next models are read relative to that position.
 */
package com.norvarel.feed.video.detail.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvarel.feed.video.detail.model.ShortVideoItemModel;

import java.util.List;

public class CommunityShortVideoBaseAdapter extends BaseMultiItemQuickAdapter<ShortVideoItemModel, BaseViewHolder> {
    public CommunityShortVideoBaseAdapter(List<ShortVideoItemModel> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShortVideoItemModel item) {

    }

    public ShortVideoItemModel getPreModel() {
        final int pos = getCurrentPosition() - 1;
        return pos >= 0 ? getItem(pos) : null;
    }

    /**
     * With no known position, -1 + 1 gives 0, so the first item is returned.
     */
    public ShortVideoItemModel getNextModel() {
        final int pos = getCurrentPosition() + 1;
        return pos < getItemCount() ? getItem(pos) : null;
    }

    public ShortVideoItemModel getCurrentModel() {
        final int currentPosition = getCurrentPosition();
        return currentPosition >= 0 ? getItem(currentPosition) : null;
    }

    public ViewGroup getControlView() {
        return null;
    }

    public ViewGroup getPlayerContainer() {
        return null;
    }

    public View getViewById(int id) {
        return null;
    }

    public int getCurrentPosition() {
        // -1 when not attached or the layout manager is not linear; positions count header rows.
        if (getRecyclerView() != null) {
            RecyclerView.LayoutManager recyclerLayoutManager = getRecyclerView().getLayoutManager();
            if (recyclerLayoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerLayoutManager;
                return layoutManager.findFirstVisibleItemPosition();
            }
        }
        return -1;
    }
}
