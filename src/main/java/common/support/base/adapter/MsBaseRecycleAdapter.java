package common.support.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over mDatas: every row is inflated from the layout given to the constructor and
 * turned into a holder by setViewHolder; bindView and bindEvent fill it. A footer view, when set,
 * follows the last row. A click or long click on a row reports the row's data.
 */
public abstract class MsBaseRecycleAdapter<T> extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    protected Context context;
    private int mLayoutId;
    public List<T> mDatas = new ArrayList<>();
    private View mFooterView;

    public MsBaseRecycleAdapter(Context context, int layoutId) {
        this.context = context;
        this.mLayoutId = layoutId;
    }

    public abstract BaseHolder setViewHolder(View convertView, int viewType);

    public abstract void bindView(RecyclerView.ViewHolder holder, int position, Object data);

    public abstract void bindEvent(RecyclerView.ViewHolder holder, int position, Object data);

    public List<T> getDatas() {
        return mDatas;
    }

    /** Replaces the rows. */
    public void setData(ArrayList<T> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /** Appends rows. */
    public void addDatas(ArrayList<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /** Puts the row at position (all rows are bound again: they keep their positions). */
    public void addData(T data, int position) {
        mDatas.add(position, data);
        notifyDataSetChanged();
    }

    /** Removes the row at position. */
    public void deleteItem(int position) {
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    public int getDataSize() {
        return mDatas.size();
    }

    public void setFooterView(View footerView) {
        this.mFooterView = footerView;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (mFooterView != null && position == mDatas.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return mDatas.size() + (mFooterView != null ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new BaseHolder(mFooterView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        return setViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }
        final T data = mDatas.get(position);
        // Only a listener given to this adapter is set on the row; the row's own listeners (set by
        // bindView or bindEvent, or by a list that wraps this adapter) stay.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos >= 0 && pos < mDatas.size()) {
                    mOnItemClickListener.onItemClick(v, pos, mDatas.get(pos));
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> {
                int pos = holder.getAdapterPosition();
                return pos >= 0 && pos < mDatas.size() && mOnItemLongClickListener.onItemLongClick(v, mDatas.get(pos));
            });
        }
        bindView(holder, position, data);
        bindEvent(holder, position, data);
    }

    public static class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(View itemView) {
            super(itemView);
        }
    }
}
