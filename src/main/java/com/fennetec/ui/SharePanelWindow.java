/*
 * Popup that previews one emotion and offers three share buttons plus a close button. The emotion
 * must be set through setEmotionBean before a share button does anything. A share posts a sticky
 * EmotionBeanShareEvent carrying the emotion and platform, opens the transparent share route and
 * then dismisses the panel.
 */
package com.fennetec.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fennetec.R;
import com.fennetec.modle.bean.EmotionBean;
import com.fennetec.modle.bean.EmotionBeanShareEvent;
import com.jk.lgxs.PlatformType;

import common.support.thrid.img.widget.NetImageView;
import common.support.utils.ConstantKeys;

import org.greenrobot.eventbus.EventBus;

/**
 * Panel over the keyboard's collection window that shares one emotion: it shows the emotion and
 * one button per platform; a button hands the emotion to the share activity and closes the panel.
 */
public class SharePanelWindow extends PopupWindow {
    private final NetImageView preview;
    private EmotionBean emotionBean;

    public SharePanelWindow(Context context, int width, int height) {
        // The layout is inflated without a parent, so the popup's size comes only from the width
        // and height passed here.
        super(LayoutInflater.from(context).inflate(R.layout.share_panel_window, null), width, height);
        setBackgroundDrawable(new ColorDrawable(0xfff4f4f4));
        // Together with the background set above, this lets a touch outside the panel dismiss it.
        setOutsideTouchable(true);
        View content = getContentView();
        preview = content.findViewById(R.id.share_panel_emotion);
        content.findViewById(R.id.share_panel_wechat).setOnClickListener(v -> share(PlatformType.WEIXIN));
        content.findViewById(R.id.share_panel_qq).setOnClickListener(v -> share(PlatformType.QQ));
        content.findViewById(R.id.share_panel_qzone).setOnClickListener(v -> share(PlatformType.QZONE));
        content.findViewById(R.id.share_panel_close).setOnClickListener(v -> dismiss());
    }

    public void setEmotionBean(EmotionBean emotionBean) {
        this.emotionBean = emotionBean;
        // Passing null clears the stored emotion but leaves the old preview image showing; share
        // then returns without doing anything.
        if (emotionBean != null) {
            preview.display(emotionBean.getUrl());
        }
    }

    private void share(PlatformType platform) {
        if (emotionBean == null) {
            return;
        }
        EmotionBeanShareEvent event = new EmotionBeanShareEvent();
        event.shareObject = emotionBean;
        event.shareMedia = platform;
        // The event is sticky, so the share activity started on the next line can still receive it
        // after it registers, even though it is posted before that activity exists.
        EventBus.getDefault().postSticky(event);
        // navigation() is called without a context, so the activity is started from outside any
        // activity task; that requires NEW_TASK.
        ARouter.getInstance().build(ConstantKeys.KEYBOARD_SHARE_TRANSPARENT)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();
        dismiss();
    }
}
