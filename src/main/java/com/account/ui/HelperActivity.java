/*
 * Shows a list of help topics from HelperDataUtil in a RecyclerView and opens HelperItemActivity
 * for a tapped topic, passing the whole HelperData under the extra key "helper_item_data". A
 * feedback button routes to the feedback screen through ARouter. Page views, feedback taps and
 * topic taps are each reported through CountUtil, with the tapped position sent as QAtype.
 */
package com.account.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.account.HelperDataUtil;
import com.account.R;
import com.account.adapter.HelperAdapter;
import com.account.modle.HelperData;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import common.support.base.BaseActivity;
import common.support.base.BaseApp;
import common.support.utils.CountUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The route path lets other modules open this screen through ARouter without a class reference.
 */
@Route(path = "/setting/helper")
public class HelperActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private RecyclerView recyclerView;

    private HelperAdapter adapter;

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

    @Override
    public void initViews() {

        // The activity itself is the click listener, and onClick picks out the feedback button by
        // its view id.
        findViewById(R.id.helper_feedback).setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.helper_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new HelperAdapter();
        // Binding attaches the adapter to the RecyclerView, so setNewData below fills the list
        // directly.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setNewData(HelperDataUtil.getHelperData());
        CountUtil.doShow(1, 1344);
    }

    @Override
    public void initData() {
        setTitleText("帮助与反馈");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.helper_feedback) {
            ARouter.getInstance()
                    .build("/business/setting/feedback")
                    .navigation();
            CountUtil.doClick(BaseApp.getContext(), 1, 519);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        HelperData item = (HelperData) adapter.getItem(position);
        if (item != null) {
            Intent intent = new Intent();
            // The item is passed as a Serializable extra, so HelperData must implement
            // Serializable or this cast throws. The key must match the one HelperItemActivity
            // reads.
            intent.putExtra("helper_item_data", (Serializable) item);
            intent.setClass(this, HelperItemActivity.class);
            startActivity(intent);
        }
        // The click is logged even when the item is null, with its zero-based position as QAtype.
        Map<String, String> map = new HashMap<>();
        map.put("QAtype", String.valueOf(position));
        CountUtil.doClick(1, 1345, map);
    }
}
