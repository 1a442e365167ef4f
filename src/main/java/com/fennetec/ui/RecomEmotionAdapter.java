/*
 * Adapter type set on RecomEmotionFragment's grid, with a holder that only hands its item view to
 * RecyclerView.ViewHolder.
 */
package com.fennetec.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class RecomEmotionAdapter extends RecyclerView.Adapter<RecomEmotionAdapter.RecomEmotionHolder> {
    @Override
    public RecomEmotionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecomEmotionHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    class RecomEmotionHolder extends RecyclerView.ViewHolder {

        public RecomEmotionHolder(View itemView) {

            super(itemView);
        }
    }
}
