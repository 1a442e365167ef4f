/*
 * Adds a load-more footer row to a multi-type RecyclerView adapter built on BaseQuickAdapter,
 * reserving view type 1 for that footer and leaving all other types to subclasses. When load-more
 * is enabled, getItemCount adds one slot after the rows the base class counts, and getItemViewType
 * maps that last slot to type 1. Each bind first stores the header-adjusted data index in
 * currentPosition. The base class then calls convert, which sends the footer to bindLoadViewHolder
 * and other rows to the subclass's realConvert. loadError, loadEnd and showEnd set shared footer
 * flags and rebind the last position so the footer redraws.
 */
package com.norvarel.feed.video.common.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvarel.feed.video.R;
import com.norvarel.feed.video.common.model.FeedCommonMutilItemEntity;
import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.platform.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed基类Adapter，{@link FeedCommonAdapter}扩展{@link BaseMultiItemQuickAdapter}。
 * <p>
 * FeedCommonAdapter在原multiItem上增加是否开启上啦加载。
 */
public abstract class FeedCommonAdapter<T extends FeedCommonMutilItemEntity, K extends BaseViewHolder>
        extends BaseMultiItemQuickAdapter<T, K> {

    private static final String TAG = "FeedCommonAdapter";

    /**
     * Negative sentinels returned by getAdapterDataSize, so they can never be confused with a real
     * size, including 0: -1 when the adapter exists but its list is null, and -2 when the adapter
     * itself is null.
     */
    public static final int ADAPTER_DATA_NULL = -1;
    public static final int ADAPTER_NULL = -2;

    //当前一页的最小数据条数。默认是12，如果每页的数据条数不一样，可以通过方法（setPrePageMinItemCount）,设置该值。
    //如果当前的数据数量小于prePageMinItemCount， 预加载layout会被设GONE.
    private int prePageMinItemCount = 12;
    /**
     * Data index (adapter position minus headers) of the row most recently bound, or -1 before the
     * first bind; convert and isLastData read it, so it only means something during or just after
     * a bind.
     */
    private int currentPosition = -1;

    private boolean isLoadMoreEnd; //当前页面是否全部加载完
    private boolean isLoadError; //当前页面是否加载发生了异常
    private boolean isEndVisible; //默认不显示

    private boolean enabledLoadMore; //是否开启上啦加载
    private boolean customFooter; //是否开启上啦加载，并且设置了自定义Footer

    private BaseQuickAdapter.OnItemClickListener onItemClickListener;
    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener;

    /**
     * 构造方法，需要指定是有集合数据和是否开启上拉加载，开启上啦加载将使用框架中默认的上啦加载布局。
     *
     * @param data           集合数据
     * @param enabledLoadMore 是否开启上啦加载
     */
    public FeedCommonAdapter(List<T> data, boolean enabledLoadMore) {
        super(data);
        this.enabledLoadMore = enabledLoadMore;
        if (enabledLoadMore) {
            this.customFooter = false;
            // Registered through super.addItemType because this class's own override rejects type
            // 1; the default footer layout must contain the loading, finish, status text and fail
            // icon ids that bindLoadViewHolder looks up.
            super.addItemType(1, R.layout.feed_common_load_more);
        }
    }

    /**
     * 需要指定是有集合数据和是否开启上拉加载, 开启上啦加载并使用自定义Footer。
     *
     * @param data           集合数据
     * @param enabledLoadMore 是否开启上啦加载
     * @param itemLayoutId   Footer资源
     */
    public FeedCommonAdapter(List<T> data, boolean enabledLoadMore, int itemLayoutId) {
        super(data);
        this.enabledLoadMore = enabledLoadMore;
        if (enabledLoadMore) {
            this.customFooter = true;
            // Uses the same bypass as the other constructor; with customFooter set,
            // bindLoadViewHolder leaves this layout untouched, so it needs none of the default
            // footer ids.
            super.addItemType(1, itemLayoutId);
        }
    }

    /**
     * {@link BaseMultiItemQuickAdapter#addItemType(int, int)}基础上添加对参数1的检查。
     *
     * @param type     item type
     * @param layoutId 对应的xml布局资源
     */
    @Override
    public void addItemType(int type, int layoutId) {
        // Type 1 belongs to the footer: in debug builds a subclass that registers it fails at
        // once, and in release builds the registration is skipped.
        if (1 == type) {
            if (FeedConfig.isDebug()) {
                throw new IllegalStateException("You must not use 1 as recycleview item type");
            } else {
                return;
            }
        }
        super.addItemType(type, layoutId);
    }


    @Override
    public int getItemViewType(int position) {
        // Only the last adapter position past the data rows is the footer. With 2 headers and 10
        // items, position 12 gives newPos 10, which is at least 10, and is the last, so it gets type 1.
        int newPos = position - getHeaderLayoutCount(); //注意重写，新增添加Header后，原position偏移。
        if (enabledLoadMore && newPos >= mData.size() && position == getItemCount() - 1) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        //注意重写，新增添加Header后，原position偏移。
        this.currentPosition = position - getHeaderLayoutCount();
        super.onBindViewHolder(holder, position);
    }

    /**
     * Implement this method and use the payloads to do something
     *
     * @param payloads A non-null list of merged payloads. Can be empty list if requires full
     *                 update. can not is call {@link BaseQuickAdapter#notifyItemChanged(int, Object)}
     */
    @Override
    public void onBindViewHolder(K holder, int position, List<Object> payloads) {
        // Empty payloads mean a full rebind; otherwise the data item is looked up at position
        // minus headers, and the adapter position itself is passed on to the partial-update
        // realConvert.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            T item = getItem(position - getHeaderLayoutCount());
            realConvert(holder, item, position, payloads);
        }
    }

    @Override
    protected void convert(K helper, T item) {

        int itemType;
        // The footer slot has no data item behind it, so its type comes from the index and not
        // from item; for example, with 10 items the footer binds with currentPosition 10, which is
        // at least 10.
        if (currentPosition >= mData.size()) {
            itemType = 1;
        } else {
            itemType = item.getItemType();
        }

        if (itemType != 1) {
            //itemType != 1，转发给子类处理
            realConvert(helper, item, currentPosition);
            log(Log.ERROR, "itemType:" + itemType);
        } else {
            //itemType = 1，底部加载更多处理
            bindLoadViewHolder(helper);
        }
    }

    /**
     * 子类实现更新局部UI
     */
    public void realConvert(K helper, T item, int currentPosition, List<Object> payloads) {
        // By default this falls back to a full bind at the given adapter position, so a subclass
        // that does not override it still redraws the row, only without a partial update.
        this.onBindViewHolder(helper, currentPosition);
    }


    /**
     * 子类实现数据绑定。
     */
    public abstract void realConvert(K helper, T item, int currentPosition);


    /**
     * 设置底部加载更多布局的显示
     */
    private void bindLoadViewHolder(BaseViewHolder holder) {
        if (customFooter) { //自定义Footer，不需要修改其他布局样式
            return;
        }
        // For the status text, error wins over end: when isLoadError is set, the error string and
        // the fail icon show; otherwise the no-more text shows and the icon is hidden.
        if (isLoadMoreEnd || isLoadError) {
            holder.getView(R.id.loadmore_loading_layout).setVisibility(View.GONE);
            holder.getView(R.id.loadmore_load_finish_layout).setVisibility(View.VISIBLE);

            TextView tvStatusTxt = holder.getView(R.id.loadmore_load_status_text);
            String statusTxt = isLoadError ? tvStatusTxt.getContext().getResources().getString(R.string.common_recycler_view_loadmore_load_error_text) :
                    tvStatusTxt.getContext().getResources().getString(R.string.common_recycler_view_loadmore_no_more_text);
            tvStatusTxt.setText(statusTxt);
            holder.getView(R.id.loadmore_load_fail_icon).setVisibility(isLoadError ? View.VISIBLE : View.GONE);
        } else {
            holder.getView(R.id.loadmore_loading_layout).setVisibility(View.VISIBLE);
            holder.getView(R.id.loadmore_load_finish_layout).setVisibility(View.GONE);
        }
        // This check runs last, so it overrides both branches above: with the default of 12 and 5
        // loaded items, both footer layouts are hidden whatever the flags say.
        if (getData().size() < prePageMinItemCount) {
            holder.getView(R.id.loadmore_loading_layout).setVisibility(View.GONE);
            holder.getView(R.id.loadmore_load_finish_layout).setVisibility(View.GONE);
        }

        //如果是没有更多数据了，让loadmore的布局可现可隐
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // loadEnd sets isEndVisible, so the footer shrinks to a height of 1 pixel only when
        // setEndVisible(false) is called after loadEnd; every other state restores WRAP_CONTENT.
        if (isLoadMoreEnd && !isEndVisible) {
            layoutParams.height = 1;
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }


    /**
     * 刷新恢复初始化。
     */
    public void finishRefresh() {
        // Only the flags are reset and no notify is sent, so the footer picks up the reset state
        // on its next bind.
        isEndVisible = false;
        isLoadMoreEnd = false;
        isLoadError = false;
    }


    /**
     * loadError() 加载失败。
     */
    public void loadError() {
        // In the error state isLoadMoreEnd is cleared, so the footer keeps its normal height; the
        // last adapter position, which is the footer when load-more is enabled, is then rebound.
        this.isLoadError = true;
        this.isEndVisible = true;
        this.isLoadMoreEnd = false;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * loadEnd（）没有更多的数据。
     */
    public void loadEnd() {
        this.isLoadError = false;
        this.isEndVisible = true;
        this.isLoadMoreEnd = true;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * showEnd() 常规状态，显示加载更多布局。
     */
    public void showEnd() {
        // Clears both the error and end flags so the loading layout shows, and sets isEndVisible
        // as the other two state methods do.
        this.isLoadError = false;
        this.isEndVisible = true;
        this.isLoadMoreEnd = false;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * 设置加载更多Layout是否可以显示
     */
    public void setEndVisible(boolean isEndVisible) {
        // Takes effect only on the footer's next bind, because no notify is sent here.
        this.isEndVisible = isEndVisible;
    }


    /**
     * 判断当前显示的item是否是最后一个
     */
    protected boolean isLastData() {
        if (enabledLoadMore) {
            // With the footer counted in getItemCount, the last data index is two below the count
            // once headers are removed; for example, 2 headers, 10 items and nothing else counted
            // by the base class give 13 - 2 - 2 = 9.
            return (currentPosition == getItemCount() - 2 - getHeaderLayoutCount());//通过getHeaderLayoutCount获得正确的postion
        } else {
            return (currentPosition == getItemCount() - 1 - getHeaderLayoutCount());//通过getHeaderLayoutCount获得正确的postion
        }
    }

    /**
     * @return FeedCommonAdapter计算的真实item总数。
     */
    @Override
    public int getItemCount() {
        if (enabledLoadMore) {
            // Adds one slot for the footer on top of everything the base class counts, which is
            // what lets getItemViewType see a position past the data.
            return super.getItemCount() + 1;
        } else {
            return super.getItemCount();
        }
    }

    /**
     * @return 判断adapter中是否有真正的数据
     */
    public boolean hasRealData() {
        // Returns false when mData is null, through the getItem override below.
        return getItem(0) != null;
    }

    public void setPrePageMinItemCount(int prePageMinItemCount) {
        this.prePageMinItemCount = prePageMinItemCount;
    }

    public boolean isLoadMoreEnd() {
        return isLoadMoreEnd;
    }

    private void log(int level, String msg) {
        switch (level) {
            case Log.ERROR:
                LogUtils.e(TAG, msg);
                break;
            case Log.DEBUG:
                LogUtils.d(TAG, msg);
                break;
            default:
                LogUtils.d(TAG, msg);
                break;
        }
    }

    @Override
    public T getItem(int position) {
        // Negative positions and a null list return null here instead of reaching the base class.
        if (position >= 0 && mData != null) {
            return super.getItem(position);
        } else {
            return null;
        }
    }

    /**
     * 强制mData完成初始化，是adapter的mData不为null。
     */
    @Override
    public void addData(int position, T item) {
        // Only an insert at position 0 creates the missing list; an insert at any other position
        // with a null list goes to the base class unchanged.
        if (mData == null && position == 0) {
            mData = new ArrayList<>();
            mData.add(item);
            notifyDataSetChanged();
        } else {
            super.addData(position, item);
        }
    }

    public static int getAdapterDataSize(FeedCommonAdapter adapter) {
        if (adapter == null) {
            return ADAPTER_NULL;
        } else if (adapter.mData == null) {
            return ADAPTER_DATA_NULL;
        } else {
            return adapter.mData.size();
        }
    }

    public void setInnerAdapterOnClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public BaseQuickAdapter.OnItemClickListener getInnerAdapterOnClickListener() {
        return this.onItemClickListener;
    }

    public void setInnerAdapterOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener;
    }

    public BaseQuickAdapter.OnItemChildClickListener getInnerAdapterOnItemChildClickListener() {
        return this.onItemChildClickListener;
    }

    protected BaseViewHolder myAddOnClickListener(final BaseViewHolder baseViewHolder, int viewId) {
        // Recording the id keeps the view in the holder's child-click set; at click time the
        // listener passes the header-adjusted position to the adapter's OnItemChildClickListener,
        // if one is set then.
        baseViewHolder.getChildClickViewIds().add(viewId);
        final View view = baseViewHolder.getView(viewId);
        if (view != null) {
            if (!view.isClickable()) {
                view.setClickable(true);
            }
            final FeedCommonAdapter adapter = this;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != FeedCommonAdapter.this.getOnItemChildClickListener()) {
                        FeedCommonAdapter.this.getOnItemChildClickListener()
                                .onItemChildClick(adapter, v, getClickPosition(baseViewHolder));
                    }
                }
            });
        }
        return baseViewHolder;
    }


    private int getClickPosition(BaseViewHolder baseViewHolder) {
        int clickPosition;
        // Header rows map to 0; for example, with 2 headers, layout position 5 gives 3 and layout
        // position 1 gives 0.
        if (baseViewHolder.getLayoutPosition() >= getHeaderLayoutCount()) {
            clickPosition = baseViewHolder.getLayoutPosition() - getHeaderLayoutCount();
        } else {
            clickPosition = 0;
        }
        return clickPosition;
    }
}
