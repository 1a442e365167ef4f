/*
 * Keeps the item click and long-click listeners for a RecyclerView adapter subclass. The setters
 * only store them, and the subclass reads the protected fields when it binds rows.
 */
package common.support.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView adapter with item click and long-click listeners.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, Object data);
    }

    /** Returns whether the long click was consumed. */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, Object data);
    }

    /**
     * Stays null until a setter is called, and a setter given null clears it, so a subclass must
     * check for null before attaching it.
     */
    protected OnItemClickListener mOnItemClickListener;
    protected OnItemLongClickListener mOnItemLongClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }
}
