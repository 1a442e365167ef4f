/*
 * Shows a grid of emotion images from the base adapter's mDatas list. setNewData swaps the
 * contents. Each cell loads its image URL and hides the audit label, and bindEvent attaches no
 * click handling.
 */
package com.fennetec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fennetec.R;
import com.fennetec.modle.bean.EmotionBean;

import common.support.base.adapter.MsBaseRecycleAdapter;
import common.support.thrid.img.widget.NetImageView;

import java.util.List;

/**
 * Grid of the emotions of one album (or of the recently used ones); a tap reports the emotion.
 */
public class EmotionAlbumDetailAdapter extends MsBaseRecycleAdapter<EmotionBean> {

    public EmotionAlbumDetailAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    /** Replaces the emotions shown. */
    public void setNewData(List<EmotionBean> list) {
        mDatas.clear();
        // A null list leaves the grid empty.
        if (list != null) {
            mDatas.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseHolder setViewHolder(View convertView, int viewType) {
        // The holder needs no cached views, because bindView looks them up on each bind.
        return new BaseHolder(convertView);
    }

    @Override
    public void bindView(RecyclerView.ViewHolder holder, int position, Object data) {
        NetImageView image = holder.itemView.findViewById(R.id.collect_emotion_item);
        image.displayHolderImage(((EmotionBean) data).getUrl(), R.color.white, R.color.white);
        // The cell's audit label stays hidden for every emotion here.
        holder.itemView.findViewById(R.id.audit_text).setVisibility(View.GONE);
    }

    @Override
    public void bindEvent(RecyclerView.ViewHolder holder, int position, Object data) {
    }
}
