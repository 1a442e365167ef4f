/*
 * Shows the user's collected emotions in a four-column grid, lets them page through the list, and
 * lets them switch into an edit mode to select and delete entries. getData asks the expression
 * model for the page at pageIndex and replaces emotionList. The load-more listener calls loadMore,
 * which appends the next page instead. Both write the resulting list to the ExpressionUtily cache.
 * The adapter reports selection changes back through the IEmotionSelectAction callbacks, which
 * keep deleteCount and the two bottom buttons in step. Deletion, pull-to-refresh, retry and an
 * EventBus refresh event each set pageIndex to 1 and call getData; the EventBus subscription lives
 * from initViews until onDestroy.
 */
package com.fennetec.ui.album;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennetec.R;
import com.fennetec.adapter.CollectEmotionSingleAdapter;
import com.fennetec.modle.ExpressionModleImpl;
import com.fennetec.modle.IExpressionModle;
import com.fennetec.modle.bean.EmotionBean;
import com.fennetec.modle.response.EmotionResponse;
import com.fennetec.presenter.ExpressionPresenterImpl;
import com.fennetec.presenter.IExpressionPresenter;
import com.fennetec.utily.ExpressionUtily;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import common.support.base.BaseActivity;
import common.support.base.BaseApp;
import common.support.base.dialog.IStandardDialogAction;
import common.support.base.dialog.StandardDialog;
import common.support.net.IGetResultListener;
import common.support.utils.CountUtil;
import common.support.utils.DisplayUtil;
import common.support.utils.ToastUtils;
import common.support.widget.DefineLoadMoreView;
import common.support.widget.QJPSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 表情收藏功能的专辑详情
 **/
public class EmotionCollectDetailActivity extends BaseActivity implements IEmotionSelectAction {
    private SwipeRecyclerView emotionRecycleView;//表情列表
    CollectEmotionSingleAdapter collectionAdapter;
    private QJPSwipeRefreshLayout emotionRefresh;
    private LinearLayout emotionEditor;
    private RelativeLayout emotionLoading;
    private LinearLayout emotionErrorView;
    private LinearLayout emotionEmptyView;

    private boolean isEditorMode;//是否编辑模式
    TextView tvSelectAll, tvDelete;
    IExpressionModle expressionModle;
    private IExpressionPresenter expressionPresenter;
    /**
     * Every loaded page in order: getData replaces it and loadMore appends to it; selected
     * compares deleteCount against its size.
     */
    private List<EmotionBean> emotionList;
    int deleteCount = 0;//删除总条数
    /**
     * Page number passed to getEmotionCollectList, starting at 1; loadMore advances it before
     * requesting and steps it back on most failure paths.
     */
    int pageIndex = 1;
    private DefineLoadMoreView loadMoreView;
    private final int mPinnedTime = 1000;

    @Override
    public int getContentView() {
        return R.layout.activity_emotion_collect_detail;
    }

    @Override
    public void titleBarLeftClick() {
        finish();
    }

    /**
     * Toggles edit mode from the title bar's right button, clearing deleteCount and resetting both
     * bottom labels on every toggle.
     */
    @Override
    public void titleBarRightClick() {
        isEditorMode = !isEditorMode;//点击后
        setRightText(isEditorMode ? "完成" : "编辑");
        deleteCount = 0;
        tvDelete.setText("删除");
        if (isEditorMode) {
            //动画展开
            ObjectAnimator animator = ObjectAnimator.ofFloat(emotionEditor, "translationY", new float[]{150f, 0f});
            animator.setDuration(500);
            animator.start();

            emotionEditor.setVisibility(View.VISIBLE);
            // The list stays below the title bar but reserves 50dp at the bottom while the editor
            // bar is showing.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.titleBar);
            layoutParams.setMargins(0, 0, 0, DisplayUtil.dip2px(50));
            emotionRefresh.setLayoutParams(layoutParams);
        } else {
            //收起动画
            // On collapse the bar only slides down by translation; its visibility stays VISIBLE.
            ObjectAnimator animator = ObjectAnimator.ofFloat(emotionEditor, "translationY", new float[]{0f, 50f, 100f, 150f});
            animator.setDuration(500);
            animator.start();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.titleBar);
            // Leaving edit mode gives the list its full height again.
            layoutParams.setMargins(0, 0, 0, 0);
            emotionRefresh.setLayoutParams(layoutParams);
        }
        // The adapter switches its check-box state only when there are rows to show.
        if (collectionAdapter != null && emotionList != null && emotionList.size()>0)
            collectionAdapter.editModeData(isEditorMode);//更新列表勾选状态

