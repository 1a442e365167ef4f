/*
 * Shows a vertical, pull-to-refresh list of collection categories and handles taps on them.
 * onBindViewOrData wires the views, adapter and refresh layout, then attaches a
 * FeedCollectionClassifyListPresenter with this fragment as its view, then requests the first
 * page. Pages are handed to showCollectionData. It replaces the rows while a pull-to-refresh is
 * running and appends them otherwise, and it sets hasMore. onLoadMore reads hasMore to either ask
 * the presenter for the next page or mark the list as ended. Item taps send a click report and
 * open either one collection or the full list of one category.
 */
package com.norvarel.feed.video.collectionTab;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvarel.feed.video.R;
import com.norvarel.feed.video.collectionTab.adapter.FeedCollectionTabAdapter;
import com.norvarel.feed.video.collectionTab.model.FeedMoreTypeCollectionModel;
import com.norvarel.feed.video.collectionTab.model.FeedOneTypeCollectionModel;
import com.norvarel.feed.video.collectionTab.presenter.FeedCollectionClassifyListPresenter;
import com.norvarel.feed.video.collectionTab.view.FeedCollectionClassifyViewInterface;
import com.norvarel.feed.video.common.model.FeedCommonMutilItemEntity;
import com.norvarel.feed.video.common.widgets.CommonRecyclerView;
import com.norvarel.feed.video.common.widgets.CommonStatusView;
import com.norvarel.feed.video.common.widgets.FixBugLinearLayoutManager;
import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.feed.video.fragment.SupportVisibleListenFragment;
import com.norvarel.feed.video.utils.FeedLog;
import com.norvarel.feed.video.utils.MapUtils;
import com.norvarel.feed.video.utils.PageHelper;
import com.norvarel.feed.video.utils.ReportUtils;
import com.norvarel.feed.video.utils.ViewUtils;
import com.norvarel.feed.video.widgets.BumblebeeRefreshLayout;
import com.norvarel.platform.log.LogUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FeedCollectionClassifyFragment extends SupportVisibleListenFragment implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener,
        FeedCollectionClassifyViewInterface.View, CommonRecyclerView.OnLoadMoreListener {
    private BumblebeeRefreshLayout mRefreshLayout;
    private CommonRecyclerView mRecyclerView;
    private View mTitleLine;
    private FeedCollectionTabAdapter mAdapter;
    private FeedCollectionClassifyListPresenter mPresenter;
    private boolean isRefresh;
    /**
     * Backing list passed to each new adapter. initView empties it first, so a rebuilt adapter
     * starts without rows from an earlier bind.
     */
    private List<FeedCommonMutilItemEntity> collections = new ArrayList<>();
    private final static String TAG = "FeedCollectionListFragment";
    /**
     * True while more pages may exist. It becomes false when an empty page arrives while rows are
     * already shown. It returns to true on a pull-to-refresh or on any non-empty page.
     */
    private boolean hasMore = true;

    @Override
    public int getLayoutResId() {
        return R.layout.feed_fragment_collection_classify;
    }

    @Override
    public void onBindViewOrData() {
        // Order matters: the views and adapter must exist before customView reads them, and the
        // presenter must be attached before getData asks it for the list.
        initView();
        customView();
        initListener();
        initPresenter();
        getData();
    }

    private void initView() {
        // Clears rows left from an earlier bind and notifies the old adapter, because the same
        // list object is handed to the adapter built below.
        if (collections != null && collections.size() > 0) {
            collections.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }

        int[] padding = FeedConfig.getChildFragmentPadding(101002);
        // Padding is applied only when at least four values come back. They are used in
        // setPadding's order: left, top, right, bottom.
        if (null != padding && padding.length > 3) {
            mRootView.setPadding(padding[0], padding[1], padding[2], padding[3]);
        }
        mRecyclerView = (CommonRecyclerView) mRootView.findViewById(R.id.feed_collection_classify_recycler_view);
        mRefreshLayout = (BumblebeeRefreshLayout) mRootView.findViewById(R.id.feed_collection_classify_refresh_layout);
        mTitleLine = mRootView.findViewById(R.id.feed_collection_common_title_line);

        mRecyclerView.setLayoutManager(new FixBugLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mAdapter = new FeedCollectionTabAdapter(collections);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        //设置楼中楼监听
        mAdapter.setInnerAdapterOnClickListener(this);
        //设置预加载tiem个数
        mAdapter.setPrePageMinItemCount(3);
        //先禁用自带的加载更多
        mRefreshLayout.setEnableLoadMore(false);
        //开启刷新
        mRefreshLayout.setEnableRefresh(true);
        //刷新后禁止内容平滑滚动
        mRefreshLayout.setEnableScrollContentWhenRefreshed(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets hasMore, so a list that had reached its end can page again after the
                // refresh reloads it.
                enabledLoadMore();
                getData();
            }
        });
        //设置嵌套滑动模式
        mRefreshLayout.setEnableNestedScroll(true);
        mRecyclerView.setCustomAdapter(mAdapter);
        // Paging runs through this listener rather than the refresh layout's own load-more, which
        // is disabled above.
        mRecyclerView.setOnLoadMoreListener(this);
        mRecyclerView.setItemViewCacheSize(10);
        setCommonDetailStatusView((CommonStatusView) mRootView.findViewById(R.id.feed_collection_classify_status_view));
    }

    private void customView() {
        //状态栏距离
        Object modifyTag = mRecyclerView.getTag(R.id.feed_collection_classify_modify_margin);
        // The tag marks a view whose top margin already includes the status bar height, so
        // repeated calls add it only once. Without the check, each rebind would push the view down
        // by another status bar height.
        if (!"had_modify".equals(modifyTag) && FeedConfig.getTabMarginTop() != 0) {
            ViewUtils.modifyViewMarginTop(mRecyclerView, ViewUtils.LAYOUT_MODIFY_MODE.ADD, ViewUtils.getStatusBarHeight(getContext()));
            mRecyclerView.setTag(R.id.feed_collection_classify_modify_margin, "had_modify");
        }
        modifyTag = mTitleLine.getTag(R.id.feed_collection_classify_modify_margin);
        if (!"had_modify".equals(modifyTag) && FeedConfig.getTabMarginTop() != 0) {
            ViewUtils.modifyViewMarginTop(mTitleLine, ViewUtils.LAYOUT_MODIFY_MODE.ADD, ViewUtils.getStatusBarHeight(getContext()));
            mTitleLine.setTag(R.id.feed_collection_classify_modify_margin, "had_modify");
        }
    }


    private void initListener() {
        // Registers this fragment as the status view's listener; onClick handles its retry button.
        setStatusViewListener(this);

    }

    private void initPresenter() {
        if (mPresenter == null)
            mPresenter = new FeedCollectionClassifyListPresenter();
        // An already attached presenter is left as it is, so a second bind does not call
        // onViewInited or attachView again.
        if (mPresenter.isViewAttached())
            return;
        mPresenter.onViewInited();
        mPresenter.attachView(this);
    }

    public void getData() {
        // Creates and attaches the presenter on demand if getData runs before onBindViewOrData has
        // done so.
        if (mPresenter == null)
            initPresenter();
        mPresenter.getCollectionList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null check covers a fragment destroyed before any bind created the presenter.
        if (mPresenter != null)
            mPresenter.destroy();
    }

    @Override
    public void showLoadingView() {
    }

    @Override
    public void showNormalView() {
    }

    @Override
    public void showEmptyView(String message) {

    }

    @Override
    public void showExceptionView(String message) {

    }

    @Override
    public void showCollectionData(FeedMoreTypeCollectionModel model, boolean refresh) {
        // Nothing can be shown before initView has found the recycler view; the refresh state is
        // left untouched on this path.
        if (mRecyclerView == null) return;
        if (mAdapter == null) {
            LogUtils.e(TAG, "mAdapter is null, do nothing");
            mRefreshLayout.finishRefresh();
            return;
        }
        // Empty or missing page. With no rows yet (BaseQuickAdapter.getItem returns null for an
        // out-of-range position), the title line is hidden and the error view shown. With rows
        // already present, it only means no further pages, so hasMore becomes false and the next
        // onLoadMore ends the list.
        if (model == null || model.getList() == null || model.getList().size() == 0) {
            LogUtils.d(TAG, "showCollectionData no useful data");
            if (mAdapter.getItem(0) == null) {
                mRootView.findViewById(R.id.feed_collection_common_title_line).setVisibility(View.GONE);
                showBaseErrorView();
                mRefreshLayout.finishRefresh();
                return;
            }
            hasMore = false;
        } else {
            hasMore = true;
            // During a pull-to-refresh the list scrolls to the top and its rows are replaced from
            // getRealList. Otherwise the page from getList is appended, so 3 existing rows plus a
            // page of 5 give 8.
            if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                mRecyclerView.scrollToPosition(0);
                mAdapter.setNewData(model.getRealList());
            } else {
                mAdapter.addData(model.getList());
            }
        }
        // Reached by the empty-page and data paths alike, so the refresh header closes and the
        // base status view is hidden once rows are shown.
        mRefreshLayout.finishRefresh();
        hideBaseStatusView();
    }

    @Override
    public void onLoadMore() {
        // After an empty page has set hasMore to false, reaching the bottom only calls loadEnd and
        // sends no request.
        if (hasMore) {
            mAdapter.showEnd();
            mPresenter.getMoreCollectionList();
        } else {
            mAdapter.loadEnd();
        }
    }

    private void enabledLoadMore() {
        hasMore = true;
        // hasMore is reset before the null check, so it changes even when no adapter exists yet.
        if (mAdapter == null) return;
        mAdapter.finishRefresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on the inner item container act. The item must be a single-collection item,
        // whose id is reported and then used to open that collection.
        if (view.getId() == R.id.feed_collection_classify_subrecycleview_item_container) {
            Object o = adapter.getItem(position);
            if (null == o) {
                FeedLog.log(Log.ERROR, "adapter.getData() is null, position:" + position, this);
                return;
            }
            if (o instanceof FeedOneTypeCollectionModel.FeedOneTypeCollectionItemModel) {
                MapUtils mapUtils = MapUtils.init();
                FeedOneTypeCollectionModel.FeedOneTypeCollectionItemModel item = (
                        FeedOneTypeCollectionModel.FeedOneTypeCollectionItemModel) o;
                // The click report carries the tapped collection's id under the key collection_id.
                ReportUtils.TabClickEvent("3", "3101", 4, mapUtils.put("collection_id", item.getCollectionId()).build());
                PageHelper.gotoCollectionList(getContext(), item.getCollectionId(), item.getCollectionsName());
            } else {
                FeedLog.log(Log.ERROR, "model error type; class:" + o.getClass().getName(), this);
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Either "look more" view reports the item's category type and opens the full list for
        // that type. The click is logged whatever the item's type.
        if (view.getId() == R.id.feed_collection_look_more_str
                || view.getId() == R.id.feed_collection_look_more_shape) {
            Object o = adapter.getItem(position);
            if (null == o) {
                FeedLog.log(Log.ERROR, "adapter.getData() is null, position:" + position, this);
                return;
            }
            if (o instanceof FeedMoreTypeCollectionModel.FeedMoreTypeCollectionItemModel) {
                MapUtils mapUtils = MapUtils.init();
                FeedMoreTypeCollectionModel.FeedMoreTypeCollectionItemModel item = (
                        FeedMoreTypeCollectionModel.FeedMoreTypeCollectionItemModel) o;
                ReportUtils.TabClickEvent("3", "3101", 5, mapUtils.put("collection_category", item.getType()).build());
                PageHelper.gotoMoreCollectionList(getContext(), item.getType());
            } else {
                FeedLog.log(Log.ERROR, "model error type; class:" + o.getClass().getName(), this);
            }
            FeedLog.log("feed_collection_look_more_shape click; position:" + position, this);
        }
    }

    @Override
    public void onClick(View v) {
        // Retry from the error view shows loading and restores the title line that the empty case
        // hid. It then requests the data again.
        if (v.getId() == R.id.feed_common_error_view_retry) {
            showBaseLoadingView();
            mRootView.findViewById(R.id.feed_collection_common_title_line).setVisibility(View.VISIBLE);
            getData();
        }
    }

    @Override
    public Activity getHostActivity() {
        return null;
    }
}
