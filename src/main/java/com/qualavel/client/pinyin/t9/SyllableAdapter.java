/*
 * Feeds a RecyclerView with a list of pinyin syllables or of default punctuation marks. Each
 * setter swaps the list contents, triggers a rebind and sets isSymbol. Every click reports
 * isSymbol with the position and text, so the listener can tell punctuation from syllables. The
 * entry "_d" is drawn as a delete icon rather than text. Taps and raw touch events are both
 * forwarded to one LeftViewListener.
 */
package com.qualavel.client.pinyin.t9;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.inputmethod.R;
import com.qualavel.client.pinyin.KeyboardManager;
import com.qualavel.client.pinyin.utils.DrawableUtil;

import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class SyllableAdapter extends RecyclerView.Adapter<SyllableAdapter.SyllableViewHolder> {
    protected Context context;
    protected List<String> syllableList;
    protected boolean isSymbol;
    /**
     * Full-width Chinese punctuation used as the default list. symbolListEn holds the matching
     * entries in the same order.
     */
    private String[] symbolList = new String[]{"，", "。", "？", "！", "~", "…", "：", "、"};
    private String[] symbolListEn = new String[]{",", ".", "?", "!", "~", "…", ":", "\\"};
    protected boolean useSmallTextSize;
    protected LeftViewListener LeftViewListener;
    protected ColorStateList textColor;
    private boolean isGameKeyboard;


    /**
     * Starts with the Chinese punctuation list and isSymbol true, so the list has entries before
     * the first update.
     */
    public SyllableAdapter(Context context) {
        this.context = context;
        syllableList = new ArrayList<>();
        for (int i = 0; i < symbolList.length; i++) {
            syllableList.add(symbolList[i]);
        }
        isSymbol = true;
        applySkin();
    }

    public void applySkin() {
        textColor = DrawableUtil.getColorSelector(SkinCompatResources.getColor(context, R.color.sk_syllable_text_color),
                SkinCompatResources.getColor(context, R.color.sk_syllable_text_press_color));
    }

    public void setGameKeyboard(boolean gameKeyboard) {
        isGameKeyboard = gameKeyboard;
    }

    public void setLeftViewListener(LeftViewListener leftViewListener) {
        LeftViewListener = leftViewListener;
    }

    /**
     * A null argument, or a null current list, gets a fresh ArrayList, so a null argument leaves
     * the list empty. useSmallTextSize becomes true only when the first entry has six or more
     * characters, such as a six-letter syllable. isSymbol becomes false for later clicks.
     */
    public void setSyllableList(List<String> list) {
        if (null == list || null == syllableList) {
            syllableList = new ArrayList<>();
        }
        syllableList.clear();
        useSmallTextSize = false;
        if (list != null) {
            syllableList.addAll(list);
            if (list.size() > 0) {
                String s = list.get(0);
                if (s.length() >= 6) {
                    useSmallTextSize = true;
                }
            }
        }
        notifyDataSetChanged();
        isSymbol = false;
    }

    public void setNineKeyBoardDefaultSyllableList() {
        if (null == syllableList) {
            syllableList = new ArrayList<>();
        }
        syllableList.clear();
        for (int i = 0; i < symbolList.length; i++) {
            syllableList.add(symbolList[i]);
        }
        notifyDataSetChanged();
        isSymbol = true;
    }

    /**
     * 重置为默认符号列表，isCn 为 true 时用中文符号
     */
    public void setMoreCandidateDefaultSyllableList(boolean isCn) {
        if (null == syllableList) {
            syllableList = new ArrayList<>();
        }
        syllableList.clear();
        String[] symbols;
        // With isCn false the entries come from symbolListEn, for example "," in place of "，".
        if (isCn) {
            symbols = symbolList;
        } else {
            symbols = symbolListEn;
        }

        for (int i = 0; i < symbols.length; i++) {
            syllableList.add(symbols[i]);
        }
        notifyDataSetChanged();
        isSymbol = true;
    }

    /**
     * Fills the same eight full-width marks as symbolList, built from a fresh local list on each
     * call.
     */
    public void setHwDefaultSyllableList() {
        if (null == syllableList) {
            syllableList = new ArrayList<>();
        }
        syllableList.clear();
        List<String> list = new ArrayList<>();
        list.add("，");
        list.add("。");
        list.add("？");
        list.add("！");
        list.add("~");
        list.add("…");
        list.add("：");
        list.add("、");
        syllableList.addAll(list);
        notifyDataSetChanged();
        isSymbol = true;
    }

    /**
     * The defaults restored depend on KeyboardManager. When it reports isHWKeyBoardMode,
     * setHwDefaultSyllableList refills the list and sets isSymbol itself. Otherwise the Chinese
     * punctuation list is reloaded.
     */
    public void clearData() {
        syllableList.clear();
        if (KeyboardManager.getInstance().isHWKeyBoardMode()) {
            setHwDefaultSyllableList();
            notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < symbolList.length; i++) {
            syllableList.add(symbolList[i]);
        }
        isSymbol = true;
        notifyDataSetChanged();
    }

    @Override
    public SyllableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_syllable_list, parent, false);
        return new SyllableViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SyllableViewHolder holder, final int position) {
        final String syllable = syllableList.get(position);
        // A skin lookup failure is swallowed, and the row keeps whatever background it already
        // had.
        try {
            holder.itemView.setBackground(DrawableUtil.getDrawableSelector(SkinCompatResources.getDrawable(context, R.drawable.sk_sym_hx_left_item_bg),
                    SkinCompatResources.getDrawable(context, R.drawable.sk_sym_hx_left_item_select_bg)));
        } catch (Throwable ignored) {
        }
        holder.syllableTv.setTextColor(textColor);
        // The "_d" entry shows only the delete icon and hides the text. Both visibilities are set
        // on every bind, so recycled rows never show both.
        holder._ivDelete.setVisibility("_d".equals(syllable) ? View.VISIBLE : View.GONE);
        holder.syllableTv.setVisibility("_d".equals(syllable) ? View.GONE : View.VISIBLE);
        if (!"_d".equals(syllable)) {
            // The leading space pads the text. Size comes from a pixel dimension:
            // symbol_item_padding on the game keyboard and syllable_left_size otherwise.
            holder.syllableTv.setText(" " + syllable);
            if (isGameKeyboard) {
                holder.syllableTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.symbol_item_padding));
            } else {
                holder.syllableTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.syllable_left_size));
            }
        }

        // The position is captured at bind time, while isSymbol is read when the click happens. It
        // therefore reflects whichever list setter ran last.
        holder.itemView.setOnClickListener(view -> {
            if (LeftViewListener != null) {
                LeftViewListener.onItemClick(position, syllable, isSymbol);
            }
        });

        // When the listener returns true it consumes the touch, and the view skips its own touch
        // handling. The click listener above then does not fire for that gesture.
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (LeftViewListener != null) {
                    return LeftViewListener.onItemTouch(position, syllable, event);
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return syllableList.size();
    }

    public class SyllableViewHolder extends RecyclerView.ViewHolder {
        public TextView syllableTv;
        public ImageView _ivDelete;

        public SyllableViewHolder(View itemView) {
            super(itemView);
            syllableTv = (TextView) itemView.findViewById(R.id.syllableTv);
            _ivDelete = (ImageView) itemView.findViewById(R.id.hw_delete);
        }
    }

    public interface LeftViewListener {
        void onItemClick(int postion, String text, boolean isSymbol);

        boolean onItemTouch(int position, String text, MotionEvent event);
    }
}
