/*
 * Shows emotion images from a list of EmotionBean items. setNewData replaces the inherited mDatas
 * list and refreshes the view. The base adapter gets each row holder from setViewHolder, and
 * bindView loads the bean's URL into that holder's image view, which has rounded corners. No click
 * handling is attached, because bindEvent is empty.
 */
package com.fennetec.adapter;

import android.content.Context;
import android.graphics.Outline;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.fennetec.R;
import com.fennetec.modle.bean.EmotionBean;

import common.support.base.adapter.MsBaseRecycleAdapter;
import common.support.thrid.img.widget.NetImageView;
import common.support.utils.DisplayUtil;

import java.util.List;

/**
 * @desc : 表情分组列表
 */
public class AlbumExpressionAdapter extends MsBaseRecycleAdapter {
    private Context _context;

    public AlbumExpressionAdapter(Context context, int itemLayoutRes) {
        super(context, itemLayoutRes);
        this._context = context;
    }

    /**
     * This replaces the contents rather than appending: mDatas is cleared first, so the given list
     * becomes the whole data set.
     */
    public void setNewData(List<EmotionBean> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public BaseHolder setViewHolder(View convertView, int viewType) {
        return new EmotionAlbumItemViewHolder(convertView);
    }

    @Override
    public void bindView(RecyclerView.ViewHolder holder, final int position, Object item) {
        // The adapter extends the base class raw, so items arrive as Object and must be cast; any
        // item that is not an EmotionBean throws ClassCastException.
        EmotionBean bean = (EmotionBean) item;
        EmotionAlbumItemViewHolder emotionItemViewHolder = (EmotionAlbumItemViewHolder) holder;
        emotionItemViewHolder.expressionImg.display(bean.getUrl());
    }

    @Override
    public void bindEvent(final RecyclerView.ViewHolder holder, final int position, Object item) {
    }

    class EmotionAlbumItemViewHolder extends BaseHolder {
        NetImageView expressionImg;

        public EmotionAlbumItemViewHolder(View itemView) {
            super(itemView);
            expressionImg = (NetImageView) itemView.findViewById(R.id.expressionImg);
            // The outline is worked out from the view's current width and height each time it is
            // asked for, so the 5dp corner radius still fits after a resize; setClipToOutline
            // below is what applies it to the drawn image.
            expressionImg.setOutlineProvider(new ViewOutlineProvider() {
                @Override public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtil.dip2px(5f));
                }
            });
            expressionImg.setClipToOutline(true);//设置是否裁剪轮廓外的内容，为true则按照轮廓裁剪
        }
    }
}
