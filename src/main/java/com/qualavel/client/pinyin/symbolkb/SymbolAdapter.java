/*
 * Feeds a RecyclerView with the symbol grid of the symbol keyboard, one cell per SymbolItem.
 * setDatas sorts the list newest first and triggers a rebind. onCreateViewHolder paints each new
 * cell once with skin colors and selectors. onBindViewHolder then fills the label, the optional
 * tag and the divider visibility for each position. Clicks go to the registered SymbolItemListener
 * with the position and item, and common mode adds a tag on symbols of type 0.
 */
package com.qualavel.client.pinyin.symbolkb;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinotia.inputmethod.R;
import com.qualavel.client.pinyin.utils.DrawableUtil;

import common.support.utils.DisplayUtil;
import common.support.utils.UniCodeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class SymbolAdapter extends RecyclerView.Adapter<SymbolAdapter.SymbolViewHolder> {
    private Context context;
    private List<SymbolItem> symbolItems;
    private ColorStateList textColor;
    private boolean isCommon;
    private SymbolItemListener symbolItemListener;
    private boolean isGameKeyboard;

    public SymbolAdapter(Context context, boolean isGameKeyboard) {
        this.context = context;
        this.isGameKeyboard = isGameKeyboard;
        symbolItems = new ArrayList<>();
        applySkin();
    }

    /**
     * Sorts the caller's list in place with SymbolItem.compareTo, so the most recently updated
     * symbols come first. The list is kept, not copied.
     */
    public void setDatas(List<SymbolItem> symbolItems) {
        this.symbolItems = symbolItems;
        Collections.sort(this.symbolItems);
        notifyDataSetChanged();
    }

    /**
     * Takes effect only at the next bind, since no rebind is triggered here.
     */
    public void setCommonMode(boolean isCommon) {
        this.isCommon = isCommon;
    }

    public void setItemClickListener(SymbolItemListener symbolItemListener) {
        this.symbolItemListener = symbolItemListener;
    }

    /**
     * The selector is applied to labels only in onCreateViewHolder. Existing cells therefore keep
     * the previous colors after a skin change until new holders are created.
     */
    public void applySkin() {
        textColor = DrawableUtil.getColorSelector(SkinCompatResources.getColor(context, R.color.sk_symbol_txt_color),
                SkinCompatResources.getColor(context, R.color.sk_symbol_txt_select_color));
    }

    @Override
    public SymbolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_symbol, parent, false);
        SymbolViewHolder holder = new SymbolViewHolder(view);
        // Each holder gets its colors, divider colors and pressed-state background once here
        // rather than on every bind.
        holder.enLabelTv.setTextColor(SkinCompatResources.getColor(context, R.color.sk_symbol_en_txt_color));
        holder.labelTv.setTextColor(textColor);

        holder.v_divide_1.setBackgroundColor(SkinCompatResources.getColor(context,R.color.sk_sym_hx_divide_color));
        holder.v_divide_2.setBackgroundColor(SkinCompatResources.getColor(context,R.color.sk_sym_hx_divide_color));
        holder.rootContent.setBackground(DrawableUtil.getDrawableSelector(SkinCompatResources.getDrawable(context, R.color.sk_candidate_default_color),
                SkinCompatResources.getDrawable(context, R.color.sk_symbol_candidate_select_color)));
        return holder;
    }

    @Override
    public void onBindViewHolder(final SymbolViewHolder holder, final int position) {
        final SymbolItem item = symbolItems.get(position);

        // The tag is shown only in common mode and only for symbols whose type is 0. Every other
        // case hides it, so a recycled cell never keeps a stale tag.
        if (isCommon) {
            if (item.getSymbolType() == 0) {
                holder.enLabelTv.setText("英");
                holder.enLabelTv.setVisibility(View.VISIBLE);
            } else {
                holder.enLabelTv.setVisibility(View.GONE);
            }
        } else {
            holder.enLabelTv.setVisibility(View.GONE);
        }

        String label = item.getLabel();
        // Labels holding a literal backslash-u sequence are converted by UniCodeUtils before
        // display. Empty, null and plain labels are set unchanged.
        if (!TextUtils.isEmpty(label) && label.contains("\\u")) {
            holder.labelTv.setText(UniCodeUtils.unicodeToString(label));
        } else {
            holder.labelTv.setText(label);
        }

        // The position is captured at bind time and passed with the item to the listener. Without
        // a listener the click does nothing.
        holder.itemView.setOnClickListener(view -> {
            if (symbolItemListener != null) {
                symbolItemListener.onSymbolItemClick(position, item);
            }
        });

        // The || is evaluated before the ternary. Positions are counted in rows of four in
        // portrait or on the game keyboard, and in rows of five otherwise. The first divider is
        // hidden on the last cell of each row: portrait position 7 gives 7 % 4 == 3 and hides it,
        // while landscape position 7 gives 7 % 5 == 2 and shows it.
        boolean isLastColumn = DisplayUtil.isPortrait(context) || isGameKeyboard ? position % 4 == 3 : position % 5 == 4;
        if (isLastColumn) {
            holder.v_divide_1.setVisibility(View.GONE);
        } else {
            holder.v_divide_1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return symbolItems.size();
    }

    public class SymbolViewHolder extends RecyclerView.ViewHolder {
        TextView enLabelTv;
        TextView labelTv;
        View v_divide_1,v_divide_2,rootContent;

        public SymbolViewHolder(View itemView) {
            super(itemView);
            enLabelTv = (TextView) itemView.findViewById(R.id.enLabelTv);
            labelTv = (TextView) itemView.findViewById(R.id.labelTv);
            v_divide_1 = itemView.findViewById(R.id.v_divide_1);
            v_divide_2 = itemView.findViewById(R.id.v_divide_2);
            rootContent = itemView.findViewById(R.id.rootContent);
            // On the game keyboard the symbol label uses a fixed 16.38 dip size.
            if (isGameKeyboard) {
                labelTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.38f);
            }
        }
    }

    public interface SymbolItemListener {
        void onSymbolItemClick(int position, SymbolItem item);
    }
}
