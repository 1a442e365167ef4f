/*
 * Shows the portrait choices and tracks one selected portrait by reference. setData chooses the
 * one in use as the starting selection. A tap moves the selection only to a portrait the user has
 * obtained, and getSelectedItem hands the choice to the caller.
 */
package com.account.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.account.R;
import com.account.modle.PortraitIdListResponse;

import common.support.thrid.img.widget.NetImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of portraits to choose from. The one in use starts selected; a tap selects a portrait the
 * user has obtained (obtainStatus 1), while one not yet obtained shows how to get it.
 */
public class UserImageAdapter extends RecyclerView.Adapter<UserImageAdapter.Holder> {
    private final Context context;
    private final List<PortraitIdListResponse.PortraitId> data = new ArrayList<>();
    /**
     * Null when no portrait in the data is in use and none has been tapped yet.
     */
    private PortraitIdListResponse.PortraitId selectedItem;

    public UserImageAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PortraitIdListResponse.PortraitId> list) {
        data.clear();
        data.addAll(list);
        // The old selection is cleared, because it belongs to the previous list.
        selectedItem = null;
        for (PortraitIdListResponse.PortraitId item : data) {
            // If several items have useStatus 1, the last of them becomes the selection.
            if (item.useStatus == 1) {
                selectedItem = item;
            }
        }
        notifyDataSetChanged();
    }

    public PortraitIdListResponse.PortraitId getSelectedItem() {
        return selectedItem;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.account_item_user_image, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PortraitIdListResponse.PortraitId item = data.get(position);
        holder.ivImage.display(item.imageUrl);
        // Portraits not yet obtained are drawn at 40% opacity.
        holder.ivImage.setAlpha(item.obtainStatus == 1 ? 1f : 0.4f);
        // For a portrait not yet obtained with a non-empty getCondition, that text is shown in
        // place of the name.
        holder.tvName.setText(item.obtainStatus == 1 || TextUtils.isEmpty(item.getCondition) ? item.name : item.getCondition);
        holder.ivSelected.setVisibility(item == selectedItem ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // Taps on a portrait not yet obtained, or on the one already selected, change nothing.
            if (item.obtainStatus == 1 && item != selectedItem) {
                selectedItem = item;
                // The whole list is redrawn so the old selection loses its mark and the new one
                // gains it.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final NetImageView ivImage;
        final TextView tvName;
        final View ivSelected;

        Holder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivUserImage);
            tvName = itemView.findViewById(R.id.tvUserImageName);
            ivSelected = itemView.findViewById(R.id.ivUserImageSelected);
        }
    }
}
