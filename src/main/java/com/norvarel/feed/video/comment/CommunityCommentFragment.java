/*
 * Shows the comment list for one article or short video inside an expandable bottom sheet. It runs
 * in two modes: a root list when mCommentId is 0, and a reply-detail list for one parent comment,
 * which the root fragment builds, keeps and reopens on "look more" clicks. getCommentsData and
 * onLoadMore ask CommunityCommentPresenter for data, and the presenter's callbacks fill the
 * mComments list behind the adapter and switch between the status view and the list. Sending goes
 * through one reused dialog that keeps unsent drafts in FeedCacheDataManger. Count changes are
 * posted on EventBus so the root fragment can redraw nested reply lists.
 */
package com.norvarel.feed.video.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvarel.feed.video.R;
import com.norvarel.feed.video.comment.adapter.FeedCommentAdapter;
import com.norvarel.feed.video.comment.adapter.FeedCommentSecondLevelAdapter;
import com.norvarel.feed.video.comment.listener.CommunityCommentContact;
import com.norvarel.feed.video.comment.listener.OnItemChildClickListener;
import com.norvarel.feed.video.comment.model.CommentItemModel;
import com.norvarel.feed.video.comment.presenter.CommunityCommentPresenter;
import com.norvarel.feed.video.comment.widgets.BaseBottomSheetBehavior;
import com.norvarel.feed.video.comment.widgets.BaseBottomSheetDialog;
import com.norvarel.feed.video.common.adapter.FeedCommonAdapter;
import com.norvarel.feed.video.common.dialog.BaseCommentSendDialog;
import com.norvarel.feed.video.common.dialog.CommentSendDlgCallBack;
import com.norvarel.feed.video.common.widgets.CommonRecyclerView;
import com.norvarel.feed.video.common.widgets.CommonStatusView;
import com.norvarel.feed.video.common.widgets.FixBugLinearLayoutManager;
import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.feed.video.detail.model.ShortVideoItemModel;
import com.norvarel.feed.video.utils.FeedCacheDataManger;
import com.norvarel.feed.video.utils.FeedCommentDataChangeEvent;
import com.norvarel.feed.video.utils.FeedLog;
import com.norvarel.feed.video.utils.FragmentUtils;
import com.norvarel.feed.video.utils.ShortVideoDataChangeEvent;
import com.norvarel.feed.video.utils.Utils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.framework.ui.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类名称: 评论Fragment
 */
