/*
 * Sets up a fragment with a top view and a RecyclerView, giving the list a three-span
 * GridLayoutManager with its own span-size lookup and a RecomEmotionAdapter. afterCreate runs
 * initView, which reads both views from mRootView, so mRootView must hold the inflated layout by
 * then.
 */
package com.fennetec.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fennetec.R;

import common.support.base.BaseFragment;

public class RecomEmotionFragment extends BaseFragment {

    View mTopView;
    RecyclerView mRecyclerView;
    RecomEmotionAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.recom_emotion_fragment;
    }

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        mTopView = mRootView.findViewById(R.id.recom_emotion_top);
        mRecyclerView = mRootView.findViewById(R.id.recom_emotion_content);
        // Three spans per row; getSpanSize below decides how many of them each position takes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mRootView.getContext(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 0;
            }
        });
        mAdapter = new RecomEmotionAdapter();
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }
}
