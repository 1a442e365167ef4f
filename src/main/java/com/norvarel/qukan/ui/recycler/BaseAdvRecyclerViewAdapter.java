/*
 * Base adapter that lays out header views, then subclass data items, then one load-more footer
 * that is always the last position. For example, with 2 headers and 5 items getItemCount is 8,
 * positions 2–6 map to data indexes 0–4 and position 7 is the footer. Subclasses supply
 * getViewHolder and bindData, may override getAdvItemViewType and getAdvItemCount, and always see
 * positions with the header count removed. The footer's look follows the flags set by
 * finishRefresh, loadError, loadEnd and showEnd, and headers and the footer span the full width in
 * grid and staggered layouts.
 */
package com.norvarel.qukan.ui.recycler;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvarel.qukan.ui.R;

import java.util.List;

public abstract class BaseAdvRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header view types are keys counting up from this value. A subclass view type equal to a
     * header key or to VIEW_TYPE_LOAD_MORE is routed to that header or to the footer in
     * onCreateViewHolder.
     */
    final static int VIEW_TYPE_HEADER = 100000;
    final static int VIEW_TYPE_DATA = 4368;
    final static int VIEW_TYPE_LOAD_MORE = 4369;

    protected List<T> datas;
    protected Context context;

    // header 的 viewType 为 key
    private SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>();

    private boolean isLoadError;
    private boolean isLoadMoreEnd;
    private boolean isEndVisible;
    /**
     * With fewer data items than this, the footer's loading and finished layouts are both hidden.
     */
    private int prePageMinItemCount = 12;

    private AdvancedRecyclerView.OnItemClickListener onItemClickListener;
    /**
     * The footer holder created most recently; null until RecyclerView first asks for the footer.
     */
    private LoadMoreViewHolder loadMoreViewHolder;

    public BaseAdvRecyclerViewAdapter(Context context, List<T> data) {
        this.datas = data;
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Tested before the header map, so the footer type takes precedence; header views are
        // wrapped as already built rather than inflated.
        if (viewType == VIEW_TYPE_LOAD_MORE) {
            loadMoreViewHolder = new LoadMoreViewHolder(LayoutInflater.from(context).inflate(R.layout.adv_view_load_more, parent, false));
            return loadMoreViewHolder;
        } else if (mHeaderViews.get(viewType) != null) {
            return new HeaderViewHolder(mHeaderViews.get(viewType));
        }
        return getViewHolder(parent, viewType);
    }

    /**
     * 刷新和预加载结束
     */
    public void finishRefresh() {
        // Clears all footer flags without notifying, so the footer shows its loading layout at its
        // next bind.
        isEndVisible = false;
        isLoadMoreEnd = false;
        isLoadError = false;
    }

    public void loadError() {
        isLoadError = true;
        isEndVisible = true;
        isLoadMoreEnd = false;
        // The footer is the last position, so this rebinds it with the error text and icon.
        notifyItemChanged(getItemCount() - 1);
    }

    public void loadEnd() {
        isLoadError = false;
        isEndVisible = true;
        isLoadMoreEnd = true;
        notifyItemChanged(getItemCount() - 1);
    }

    public void showEnd() {
        isLoadError = false;
        isEndVisible = true;
        // With isLoadMoreEnd false, the footer rebinds in its loading state; isEndVisible affects
        // only its height once loading has ended.
        isLoadMoreEnd = false;
        notifyItemChanged(getItemCount() - 1);
    }

    public void setEndVisible(boolean endVisible) {
        // Does not rebind. After loadEnd, passing false here collapses the footer at its next
        // bind.
        isEndVisible = endVisible;
    }

    public boolean getIsEndVisible() {
        return isEndVisible;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == VIEW_TYPE_LOAD_MORE) {
            bindLoadViewHolder((LoadMoreViewHolder) holder, position);
            return;
        }

        // Header positions bind nothing, since their views arrive fully built.
        if (position >= mHeaderViews.size()) {
            if (onBindViewHolderSuper(holder, position - mHeaderViews.size())) {
                return;
            }

            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the adapter position at click time rather than the bound position,
                        // so the data index stays right after rows are inserted or removed above.
                        onItemClickListener.onItemClick(holder.getAdapterPosition() - mHeaderViews.size());
                    }
                });
            }
            bindData(holder, position - mHeaderViews.size());
        }

    }

    private void bindLoadViewHolder(LoadMoreViewHolder holder, int position) {
        // Error and end share the finished layout; the text and the fail icon tell them apart.
        if (isLoadMoreEnd || isLoadError) {
            holder.mLoadingLayout.setVisibility(View.GONE);
            holder.mLoadFinishLayout.setVisibility(View.VISIBLE);
            holder.mLoadStatusText.setText(isLoadError ? context.getResources().getString(R.string.loadmore_load_error_text) : context.getResources().getString(R.string.loadmore_no_more_text));
            holder.mLoadFailIcon.setVisibility(isLoadError ? View.VISIBLE : View.GONE);
        } else {
            holder.mLoadingLayout.setVisibility(View.VISIBLE);
            holder.mLoadFinishLayout.setVisibility(View.GONE);
        }

        // 如果当前item数量小于预加载数量，则不可见
        if (getAdvItemCount() < prePageMinItemCount) {
            // Runs after the branch above so it overrides either state: with the default of 12 and
            // only 8 items, the footer shows neither loading nor finished.
            holder.mLoadingLayout.setVisibility(View.GONE);
            holder.mLoadFinishLayout.setVisibility(View.GONE);
        }

        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Only an ended footer with isEndVisible false collapses. The else branch is needed
        // because a reused holder keeps the height from its previous bind.
        if (isLoadMoreEnd && !isEndVisible) {
            layoutParams.height = 1; // 将底部item设置为1px 进行隐藏
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 如果显示需要将其重新设置为 WRAP_CONTENT
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    // Data items take one span; header and footer positions take the whole row.
                    if (position >= mHeaderViews.size() && position != getItemCount() - 1) {
                        return 1;
                    }
                    return gridLayoutManager.getSpanCount();
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Staggered layouts have no span lookup, so headers and the footer are marked full-span as
        // they attach.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams
                && (holder.getLayoutPosition() < mHeaderViews.size() || holder.getLayoutPosition() == getItemCount() - 1)) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }

    public boolean isLoadMoreEnd() {
        return isLoadMoreEnd;
    }

    @Override
    public final int getItemViewType(int position) {

        // The footer is tested first so it keeps the last position even with no data and no
        // headers, where getItemCount is 1.
        if (position == getItemCount() - 1) {
            return VIEW_TYPE_LOAD_MORE;
        }

        if (position < mHeaderViews.size()) {
            // SparseArrayCompat keeps keys sorted and new keys only grow, so headers appear in the
            // order they were added.
            return mHeaderViews.keyAt(position);
        }

        return getAdvItemViewType(position - mHeaderViews.size());
    }

    @Override
    public final int getItemCount() {
        // 加1 获取 底部footer itemViewType
        return getAdvItemCount() + 1 + mHeaderViews.size();
    }

    public int getAdvItemCount() {
        // datas must be non-null whenever the adapter is counted.
        return datas.size();
    }

    /**
     * 如果该方法返回值为true 不绑定监听和item操作
     */
    protected boolean onBindViewHolderSuper(RecyclerView.ViewHolder holder, int position) {
        // Receives the data index; returning true skips both the click listener and bindData for
        // this row.
        return false;
    }

    public void setOnItemClickListener(AdvancedRecyclerView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public abstract void bindData(RecyclerView.ViewHolder holder, int position);

    public int getAdvItemViewType(int position) {
        return VIEW_TYPE_DATA;
    }

    public abstract RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType);

    public void addHeaderView(View header) {
        header.setMinimumHeight(1);
        // Keys start at VIEW_TYPE_HEADER and each new key is one above the largest, so the new header sorts last.
        int key = mHeaderViews.size() == 0 ? VIEW_TYPE_HEADER : mHeaderViews.keyAt(mHeaderViews.size() - 1) + 1;
        mHeaderViews.put(key, header);
        // The new header takes the last header slot, just before the first data item.
        notifyItemInserted(mHeaderViews.size() - 1);
    }

    public void removeHeaderView(View header) {
        // indexOfValue gives -1 for a view that was never added, which the range check below
        // ignores.
        removeHeaderView(mHeaderViews.indexOfValue(header));
    }

    public void removeHeaderView(int headerPosition) {
        if (headerPosition < 0 || headerPosition >= mHeaderViews.size()) {
            return;
        }

        // Remaining keys are not renumbered, so the next added header still gets one above the
        // largest key left.
        mHeaderViews.removeAt(headerPosition);
        notifyItemRemoved(headerPosition);
    }

    public int getHeaderViewCount() {
        return mHeaderViews.size();
    }

    public int getPrePageMinItemCount() {
        return prePageMinItemCount;
    }

    public void setPrePageMinItemCount(int prePageMinItemCount) {
        this.prePageMinItemCount = prePageMinItemCount;
    }

    public LoadMoreViewHolder getLoadMoreViewHolder() {
        return loadMoreViewHolder;
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mLoadingLayout;  // 加载更多布局
        public LinearLayout mLoadFinishLayout;  // 加载完成布局
        public ProgressBar mProgress;
        public TextView mLoadingText;  // 正在加载中的文字
        public TextView mLoadStatusText; // 加载完成
        public ImageView mLoadFailIcon;  // 加载失败时提示图标

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            mLoadingLayout = (LinearLayout) itemView.findViewById(R.id.loadmore_loading_layout);
            mLoadFinishLayout = (LinearLayout) itemView.findViewById(R.id.loadmore_load_finish_layout);
            mProgress = (ProgressBar) itemView.findViewById(R.id.loadmore_progress);
            mLoadingText = (TextView) itemView.findViewById(R.id.loadmore_loading_text);
            mLoadFailIcon = (ImageView) itemView.findViewById(R.id.loadmore_load_fail_icon);
            mLoadStatusText = (TextView) itemView.findViewById(R.id.loadmore_load_status_text);
        }
    }
}
