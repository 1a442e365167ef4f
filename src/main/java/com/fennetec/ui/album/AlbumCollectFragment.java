/*
 * Shows the user's collected emotion albums in a paged list with swipe-to-delete and an edit mode
 * for deleting several albums and reordering them by drag. afterCreate wires the views, listeners
 * and EventBus, then getData loads page pageIndex through IExpressionModle. Its callbacks replace
 * the adapter data for page 1, append later pages, and roll pageIndex back when a later page is
 * empty or fails. notifyDataSetChanged toggles edit mode from outside: it swaps the swipe menu for
 * long-press drag, slides the editor bar in or out, and uploads the new order if a drag happened.
 * deleteCount follows the selection through the select callbacks and drives the delete label;
 * every delete goes through showDeleteDialog and reloads from page 1 on success.
 */
package com.fennetec.ui.album;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennetec.R;
import com.fennetec.adapter.CollectEmotionsItmeAdapter;
import com.fennetec.modle.ExpressionModleImpl;
import com.fennetec.modle.IExpressionModle;
import com.fennetec.modle.response.AlbumCollectedResponse;
import com.fennetec.modle.response.EmotionAlbumData;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemLongClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.touch.OnItemStateChangedListener;

import common.support.base.BaseApp;
import common.support.base.BaseFragment;
import common.support.base.dialog.IStandardDialogAction;
import common.support.base.dialog.StandardDialog;
import common.support.net.IGetResultListener;
import common.support.utils.CountUtil;
import common.support.utils.DisplayUtil;
import common.support.utils.ToastUtils;
import common.support.widget.DefineLoadMoreView;
import common.support.widget.QJPSwipeRefreshLayout;
import common.support.widget.loading.LoadingView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumCollectFragment extends BaseFragment
        implements CollectEmotionsItmeAdapter.OnSelectChanged, ICollectEditStateChanged, IEmotionSelectAction,
        OnItemClickListener, OnItemLongClickListener {
    private SwipeRecyclerView collectRecycleView;
    private QJPSwipeRefreshLayout collectRefreshView;

    private RelativeLayout relayAddAlbum;
    private LinearLayout emotionEditor;//表情编辑器

    private TextView tvSelectAll;
    private TextView tvDelete;

    /**
     * Set by notifyDataSetChanged or setState. It blocks item clicks, long presses and event
     * refreshes, and it decides whether appended pages join a select-all.
     */
    private boolean isEditorMode;

    private CollectEmotionsItmeAdapter collectEmotionsItmeAdapter;//我的收藏适配器
    /**
     * One-based page of the latest request. Load-more increments it, and it is decremented again
     * when that page comes back empty or fails. Refresh, a successful delete and a refresh event
     * reset it to 1.
     */
    private int pageIndex = 1;

    private RelativeLayout rootAlbumLayout;//根部布局

    private LoadingView loadingView;
    private IExpressionModle expressionModle;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_album_collect;
    }

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        collectRecycleView = (SwipeRecyclerView) mRootView.findViewById(R.id.collectRecycleView);
        collectRefreshView = (QJPSwipeRefreshLayout) mRootView.findViewById(R.id.collectRefreshView);
        relayAddAlbum = (RelativeLayout) mRootView.findViewById(R.id.relayAddAlbum);
        emotionEditor = (LinearLayout) mRootView.findViewById(R.id.emotionEditor);

        tvSelectAll = (TextView) mRootView.findViewById(R.id.tvSelectAll);
        tvDelete = (TextView) mRootView.findViewById(R.id.tvDelete);

        rootAlbumLayout = (RelativeLayout) mRootView.findViewById(R.id.rootAlbumLayout);

        //初始化RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        collectRecycleView.setLayoutManager(layoutManager);
        collectRecycleView.setSwipeMenuCreator(swipeMenuCreator);
        collectRecycleView.setOnItemMoveListener(onItemMoveListener);// 监听拖拽，更新UI。
        collectRecycleView.setOnItemStateChangedListener(mOnItemStateChangedListener);// 监听拖拽和侧滑删除，更新UI。
        collectRecycleView.setOnItemClickListener(this::onItemClick);
        collectRecycleView.setOnItemLongClickListener(this::onItemLongClick);
        collectRecycleView.setOnItemMenuClickListener(mItemMenuClickListener);
        //适配器
        collectEmotionsItmeAdapter = new CollectEmotionsItmeAdapter(getContext(), R.layout.item_my_collect);
        collectRecycleView.setAdapter(collectEmotionsItmeAdapter);
        loadingView = new LoadingView(getContext(), rootAlbumLayout);
        // The loading overlay covers rootAlbumLayout until the first response from getData
        // dismisses it.
        loadingView.displayLoadView();

        // Pull-to-refresh resets paging and re-arms the footer as non-empty with more to load
        // before it fetches page 1 again.
        collectRefreshView.setOnRefreshListener(() -> {
            pageIndex = 1;
            collectRecycleView.loadMoreFinish(false, true);
            getData();
        });

        //全选
        tvSelectAll.setOnClickListener(view -> {
            // Toggles on the adapter's own isSelectAll flag, which onChanged also rewrites, so the
            // button label and the flag stay paired.
            if (!collectEmotionsItmeAdapter.isSelectAll) {
                collectEmotionsItmeAdapter.selectAll(this);
                tvSelectAll.setText("取消全选");

            } else {
                collectEmotionsItmeAdapter.unSelectAll(this);
                tvSelectAll.setText("全选");
            }
        });

        //删除
        tvDelete.setOnClickListener(view -> {
            // With no selection the button does nothing; deleteCount is kept by onChanged,
            // selectedAll and unSelectAll, and the selected ids come from the adapter with delete
            // type 2.
            if (deleteCount == 0) {
                return;
            }
            //删除专辑
            showDeleteDialog(collectEmotionsItmeAdapter.getSelectAlbum(), 2);
        });

        collectEmotionsItmeAdapter.setOnSelectChanged(this::onChanged);

        //跳转到添加
        relayAddAlbum.setOnClickListener(view -> {
            // Opens the recommend page so the user can add albums; the same intent is used by the
            // empty-state button in getData.
            Intent intent = new Intent(getContext(), EmotionAlbumRecomdActivity.class);
            intent.putExtra("FROM_KEY_K", 1);
            getActivity().startActivity(intent);
            CountUtil.doClick(1, 886);
        });

        //自定义的加载更多视图
        DefineLoadMoreView loadMoreView = new DefineLoadMoreView(getContext());
        // The footer is both added and registered as the load-more view, so the library shows its
        // loading, end and error states.
        collectRecycleView.addFooterView(loadMoreView);// 添加为Footer。
        collectRecycleView.setLoadMoreView(loadMoreView);// 设置加载更多的View。

        collectRecycleView.setLoadMoreListener(mLoadMoreListener);// 加载更多的监听。
        // The initial state is non-empty with more pages, so scrolling to the end fires
        // mLoadMoreListener.
        collectRecycleView.loadMoreFinish(false, true);

        // The guard avoids a second registration; unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        CountUtil.doShow(BaseApp.getContext(), 1, 854);

        // getData dereferences expressionModle, so the model must exist before the first fetch.
        expressionModle = new ExpressionModleImpl(getContext());
        //获取数据
        getData();
    }


    //添加默认的数据
    private List<EmotionAlbumData> defaultAlbum = new ArrayList<>(2);

    /**
     * Prepends one placeholder entry flagged isMock to defaultAlbum.
     */
    private void addDefaultItem() {
        EmotionAlbumData personalAlbum = new EmotionAlbumData();
        personalAlbum.isMock = true;
        defaultAlbum.add(0, personalAlbum);
    }

    private void getData() {
        // The page is captured at call time so the callbacks can spot responses that pageIndex has
        // since moved past.
        final int requestPage = pageIndex;
        expressionModle.getAlbumsCollect(requestPage, new IGetResultListener() {
            @Override
            public void success(Object data) {
                // A later-page response is dropped once pageIndex has changed; for example, a
                // page-3 reply that arrives after a refresh reset pageIndex to 1 is ignored.
                // Page-1 replies are always applied.
                if (requestPage > 1 && requestPage != pageIndex) {
                    return;
                }
                collectRefreshView.setRefreshing(false);
                loadingView.dismissLayoutView();

                AlbumCollectedResponse collectedResponse = (AlbumCollectedResponse) data;
                if (collectedResponse != null) {
                    if (collectedResponse.data != null && collectedResponse.data.size() > 0) {
                        try {
                            if (requestPage == 1) {
                                // Page 1 replaces the adapter contents in the current edit mode;
                                // the add-album entry stays hidden while editing.
                                collectEmotionsItmeAdapter.setNewData(collectedResponse.data, isEditorMode);

                                relayAddAlbum.setVisibility(isEditorMode ? View.GONE : View.VISIBLE);
                            } else {
                                // A later page is appended to mDatas, and only the new range is
                                // notified; with 20 rows and 10 new ones, allSize is 30 and the
                                // insert starts at 20 for 10 items.
                                collectEmotionsItmeAdapter.mDatas.addAll(collectedResponse.data);
                                int allSize = collectEmotionsItmeAdapter.mDatas.size();
                                int addSize = collectedResponse.data.size();

                                // While everything is selected in edit mode, new rows join the
                                // selection: the count grows by addSize and each item is flagged
                                // before the insert notification binds it.
                                if (isEditorMode && collectEmotionsItmeAdapter.isSelectAll) {
                                    selectedAll(deleteCount + addSize);
                                    for (EmotionAlbumData item : collectedResponse.data) {
                                        item.isSelected = true;
                                    }
                                }

                                collectEmotionsItmeAdapter.notifyItemRangeInserted(allSize - addSize, addSize);
                                collectRecycleView.loadMoreFinish(false, true);
                            }
                        } catch (Exception e) {
                            //防止异常
                        }

                    } else {
                        //最后一页
                        try {
                            // An empty later page means the end of the list. The increment is
                            // undone and the footer is told there is no more.
                            if (requestPage > 1) {
                                pageIndex--;
                                collectRecycleView.loadMoreFinish(false, false);
                                return;
                            }

                            // An empty first page clears the adapter and shows the empty view,
                            // whose button opens the recommend page once an activity is attached.
                            collectEmotionsItmeAdapter.setNewData(collectedResponse.data, isEditorMode);

                            loadingView.displayNoDataView("您还没有收藏专辑???", R.mipmap.ic_app_tianjia, R.mipmap.ic_wubiaoqing, view -> {
                                if (getActivity() == null) {
                                    return;
                                }

                                //跳转到专辑页
                                Intent intent = new Intent(getContext(), EmotionAlbumRecomdActivity.class);
                                intent.putExtra("FROM_KEY_K", 1);
                                getActivity().startActivity(intent);
                            });

                            // getResources needs an attached fragment, so a detached fragment
                            // returns before the background is set.
                            if (getActivity() == null) {
                                return;
                            }
                            loadingView.setBackgroundColor(getResources().getColor(R.color.bg_f4f4f4));
                        } catch (Exception e) {
                            //防止异常
                        }
                    }

                }

            }

            @Override
            public void fial(Object data) {
                // Same stale-page guard as in success.
                if (requestPage > 1 && requestPage != pageIndex) {
                    return;
                }
                collectRefreshView.setRefreshing(false);

                loadingView.dismissLayoutView();
                // A failed later page shows the server message, or a default text, in the footer
                // with code -10000, and pageIndex rolls back so the next load-more retries the
                // same page.
                if (requestPage != 1) {
                    String errMsg = "";
                    if (data == null) {
                        errMsg = "加载更多失败";
                    } else {
                        errMsg = (String) data;
                    }
                    collectRecycleView.loadMoreError(-10000, errMsg);
                    pageIndex--;
                    return;
                }
                //显示重试页
                String errMsg = "";
                if (data == null) {
                    errMsg = "您的网络不见了";
                } else {
                    errMsg = String.valueOf(data);
                }
                // A failed first page shows a retry view; its button brings back the loading view
                // and refetches with pageIndex unchanged.
                loadingView.displayNoDataView(errMsg, R.mipmap.ic_retry_emotion, R.mipmap.ic_wuwangluo, view -> {
                    loadingView.dismissErrorView();
                    loadingView.displayLoadView();
                    getData();
                });
            }
        });
    }

    // 设置监听器。
    private SwipeRecyclerView.LoadMoreListener mLoadMoreListener = new SwipeRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // pageIndex is incremented inside the runnable, 150 ms after the trigger, so getData
            // reads the new page number.
            collectRecycleView.postDelayed(() -> {
                pageIndex++;
                getData();
            }, 150);
        }
    };

    /*
     * 创建一个菜单：
     */
    private SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, position) -> {
        // Sizes for the single right-side delete item, converted from dp to px.
        int width = DisplayUtil.dip2px(97);
        int height = DisplayUtil.dip2px(95);
        SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                .setBackground(R.drawable.selector_swipe_delete)
                .setText("删除").setTextSize(18)
                .setTextColor(getResources().getColor(R.color.white))
                .setWidth(width)
                .setHeight(height);

        rightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个删除。
    };

    /**
     * RecyclerView的Item拖拽改变状态的监听。
     */
    private OnItemStateChangedListener mOnItemStateChangedListener = new OnItemStateChangedListener() {
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        }
    };

    /**
     * Set by every successful move; handleDrag reads it and clears it on the next edit-mode
     * toggle.
     */
    private boolean isDragAction;
    /**
     * RecyclerView的Item拖拽的监听。
     */
    private OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            int fromPosition;
            int toPosition;

            try {
                // Adapter positions count header rows, so the header count is subtracted; with one
                // header, positions 3 and 4 swap data items 2 and 3.
                fromPosition = srcHolder.getAdapterPosition() - collectRecycleView.getHeaderCount();
                toPosition = targetHolder.getAdapterPosition() - collectRecycleView.getHeaderCount();

                // 交换数据，并更新adapter。
                Collections.swap(collectEmotionsItmeAdapter.mDatas, fromPosition, toPosition);
                collectEmotionsItmeAdapter.notifyItemMoved(fromPosition, toPosition);

                // 返回true，表示处理了并可以换位置，返回false表示你不喜欢拖拽换位置。
                isDragAction = true;
                return true;
            } catch (Exception e) {
                // A position outside the list makes Collections.swap throw, and returning false
                // refuses the move.
                return false;
            }


        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

        }
    };

    /**
     * 展示删除对话框
     */
    private void showDeleteDialog(final List<Long> albumIds, int deleteType) {
        // A null list is ignored. deleteType is used only in the statistics map: 0 for the swipe
        // menu, 1 for a long press, 2 for the editor's delete button.
        if (albumIds == null) {
            return;
        }

        new StandardDialog(getContext(), "确认删除专辑?", new IStandardDialogAction() {
            @Override
            public void clickConfirm() {
                // The ids are copied at confirm time, and the copy is both sent to the server and
                // logged.
                final List<Long> deleteIds = new ArrayList<>();
                deleteIds.addAll(albumIds);
                //请求服务端
                expressionModle.disLikeAlbumCollect(deleteIds, new IGetResultListener() {
                    @Override
                    public void success(Object response) {
                        //重置pageIndex
                        pageIndex = 1;
                        // On success the paging, the selection count and both labels are reset,
                        // and the footer is re-armed before reloading.
                        deleteCount = 0;

                        tvDelete.setText("删除");
                        tvSelectAll.setText("全选");

                        collectRecycleView.loadMoreFinish(false, true);

                        // This compares against the loaded items only. If all of them were
                        // deleted, edit mode is left by hand: setState changes only the flag, so
                        // the editor, refresh, swipe menu and drag are reset here.
                        if (albumIds.size() == collectEmotionsItmeAdapter.mDatas.size()) {
                            //清空，界面需要重置
                            emotionEditor.setVisibility(View.GONE);
                            collectRefreshView.setEnabled(true);
                            collectRecycleView.setSwipeItemMenuEnabled(true);
                            collectRecycleView.setLongPressDragEnabled(false);
                            //父类需要变性状态
                            if (getActivity() != null && getActivity() instanceof ExpressionCollectActivity) {
                                ((ExpressionCollectActivity) getActivity()).resetRightTitle();
                            }

                            setState(false);
                        }

                        // This runs in every success case; with pageIndex back at 1, the page-1
                        // branch replaces the adapter data.
                        getData();

                        ToastUtils.showToast(getContext(), "删除成功");

                        // The statistics entry records the id list as a string together with the
                        // delete type.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("TpgsId", deleteIds.toString());
                        map.put("type", String.valueOf(deleteType));
                        CountUtil.doCount(BaseApp.getContext(), 1, 856, map);
                    }

                    @Override
                    public void fial(Object response) {
                        // A failure only shows a toast, so the list and the selection stay as they
                        // were.
                        String errMsg = "";
                        if (response == null) {
                            errMsg = "删除失败,请重新尝试";
                        } else {
                            errMsg = (String) response;
                        }
                        ToastUtils.showToast(getContext(), errMsg);
                    }
                });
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
     * 当条目被点击
     */
    @Override
    public void onItemClick(View itemView, int position) {
        if (isEditorMode) {
            return;
        }

        //跳转到专辑内部...
        Intent intent = new Intent(getContext(), ExpressionAlbumDetailActivity.class);
        // position is used directly as an index into the adapter's data.
        EmotionAlbumData item = collectEmotionsItmeAdapter.getDatas().get(position);
        intent.putExtra("ALBUM_ID", item.albumId);

        startActivity(intent);

        HashMap<String, String> map = new HashMap<>();
        map.put("TpgsId", String.valueOf(item.albumId));
        CountUtil.doClick(BaseApp.getContext(), 1, 855, map);
    }

    /**
     * 当条目被长按
     */
    @Override
    public void onItemLongClick(View itemView, int position) {
        // Outside edit mode a long press offers a single-album delete; in edit mode long press is
        // reserved for drag.
        if (isEditorMode) {
            return;
        }

        try {
            // An index outside the loaded data throws, which the empty catch absorbs, so no dialog
            // appears.
            long albumId = collectEmotionsItmeAdapter.mDatas.get(position).albumId;

            final List<Long> albumIds = new ArrayList<>();
            albumIds.add(albumId);
            //删除专辑
            showDeleteDialog(albumIds, 1);
        } catch (Exception e) {

        }

    }

    // 设置监听器。
    private OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            // The menu closes first. Only a right-side menu exists, so the right direction always
            // means delete, sent with type 0.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int menuPosition = menuBridge.getPosition();
            if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                try {
                    final long albumId = collectEmotionsItmeAdapter.mDatas.get(position).albumId;
                    final List<Long> albumIds = new ArrayList<>();
                    albumIds.add(albumId);
                    //删除专辑
                    showDeleteDialog(albumIds, 0);
                } catch (Exception e) {

                }
            }
        }
    };

    /**
     * 监听删除此专辑事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void collectRefreshEvent(AlbumCollectRefreshEvent event) {
        try {
            // In edit mode the event is ignored so the selection and drag order survive. Otherwise
            // it reloads from page 1 on the main thread.
            if (isEditorMode) {
                //编辑态，不做处理
                return;
            }
            //此处需要随时更新数据
            pageIndex = 1;
            if (loadingView != null) {
                loadingView.dismissLayoutView();
            }
            collectRecycleView.loadMoreFinish(false, true);
            getData();
        } catch (Exception e) {
            //异常处理
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in afterCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 处理是否是编辑模式
     */
    private void handleMode() {
        // Every mode switch clears the selection count and labels. On entry the editor bar slides
        // up from a 150 offset over 500 ms; on exit it is hidden.
        deleteCount = 0;
        tvDelete.setText("删除");

        if (isEditorMode) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(emotionEditor, "translationY", 150f, 0);
            animator.setDuration(500);
            animator.start();

            emotionEditor.setVisibility(View.VISIBLE);
        } else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(emotionEditor, "translationY", 0, 50f, 100f, 150f);
            animator.setDuration(500);
            animator.start();

            emotionEditor.setVisibility(View.GONE);
        }

        // The adapter redraws its rows for the mode, and pull-to-refresh works only outside edit
        // mode.
        collectEmotionsItmeAdapter.editModeData(isEditorMode);
        collectRefreshView.setEnabled(!isEditorMode);

        tvSelectAll.setText("全选");
    }

    @Override
    public void notifyDataSetChanged(boolean isEditorMode) {
        // With no adapter or no loaded items the call is ignored, so isEditorMode keeps its old
        // value.
        if (collectEmotionsItmeAdapter == null || collectEmotionsItmeAdapter.mDatas.size() <= 0) {
            //此种情况不处理
            return;
        }

        this.isEditorMode = isEditorMode;
        //处理是否是编辑态
        relayAddAlbum.setVisibility(isEditorMode ? View.GONE : View.VISIBLE);
        // Edit mode turns the swipe menu off and long-press drag on, and leaving edit mode
        // reverses both.
        collectRecycleView.setSwipeItemMenuEnabled(!isEditorMode);
        collectRecycleView.setLongPressDragEnabled(isEditorMode);

        handleMode();
        //处理是否拖拽
        handleDrag();
    }


    /**
     * 对拖拽变换进行处理
     */
    private void handleDrag() {
        if (!isDragAction) {
            //没有改变任何,不做处理
            return;
        }

        // Sends the adapter's full id order and ignores the result; the flag is cleared either
        // way, so a failed save is not retried.
        List<Long> sortId = collectEmotionsItmeAdapter.getAllAlbumIds();
        if (sortId != null) {
            expressionModle.updateAlbumOrder(sortId, new IGetResultListener() {
                @Override
                public void success(Object data) {

                }

                @Override
                public void fial(Object data) {

                }
            });
        }

        isDragAction = false;
    }

    /**
     * 当前是否是编辑态
     *
     * @return
     */
    @Override
    public boolean getState() {
        return isEditorMode;
    }

    @Override
    public void setState(boolean isEditorMode) {
        this.isEditorMode = isEditorMode;
    }

    /**
     * 获取item的大小
     *
     * @return
     */
    @Override
    public int getItemCount() {
        // Returns 0 before afterCreate has built the adapter.
        return collectEmotionsItmeAdapter != null ? collectEmotionsItmeAdapter.mDatas.size() : 0;
    }

    @Override
    public void selectedAll(int deleteCount) {
        // Overwrites the count rather than adding to it; with 20 loaded rows all selected and 10
        // appended, getData passes 30.
        this.deleteCount = deleteCount;
        tvDelete.setText(String.format("删除(%d)", this.deleteCount));
    }

    @Override
    public void unSelectAll() {
        deleteCount = 0;
        tvDelete.setText(deleteCount <= 0 ? "删除" : String.format("删除(%d)", deleteCount));
    }

    @Override
    public void selected() {

    }

    @Override
    public void unSelected() {

    }

    /**
     * Number of currently selected albums; it gates the delete button and feeds select-all on
     * appended pages.
     */
    int deleteCount = 0;

    /**
     * 只能由非编辑态进入下一状态，否则不做处理
     *
     * @param position
     * @param isSelected
     */
    @Override
    public void onChanged(int position, boolean isSelected) {
        // Each row toggle moves the count by one. Select-all is then derived by comparing with the
        // loaded rows: 5 of 5 selected sets isSelectAll and the cancel label, and deselecting one
        // gives 4 of 5 and clears it.
        if (isSelected) {
            deleteCount++;
        } else {
            deleteCount--;
        }

        if (deleteCount <= 0) {
            tvDelete.setText("删除");
        } else {
            tvDelete.setText(String.format("删除(%s)", deleteCount));
        }

        //更改全选是否可点击
        int allCount = collectEmotionsItmeAdapter.mDatas.size();

        collectEmotionsItmeAdapter.isSelectAll = deleteCount == allCount;
        tvSelectAll.setText(deleteCount == allCount ? "取消全选" : "全选");
    }
}
