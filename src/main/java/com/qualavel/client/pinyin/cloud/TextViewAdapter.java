/*
 * Shows an array of characters as one-character cells in a RecyclerView. In MODE_LEFT each
 * character fills one cell at 16sp. In MODE_RIGHT position 0 holds the cloud icon and every
 * character sits one position later at 20sp, so the item count is the length plus one. setData
 * refreshes everything, while setDiffData lets DiffUtil compute and dispatch inserts, removals and
 * moves. Clicks are wired only in MODE_RIGHT.
 */
package com.qualavel.client.pinyin.cloud;

import android.content.Context;
import android.support.annotation.Dimension;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.inputmethod.R;

public class TextViewAdapter extends RecyclerView.Adapter<TextViewAdapter.RecyclerHolder> {

    /**
     * Changing the mode alters getItemCount by one without notifying the view, so follow it with
     * setData or clear.
     */
    private int mode = MODE_LEFT;
    public static int MODE_LEFT = 0;
    public static int MODE_RIGHT = 1;
    private Context mContext;
    private char[] strList;
    private OnThinkItemClick onItemClick;

    public TextViewAdapter(Context mContext) {
        this.mContext = mContext;
        strList = new char[0];
    }


    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * The array must not be null: getItemCount reads its length.
     */
    public void setData(char[] data) {
        this.strList = data;
        notifyDataSetChanged();
    }

    public void setDiffData(char[] newStrList) {
        // The callback must get the old array before strList is replaced. In MODE_RIGHT both
        // arrays lead with a stand-in for the icon cell, so diff positions are adapter positions.
        DiffCallBack diffCallBack = mode == MODE_RIGHT
                ? new DiffCallBack(("\0" + new String(strList)).toCharArray(), ("\0" + new String(newStrList)).toCharArray())
                : new DiffCallBack(strList, newStrList);

        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallBack, true);
        diffResult.dispatchUpdatesTo(this);
        strList = newStrList;
    }


    /**
     * Resets to an empty array, leaving zero cells in MODE_LEFT and only the icon in MODE_RIGHT.
     */
    public void clear() {
        strList = null;
        strList = new char[0];
        notifyDataSetChanged();
    }


    /**
     * Compares the two arrays by char value, so an item's identity and content are the same test;
     * repeated characters, such as the two 'a' in "aa", count as equal items.
     */
    public class DiffCallBack extends DiffUtil.Callback {

        private char[] oldList;
        private char[] newList;

        public DiffCallBack(char[] oldDatas, char[] newListData) {
            oldList = oldDatas;
            newList = newListData;
        }

        @Override
        public int getOldListSize() {
            // A null array counts as empty.
            return oldList != null ? oldList.length : 0;
        }

        @Override
        public int getNewListSize() {
            return newList != null ? newList.length : 0;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {

            return oldList[oldItemPosition] == newList[newItemPosition];
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return oldList[oldItemPosition] == newList[newItemPosition];
        }
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no parent passed, the layout params of the XML root are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_textview, null, false);

        return new RecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, final int position) {
        if (mode == MODE_LEFT) {
            char item = strList[position];
            holder.icYun.setVisibility(View.GONE);
            holder.textView.setVisibility(View.VISIBLE);
            holder.textView.setText(String.valueOf(item));
            holder.textView.setTextSize(Dimension.SP, 16f);
        } else {
            // The TextView is made invisible rather than gone, so the icon cell still takes the
            // text's space.
            if (position == 0) {
                holder.textView.setVisibility(View.INVISIBLE);
                holder.icYun.setVisibility(View.VISIBLE);
            } else {
                //云标记占一格位置
                char item = strList[position-1];
                holder.icYun.setVisibility(View.GONE);
                holder.textView.setVisibility(View.VISIBLE);
                holder.textView.setText(String.valueOf(item));
                holder.textView.setTextSize(Dimension.SP, 20f);
            }
            // Only MODE_RIGHT binds a click listener.
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        // Reads the position at click time, so it stays correct after diff moves.
                        // It includes the icon offset, so the clicked character is
                        // strList[position - 1], and it can be RecyclerView.NO_POSITION during a
                        // pending update.
                        onItemClick.onThinksClick(v, holder.getAdapterPosition());
                    }
                }
            });
        }


    }

    public void setOnItemClick(OnThinkItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnThinkItemClick {
        void onThinksClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        if (mode == MODE_LEFT) {
            return strList.length;
        }
        return strList.length + 1;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports the same id, 0.
        return 0;
    }


    class RecyclerHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private ImageView icYun;

        private RecyclerHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
            icYun = itemView.findViewById(R.id.icYun);
        }
    }
}
