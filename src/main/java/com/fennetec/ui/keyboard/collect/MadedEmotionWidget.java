/*
 * Shows the user's self-made emotion images in a paged grid with pull-to-refresh and load-more,
 * and passes a tapped image to ICollectClick. showMadedEmotion(true) fetches page 1, and
 * mLoadMoreListener then loadMore fetch later pages. Both send the response to
 * handleRequestResult, which fills the adapter according to pageIndex and switches between the
 * grid and the empty view. pageIndex and requestSeq are shared by these paths: a refresh resets
 * the page and bumps the sequence, so any load-more still in flight is ignored. A failed refresh
 * falls back to the list held by ExpressionUtily, which handleRequestResult fills from each
 * non-empty page.
 */
package com.fennetec.ui.keyboard.collect;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennetec.R;
import com.fennetec.adapter.EmotionKeyboardCollectAdapter;
import com.fennetec.modle.bean.EmotionBean;
import com.fennetec.modle.response.MadedEmotionResponse;
import com.fennetec.presenter.keyboard.CollectEmotionPresenterImp;
import com.fennetec.presenter.keyboard.ICollectEmotionPresenter;
import com.fennetec.ui.CollectEmotionWindow;
import com.fennetec.utily.ExpressionUtily;
import com.lzy.okgo.model.HttpParams;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import common.support.base.BaseApp;
import common.support.net.CQRequestTool;
import common.support.net.IGetResultListener;
import common.support.net.NetUtils;
import common.support.utils.CountUtil;
import common.support.utils.ResUtil;
import common.support.utils.TimeUtils;
import common.support.utils.ToastUtils;
import common.support.widget.DefineLoadMoreView;
import common.support.widget.QJPSwipeRefreshLayout;

import java.util.List;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatSupportable;

public class MadedEmotionWidget extends LinearLayout implements SkinCompatSupportable {
    
    private Context mContext;
    private SwipeRecyclerView listEmotion;
    private QJPSwipeRefreshLayout refreshView;
    /**
     * Page number of the latest request, starting at 1. handleRequestResult reads it to choose
     * between first-page and later-page handling, so it must already hold the requested page when
     * a response arrives.
     */
    private int pageIndex = 1;
    /**
     * Bumped on every refresh so that load-more work started before it is dropped.
     */
    private int requestSeq = 0;
    private EmotionKeyboardCollectAdapter emotionAdapter;
    private LinearLayout emotionEmptyView;
    private ImageView empty_img;
    private TextView empty_msg;
    private TextView iv_addemotion;
    /**
     * Receives taps on images and on the add button; while it is null, image taps and the add
     * button do nothing.
     */
    private ICollectClick _iCollectClick;
    private ICollectEmotionPresenter collectEmotionPresenter;
    private CollectEmotionWindow.OnShowPermissionListener onShowPermissionListener;
    
    public interface IShowOrHideMadedEmotion {
        void isShowMadedEmotion(boolean isShow);
    }
    
    /**
     * Receives true when a first page has images or the cache is non-empty. For an empty first
     * page it receives whether the server's hasUploaded flag is 1.
     */
    private IShowOrHideMadedEmotion _iShowOrHideMadedEmotion;
    
    public void setShowOrHideMadedEmotion(IShowOrHideMadedEmotion iShowOrHideMadedEmotion) {
        _iShowOrHideMadedEmotion = iShowOrHideMadedEmotion;
    }
    
    public MadedEmotionWidget(Context context) {
        super(context);
        mContext = context;
        inflateView();
    }
    
