package com.business.about;

import android.view.View;

import com.business.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Row of report categories; exactly one is selected (the first at start), a tap selects another.
 */
public class FeedTypeListAdapter extends BaseQuickAdapter<FeedType, BaseViewHolder> {
    private int selectedPosition = 0;

    public FeedTypeListAdapter() {
        super(R.layout.listitem_feed_type);
        setOnItemClickListener((adapter, view, position) -> {
            selectedPosition = position;
            notifyDataSetChanged();
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedType item) {
        View name = helper.getView(R.id.tvFeedType);
        helper.setText(R.id.tvFeedType, item.getName());
        name.setSelected(getData().indexOf(item) == selectedPosition);
    }

    /** The id of the selected category. */
    public int getCurSelectItem() {
        return selectedPosition < getData().size() ? getData().get(selectedPosition).getId() : 0;
    }
}
