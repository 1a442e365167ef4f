/*
 * Builds a popup that shows clipboard entries in a horizontal row and keeps it in step with
 * ClipboardCacheManager. Tapping an entry commits its text to the input connection. Deleting an
 * entry removes it from the adapter and writes the remaining list back to the cache. The window
 * subscribes to clipboard changes under key 2 when shown and unsubscribes on dismiss, so new
 * entries are pushed in only while it is visible. setCacheData loads saved entries from shared
 * preferences.
 */
package com.qualavel.client.pinyin.widiget.popwindows.chipboard;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.brinotia.inputmethod.R;
import com.qualavel.client.pinyin.PinyinIME;

import common.support.base.adapter.BaseRecyclerAdapter;
import common.support.net.JsonUtil;
import common.support.utils.CountUtil;
import common.support.utils.SPUtils;
import common.support.widget.KeyboardWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 粘贴板
 */
public class NoFoldingWindow extends KeyboardWindow implements ClipboardCacheManager.OnClipboardChangeListener {

    private PinyinIME pinyinIME;
    private RecyclerView recyclerView;
    private NoFoldingAdapter adapter;

    public NoFoldingWindow(PinyinIME pinyinIME, int width, int height) {
        this.pinyinIME = pinyinIME;
        setWidth(width);
        setHeight(height);
        initView();
    }

    private void initView() {
        ClipboardCacheManager.INSTANCE.init();
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Pairs with the registration in show, which uses the same key 2.
                ClipboardCacheManager.INSTANCE.removeOnChipboardChangeListener(2);
            }
        });
        contentView = LayoutInflater.from(pinyinIME).inflate(R.layout.pop_no_folding_layout, null);
        View toolBar = contentView.findViewById(R.id.no_folding_tool_bar);
        // A no-op listener makes the toolbar clickable, so taps on it stop there instead of
        // passing to its parent.
        toolBar.setOnClickListener(view -> {

        });
        contentView.findViewById(R.id.sk_pop_window_tool_bar_close).setOnClickListener(view -> {
            dismiss();
        });
        recyclerView = contentView.findViewById(R.id.no_folding_recycler);
        adapter = new NoFoldingAdapter(pinyinIME, R.layout.no_folding_item);
        View footView = LayoutInflater.from(pinyinIME).inflate(R.layout.no_folding_item_tip, null);
        adapter.setFooterView(footView);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object t) {
                try {
                    String chipboardModel = (String) t;
                    // The new cursor position 1 puts the cursor just after the committed text.
                    pinyinIME.getWrapperInputConnection().commitText(chipboardModel, 1);
                    CountUtil.doClick(33, 1660);
                } catch (Exception e) {

                }
            }
        });
        adapter.setOnItemDeleteListener(new NoFoldingAdapter.ItemDeleteListener() {
            @Override
            public void OnItemDelete(int position, String deleteClipboardModel) {
                try {
                    adapter.deleteItem(position);
                    // The adapter's list after the removal becomes the new cache contents, so the
                    // cache matches what is displayed.
                    ClipboardCacheManager.INSTANCE.updateCache(adapter.getDatas());
                } catch (Exception e) {
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(pinyinIME, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void show(View decorView) {
        super.show(decorView);
        // Registers after the base show, so clipboard updates arrive only once the window is up.
        ClipboardCacheManager.INSTANCE.addOnChipboardChangeListener(2, this);
    }

    public void setCacheData() {
        try {
            String pasteCacheJson = (String) SPUtils.get(pinyinIME, "chipboard_cache", "");
            // A missing value falls back to the empty default and, like an empty value, leaves the
            // current list untouched.
            if (!TextUtils.isEmpty(pasteCacheJson)) {
                List<String> cache = JsonUtil.objectFromJson(pasteCacheJson, ArrayList.class);
                adapter.setData(cache);
            }
        } catch (Exception e) {
            // A stored value that fails to parse is blanked, so later loads skip it.
            SPUtils.put(pinyinIME, "chipboard_cache", "");
        }
    }

    @Override
    public boolean onChipboardDataListener(String content) {
        if (!TextUtils.isEmpty(content)) {
            // New content goes to the front and the list scrolls there so it is visible; empty
            // content is ignored, and true is returned in both cases.
            adapter.addData(content, 0);
            recyclerView.scrollToPosition(0);
        }
        return true;
    }
}
