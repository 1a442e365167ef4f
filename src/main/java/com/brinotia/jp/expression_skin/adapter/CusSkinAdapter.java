/*
 * Lists skin previews as fixed 47dp squares in a RecyclerView and keeps one of them marked as
 * selected. mLastPosition, starting at 0, decides which cell shows the state icon; a click hands
 * the position to the listener, moves mLastPosition there and rebinds every cell. Cells whose skin
 * costs coins (coin above 0) show a lock icon.
 */
package com.brinotia.jp.expression_skin.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brinotia.jp.expression_skin.R;

import common.support.model.skin.SkinBean;
import common.support.thrid.img.widget.NetImageView;
import common.support.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class CusSkinAdapter extends RecyclerView.Adapter<CusSkinAdapter.CusViewHolder> {

    private List<SkinBean> mDatas = new ArrayList<>();
    private OnItemClickListener mListener;
    private int mLastPosition = 0;
    /**
     * Cell side in pixels, converted from 47dp once in the constructor.
     */
    private int mWidth;

    public CusSkinAdapter() {
        mDatas.clear();
        mWidth = DisplayUtil.dp2px(47);
    }

    /**
     * Replaces the whole list but does not notify the RecyclerView, so the caller must trigger a
     * refresh to show the new items.
     */
    public void addData(List<SkinBean> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
    }

    @Override
    public CusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout root's own size, so onBindViewHolder sets
        // the 47dp size itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cus_skin_item_view, null);
        return new CusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CusViewHolder holder, final int position) {
        holder.mImgView.display(mDatas.get(position).detailPreviewUrl);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(mWidth, mWidth);
        holder.itemView.setLayoutParams(params);

        if (position == mLastPosition) {
            holder.mStateView.setVisibility(View.VISIBLE);
        } else {
            holder.mStateView.setVisibility(View.INVISIBLE);
        }
        if (mDatas.get(position).coin > 0) {
            holder.mLockView.setVisibility(View.VISIBLE);
        } else {
            holder.mLockView.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks do nothing and the selection never moves; a click
                // on the already selected cell is also ignored.
                if (mListener != null) {
                    if (position == mLastPosition) {
                        return;
                    }
                    mListener.onItemClickListener(position, v);
                    mLastPosition = position;
                    // A full rebind is needed because both the old and the new selected cell
                    // change their state icon.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class CusViewHolder extends RecyclerView.ViewHolder {

        NetImageView mImgView;
        ImageView mStateView;
        ImageView mLockView;

        public CusViewHolder(View itemView) {
            super(itemView);
            mImgView = (NetImageView) itemView.findViewById(R.id.cus_skin_item_view_img);
            mStateView = (ImageView) itemView.findViewById(R.id.cus_skin_item_view_state);
            mLockView = (ImageView) itemView.findViewById(R.id.cus_skin_item_lock);
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position, View v);
    }
}
