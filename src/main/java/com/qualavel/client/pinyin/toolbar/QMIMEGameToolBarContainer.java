/*
 * A bar of three image buttons. initControl finds the buttons, makes this view their click
 * listener and sets the skin background; onClick then routes each click by view id. The
 * ChoiceNotifier and the service come from setters and may be null, and each click skips its call
 * while its target is missing. applySkin runs initConfig again, so the background follows skin
 * changes.
 */
package com.qualavel.client.pinyin.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brinotia.inputmethod.R;
import com.qualavel.client.pinyin.ChoiceNotifier;
import com.qualavel.client.pinyin.PinyinIME;

import common.support.utils.CountUtil;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatSupportable;

/**
 * The slim toolbar of the game keyboard: settings, collected emotions and close. Settings and
 * emotions go to the ChoiceNotifier like the full toolbar's buttons; close hides the keyboard or
 * its open pop-up.
 */
public class QMIMEGameToolBarContainer extends LinearLayout implements View.OnClickListener, SkinCompatSupportable {
    private ImageView ivSetting;
    private ImageView ivCollectEmotion;
    private PinyinIME methodService;
    private ChoiceNotifier choiceNotifier;

    public QMIMEGameToolBarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Binds the views; runs after inflation, before the setters that use them. */
    public void initControl(PinyinIME service) {
        methodService = service;
        ivSetting = findViewById(R.id.ivGameSetting);
        ivCollectEmotion = findViewById(R.id.ivGameCollectEmotion);
        ivSetting.setOnClickListener(this);
        ivCollectEmotion.setOnClickListener(this);
        findViewById(R.id.ivGameClose).setOnClickListener(this);
        // The background is set here as well as in applySkin, so the bar is skinned from its first
        // layout.
        initConfig();
    }

    /**
     * Replaces the service passed to initControl, which changes where later close clicks go.
     */
    public void setInputMethodService(PinyinIME service) {
        methodService = service;
    }

    public void setClickLisenter(ChoiceNotifier notifier) {
        choiceNotifier = notifier;
    }

    /** Takes the toolbar background of the current skin. */
    public void initConfig() {
        setBackground(SkinCompatResources.getDrawable(getContext(), R.drawable.skin_input_tool_bar_bg));
    }

    public void setSettingIconStatus(boolean selected) {
        // Before initControl the button is null, so the call is dropped and the state is not
        // remembered.
        if (ivSetting != null) {
            ivSetting.setSelected(selected);
        }
    }

    public void setCollectEmotionStatus(boolean selected) {
        if (ivCollectEmotion != null) {
            ivCollectEmotion.setSelected(selected);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivGameSetting) {
            if (choiceNotifier != null) {
                choiceNotifier.onKBSetting();
            }
            // The count event is recorded even when no notifier is set.
            CountUtil.doClick(getContext(), 9, 49);
        } else if (id == R.id.ivGameCollectEmotion) {
            if (choiceNotifier != null) {
                choiceNotifier.onKBEmotion();
            }
        } else if (id == R.id.ivGameClose) {
            // Without a service, close does nothing.
            if (methodService != null) {
                methodService.dismissPopOrHidenSelf();
            }
        }
    }

    @Override
    public void applySkin() {
        initConfig();
    }
}
