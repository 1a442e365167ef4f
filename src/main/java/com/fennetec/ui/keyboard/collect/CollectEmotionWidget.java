/*
 * Shows the user's collected emotions in a paged grid and falls back to a locally cached list when
 * the first page cannot be fetched. showCollectEmotion restarts at page 1 and raises
 * loadGeneration, while the load-more listener and loadMore capture that counter and drop results
 * from a sequence that a later reload has replaced. Both paths end in handleRequestResult, which
 * uses pageIndex to choose between replacing or appending data, showing the empty view, or closing
 * the load-more footer. Tapping an item stamps its source fields, hands it to ICollectClick and
 * records the use; the add button opens the album recommendation screen.
 */
package com.fennetec.ui.keyboard.collect;

import android.content.Context;
import android.content.Intent;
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
import com.fennetec.modle.response.EmotionResponse;
import com.fennetec.presenter.keyboard.CollectEmotionPresenterImp;
import com.fennetec.presenter.keyboard.ICollectEmotionPresenter;
import com.fennetec.ui.CollectEmotionWindow;
import com.fennetec.ui.album.EmotionAlbumRecomdActivity;
import com.fennetec.utily.ExpressionUtily;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import common.support.base.BaseApp;
import common.support.net.IGetResultListener;
import common.support.net.NetUtils;
import common.support.utils.CountUtil;
import common.support.utils.OSUtils;
import common.support.utils.ResUtil;
import common.support.utils.TimeUtils;
import common.support.utils.ToastUtils;
import common.support.widget.DefineLoadMoreView;
import common.support.widget.QJPSwipeRefreshLayout;

import java.util.List;

import skin.support.widget.SkinCompatLinearLayout;

public class CollectEmotionWidget extends SkinCompatLinearLayout {
    private Context mContext;
    private ICollectEmotionPresenter collectEmotionPresenter;
    /**
     * Receives tapped emotions; while null, a tap passes the click and network checks and then
     * does nothing.
     */
    private ICollectClick _iCollectClick;
    private SwipeRecyclerView listEmotion;
    private LinearLayout emotionEmptyView;
    private QJPSwipeRefreshLayout refreshView;
    private ImageView empty_img;
    private TextView empty_msg;
    private TextView iv_addemotion;
    private EmotionKeyboardCollectAdapter emotionAdapter;
    /**
     * Page requested next; load-more raises it before the request and lowers it again on failure,
     * so a failed page is asked for again on the next attempt.
     */
    private int pageIndex = 1; //默认第一页
    /**
     * Raised before every page-1 request, so a load-more started earlier can tell it is stale.
     */
    private int loadGeneration;
    /**
     * Called instead of opening the album screen when background activity starts are not allowed.
     */
    private CollectEmotionWindow.OnShowPermissionListener onShowPermissionListener;

    public CollectEmotionWidget(Context context) {
        super(context);
        mContext = context;
        inflateView();
    }

