/*
 * Holds its own copy of the coin-flow rows and hands them to the list. setCoinDetailData replaces
 * the rows and addData appends a page, each with the matching change notice. Every bound row shows
 * the title, the time with the pattern HH:mm and the signed coin amount.
 */
package com.account.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.account.R;
import com.account.modle.CoinDetail;

import common.support.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lines of the wallet's coin flow: title, time of day and the coin change (+ earned, - spent).
 */
public class CoinDetailAdapter extends RecyclerView.Adapter<CoinDetailAdapter.Holder> {
    private final Context context;
    /**
     * Owned by the adapter; callers pass lists that are copied in, never kept.
     */
    private final List<CoinDetail> coinDetailData = new ArrayList<>();

    public CoinDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list leaves the adapter empty, and the whole list is redrawn.
     */
    public void setCoinDetailData(List<CoinDetail> list) {
        coinDetailData.clear();
        if (list != null) {
            coinDetailData.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * For example, with 20 rows held and a page of 10, the rows are inserted at positions 20 to
     * 29; a null page changes nothing and sends no notice.
     */
    public void addData(List<CoinDetail> list) {
        if (list != null) {
            int start = coinDetailData.size();
            coinDetailData.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    public void clear() {
        coinDetailData.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so edits made through it reach no notify call.
     */
    public List<CoinDetail> getCoinDetailData() {
        return coinDetailData;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.account_item_coin_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CoinDetail detail = coinDetailData.get(position);
        holder.tvTitle.setText(detail.title);
        holder.tvTime.setText(TimeUtils.formatDate(detail.createTime, "HH:mm"));
        // A plus sign is added for zero and positive values: 5 gives "+5", 0 gives "+0", while -3
        // keeps its own sign as "-3".
        holder.tvCoin.setText(detail.coin >= 0 ? "+" + detail.coin : String.valueOf(detail.coin));
    }

    @Override
    public int getItemCount() {
        return coinDetailData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvTime;
        final TextView tvCoin;

        Holder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvCoinTitle);
            tvTime = itemView.findViewById(R.id.tvCoinTime);
            tvCoin = itemView.findViewById(R.id.tvCoinNum);
        }
    }
}
