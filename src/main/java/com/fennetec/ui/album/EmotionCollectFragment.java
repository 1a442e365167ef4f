/*
 * Shows a four-column grid of emotion images in one of two modes chosen by the KEY_TYPE argument:
 * the user's collected emotions or the user's made ones, each fetched from its own source. Loads
 * start in getData and loadMore and end in the success handlers, which keep emotionList, the
 * adapter and the local cache in step, while pageIndex tracks the last page asked for. An edit
 * mode, switched from outside through notifyDataSetChanged, lets items be selected. The adapter
 * reports selections back through the IEmotionSelectAction callbacks, which keep deleteCount and
 * the delete and select-all labels current. Deletions, refresh gestures and
 * EmotionCollectRefreshEvent posts all reload from page 1.
 */
package com.fennetec.ui.album;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fennetec.R;
import com.fennetec.adapter.CollectEmotionSingleAdapter;
import com.fennetec.modle.ExpressionModleImpl;
import com.fennetec.modle.IExpressionModle;
import com.fennetec.modle.bean.EmotionBean;
import com.fennetec.modle.response.EmotionResponse;
import com.fennetec.modle.response.MadedEmotionResponse;
import com.fennetec.presenter.ExpressionPresenterImpl;
import com.fennetec.presenter.IExpressionPresenter;
import com.fennetec.utily.ExpressionUtily;
import com.lzy.okgo.model.HttpParams;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import common.support.base.BaseApp;
import common.support.base.BaseFragment;
import common.support.base.dialog.IStandardDialogAction;
import common.support.base.dialog.StandardDialog;
import common.support.net.CQRequestTool;
import common.support.net.IGetResultListener;
import common.support.net.NetUtils;
import common.support.utils.ConfigUtils;
import common.support.utils.CountUtil;
import common.support.utils.DisplayUtil;
import common.support.utils.ToastUtils;
import common.support.widget.DefineLoadMoreView;
import common.support.widget.QJPSwipeRefreshLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EmotionCollectFragment extends BaseFragment implements ICollectEditStateChanged, IEmotionSelectAction {

    /**
     * Reports how many items the adapter holds, or 0 if asked before afterCreate has built the
     * adapter.
     */
    @Override
    public int getItemCount() {
        if (collectionAdapter != null) {
            return collectionAdapter.getAdapterItemCount();
        }
        return 0;
    }

    /**
     * Values of KEY_TYPE; an argument bundle without the key reads as 0 and so selects
     * TYPE_COLLECT.
     */
    public static final int TYPE_COLLECT = 0;
    public static final int TYPE_MADED = 1;
    public static final String KEY_TYPE = "key type";
    private SwipeRecyclerView emotionRecycleView;
    private QJPSwipeRefreshLayout emotionRefresh;
    private CollectEmotionSingleAdapter collectionAdapter;
    private LinearLayout emotionEditor;
    private LinearLayout emotionEmptyView;
    private LinearLayout emotionErrorView;
    private RelativeLayout emotionLoading;
    private List<EmotionBean> emotionList;
    private IExpressionModle expressionModle;
    private IExpressionPresenter expressionPresenter;
    private TextView tvSelectAll;
    private TextView tv_bottom_devider;
    private TextView tvDelete;
    /**
     * Number of items selected while editing; onDelete does nothing while it is 0, and the
     * selection callbacks below keep it current.
     */
    int deleteCount = 0;
    /**
     * True while items are being selected for deletion; it changes tap handling, disables
     * pull-to-refresh and is cleared whenever the empty or error state is shown.
     */
    private boolean isEditorMode;
    private DefineLoadMoreView loadMoreView;
    /**
     * Page size sent only with made-emotion requests; collect requests pass just the page index.
     */
    private static final int PAGE_SIZE = 40;
    /**
     * 1-based page last requested; every full reload resets it to 1 and loadMore advances it
     * before asking.
     */
    private int pageIndex = 1;
    private int type = TYPE_COLLECT;
    private ImageView iv_addemotion;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_emotion_collect;
    }

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Only TYPE_MADED changes behaviour; any other value is treated as collect mode by
            // isCollectMode.
            type = bundle.getInt(KEY_TYPE);
        }
        expressionModle = new ExpressionModleImpl(getContext());
        expressionPresenter = new ExpressionPresenterImpl(getContext(), expressionModle);
        emotionRefresh = (QJPSwipeRefreshLayout) mRootView.findViewById(R.id.emotionRefresh);
        emotionRecycleView = (SwipeRecyclerView) mRootView.findViewById(R.id.emotionRecycleView);
        emotionEditor = (LinearLayout) mRootView.findViewById(R.id.emotionEditor);
        emotionLoading = (RelativeLayout) mRootView.findViewById(R.id.emotionLoading);
        emotionErrorView = (LinearLayout) mRootView.findViewById(R.id.emotionErrorView);
        emotionEmptyView = (LinearLayout) mRootView.findViewById(R.id.emotionEmptyView);
        tvSelectAll = (TextView) mRootView.findViewById(R.id.tvSelectAll);
        tv_bottom_devider = (TextView) mRootView.findViewById(R.id.tv_bottom_devider);
        tvDelete = (TextView) mRootView.findViewById(R.id.tvDelete);
        iv_addemotion = (ImageView) mRootView.findViewById(R.id.iv_addemotion);
        // The list stays hidden until initData has data to show; the loading view covers it
        // meanwhile.
        emotionRefresh.setVisibility(View.GONE);
        collectionAdapter = new CollectEmotionSingleAdapter(getContext(), isCollectMode());
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 4);
        emotionRecycleView.setLayoutManager(mLayoutManager);
        emotionRecycleView.setAdapter(collectionAdapter);

        loadMoreView = new DefineLoadMoreView(getContext());
        emotionRecycleView.addFooterView(loadMoreView);
        emotionRecycleView.setLoadMoreView(loadMoreView);
        emotionRecycleView.setLoadMoreListener(mLoadMoreListener);
        // Arms load-more with the list marked non-empty and having more pages, so scrolling to the
        // footer calls mLoadMoreListener.
        emotionRecycleView.loadMoreFinish(false, true);

        // The select-all button and its divider exist only in collect mode.
        tv_bottom_devider.setVisibility(isCollectMode() ? View.VISIBLE : View.GONE);
        tvSelectAll.setVisibility(isCollectMode() ? View.VISIBLE : View.GONE);
        // In edit mode a tap toggles the item and the adapter reports back through selected or
        // unSelected. Outside edit mode only the isMoke placeholder item reacts, opening the add
        // flow and logging a click.
        collectionAdapter.setCollectItemClick((view, position, emotionBean) -> {
            if (isEditorMode) {
                collectionAdapter.updateEmotionSelectStatus(emotionBean, position, EmotionCollectFragment.this);
            } else {
                if (emotionBean.isMoke) {
                    jumpToEmotionAlbumOrMadeEmotion();
                    CountUtil.doClick(BaseApp.getContext(), 1, 616);
                }
            }
        });
        // The adapter's isSelectAll flag decides the direction; the adapter then calls selectedAll
        // or unSelectAll here to set deleteCount.
        tvSelectAll.setOnClickListener(v -> {
            if (!collectionAdapter.isSelectAll) {
                collectionAdapter.selectAll(this);
                tvSelectAll.setText("取消全选");
            } else {
                collectionAdapter.unSelectAll(this);
                tvSelectAll.setText("全选");
            }
        });
        tvDelete.setOnClickListener(v -> {
            onDelete();
        });
        // Pull-to-refresh restarts from page 1 and re-arms load-more, which an empty last page may
        // have stopped.
        emotionRefresh.setOnRefreshListener(() -> {
            pageIndex = 1;
            emotionRecycleView.loadMoreFinish(false, true);
            getData();
        });
        getData();

        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // afterCreate from failing; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Asks for confirmation, showing the current count, before deleting; nothing happens when no
     * item is selected.
     */
    private void onDelete() {
        if (deleteCount == 0) {
            return;
        }
        new StandardDialog(getContext(), "确认删除这" + deleteCount + "个表情?", new IStandardDialogAction() {

            @Override
            public void clickConfirm() {
                List<Integer> deleteIds = new ArrayList<Integer>();
                // With everything selected the request carries the single id 0 instead of listing
                // each selected id.
                if (collectionAdapter.isSelectAll) {
                    deleteIds.add(0);
                } else {
                    deleteIds.addAll(collectionAdapter.getSelectEmotions());
                }
                onDeleteClicked(deleteIds);
            }

            @Override
            public void clickCancel() {
            }

            @Override
            public void clickClose() {

            }
        });
    }

    /**
     * Sends the ids to the delete call for the current mode; both calls share handlerDeleteSuc,
     * and a failure only shows a toast, leaving the selection and edit mode as they were.
     */
    private void onDeleteClicked(List<Integer> deleteIds) {
        if (isCollectMode()) {
            expressionModle.disLikeEmotionCollect(deleteIds, new IGetResultListener() {
                @Override
                public void success(Object content) {
                    handlerDeleteSuc(content);
                }

                @Override
                public void fial(Object content) {
                    ToastUtils.showToast(getContext(), "删除失败,请重新尝试");
                }
            });
        } else {
            expressionModle.disLikeMadedEmotionCollect(6, deleteIds, new IGetResultListener() {
                @Override
                public void success(Object content) {
                    handlerDeleteSuc(content);
                }

                @Override
                public void fial(Object content) {
                    ToastUtils.showToast(getContext(), "删除失败,请重新尝试");
                }
            });
        }
    }

    /**
     * Resets the counter and labels, then reloads page 1. Only a select-all delete leaves edit
     * mode here: setState(false) clears the flag without running handleMode, refresh is re-enabled
     * and an ExpressionCollectActivity host resets its title button. After a partial delete the
     * reload passes isEditorMode true to setNewData, so editing continues.
     */
    private void handlerDeleteSuc(Object content) {
        deleteCount = 0;
        tvDelete.setText("删除");
        tvSelectAll.setText("全选");
        pageIndex = 1;
        if (collectionAdapter.isSelectAll) {
            setState(false);
            emotionRefresh.setEnabled(true);
            if (getActivity() != null && getActivity() instanceof ExpressionCollectActivity) {
                ((ExpressionCollectActivity) getActivity()).resetRightTitle();
            }
        }
        getData();
        HashMap<String, String> extMap = new HashMap<>();
        // The logged TpgId is the adapter's selection list written as a string; the event id
        // depends on the mode.
        extMap.put("TpgId", String.valueOf(collectionAdapter.getSelectEmotions()));
        CountUtil.doClick(BaseApp.getContext(), 1, isCollectMode() ? 640 : 1072, extMap);
    }

    private SwipeRecyclerView.LoadMoreListener mLoadMoreListener = new SwipeRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The load is posted 150 ms later through the list view instead of running inside the
            // callback.
            emotionRecycleView.postDelayed(() -> loadMore(), 150);
        }
    };

    /**
     * Advances pageIndex before the request so it names the page being fetched; the failure paths
     * step it back. Example: after page 1, a failed load of page 2 returns pageIndex to 1, so the
     * next attempt asks for page 2 again.
     */
    private void loadMore() {
        pageIndex++;
        if (isCollectMode()) {
            expressionModle.getEmotionCollectList(new IGetResultListener() {
                @Override
                public void success(Object content) {
                    handleLoadMoreSuc(content);
                }

                @Override
                public void fial(Object content) {
                    handlerLoadMoreFail(content);
                }
            }, pageIndex);
        } else {
            CQRequestTool.getUserExpressionImages(getContext(), MadedEmotionResponse.class, new NetUtils.OnGetNetDataListener() {
                @Override
                public void onSuccess(Object data) {
                    handleLoadMoreSuc(data);
                }

                @Override
                public void onFail(int status, String msg, Object errorData) {
                    handlerLoadMoreFail(errorData);
                }

                @Override
                public HttpParams onParams(HttpParams params) {
                    return null;
                }
            }, pageIndex, PAGE_SIZE);
        }
    }

    private void handlerLoadMoreFail(Object content) {
        // The failure payload is cast to a message string; null gets a default text, shown in the
        // footer with code -10000.
        String error = content == null ? "加载更多失败" : (String) content;
        emotionRecycleView.loadMoreError(-10000, error);
        pageIndex--;
    }

    /**
     * Appends a further page to emotionList and the adapter and re-saves the whole list to the
     * cache. An empty page stops load-more; a missing list or an exception undoes the pageIndex
     * increment, and a missing list stops load-more too.
     */
    private void handleLoadMoreSuc(Object content) {
        List<EmotionBean> emotionAddList = null;
        try {
            if (content instanceof EmotionResponse) {
                emotionAddList = ((EmotionResponse) content).getData();
            } else if (content instanceof MadedEmotionResponse){
                if (((MadedEmotionResponse) content).data != null) {
                    emotionAddList = ((MadedEmotionResponse) content).data.imageList;
                }
            }
            if (emotionAddList != null) {
                if (emotionAddList.size() > 0) {
                    // Captured before the append, so it is the start position passed to
                    // notifyItemRangeInserted below.
                    int insertStart = collectionAdapter.getItemCount();
                    emotionList.addAll(emotionAddList);
                    collectionAdapter.addDatas(emotionAddList);
                    ExpressionUtily.getInstance().saveEmotionCacheList(getContext(), emotionList);
                    // If select-all is on, new rows join the selection: with 40 selected and 40
                    // more arriving, deleteCount becomes 80, and each new bean is marked selected
                    // before its row is bound.
                    if (isEditorMode && collectionAdapter.isSelectAll){
                        selectedAll(deleteCount + emotionAddList.size());
                        for (EmotionBean emotionBean : emotionAddList) {
                            emotionBean.isSelect = true;
                        }
                    }
                    collectionAdapter.notifyItemRangeInserted(insertStart, emotionAddList.size());
                    emotionRecycleView.loadMoreFinish(false, true);
                } else {
                    emotionRecycleView.loadMoreFinish(false, false);
                }
            } else {
                pageIndex--;
                emotionRecycleView.loadMoreFinish(false, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            pageIndex--;
        }
    }

    /**
     * Requests page pageIndex for the current mode; callers reset pageIndex to 1 first, so this
     * acts as a full reload whose result replaces the shown list.
     */
    public void getData() {
        if (isCollectMode()) {
            expressionModle.getEmotionCollectList(new IGetResultListener() {
                @Override
                public void success(Object content) {
                    handelerGetdataSuc(content);
                }

                @Override
                public void fial(Object content) {
                    handlerGetDataFail(content);
                }
            }, pageIndex);
        } else {
            CQRequestTool.getUserExpressionImages(getContext(), MadedEmotionResponse.class, new NetUtils.OnGetNetDataListener() {
                @Override
                public void onSuccess(Object data) {
                    handelerGetdataSuc(data);
                }

                @Override
                public void onFail(int status, String msg, Object errorData) {
                    handlerGetDataFail(errorData);
                }

                @Override
                public HttpParams onParams(HttpParams params) {
                    return null;
                }
            }, pageIndex, PAGE_SIZE);
        }
    }

    /**
     * Takes emotionList from the response and caches it, even when it is empty. A non-empty list
     * is shown through initData; otherwise edit mode is dropped and the empty view shown. Any
     * exception while reading the response shows the error view with its default text.
     */
    private void handelerGetdataSuc(Object content) {
        try {
            if (content instanceof EmotionResponse) {
                emotionList = ((EmotionResponse) content).getData();
            } else if (content instanceof MadedEmotionResponse){
                if (((MadedEmotionResponse) content).data != null) {
                    emotionList = ((MadedEmotionResponse) content).data.imageList;
                }
            }
            ExpressionUtily.getInstance().saveEmotionCacheList(getContext(), emotionList);
            if (emotionList != null && emotionList.size() > 0) {
                initData();
            } else {
                retStatus();
                showNoData();
            }
        } catch (Exception e) {
            e.printStackTrace();
            retStatus();
            showErrorView("");
        }
    }

    /**
     * Stops the refresh spinner and shows the failure payload, cast to a string, as the error
     * text.
     */
    private void handlerGetDataFail(Object content) {
        emotionRefresh.setRefreshing(false);
        retStatus();
        showErrorView((String) content);
    }

    /**
     * Delivered on the main thread for any posted EmotionCollectRefreshEvent; reloads from page 1
     * in either mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void collectRefreshEvent(EmotionCollectRefreshEvent event) {
        pageIndex = 1;
        getData();
    }

    /**
     * Start of the add flow: collect mode opens the recommendation screen with FROM_KEY_K set to
     * 2, made mode logs a click and opens the selection dialog.
     */
    private void jumpToEmotionAlbumOrMadeEmotion() {
        if (isCollectMode()) {
            Intent intent = new Intent(getContext(), EmotionAlbumRecomdActivity.class);
            intent.putExtra("FROM_KEY_K", 2);
            startActivity(intent);
        } else {
            CountUtil.doClick(1, 1073);
            openDialog();
        }
    }

    /**
     * Routes to the emotion screen with type 5, the bean as a parcelable, and browse_from 2 for
     * collect mode or 3 for made mode.
     */
    private void jumpToEmotionBrowse(EmotionBean emotionBean) {
        ARouter.getInstance().build("/expression/emotion/route")
                .withInt("type", 5)
                .withInt("browse_from", type == TYPE_COLLECT ? 2 : 3)
                .withParcelable("emotion", emotionBean)
                .navigation();
    }

    // The dialog lives in another module, so it is reached by reflection.
    private void openDialog() {
        // newInstance is static, so it is invoked with a null receiver and given the context, root
        // view and 3. Any failure, such as the class not being present, is only printed and no
        // dialog appears.
        try {
            Class<?> selectDialog = Class.forName("com.brinotia.jb.makeexpression.ui.ExpressionSelectBottomDialog");
            Method selectDialogNewInstance = selectDialog.getDeclaredMethod("newInstance", Context.class, View.class, int.class);
            Object selectDialogObj = selectDialogNewInstance.invoke(null, getContext(), mRootView, 3);
            Method showMethod = selectDialog.getDeclaredMethod("show");
            showMethod.invoke(selectDialogObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isCollectMode() {
        return type == TYPE_COLLECT;
    }

    /**
     * Each call sets a fresh retry listener, which shows the loading view and reloads from page 1;
     * an empty message falls back to a default network text.
     */
    public void showErrorView(String errorMsg) {
        emotionLoading.setVisibility(View.GONE);
        emotionEmptyView.setVisibility(View.GONE);
        emotionErrorView.setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.iv_retry).setOnClickListener(v -> {
            emotionLoading.setVisibility(View.VISIBLE);
            emotionErrorView.setVisibility(View.GONE);
            pageIndex = 1;
            getData();
        });

        TextView loading_error_msg = (TextView) mRootView.findViewById(R.id.loading_error_msg);
        loading_error_msg.setText(TextUtils.isEmpty(errorMsg) ? "您的网络不见了" : errorMsg);
    }

    /**
     * Leaves edit mode and shows the empty view; the add button appears only when ConfigUtils
     * allows it and starts the same add flow as the placeholder item.
     */
    public void showNoData() {
        isEditorMode = false;
        emotionLoading.setVisibility(View.GONE);
        emotionErrorView.setVisibility(View.GONE);
        emotionEmptyView.setVisibility(View.VISIBLE);
        if (ConfigUtils.showExpressionMakeEnter()) {
            iv_addemotion.setVisibility(View.VISIBLE);
            iv_addemotion.setOnClickListener(v -> {
                jumpToEmotionAlbumOrMadeEmotion();
                CountUtil.doClick(BaseApp.getContext(), 1, 616);
            });
        } else {
            iv_addemotion.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the edit flag and hides the list and editor bar directly, without handleMode's
     * animation or adapter update.
     */
    private void retStatus() {
        isEditorMode = false;
        emotionRefresh.setVisibility(View.GONE);
        emotionEditor.setVisibility(View.GONE);
    }

    /**
     * Pushes the list to the adapter in the current edit mode and swaps the status views for the
     * list; pull-to-refresh stays off while editing.
     */
    protected void initData() {
        if (emotionList != null && emotionList.size() > 0) {
            collectionAdapter.setNewData(emotionList, isEditorMode);
            emotionLoading.setVisibility(View.GONE);
            emotionEmptyView.setVisibility(View.GONE);
            emotionErrorView.setVisibility(View.GONE);
            emotionRefresh.setVisibility(View.VISIBLE);
            emotionRefresh.setRefreshing(false);
            emotionRefresh.setEnabled(!isEditorMode);
        }
    }

    /**
     * Called by the adapter when one item is selected. The label flips to deselect-all once every
     * loaded item is selected: with 3 loaded, the third selection makes deleteCount 3, equal to
     * emotionList.size().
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
     * Removing one item ends full selection, so the label always returns to select-all; the count
     * is shown only while above 0.
     */
    @Override
    public void unSelected() {
        deleteCount--;
        tvDelete.setText(deleteCount <= 0 ? "删除" : String.format("删除(%d)", deleteCount));
        tvSelectAll.setText("全选");
    }

    /**
     * The adapter passes the total it selected, which replaces the running count.
     */
    @Override
    public void selectedAll(int count) {
        deleteCount = count;
        tvDelete.setText(String.format("删除(%d)", deleteCount));
    }

    /**
     * The count is cleared first, so the label always ends up without a number.
     */
    @Override
    public void unSelectAll() {
        deleteCount = 0;
        tvDelete.setText(deleteCount <= 0 ? "删除" : String.format("删除(%d)", deleteCount));
    }

    /**
     * Applies isEditorMode to the views and clears any selection count. Entering slides the editor
     * bar up from 150 px below to 0 over 500 ms and gives the list a 50 dp bottom margin so the
     * bar does not cover the last row; leaving slides it down and removes the margin. The new
     * layout params place the list below titleBar, so the parent must be a RelativeLayout holding
     * that view.
     */
    private void handleMode() {
        deleteCount = 0;
        tvDelete.setText("删除");
        if (isEditorMode) {
            ObjectAnimator oa = ObjectAnimator.ofFloat(emotionEditor, "translationY", 150, 0);
            oa.setDuration(500);
            oa.start();
            emotionEditor.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.titleBar);
            layoutParams.setMargins(0, 0, 0, DisplayUtil.dip2px(50));
            emotionRefresh.setLayoutParams(layoutParams);
        } else {
            ObjectAnimator oa = ObjectAnimator.ofFloat(emotionEditor, "translationY", 0, 50, 100, 150);
            oa.setDuration(500);
            oa.start();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.titleBar);
            layoutParams.setMargins(0, 0, 0, 0);
            emotionRefresh.setLayoutParams(layoutParams);
            emotionEditor.setVisibility(View.GONE);
        }
        // The adapter switches mode only when there is data to redraw.
        if (collectionAdapter != null && emotionList != null && emotionList.size() > 0) {
            collectionAdapter.editModeData(isEditorMode);
        }
        emotionRefresh.setEnabled(!isEditorMode);
        tvSelectAll.setText("全选");
    }

    /**
     * Matches the registration made in afterCreate.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Called by the host to switch edit mode; unlike setState it also updates the views.
     */
    @Override
    public void notifyDataSetChanged(boolean state) {
        isEditorMode = state;
        handleMode();
    }

    @Override
    public boolean getState() {
        return isEditorMode;
    }

    /**
     * Sets only the flag; the views do not change until handleMode or initData runs.
     */
    @Override
    public void setState(boolean state) {
        isEditorMode = state;
    }
}
