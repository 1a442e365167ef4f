/*
 * Lists system notices page by page in a swipe-to-refresh list with a load-more footer. getData
 * requests the current pageIndex. Page one replaces the adapter data and later pages append to it.
 * An empty or failed later page rolls pageIndex back and tells the list that no more pages are
 * available. The first fetch happens lazily, once the view exists and is visible. Marking one
 * notice read (on item click), marking all read, or clearing all is posted to the server, and each
 * success reloads from page one.
 */
package com.account.ui.msgbox;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.account.R;
import com.account.modle.MessageDataResponse;
import com.account.modle.MessageDetail;
import com.account.ui.MessageBoxActivity;
import com.lzy.okgo.model.HttpParams;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import common.support.base.BaseApp;
import common.support.base.BaseFragment;
import common.support.model.BaseResponse;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.utils.CountUtil;
import common.support.utils.ToastUtils;
import common.support.utils.UIUtils;
import common.support.widget.DefineLoadMoreView;
import common.support.widget.QJPSwipeRefreshLayout;
import common.support.widget.RecycleViewDivider;
import common.support.widget.loading.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CusSystemMsgFragment extends BaseFragment implements IMessageBoxAction, OnItemClickListener {

    /**
     * 1-based page of the latest request. Load more raises it; refresh, clear and read reset it to
     * 1. It drops back by one when a later page comes back empty or fails.
     */
    private int pageIndex = 1;
    private MsgAdapter msgAdapter;
    private SwipeRecyclerView msgSystemRecycleView;
    private QJPSwipeRefreshLayout msgSystemRefreshView;
    private LoadingView loadingView;
    private RelativeLayout relayDefault;
    private ViewGroup systemMsgRoot;
    /**
     * Id of the last tapped notice. postReadNotice sends it when marking a single notice read.
     */
    private int messageId;

    public int getLayoutId() {
        return R.layout.account_systemmsg_fragment;
    }

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        msgSystemRecycleView = mRootView.findViewById(R.id.msgSystemRecycleView);
        msgSystemRefreshView = mRootView.findViewById(R.id.msgSystemRefreshView);
        relayDefault = mRootView.findViewById(R.id.relayDefault);
        systemMsgRoot = mRootView.findViewById(R.id.systemMsgRoot);
        // Loading overlay that stays until the first response, success or failure, arrives.
        loadingView = new LoadingView(getContext(), systemMsgRoot);
        msgAdapter = new MsgAdapter(getActivity(), R.layout.acount_msg_item_layout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        msgSystemRecycleView.setLayoutManager(linearLayoutManager);
        msgSystemRecycleView.setOnItemClickListener(this::onItemClick);
        msgSystemRecycleView.setAdapter(msgAdapter);
        msgSystemRecycleView.addItemDecoration(new RecycleViewDivider(getActivity(), 0, UIUtils.dipToPx(13), getResources().getColor(R.color.bg_f4f4f4)));
        // Pull-to-refresh restarts at page one and re-enables load more before fetching.
        msgSystemRefreshView.setOnRefreshListener(() -> {
            pageIndex = 1;
            msgSystemRecycleView.loadMoreFinish(false, true);
            getData();
        });
        DefineLoadMoreView loadMoreView = new DefineLoadMoreView(getContext());
        msgSystemRecycleView.addFooterView(loadMoreView);
        msgSystemRecycleView.setLoadMoreView(loadMoreView);
        msgSystemRecycleView.setLoadMoreListener(mLoadMoreListener);
        // loadMoreFinish(false, true) means the data is not empty and more pages may follow, so
        // the footer keeps accepting load-more.
        msgSystemRecycleView.loadMoreFinish(false, true);

        loadingView.displayLoadView();
    }

    private SwipeRecyclerView.LoadMoreListener mLoadMoreListener = new SwipeRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Waits 150 ms and then requests the next page. getData's callbacks undo the increment
            // if that page is empty or fails.
            msgSystemRecycleView.postDelayed(() -> {
                pageIndex++;
                getData();
            }, 150);
        }
    };

    public void stopRefresh() {// 停止刷新
        if (msgSystemRefreshView != null)
            msgSystemRefreshView.setRefreshing(false);
    }

    @Override
    public void trackDataShow() {
        super.trackDataShow();
        // Reports a show event for this tab through CountUtil.
        CountUtil.doShow(91,1505);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Fetches only once. viewCreated is cleared after the first load, so later visibility
        // changes do not refetch, and reloads go through refresh or the read and clear actions.
        if (viewCreated && userVisible) {
            getData();
            viewCreated = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Same one-time fetch guard as loadData, for the case where the page becomes visible after
        // its view exists.
        if (viewCreated && userVisible) {
            getData();
            viewCreated = false;
        }
        if (isVisibleToUser){
            CountUtil.doShow(91,1505);
        }
    }

    @Override
    public boolean isLazy() {
        return true;
    }

    @Override
    public void onItemClick(View view, int adapterPosition) {
        // Marks just this notice read, which reloads page one on success. If the host is a
        // MessageBoxActivity, it then lets the host open the notice's target.
        MessageDetail detail = (MessageDetail) msgAdapter.getDatas().get(adapterPosition);
        messageId = detail.id;
        readNotice(false);
        if (getActivity() != null && getActivity() instanceof MessageBoxActivity) {
            ((MessageBoxActivity) getActivity()).handleJump(detail);
        }

        // Click event tagged with from=1.
        HashMap<String, String> map = new HashMap<>();
        map.put("from","1");
        CountUtil.doClick(91,1510,map);
    }

    private void setMessageData(List<MessageDetail> messages) {

        // Page one replaces the list; later pages append and keep load more open.
        if (pageIndex == 1) {
            msgAdapter.setData((ArrayList<MessageDetail>) messages);
        } else {
            msgAdapter.addDatas((ArrayList<MessageDetail>) messages);
            msgSystemRecycleView.loadMoreFinish(false, true);
        }

        // Any non-empty page hides the empty-state view and shows the list.
        relayDefault.setVisibility(View.GONE);
        msgSystemRecycleView.setVisibility(View.VISIBLE);
        msgSystemRefreshView.setVisibility(View.VISIBLE);
    }

    private void getData() {
        // The page is captured before the request so the callbacks restore pageIndex to the page
        // actually requested, even if pageIndex changed in the meantime.
        final int page = pageIndex;
        CQRequestTool.getNoticeList(BaseApp.getContext(), MessageDataResponse.class,
                new NetUtils.OnGetNetDataListener() {
                    @Override
                    public HttpParams onParams(HttpParams params) {
                        params.put("noticeType", "SYSTEM", new boolean[0]);
                        params.put("current", page, new boolean[0]);
                        return params;
                    }

                    @Override
                    public void onSuccess(Object data) {
                        pageIndex = page;
                        stopRefresh();
                        if (data != null && ((MessageDataResponse) data).data != null && ((MessageDataResponse) data).data.records != null && ((MessageDataResponse) data).data.records.size() > 0) {
                            setMessageData(((MessageDataResponse) data).data.records);
                        } else {
                            // An empty page one shows the empty state. An empty later page undoes
                            // the increment and marks the list as having no more data: for
                            // example, pageIndex 3 drops back to 2. It then returns before the
                            // loading-view calls.
                            if (pageIndex == 1) {
                                msgSystemRecycleView.setVisibility(View.GONE);
                                relayDefault.setVisibility(View.VISIBLE);
                            } else {
                                pageIndex--;
                                msgSystemRecycleView.loadMoreFinish(false, false);
                                return;
                            }
                        }
                        loadingView.dismissLoadView();
                        loadingView.removeView();
                    }

                    @Override
                    public void onFail(int code, String errMsg, Object data) {
                        pageIndex = page;
                        stopRefresh();
                        // A failed later page rolls back the same way as an empty one.
                        if (pageIndex != 1) {
                            pageIndex--;
                            msgSystemRecycleView.loadMoreFinish(false, false);
                            return;
                        } else {
                            // On page one, a 504 only shows the error text and leaves the list as
                            // it was; other codes switch to the empty state.
                            if (code == 504)
                                ToastUtils.showToast(common.support.base.BaseApp.getContext(), errMsg);
                            else {
                                msgSystemRecycleView.setVisibility(View.GONE);
                                relayDefault.setVisibility(View.VISIBLE);
                            }
                        }
                        loadingView.dismissLoadView();
                        loadingView.removeView();
                    }
                });
    }

    // isAll 是否是一键已读
    @Override
    public void readNotice(boolean isAll) {
        // Nothing is sent when the list is empty or not loaded.
        if (msgAdapter.getDatas() == null || msgAdapter.getDatas().size() == 0) {
            return;
        } else {
            postReadNotice(isAll);
        }
    }

    @Override
    public void clearNotice() {// 清空消息
        // Clearing is skipped when the list is empty or not loaded.
        if (msgAdapter.getDatas() == null || msgAdapter.getDatas().size() == 0) {
            return;
        } else {
            CQRequestTool.clearNotice(BaseApp.getContext(), BaseResponse.class, new NetUtils.OnPostNetDataListener() {

                @Override
                public HashMap<String, Object> onParams(HashMap paramsMap) {
                    // Clears only system notices.
                    paramsMap.put("noticeType", "SYSTEM");
                    return paramsMap;
                }

                @Override
                public void onSuccess(Object data) {
                    // Reloads from page one so the cleared list is fetched again.
                    pageIndex = 1;
                    msgSystemRecycleView.loadMoreFinish(false, true);
                    getData();
                }

                @Override
                public void onFail(int code, String reMsg, Object data) {
                    ToastUtils.showSafeToast(getContext(), reMsg);
                }
            });
        }
    }

    private void postReadNotice(boolean isAll) {
        CQRequestTool.readNotice(BaseApp.getContext(), BaseResponse.class, new NetUtils.OnPostNetDataListener() {

            @Override
            public HashMap<String, Object> onParams(HashMap paramsMap) {
                // Mark-all sends the notice type. A single read sends messageId, which onItemClick
                // sets just before calling this.
                if (isAll)
                    paramsMap.put("noticeType", "SYSTEM");
                else
                    paramsMap.put("noticeId", messageId);
                return paramsMap;
            }

            @Override
            public void onSuccess(Object data) {
                // Reloads from page one so the read state shown in the list matches the server.
                pageIndex = 1;
                msgSystemRecycleView.loadMoreFinish(false, true);
                getData();
            }

            @Override
            public void onFail(int code, String reMsg, Object data) {
                ToastUtils.showSafeToast(getContext(), reMsg);
            }
        });
    }
}