    public MadedEmotionWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflateView();
    }
    
    public void setCollectClick(ICollectClick iCollectClick) {
        _iCollectClick = iCollectClick;
    }
    
    /**
     * Builds the view tree once from either constructor and wires the grid, refresh gesture, add
     * button and item taps. The grid gets 4 columns in portrait and 6 in landscape, read from the
     * application context at inflate time; refreshEmotionSpanCount adjusts it later.
     */
    private void inflateView() {
        collectEmotionPresenter = new CollectEmotionPresenterImp(mContext);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_collect_emotion, this);
        listEmotion = (SwipeRecyclerView) view.findViewById(R.id.list_emotion);
        refreshView = (QJPSwipeRefreshLayout) view.findViewById(R.id.refresh_view);
        emotionEmptyView = (LinearLayout) view.findViewById(R.id.emotionEmptyView);
        empty_img = (ImageView) view.findViewById(R.id.empty_img);
        empty_msg = (TextView) view.findViewById(R.id.empty_msg);
        iv_addemotion = (TextView) view.findViewById(R.id.iv_addemotion);
        
        listEmotion.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_pop_bg));
        
        int spanCount = 4;
        if (BaseApp.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            spanCount = 6;
        }
        emotionAdapter = new EmotionKeyboardCollectAdapter(1);
        GridLayoutManager manager = new GridLayoutManager(mContext, spanCount);
        listEmotion.setLayoutManager(manager);
        listEmotion.setAdapter(emotionAdapter);
        // One DefineLoadMoreView serves as both the footer row and the load-more state view, so
        // the footer displays the states set through loadMoreFinish and loadMoreError.
        DefineLoadMoreView loadMoreView = new DefineLoadMoreView(mContext);
        listEmotion.addFooterView(loadMoreView);// 添加为Footer。
        listEmotion.setLoadMoreView(loadMoreView);// 设置LoadMoreView更新视图。
        listEmotion.setLoadMoreListener(mLoadMoreListener);
        // Marks the list as non-empty with more to load, which arms the listener for the first
        // scroll to the footer.
        listEmotion.loadMoreFinish(false, true);// 加载更多的状态。
        
        // Pull-to-refresh resets the page and re-arms load-more, then fetches page 1; the response
        // callbacks stop the spinner.
        refreshView.setOnRefreshListener(() -> {
            pageIndex = 1;
            listEmotion.loadMoreFinish(false, true);// 加载更多的状态。
            showMadedEmotion(true);
        });
        iv_addemotion.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddClick();
            }
        });
        // Each guard returns before anything is sent: a second tap within a second, no network
        // (toast), or an image still under review (toast). A passing tap relabels the bean as a
        // user-made image before handing it on, then records its use with the self image type as a
        // string, e.g. "2". The outcome of that record is ignored.
        emotionAdapter.setOnEmotionListener((emotionBean, position, url, imgId) -> {
            try {
                if (TimeUtils.isFastClick_1s()) { //防止快速点击
                    return;
                }
                if (!NetUtils.isInternetUseable(BaseApp.getContext())) {
                    ToastUtils.showToast(BaseApp.getContext(), ResUtil.getString(BaseApp.getContext(), R.string.no_net_expression));
                    return;
                }
                if (emotionBean.isAuditPending()) {
                    ToastUtils.showToast(getContext(), "该图片正在审核中");
                    return;
                }
                if (_iCollectClick != null) {
                    emotionBean.setSelfImgType(2);//用户自制图类型
                    emotionBean.setAlbumId(0L);//非表情包类型
                    emotionBean.setSourceType(3);
                    _iCollectClick.onCollectClick(emotionBean, position);
                    // 记录已使用表情
                    collectEmotionPresenter.recordUsedEmotion(emotionBean.getImgId(), String.valueOf(emotionBean.getSelfImgType()), new IGetResultListener() {
                        @Override
                        public void success(Object object) {
                        
                        }
                        
                        @Override
                        public void fial(Object object) {
                        
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
    
    /**
     * Re-applies the 4-or-6 column rule after an orientation change. An existing GridLayoutManager
     * changes only when its span count differs: portrait 4 to landscape 6 calls setSpanCount(6)
     * and requestLayout. A missing manager is replaced, and errors are printed and swallowed.
     */
    public void refreshEmotionSpanCount() {
        try {
            int spanCount = 4;
            if (BaseApp.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                spanCount = 6;
            }
            RecyclerView.LayoutManager layoutManager = listEmotion.getLayoutManager();
            if (layoutManager != null) {
                if (layoutManager instanceof GridLayoutManager) {
                    if (((GridLayoutManager) layoutManager).getSpanCount() != spanCount) {
                        ((GridLayoutManager) layoutManager).setSpanCount(spanCount);
                        layoutManager.requestLayout();
                    }
                }
            } else {
                GridLayoutManager manager = new GridLayoutManager(mContext, spanCount);
                listEmotion.setLayoutManager(manager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void setOnShowPermissionListener(CollectEmotionWindow.OnShowPermissionListener onShowPermissionListener) {
        this.onShowPermissionListener = onShowPermissionListener;
    }
    
    /**
     * Only a refresh does anything; false returns at once. A refresh returns to page 1, re-arms
     * load-more, scrolls to the top and requests page 1. Success stops the spinner and goes
     * through handleRequestResult; failure stops it and shows the cached list instead.
     */
    public void showMadedEmotion(boolean isRefresh) {
        if (!isRefresh) {
            return;
        }
        pageIndex = 1;
        listEmotion.loadMoreFinish(false, true);// 加载更多的状态。
        // Example: a load-more sent while requestSeq was 3 still compares against 3 when it
        // returns, but this makes it 4, so that old page is dropped instead of being added to the
        // new first page.
        requestSeq++;
        listEmotion.scrollToPosition(0);
        CQRequestTool.getUserExpressionImages(getContext(), MadedEmotionResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public void onSuccess(Object object) {
                try {
                    if (refreshView != null) {
                        refreshView.setRefreshing(false);
                    }
                    handleRequestResult(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
            @Override
            public void onFail(int requestCode, String result, Object object) {
                try {
                    refreshView.setRefreshing(false);
                    setCacheEmotion();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
            @Override
            public HttpParams onParams(HttpParams params) {
                return null;
            }
        }, pageIndex);
    }
    
    /**
     * Waits 150 ms before fetching the next page. The sequence is captured when load-more fires,
     * so a refresh during the delay makes run return without advancing pageIndex.
     */
    private SwipeRecyclerView.LoadMoreListener mLoadMoreListener = new SwipeRecyclerView.LoadMoreListener() {
        // 加载更多。
        @Override
        public void onLoadMore() {
            final int seq = requestSeq;
            listEmotion.postDelayed(new Runnable() {
                public void run() {
                    if (seq != requestSeq) {
                        return;
                    }
                    // Advanced before the request so handleRequestResult treats the response as
                    // this page; loadMore's failure path undoes it.
                    pageIndex++;
                    loadMore();
                }
            }, 150);
        }
    };
    
    /**
     * Fetches pageIndex, which the caller has already advanced. Both callbacks return early when
     * requestSeq has changed since the call, meaning a refresh has taken over the list.
     */
    private void loadMore() {
        final int seq = requestSeq;
        CQRequestTool.getUserExpressionImages(getContext(), MadedEmotionResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public void onSuccess(Object object) {
                try {
                    if (seq != requestSeq) {
                        return;
                    }
                    handleRequestResult(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
            @Override
            public void onFail(int requestCode, String result, Object object) {
                try {
                    if (seq != requestSeq) {
                        return;
                    }
                    // Steps back to the last loaded page so the retry asks for the same page
                    // again. Example: a failed page 3 leaves pageIndex at 2, and the next
                    // load-more increments it back to 3. The footer shows the returned text, or a
                    // default message when there is none.
                    pageIndex--;
                    String message = (object == null) ? "加载更多失败" : (String) object;
                    listEmotion.loadMoreError(-10000, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
            @Override
            public HttpParams onParams(HttpParams params) {
                return null;
            }
        }, pageIndex);
    }
    
    /**
     * Interprets one page response. A non-empty list is saved to ExpressionUtily and passed to
     * refreshData with a flag that is true only on page 1; load-more is re-armed after later
     * pages. An empty later page ends load-more. An empty first page shows the empty view and
     * reports hasUploaded == 1, so the entry can stay offered with no images listed.
     */
    private void handleRequestResult(Object object) {
        MadedEmotionResponse response = (MadedEmotionResponse) object;
        // A missing data object is handled like an empty list.
        List<EmotionBean> list = response.data != null ? response.data.imageList : null;
        if (list != null && !list.isEmpty()) {
            if (pageIndex == 1) {
                _iShowOrHideMadedEmotion.isShowMadedEmotion(true);
            }
            ExpressionUtily.getInstance().saveCollectedEmotion(BaseApp.getContext(), list);
            emotionAdapter.refreshData(list, pageIndex == 1);
            showContentView();
            if (pageIndex > 1) {
                listEmotion.loadMoreFinish(false, true);// 加载更多的状态。
            }
        } else {
            if (pageIndex > 1) {
                listEmotion.loadMoreFinish(false, false);
            } else {
                _iShowOrHideMadedEmotion.isShowMadedEmotion(response.data != null && response.data.hasUploaded == 1);
                showEmptyView();
            }
        }
    }
    
    private void showContentView() {
        emotionEmptyView.setVisibility(View.GONE);
        refreshView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Hides the refresh layout together with the grid, and shows a prompt with a button to make an
     * emotion.
     */
    private void showEmptyView() {
        emotionEmptyView.setVisibility(View.VISIBLE);
        empty_msg.setText("去制作一个表情吧～");
        iv_addemotion.setText("去制作");
        refreshView.setVisibility(View.GONE);
    }
    
    /**
     * Fallback when a refresh fails. It shows the list ExpressionUtily holds from earlier pages,
     * or the empty view and a hidden entry when that list is null or empty.
     */
    private void setCacheEmotion() {
        try {
            List<EmotionBean> dataList = ExpressionUtily.getInstance().getCollectedEmotion();
            if (dataList == null || dataList.isEmpty()) {
                //菜单弹窗不显示表情项目
                _iShowOrHideMadedEmotion.isShowMadedEmotion(false);
                showEmptyView();
            } else {
                _iShowOrHideMadedEmotion.isShowMadedEmotion(true);
                emotionAdapter.refreshData(dataList, true);
                showContentView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Reports the click through CountUtil, then sends a null bean at position 0 to ICollectClick
     * to signal the add action.
     */
    private void onAddClick() {
        if (_iCollectClick != null) {
            CountUtil.doClick(mContext, 70, 857);
            _iCollectClick.onCollectClick(null, 0);
        }
    }
    
    /**
     * Re-reads the skin background for the grid when the skin changes; the null check guards a
     * call before the views exist.
     */
    @Override
    public void applySkin() {
        if (listEmotion != null) {
            listEmotion.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_pop_bg));
        }
    }
}
