/*
 * Binds MessageDetail items to acount_msg_item_layout rows through MsgItemHolder, on top of
 * MsBaseRecycleAdapter, which holds the data list. Title, content and creation time are shown as
 * stored, and an unread mark shows only when status is 0.
 */
package com.account.ui.msgbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.R;
import com.account.modle.MessageDetail;

import common.support.base.adapter.MsBaseRecycleAdapter;

public class MsgAdapter extends MsBaseRecycleAdapter {
    public MsgAdapter(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public BaseHolder setViewHolder(View itemView, int viewType) {
        return new MsgItemHolder(itemView);
    }

    @Override
    public void bindView(RecyclerView.ViewHolder viewHolder, int viewType, Object holder) {
        MsgItemHolder holder1 = (MsgItemHolder) viewHolder;
        MessageDetail messageDetail = (MessageDetail) getDatas().get(viewType);
        holder1.tvMsgTitle.setText(messageDetail.title);
        holder1.tvMsgContent.setText(messageDetail.content);
        holder1.tvMsgCreateTime.setText(messageDetail.createTime);
        // Status 0 shows the flag; any other value hides it with GONE, so the row takes no space
        // for it.
        holder1.tvMsgFlag.setVisibility(messageDetail.status == 0 ? View.VISIBLE : View.GONE);

    }

    @Override
    public void bindEvent(RecyclerView.ViewHolder viewHolder, int viewType, Object holder) {

    }


    class MsgItemHolder extends BaseHolder {
        TextView tvMsgCreateTime;
        TextView tvMsgTitle;
        TextView tvMsgContent;
        /**
         * Looked up here but never written by bindView.
         */
        RelativeLayout relayJpBtn;
        TextView tvMsgFlag;

        public MsgItemHolder(View itemView) {
            super(itemView);
            tvMsgTitle = itemView.findViewById(R.id.tvMsgTitle);
            tvMsgCreateTime = itemView.findViewById(R.id.tvMsgCreateTime);
            tvMsgFlag = itemView.findViewById(R.id.tvMsgFlag);
            tvMsgContent = itemView.findViewById(R.id.tvMsgContent);
            relayJpBtn = itemView.findViewById(R.id.relayJpBtn);
        }
    }
}
