/*
 * Binds each ModeItem to a row of the settings mode grid. A row whose engineType is setting_coin
 * hides its icon and shows the account coin balance plus its money equivalent. Every other row
 * shows its icon and hides the coin views. After that split, every row gets the selected tick and
 * the new and hot badges, with fast-app drawables chosen when ConvertApp reports the fast app.
 */
package com.qualavel.client.pinyin.widiget.popwindows

import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brinotia.inputmethod.R
import com.qualavel.client.pinyin.inputmode.ModeItem

import common.ConvertApp
import common.support.base.BaseApp
import common.support.net.CoinHelper
import common.support.utils.NumberTypefaceHelper
import common.support.utils.UserUtils

class SettingModeAdapter(isGameKeyboard: Boolean, resId: Int) :
    BaseQuickAdapter<ModeItem, BaseViewHolder>(resId) {

    override fun convert(helper: BaseViewHolder, item: ModeItem) {
        helper.setText(R.id.modeName, item.modelName ?: "")
        if (item.engineType == "setting_coin") {
            val typeface = NumberTypefaceHelper.getTypeface(BaseApp.getContext());
            typeface?.let {
                helper.setTypeface(R.id.input_setting_coin, it)
                helper.setTypeface(R.id.input_setting_coin_rmb, it)
            }
            // Both branches set all three views because row holders are recycled, and INVISIBLE
            // keeps the icon's space so rows stay the same size.
            helper.getView<View>(R.id.iconModeIv).visibility = View.INVISIBLE
            helper.getView<View>(R.id.input_setting_coin_rmb).visibility = View.VISIBLE
            helper.getView<View>(R.id.input_setting_coin).visibility = View.VISIBLE

            val value = UserUtils.getAccountObject()
            if (value != null) {
                // An empty balance counts as 0. Any other value is parsed with toInt, so it must
                // hold a whole number.
                val coin = if (TextUtils.isEmpty(value.balance)) 0 else value.balance.toInt()
                helper.setText(R.id.input_setting_coin, "$coin")
                val coinConvertToMoney = CoinHelper.coinConvertToMoney(coin.toInt())
                // Amounts below 10 are shown as returned, while larger ones go through toInt
                // first, so 12.7 would show as 12 and 9.5 keeps its fraction.
                if (coinConvertToMoney < 10) {
                    helper.setText(R.id.input_setting_coin_rmb, "约${coinConvertToMoney}元")
                } else {
                    helper.setText(R.id.input_setting_coin_rmb, "约${coinConvertToMoney.toInt()}元")
                }
            }
        } else {
            helper.getView<View>(R.id.iconModeIv).visibility = View.VISIBLE
            helper.getView<View>(R.id.input_setting_coin_rmb).visibility = View.INVISIBLE
            helper.getView<View>(R.id.input_setting_coin).visibility = View.INVISIBLE

            helper.setImageResource(R.id.iconModeIv, item.iconRes)
        }
        val visibility =
            if (item.engineType == "setting_coin") View.INVISIBLE else View.VISIBLE
        helper.getView<View>(R.id.iconModeIv).visibility = visibility
        // The icon's selected state follows the item, alongside the tick shown below.
        helper.getView<View>(R.id.iconModeIv).isSelected = item.isSelected
        if (ConvertApp.isFastApp()) {
            helper.getView<ImageView>(R.id.ivSelectedStatus)
                .setImageResource(R.mipmap.fast_selected)
        } else {
            helper.getView<ImageView>(R.id.ivSelectedStatus).setImageResource(R.mipmap.selected)
        }

        helper.getView<View>(R.id.ivSelectedStatus).visibility =
            if (item.isSelected) View.VISIBLE else View.INVISIBLE

        if (ConvertApp.isFastApp()) {
            helper.getView<ImageView>(R.id.ivNewStatus).setImageResource(R.mipmap.fast_ic_new)
        } else {
            helper.getView<ImageView>(R.id.ivNewStatus).setImageResource(R.mipmap.ic_new)
        }

        // The badges use GONE so they take no space when off, unlike the INVISIBLE tick, which
        // keeps its slot.
        helper.getView<View>(R.id.ivNewStatus).visibility =
            if (item.isShowNewFlag) View.VISIBLE else View.GONE
        helper.getView<View>(R.id.ivHotStatus).visibility =
            if (item.isShowHotFlag) View.VISIBLE else View.GONE
    }

}
