/*
 * Hosts a vertically paged short-video feed. Items come from the presenter, or from a shared list
 * looked up by the host activity's data address, and go into an adapter bound to a PagerView. On
 * each settled page, one shared player manager is detached from the old page, configured and
 * attached to the new one, and play, ad-duration and status reports are sent. Items that arrive
 * before the views exist are buffered in allVideoItems and handed to the adapter once initView
 * runs. A weakly-held handler drives the video timer service, and EventBus events from outside
 * start or pause playback, update comment counts or dismiss the comment dialog.
 */
package com.norvarel.feed.video.detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvarel.feed.video.R;
import com.norvarel.feed.video.comment.CommunityCommentFragment;
import com.norvarel.feed.video.common.widgets.CommonStatusView;
import com.norvarel.feed.video.compatibleApi.common.IPlayerManager;
import com.norvarel.feed.video.compatibleApi.common.RealMediaPlayerListener;
import com.norvarel.feed.video.compatibleApi.common.RealShortVideoController;
import com.norvarel.feed.video.compatibleApi.common.SimplePlayConfig;
import com.norvarel.feed.video.compatibleApi.midu.MiduPlayerManager;
import com.norvarel.feed.video.compatibleApi.qtt.QttPlayerManager;
import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.feed.video.config.FeedHostCallSdkEvent;
import com.norvarel.feed.video.config.IAbilityFromHost;
import com.norvarel.feed.video.detail.adapter.CommunityShortVideoAdapter;
import com.norvarel.feed.video.detail.adapter.CommunityShortVideoBaseAdapter;
import com.norvarel.feed.video.detail.model.ShortVideoItemModel;
import com.norvarel.feed.video.detail.presenter.CommunityShortVideoContact;
import com.norvarel.feed.video.detail.presenter.CommunityShortVideoPresenter;
import com.norvarel.feed.video.detail.widgets.ShortVideoRefreshFooter;
import com.norvarel.feed.video.detail.widgets.pagerview.OnPageStateChangedListener;
import com.norvarel.feed.video.detail.widgets.pagerview.PagerView;
import com.norvarel.feed.video.fragment.SupportVisibleListenFragment;
import com.norvarel.feed.video.timer.service.VideoTimerService;
import com.norvarel.feed.video.utils.FeedLog;
import com.norvarel.feed.video.utils.FragmentUtils;
import com.norvarel.feed.video.utils.MapUtils;
import com.norvarel.feed.video.utils.PageHelper;
import com.norvarel.feed.video.utils.ReportUtils;
import com.norvarel.feed.video.utils.ShareDataManager;
import com.norvarel.feed.video.utils.ShortVideoDataChangeEvent;
import com.norvarel.feed.video.utils.ShortVideoEvent;
import com.norvarel.feed.video.utils.Utils;
import com.norvarel.feed.video.widgets.BumblebeeRefreshLayout;
import com.norvarel.framework.annotation.Route;
import com.norvarel.framework.core.service.QKServiceManager;
import com.norvarel.framework.core.utils.ClickUtil;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.platform.log.LogUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is the presenter's View and gets data callbacks from it. It also listens for
 * PagerView page states, double taps from the video controller and view clicks, so all playback
 * and reporting decisions are made here.
 */
