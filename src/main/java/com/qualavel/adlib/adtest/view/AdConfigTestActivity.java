/*
 * Shows the currently saved ad configuration as a list and offers refresh and copy buttons. On
 * start, the list is filled from the presenter's getAdConfigList. Refresh calls refreshAdConfig,
 * whose success comes back through onGetAdConfig and rebuilds the list from the newly saved data.
 * The ad-request callbacks are left empty, so a failed refresh shows nothing on this screen.
 */
package com.qualavel.adlib.adtest.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jk.core.qjpsped.BaseAdEntity;
import com.qualavel.adlib.R;
import com.qualavel.adlib.adtest.model.AdTestBean;
import com.qualavel.adlib.adtest.presenter.AdTestPresenter;

import common.support.base.BaseMvpActivity;

import java.util.List;

/**
 * 用于查看当前使用的广告配置
 */
public class AdConfigTestActivity extends BaseMvpActivity<IAdTestView, AdTestPresenter> implements IAdTestView {
    private AdConfigListAdapter adConfigListAdapter;

    @Override
    public int getContentView() {
        return R.layout.activity_ad_config_test;
    }

    @Override
    protected AdTestPresenter createPresenter() {
        return new AdTestPresenter();
    }

    @Override
    public void initViews() {
        RecyclerView rv = findViewById(R.id.list_ad_config);

        adConfigListAdapter = new AdConfigListAdapter();
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Attaches the adapter to the RecyclerView; it must be in place before initConfigList
        // runs, because that method calls setNewData on it.
        adConfigListAdapter.bindToRecyclerView(rv);
        initConfigList();

        findViewById(R.id.btn_refresh).setOnClickListener(view -> {
            mPresenter.refreshAdConfig();
        });
        findViewById(R.id.btn_copy).setOnClickListener(view -> {
            mPresenter.copyAdConfig();
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void titleBarLeftClick() {

    }

    @Override
    public boolean hasTitleBarLeftBtn() {
        return false;
    }

    @Override
    public boolean hasTitleBarRightBtn() {
        return false;
    }

    @Override
    public void titleBarRightClick() {

    }

    @Override
    public boolean needFullScreen() {
        return false;
    }

    /**
     * Replaces the whole list each time. When nothing is saved, the list simply becomes empty.
     */
    private void initConfigList() {
        List<AdTestBean> adTestBeans = mPresenter.getAdConfigList();
        adConfigListAdapter.setNewData(adTestBeans);
    }
    @Override
    public void onGetAdInfo(BaseAdEntity adEntity) {

    }

    @Override
    public void onGetAdFail(int code, String msg) {

    }

    @Override
    public void onGetVideoSuccess(Object o) {

    }

    @Override
    public void onGetAdConfig() {
        initConfigList();
    }
}
