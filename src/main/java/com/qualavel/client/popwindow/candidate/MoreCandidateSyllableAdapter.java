/*
 * Binds syllable list items with skin-aware colors and backgrounds. The special "_d" entry is
 * drawn as a delete icon instead of text, and every item click is forwarded to the left-side
 * listener.
 */
package com.qualavel.client.popwindow.candidate;

import android.content.Context;
import android.view.View;

import com.brinotia.inputmethod.R;
import com.qualavel.client.pinyin.t9.SyllableAdapter;
import com.qualavel.client.pinyin.utils.DrawableUtil;

import skin.support.content.res.SkinCompatResources;

public class MoreCandidateSyllableAdapter extends SyllableAdapter {

    public MoreCandidateSyllableAdapter(Context context) {
        super(context);
    }

    @Override
    public void applySkin() {
        // Rebuilds the normal and pressed text color selector from the current skin. Rows pick up
        // the new selector only when they are next bound.
        textColor = DrawableUtil.getColorSelector(SkinCompatResources.getColor(context, R.color.sk_syllable_text_color),
                SkinCompatResources.getColor(context, R.color.sk_syllable_text_press_color));
    }

    @Override
    public void onBindViewHolder(final SyllableViewHolder holder, final int position) {
        final String sy = syllableList.get(position);
        // The background selector is recreated on each bind, so a row that is bound again shows
        // the current skin.
        holder.itemView.setBackground(DrawableUtil.getDrawableSelector(SkinCompatResources.getDrawable(context,
                R.drawable.sk_sym_hx_left_item_bg), SkinCompatResources.getDrawable(context, R.drawable.sk_sym_hx_left_item_select_bg)));
        holder.syllableTv.setTextColor(textColor);
        holder._ivDelete.setVisibility("_d".equals(sy) ? View.VISIBLE : View.GONE);
        holder.syllableTv.setVisibility("_d".equals(sy) ? View.GONE : View.VISIBLE);
        if (!"_d".equals(sy))//删除音节项不显示文字
            holder.syllableTv.setText(" " + sy);
        // Clicks pass the bound position and syllable, including "_d", together with isSymbol. If
        // no listener is set, the click is ignored.
        holder.itemView.setOnClickListener(v -> {
            if (LeftViewListener != null) {
                LeftViewListener.onItemClick(position, sy, isSymbol);
            }
        });
    }
}
