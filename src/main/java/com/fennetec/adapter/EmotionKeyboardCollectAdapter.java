/*
 * Grid adapter over its own emotion list. refreshData replaces the list or appends a page. Each
 * bind loads the image and shows the audit label only for pending emotions when the adapter's type
 * is 1. It also wires a tap that passes the emotion, its current position, URL and image id to the
 * listener.
 */
package com.fennetec.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennetec.R;
import com.fennetec.modle.bean.EmotionBean;

import common.support.thrid.img.widget.NetImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the keyboard collection panel: collected emotions (type 0) or the user's own (type 1,
 * which also marks those still under review). A tap hands the emotion to the listener.
 */
public class EmotionKeyboardCollectAdapter extends RecyclerView.Adapter<EmotionKeyboardCollectAdapter.Holder> {
    /**
     * Fixed at construction; only type 1 enables the audit label.
     */
    private final int type;
    private final List<EmotionBean> data = new ArrayList<>();
    private OnEmotionListener onEmotionListener;

    public interface OnEmotionListener {
        void onEmotionClick(EmotionBean emotion, int position, String url, String imgId);
    }

    public interface OnAddClickListener {
        void onAddClick();
    }

    public EmotionKeyboardCollectAdapter(int type) {
        this.type = type;
    }

    public void setOnEmotionListener(OnEmotionListener listener) {
        onEmotionListener = listener;
    }

    /** isRefresh replaces the list, otherwise the page is appended. */
    public void refreshData(List<EmotionBean> list, boolean isRefresh) {
        // Refresh clears the list first; otherwise the new page is appended after the rows already
        // shown. A null list adds nothing.
        if (isRefresh) {
            data.clear();
        }
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect_emotion, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        EmotionBean bean = data.get(position);
        holder.image.displayHolderImage(bean.getUrl(), R.color.white, R.color.white);
        // Visibility is set in both directions on every bind, because recycled holders keep the
        // last visibility.
        holder.audit.setVisibility(type == 1 && bean.isAuditPending() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (onEmotionListener != null) {
                // getAdapterPosition is read at tap time, so it reflects moves since binding. It
                // is -1 (NO_POSITION) when the holder no longer has an adapter position, while the
                // emotion passed is the one captured at bind.
                onEmotionListener.onEmotionClick(bean, holder.getAdapterPosition(), bean.getUrl(), bean.getImgId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks the two views up once so that later binds reuse them.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final NetImageView image;
        final TextView audit;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.collect_emotion_item);
            audit = itemView.findViewById(R.id.audit_text);
        }
    }
}
