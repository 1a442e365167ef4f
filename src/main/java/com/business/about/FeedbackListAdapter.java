/*
 * Binds feedback image items into square grid cells whose side is the width passed to the
 * constructor. An item flagged as the add slot shows only the add view. Every other item loads its
 * URL at that size and shows a delete control, whose taps BaseQuickAdapter reports to its
 * child-click listener.
 */
package com.business.about;

import android.view.View;
import android.view.ViewGroup;

import com.business.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import common.support.model.feedback.FeedbackImgItem;
import common.support.thrid.img.widget.NetImageView;
import common.support.utils.UIUtils;

public class FeedbackListAdapter extends BaseQuickAdapter<FeedbackImgItem, BaseViewHolder> {
    private float width;
    private int itemGapPx = UIUtils.dipToPx(8);

    public FeedbackListAdapter(float itemWidth) {
        super(R.layout.listitem_feedback);
        this.width = itemWidth;
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackImgItem item) {
        if (item == null) {
            return;
        }
        View root = helper.getView(R.id.rootContent);
        // The layout params are replaced on every bind, so a recycled cell always gets the current
        // size. The float width is truncated, so 200.7 becomes a 200 by 200 pixel cell.
        root.setLayoutParams(new ViewGroup.LayoutParams((int) width, (int) width));
        if (item.isAdd()) {
            helper.setVisible(R.id.img, false);
            helper.setGone(R.id.doDelete, false);
            helper.setGone(R.id.add, true);
            // The add slot returns before the delete click is registered, so only image cells
            // report delete taps.
            return;
        } else {
            helper.setVisible(R.id.img, true);
            helper.setGone(R.id.doDelete, true);
            helper.setGone(R.id.add, false);
            NetImageView img = helper.getView(R.id.img);
            img.display(item.getUrl(), (int) width, (int) width);
        }
        helper.addOnClickListener(R.id.doDelete);
    }
}
