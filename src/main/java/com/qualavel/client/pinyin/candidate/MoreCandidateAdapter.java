/*
 * Shows candidate entries in a grid where wider text takes more columns. setDatas and insertDatas
 * size each entry from its text length into mItems. countLine then packs those sizes into rows of
 * 4 columns (portrait or game keyboard) or 5 (landscape). Packing widens the last entry of each
 * full row to fill the gap and marks it as the row end. The grid reads the widths through
 * getItemSpanCount or getSpanCountLandscape, and onBindViewHolder hides the right divider on
 * row-end entries. English candidates skip sizing entirely, so every entry counts as one column
 * and keeps its divider.
 */
package com.qualavel.client.pinyin.candidate;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brinotia.inputmethod.R;
import com.lib.pinyincore.JavaCandidateData;
import com.qualavel.client.pinyin.utils.DrawableUtil;
import com.qualavel.client.pinyin.widiget.AutoResizeTextView;

import common.support.utils.DisplayUtil;
import common.support.utils.SPUtils;
import common.support.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class MoreCandidateAdapter extends RecyclerView.Adapter<MoreCandidateAdapter.MoreCandidateViewHolder> {

    /**
     * Sizing and row data kept parallel to symbolItems by position. It stays empty for English
     * candidates.
     */
    private List<SortItem> mItems = new ArrayList<>();

    private Context context;
    private ColorStateList textColor;
    private boolean isEnglishCandidate;
    private OnItemClickListener onItemClickListener;
    /**
     * The list that rows are bound from and counted by. It is replaced only in setDatas.
     */
    private List<JavaCandidateData> symbolItems;
    private float textSize;
    private boolean isGameKeyboard;

    public MoreCandidateAdapter(Context context, boolean isGameKeyboard) {
        this.context = context;
        this.isGameKeyboard = isGameKeyboard;
        symbolItems = new ArrayList<>();
        applySkin();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void applySkin() {
        textColor = DrawableUtil.getColorSelector(SkinCompatResources.getColor(context,R.color.sk_symbol_txt_color),
                SkinCompatResources.getColor(context,R.color.sk_symbol_txt_select_color));
    }
    /**
     * set new symbols
     *
     * @param symbolItems
     */
    public void setDatas(List<JavaCandidateData> symbolItems, boolean isEnglishCandidate) {
        // The game keyboard uses a fixed 14; otherwise the stored size is used, defaulting to 22.
        // The value is truncated to int when bound. A null m_text is sized as an empty one.
        try {
            if (isGameKeyboard) {
                textSize = 14;
            } else {
                textSize = (float) SPUtils.get(context,"wait_input_text_size_value", 22.F);
            }
            this.symbolItems = symbolItems;
            this.isEnglishCandidate = isEnglishCandidate;
            // Cleared before resizing so old row marks do not leak into a new list. insertDatas
            // does not clear, and instead appends to what is here.
            mItems.clear();
            if (!isEnglishCandidate) {
                if (isGameKeyboard) {
                    countSizePoartscape(symbolItems, 0);
                    countLine(0,1,4);
                } else if (DisplayUtil.isPortrait(context)) {
                    countSizePoartscape(symbolItems, 0);
                    countLine(0,1,4);
                } else {
                    countSizeLandscape(symbolItems);
                    countLine(0,1,5);
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends sizing for the items from startPosition on to mItems and reruns line packing from
     * the first line. The list passed in is not stored; rows are bound from the list held since
     * setDatas.
     */
    public void insertDatas(List<JavaCandidateData> symbolItems,int startPosition,int lastCount, boolean isEnglishCandidate) {
        try {
            this.isEnglishCandidate = isEnglishCandidate;
            if (!isEnglishCandidate) {
                if (isGameKeyboard) {
                    countSizePoartscape(symbolItems, startPosition);
                    countLine(0,1,4);
                } else if (DisplayUtil.isPortrait(context)) {
                    countSizePoartscape(symbolItems, startPosition);
                    countLine(0,1,4);
                } else {
                    countSizeLandscape(symbolItems.subList(startPosition, symbolItems.size()));
                    countLine(0,1,5);
                }
            }
            // Announces lastCount - startPosition new rows from startPosition. For example,
            // startPosition 20 and lastCount 30 inserts 10.
            notifyItemRangeInserted(startPosition, lastCount - startPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public MoreCandidateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_symbol, parent, false);
        return new MoreCandidateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MoreCandidateViewHolder holder, int position) {
        // Row data comes from symbolItems. mItems only supplies the divider decision below.
        final JavaCandidateData recommendData = symbolItems.get(position);
        holder.labelTv.setText(recommendData.m_text);
        holder.labelTv.setTextSize((int)textSize, (int)textSize, 12);
        holder.labelTv.setAddEllipsis(false);
        holder.labelTv.setMaxLines(1);
        holder.labelTv.setText(StringUtils.noNull(recommendData.m_text));
        holder.labelTv.setTextColor(textColor);
        holder.v_divide_1.setBackgroundColor(SkinCompatResources.getColor(context,R.color.sk_sym_hx_divide_color));
        holder.v_divide_2.setBackgroundColor(SkinCompatResources.getColor(context,R.color.sk_sym_hx_divide_color));
        holder.rootContent.setBackground(DrawableUtil.getDrawableSelector(SkinCompatResources.getDrawable(context,R.color.sk_candidate_default_color),
                SkinCompatResources.getDrawable(context,R.color.sk_symbol_candidate_select_color)));
        // The click handler captures the bound position. It reports that position and the entry to
        // the listener.
        holder.itemView.setOnClickListener((view) -> {
            if (onItemClickListener != null) {
                onItemClickListener.onMoreCandidateClick(position, recommendData);
            }
        });
        // Returning false lets the click listener still fire. ACTION_DOWN only shows the pressed
        // state early and reports the focus change.
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    v.setPressed(true);
                    if (onItemClickListener != null) {
                        onItemClickListener.onChangeFocusCandidate(position);
                    }
                }
                return false;
            }
        });
        //isEnglishCandidate不分行
        if (!isEnglishCandidate){
            // Rows beyond the sized entries return here, which leaves v_divide_1 in whatever
            // visibility a recycled view already had.
            if (position >= mItems.size())return;
            if (mItems.get(position).isLineEnd) {
                holder.v_divide_1.setVisibility(View.GONE);
            } else {
                holder.v_divide_1.setVisibility(View.VISIBLE);
            }
        } else {
            holder.v_divide_1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * spanCount is the entry's width in grid columns and may be widened by countLine. isLineEnd
     * marks the last entry of a full row.
     */
    static class SortItem implements Serializable {
        String contnet;
        int spanCount;
        boolean isLineEnd;
        boolean isBottomLine;
    }

    /**
     * Width by text length in portrait: 1–3 characters take 1 column, 4–6 take 2, 7–9 take 3, and
     * 10 or more take 4. The top width equals the row width, so any entry fits an empty row.
     */
    private void countSizePoartscape(List<JavaCandidateData> symbolItems, int startPosition) {
        for (int i = startPosition; i < symbolItems.size(); i++) {
            JavaCandidateData candidateData = symbolItems.get(i);
            int length = StringUtils.noNull(candidateData.m_text).length();
            int spanCount;
            if (length > 9 ) {
                spanCount = 4;
            } else if (length > 6  ) {
                spanCount = 3;
            } else if (length > 3 ) {
                spanCount = 2;
            } else {
                spanCount = 1;
            }
            SortItem item = new SortItem();
            item.spanCount = spanCount;
            item.contnet = candidateData.m_text;
            item.isLineEnd = false;
            item.isBottomLine = false;
            mItems.add(item);
        }
    }

    /**
     * Width by text length in landscape: up to 4 characters take 1 column, 5–8 take 2, 9–12 take
     * 3, 13–16 take 4, and 17 or more take 5, matching the 5-column row.
     */
    private void countSizeLandscape(List<JavaCandidateData> symbolItems) {
        for (JavaCandidateData candidateData: symbolItems) {
            int length = StringUtils.noNull(candidateData.m_text).length();
            int spanCount;
            if (length > 16 ) {
                spanCount = 5;
            } else if (length >12 ) {
                spanCount = 4;
            } else if (length > 8 ) {
                spanCount = 3;
            } else if (length > 4 ) {
                spanCount = 2;
            } else {
                spanCount = 1;
            }
            SortItem item = new SortItem();
            item.spanCount = spanCount;
            item.contnet = candidateData.m_text;
            item.isLineEnd = false;
            item.isBottomLine = false;
            mItems.add(item);
        }
    }

    private void countLine(int startPosition, int startLine,int columnCount) {
        int totalCount = columnCount;
        int line = startLine;
        int lineStartSpanIndex;
        int lineEndSpanIndex;
        for (int i =startPosition; i <= mItems.size() - 1; ) {
            lineStartSpanIndex = (line - 1) * totalCount;
            lineEndSpanIndex = line * totalCount;
            for (int j = 0; j <= totalCount; j++) {
                lineStartSpanIndex = lineStartSpanIndex + mItems.get(i).spanCount;
                if (lineStartSpanIndex <= lineEndSpanIndex)  {
                    i++;
                } else {
                    // the previous item fills the rest of the line
                    mItems.get(i - 1).spanCount = mItems.get(i - 1).spanCount + lineEndSpanIndex - (lineStartSpanIndex - mItems.get(i).spanCount);
                    break;
                }
                if (i > mItems.size() -1) {//超出
                    break;
                }
            }
            // Running out of entries stops before marking. The final row is therefore never
            // widened and never flagged as a line end.
            if (i > mItems.size() -1) {//超出
                break;
            }
            mItems.get(i - 1).isLineEnd = true;
            line++;
        }
    }

    /**
     * Returns 1 for a null or empty list or for positions past the end, such as English candidates
     * or entries not yet sized.
     */
    public int getSpanCountLandscape(int position) {
        if (mItems == null || mItems.isEmpty() || position > mItems.size() - 1 ) {
            return 1;
        }
        return mItems.get(position).spanCount;
    }

    /**
     * Same answer as getSpanCountLandscape for any position from 0 up, with 1 for positions not
     * yet sized.
     */
    public int getItemSpanCount(int position) {
        if (position < mItems.size()) {
            return mItems.get(position).spanCount;
        }
        return 1;
    }

    private boolean isFinish(List<JavaCandidateData> symbolItems,int next) {
        return next >= symbolItems.size();
    }

    public interface OnItemClickListener {
        void onMoreCandidateClick(int position, JavaCandidateData recommendData);
        void onChangeFocusCandidate(int position);
    }

    /**
     * Counts symbolItems rather than mItems, so rows exist even when no sizing was done.
     */
    @Override
    public int getItemCount() {
        return symbolItems.size();
    }

    class MoreCandidateViewHolder extends RecyclerView.ViewHolder {
        AutoResizeTextView labelTv;
        View v_divide_1;
        View v_divide_2;
        View rootContent;
        public MoreCandidateViewHolder(View itemView) {
            super(itemView);
            labelTv = itemView.findViewById(R.id.labelTv);
            v_divide_1 = itemView.findViewById(R.id.v_divide_1);
            v_divide_2 = itemView.findViewById(R.id.v_divide_2);
            rootContent = itemView.findViewById(R.id.rootContent);
        }
    }

    /**
     * Null when there are no entries.
     */
    public JavaCandidateData getFirstContent() {
        if (symbolItems != null && symbolItems.size() > 0) {
            return symbolItems.get(0);
        }
        return null;
    }
}