@Route("qkan://app/fragment/feed/video_container")
public class ShortVideoFragment extends SupportVisibleListenFragment implements View.OnClickListener, RealShortVideoController.OnDoubleClickListener,
        CommunityShortVideoContact.View, OnPageStateChangedListener {
    public static final String TAG = ShortVideoFragment.class.getSimpleName();

    /**
     * Message code for the handler: it pauses VideoTimerService when the internal timer is
     * enabled.
     */
    public static final int MESSAGE_HANDLER_COUNTDOWN_TIMER = 1004;
    /**
     * Message code for the handler: it shows the error view if the fragment is still reachable.
     */
    public static final int MESSAGE_HANDLER_SHOW_ERROR_UI = 1005;

    private View fragmentRootView;
    private BumblebeeRefreshLayout mRefreshLayout;
    private PagerView mRecyclerView;
    private CommonStatusView mStatusView;
    private ShortVideoRefreshFooter mShortVideoRefreshFooter;
    /**
     * There is one player manager for the whole feed. It is created in onBindViewOrData and moved
     * between pages by attachPlayer, so any code that runs before onBindViewOrData sees null.
     */
    private IPlayerManager iPlayerManager;
    /**
     * A single config object reused for every attach; changePlayerConfig rewrites its aspectRatio
     * for each item before it is handed to the player.
     */
    private SimplePlayConfig simplePlayConfig;
    private CommunityShortVideoPresenter mPresenter;
    /**
     * Set from elapsedRealtime at each attach and passed to the media player listener with the
     * page number.
     */
    private long startPlayTime;
    private Context mContext;
    private CustomHandler mCustomHandler;
    /**
     * The page most recently reported by onPageChanged; resume, fling and refresh logic check
     * whether the player sits on this page.
     */
    private int curPosition = 0;
    /**
     * Incremented on every page switch that reattaches the player, and passed to the player
     * listener along with the position.
     */
    private int changePageNum = 0;
    private int MAX_RETRY_NETWORK_REQUEST = 3;
    /**
     * 拉去首页数据重试次数累积
     */
    private int retryTimes = 0;
    /**
     * Stays false until the first onRefreshData(false) issues the initial fetch with type 4; after
     * that, the same call only resumes playback.
     */
    private boolean isFirstEnter;
    /**
     * 是否不再有数据
     */
    private boolean noMoreData;
    ArrayList<ShortVideoItemModel> data;
    /**
     * uptimeMillis taken when an ad (CPC) page becomes current. A non-zero value means an
     * ad-duration (1305) report is still pending, and it is reset to 0 once that report is sent.
     */
    private long adTime;

    /**
     * Created once and reused; later openings only reset it with the new item.
     */
    private CommunityCommentFragment commentDialogFragment;
    /**
     * Holds the last non-null current item. onPageChanged updates it only after its reports, so
     * page-leave reports (1102, 1103, 1201) describe the page being left.
     */
    private ShortVideoItemModel currentModelForReport;

    private CommunityShortVideoAdapter mAdapter;
    /**
     * Cached copy of the host activity's start position; refreshed on every getCurrentPosition
     * call while the activity is known.
     */
    private long currentPosition;
    /**
     * Holds the fragment through a WeakReference so that delayed messages in the queue do not keep
     * a finished fragment reachable.
     */
    static class CustomHandler extends Handler {
        private final WeakReference<ShortVideoFragment> reference;

        CustomHandler(ShortVideoFragment fragment) {
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ShortVideoFragment fragment = reference.get();
            // The timer pause needs no fragment, so it runs even after the fragment has been
            // collected, but only when the internal timer is enabled.
            if (msg.what == MESSAGE_HANDLER_COUNTDOWN_TIMER && FeedConfig.enableInternalTimer()) {
                QKServiceManager.get(VideoTimerService.class).pauseTimer();
            }else if(msg.what == MESSAGE_HANDLER_SHOW_ERROR_UI){
                // An error-UI message for a collected fragment is dropped.
                if(fragment == null) return;
                fragment.showErrorView();
            }
        }
    }
    /**
     * Buffer for items delivered by showDatasV before the views exist. When a data address is
     * present, it is replaced by the shared list in initView. Either way it becomes the adapter's
     * initial data and may be null.
     */
    private List<ShortVideoItemModel> allVideoItems = null;
    private long collectionId;
    /**
     * The default comes from the bit with value 2 in the SDK feature configuration; arguments can
     * override it in setArguments.
     */
    private boolean needshowCollection = (FeedConfig.getSdkFeatureConfiguration() & 2) != 0;
    private boolean needScroll;
    /**
     * The value 1 turns off pull-to-refresh, shows a back arrow and allows scrolling to a start
     * position. getSourceType overwrites this field from the host activity whenever one is
     * attached.
     */
    private int sourceType = 0;//默认传这个值

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if(args!=null){
            needshowCollection = args.getBoolean("FEED_NEED_SHOW_COLLECTION", needshowCollection);
            sourceType = args.getInt("FEED_SHORT_VIDEO_SOURCES", 0);
        }


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getStartParam();
        getParam(savedInstanceState);
        // EventBus throws when a subscriber registers twice, so registration is guarded in case
        // onCreate runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private ShortVideoActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof ShortVideoActivity){
            mActivity = (ShortVideoActivity) context;
        }

        // getHostActivity casts this context, so the player config and comment dialog depend on it
        // being set here.
        this.mContext = getContext();
        initVideoPresenter();
        if(getPage() != -1) {
            mPresenter.setPageIndex(getPage());
        }
        if(getDataAddress() == null){
            onRefreshData(false);
        }
        if(getSourceType() == 1 && getCurrentPosition() != 0){
            needScroll = true;
        }
    }

    /**
     * Each of these getters prefers the live value from the host activity and otherwise returns
     * the last cached value. Example: in a non-ShortVideoActivity host, getSourceType returns
     * whatever setArguments stored.
     */
    public long getCurrentPosition(){
        if(null != mActivity){
            currentPosition = mActivity.getCurrentPosition();
        }
        return currentPosition;
    }
    public long getCollectionId() {
        if(null != mActivity){
            collectionId = mActivity.getCollectionId();
        }
        return collectionId;
    }
    public int getSourceType(){
        if(null != mActivity){
            sourceType = mActivity.getSourceType();
        }
        return sourceType;
    }

    private int mPage;
    public int getPage(){
        if(null != mActivity){
            mPage = mActivity.getPage();
        }
        return mPage;
    }

    /**
     * A non-null address means the feed is pre-filled from ShareDataManager, and the fragment then
     * skips its own initial fetch.
     */
    public String getDataAddress(){
        if(null != mActivity){
            return mActivity.getDataAddress();
        }
        return null;
    }


    /**
     * The presenter is created once. onViewInited and attachView run only while no view is
     * attached, so repeated attaches do not bind it twice.
     */
    private void initVideoPresenter() {
       if(mPresenter == null){
            mPresenter = new CommunityShortVideoPresenter();
       }
       if(!mPresenter.isViewAttached()){
           mPresenter.onViewInited();
           mPresenter.attachView(this);
       }
    }

    //加载数据
    public void getData(int refreshType) {
       if(mPresenter != null){
           mPresenter.loadMoreDataV(getSourceType(), getCollectionId(), refreshType);
       }
    }


    @Override
    public int getLayoutResId() {
        return R.layout.feed_fragment_short_video;
    }
    /**
     * Returns 2 when the named player class can be loaded and instantiated with its no-argument
     * constructor. Any exception during the probe returns 1.
     */
    private int getPlayerType(){
        try {
            Class<?> aClass = Class.forName("com.lechuan.midunovel.videoplayer.PlayerAttachListManager");
            aClass.newInstance();
            return 2;
        }catch (Exception e){}
        return 1;
    }
    @Override
    public void onBindViewOrData() {

        int playerType = FeedConfig.getPlayerType();
        if(playerType == -1){
            playerType = getPlayerType();
        }
        if(playerType == 1){
            iPlayerManager = new QttPlayerManager();
        }else{
            iPlayerManager = new MiduPlayerManager();
        }
        simplePlayConfig = new SimplePlayConfig();
        iPlayerManager.initPlayerConfig(getHostActivity());
        initView();
        initCustomView();
    }

    /**
     * The order matters. A buffered list triggers refreshAd and a status-0 report, otherwise
     * status 1 is reported. A data address then swaps in the shared list and takes noMoreData from
     * its last item's flag. Only after that is the adapter built on whatever list is current.
     */
    private void initView() {
        fragmentRootView = mRootView;
        mRefreshLayout = fragmentRootView.findViewById(R.id.community_refresh_layout);
        mRecyclerView = fragmentRootView.findViewById(R.id.community_recycler_view);
        mStatusView = fragmentRootView.findViewById(R.id.community_detail_status);
        mShortVideoRefreshFooter = fragmentRootView.findViewById(R.id.short_video_refresh_footer);
        if(allVideoItems != null){
            refreshAd(allVideoItems);
            ReportUtils.onEvent("1", "88001",
                    MapUtils.init().put("status",0).build());

        }else{
            ReportUtils.onEvent("1", "88001",
                    MapUtils.init().put("status",1).build());

        }

        mStatusView.findViewById(R.id.feed_common_error_view_retry).setOnClickListener(this);
        String address = getDataAddress();
        if(address != null){
            allVideoItems = (List<ShortVideoItemModel>) ShareDataManager.getInstance().getShareData(address);
            if(allVideoItems != null){
                noMoreData = allVideoItems.get(allVideoItems.size() - 1).isLastOne();
            }
            mStatusView.setVisibility(View.GONE);
        }
        if (noMoreData) {
            mShortVideoRefreshFooter.showNoMoreData();
        }
        mAdapter = new CommunityShortVideoAdapter(allVideoItems);
        mAdapter.setNeedShowCollection(needshowCollection);
        mAdapter.setSourceType(getSourceType());
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.upDataAd();
        mRecyclerView.addOnPageChangedListener(this);
        // Load-more only happens when the user pulls the footer: no auto load, no content scroll
        // after refresh or load, and no bounce.
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableScrollContentWhenRefreshed(false);
        mRefreshLayout.setEnableScrollContentWhenLoaded(false);
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableOverScrollBounce(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (noMoreData) {
                    mRefreshLayout.finishLoadMore();
                    return;
                }
                if (mPresenter != null) {
                    boolean isLoading = mPresenter.loadMoreDataV(getSourceType(), getCollectionId(), 0);
                    if (!isLoading) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh uses type 1. Because the layout is then in the Refreshing state,
                // showDatasV replaces the list instead of appending to it.
                mPresenter.refreshDataV(getSourceType(), getCollectionId(), 1);
            }
        });
        // The position is only bounds-checked. The action runs on the adapter's current model
        // rather than the item at the clicked position, and fast repeat taps are ignored.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (mAdapter == null || adapter == null
                    || adapter.getData() == null || position < 0 || adapter.getData().size() <= position)
                return;
            ShortVideoItemModel model = mAdapter.getCurrentModel();
            if (model == null) return;
            if (ClickUtil.isFastDoubleClick()) {
                LogUtils.d(TAG, "isFastDoubleClick");
                return;
            }
            handleOnclickEvent(view, model);
        });
        if(getDataAddress() != null) {
            // Shared-data entries open at the activity's chosen item instead of the top.
            mRecyclerView.scrollToPosition((int)getCurrentPosition());
        }


    }
    /**
     * Source type 1 disables pull-to-refresh and wires the back arrow to onClick; every other type
     * keeps refresh enabled.
     */
    private void initCustomView() {
        if(getSourceType() == 1){
            mRefreshLayout.setEnableRefresh(false);
            mRootView.findViewById(R.id.feed_icon_arrow_go_back).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.feed_icon_arrow_go_back).setOnClickListener(this);
        }else{
            mRefreshLayout.setEnableRefresh(true);
        }
    }


    @Override
    public void onFragmentPause() {
        if(currentModelForReport != null) {
            FeedConfig.sendShortStatus(IAbilityFromHost.VIDEO_FEED_STATUS.FRAGMENT_PAUSE,
                    null, currentModelForReport.replay, currentModelForReport.hasError);
        }else{
            FeedConfig.sendShortStatus(IAbilityFromHost.VIDEO_FEED_STATUS.FRAGMENT_PAUSE,
                    null, false, false);
        }
        if (iPlayerManager != null) {
            iPlayerManager.onPause();
        }
        if (1 == ReportUtils.maybeReport("1305", currentModelForReport, 0, 0, adTime)) {
            adTime = 0;
        }
        ReportUtils.maybeReport("1102", currentModelForReport, RealMediaPlayerListener.playTime, 0, 0);
        ReportUtils.maybeReport("1103", currentModelForReport, RealMediaPlayerListener.playTime, RealMediaPlayerListener.duration, 0);
        ReportUtils.maybeReport("1201", currentModelForReport, RealMediaPlayerListener.playTime, 0, 0);
    }

    @Override
    public void onFragmentResume(boolean isFirstResume, boolean isReCreate) {
        //需要在这里做判断，有可能页面处于非可见状态
        if (!isFragmentVisible()) {
            LogUtils.d(TAG, "onFragmentResume Fragment is not Visible");
            return;
        }
        if(mAdapter == null)  return;
        LogUtils.d(TAG, "isFirst:" + isFirstResume + ";isViewDestroyed:" + isReCreate);

        if(currentModelForReport != null) {
            FeedConfig.sendShortStatus(IAbilityFromHost.VIDEO_FEED_STATUS.FRAGMENT_RESUME,
                    null, getActivity(), currentModelForReport.replay, currentModelForReport.hasError);
        }else{
            FeedConfig.sendShortStatus(IAbilityFromHost.VIDEO_FEED_STATUS.FRAGMENT_RESUME,
                    null, getActivity(), false, false);
        }
        if(currentModelForReport != null && currentModelForReport.getItemType()==ShortVideoItemModel.CPC_TYPE){
            adTime = SystemClock.uptimeMillis();

        }
        if(mAdapter.haveAttachPlayer(curPosition, iPlayerManager)) {
            if (iPlayerManager != null) {
                iPlayerManager.onResume();
            }
        }else{
            attachPlayer(mAdapter);
        }



    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FeedConfig.sendShortStatus(IAbilityFromHost.VIDEO_FEED_STATUS.FRAGMENT_DESTROY,
                null, false, false);
        if (iPlayerManager != null) {
            iPlayerManager.onDestroy();
        }
        if(mPresenter != null){
            mPresenter.release();
        }
        mPresenter = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.fl_control_panel_container) {
            if(FeedConfig.isInterceptVideoClick()) return;
            // Tapping the control panel only pauses playback, and host config can intercept the
            // tap; restarting is left to the pause icon.
            if(iPlayerManager.isPlaying()) {
                iPlayerManager.pause();
            }
        } else if (v.getId() == R.id.imv_pause) {
            // The pause icon starts playback only when it is not already playing and the fragment
            // is visible.
            if(iPlayerManager.isPlaying() || !isFragmentVisible()) return;
            iPlayerManager.start();
        } else if (v.getId() == R.id.feed_common_error_view_retry) {
            // Retry from the error view refreshes with type 3 and shows the loading state until
            // showDatasV hides the status view.
            mPresenter.refreshDataV(getSourceType(), getCollectionId(), 3);
            mStatusView.showLoadingView();
        } else if (v.getId() == R.id.feed_icon_arrow_go_back) {
            // The back arrow only acts inside ShortVideoActivity. It finishes the activity, then
            // reports a click carrying the current item's gid and collection id when an item is
            // known.
            if(getFragmentActivity() instanceof ShortVideoActivity) {
                getFragmentActivity().finish();
                MapUtils map = MapUtils.init();
                if(currentModelForReport!= null){
                    map.put("gid", currentModelForReport.getGid());
                    map.put("collection_id",currentModelForReport.getCollectionId());
                }
                ReportUtils.TabClickEvent("1", "3101", 10, map.build());
            }
        }
    }
    /**
     * Routes child clicks by view id to comments, like, the collection list or the make-same
     * action; other ids are ignored.
     */
    private void handleOnclickEvent(View view, ShortVideoItemModel model) {
        int id = view.getId();
        if (id == R.id.feed_video_comment) {
            showCommentListPanel(model);
        }else if(id == R.id.tv_like){
            iLike(model);
        }else if(id == R.id.feed_bottom_collection_view) {
            PageHelper.gotoCollectionList(getContext(), model.getCollectionId(), model.getCollectionName());
            MapUtils map = MapUtils.init();
            if(model != null){
                map.put("gid", model.getGid());
                map.put("collection_id",model.getCollectionId());
            }
            ReportUtils.TabClickEvent("1", "3101", 3, map.build());


        } else if (id == R.id.make_same_img) {
            FeedConfig.makeSameImgOnClick(getFragmentActivity(), JSONUtils.toJSON(model));
            ReportUtils.commonWithVideoInfoEventReport("1", "1401", model, null);
        }
    }

    /**
     * Skipped while hidden. The cast requires the host activity to be an AppCompatActivity.
     */
    private void showCommentListPanel(ShortVideoItemModel model) {
        if (!isFragmentVisible()) return;
        CommunityCommentFragment fragment = getCommentDialogFragment(model);
        FragmentUtils.showDialogFragment((AppCompatActivity) getHostActivity(), fragment, "root_comment");
    }

    /**
     * The first call builds the dialog for the model; later calls reset the existing dialog to the
     * new model.
     */
    private CommunityCommentFragment getCommentDialogFragment(ShortVideoItemModel model) {
        if(commentDialogFragment == null) {
            commentDialogFragment = CommunityCommentFragment.getCommentDialogFragment(model, sourceType);
        }else{
            CommunityCommentFragment.maybeResetCommentDialogFragment(model, commentDialogFragment, false);
        }
        return commentDialogFragment;

    }

    /**
     * Toggles the like locally before the server answers. Example: count 10 and liked gives 9,
     * unliked and white; count 10 and not liked gives 11, liked and tinted. The top compound
     * drawable (index 1) is mutated so the tint does not spread to other views sharing it. If the
     * like view is not found, nothing changes and no event is sent.
     */
    private void iLike(ShortVideoItemModel itemModelStatus) {
        if (FeedConfig.needToLogin()) return;
        if(itemModelStatus==null) return;
        TextView tv_like = (TextView) mAdapter.getViewById(R.id.tv_like);
        if (tv_like != null) {
            int count = itemModelStatus.getLikeCount();
            if (itemModelStatus.isLike()) {
                count -= 1;
            } else {
                count += 1;
            }
            itemModelStatus.setLikeCount(count);
            itemModelStatus.setLike(!itemModelStatus.isLike());
            int color = itemModelStatus.isLike() ? Color.parseColor("#FE2C55") : Color.WHITE;
            tv_like.getCompoundDrawables()[1].mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            tv_like.setText( Utils.formattingNum(count));
            mPresenter.sendLikeEvent(itemModelStatus.getGid(), itemModelStatus.isLike() ? "like" : "dislike", getSourceType());
        }

    }

    @Override
    public void onLikeRefused(long gid) {
        for (int position = 0; mAdapter != null && position < mAdapter.getData().size(); position++) {
            ShortVideoItemModel model = mAdapter.getItem(position);
            if (model != null && model.getGid() == gid) {
                model.setLikeCount(model.getLikeCount() + (model.isLike() ? -1 : 1));
                model.setLike(!model.isLike());
                TextView tv_like = (TextView) mAdapter.getViewByPosition(position, R.id.tv_like);
                if (tv_like != null) {
                    tv_like.getCompoundDrawables()[1].mutate().setColorFilter(model.isLike() ? Color.parseColor("#FE2C55") : Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                    tv_like.setText(Utils.formattingNum(model.getLikeCount()));
                }
            }
        }
    }

    @Override
    public Activity getHostActivity() {
        return (Activity) mContext;
    }

    @Override
    public void showDatasV(final List<ShortVideoItemModel> totalList, boolean more, int action, boolean isLastPage) {
        FeedLog.log("action:"+action, this);
        if(mStatusView == null) {
            if(totalList==null || totalList.size() == 0){
                if(mCustomHandler == null) mCustomHandler = new CustomHandler(this);
                mCustomHandler.removeMessages(MESSAGE_HANDLER_COUNTDOWN_TIMER);
                mCustomHandler.sendEmptyMessageDelayed(MESSAGE_HANDLER_COUNTDOWN_TIMER, 1000);
            }else{
                if(allVideoItems == null){
                    allVideoItems = new ArrayList<>();
                }
                allVideoItems.addAll(totalList);
            }
            return;
        }
        mStatusView.setVisibility(View.GONE);
        if (isLastPage) {
            // The end-of-data flag is put on this page's last item, or on the current last item
            // when this page is empty.
            if (totalList != null && totalList.size() > 0) {
                totalList.get(totalList.size() - 1).setLastOne(true);
            } else if(mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0){
                mAdapter.getData().get(mAdapter.getData().size() - 1).setLastOne(true);
            }
            if(mShortVideoRefreshFooter != null) {
                mShortVideoRefreshFooter.showNoMoreData();
            }
        }
        if (totalList == null || totalList.size() == 0) {
            if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                showErrorView();
                ReportUtils.sendBuginfo("1", "88002", "showErrorView", null);

            }
            stopRefresh(action);
            return;
        }
        // New data cancels any pending timer-pause message and resets the retry counter.
        if(mCustomHandler == null) mCustomHandler = new CustomHandler(this);
        mCustomHandler.removeMessages(MESSAGE_HANDLER_COUNTDOWN_TIMER);
        retryTimes = 0;
        if(mRecyclerView != null){
            mRecyclerView.observeDataChange();
        }
        refreshAd(totalList);
        if(mRefreshLayout.getState() == RefreshState.Refreshing){
            // A pull-refresh replaces everything, so the pager returns to the top and drops its
            // views, and every player bucket is released because the old positions now point to
            // different items.
            mRecyclerView.scrollToPosition(0);
            mRecyclerView.removeAllViews();
            mAdapter.setNewData(totalList);
            iPlayerManager.releaseAllVideo();
        }else{
            mAdapter.addData(totalList);
        }
        //异步加载数据引起的滑动处理
        if(needScroll){
            needScroll = false;
            mRecyclerView.scrollToPosition((int) getCurrentPosition());
        }
        stopRefresh(action);
    }

    /**
     * Before the views exist, it only reschedules the countdown message one second later; the
     * status view is shown only once initView has run.
     */
    private void showErrorView() {
        if(mRecyclerView == null) {
            if(mCustomHandler == null) mCustomHandler = new CustomHandler(this);
            mCustomHandler.removeMessages(MESSAGE_HANDLER_COUNTDOWN_TIMER);
            mCustomHandler.sendEmptyMessageDelayed(MESSAGE_HANDLER_COUNTDOWN_TIMER, 1000);
            return;
        }
        mStatusView.setVisibility(View.VISIBLE);
        mStatusView.showErrorView();
    }

    /**
     * The action is ignored; both the footer and the header are always finished.
     */
    private void stopRefresh(int action) {
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }
    /**
     * Does nothing before the adapter is built; initView calls it before creating the adapter, so
     * a buffered list reaches the adapter only through its constructor.
     */
    public void refreshAd(List<ShortVideoItemModel> items) {
        if(mAdapter != null){
            mAdapter.upDataAd(items);
        }
    }

    /**
     * These presenter status callbacks are no-ops; status is shown through showDatasV and
     * showErrorView instead.
     */
    @Override
    public void showEmptyView(String msg) {

    }

    @Override
    public void showExceptionView(String msg) {

    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void showNormalView() {

    }

    private void preLoadVideo() {
        // Preloading is allowed on Wi-Fi, or on any network when host config permits it.
        boolean preloadAllowed = NetworkUtil.isWifi(getActivity()) || FeedConfig.enabledPreloadOnNoWifi();
        if(mAdapter != null && preloadAllowed){
            // Only content items next to the current one are preloaded, at position plus one and
            // minus one, with the flag separating the backward neighbour; ad items are skipped.
            if(mAdapter.getNextModel() != null && mAdapter.getNextModel().getItemType() == ShortVideoItemModel.CONTENT_TYPE){
                iPlayerManager.preLoad(mAdapter.getNextModel().getVideoUrl(), mAdapter.getCurrentPosition() + 1, false);
            }
            if(mAdapter.getPreModel() != null && mAdapter.getPreModel().getItemType() == ShortVideoItemModel.CONTENT_TYPE){
                iPlayerManager.preLoad(mAdapter.getPreModel().getVideoUrl(), mAdapter.getCurrentPosition() - 1, true);
            }
        }
    }


    /**
     * Skipped while hidden. The player's bucket for the current position is released first. For a
     * non-CPC item it then checks the container and applies the aspect config before loading the
     * new URL, then hooks up the media controller and listener, preloads neighbours and plays into
     * the container. A CPC item only triggers preloading.
     */
    private void attachPlayer(CommunityShortVideoBaseAdapter attachAdapter) {
        if (!isFragmentVisible()) {
            LogUtils.d(TAG, "not attachPlayer-> when fragment is not Visible");
            return;
        }
        LogUtils.d(TAG, "attachPlayer-> ");
        ShortVideoItemModel itemModel = attachAdapter.getCurrentModel();
        int positon = attachAdapter.getCurrentPosition();
        iPlayerManager.releaseBucketByPosition(positon);
        if (itemModel != null && itemModel.getItemType() != ShortVideoItemModel.CPC_TYPE) {

            ViewGroup playerContainer = attachAdapter.getPlayerContainer();
            if (playerContainer == null) return;
            changePlayerConfig(itemModel, playerContainer);
            iPlayerManager.playerConfig(simplePlayConfig);



            LogUtils.d(TAG, "want to play Url:" + itemModel.getVideoUrl() + " positon: " + attachAdapter.getCurrentPosition());
            iPlayerManager.changToNewUri(itemModel.getVideoUrl(), attachAdapter.getCurrentPosition());

            Object mediaController = iPlayerManager.attachMediaControl(this, attachAdapter);
            startPlayTime = SystemClock.elapsedRealtime();
            iPlayerManager.addMediaPlayerListener(attachAdapter, itemModel, mediaController, positon, changePageNum, startPlayTime);
            preLoadVideo();
            iPlayerManager.playOnView(playerContainer);

        } else {
            preLoadVideo();
        }

    }

    /**
     * The result is aspectRatio 1 when the video's width-to-height ratio is within 0.15 of the
     * container's, or when either size is unknown (0). Example: container 1080x1920 gives 0.5625,
     * and a 720x1280 video matches it, so the result is 1. A 1920x1080 video gives 1.78, a
     * difference of about 1.22, so the result is 0.
     */
    private void changePlayerConfig(ShortVideoItemModel itemModel, View playerContainer) {
        float width = itemModel.getVideoWidth();
        float height = itemModel.getVideoHeight();
        if (!(width == 0 || height == 0)) {
            if (playerContainer.getWidth() != 0 && playerContainer.getHeight() != 0) {
                float rate = (float) playerContainer.getWidth() / (float) playerContainer.getHeight();
                LogUtils.d(TAG, "changeConfig: GID:" + itemModel.getGid() + "viewWidth: " + playerContainer.getWidth() + " ;viewHeight: " + playerContainer.getHeight() + ";width: " + width + ";height:" + height + ";-rate:" + Math.abs(rate - width / height));
                if (Math.abs(rate - width / height) < 0.15f) {
                    simplePlayConfig.aspectRatio = 1;
                } else {
                    simplePlayConfig.aspectRatio = 0;
                }
            } else {
                LogUtils.d(TAG, "changeConfig error: GID:" + itemModel.getGid() + "viewWidth: " + playerContainer.getWidth() + " ;viewHeight: " + playerContainer.getHeight());
                simplePlayConfig.aspectRatio = 1;
            }

        } else {
            LogUtils.d(TAG, "changeConfig error: GID:" + itemModel.getGid() + "viewWidth: " + playerContainer.getWidth() + " ;viewHeight: " + playerContainer.getHeight() + ";width: " + width + ";height:" + height);
            simplePlayConfig.aspectRatio = 1;
        }


    }


    /**
     * Pauses when the player is playing at a positive position, or when its position is 0 or less
     * whatever its state.
     */
    private void stopTimeReport() {
        if (iPlayerManager != null && (iPlayerManager.getCurrentPosition() > 0 && iPlayerManager.isPlaying() || iPlayerManager.getCurrentPosition() <= 0)) {
            iPlayerManager.pause();
        }
    }
    /**
     * Checks the index against the adapter's data, so it needs mAdapter built; -1 is rejected
     * before the adapter is touched.
     */
    private boolean isAvailableRecyclerViewPosition(int position) {
        return position >= 0 && position < mAdapter.getData().size();
    }


    @Override
    public void onPageChanged(int preP, int position) {
        this.curPosition = position;
        ShortVideoItemModel currentModel = mAdapter.getCurrentModel();
        ReportUtils.maybeReport("1002", currentModel, 0, 0, 0);
        if (preP == position) {
            if(!mAdapter.haveAttachPlayer(position, iPlayerManager)) {
                changeToNewPosition(position);
            }
        } else {
            ReportUtils.maybeReport("1102", currentModelForReport, RealMediaPlayerListener.playTime, 0, 0);
            ReportUtils.maybeReport("1103", currentModelForReport, RealMediaPlayerListener.playTime, RealMediaPlayerListener.duration, 0);
            ReportUtils.maybeReport("1201", currentModelForReport, RealMediaPlayerListener.playTime, 0, 0);
            if (adTime != 0 && isAvailableRecyclerViewPosition(preP)) {
                ReportUtils.maybeReport("1305", mAdapter.getItem(preP), 0, 0, adTime);
                adTime = 0;
            }
            if(currentModel == null || currentModel.getItemType()==ShortVideoItemModel.CPC_TYPE){
                ReportUtils.maybeReport("1304", currentModel, 0, 0, 0);
                adTime = SystemClock.uptimeMillis();
            }
            if (isAvailableRecyclerViewPosition(preP) && mAdapter.getItem(preP) != null)
                mAdapter.getItem(preP).resetReportData();
            changeToNewPosition(position);
        }
        if (mAdapter != null && mAdapter.getCurrentModel() != null) {
            currentModelForReport = mAdapter.getCurrentModel();
        }
    }
    /**
     * remainderSize counts the items from the new page to the end. Example: with 10 items,
     * position 7 gives 3 and position 9 gives 1, and each fetches more with type 2 unless the last
     * item is flagged as final. At the final item of the last page the footer shows no more data.
     */
    private void changeToNewPosition( int position) {
        changeToNewPosition(mAdapter);
        int remainderSize = mAdapter.getData().size() - position;
        boolean isLastOne = mAdapter.getItem(mAdapter.getData().size() - 1).isLastOne();
        if (remainderSize == 1 && isLastOne) {
            mShortVideoRefreshFooter.showNoMoreData();
        }
        //加载更多
        if ((remainderSize == 3 || remainderSize == 1) && !isLastOne) {
            if(mPresenter != null) {
                mPresenter.loadMoreDataV(getSourceType(), getCollectionId(), 2);
            }
        }
        FeedConfig.changeToNewPosition();
    }

    /**
     * Each switch counts a page change and moves the player. The timer service is paused and any
     * pending pause is cancelled. On an ad page the timer resumes, and a pause is posted after
     * 15000 ms, so the timer runs for at most 15 seconds there. The host is told whether an ad or
     * a video item is now current.
     */
    private void changeToNewPosition( CommunityShortVideoBaseAdapter attachAdapter ) {
        changePageNum++;
        attachPlayer(attachAdapter);
        if(mCustomHandler == null) {
            mCustomHandler = new CustomHandler(this);
        }
        if (FeedConfig.enableInternalTimer()) {
            mCustomHandler.removeMessages(MESSAGE_HANDLER_COUNTDOWN_TIMER);
            QKServiceManager.get(VideoTimerService.class).pauseTimer();
        }
        if(checkCurModelNotNull()){
            if (mAdapter.getCurrentModel().getItemType() == ShortVideoItemModel.CPC_TYPE) {
                if (FeedConfig.enableInternalTimer()) {
                    QKServiceManager.get(VideoTimerService.class).resumeTimer();
                    mCustomHandler.sendEmptyMessageDelayed(MESSAGE_HANDLER_COUNTDOWN_TIMER, 15000);
                }
                FeedConfig.sendShortStatus(IAbilityFromHost.VIDEO_FEED_STATUS.GOTO_CPC_ITEM,
                        JSONUtils.toJSON(mAdapter.getCurrentModel()),false, false);
            } else if (mAdapter.getCurrentModel().getItemType() == ShortVideoItemModel.CONTENT_TYPE) {
                FeedConfig.sendShortStatus(IAbilityFromHost.VIDEO_FEED_STATUS.GOTO_VIDEO_ITEM,
                        JSONUtils.toJSON(mAdapter.getCurrentModel()),false, false);
            }
        }
    }


    @Override
    public void onFlingToOtherPosition() {
        if(mAdapter == null) return;
        if (curPosition != mAdapter.getItemCount() - 1 ) {
            iPlayerManager.destroy();
        }
    }

    @Override
    public void onPageDetachedFromWindow(int position) {
        if(mAdapter.haveAttachPlayer(position, iPlayerManager)){
            iPlayerManager.destroy();
        }
    }

    @Override
    public void onPageAttachedToWindow(int position, View attachV ) {
        LogUtils.d("******* onPageAttachedToWindow position = "+position+" currentPosition = "+curPosition);
    }

    @Override
    public void onDoubleClick() {
        if(checkCurModelNotNull()) {
            iLike(mAdapter.getCurrentModel());
        }
    }

    private boolean checkCurModelNotNull() {
        return mAdapter != null && mAdapter.getCurrentModel() != null;
    }

    /**
     * @param automatic 为true时触发下拉刷新，否则首次进入拉取数据，之后恢复播放
     */
    @Override
    public void onRefreshData(boolean automatic) {
        if(automatic){
            mRefreshLayout.autoRefresh();
            return;
        }
        if (!isFirstEnter) {
            getData(4);
            isFirstEnter = true;
        } else {
            if(mAdapter.haveAttachPlayer(curPosition, iPlayerManager) && iPlayerManager != null && isFragmentVisible()) {
                    iPlayerManager.start();
            }
        }
    }
    public void shortVideoPlay(){
        // Playback starts only when a player exists, is not already playing and the fragment is
        // visible.
        if(iPlayerManager == null || iPlayerManager.isPlaying() || !isFragmentVisible()){
            return;
        }
        LogUtils.d(TAG, " call shortVideoPlay");
        iPlayerManager.start();
    }
    public void shortVideoPause(){
        if(iPlayerManager != null && iPlayerManager.isPlaying()){
            LogUtils.d(TAG, " call shortVideoPause");
            iPlayerManager.pause();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shortVideoController(ShortVideoEvent event){
        if(event == null){
            return;
        }
        if(event.toPlay()){
            shortVideoPlay();
        }else{
            shortVideoPause();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shortVideoDataChanged(ShortVideoDataChangeEvent event){
        if(event == null){
            return;
        }
        int position = -1;
        if(mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0){
            position = mAdapter.getData().indexOf(event.getData());
        }
        if(isAvailableRecyclerViewPosition(position)){
            String text = Integer.toString(mAdapter.getItem(position).getCommentCount());

            TextView viewByPosition = (TextView) mAdapter.getViewByPosition(position, R.id.feed_video_comment);
            if (viewByPosition != null) {
                viewByPosition.setText(text);
            }
        }
    }


    /**
     * Does nothing until the handler has been created. Otherwise it cancels any pending
     * timer-pause message and pauses the timer service now; the tag is only logged.
     */
    public void maybeRemoveTimerEvent(String tag) {
        if(mCustomHandler == null) return;
        FeedLog.log("tab:" + tag + ";remove TimerManager pauseTimer event, and stop QKServiceManager", this);
        mCustomHandler.removeMessages(MESSAGE_HANDLER_COUNTDOWN_TIMER);
        QKServiceManager.get(VideoTimerService.class).pauseTimer();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideFragments(FeedHostCallSdkEvent event){
        if(event == null){
            return;
        }
        int eventType = event.getEventType();
        FeedLog.log("hideFragments execute:"+eventType, this);
        switch (eventType){
            case 0:
                if(commentDialogFragment != null){
                    commentDialogFragment.dismissAllowingStateLoss();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Called from onCreate after getStartParam. It reads nothing from savedInstanceState, so
     * fields such as curPosition are not restored when the fragment is recreated.
     */
    private void getParam(Bundle savedInstanceState) {
    }

    private void getStartParam() {
    }



}
