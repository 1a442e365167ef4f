/*
 * Renders album title tabs, with at most one tab selected at a time. Selection is kept by row
 * position in sSelectedItems, apart from the album list. updateItemSelectStatus and clearStatus
 * change that map and rebind every row. bindData then reads the map to set each TextView's
 * selected state, which picks a skin-aware background color from a StateListDrawable built on
 * every bind.
 */
package com.fennetec.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import com.fennetec.R;
import com.fennetec.modle.response.EmotionAlbumData;

import common.support.base.adapter.MsBaseRecycleAdapter;

import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class AlbumTitleAdapter extends MsBaseRecycleAdapter<EmotionAlbumData> {

    /**
     * This maps row position to a selected flag, and the update methods leave at most one entry
     * true. Keys are positions, so replacing the data through setDatas does not move or clear
     * them.
     */
    SparseBooleanArray sSelectedItems = new SparseBooleanArray();

    public AlbumTitleAdapter(Context context, int itemLayoutRes) {
        super(context, itemLayoutRes);
    }

    /**
     * The cast means callers must pass an ArrayList, or a ClassCastException is thrown. Any
     * existing selection is kept.
     */
    public void setDatas(List<EmotionAlbumData> datas) {
        mDatas.clear();
        addDatas((ArrayList<EmotionAlbumData>) datas);
    }


    @Override
    public BaseHolder setViewHolder(View convertView, int viewType) {
        return new AlbumTitleItemViewHolder(convertView);
    }

    @Override
    public void bindView(RecyclerView.ViewHolder holder, int position, Object item) {
        // The bean is taken from mDatas by position; the item argument is ignored.
        EmotionAlbumData bean = mDatas.get(position);
        AlbumTitleItemViewHolder emotionItemViewHolder = (AlbumTitleItemViewHolder) holder;
        emotionItemViewHolder.bindData(bean, position);
    }

    @Override
    public void bindEvent(RecyclerView.ViewHolder holder, int position, Object item) {
    }

    class AlbumTitleItemViewHolder extends BaseHolder {
        TextView tvAlbumTitle;

        public AlbumTitleItemViewHolder(View view) {
            super(view);
            tvAlbumTitle = (TextView) view.findViewById(R.id.tvAlbumTitle);
        }

        public void bindData(EmotionAlbumData emotionAlbumData, int position) {
            tvAlbumTitle.setText(emotionAlbumData.albumName);
            tvAlbumTitle.setSelected(sSelectedItems.get(position, false));

            // Colors are read through SkinCompatResources on every bind, so rows that are rebound
            // after a skin change pick up the new colors. The selected state is added before the
            // empty state set because StateListDrawable uses the first match, and an empty set
            // matches any state.
            ColorDrawable colorDrawable = new ColorDrawable(
                    SkinCompatResources.getColor(itemView.getContext(), com.fennetec.extend.R.color.sk_expre_emoji_foot_item_normal_color));
            ColorDrawable selectDrawable = new ColorDrawable(
                    SkinCompatResources.getColor(itemView.getContext(), com.fennetec.extend.R.color.sk_expre_emoji_foot_item_select_color));

            StateListDrawable listDrawable = new StateListDrawable();
            listDrawable.addState(new int[] { android.R.attr.state_selected }, selectDrawable);
            listDrawable.addState(new int[] {  }, colorDrawable);
            tvAlbumTitle.setBackground(listDrawable);
            tvAlbumTitle.setTextColor(SkinCompatResources.getColor(itemView.getContext(), com.fennetec.extend.R.color.sk_expre_emoji_foot_item_txt_color));

        }
    }

    /**
     * Choosing a position that is already selected does nothing, so a tap never deselects.
     * Otherwise the old selection is cleared and the new one stored; for example, selecting 2
     * while 0 is selected leaves only 2 true.
     */
    public void updateItemSelectStatus(int position) {
        if (!sSelectedItems.get(position, false)) {
            sSelectedItems.clear();
            sSelectedItems.put(position, true);
            notifyDataSetChanged();
            return;
        }
    }



    /**
     * With no tab selected, the full rebind returns every background to the normal color.
     */
    public void clearStatus() {
        sSelectedItems.clear();
        notifyDataSetChanged();
    }
}
