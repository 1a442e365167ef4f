/*
 * Creates a fixed-size popup that inflates an emoji keyboard layout holding a PageGridView of
 * EmojiModel items. The constructor sets the content, size, a null background and outside-touch
 * handling before it looks up the grid. setWH lets callers resize the window afterwards.
 */
package com.qualavel.client.pinyin.widiget.popwindows.kbemoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.brinotia.inputmethod.R;
import com.qualavel.client.pinyin.widiget.PageGridView;

import common.support.base.BasePopupWindow;

import java.util.List;

public class EmojiPopupWindow extends BasePopupWindow {

    private LayoutInflater mInflater;
    private View mContentView;
    private PageGridView<EmojiModel> pageGridView;
    private OnEmojiSelecterListener onEmojiSelecterListener;
    private List<EmojiModel> emojiModelList;

    public EmojiPopupWindow(Context context, int width, int height) {
        super(context);
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = mInflater.inflate(
                R.layout.input_pop_keyboard_emoji, null);
        setContentView(mContentView);
        // 设置弹出窗体的宽
        setWidth(width);
        // 设置弹出窗体的高
        setHeight(height);
        setBackgroundDrawable(null);
        setOutsideTouchable(true);

        setTouchable(true);
        // With outside touches enabled, the window receives ACTION_OUTSIDE. Consuming it here
        // skips the default handling, so a touch elsewhere does not dismiss the popup, while all
        // other events pass through.
        setTouchInterceptor((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                return true;
            }

            return false;
        });

        // 初始化
        initView();
        initData();
    }


    /**
     * PopupWindow applies the new dimensions the next time the window is shown or updated.
     */
    public void setWH(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    private void initView() {
        pageGridView = (PageGridView<EmojiModel>) mContentView.findViewById(R.id.pageGridView);

    }

    public void setOnEmojiSelecterListener(OnEmojiSelecterListener onEmojiSelecterListener) {
        this.onEmojiSelecterListener = onEmojiSelecterListener;
    }

    private void initData() {

    }

    public interface OnEmojiSelecterListener {
        void onEmojiSelecter(String unicode);
    }


}
