/*
 * Horizontal strip of category titles, built in code as a RecyclerView inside this skinnable
 * layout. FootbarAdapter keeps the selected tab in a SparseBooleanArray with at most one true
 * entry and paints each title with a selected or normal background from the current skin. A tap
 * first updates that selection and selectedPosition, then passes view, position and item to the
 * listener set through setOnItemClickListener. setData replaces the tabs, and flushView and
 * applySkin rebind them so that skin colours are read again.
 */
package com.fennetec.extend.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import com.fennetec.extend.R;
import com.fennetec.extend.model.bean.BottomEmotionItem;

import common.support.base.adapter.BaseRecyclerAdapter;
import common.support.base.adapter.MsBaseRecycleAdapter;

import java.util.List;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatLinearLayout;

public class EmotionFootbarWidget extends SkinCompatLinearLayout {

    private RecyclerView recyclerView;
    private FootbarAdapter footbarAdapter;

    private BaseRecyclerAdapter.OnItemClickListener itemClickListener;

    /**
     * Starts at 0, so the first tab is shown selected before any tap; setData resets neither this
     * nor the adapter's selection.
     */
    private int selectedPosition = 0;

    public EmotionFootbarWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        this.addView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        footbarAdapter = new FootbarAdapter(getContext(), R.layout.item_footbar_title);
        recyclerView.setAdapter(footbarAdapter);

        footbarAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                // Selection and selectedPosition are updated before the outer listener runs.
                footbarAdapter.updateItemSelectStatus(position);
                selectedPosition = position;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position, data);
                }
            }
        });
        // Marks tab 0 before any data arrives, so when setData fills the list the first title
        // binds as selected.
        footbarAdapter.updateItemSelectStatus(selectedPosition);

        this.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.sk_expre_emoji_foot_item_normal_color));

    }

    @Override
    public void applySkin() {
        super.applySkin();
        this.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.sk_expre_emoji_foot_item_normal_color));
        if (footbarAdapter != null) {
            // Detaching and reattaching the adapter and layout manager clears the laid-out views.
            // Every holder is then bound again and rebuilds its drawables with the new skin
            // colours.
            recyclerView.setAdapter(null);
            recyclerView.setLayoutManager(null);
            recyclerView.setAdapter(footbarAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            footbarAdapter.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setData(List<BottomEmotionItem> data) {

        if (null != footbarAdapter) {
            footbarAdapter.setNewData(data);
        }
    }

    class FootbarAdapter extends MsBaseRecycleAdapter<BottomEmotionItem> {

        public FootbarAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void bindEvent(RecyclerView.ViewHolder holder, int position, Object data) {

        }

        @Override
        public void bindView(RecyclerView.ViewHolder holder, int position, Object data) {
            BottomEmotionItem bottomEmotionItem = (BottomEmotionItem) data;
            ((FootbarViewHolder) holder).bindData(bottomEmotionItem, position);
        }

        @Override
        public BaseHolder setViewHolder(View convertView, int viewType) {
            return new FootbarViewHolder(convertView);
        }

        class FootbarViewHolder extends BaseHolder {

            private final TextView tvAlbumTitle;

            public FootbarViewHolder(View convertView) {
                super(convertView);
                tvAlbumTitle = convertView.findViewById(R.id.tvAlbumTitle);
            }

            public void bindData(BottomEmotionItem bottomEmotionItem, int position) {
                tvAlbumTitle.setText(bottomEmotionItem.getText());
                // Selection comes from the adapter's array, not from the item, so it follows the
                // position across rebinds.
                tvAlbumTitle.setSelected(sSelectedItems.get(position, false));

                // Colours are read from SkinCompatResources at each bind, so a rebind is enough to
                // pick up a skin change.
                int stateNormalColor = SkinCompatResources.getColor(itemView.getContext(), R.color.sk_expre_emoji_foot_item_normal_color);
                ColorDrawable normalDrawable = new ColorDrawable(stateNormalColor); //normal时需要显示的颜色

                int stateSelectColor = SkinCompatResources.getColor(itemView.getContext(), R.color.sk_expre_emoji_foot_item_select_color);
                ColorDrawable selectColorDrawable = new ColorDrawable(stateSelectColor);

                StateListDrawable drawableStates = new StateListDrawable();
                // StateListDrawable uses the first entry that matches, and the empty state set
                // matches every state. The selected entry must therefore come first, or the
                // selected colour would never show.
                drawableStates.addState(new int[]{android.R.attr.state_selected}, selectColorDrawable);
                drawableStates.addState(new int[]{}, normalDrawable);

                tvAlbumTitle.setBackground(drawableStates);
                tvAlbumTitle.setTextColor(SkinCompatResources.getColor(itemView.getContext(), R.color.sk_expre_emoji_foot_item_txt_color));
            }
        }

        private final SparseBooleanArray sSelectedItems = new SparseBooleanArray();

        /**
         * Replaces the adapter's inherited list with the given items. The selection array is kept,
         * so the previously selected index stays highlighted.
         */
        public void setNewData(List<BottomEmotionItem> datas) {
            mDatas.clear();
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }

        public void updateItemSelectStatus(int position) {

            // Tapping the tab that is already selected changes nothing and triggers no refresh.
            // Any other tap clears the old entry, so only one index stays true.
            if (!sSelectedItems.get(position, false)) {
                sSelectedItems.clear();
                sSelectedItems.put(position, true);
                notifyDataSetChanged();
            }

        }
    }

    public void flushView() {
        // Rebinds every tab, so each recomputes its colours and selection.
        footbarAdapter.notifyDataSetChanged();
    }
}
