/*
 * Shows one collection's videos as a paged list. When the view is bound it rebuilds the list and
 * adapter, attaches the presenter and asks it for the first page, using the id read from the host
 * activity. The presenter answers through showCollectionData, which appends items and decides
 * whether more pages exist, and scrolling to the end asks for the next page while hasMore holds.
 * Tapping an item stores the adapter's data in ShareDataManager under this fragment's address key
 * and opens the video screen. On return, onActivityResult reads that list back and merges in new
 * items.
 */
package com.norvarel.feed.video.collection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvarel.feed.video.R;
import com.norvarel.feed.video.collection.adapter.FeedOneCollectionListAdapter;
import com.norvarel.feed.video.collection.presenter.FeedCollectionListPresenter;
import com.norvarel.feed.video.collection.view.FeedCollectionViewInterface;
import com.norvarel.feed.video.common.widgets.CommonRecyclerView;
import com.norvarel.feed.video.common.widgets.CommonStatusView;
import com.norvarel.feed.video.common.widgets.FixBugLinearLayoutManager;
import com.norvarel.feed.video.detail.model.ShortVideoItemModel;
import com.norvarel.feed.video.detail.model.ShortVideoListModel;
import com.norvarel.feed.video.fragment.SupportVisibleListenFragment;
import com.norvarel.feed.video.utils.FeedLog;
import com.norvarel.feed.video.utils.PageHelper;
import com.norvarel.feed.video.utils.ShareDataManager;
import com.norvarel.platform.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedCollectionListFragment extends SupportVisibleListenFragment implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener, FeedCollectionViewInterface.View
        , CommonRecyclerView.OnLoadMoreListener {
    private static final String TAG = "FeedCollectionListFragment";
    private CommonRecyclerView mRecyclerView;
    private FeedOneCollectionListAdapter mAdapter;
    private FeedCollectionListPresenter mPresenter;
    private long collectionId;
    private String collectionName;
    /**
     * Last page number reported by the presenter; it is passed to the video screen when an item is
     * tapped.
     */
    private int mPage;
    /**
     * Handed to the adapter in initView; onActivityResult appends to it directly and then calls
     * notifyDataSetChanged.
     */
    private List<ShortVideoItemModel> collections = new ArrayList<>();
    /**
     * Key for this instance's entry in ShareDataManager; the hashCode suffix keeps separate
     * fragment instances apart, and onDestroy clears the entry.
     */
    private String address;
    /**
     * Starts true; onLoadMore requests another page only while it is true.
     */
    private boolean hasMore = true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        address = "FeedCollectionListFragment:" + hashCode();
    }

    @Override
    public Activity getHostActivity() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.feed_fragment_collection_list;
    }

    @Override
    public void onBindViewOrData() {
        initView();
        initListener();
        // initView must run first, because it creates mRecyclerView and mAdapter; without them
        // showCollectionData returns early and drops the presenter's result.
        getData();
    }

    private void initView() {
        // On a rebind the old items are dropped so the first page is not appended after stale
        // ones, and the old adapter is notified before it is replaced.
        if (collections != null && collections.size() > 0) {
            collections.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
        mRecyclerView = (CommonRecyclerView) mRootView.findViewById(R.id.feed_collection_list_recycler_view);
        TextView collectionTitle = (TextView) mRootView.findViewById(R.id.feed_collection_title);
        collectionTitle.setText(getCollectionName());
        mRecyclerView.setLayoutManager(new FixBugLinearLayoutManager(getContext(), FixBugLinearLayoutManager.VERTICAL, false));
        mAdapter = new FeedOneCollectionListAdapter(collections);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnLoadMoreListener(this);
        mAdapter.setPrePageMinItemCount(1);
        mRecyclerView.setItemViewCacheSize(10);
        setCommonDetailStatusView((CommonStatusView) mRootView.findViewById(R.id.feed_collection_list_status_view));
    }

    private void initListener() {
        mRootView.findViewById(R.id.feed_collection_go_back).setOnClickListener(this);
        setStatusViewListener(this);
    }

    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new FeedCollectionListPresenter();
        }

        // One presenter is reused across rebinds; it is attached only when not already attached,
        // with onViewInited called just before attachView.
        if (!mPresenter.isViewAttached()) {
            mPresenter.onViewInited();
            mPresenter.attachView(this);
        }
    }

    private void getData() {
        initPresenter();
        // Nothing is requested unless the host is FeedCollectionListActivity and it supplies a
        // non-zero collection id.
        if (mFragmentActivity == null) return;
        if (mFragmentActivity instanceof FeedCollectionListActivity) {
            if (getCollectionId() == 0) return;
            mPresenter.getCollectionList(getCollectionId());
        }
    }

    private long getCollectionId() {
        // A non-zero id is cached after the first read, while 0 is read again from the activity on
        // every call; the cast expects the host to be FeedCollectionListActivity.
        if (collectionId == 0) {
            collectionId = ((FeedCollectionListActivity) mFragmentActivity).getCollectionId();
        }
        return collectionId;
    }

    private String getCollectionName() {
        // A null name is not cached, so each call asks the activity again until it returns one.
        if (collectionName == null) {

            collectionName = ((FeedCollectionListActivity) mFragmentActivity).getCollectionName();
        }
        return collectionName;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the list shared with the video screen so that it does not outlive this fragment.
        ShareDataManager.getInstance().clearKey(address);
        if (mPresenter != null) {

            mPresenter.destroy();
        }
    }

    @Override
    public void showCollectionData(ShortVideoListModel videoListModel, boolean isRefresh, int page) {
        // A page of -1 leaves mPage unchanged.
        if (page != -1) {
            mPage = page;
        }
        if (mRecyclerView == null) return;
        if (mAdapter == null) {
            LogUtils.e(TAG, "mAdapter is null, do nothing");
            return;
        }
        // With an empty result and nothing shown yet (getItem(0) is null), the error view replaces
        // the list and the method returns. With items already shown, an empty page means the end,
        // so hasMore becomes false.
        if (videoListModel == null || videoListModel.getNoAdData() == null || videoListModel.getNoAdData().size() == 0) {
            LogUtils.d(TAG, "showCollectionData no useful data");
            if (mAdapter.getItem(0) == null) {
                showBaseErrorView();
                return;
            } else {
                hasMore = false;
            }
        } else {
            hasMore = true;
            mAdapter.addData(videoListModel.getNoAdData());
        }
        // Example: with total 25 and 20 items loaded, paging continues; once 25 are loaded,
        // hasMore(25) is false and loading ends. This check also runs after an empty page.
        if (videoListModel != null && !mAdapter.hasMore(videoListModel.getTotal())){
            hasMore = false;
            mAdapter.loadEnd();
        }
        hideBaseStatusView();
    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void showNormalView() {

    }

    @Override
    public void showExceptionView(String exceptionContent) {

    }

    @Override
    public void showEmptyView(String emptyContent) {

    }

    @Override
    public void onLoadMore() {
        // Without an id there is nothing to page, so the load-more state is ended at once.
        if (getCollectionId() == 0) {
            mAdapter.loadEnd();
            return;
        }
        if (hasMore) {
            mAdapter.showEnd();
            mPresenter.getMoreCollectionList(getCollectionId());
        } else {
            mAdapter.loadEnd();
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.feed_collection_go_back) {
            getFragmentActivity().finish();
        } else if(v.getId() == R.id.feed_common_error_view_retry) {
            // Retry from the error view shows loading and repeats the first-page request;
            // initPresenter does not attach an already attached presenter a second time.
            showBaseLoadingView();
            getData();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(adapter.getItem(position) == null){
            FeedLog.log(Log.ERROR,"item is null, position:"+position,this);
            return;
        }
        // The full adapter list is shared under address, and onActivityResult reads the same key
        // back.
        ShareDataManager.getInstance().putShareData(address,mAdapter.getData());
        PageHelper.gotoShortVideoActivity(this, position, getCollectionId(), 1 , mPage,address);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The last returned item carries the page reached and whether it is the final one. A final
        // item stops paging, and a positive page is handed to the presenter so that the next load
        // continues from there.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            List<ShortVideoItemModel> resultList = (List<ShortVideoItemModel>) ShareDataManager.getInstance().getShareData(address);
            if (resultList != null && resultList.size() > 0) {
                ShortVideoItemModel itemModel = resultList.get(resultList.size() - 1);
                int page = itemModel.getPage();
                if(itemModel.isLastOne()){
                    hasMore = false;
                    mAdapter.loadEnd();
                }
                if(page > 0) {
                    mPresenter.setPage(page);
                }
                // Items already present (by equals) are skipped, so only new ones are appended, in
                // the returned order.
                for(ShortVideoItemModel model : resultList){
                    if(!collections.contains(model)){
                        collections.add(model);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

        }
    }
}
