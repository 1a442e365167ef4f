/*
 * Binds each HelperData to a row that BaseQuickAdapter inflates from account_item_helper, writing
 * only the item's title into tvHelperTitle.
 */
package com.account.adapter;

import com.account.R;
import com.account.modle.HelperData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Sections of the help page: one row per section title.
 */
public class HelperAdapter extends BaseQuickAdapter<HelperData, BaseViewHolder> {

    public HelperAdapter() {
        super(R.layout.account_item_helper);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelperData item) {
        helper.setText(R.id.tvHelperTitle, item.title);
    }
}
