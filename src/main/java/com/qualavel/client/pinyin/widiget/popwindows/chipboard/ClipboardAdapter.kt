/*
 * Binds each clipboard string to a row's text view and reports at most ten rows, however many
 * strings the adapter holds.
 */
package com.qualavel.client.pinyin.widiget.popwindows.chipboard

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brinotia.inputmethod.R

class ClipboardAdapter: BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_chipboard_data) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_chip_data, item)
    }

    override fun getItemCount(): Int {
        val base = super.getItemCount()
        // For example, fourteen stored strings still show as ten rows.
        return if (base > 10) 10 else base
    }
}
