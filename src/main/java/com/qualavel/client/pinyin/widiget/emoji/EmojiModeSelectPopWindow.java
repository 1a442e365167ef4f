/*
 * Shows a popup with a close button and two emoji-mode buttons, emoji to text and text to emoji. A
 * mode click turns on the "setting_emoji" switch if it was off, saves the chosen mode through
 * Settings, records a click statistic, tells the listener and dismisses the popup. The window
 * stays subscribed to the default EventBus from construction until dismissal, so it closes itself
 * when the soft keyboard hides.
 */
package com.qualavel.client.pinyin.widiget.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.brinotia.inputmethod.R;
import com.qualavel.client.pinyin.Settings;
import com.qualavel.client.pinyin.widiget.popwindows.SettingPopupWindow;

import common.support.base.BaseApp;
import common.support.base.BasePopupWindow;
import common.support.model.event.OnSoftVisibleEvent;
import common.support.utils.CountUtil;
import common.support.utils.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EmojiModeSelectPopWindow extends BasePopupWindow implements View.OnClickListener {
    private SettingPopupWindow.OnEmojiModeSelectListener listener;
    private ImageView iv_close_pop;
    private ImageView emoji_to_text;
    private ImageView text_to_emoji;
    /**
     * Mode codes saved with Settings.settingEmojiMode and compared with Settings.getEmojiMode:
     * EMOJI_TO_TEXT is 1 and TEXT_TO_EMOJI is 2, and the listener receives the same values.
     */
    public static int EMOJI_TO_TEXT = 1;
    public static int TEXT_TO_EMOJI = 2;

    public EmojiModeSelectPopWindow(Context context, int width, int height, SettingPopupWindow.OnEmojiModeSelectListener listener) {
        this.listener = listener;
        setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        setBackgroundDrawable(null);
        setClippingEnabled(false);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_emojimode_select, null);
        iv_close_pop = contentView.findViewById(R.id.iv_close_pop);
        text_to_emoji = contentView.findViewById(R.id.text_to_emoji);
        emoji_to_text = contentView.findViewById(R.id.emoji_to_text);
        iv_close_pop.setOnClickListener(this);
        text_to_emoji.setOnClickListener(this);
        emoji_to_text.setOnClickListener(this);
        setContentView(contentView);

        setWidth(width);
        setHeight(height);
        // The matching unregister runs only from the dismiss listener below, so each instance
        // stays subscribed until dismiss() is called.
        EventBus.getDefault().register(this);

        setOnDismissListener(() -> EventBus.getDefault().unregister(this));
    }

    @Override
    public void onClick(View v) {
        // The close button takes no action here and falls through to the shared dismiss() at the
        // end, while any other view returns early and leaves the popup open.
        if (v.getId() == R.id.iv_close_pop) {
            // close button only dismisses
        } else if (v.getId() == R.id.emoji_to_text) {
            // The toast appears when the emoji switch was off, or when it was on with the other
            // mode saved. For example, with the switch on and mode already 1, no toast is shown,
            // yet the mode is saved again, the click is counted and the listener is still called.
            if (!Settings.getSetting("setting_emoji")) {
                Settings.setting("setting_emoji", true);
                ToastUtils.showToast(BaseApp.getContext(), "开启emoji转文字模式~");
            } else if (Settings.getEmojiMode() != EMOJI_TO_TEXT) {
                ToastUtils.showToast(BaseApp.getContext(), "开启emoji转文字模式~");
            }
            HashMap<String, String> map = new HashMap<>();
            // The statistic type is "1" for emoji to text and "0" for text to emoji.
            map.put("type", "1");
            CountUtil.doClick(BaseApp.getContext(), 50, 534, map);
            Settings.settingEmojiMode(EMOJI_TO_TEXT);

            if (listener != null) {
                listener.onEmojiModeSelect(EMOJI_TO_TEXT, true);
            }
        } else if (v.getId() == R.id.text_to_emoji) {
            if (!Settings.getSetting("setting_emoji")) {
                Settings.setting("setting_emoji", true);
                ToastUtils.showToast(BaseApp.getContext(), "开启文字转emoji模式~");
            } else if (Settings.getEmojiMode() != TEXT_TO_EMOJI) {
                ToastUtils.showToast(BaseApp.getContext(), "开启文字转emoji模式~");
            }

            HashMap<String, String> map = new HashMap<>();
            map.put("type", "0");
            CountUtil.doClick(BaseApp.getContext(), 50, 534, map);
            Settings.settingEmojiMode(TEXT_TO_EMOJI);
            if (listener != null) {
                listener.onEmojiModeSelect(TEXT_TO_EMOJI, true);
            }
        } else {
            return;
        }
        dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSoftVisible(OnSoftVisibleEvent e) {
        // Hiding the soft keyboard closes the popup, and isShowing avoids dismissing one that is
        // already gone.
        if (!e.isShow) {
            if (isShowing()) {
                dismiss();
            }
        }
    }
}
