package com.norvarel.feed.video.detail.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * The footer under the video pager: "加载中…" while more videos load, "没有更多了" at the end.
 */
public class ShortVideoRefreshFooter extends AppCompatTextView {

    public ShortVideoRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("加载中…");
    }

    public void showNoMoreData() {
        setText("没有更多了");
    }
}
