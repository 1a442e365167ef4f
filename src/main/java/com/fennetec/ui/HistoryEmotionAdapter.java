/*
 * Adapter for history items: each holder inflates history_emotion_item and keeps its NetImageView
 * for binding.
 */
package com.fennetec.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennetec.R;

import common.support.thrid.img.widget.NetImageView;

public class HistoryEmotionAdapter extends RecyclerView.Adapter<HistoryEmotionAdapter.HistoryEmotionHolder> {


    @Override
    public HistoryEmotionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent, so the layout_ attributes on the item root are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_emotion_item,
                parent, false);
        return new HistoryEmotionHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryEmotionHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Looks the image view up once per holder, so binding can reuse it each time RecyclerView
     * recycles the holder.
     */
    class HistoryEmotionHolder extends RecyclerView.ViewHolder {
        NetImageView imageView = null;

        public HistoryEmotionHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.history_emotion_item);
        }
    }
}
