/*
 * Shows a pull-to-refresh, paged vertical list of collections and routes taps on their videos.
 * onBindViewOrData wires the views, attaches a presenter and requests the first page. The
 * presenter answers through showCollectionData, which either replaces the list (during a
 * pull-to-refresh) or appends to it. The hasMore flag is shared by the refresh, load-more and
 * result paths to decide whether scrolling to the end asks for another page. The collection title
 * comes from the host activity and keys every request and report.
 */
package com.norvarel.feed.video.mutilCollection;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvarel.feed.video.R;
import com.norvarel.feed.video.common.model.FeedCommonMutilItemEntity;
import com.norvarel.feed.video.common.widgets.CommonRecyclerView;
import com.norvarel.feed.video.common.widgets.CommonStatusView;
import com.norvarel.feed.video.common.widgets.FixBugLinearLayoutManager;
import com.norvarel.feed.video.detail.model.ShortVideoItemModel;
import com.norvarel.feed.video.fragment.SupportVisibleListenFragment;
import com.norvarel.feed.video.mutilCollection.adapter.FeedMoreCollectionAdapter;
import com.norvarel.feed.video.mutilCollection.model.FeedMoreCollectionModel;
import com.norvarel.feed.video.mutilCollection.presenter.FeedMoreCollectionListPresenter;
import com.norvarel.feed.video.mutilCollection.view.FeedMoreCollectionViewInterface;
import com.norvarel.feed.video.utils.FeedLog;
import com.norvarel.feed.video.utils.MapUtils;
import com.norvarel.feed.video.utils.PageHelper;
import com.norvarel.feed.video.utils.ReportUtils;
import com.norvarel.feed.video.widgets.BumblebeeRefreshLayout;
import com.norvarel.platform.log.LogUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FeedMoreCollectionFragment extends SupportVisibleListenFragment implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener, CommonRecyclerView.OnLoadMoreListener, FeedMoreCollectionViewInterface.View {

    private static final String TAG = "FeedCollectionListFragment";

    /**
     * Backing list handed to the adapter; the same instance is kept across rebinds and cleared in
     * initView.
     */
    private List<FeedCommonMutilItemEntity> collections;

    /**
     * Starts true and is set again on refresh or on a non-empty result; an empty result sets it
     * false so onLoadMore stops requesting.
     */
    private boolean hasMore;

    private CommonRecyclerView mRecyclerView;

    private BumblebeeRefreshLayout mRefreshLayout;

    private FeedMoreCollectionAdapter mAdapter;

    private FeedMoreCollectionListPresenter mPresenter;

    public FeedMoreCollectionFragment() {
        collections = new ArrayList<>();
        hasMore = true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.feed_fragment_more_collection;
    }

    @Override
    public void onBindViewOrData() {
        initView();
        initListener();
        initPresenter();
        getData();
    }

    /**
     * Emptying the retained list and notifying the old adapter keeps a rebind from showing rows
     * left over from an earlier binding.
     */
    private void initView() {
        if (collections != null && collections.size() > 0) {
            collections.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
        mRecyclerView = (CommonRecyclerView) mRootView.findViewById(R.id.feed_more_collection_recycler_view);
        mRefreshLayout = (BumblebeeRefreshLayout) mRootView.findViewById(R.id.feed_more_collection_refresh_layout);

        TextView tv_title = (TextView) mRootView.findViewById(R.id.feed_more_collection_title);
        tv_title.setText(getCollectionTitle());

        mRecyclerView.setLayoutManager(new FixBugLinearLayoutManager(getContext(), FixBugLinearLayoutManager.VERTICAL, false));
        // The fragment is both the outer item listener and the listener passed down to each nested
        // row list, so onItemClick receives taps from the inner adapters.
        mAdapter = new FeedMoreCollectionAdapter(collections);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setInnerAdapterOnClickListener(this);
        mAdapter.setPrePageMinItemCount(3);

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableScrollContentWhenRefreshed(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                enabledLoadMore();
                getData();
            }
        });
        // Paging is driven by the recycler's OnLoadMoreListener instead, so the layout's own
        // load-more is turned off.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableNestedScroll(true);
        mRecyclerView.setCustomAdapter(mAdapter);
        mRecyclerView.setOnLoadMoreListener(this);
        mRecyclerView.setItemViewCacheSize(10);
        setCommonDetailStatusView((CommonStatusView) mRootView.findViewById(R.id.feed_more_collection_status_view));
    }


    private void initListener() {
        mRootView.findViewById(R.id.feed_more_collection_go_back).setOnClickListener(this);
        setStatusViewListener(this);
    }

    /**
     * The isViewAttached guard lets a second bind reuse the presenter without attaching it twice;
     * onViewInited runs before attachView.
     */
    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new FeedMoreCollectionListPresenter();
        }
        if (!mPresenter.isViewAttached()) {
            mPresenter.onViewInited();
            mPresenter.attachView(this);
        }
    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void showNormalView() {

    }

    @Override
    public void showExceptionView(String msg) {

    }

    @Override
    public void showEmptyView(String msg) {

    }

    public void getData() {
        if (mPresenter == null) {
            initPresenter();
        }
        // The result arrives asynchronously in showCollectionData.
        mPresenter.getCollectionList(getCollectionTitle());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    @Override
    public void showCollectionData(FeedMoreCollectionModel model, boolean isMore) {
        if (mAdapter == null) {
            LogUtils.e(TAG, "mAdapter is null, do nothing");
            return;
        }
        if (model == null || model.getList() == null || model.getList().size() == 0) {
            LogUtils.d(TAG, "showCollectionData no useful data");
            hasMore = false;
            if (mAdapter.getItem(0) == null) {
                showBaseErrorView();
                if (mRecyclerView != null) {
                    mRefreshLayout.finishRefresh();
                }
                return;
            }
        } else {
            hasMore = true;
            if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                mRecyclerView.scrollToPosition(0);
                mAdapter.setNewData(model.getParentList());
            } else {
                mAdapter.addData(model.getList());
            }
        }
        if (mRecyclerView != null) {
            mRefreshLayout.finishRefresh();
        }
        hideBaseStatusView();
    }


    @Override
    public void onLoadMore() {
        if (hasMore) {
            mAdapter.showEnd();
            mPresenter.getMoreCollectionList(getCollectionTitle());
        } else {
            mAdapter.loadEnd();
        }
    }


    /**
     * Resets paging before a pull-to-refresh request, so a list that had hit its end can page
     * again after the new first page arrives.
     */
    private void enabledLoadMore() {
        hasMore = true;
        if (mAdapter == null) {
            return;
        }
        mAdapter.finishRefresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.feed_more_collection_go_back) {
            ReportUtils.TabClickEvent("5", "3101"
                    , 9, MapUtils.init().
                            put("collection_category", getCollectionTitle()).
                            build());
            getFragmentActivity().finish();
        } else if (v.getId() == R.id.feed_common_error_view_retry) {
            // The loading view is shown before the request so the error view does not stay visible
            // while waiting.
            showBaseLoadingView();
            getData();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FeedLog.log(view.getClass().getName() + "R.id" + R.id.feed_more_collection_subrecycleview_container + "view.getId()" + view.getId(), this);
        if (view.getId() == R.id.feed_more_collection_subrecycleview_item_container) {
            Object obj = adapter.getItem(position);
            if (obj == null) {
                FeedLog.log(Log.ERROR, "adapter.getData() is null, position:" + position, this);

            } else if (!(obj instanceof ShortVideoItemModel)) {
                FeedLog.log(Log.ERROR, "model error type; class:" + obj.getClass().getName(), this);
            } else {
                if (mAdapter.isLookMoreView(position)) {
                    ReportUtils.TabClickEvent("5", "3101"
                            , 8, MapUtils.init().
                                    put("collection_id", ((ShortVideoItemModel) obj).getCollectionId()).
                                    build());
                    PageHelper.gotoCollectionList(getContext(), ((ShortVideoItemModel) obj).getCollectionId(), ((FeedMoreCollectionAdapter) adapter).getTitle());
                } else {
                    ReportUtils.TabClickEvent("5", "3101"
                            , 7, MapUtils.init().
                                    put("collection_id", ((ShortVideoItemModel) obj).getCollectionId()).
                                    build());
                    PageHelper.gotoShortVideoActivity(this, position, ((ShortVideoItemModel) obj).getCollectionId(), 1);
                }
            }
        }
    }

    private String getCollectionTitle() {
        // Requires the host to be FeedMoreCollectionActivity; any other host makes this cast throw
        // ClassCastException.
        return ((FeedMoreCollectionActivity) getFragmentActivity()).getCollectionTitle();
    }


    @Override
    public Activity getHostActivity() {
        return null;
    }
}
