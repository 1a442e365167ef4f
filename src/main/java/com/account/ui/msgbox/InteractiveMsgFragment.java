/*
 * Shows a paged list of ACTIVITY-type notices in a swipe-refresh list, fetching one page at a time
 * through CQRequestTool.getNoticeList. Pull-to-refresh, load-more, clearing and marking read all
 * end in getData, which reads the shared pageIndex field. Its callbacks either replace or append
 * the adapter data via setMessageData, or step pageIndex back and show the empty layout. Tapping
 * an item stores its id in messageId, marks that one notice read and hands the item to a hosting
 * MessageBoxActivity. The first fetch is lazy: loadData runs it only once the view exists and the
 * page is visible.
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

public class InteractiveMsgFragment extends BaseFragment implements IMessageBoxAction, OnItemClickListener {
    private SwipeRecyclerView msgInteractiveRecycleView;
    private QJPSwipeRefreshLayout msgInteractiveRefreshView;
    private RelativeLayout relayDefault;
    private MsgAdapter msgAdapter;
    private ViewGroup interactiveMsgRoot;
    private LoadingView loadingView;
    /**
     * Id of the last tapped notice; postReadNotice reads it when marking a single notice read, so
     * onItemClick sets it before calling readNotice(false).
     */
    private int messageId;
    // 默认获取数据从第一页开始
    private int pageIndex = 1;
    //加载更多
    private SwipeRecyclerView.LoadMoreListener mLoadMoreListener = new SwipeRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            msgInteractiveRecycleView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The page advances only when the delayed task runs; if that page comes back
                    // empty or fails, getData's callbacks step pageIndex back so the next scroll
                    // asks for the same page again.
                    pageIndex++;
                    getData();
                }
            }, 150);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.acount_interactivemsg_fragment;
    }

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        msgInteractiveRecycleView = mRootView.findViewById(R.id.msgInteractiveRecycleView);
        msgInteractiveRefreshView = mRootView.findViewById(R.id.msgInteractiveRefreshView);
        relayDefault = mRootView.findViewById(R.id.relayDefault);
        interactiveMsgRoot=mRootView.findViewById(R.id.interactiveMsgRoot);
        msgAdapter = new MsgAdapter(getActivity(), R.layout.acount_msg_item_layout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        msgInteractiveRecycleView.setLayoutManager(layoutManager);
        msgInteractiveRecycleView.setOnItemClickListener(this::onItemClick);
        msgInteractiveRecycleView.setAdapter(msgAdapter);
        loadingView=new LoadingView(getContext(),interactiveMsgRoot);

        msgInteractiveRecycleView.addItemDecoration(new RecycleViewDivider(getActivity(), 0,
                UIUtils.dipToPx(13), getResources().getColor(R.color.bg_f4f4f4)));
        msgInteractiveRefreshView.setOnRefreshListener(() -> {
            // Refresh restarts from page 1 and passes true as the second argument, the same value
            // used after a page is appended, while empty later pages pass false.
            pageIndex = 1;
            msgInteractiveRecycleView.loadMoreFinish(false, true);
            getData();
        });
        final DefineLoadMoreView loadMoreView = new DefineLoadMoreView(getContext());
        msgInteractiveRecycleView.addFooterView(loadMoreView);
        msgInteractiveRecycleView.setLoadMoreView(loadMoreView);// 设置加载更多View。
        msgInteractiveRecycleView.setLoadMoreListener(mLoadMoreListener);
        msgInteractiveRecycleView.loadMoreFinish(false, true);
        // The loading overlay stays until a page-1 response, or appended records, reaches the
        // teardown at the end of getData's callbacks.
        loadingView.displayLoadView();
    }

    public void stopRefresh() {
        if (msgInteractiveRefreshView != null) {
            msgInteractiveRefreshView.setRefreshing(false);
        }
    }

    @Override
    public boolean isLazy() {
        return true;
    }

    @Override
    public void loadData() {
        if (viewCreated && userVisible) {
            getData();
            // Clearing viewCreated limits this path to the first visible load; later fetches come
            // from refresh, load-more, or the read and clear callbacks.
            viewCreated = false;
        }
    }

    @Override
    public void trackDataShow() {
        super.trackDataShow();
        CountUtil.doShow(91, 1504);
    }


    private void getData() {
        // Snapshot of the page this request asks for; both callbacks write it back to pageIndex
        // before testing or decrementing it, so they act on this request's page even if the field
        // changed meanwhile.
        final int requestPage = pageIndex;
        CQRequestTool.getNoticeList(BaseApp.getContext(), MessageDataResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public HttpParams onParams(HttpParams params) {
                // The empty boolean array fills the varargs parameter of OkGo's HttpParams.put.
                params.put("noticeType", "ACTIVITY", new boolean[0]);
                // Uses the page captured when getData was called.
                params.put("current", requestPage, new boolean[0]);
                return params;
            }

            @Override
            public void onSuccess(Object obj) {
                pageIndex = requestPage;
                stopRefresh();
                if (obj != null) {
                    MessageDataResponse res = (MessageDataResponse) obj;
                    // Records are shown only when the list is present and non-empty; otherwise a
                    // later page means the list has ended, and page 1 means there are no notices
                    // at all.
                    if (res.data != null && res.data.records != null && res.data.records.size() > 0) {
                        setMessageData(res.data.records);
                    } else {
                        if (pageIndex != 1) {
                            // Example: load-more asked for page 3 and got nothing, so pageIndex
                            // drops to 2 and load-more stops; the early return skips the
                            // loading-view teardown below.
                            pageIndex--;
                            msgInteractiveRecycleView.loadMoreFinish(false, false);
                            return;
                        } else {
                            //显示缺省页面
                            msgInteractiveRefreshView.setVisibility(View.GONE);
                            relayDefault.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A null response is handled like an empty one.
                    if (pageIndex != 1) {
                        pageIndex--;
                        msgInteractiveRecycleView.loadMoreFinish(false, false);
                        return;
                    } else {
                        //显示缺省页面
                        msgInteractiveRefreshView.setVisibility(View.GONE);
                        relayDefault.setVisibility(View.VISIBLE);
                    }
                }
                // Reached for page 1 or after records were shown; this removes the overlay that
                // afterCreate displayed.
                loadingView.dismissLoadView();
                loadingView.removeView();
            }

            @Override
            public void onFail(int code, String msg, Object obj) {
                pageIndex = requestPage;
                stopRefresh();
                if (pageIndex != 1) {
                    pageIndex--;
                    msgInteractiveRecycleView.loadMoreFinish(false, false);
                    return;
                } else {
                    // On page 1, a 504 only toasts the server message and leaves the current list
                    // on screen; any other code switches to the empty layout.
                    if (code == 504) {
                        ToastUtils.showToast(BaseApp.getContext(), msg);
                    }else{
                        //显示缺省页面
                        msgInteractiveRefreshView.setVisibility(View.GONE);
                        relayDefault.setVisibility(View.VISIBLE);
                    }
                }
                loadingView.dismissLoadView();
                loadingView.removeView();
            }
        });
    }


    private void setMessageData(List<MessageDetail> dataList) {
        if (pageIndex == 1) {
            // Page 1 replaces the adapter contents and later pages append and re-enable load-more;
            // both casts throw ClassCastException unless the records list is an ArrayList.
            msgAdapter.setData((ArrayList<MessageDetail>) dataList);
        } else {
            msgAdapter.addDatas((ArrayList<MessageDetail>) dataList);
            msgInteractiveRecycleView.loadMoreFinish(false, true);
        }
        // Swaps back from the empty layout in case an earlier load had shown it.
        relayDefault.setVisibility(View.GONE);
        msgInteractiveRefreshView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The click position indexes straight into the adapter's data list.
        MessageDetail messageDetail = (MessageDetail) msgAdapter.getDatas().get(position);
        messageId = messageDetail.id;
        //将消息设置为已读，并刷新列表
        readNotice(false);
        if (getActivity() != null) {
            // Navigation happens only when the host activity is a MessageBoxActivity; otherwise
            // the notice is just marked read and counted.
            if (getActivity() instanceof MessageBoxActivity) {
                ((MessageBoxActivity) getActivity()).handleJump(messageDetail);
            }
        }
        HashMap<String,String> map=new HashMap<>();
        map.put("from", "0");
        CountUtil.doClick(91,1510,map);
    }

    @Override
    public void readNotice(boolean clearAll) {
        //读取消息是否为空
        if (msgAdapter.getDatas() == null || msgAdapter.getDatas().size() == 0) {
            return;
        }
        // An empty list sends no request; clearAll true marks every ACTIVITY notice read, false
        // marks only the one in messageId.
        postReadNotice(clearAll);
    }

    @Override
    public void clearNotice() {
        //读取清空所有消息是否为空
        if (msgAdapter.getDatas() == null || msgAdapter.getDatas().size() == 0) {
            return;
        }
        CQRequestTool.clearNotice(BaseApp.getContext(), BaseResponse.class, new NetUtils.OnPostNetDataListener() {
            @Override
            public HashMap<String, Object> onParams(HashMap params) {
                params.put("noticeType", "ACTIVITY");
                return params;
            }

            @Override
            public void onSuccess(Object obj) {
                // After the server clears the notices, the list reloads from page 1.
                pageIndex = 1;
                getData();
            }

            @Override
            public void onFail(int code, String msg, Object obj) {
                ToastUtils.showSafeToast(getContext(), msg);
            }
        });
    }

    //读取消息
    private void postReadNotice(boolean isAllRead) {
        CQRequestTool.readNotice(BaseApp.getContext(), BaseResponse.class, new NetUtils.OnPostNetDataListener() {
            @Override
            public HashMap<String, Object> onParams(HashMap params) {
                // All-read requests send only the notice type; single reads send only the id.
                if (isAllRead) {
                    params.put("noticeType", "ACTIVITY");
                } else {
                    params.put("noticeId", messageId);
                }
                return params;
            }

            @Override
            public void onSuccess(Object obj) {
                // Reloads from page 1 and re-enables load-more so the read flags shown come from
                // the server.
                pageIndex = 1;
                msgInteractiveRecycleView.loadMoreFinish(false, true);
                getData();
            }

            @Override
            public void onFail(int code, String msg, Object obj) {
                ToastUtils.showSafeToast(getContext(), msg);
            }
        });
    }

}
