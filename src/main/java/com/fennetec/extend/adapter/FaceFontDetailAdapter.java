/*
 * Displays face-font or emoji items in a RecyclerView, one TextView per item. setNewData copies
 * the items in and gives each a spanCount from its label length. It then walks the items row by
 * row so that each row's spans total four, and marks the last item of each full row with
 * isLineEnd; getSpanCount exposes the result per position. Taps go to the FaceFontItemListener
 * with the position and the item.
 */
package com.fennetec.extend.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennetec.extend.R;
import com.fennetec.extend.model.bean.FaceFontItem;

import common.support.utils.UniCodeUtils;

import java.util.LinkedList;
import java.util.List;

public class FaceFontDetailAdapter extends RecyclerView.Adapter<FaceFontDetailAdapter.FaceFontViewHolder> {

    private int layoutRes;

    private List<FaceFontItem> mDatas = new LinkedList<>();

    private FaceFontItemListener faceFontItemListener;

    public FaceFontDetailAdapter(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public void setNewData(List<FaceFontItem> datas) {

        setNewData(datas, false);
    }

    /**
     * The list must hold at least eight items, or get(7) throws. When the flag is false and the
     * eighth label is non-empty, an empty item is inserted at index 7 of the passed list itself,
     * so the caller's list grows by one; that empty item later gets spanCount 1.
     */
    public void setNewData(List<FaceFontItem> datas, boolean isTiTleVertical) {
        FaceFontItem faceFontItem = datas.get(7);
        if (!isTiTleVertical && !TextUtils.isEmpty(faceFontItem.getLabel())) {
            datas.add(7, new FaceFontItem());
        }
        mDatas.clear();
        mDatas.addAll(datas);
        // Spans must be set before countLine, which reads them to fill rows.
        countSpanSizes(mDatas);
        countLine(0, 1, 4);
        notifyDataSetChanged();
    }

    public void setFaceFontItemListener(FaceFontItemListener faceFontItemListener) {
        this.faceFontItemListener = faceFontItemListener;
    }

    class FaceFontViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public FaceFontViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tvFaceFont);
        }

        public void updateData(FaceFontItem faceFontItem) {

            String label = faceFontItem.getLabel();
            // Labels containing literal backslash-u escapes are decoded by UniCodeUtils before
            // display; other labels, including the empty string returned for an unset label, are
            // shown as they are.
            if (!TextUtils.isEmpty(label) && label.contains("\\u")) {
                textView.setText(UniCodeUtils.unicodeToString(label));
            } else {
                textView.setText(label);
            }
        }
    }

    @Override
    public FaceFontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new FaceFontViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FaceFontViewHolder holder, int position) {
        FaceFontItem emoteBean = mDatas.get(position);

        holder.updateData(emoteBean);
        // The lambda captures the position from bind time, so the listener gets the index the
        // holder had when it was last bound.
        holder.itemView.setOnClickListener(v -> {
            if (faceFontItemListener != null) {
                faceFontItemListener.onItemClick(position, emoteBean);
            }
        });
    }


    public int getSpanCount(int position) {
        return mDatas.get(position).spanCount;
    }

    /**
     * Buckets by label length: over 24 characters gives 4, 17 to 24 gives 3, 9 to 16 gives 2, and
     * shorter gives 1, so a 10-character label gets 2.
     */
    private void countSpanSizes(List<FaceFontItem> list) {
        for (FaceFontItem item : list) {
            if (item.getLabel().length() > 24) {
                item.spanCount = 4;
            } else if (item.getLabel().length() > 16) {
                item.spanCount = 3;
            } else if (item.getLabel().length() > 8) {
                item.spanCount = 2;
            } else {
                item.spanCount = 1;
            }
        }
    }

    /**
     * 按每行 spansPerRow 个格子分行：放不下的项移到下一行，上一项的 spanCount 补满本行，并标记为行尾
     */
    private void countLine(int startIndex, int line, int spansPerRow) {
        int index = startIndex, row = line;
        while (index <= mDatas.size() - 1) {
            int itemSpanCount = 0;
            int thisSpanCount = (row - 1) * spansPerRow;
            int nextSpanCount = (row) * spansPerRow;
            int count = spansPerRow;
            // Trace with four spans per row and spans 1, 2, 2: index 0 reaches 1 and index 1
            // reaches 3. Index 2 would reach 5, so index 1 grows by 4 - 3 = 1 to 3 and ends the
            // row, and row two starts at index 2 from a base of 4. Spans are 1 to 4, so an
            // overflow is always found before count runs out, and it never happens at index 0.
            while (count >= 0) {
                itemSpanCount = mDatas.get(index).spanCount + thisSpanCount;
                if (itemSpanCount > nextSpanCount) {
                    mDatas.get(index - 1).spanCount = mDatas.get(index - 1).spanCount + (nextSpanCount - thisSpanCount);
                    break;
                } else {
                    thisSpanCount = itemSpanCount;
                    index += 1;
                    if (index > mDatas.size() - 1) {
                        // Reaching the end returns at once, so the last row is neither padded nor
                        // marked isLineEnd.
                        return;
                    }
                }
                count -= 1;
            }
            mDatas.get(index - 1).isLineEnd = true;
            row += 1;
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public interface FaceFontItemListener {
        void onItemClick(int position, FaceFontItem faceFontItem);
    }
}
