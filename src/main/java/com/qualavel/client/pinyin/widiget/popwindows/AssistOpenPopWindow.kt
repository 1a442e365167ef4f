/*
 * Shows a popup that steers the user to the system accessibility settings. Construction inflates
 * the layout, sizes the window, wires the buttons and subscribes the instance to EventBus. The
 * dismiss listener removes that subscription, so each shown instance registers and unregisters
 * once. The settings button records a click, runs toSetAccessibility and dismisses, and the other
 * button stores an opt-out value and dismisses. While the popup is shown, onSoftVisible closes it
 * when the keyboard reports it is hidden.
 */
package com.qualavel.client.pinyin.widiget.popwindows

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import com.brinotia.inputmethod.R
import com.qualavel.client.pinyin.utils.InputPermissionUtils

import common.ConvertApp
import common.support.base.BasePopupWindow
import common.support.model.event.OnSoftVisibleEvent
import common.support.route.ARouterManager
import common.support.utils.CountUtil
import common.support.utils.SPUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import skin.support.content.res.SkinCompatResources

class AssistOpenPopWindow(private val context: Context, width: Int, height: Int) :
    BasePopupWindow(context) {

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_assist_open, null)
        setBackgroundDrawable(null)
        this.width = width
        this.height = height
        this.setBackgroundDrawable(null)
        this.isOutsideTouchable = true
        this.isTouchable = true
        // Returning false lets every touch continue to the popup's normal dispatch instead of
        // being consumed here.
        this.setTouchInterceptor { _, _ -> false }
        initView()
        EventBus.getDefault().register(this);
        setOnDismissListener { EventBus.getDefault().unregister(this); }
    }

    private fun initView() {
        contentView.findViewById<ImageView>(R.id.iv_close_pop).setOnClickListener { dismiss() }
        // The fast-app variant restyles the settings button and swaps the hint image before the
        // click handlers are attached.
        if (ConvertApp.isFastApp()) {
            contentView.findViewById<TextView>(R.id.iv_open_setting)
                .setTextColor(ContextCompat.getColor(context, R.color.white))
            contentView.findViewById<TextView>(R.id.iv_open_setting)
                .setBackground(
                    SkinCompatResources.getDrawable(
                        context,
                        R.drawable.shape_able_btn_bg_fast
                    )
                )
            contentView.findViewById<ImageView>(R.id.iv_open_hint)
                    .setImageDrawable(SkinCompatResources.getDrawable(context, R.mipmap.ic_yindaofuceng))
        }

        contentView.findViewById<TextView>(R.id.iv_open_setting).setOnClickListener {
            CountUtil.doClick(context, 9, 194)
            toSetAccessibility()
            dismiss()
        }
        contentView.findViewById<TextView>(R.id.tv_no_more_hint).setOnClickListener {
            CountUtil.doClick(context, 9, 195)
            // Stores -1L under this key as the value recorded when the user opts out of the hint.
            SPUtils.put(context, "expression_help_setting_open_hint", -1L)
            dismiss()
        }
        CountUtil.doShow(context, 9, 191)
    }

    private fun toSetAccessibility() {
        try {
            // If the permission is already open, nothing is launched and the caller still
            // dismisses the popup.
            if (InputPermissionUtils.checkOpenPermission(context)) {
                return
            }
            // FLAG_ACTIVITY_NEW_TASK is needed because the context here is not required to be an
            // Activity.
            val settingsIntent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(settingsIntent)
            // Above API 23 the hint activity starts right after the settings screen. On 23 and
            // lower it is posted to the content view 500 ms later, so it starts after the settings
            // launch rather than with it.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                ARouterManager.gotoAssistOpenHintActivity(context)
            } else {
                contentView.postDelayed({
                    ARouterManager.gotoAssistOpenHintActivity(context)
                }, 500)
            }
        } catch (e: Exception) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSoftVisible(event: OnSoftVisibleEvent) {
        if (!event.isShow) {
            if (isShowing) {
                dismiss()
            }
        }
    }
}