    public CollectEmotionWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflateView();

    }

    public void setCollectClick(ICollectClick _iCollectClick) {
        this._iCollectClick = _iCollectClick;
    }

    private void inflateView() {
        collectEmotionPresenter = new CollectEmotionPresenterImp(mContext);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.widget_collect_emotion, this);
        listEmotion = (SwipeRecyclerView) inflate.findViewById(R.id.list_emotion);
        refreshView = (QJPSwipeRefreshLayout) inflate.findViewById(R.id.refresh_view);
        emotionEmptyView = inflate.findViewById(R.id.emotionEmptyView);
        empty_img = inflate.findViewById(R.id.empty_img);
        empty_msg = inflate.findViewById(R.id.empty_msg);
        iv_addemotion = inflate.findViewById(R.id.iv_addemotion);

        // Four columns in portrait and six in landscape, read from the application context;
        // refreshEmotionSpanCount applies the same rule after a rotation.
        int orientation = BaseApp.getContext().getResources().getConfiguration().orientation;
        int spanCount = 4;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE)
            spanCount = 6;

        emotionAdapter = new EmotionKeyboardCollectAdapter(0);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, spanCount);
        listEmotion.setLayoutManager(gridLayoutManager);
        listEmotion.setAdapter(emotionAdapter);

        DefineLoadMoreView loadMoreView = new DefineLoadMoreView(mContext);
        listEmotion.addFooterView(loadMoreView); // 添加为Footer。
        listEmotion.setLoadMoreView(loadMoreView); // 设置LoadMoreView更新监听。
        listEmotion.setLoadMoreListener(mLoadMoreListener); // 加载更多的监听。
        // Arms the footer as not empty with more to load, so scrolling to the end triggers
        // mLoadMoreListener.
        listEmotion.loadMoreFinish(false, true);

        // Pull-to-refresh goes through showCollectEmotion(true), which also raises loadGeneration,
        // so a load-more still in flight cannot append to the refreshed list.
        refreshView.setOnRefreshListener(() -> {
            pageIndex = 1;
            listEmotion.loadMoreFinish(false, true);
            showCollectEmotion(true); //发请求刷新

        });

        iv_addemotion.setOnClickListener(v -> onAddClick());

        // The tap is ignored within one second of the last one and when there is no network;
        // otherwise selfImgType 0, albumId 0 and sourceType 1 are set before forwarding, whereas
        // album images use the current album id and sourceType 2.
        emotionAdapter.setOnEmotionListener((emotion, position, url, imgId) -> {
            try {
                if (TimeUtils.isFastClick_1s())
                    return;
                boolean internetUseable = NetUtils.isInternetUseable(BaseApp.getContext());
                if (!internetUseable) {
                    ToastUtils.showToast(BaseApp.getContext(), ResUtil.getString(BaseApp.getContext(), R.string.no_net_expression));
                    return;
                }
                if (_iCollectClick != null) {
                    emotion.setSelfImgType(0);
                    emotion.setAlbumId(0L);
                    emotion.setSourceType(1);
                    _iCollectClick.onCollectClick(emotion, position);
                    // Usage is recorded with the image id and selfImgType as a string; the result
                    // is ignored either way.
                    collectEmotionPresenter.recordUsedEmotion(emotion.getImgId(), String.valueOf(emotion.getSelfImgType()), new IGetResultListener() {
                        @Override
                        public void success(Object obj) {

                        }

                        @Override
                        public void fial(Object obj) {

                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        });
    }

    /**
     * Changes the span count only when it differs, avoiding a needless relayout, and installs a
     * new grid manager if none is set.
     */
    public void refreshEmotionSpanCount() {
        try {
            int orientation = BaseApp.getContext().getResources().getConfiguration().orientation;
            int spanCount = 4;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE)
                spanCount = 6;

            RecyclerView.LayoutManager layoutManager = listEmotion.getLayoutManager();
            if (layoutManager != null) {
                if (layoutManager instanceof GridLayoutManager) {
                    if (((GridLayoutManager) layoutManager).getSpanCount() != spanCount) {
                        ((GridLayoutManager) layoutManager).setSpanCount(spanCount);
                        layoutManager.requestLayout();
                    }
                }
            } else {
                final GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, spanCount);
                listEmotion.setLayoutManager(gridLayoutManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setOnShowPermissionListener(CollectEmotionWindow.OnShowPermissionListener listener) {
        this.onShowPermissionListener = listener;
    }


    /**
     * A false argument does nothing; each true call restarts paging at page 1, re-arms the footer
     * and scrolls to the top before requesting.
     */
    public void showCollectEmotion(boolean isFirstOpen) {
        if (!isFirstOpen)
            return;

        pageIndex = 1;
        // Example: a load-more captured generation 3; this call makes it 4, so that load-more's
        // delayed step or its result is discarded.
        loadGeneration++;
        listEmotion.loadMoreFinish(false, true);
        listEmotion.scrollToPosition(0);

        collectEmotionPresenter.getEmotionCollectList(new IGetResultListener() {
            @Override
            public void success(Object obj) {
                try {
                    if (refreshView != null) {
                        refreshView.setRefreshing(false);
                    }
                    handleRequestResult(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fial(Object obj) {
                try {
                    refreshView.setRefreshing(false);
                    // On failure the cached list saved by earlier successful loads is shown, or
                    // the empty view if the cache holds nothing.
                    setCacheEmotion();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }, pageIndex);

    }

    /**
     * Captures the generation, waits 150 ms, and only if no page-1 reload happened meanwhile moves
     * to the next page and requests it.
     */
    private SwipeRecyclerView.LoadMoreListener mLoadMoreListener = new SwipeRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            final int generation = loadGeneration;
            listEmotion.postDelayed(() -> {
                if (generation != loadGeneration)
                    return;
                pageIndex++;
                loadMore();

            }, 150);
        }
    };

    private void loadMore() {
        final int generation = loadGeneration;
        collectEmotionPresenter.getEmotionCollectList(new IGetResultListener() {
            @Override
            public void success(Object obj) {
                try {
                    if (generation != loadGeneration)
                        return;
                    // Reaches handleRequestResult only while this sequence is current, so
                    // pageIndex there still matches the page requested.
                    handleRequestResult(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void fial(Object obj) {
                try {
                    if (generation != loadGeneration)
                        return;
                    // Example: page 3 fails, pageIndex drops back to 2, and the next onLoadMore
                    // asks for page 3 again.
                    pageIndex--;
                    // Uses the presenter's message when given, otherwise a default load-more
                    // failure text, and shows it in the footer.
                    String s = obj == null ? "加载更多失败" : (String) obj;
                    listEmotion.loadMoreError(-10000, s);

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }, pageIndex);

    }

    /**
     * An empty page after the first closes the footer with no more to load; an empty first page
     * shows the empty view. A non-empty page is cached, passed to the adapter with a flag that is
     * true only on page 1, and later pages re-arm the footer, since page 1 was armed in
     * showCollectEmotion.
     */
    private void handleRequestResult(Object obj) {
        EmotionResponse emotionResponse = (EmotionResponse) obj;
        List<EmotionBean> data = emotionResponse.getData();
        if (data == null || data.isEmpty()) {
            if (pageIndex > 1) {
                listEmotion.loadMoreFinish(false, false);
            } else {
                showEmptyView();
            }
        } else {
            //缓存数据
            ExpressionUtily.getInstance().saveMadedEmotion(BaseApp.getContext(), data);

            emotionAdapter.refreshData(emotionResponse.getData(), pageIndex == 1);
            showContentView();
            if (pageIndex > 1) {
                listEmotion.loadMoreFinish(false, true);
            }

        }
    }

    private void showContentView() {
        emotionEmptyView.setVisibility(GONE);
        refreshView.setVisibility(VISIBLE);

    }

    /**
     * Hides the list and fills in the hint and the add button label so the user is pointed to the
     * album screen.
     */
    private void showEmptyView() {
        emotionEmptyView.setVisibility(VISIBLE);
        refreshView.setVisibility(GONE);
        empty_msg.setText("你还没有添加过表情，快去专辑页看看吧～");
        iv_addemotion.setText("立即添加");
        refreshView.setVisibility(GONE);

    }

    /**
     * Replaces the adapter content with the cached list, the same as a first page would.
     */
    private void setCacheEmotion() {
        try {
            List<EmotionBean> madedEmotion = ExpressionUtily.getInstance().getMadedEmotion();
            if (madedEmotion == null || madedEmotion.isEmpty()) {
                showEmptyView();
                return;
            }

            emotionAdapter.refreshData(madedEmotion, true);
            showContentView();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The background-start check comes before the fast-click guard, so a blocked user sees the
     * permission tip on every tap.
     */
    private void onAddClick() {
        try {
            boolean isCanStart = OSUtils.canBackgroundStart(mContext);
            if (!isCanStart) {
                if (onShowPermissionListener != null)
                    onShowPermissionListener.onShowPermissionTip();
                return;
            }

            if (TimeUtils.isFastClick_1s())
                return;
            CountUtil.doClick(mContext, 70, 857);
            Intent intent = new Intent(mContext, EmotionAlbumRecomdActivity.class);
            intent.putExtra("FROM_KEY_K", 1);
            // The new-task flag is needed because mContext may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
