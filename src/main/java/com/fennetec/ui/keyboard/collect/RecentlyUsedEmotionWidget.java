/*
 * Shows the recently used emotions in a grid with pull-to-refresh, and passes a tapped image to
 * ICollectClick while recording its use. showRecentlyEmotions asks the presenter for the full
 * list, keeps it in recentlyUsedEmBean and shows at most the first 12. Load-more then appends the
 * rest of that list locally, with no further request. When the query fails or returns nothing,
 * showDefaultP swaps the grid for an empty view whose text and button depend on network state.
 */
package com.fennetec.ui.keyboard.collect;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennetec.R;
import com.fennetec.adapter.EmotionAlbumDetailAdapter;
import com.fennetec.modle.bean.EmotionBean;
import com.fennetec.modle.response.EmotionResponse;
import com.fennetec.presenter.keyboard.CollectEmotionPresenterImp;
import com.fennetec.presenter.keyboard.ICollectEmotionPresenter;
import com.fennetec.utily.ExpressionUtily;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import common.support.base.BaseApp;
import common.support.net.IGetResultListener;
import common.support.net.NetUtils;
import common.support.utils.ResUtil;
import common.support.utils.TimeUtils;
import common.support.utils.ToastUtils;
import common.support.widget.DefineLoadMoreView;
import common.support.widget.QJPSwipeRefreshLayout;

import java.util.List;

import skin.support.widget.SkinCompatLinearLayout;

/**
 * @Description 最近使用表情包
 */
public class RecentlyUsedEmotionWidget extends SkinCompatLinearLayout {
    
    private Context mContext;
    
    private SwipeRecyclerView recentlyRecyclerView;      //最近使用的表情包列表
    private QJPSwipeRefreshLayout recentlyRefreshView;   //最近使用的表情包刷新条目
    private EmotionAlbumDetailAdapter recentlyUsedAdapter;   //最近使用的表情条目适配器
    private LinearLayout emotionEmptyView;
    private ImageView empty_img;
    private TextView empty_msg;
    private ImageView iv_addemotion;
    private ICollectEmotionPresenter collectEmotionPresenter;
    private ICollectClick _iCollectClick;
    /**
     * Full list from the last successful query or cache read. The adapter shows a prefix of it,
     * and loadRecentlyUsedMore appends the remainder.
     */
    private List<EmotionBean> recentlyUsedEmBean;
    
    public RecentlyUsedEmotionWidget(Context context) {
        super(context);
        mContext = context;
        inflateView();
    }
    
    public RecentlyUsedEmotionWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflateView();
    }
    
    public RecentlyUsedEmotionWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflateView();
    }
    
    public void setCollectClick(ICollectClick iCollectClick) {
        _iCollectClick = iCollectClick;
    }
    
    /**
     * Builds the views once from any constructor. The grid uses 4 columns in portrait and 6 in
     * landscape, and the footer doubles as the load-more state view. Pull-to-refresh re-arms
     * load-more and queries again.
     */
    private void inflateView() {
        collectEmotionPresenter = new CollectEmotionPresenterImp(mContext);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_recently_used_emotion, this);
        recentlyRefreshView = (QJPSwipeRefreshLayout) view.findViewById(R.id.recentlyRefreshView);
        recentlyRecyclerView = (SwipeRecyclerView) view.findViewById(R.id.recentlyRecyclerView);
        emotionEmptyView = (LinearLayout) view.findViewById(R.id.emotionEmptyView);
        empty_img = (ImageView) view.findViewById(R.id.empty_img);
        empty_msg = (TextView) view.findViewById(R.id.empty_msg);
        iv_addemotion = (ImageView) view.findViewById(R.id.iv_addemotion);
        
        int spanCount = 4;
        if (BaseApp.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            spanCount = 6;
        }
        recentlyUsedAdapter = new EmotionAlbumDetailAdapter(mContext, R.layout.item_collect_emotion);
        GridLayoutManager manager = new GridLayoutManager(mContext, spanCount);
        recentlyRecyclerView.setLayoutManager(manager);
        recentlyRecyclerView.setAdapter(recentlyUsedAdapter);
        DefineLoadMoreView loadMoreView = new DefineLoadMoreView(mContext);
        recentlyRecyclerView.addFooterView(loadMoreView);// 添加为Footer。
        recentlyRecyclerView.setLoadMoreView(loadMoreView);// 设置LoadMoreView更新视图。
        recentlyRecyclerView.setLoadMoreListener(mRecentlyLoadMoreListener);
        recentlyRecyclerView.loadMoreFinish(false, true);// 加载更多的状态。
        
        recentlyRefreshView.setOnRefreshListener(() -> {
            recentlyRecyclerView.loadMoreFinish(false, true);// 加载更多的状态。
            showRecentlyEmotions();
        });
        
        // A tap is ignored within a second of the last one, without network (toast), without a
        // listener, or when the item is not an EmotionBean. Otherwise the bean is marked as not
        // from an album with source type 0 and handed on. Its use is then recorded, and the result
        // is ignored.
        recentlyUsedAdapter.setOnItemClickListener((itemView, position, item) -> {
            try {
                if (TimeUtils.isFastClick_1s()) { //防止快速点击
                    return;
                }
                if (!NetUtils.isInternetUseable(BaseApp.getContext())) {
                    ToastUtils.showToast(BaseApp.getContext(), ResUtil.getString(BaseApp.getContext(), R.string.no_net_expression));
                    return;
                }
                if (_iCollectClick == null) {
                    return;
                }
                if (item instanceof EmotionBean) {
                    EmotionBean emotionBean = (EmotionBean) item;
                    emotionBean.setAlbumId(0L);//非表情包类型
                    emotionBean.setSourceType(0);
                    _iCollectClick.onCollectClick(emotionBean, position);
                    int record = -1;
                    // 记录已使用表情
                    switch (emotionBean.getImgType()) {
                        case 1:
                            //collectType有值 1-动态图，2-静态图，后台表白图，0-聊天表情
                            // imgType ：1：后台表白图，5动态图，6静态图
                            record = 0;
                            break;
                        case 5:  //动图
                            record = 1;
                            break;
                        case 6:  //静图
                            record = 2;
                            break;
                    }
                    collectEmotionPresenter.recordUsedEmotion(emotionBean.getImgId(), String.valueOf(record), new IGetResultListener() {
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
     * Resets to the grid, scrolls to the top and re-arms load-more before querying, so a list that
     * ended with no more data can page again. An empty result, a missing one or a failure stops
     * the spinner and shows the default view. Otherwise the whole list is kept and at most 12
     * items are shown: 30 results show 12 and leave 18 for load-more.
     */
    public void showRecentlyEmotions() {
        emotionEmptyView.setVisibility(View.GONE);
        recentlyRefreshView.setVisibility(VISIBLE);
        recentlyRecyclerView.scrollToPosition(0);
        recentlyRecyclerView.loadMoreFinish(false, true);// 加载更多的状态。
        collectEmotionPresenter.queryRecentlyUsedEmotions(new IGetResultListener() {
            @Override
            public void success(Object object) {
                recentlyRefreshView.setRefreshing(false);
                EmotionResponse emotionResponse = (EmotionResponse) object;
                if (emotionResponse.getData() == null || emotionResponse.getData().size() <= 0) {
                    showDefaultP();
                    return;
                }
                recentlyUsedEmBean = emotionResponse.getData();
                List<EmotionBean> emotionList = (recentlyUsedEmBean != null && recentlyUsedEmBean.size() > 12) ? recentlyUsedEmBean.subList(0, 12) : recentlyUsedEmBean;
                recentlyUsedAdapter.setNewData(emotionList);
            }
            
            @Override
            public void fial(Object object) {
                recentlyRefreshView.setRefreshing(false);
                showDefaultP();
            }
        });
    }
    
    /**
     * Without network the view reports a network error and shows the add button; with network it
     * says nothing was used recently and hides the button.
     */
    private void showDefaultP() {
        recentlyRefreshView.setVisibility(GONE);
        if (!NetUtils.isInternetUseable(BaseApp.getContext())) {
            setDefaultView("网络异常", R.mipmap.ic_wuwangluo, true);
            return;
        }
        setDefaultView("暂无最近使用的表情~", R.mipmap.ic_wubiaoqing, false);
    }
    
    /**
     * Same display as a successful query, but from ExpressionUtily's stored list. A null list
     * shows the default view with a longer prompt, while an empty list just empties the grid.
     */
    private void showCacheEmotions() {
        recentlyUsedEmBean = ExpressionUtily.getInstance().getRecentlyUsedEmotions();
        if (recentlyUsedEmBean != null) {
            List<EmotionBean> emotionList = recentlyUsedEmBean.size() > 12 ? recentlyUsedEmBean.subList(0, 12) : recentlyUsedEmBean;
            recentlyUsedAdapter.setNewData(emotionList);
        } else {
            recentlyRefreshView.setVisibility(View.GONE);
            if (!NetUtils.isInternetUseable(BaseApp.getContext())) {
                setDefaultView("网络异常", R.mipmap.ic_wuwangluo, true);
                return;
            }
            setDefaultView("什么表情都没有～\n你还不快体验一下聊天发表情么？", R.mipmap.ic_wubiaoqing, false);
        }
    }
    
    /**
     * Always installs a new GridLayoutManager with 4 columns in portrait or 6 in landscape, even
     * when the count is unchanged; errors are printed and swallowed.
     */
    public void refreshEmotionSpanCount() {
        try {
            int spanCount = 4;
            if (BaseApp.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                spanCount = 6;
            }
            GridLayoutManager manager = new GridLayoutManager(mContext, spanCount);
            recentlyRecyclerView.setLayoutManager(manager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Shows the empty view with the given message and icon; isAddBtn decides whether the add
     * button is visible.
     */
    private void setDefaultView(String msg, int icon, boolean isAddBtn) {
        emotionEmptyView.setVisibility(View.VISIBLE);
        empty_msg.setText(msg);
        empty_img.setImageResource(icon);
        iv_addemotion.setVisibility(isAddBtn ? VISIBLE : GONE);
    }
    
    /**
     * Appends everything past what the adapter shows in one step, because the sublist end works
     * out to the total size. Example: 12 shown of 20 gives subList(12, 20), 8 items inserted at 20
     * - 8 = 12, and load-more stays armed. The next call finds 20 of 20 and reports no more data.
     */
    private void loadRecentlyUsedMore() {
        try {//防止加载更多时recentlyUsedAdapter出现空指针Crash
            // If recentlyUsedEmBean is still null because no query has succeeded, this throws. The
            // catch then ends the loading footer and keeps load-more armed for when the list comes.
            int currentDataSize = recentlyUsedAdapter.mDatas.size(); //当前适配器数据大小
            int totaSize = recentlyUsedEmBean.size(); //总数大小
            if (currentDataSize < totaSize) {
                List<EmotionBean> showRecentlyUsedEM = recentlyUsedEmBean.subList(currentDataSize, (totaSize - currentDataSize) + currentDataSize);
                recentlyUsedAdapter.mDatas.addAll(showRecentlyUsedEM);
                int newDataSize = recentlyUsedAdapter.mDatas.size(); //加载更多后新适配器数据大小
                recentlyUsedAdapter.notifyItemRangeInserted(newDataSize - showRecentlyUsedEM.size(), showRecentlyUsedEM.size());
                recentlyRecyclerView.loadMoreFinish(false, true);// 加载更多的状态。
            } else {
                recentlyRecyclerView.loadMoreFinish(false, false);// 无更多数据了。
            }
        } catch (Exception e) {
            e.printStackTrace();
            recentlyRecyclerView.loadMoreFinish(false, true);// 加载更多的状态。
        }
    }
    
    /**
     * 加载更多
     */
    private SwipeRecyclerView.LoadMoreListener mRecentlyLoadMoreListener = new SwipeRecyclerView.LoadMoreListener() {
        // 加载更多。
        @Override
        public void onLoadMore() {
            // Runs the append after 150 ms; no request is made because the data is already in
            // memory.
            recentlyRecyclerView.postDelayed(new Runnable() {
                public void run() {
                    loadRecentlyUsedMore();
                }
            }, 150);
        }
    };
}
