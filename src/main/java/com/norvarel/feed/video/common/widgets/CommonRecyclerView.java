/*
 * A RecyclerView that raises a load-more callback when scrolling stops at the bottom of the list
 * and lets a pluggable helper observe or take over touch events. init registers a scroll listener
 * that runs on each scroll state change. The listener treats the list as ended when the first
 * visible position plus the child count equals the item count. It then calls the load-more
 * listener unless the adapter set through setCustomAdapter reports that loading has ended. The
 * same listener keeps isScollTop current. Every dispatched touch event goes to the helper first,
 * and the helper may consume touch events in onTouchEvent.
 */
package com.norvarel.feed.video.common.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.norvarel.feed.video.common.adapter.FeedCommonAdapter;

public class CommonRecyclerView extends RecyclerView {
    /**
     * When this is null, the bottom check still runs but does nothing.
     */
    private OnLoadMoreListener mLoadMoreListener;

    //是否滑动到顶部
    public boolean isScollTop = true;
    //公共的Adapter
    private FeedCommonAdapter mAdapter;
    //这个会影响到dispatchTouchEvent方法和onTouchEvent方法
    private ICommonRecyclerViewHelper mCommonRecyclerViewHelper;

    public CommonRecyclerView(Context context) {
        super(context);

        init();
    }

    public CommonRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public CommonRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //recycleview是线性或瀑布流的情况
                LayoutManager layoutManager = recyclerView.getLayoutManager();
                //子view的数量
                int childCount = recyclerView.getChildCount();
                //recyclerview的全部 item 数量
                int itemCount = layoutManager.getItemCount();
                //第一个可见的 item 的位置
                int firstPosition = layoutManager instanceof StaggeredGridLayoutManager
                        ? firstOf(((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null))
                        : ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

                // Empty lists are skipped, so load-more never fires when there are zero items.
                if (itemCount > 0) {
                    //如果最后一个可见的item 的位置等于最后一个item，说明recycleview滑到了最低端
                    if (childCount + firstPosition == itemCount) {
                        // Example: a first position of 17 plus 3 attached children in a 20-item
                        // list sums to 20, so the end is reached.
                        if (mLoadMoreListener != null) {
                            if (mAdapter != null) {
                                // When the adapter reports no more data, only the top flag is
                                // refreshed and the listener is not called.
                                if (mAdapter.isLoadMoreEnd()) {
                                    isScollTop = !canScrollVertically(-1);
                                    return;
                                }
                            }
                            // newState is not checked, so dragging, settling and idle changes at
                            // the bottom each reach this call.
                            mLoadMoreListener.onLoadMore();
                        }
                    }
                }

                // Also updated before the early return above.
                isScollTop = !canScrollVertically(-1);
            }
        });
    }

    /**
     * Returns the smallest of the per-span first positions, which is the first visible item
     * overall; for example, {4, 2, 3} gives 2.
     */
    private static int firstOf(int[] positions) {
        int min = positions[0];
        for (int p : positions) {
            if (p < min) {
                min = p;
            }
        }
        return min;
    }

    public void setCustomAdapter(FeedCommonAdapter adapter) {
        // The adapter must be set here for the end-of-loading check to apply; with plain
        // setAdapter, mAdapter stays null and load-more fires without that check.
        mAdapter = adapter;
        setAdapter(adapter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mCommonRecyclerViewHelper != null) {
            // A true result consumes the event and skips RecyclerView's own touch handling.
            if (mCommonRecyclerViewHelper.myOnTouchEvent(this, e)) {
                return true;
            }
        }
        return super.onTouchEvent(e);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (mCommonRecyclerViewHelper != null) {
            // The helper only observes the event here; dispatch always proceeds whatever it does.
            mCommonRecyclerViewHelper.myDispatchTouchEvent(this, e);
        }
        return super.dispatchTouchEvent(e);
    }

    /**
     * 滚动到第一条的位置
     */
    public void scrollToFirst() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            // An offset of 0 places item 0 flush with the top; other layout managers are left
            // unscrolled.
            llm.scrollToPositionWithOffset(0, 0);
        }else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sgm = (StaggeredGridLayoutManager) layoutManager;
            sgm.scrollToPositionWithOffset(0, 0);
        }
    }

    public void setCommonRecyclerViewHelper(ICommonRecyclerViewHelper helper) {
        // Passing null removes the helper and restores plain touch handling.
        mCommonRecyclerViewHelper = helper;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
