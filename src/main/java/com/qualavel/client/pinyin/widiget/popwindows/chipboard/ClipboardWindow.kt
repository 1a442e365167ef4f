/*
 * Shows a popup listing saved clipboard texts, filled from the preferences list when the window is
 * built. It registers with ClipboardCacheManager under id 2, so each new clip arrives on the main
 * thread and goes to the top of the list, which is capped at ten. Tapping a row commits its text
 * to the IME's input connection. Swipe-deleting one row or confirming delete-all writes the
 * remaining rows back through updateCache. The window also listens on EventBus and closes when the
 * soft keyboard hides; dismissing it drops both registrations.
 */
package com.qualavel.client.pinyin.widiget.popwindows.chipboard

import android.content.Context
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.brinotia.inputmethod.R
import com.qualavel.client.pinyin.Environment
import com.qualavel.client.pinyin.PinyinIME
import com.qualavel.client.pinyin.widiget.popwindows.chipboard.ClipboardCacheManager.OnClipboardChangeListener
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import common.support.model.event.OnSoftVisibleEvent
import common.support.net.JsonUtil
import common.support.utils.CountUtil
import common.support.utils.SPUtils
import common.support.widget.KeyboardWindow
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import skin.support.content.res.SkinCompatResources

class ClipboardWindow constructor(
    private val context: Context,
    width: Int,
    height: Int
) : KeyboardWindow(), OnClipboardChangeListener {

    /**
     * Shared by the list, the swipe menu, the cache listener and the delete actions; its data is
     * what gets persisted after deletions.
     */
    private val adapter = ClipboardAdapter()

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_chipboard, null)
        setWidth(width)
        setHeight(height)
        initView()
        // Registering under the fixed id 2 replaces any listener already stored under that id.
        ClipboardCacheManager.addOnChipboardChangeListener(2, this)
        setOnDismissListener {
            ClipboardCacheManager.removeOnChipboardChangeListener(2)
            EventBus.getDefault().unregister(this@ClipboardWindow)
        }
        EventBus.getDefault().register(this@ClipboardWindow)
    }

    private fun initView() {
        contentView.findViewById<LinearLayout>(R.id.ll_chip_tools).apply {
            // The tool bar takes the same height as the candidate bar.
            layoutParams.height = Environment.getInstance().heightForCandidates
        }
        contentView.findViewById<ImageView>(R.id.iv_delete_all).setOnClickListener {
            CountUtil.doClick(context, 57, 204)
            // Delete-all only shows a confirmation overlay. Tapping the overlay hides it, and only
            // tv_confirm clears the list.
            contentView.findViewById<FrameLayout>(R.id.fl_delete_pop).visibility = View.VISIBLE
        }
        contentView.findViewById<ImageView>(R.id.iv_close_pop).setOnClickListener {
            CountUtil.doClick(context, 57, 205)
            dismiss()
        }
        contentView.findViewById<FrameLayout>(R.id.fl_delete_pop).setOnClickListener {
            CountUtil.doClick(context, 57, 206)
            contentView.findViewById<FrameLayout>(R.id.fl_delete_pop).visibility = View.GONE
        }
        contentView.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            CountUtil.doClick(context, 57, 207)
            contentView.findViewById<FrameLayout>(R.id.fl_delete_pop).visibility = View.GONE
            deleteAllChipData()
        }
        contentView.findViewById<SwipeRecyclerView>(R.id.rv_chip_items).setSwipeMenuCreator(
            SwipeMenuCreator { _, swipeRightMenu, _ ->
                if (adapter.headerLayoutCount > 0) {
                    return@SwipeMenuCreator
                }
                swipeRightMenu
                    .addMenuItem(SwipeMenuItem(context)
                        .setWidth(SizeUtils.dp2px(70f))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setText("删除")
                        .setTextSize(16)
                        .setTextColor(SkinCompatResources.getColor(context,
                            R.color.sk_copy_cut_content_item_delete_txt_color))
                        .setBackgroundColor(SkinCompatResources.getColor(context,
                            R.color.sk_copy_cut_content_item_delete_bg_color))
                    )
            })
        contentView.findViewById<SwipeRecyclerView>(R.id.rv_chip_items).setOnItemMenuClickListener { swipeMenuBridge, position ->
            swipeMenuBridge.closeMenu()
            adapter.remove(position)
            refreshEmptyShow()
            val cacheList: MutableList<String> = adapter.data

            // updateCache renumbers the manager's keys from this list, so new clips continue after
            // the remaining rows.
            ClipboardCacheManager.updateCache(cacheList)
        }
        adapter.bindToRecyclerView(contentView.findViewById(R.id.rv_chip_items))
        adapter.setOnItemClickListener { _, _, position ->
            CountUtil.doClick(context, 57, 208)
            pasteChipData(adapter.getItem(position))
        }
        contentView.backgroundTintMode = PorterDuff.Mode.SRC_OVER
        contentView.background =
            SkinCompatResources.getDrawable(context, R.drawable.sk_pop_window_bg)
        contentView.backgroundTintList = SkinCompatResources.getColorStateList(
            context, R.color.skin_input_method_pop_bg_tint_color
        )
        setCacheData()
    }

    /**
     * Returning true stops the manager from offering the text to listeners registered with higher
     * ids.
     */
    override fun onChipboardDataListener(data: String): Boolean {
        if (!TextUtils.isEmpty(data)) {
            adapter.addData(0, data)
            // With ten rows already shown, the new one makes eleven, and removing position 10
            // drops the oldest.
            if (adapter.data.size > 10) adapter.remove(10)
            refreshEmptyShow()
            contentView.findViewById<SwipeRecyclerView>(R.id.rv_chip_items).scrollToPosition(0)
        }

        return true
    }

    private fun pasteChipData(item: String?) {
        (context as? PinyinIME)?.wrapperInputConnection?.commitText(item ?: "", 1)
    }


    /**
     * Reads the same preferences key that ClipboardCacheManager writes, newest entry first.
     */
    private fun setCacheData() {
        try {
            val cacheData = SPUtils.get(context, "chipboard_cache", "").toString()
            if (TextUtils.isEmpty(cacheData)) {
                adapter.setNewData(null)
                refreshEmptyShow()
                return
            }
            val cacheList = JsonUtil.objectFromJson(cacheData, ArrayList::class.java)
            adapter.setNewData(cacheList.map { it.toString() })
            refreshEmptyShow()
        } catch (e : Exception) {
            // On a parse failure the stored value is cleared, while the adapter and the empty view
            // are left as they were.
            SPUtils.put(context, "chipboard_cache", "")
        }

    }


    private fun deleteAllChipData() {
        // Passing null leaves the adapter with an empty list, and that empty list is persisted
        // below, resetting the manager's counter to 0.
        adapter.setNewData(null)
        refreshEmptyShow()
        val cacheList: MutableList<String> = adapter.data

        ClipboardCacheManager.updateCache(cacheList)
    }

    private fun refreshEmptyShow() {
        contentView?.findViewById<View?>(R.id.ll_empty_rv)?.apply {
            // The empty-state view appears only when no rows remain.
            visibility = if (adapter.data.isEmpty()) View.VISIBLE else View.GONE
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSoftVisible(event: OnSoftVisibleEvent) {
        // Runs on the main thread; the window closes only when the keyboard hides while the popup
        // is showing.
        if (!event.isShow && isShowing) {
            dismiss()
        }
    }

}
