/*
 * Screen titled 历史表情 whose title-bar back button finishes the activity; initData sets the title
 * and gives the list a vertical staggered grid.
 */
package com.fennetec.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.fennetec.R;

import common.support.base.BaseActivity;

/**
 * 历史表情
 */
public class HistoryEmotionActivity extends BaseActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_emotion_history;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void titleBarLeftClick() {
        finish();
    }

    @Override
    public void initData() {
        setTitleText("历史表情");

        RecyclerView recyclerView = findViewById(R.id.emotion_history);
        // Three columns stacked vertically; a staggered grid puts each new item in the shortest
        // column, so images of different heights pack without row gaps.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public boolean hasTitleBarLeftBtn() {
        return true;
    }

    @Override
    public boolean hasTitleBarRightBtn() {
        return false;
    }

    @Override
    public boolean needFullScreen() {
        return false;
    }

    @Override
    public void titleBarRightClick() {

    }
}
