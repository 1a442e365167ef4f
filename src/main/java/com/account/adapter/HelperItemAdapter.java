package com.account.adapter;

import android.text.Html;

import com.account.R;
import com.account.modle.HelperData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Questions of one help section, each with its answer (the answers are HTML fragments).
 */
public class HelperItemAdapter extends BaseQuickAdapter<HelperData.Question, BaseViewHolder> {

    public HelperItemAdapter() {
        super(R.layout.account_item_helper_question);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelperData.Question item) {
        helper.setText(R.id.tvQuestion, item.question);
        helper.setText(R.id.tvAnswer, item.answer == null ? "" : Html.fromHtml(item.answer));
    }
}