public class CommunityCommentFragment extends BottomSheetDialogFragment implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener,
        CommunityCommentContact.View, OnItemChildClickListener, CommonRecyclerView.OnLoadMoreListener {

    /**
     * The list also receives scrollToFirst and load-more callbacks, and onStart hands it to the
     * bottom-sheet behavior.
     */
    private CommonRecyclerView mRecyclerView;

    /** 普通评论列表相关数据操作 */
    private List<CommentItemModel> mComments = new ArrayList<>();

    /**
     * Built over mComments in initView, so clearing or adding through either one changes the same
     * list the adapter draws.
     */
    private FeedCommentAdapter mAdapter;

    /**
     * Becomes true when a page returns no items or hasMore is false; onLoadMore then only calls
     * loadEnd and sends no request until getCommentsData resets it.
     */
    private boolean isLoadMoreEnd;

    /**
     * Created by getPresenter, which onCreate calls; clikeLike and the send callbacks read this
     * field directly and so depend on that earlier call.
     */
    private CommunityCommentPresenter mPresenter;

    /**
     * A one-shot flag set by maybeResetCommentDialogFragment; the next updateCommentData scrolls
     * to the top, drops old items and clears it, so later pages append normally.
     */
    private boolean mForceRefresh; //是否强制刷新数据，刷新时回到列表顶部并清空旧数据

    /**
     * Captured in onAttach and used only to build the send dialog.
     */
    private Activity mFragmentActivity;

    /**
     * Created on first use and then reused; each showSendDialog call resets its text and hint and
     * replaces its callback.
     */
    private BaseCommentSendDialog mSendDialog;//评论框Dialog

    /**
     * Reused across "look more" clicks; maybeResetSecondLevelCommentFragment reloads it only when
     * its target changed or a reply was added.
     */
    private CommunityCommentFragment mSecondLevelCommentFragment; //二级评论Fragment

    private ImageView mCommentClose; //评论关闭

    /**
     * Taken in onStart from the dialog's design_bottom_sheet view.
     */
    private BaseBottomSheetBehavior behavior;// 底部弹出的动画控制类

    private BaseBottomSheetDialog dialog; //评论列表Dialog

    /**
     * Set in onCreateView; updateCommentData drops results that arrive before the view exists.
     */
    private boolean isCreated = false;  //视图是否已创建

    /**
     * Stays 0 until newInstance or maybeResetCommentDialogFragment sets it; it is sent with every
     * presenter request and keys the root-comment draft cache.
     */
    private long mGid = 0; //当前文章的id

    private CommonStatusView mStatusView; //评论状态view,用以显示正在加载，加载失败，评论数目为空的情况

    private View mRootView;

    /**
     * 0 marks a root list; any other value selects the detail title and the reply path in
     * handleSendCommentData, and is sent as the parent id with each request.
     */
    private long mCommentId; //评论id,二级评论中会有值

    /**
     * Set only in a detail fragment, where a copy of it becomes the first row, its child count
     * grows after each reply, and the reply bar targets it; in a root fragment it is null, so the
     * reply bar sends a root comment and feedCommentDataChanged is allowed to run.
     */
    private CommentItemModel mCurrentComment;  //从上一页面传递过来的父评论，二级评论fragment中会作为评论列表第一条数据

    private List<CommentItemModel> mParentData; //从上一页面中传递用以刷新数据

    /**
     * True from setParentData until maybeAddFirstDataAtDetailPage inserts the parent header, so
     * the header is added once and not again with later pages.
     */
    private boolean mHadPreData; // 判断mParentData是否从上页面中传递过来

    private int mCommentCount; //评论总数

    /**
     * Passed unchanged with each presenter request.
     */
    private int mSourceType; // 文章来源

    /**
     * Set only through the short-video factories; it supplies the title count and gains one
     * comment after each root comment is sent.
     */
    private ShortVideoItemModel mShortVideoItemModel; //在小视屏详情页面使用到

    /**
     * True when bit 0 of the SDK feature configuration is set; when false, the reply bar is
     * hidden, the adapter is told, and the empty state reads "暂无评论".
     */
    private boolean mOpenSendComment = (FeedConfig.getSdkFeatureConfiguration() & 1L) != 0L;

    public void setmSourceType(int mSourceType) {
        this.mSourceType = mSourceType;
    }

    //在二级回复页面，需要将父评论数据mParentData，和父评论的Model（后面添加的数据需要累加评论数） mCurrentComment 传递到新的fragment
    public void setParentData(List<CommentItemModel> mParentData, CommentItemModel commentItemModel) {
        // Setting mHadPreData makes the next data arrival put a copy of commentItemModel at the
        // top of this fragment's list.
        this.mParentData = mParentData;
        mCurrentComment = commentItemModel;
        mHadPreData = true;
    }

    //创建评论Fragment
    public static CommunityCommentFragment newInstance(long gid, long comment_id, int mCommentCount) {
        // comment_id 0 builds a root list; a non-zero id builds the reply-detail list for that
        // comment.
        CommunityCommentFragment fragment = new CommunityCommentFragment();
        fragment.mGid = gid;
        fragment.mCommentCount = mCommentCount; //设置评论总数
        fragment.mCommentId = comment_id;//设置二级回复中评论的id
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the fragment to be attached to an Activity context.
        mFragmentActivity = ((Activity) getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creating the presenter here attaches this view before onViewCreated sends the first
        // request.
        getPresenter();
        // The check is needed because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Kept in a field so that onStart can reach the bottom-sheet container through the
        // dialog's delegate.
        dialog = new BaseBottomSheetDialog(getContext(), FeedConfig.getCommentTheme());
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once per instance; when the fragment is shown again, the kept
        // view is first detached from its old parent, because a view that still has a parent
        // cannot be added again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.feed_comment_fragment, container, false);
            initView(mRootView);
        } else { // 防止Fragment复用时，View 已经存在add出现问题
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        isCreated = true;
        // ADJUST_NOTHING on both the activity and dialog windows keeps the soft keyboard of the
        // send dialog from resizing or panning the sheet.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        this.getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A reused fragment keeps its items, so only an empty list triggers a fresh load here.
        if (mComments == null || mComments.size() == 0) {
            getCommentsData();
        }
    }

    private void initView(View v) {
        // On a fresh inflate any old items are dropped; the adapter may not exist yet on the first
        // pass.
        if (mComments != null && mComments.size() > 0) {
            mComments.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
        mRecyclerView = v.findViewById(R.id.feed_comment_list_recycler_view);
        mStatusView = v.findViewById(R.id.feed_comment_status_view);
        mCommentClose = v.findViewById(R.id.feed_comment_close);
        v.findViewById(R.id.feed_comment_reply_container).setOnClickListener(this);
        if(!mOpenSendComment){
            v.findViewById(R.id.feed_comment_reply_container).setVisibility(View.GONE);
        }

        FixBugLinearLayoutManager linearLayoutManager = new FixBugLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new FeedCommentAdapter(mComments, true);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setInnerAdapterOnItemChildClickListener(this);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOpenSendComment(mOpenSendComment);
        // Up to 10 off-screen item views are kept bound rather than recycled.
        mRecyclerView.setItemViewCacheSize(10);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnLoadMoreListener(this);
        mCommentClose.setOnClickListener(this);
        setTitle();
    }

    /**
     * mCommentId is checked first, so a detail list always shows "评论详情"; otherwise a count of 25
     * gives "25条评论", and with neither set the layout's title stays.
     */
    private void setTitle() {
        TextView titleView = mRootView.findViewById(R.id.feed_comment_title);
        if (mCommentId != 0) {
            titleView.setText("评论详情");
        } else if (mShortVideoItemModel != null) {
            titleView.setText(Integer.toString(mShortVideoItemModel.getCommentCount()) + "条评论");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dialog != null) {
            // The height is the larger of 60% of the screen and 490dp: on a 2000px screen at
            // density 3 that is max(1200, 1470) = 1470px.
            int peek_height = Math.max((int) (ScreenUtil.getScreenHeight(getContext()) * 0.6), ScreenUtil.dip2px(490f));
            FrameLayout bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
            // Without the container, the sheet keeps its default size and gets no behavior or
            // callback.
            if (bottomSheet == null) {
                return;
            }
            bottomSheet.setBackgroundColor(Color.TRANSPARENT);
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // Using the peek height as the fixed height makes the expanded and peeked sheet the
            // same size.
            layoutParams.height = peek_height;
            behavior = BaseBottomSheetBehavior.from(bottomSheet);
            if (behavior != null) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setPeekHeight(peek_height);
                behavior.setRecyclerView(mRecyclerView);
                // Only the hidden state is handled: dragging the sheet fully down dismisses the
                // fragment, allowing state loss so this also works after the state has been saved.
                behavior.setBottomSheetCallback(new BaseBottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            dismissAllowingStateLoss();
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void showLoadingView() {
        if (mStatusView != null) {
            mStatusView.showLoadingView();
        }
    }

    @Override
    public void showEmptyView(String message) {

    }

    @Override
    public void showExceptionView(String msg) {
    }

    @Override
    public void showNormalView() {

    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void updateCommentData(List<CommentItemModel> comments, boolean hasMore,
                                  boolean toTop, String replyComments,
                                  String replyCommentId) {
        // Results that come back before onCreateView are dropped.
        if (!isCreated) {
            return;
        }
        //需要回到顶部或强制刷新时，先清空旧数据
        if (toTop || mForceRefresh) {
            // Only a forced refresh scrolls to the first row; toTop alone clears without
            // scrolling. The flag is cleared so later pages append.
            if (mForceRefresh) {
                mRecyclerView.scrollToFirst();
                mForceRefresh = false;
            }
            mComments.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
        if (comments != null && comments.size() > 0) {
            if (mAdapter != null) {
                mAdapter.addData(comments);
            }
        }
        // For example, 20 items with hasMore true keep paging open; 20 items with hasMore false,
        // or an empty page, close it.
        if (comments == null || comments.size() == 0 || !hasMore) {
            isLoadMoreEnd = true;
        } else {
            isLoadMoreEnd = false;
        }
        // An empty list shows the empty state and returns before the parent header is added.
        if (mAdapter.getItem(0) == null) {
            showMystatus(1); //显示空状态页
            return;
        }
        // The header is inserted at index 0 after the new items, ahead of the replies.
        maybeAddFirstDataAtDetailPage(); //二级评论页面中插入父评论
        showMyData(); //显示评论列表
    }

    @Override
    public void loadEmptyComment(List<CommentItemModel> comments, String replyComments, String replyCommentId) {
        // Nothing changes when the list is already empty, including the status view.
        if (mComments != null && mComments.size() > 0 && mRecyclerView != null) {
            mComments.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            showMystatus(1); //显示空状态页
        }
    }

    @Override
    public void onChildViewClick(View view) {
    }

    @Override
    public void onReplyClick(CommentItemModel model) {
    }

    //获取评论信息
    public void getCommentsData() {
        // Reopening paging here lets onLoadMore ask for further pages after a reload.
        isLoadMoreEnd = false;
        this.getPresenter().getCommentsData(mGid, mCommentId, mSourceType);
    }

    //懒加载mPresenter
    private CommunityCommentPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new CommunityCommentPresenter();
            // onViewInited is called before attachView connects this fragment as the view.
            mPresenter.onViewInited();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.feed_comment_close) {
            this.dismiss();
        } else if (v.getId() == R.id.feed_comment_reply_container) {
            // In a root fragment mCurrentComment is null, so this sends a root comment; in a
            // detail fragment it replies to the parent. -1 means the reply is not tied to a row.
            showSendDialog(mCurrentComment, -1);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Nested reply lists inside rows use FeedCommentSecondLevelAdapter and reach this method
        // through setInnerAdapterOnItemChildClickListener.
        if (adapter instanceof FeedCommentSecondLevelAdapter) {
            handleSecondLevelCommentEvent(adapter, view, position);
        } else {
            handleRootLevelCommentEvent(adapter, view, position);
        }
    }

    private void handleRootLevelCommentEvent(BaseQuickAdapter adapter, View view, int position) {
        // The row is read from mAdapter, whatever adapter reported the click.
        CommentItemModel commentModel = mAdapter.getItem(position);
        if (commentModel == null) {
            FeedLog.log(Log.ERROR, "commentModel is null; position:" + position, this);
            return;
        }
        // A comment marked disabled blocks both liking and replying.
        if (commentModel.isDisableComment()) {
            ToastUtils.shortToast("暂不允许评论");
            return;
        }
        if (view.getId() == R.id.feed_comment_like_count) {
            clikeLike((TextView) view, commentModel);
        } else if (view.getId() == R.id.feed_comment_replay_str) {
            showSendDialog(commentModel, position);
        }
    }

    private boolean prepareSecondLevelCommentFragment(BaseQuickAdapter adapter, View view, CommentItemModel commentModel) {
        // A detail fragment is prepared only when the root list has rows and the clicked nested
        // list has a parent comment.
        if (FeedCommonAdapter.getAdapterDataSize(mAdapter) > 0 && commentModel != null) {
            if (mSecondLevelCommentFragment != null) {
                maybeResetSecondLevelCommentFragment(mGid, mAdapter.getData(), commentModel);
            } else {
                mSecondLevelCommentFragment = CommunityCommentFragment.newInstance(mGid, commentModel.getCommentId(), commentModel.getTotalCountChildComments());
                mSecondLevelCommentFragment.setParentData(mAdapter.getData(), commentModel);
                mSecondLevelCommentFragment.mCommentId = commentModel.getCommentId();
            }
            return true;
        }
        return false;
    }

    private void maybeResetSecondLevelCommentFragment(long gid, List<CommentItemModel> commentData, CommentItemModel item) {
        //如果进行了对二级评论的更改，需要重新设置对应的PreData和CommentData
        if (mSecondLevelCommentFragment.mGid != gid || mSecondLevelCommentFragment.mCommentId != item.getCommentId() || item.isForceRefreshComment()) {
            mSecondLevelCommentFragment.setParentData(commentData, item);
            mSecondLevelCommentFragment.mGid = gid;
            mSecondLevelCommentFragment.mCommentId = item.getCommentId();
            mSecondLevelCommentFragment.mCommentCount = item.getTotalCountChildComments();
            // The loading state is shown before the new request goes out.
            mSecondLevelCommentFragment.showMystatus(0);
            mSecondLevelCommentFragment.getCommentsData();
        }
    }

    private void handleSecondLevelCommentEvent(BaseQuickAdapter adapter, View view, int position) {
        // Only "look more" clicks inside a nested list are handled; other child clicks there do
        // nothing.
        if (view.getId() == R.id.feed_comment_look_more) {
            if (adapter instanceof FeedCommentSecondLevelAdapter) {
                if (prepareSecondLevelCommentFragment(adapter, view, ((FeedCommentSecondLevelAdapter) adapter).getCurrentComment())) {
                    // Shown under the tag "second_fragment".
                    FragmentUtils.showDialogFragment((AppCompatActivity) getHostActivity(), mSecondLevelCommentFragment, "second_fragment");
                }
            }
        }
    }

    private void clikeLike(TextView textView, CommentItemModel item) {
        // An item already liked is ignored, so the local count rises at most once per item.
        if (item.isLike()) { // 防止重复点赞
            return;
        }
        // The like is shown before the server answers: 9 becomes 10 with the liked icon, and
        // onLikeRefused undoes it if the request is refused.
        int newLikeCount = item.getLikeCount() + 1;
        item.setLikeCount(newLikeCount);
        item.setLike(true);
        textView.setText(newLikeCount > 0 ? Utils.formattingNum(newLikeCount) : "");
        textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.feed_comment_like, 0, 0, 0);
        mPresenter.sendLikeEvent(mGid, item.getCommentId(), mSourceType, true);
    }

    //展示评论框Dialog
    private void showSendDialog(CommentItemModel item, int position) {
        // 用户未登录不能发起评论
        if (FeedConfig.needToLogin()) {
            return;
        }
        if (mSendDialog == null) {
            mSendDialog = BaseCommentSendDialog.getCommentDialog(mFragmentActivity);
        }

        String hint = null;
        boolean isRootComment;
        String commentCache=null;
        long commentId = 0;
        // A reply uses the target's nick name as hint and a draft keyed by article and comment id;
        // a root comment uses the draft keyed by article only.
        if (item != null) {
            commentId = item.getCommentId();
            hint = item.getNickName();
            commentCache = FeedCacheDataManger.getFeedNoRootComment(mGid, commentId);
            isRootComment = false;
        } else {
            commentCache = FeedCacheDataManger.getFeedRootComments(mGid);
            isRootComment = true;
        }
        BaseCommentSendDialog.resetCommentDialog(mSendDialog, commentCache, hint);

        // Final copies let the anonymous callback capture values computed in the branches above.
        final boolean rootComment = isRootComment;
        final long targetCommentId = commentId;
        mSendDialog.setmCallBack(new CommentSendDlgCallBack() {
            @Override
            public void onSendComment(View v, String comment) {
                // position travels through the presenter back to handleSendCommentData, which uses
                // it to find the row to update.
                mPresenter.sendCommentsData(mGid, targetCommentId, mSourceType, comment, position, rootComment);
            }

            @Override
            public void onDismiss(String comment) {
                // On dismiss an empty text deletes the draft and any other text saves it, so
                // reopening the dialog restores unsent text.
                if (TextUtils.isEmpty(comment)){
                    if (rootComment) {
                        FeedCacheDataManger.removeFeedRootCommentCache(mGid);
                    } else {
                        FeedCacheDataManger.removeFeedNoRootCommentCache(targetCommentId);
                    }
                }else {
                    if (rootComment){
                        FeedCacheDataManger.addFeedRootCommentCache(mGid,comment);
                    }else {
                        FeedCacheDataManger.addFeedNoRootCommentCache(mGid,targetCommentId,comment);
                    }
                }
            }
        });
        mSendDialog.show();
    }

    @Override
    public void onLoadMore() {
        // While paging is open this calls showEnd and asks for the next page; once closed it only
        // calls loadEnd.
        if (!isLoadMoreEnd) {
            mAdapter.showEnd();
            this.getPresenter().loadMoreComments(mGid, mCommentId, mSourceType);
        } else {
            mAdapter.loadEnd();
        }
    }

    //展示状态，用于评论加载前状态，评论加载失败，评论为空
    private void showMystatus(int type) {
        // The status view and the list share a LinearLayout by weight: here the status view takes
        // weight 1 and the list is hidden with weight 0. Type 0 shows loading, 1 empty, 2 error;
        // any other value only swaps visibility.
        if (mStatusView != null) {
            mStatusView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mStatusView.getLayoutParams();
            layoutParams.weight = 1.0f;
            mStatusView.setLayoutParams(layoutParams);
            switch (type) {
                case 0:
                    mStatusView.showLoadingView();
                    break;
                case 1:
                    if(!mOpenSendComment){
                        // The text is changed only when the empty view and its text child exist.
                        if(mStatusView.getEmptyView()!=null&&mStatusView.getEmptyView().findViewById(R.id.feed_empty_view_id)!=null){
                            ((TextView)mStatusView.getEmptyView().findViewById(R.id.feed_empty_view_id)).setText("暂无评论");
                        }
                    }
                    mStatusView.showEmptyView();
                    break;
                case 2:
                    mStatusView.showErrorView();
            }
        }
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
            layoutParams.weight = 0.0f;
            mRecyclerView.setLayoutParams(layoutParams);
        }
    }

    //展示评论列表数据
    private void showMyData() {
        // The reverse of showMystatus: the status view is hidden with weight 0 and the list takes
        // weight 1.
        if (mStatusView != null) {
            mStatusView.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mStatusView.getLayoutParams();
            layoutParams.weight = 0.0f;
            mStatusView.setLayoutParams(layoutParams);
        }
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
            layoutParams.weight = 1.0f;
            mRecyclerView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void handleSendCommentData(CommentItemModel commentModel, String comment, int position, boolean rootComment) {
        // The dialog exists here because the send came through it.
        mSendDialog.dismiss();
        // A non-zero mCommentId means this is a detail fragment.
        if (mCommentId != 0) { //二级回复的处理方式，添加评论之后需要递增mCurrentComment中的评论总数
            handleSecondLevelCommentFragment(commentModel, comment, position, rootComment);
        } else { // 首层的评论处理方式
            handleRootLevelCommentFragment(commentModel, comment, position, rootComment);
        }
    }

    private void handleSecondLevelCommentFragment(CommentItemModel commentModel, String comment, int position, boolean rootComment) {
        // The header is ensured first so the new reply goes under it at index 1; only when the
        // list is still empty does the reply go to index 0.
        maybeAddFirstDataAtDetailPage();
        if (mAdapter.getItem(0) == null) {
            mAdapter.addData(0, commentModel);
        } else {
            mAdapter.addData(1, commentModel);
        }
        if (mCurrentComment != null) {
            // Posting the event lets the root fragment, whose mCurrentComment is null, redraw the
            // nested reply list of this parent.
            mCurrentComment.addTotalCountChildComments(1);
            FeedLog.log("mCurrentComment change @" + mCurrentComment.hashCode(), this);
            EventBus.getDefault().post(new FeedCommentDataChangeEvent(mCurrentComment));
        }
        showMyData();
        // The draft for this parent is dropped once the reply is sent.
        FeedCacheDataManger.removeFeedNoRootCommentCache(mCommentId);
        mRecyclerView.scrollToPosition(0);
    }

    private void handleRootLevelCommentFragment(CommentItemModel commentModel, String comment, int position, boolean rootComment) {
        // A root comment becomes the new first row and raises the video's count by one, for
        // example 25 to 26, which the event and the refreshed title show.
        if (rootComment) {
            mAdapter.addData(0, commentModel);
            showMyData();
            FeedCacheDataManger.removeFeedRootCommentCache(mGid);
            mRecyclerView.scrollToPosition(0);
            if (mShortVideoItemModel != null) {
                mShortVideoItemModel.addCommentCount(1);
                FeedLog.log("mShortVideoItemModel change @" + mShortVideoItemModel.hashCode(), this);
                EventBus.getDefault().post(new ShortVideoDataChangeEvent(mShortVideoItemModel));
            }
            setTitle();
        } else {
            // A reply sent from the root list is added to that row's nested replies; the
            // force-refresh flag makes the next "look more" reload the detail fragment.
            CommentItemModel item = mAdapter.getItem(position);
            if (item != null) {
                FeedCacheDataManger.removeFeedNoRootCommentCache(item.getCommentId());
                item.setForceRefreshComment(true);
                item.addChildComments(commentModel);
                mAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onLikeRefused(long commentId) {
        // Every liked row with the refused id is turned back to unliked and its count lowered by
        // one.
        for (int position = 0; mAdapter != null && position < mAdapter.getData().size(); position++) {
            CommentItemModel item = mAdapter.getItem(position);
            if (item != null && item.getCommentId() == commentId && item.isLike()) {
                item.setLike(false);
                item.setLikeCount(item.getLikeCount() - 1);
                mAdapter.notifyItemChanged(position);
            }
        }
    }

    private void maybeAddFirstDataAtDetailPage() {
        if (mHadPreData && mCurrentComment != null) {
            // The header's view type 1 is set on the object returned by copy, not on
            // mCurrentComment, which the parent list still holds.
            CommentItemModel item = CommentItemModel.copy(mCurrentComment);
            item.setItemViewType(1);
            mAdapter.addData(0, item);
            // Switching to the detail page type happens together with the header insertion.
            mAdapter.setPageType(FeedCommentAdapter.COMMENT_DETAIL_PAGE);
            mHadPreData = false;
        }
    }

    /**
     * 根据小视频数据创建首层评论Fragment
     */
    public static CommunityCommentFragment getCommentDialogFragment(ShortVideoItemModel mShortVideoItemModel, int sourceType) {
        // A short-video list is always a root list, with comment id 0.
        CommunityCommentFragment communityCommentFragment = CommunityCommentFragment.newInstance(mShortVideoItemModel.getGid(), 0, mShortVideoItemModel.getCommentCount());
        communityCommentFragment.mShortVideoItemModel = mShortVideoItemModel;
        communityCommentFragment.mSourceType = sourceType;
        return communityCommentFragment;
    }

    /**
     * 复用已有的评论Fragment，视频变化或强制刷新时重新加载数据
     *
     * @param fragment             复用fragment，然后重新加载数据
     */
    public static CommunityCommentFragment maybeResetCommentDialogFragment(ShortVideoItemModel mShortVideoItemModel,
                                                                           CommunityCommentFragment fragment, boolean dialogVisible) {
        if (fragment != null && mShortVideoItemModel != null) {
            // A reload happens when the video changed, or whenever the dialog is visible even for
            // the same video.
            if (mShortVideoItemModel.getGid() != fragment.mGid || dialogVisible) {
                fragment.mGid = mShortVideoItemModel.getGid();
                fragment.mCommentCount = mShortVideoItemModel.getCommentCount();
                fragment.mShortVideoItemModel = mShortVideoItemModel;
                // The flag makes the next result clear old rows and scroll to the top.
                fragment.mForceRefresh = true;
                // Before the view exists mStatusView is null and this only touches the list if
                // present.
                fragment.showMystatus(0);
                fragment.getCommentsData();
                fragment.setTitle();
            }
        }
        return fragment;

    }


    /**
     * Holds the most recent event this fragment handled.
     */
    private FeedCommentDataChangeEvent lastEvent;

    @Subscribe(threadMode = ThreadMode.MAIN) // ThreadMode就是表示你在哪个线程接收和处理事件，MAIN表示在主线程
    public void feedCommentDataChanged(FeedCommentDataChangeEvent event) {
        // 处理获得的事件
        if (event != null && mCurrentComment == null) {
            this.lastEvent = event;
            // MAX_VALUE stands for "no rows to search"; indexOf gives -1 when the parent is not in
            // the list.
            int index = Integer.MAX_VALUE;
            if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                FeedLog.log("event.getData() @" + event.getData().hashCode(), this);
                index = mAdapter.getData().indexOf(event.getData());
            }
            // When the parent is not found, the hash code of every row is logged to compare with
            // the event's data.
            if (index == Integer.MAX_VALUE || index == -1) {
                for (CommentItemModel item : mAdapter.getData()) {
                    FeedLog.log("item @" + item.hashCode(), this);
                }
            }
            // For -1 or MAX_VALUE getItem returns null, so nothing is redrawn.
            if (mAdapter != null && mAdapter.getItem(index) != null) {
                //此处更新二级评论的数据
                View child = mAdapter.getViewByPosition(index, R.id.feed_comment_2_replay_container);
                if (child instanceof RecyclerView && ((RecyclerView) child).getAdapter() != null) {
                    RecyclerView recyclerView = (RecyclerView) child;
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }
}