        // Pull-to-refresh is off in edit mode, so a reload cannot replace the list while items are
        // selected.
        emotionRefresh.setEnabled(!isEditorMode);
        tvSelectAll.setText("全选");
    }

    /**
     * Creates the model and presenter, binds views, wires list, paging, selection and delete
     * handlers, then starts the first load.
     */
    @Override
    public void initViews() {
        expressionModle = new ExpressionModleImpl(this);
        expressionPresenter = new ExpressionPresenterImpl(this, expressionModle);

        setTitleText("我的收藏");
        setRightText("编辑", getResources().getColor(R.color.emotion_collect_title_right), 16);
        emotionRefresh = (QJPSwipeRefreshLayout) findViewById(R.id.emotionRefresh);
        emotionRecycleView = (SwipeRecyclerView) findViewById(R.id.emotionRecycleView);
        emotionEditor = (LinearLayout) findViewById(R.id.emotionEditor);
        emotionLoading = (RelativeLayout) findViewById(R.id.emotionLoading);
        emotionErrorView = (LinearLayout) findViewById(R.id.emotionErrorView);
        emotionEmptyView = (LinearLayout) findViewById(R.id.emotionEmptyView);

        tvSelectAll = (TextView) findViewById(R.id.tvSelectAll);
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        // The list and the edit button stay hidden until initData has real rows to show.
        emotionRefresh.setVisibility(View.GONE);
        rightTv.setVisibility(View.GONE);

        collectionAdapter = new CollectEmotionSingleAdapter(this,true);
        GridLayoutManager mgr = new GridLayoutManager(this, 4);
        emotionRecycleView.setLayoutManager(mgr);
        emotionRecycleView.setAdapter(collectionAdapter);

        //加载更多
        loadMoreView = new DefineLoadMoreView(this);
        emotionRecycleView.addFooterView(loadMoreView);
        emotionRecycleView.setLoadMoreView(loadMoreView);// 设置加载更多的View。
        emotionRecycleView.setLoadMoreListener(mLoadMoreListener);// 加载更多的监听。
        // Marks the list as not empty with more to load, so reaching the footer can trigger the
        // first load-more.
        emotionRecycleView.loadMoreFinish(false, true);

        // In edit mode a tap toggles selection, and the adapter calls selected or unSelected back
        // on this activity; otherwise only items with isMoke set react, by opening the album page
        // and logging the click.
        collectionAdapter.setCollectItemClick((view, pos, data) -> {
            if (isEditorMode) {
                collectionAdapter.updateEmotionSelectStatus(data, pos, EmotionCollectDetailActivity.this);
            } else {
                if (data.isMoke) {
                    jumpToEmotionAlbum();//跳转到最新专辑
                    CountUtil.doClick(BaseApp.getContext(), 1, 616);
                }
            }
        });

        tvSelectAll.setOnClickListener(v -> {
            //全选
            if (!collectionAdapter.isSelectAll) {
                collectionAdapter.selectAll(EmotionCollectDetailActivity.this);
                tvSelectAll.setText("取消全选");
            } else {
                collectionAdapter.unSelectAll(EmotionCollectDetailActivity.this);
                tvSelectAll.setText("全选");
            }
        });

        tvDelete.setOnClickListener(v -> {
            // With nothing selected, the delete button does nothing and no dialog appears.
            if (deleteCount == 0)
                return;//删除按钮 选择删除数量
            //界面删除
            // 确认弹窗
            StandardDialog standardDialog = new StandardDialog(EmotionCollectDetailActivity.this, "确认删除选中的内容?", new IStandardDialogAction() {
                @Override
                public void clickClose() {
                }

                @Override
                public void clickConfirm() {
                    List<Integer> deleteData = new ArrayList<>();
                    //收藏数据
                    if (collectionAdapter.isSelectAll) {//全选
                        deleteData.add(Integer.valueOf(0));
                    } else {
                        deleteData.addAll(collectionAdapter.getSelectEmotions());
                    }
                    expressionModle.disLikeEmotionCollect(deleteData, new IGetResultListener() {
                        @Override
                        public void success(Object object) {
                            deleteCount = 0;
                            tvDelete.setText("删除");
                            tvSelectAll.setText("全选");
                            // After a successful delete the list reloads from the first page,
                            // dropping any pages loaded through load-more.
                            pageIndex = 1;
                            getData();//删除成功后重新加载列表
                            HashMap<String, String> map = new HashMap<>();
                            // The logged value is the adapter's current selection turned into a
                            // string.
                            map.put("TpgId", collectionAdapter.getSelectEmotions() + "");
                            CountUtil.doClick(BaseApp.getContext(), 1, 640, map);
                        }

                        @Override
                        public void fial(Object object) {
                            ToastUtils.showToast(EmotionCollectDetailActivity.this, "删除失败,请重新尝试");
                        }
                    });
                }

                @Override
                public void clickCancel() {
                }
            });
        });

        //添加刷新功能
        emotionRefresh.setOnRefreshListener(() -> {
            pageIndex = 1;
            //刷新 初始化分页状态
            emotionRecycleView.removeFooterView(loadMoreView);
            emotionRecycleView.addFooterView(loadMoreView);
            emotionRecycleView.loadMoreFinish(false, true);
            getData();
        });

        getData();//获取数据
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))//添加一个event事件监听
            EventBus.getDefault().register(this);
    }

    /**
     * 加载更多
     */
    private void loadMore(){
        // The page number goes up before the request. For example, after page 1 it becomes 2; if
        // that request fails it returns to 1, so the next scroll asks for page 2 again.
        pageIndex++;

        expressionModle.getEmotionCollectList(new IGetResultListener() {
            @Override
            public void success(Object object) {
                try {
                    EmotionResponse emotionResponse = (EmotionResponse) object;
                    if (emotionResponse.getData() != null) {
                            // A non-empty page is appended; an empty one ends paging and removes
                            // the footer without stepping pageIndex back.
                            if (emotionResponse.getData().size() > 0){
                                emotionList.addAll(emotionResponse.getData());
                                // The count is taken before addDatas. With 20 rows shown and 20
                                // returned, positions 20 to 39 are announced as inserted.
                                int insertStart = collectionAdapter.getItemCount();
                                collectionAdapter.addDatas(emotionResponse.getData());
                                //缓存最新的emotionList
                                ExpressionUtily.getInstance().saveEmotionCacheList(EmotionCollectDetailActivity.this, emotionList);
                                collectionAdapter.notifyItemRangeInserted(insertStart, emotionResponse.getData().size());
                                emotionRecycleView.loadMoreFinish(false, true);
                            }else {
                                //没有更多数据
                                emotionRecycleView.loadMoreFinish(false, false);
                                emotionRecycleView.removeFooterView(loadMoreView);
                            }
                    } else {
                        //没有更多数据
                        pageIndex--;
                        emotionRecycleView.loadMoreFinish(false, false);
                        emotionRecycleView.removeFooterView(loadMoreView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    pageIndex--;
                }
            }

            @Override
            public void fial(Object object) {
                // A null failure object gets a default message; anything else is cast to String.
                String loadErrorMsg = object == null ? "加载更多失败" : (String) object;
                emotionRecycleView.loadMoreError(-10000, loadErrorMsg); //请求的数据出错。
                pageIndex--;
            }
        },pageIndex);
    }

    /**
     * Loads the page at pageIndex and replaces emotionList outright. The cache is written before
     * the emptiness check, so even an empty result is saved.
     */
    public void getData() {
        expressionModle.getEmotionCollectList(new IGetResultListener() {
            @Override
            public void success(Object object) {
                try {
                    EmotionResponse emotionResponse = (EmotionResponse) object;
                    emotionList = emotionResponse.getData();
                    //缓存最新的emotionList
                    ExpressionUtily.getInstance().saveEmotionCacheList(EmotionCollectDetailActivity.this, emotionList);
                    // Rows go to initData; an empty or null result resets edit state and shows the
                    // empty view.
                    if (null != emotionList && emotionList.size() > 0) {
                        initData();
                    } else {
                        //没有数据的状态
                        retStatus();
                        showNoData();
                    }
                } catch (Exception e) {
                    // Any exception, such as a failed cast of the response, falls back to the
                    // error view with its default text.
                    e.printStackTrace();
                    //没有数据的状态
                    retStatus();
                    showErrorView("");
                }
            }

            @Override
            public void fial(Object object) {
                // Only this path stops the spinner directly; on success initData stops it, and
                // retStatus hides the refresh layout on the empty and exception paths.
                emotionRefresh.setRefreshing(false);
                //没有数据的状态
                retStatus();
                showErrorView((String) object);
            }
        }, pageIndex);
    }

    /**
     * Delivered on the main thread, so the reload and view updates can run directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void collectRefreshEvent(EmotionCollectRefreshEvent collectRefreshEvent) {
        pageIndex = 1;
        getData();
    }

    /**
     *跳转到最新专辑
     */
    private void jumpToEmotionAlbum(){
        Intent intent = new Intent(this, EmotionAlbumRecomdActivity.class);//推荐专辑/博主专辑
        // The album page receives FROM_KEY_K with the value 2.
        intent.putExtra("FROM_KEY_K", 2);
        this.startActivity(intent);
    }

    /**
     * 点击重试
     */
    public void showErrorView(String errorMess) {
        // Swaps the loading and empty views for the error view. The retry listener is attached
        // again on every call, and it reloads from page 1 behind the loading view.
        emotionLoading.setVisibility(View.GONE);
        emotionEmptyView.setVisibility(View.GONE);
        emotionErrorView.setVisibility(View.VISIBLE);
        findViewById(R.id.iv_retry).setOnClickListener(v -> {
            emotionLoading.setVisibility(View.VISIBLE);
            emotionErrorView.setVisibility(View.GONE);
            pageIndex = 1;
            getData();
        });
        ((TextView) findViewById(R.id.loading_error_msg)).setText(TextUtils.isEmpty(errorMess) ? "您的网络不见了" : errorMess);
    }

    /**
     * Clears the edit flag and shows the empty view, whose add button opens the album page and
     * logs the same click as a placeholder tap.
     */
    public void showNoData() {
        isEditorMode = false;
        emotionLoading.setVisibility(View.GONE);
        emotionErrorView.setVisibility(View.GONE);
        emotionEmptyView.setVisibility(View.VISIBLE);
        findViewById(R.id.iv_addemotion).setOnClickListener(v -> {
            //添加表情 //跳转到最新专辑
            jumpToEmotionAlbum();
            CountUtil.doClick(BaseApp.getContext(), 1, 616);
        });

    }

    /**
     * Leaves edit mode and hides the list, the edit button and the editor bar. The right text goes
     * back to 编辑 so the next toggle starts from browse mode.
     */
    private void retStatus() {
        isEditorMode = false;
        emotionRefresh.setVisibility(View.GONE);
        setRightText("编辑", getResources().getColor(R.color.emotion_collect_title_right), 16);
        rightTv.setVisibility(View.GONE);
        emotionEditor.setVisibility(View.GONE);
    }


    /**
     * Acts only when rows exist: it hands the list and the current mode to the adapter, hides the
     * status views and shows the list. Pull-to-refresh stays off while in edit mode.
     */
    @Override
    public void initData() {
        if (emotionList != null && emotionList.size() > 0) {
            collectionAdapter.setNewData(emotionList,isEditorMode);//刷新列表重置状态
            emotionLoading.setVisibility(View.GONE);
            emotionEmptyView.setVisibility(View.GONE);
            emotionErrorView.setVisibility(View.GONE);
            emotionRefresh.setVisibility(View.VISIBLE);
            emotionRefresh.setRefreshing(false);
            emotionRefresh.setEnabled(!isEditorMode);
            rightTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by the adapter for each newly checked item. With 8 rows loaded, the eighth selection
     * makes deleteCount 8 and flips the label to 取消全选.
     */
    @Override
    public void selected() {
        deleteCount++;
        tvDelete.setText(String.format("删除(%d)", deleteCount));
        if (deleteCount == emotionList.size()) {
            tvSelectAll.setText("取消全选");
        } else {
            tvSelectAll.setText("全选");
        }
    }

    /**
     * A count at or below zero shows the plain 删除 label instead of a number.
     */
    @Override
    public void unSelected() {
        deleteCount--;
        tvDelete.setText(deleteCount <= 0 ? "删除" : String.format("删除(%d)", deleteCount));
        // Any single unselect means not everything is selected, so the label returns to 全选.
        tvSelectAll.setText("全选");
    }

    /**
     * Select-all reports its own total, which overwrites the running count instead of adding to
     * it.
     */
    @Override
    public void selectedAll(int deleteCount) {
        this.deleteCount = deleteCount;
        tvDelete.setText(String.format("删除(%d)", this.deleteCount));
    }


    @Override
    public void unSelectAll() {
        // The count is always zero here, so the label always becomes plain 删除.
        deleteCount = 0;
        tvDelete.setText(deleteCount <= 0 ? "删除" : String.format("删除(%d)", deleteCount));
    }

    // 加载更多
    private SwipeRecyclerView.LoadMoreListener mLoadMoreListener = new SwipeRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The 150ms delay is posted through the RecyclerView, so loadMore runs on the main
            // thread.
            emotionRecycleView.postDelayed(() -> loadMore(), 150);
        }
    };

    @Override
    public void onDestroy() {
        // Unregisters before the base class tears down, so no refresh event reaches a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The flags below ask the base activity for a title bar with both buttons and a layout that is
     * not full screen.
     */
    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public boolean hasTitleBarLeftBtn() {
        return true;
    }

    @Override
    public boolean hasTitleBarRightBtn() {
        return true;
    }

    @Override
    public boolean needFullScreen() {
        return false;
    }
}
