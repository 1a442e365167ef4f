/*
 * Feeds a RecyclerView with a single-selection list of text items for the left side of the symbol
 * keyboard. A click marks the tapped item as the only selected one and rebinds every row, so the
 * selected row takes the skin's select color and background. The click then reports the position
 * and text to the registered listener. Skin colors are read by applySkin in the constructor and
 * again whenever it is called, and rows pick them up only when rebound.
 */
package com.qualavel.client.pinyin.symbolkb;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.inputmethod.R;

import java.util.LinkedList;

import skin.support.content.res.SkinCompatResources;

public class LeftSymbolAdapter extends RecyclerView.Adapter<LeftSymbolAdapter.SymbolViewHolder> {
    private Context context;
    private LinkedList<LeftSymbolItem> symbolItems;
    private LeftSymbolItemListener symbolItemListener;
    private boolean isGameKeyboard;
    private int selectColor;
    protected int normalColor;

    public LeftSymbolAdapter(Context context, boolean isGameKeyboard) {
        this.context = context;
        this.isGameKeyboard = isGameKeyboard;
        symbolItems = new LinkedList<>();
        applySkin();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later selection changes write into the
     * caller's items.
     */
    public void setDatas(LinkedList<LeftSymbolItem> symbolItems) {
        this.symbolItems = symbolItems;
        notifyDataSetChanged();
    }

    public void setItemClickListener(LeftSymbolItemListener symbolItemListener) {
        this.symbolItemListener = symbolItemListener;
    }

    /**
     * Rows bound before this call keep their old colors until they are rebound, for example
     * through notifyDataSetChanged.
     */
    public void applySkin() {
        normalColor = SkinCompatResources.getColor(context, R.color.sk_syllable_text_color);
        selectColor = SkinCompatResources.getColor(context, R.color.sk_syllable_text_press_color);
    }

    @Override
    public SymbolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_symbol_left, parent, false);
        return new SymbolViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SymbolViewHolder holder, final int position) {
        final LeftSymbolItem item = symbolItems.get(position);
        holder.labelTv.setText(item.getText());

        // The position is captured at bind time. Without a listener, a click neither changes the
        // selection nor is reported.
        holder.itemView.setOnClickListener(view -> {
            if (symbolItemListener != null) {
                updateCellSelectStatue(position);
                symbolItemListener.onLeftSymbolItemClick(position, item.getText());
            }
        });

        if (item.isSelect()) {
            holder.labelTv.setTextColor(selectColor);
            holder.layout.setBackground(SkinCompatResources.getDrawable(context, R.drawable.sk_sym_hx_left_item_select_bg));
        } else {
            holder.labelTv.setTextColor(normalColor);
            holder.layout.setBackground(SkinCompatResources.getDrawable(context, R.drawable.sk_sym_hx_left_item_bg));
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

    /**
     * Sets the select flag on the item at position, clears it on every other item, then rebinds
     * all rows. With five items and position 2, only item 2 ends up selected.
     */
    public void updateCellSelectStatue(int position) {
        if (position >= 0 && position <= getItemCount()) {
            for (int j = 0; j < symbolItems.size(); j++) {
                symbolItems.get(j).setSelect(position == j);
            }
            notifyDataSetChanged();
        }
    }

    public class SymbolViewHolder extends RecyclerView.ViewHolder {
        TextView labelTv;
        RelativeLayout layout;

        public SymbolViewHolder(View itemView) {
            super(itemView);
            labelTv = (TextView) itemView.findViewById(R.id.left_symbol_txt);
            layout = (RelativeLayout) itemView.findViewById(R.id.leftSymbol_layout);
            // The game keyboard uses a smaller fixed label size of 11.7 dip in place of the
            // layout's size.
            if (isGameKeyboard) {
                labelTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.7f);
            }
        }
    }

    public interface LeftSymbolItemListener {
        void onLeftSymbolItemClick(int position, String text);
    }
}
