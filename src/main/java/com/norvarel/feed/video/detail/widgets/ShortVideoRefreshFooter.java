package com.norvarel.feed.video.detail.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * The footer under the video pager: "加载中…" while more videos load, "没有更多了" at the end (until
 * a refresh starts the list over).
 */
public class ShortVideoRefreshFooter extends AppCompatTextView implements RefreshFooter {

    public ShortVideoRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("加载中…");
    }

    public void showNoMoreData() {
        setNoMoreData(true);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        setText(noMoreData ? "没有更多了" : "加载中…");
        return true;
    }
}
