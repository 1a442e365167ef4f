/*
 * Shows the questions of one help topic, reusing the activity_helper layout so the same list and
 * feedback button ids exist. The topic arrives as a HelperData extra from HelperActivity; its
 * title becomes the screen title and its questions fill the list. The feedback button routes and
 * logs exactly as on the topic list screen.
 */
package com.account.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.account.R;
import com.account.adapter.HelperItemAdapter;
import com.account.modle.HelperData;
import com.alibaba.android.arouter.launcher.ARouter;

import common.support.base.BaseActivity;
import common.support.base.BaseApp;
import common.support.utils.CountUtil;

@Route(path = "/setting/helper/item")
public class HelperItemActivity extends BaseActivity {

    private RecyclerView recyclerView;

    private HelperItemAdapter adapter;

    @Override
    public int getContentView() {
        return R.layout.activity_helper;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public boolean needFullScreen() {
        return false;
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
    public void titleBarLeftClick() {
        finish();
    }

    @Override
    public void titleBarRightClick() {

    }

    /**
     * This override only delegates to the superclass; view setup is done in initViews.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {

        findViewById(R.id.helper_feedback).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.helper_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HelperItemAdapter();
        // The adapter is bound before the data is read, so setNewData below fills the visible list
        // directly.
        adapter.bindToRecyclerView(recyclerView);

        // 获取Intent中的数据
        Intent intent = getIntent();
        // Without the intent or the extra, the title and the list are left untouched.
        if (intent != null) {
            HelperData data = (HelperData) intent.getSerializableExtra("helper_item_data");
            if (data != null) {
                setTitleText(data.title);
                adapter.setNewData(data.questions);
            }
        }
    }


    /**
     * Left empty because all content arrives with the intent and is applied in initViews.
     */
    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Uses the same route and logs the same click event as HelperActivity.
        if (v.getId() == R.id.helper_feedback) {
            ARouter.getInstance()
                    .build("/business/setting/feedback")
                    .navigation();
            CountUtil.doClick(BaseApp.getContext(), 1, 519);
        }
    }

}
