/*
 * Shows a list of strings as rows, each with a text view and a delete icon, and keeps them in the
 * base adapter's mDatas list. Callers fill it through setData, which replaces the whole list and
 * redraws. They learn of delete taps through the ItemDeleteListener set with
 * setOnItemDeleteListener. The adapter never removes a row itself and leaves that to the listener.
 */
package com.qualavel.client.pinyin.widiget.popwindows.chipboard;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.inputmethod.R;

import common.support.base.adapter.MsBaseRecycleAdapter;

import java.util.List;

public class NoFoldingAdapter extends MsBaseRecycleAdapter<String> {

    private Context mContent;

    private ItemDeleteListener itemDeleteListener;

    public NoFoldingAdapter(Context context, int layoutId) {
        super(context, layoutId);
        mContent = context;
    }

    /**
     * Clears the list first, so repeated calls replace the contents rather than append to them; an
     * empty list leaves the adapter empty.
     */
    public void setData(List<String> chipboardModelList) {
        mDatas.clear();
        mDatas.addAll(chipboardModelList);
        notifyDataSetChanged();
    }

    public void setOnItemDeleteListener(ItemDeleteListener itemDeleteListener) {
        this.itemDeleteListener = itemDeleteListener;
    }

    @Override
    public BaseHolder setViewHolder(View view, int viewType) {
        return new ContentHolder(view);
    }

    @Override
    public void bindView(RecyclerView.ViewHolder holder, int position, Object data) {
        if (holder instanceof ContentHolder) {
            final String chipboardModel = mDatas.get(position);
            ContentHolder contentHolder = (ContentHolder) holder;
            contentHolder.contentText.setText(chipboardModel);
            // The tap reports the position and text that were captured when this row was bound;
            // with no listener set it does nothing.
            contentHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != itemDeleteListener){
                        itemDeleteListener.OnItemDelete(position,chipboardModel);
                    }
                }
            });
        }
    }

    @Override
    public void bindEvent(RecyclerView.ViewHolder holder, int position, Object data) {

    }

    /**
     * Keeps the row's text and delete views so bindView does not look them up again on each bind.
     */
    class ContentHolder extends BaseHolder {

        private TextView contentText;
        private ImageView delete;

        public ContentHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.no_folding_item_text);
            delete = itemView.findViewById(R.id.no_folding_item_delete);
        }
    }

    public interface ItemDeleteListener {
        void OnItemDelete(int position, String deleteClipboardModel);
    }
}
