/*
 * Shows a keyboard popup for choosing the input text size on a slider from 18 to 26. Construction
 * reads the saved size, previews it on a sample TextView, colors the slider from the skin and
 * subscribes to EventBus, and the dismiss listener unsubscribes. Releasing the thumb updates the
 * preview and logs a count. Only the close button saves the value and asks the IME's candidate
 * container to refresh. Hiding the keyboard dismisses the popup without saving.
 */
package com.qualavel.client.pinyin.widiget.popwindows

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import com.brinotia.inputmethod.R
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.qualavel.client.pinyin.PinyinIME

import common.support.base.BaseApp
import common.support.model.event.OnSoftVisibleEvent
import common.support.utils.CountUtil
import common.support.utils.SPUtils
import common.support.widget.KeyboardWindow

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import skin.support.content.res.SkinCompatResources

class TextSizeSettingPopWindow(private val context: Context, width: Int, height: Int) :
    KeyboardWindow() {

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_textsize_setting, null)
        this.width = width
        this.height = height
        initView()
        EventBus.getDefault().register(this);
        setOnDismissListener { EventBus.getDefault().unregister(this); }
    }

    private fun initView() {
        // Defaults to 22f when nothing is stored, and the cast assumes the key was written as a
        // Float, as the close handler does.
        val sp = (SPUtils.get(
            context,
            "wait_input_text_size_value",
            22f
        ) as Float)
        contentView.findViewById<TextView>(R.id.tv_input_text).textSize = sp
        contentView.findViewById<RangeSeekBar>(R.id.sb_text_size).setRange(18f, 26f)
        contentView.findViewById<RangeSeekBar>(R.id.sb_text_size).setProgress(sp)
        contentView.findViewById<RangeSeekBar>(R.id.sb_text_size)
            .setOnRangeChangedListener(object : OnRangeChangedListener {
                // Values reported while dragging are ignored, and the preview changes only on
                // release below.
                override fun onRangeChanged(
                    view: RangeSeekBar?,
                    leftValue: Float,
                    rightValue: Float,
                    isFromUser: Boolean
                ) {

                }

                override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

                }

                override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                    // Only the left thumb is read because the slider holds one value, and a null
                    // view falls back to 22.
                    val size = view?.leftSeekBar?.progress ?: 22f
                    contentView.findViewById<TextView>(R.id.tv_input_text).textSize = size
                    CountUtil.doCount(BaseApp.getContext(), 42, 371, HashMap<String, String>().apply {
                        // Maps the size to a step index: 18 gives 0.0, 22 gives 2.0 and 26 gives
                        // 4.0.
                        put("size", ((size - 18) / 2).toString())
                    })
                }

            })
        contentView.findViewById<ImageView>(R.id.iv_close_pop).setOnClickListener {
            CountUtil.doClick(BaseApp.getContext(), 58, 370)
            // This is the only place in the class where the size is saved, so the keyboard-hide
            // dismissal discards any slider change.
            SPUtils.put(
                context,
                "wait_input_text_size_value",
                contentView.findViewById<RangeSeekBar>(R.id.sb_text_size)
                    ?.leftSeekBar?.progress ?: 22f
            )
            (context as? PinyinIME)?.candidateContainerV2?.refreshSettingConfig()
            dismiss()
        }
        // The progress line, indicator, untouched track and step marks all take the same skin
        // color, read once at construction.
        contentView.findViewById<RangeSeekBar>(R.id.sb_text_size)
            .setProgressColor(
                SkinCompatResources.getColor(
                    context,
                    R.color.sk_font_content_prog_line_color
                )
            )
        contentView.findViewById<RangeSeekBar>(R.id.sb_text_size).leftSeekBar
            .setIndicatorBackgroundColor(
                SkinCompatResources.getColor(
                    context,
                    R.color.sk_font_content_prog_line_color
                )
            )
        contentView.findViewById<RangeSeekBar>(R.id.sb_text_size)
            .setProgressDefaultColor(
                SkinCompatResources.getColor(
                    context,
                    R.color.sk_font_content_prog_line_color
                )
            )
        contentView.findViewById<RangeSeekBar>(R.id.sb_text_size)
            .setStepsColor(
                SkinCompatResources.getColor(
                    context,
                    R.color.sk_font_content_prog_line_color
                )
            )

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSoftVisible(event: OnSoftVisibleEvent) {
        if (!event.isShow) {
            if (isShowing) {
                dismiss()
                // The count is recorded only when the hide event actually closes a visible popup.
                CountUtil.doCount(BaseApp.getContext(), 42, 372)
            }
        }
    }
}
