package com.qualavel.client.pinyin.widiget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Grid of items of type T laid out in pages that scroll sideways.
 */
public class PageGridView<T> extends RecyclerView {

    public PageGridView(Context context) {
        this(context, null);
    }

    public PageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.HORIZONTAL, false));
    }
}
