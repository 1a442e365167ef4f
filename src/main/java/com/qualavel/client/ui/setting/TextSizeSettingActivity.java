/*
 * Lets the user choose the candidate text size with a single-thumb range slider and previews it
 * live. initViews loads the stored size first, so the preview and the thumb both start at the
 * saved value. The listener resizes only the preview while dragging, and on release it stores the
 * left thumb's value and sends a count event.
 */
package com.qualavel.client.ui.setting;

import android.widget.TextView;

import com.brinotia.inputmethod.R;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

import common.support.base.BaseActivity;
import common.support.base.BaseApp;
import common.support.utils.CountUtil;
import common.support.utils.SPUtils;

import java.util.HashMap;

/**
 * 候选字大小: a slider from 18 to 26 (the keyboard's text size pop-up has the same range) with a
 * preview line. The size is saved under "wait_input_text_size_value" when the thumb is released;
 * the candidate bar reads it the next time the keyboard opens.
 */
public class TextSizeSettingActivity extends BaseActivity {
    private TextView tvInputText;
    private RangeSeekBar sbTextSize;

    @Override
    public int getContentView() {
        return R.layout.activity_text_size_setting;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public boolean hasTitleBarLeftBtn() {
        return true;
    }

    @Override
    public void titleBarLeftClick() {
        finish();
    }

    @Override
    public boolean hasTitleBarRightBtn() {
        return false;
    }

    @Override
    public void titleBarRightClick() {
    }

    @Override
    public boolean needFullScreen() {
        return false;
    }

    @Override
    public void initViews() {
        tvInputText = findViewById(R.id.tv_input_text);
        sbTextSize = findViewById(R.id.sb_text_size);
        // The default of 22 is used when nothing is stored yet, and the cast assumes the stored
        // value is a Float, as written by onStopTrackingTouch.
        float size = (float) SPUtils.get(BaseApp.getContext(), "wait_input_text_size_value", 22f);
        tvInputText.setTextSize(size);
        // The range is set before the progress, so the stored size is placed inside 18..26.
        sbTextSize.setRange(18f, 26f);
        sbTextSize.setProgress(size);
        sbTextSize.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // This only changes the preview, while nothing is saved until the thumb is
                // released.
                tvInputText.setTextSize(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // The value is read from the left thumb, the only one this slider uses, rather
                // than from the last callback's value.
                float value = view.getLeftSeekBar().getProgress();
                SPUtils.put(BaseApp.getContext(), "wait_input_text_size_value", value);
                HashMap<String, String> map = new HashMap<>();
                // The size becomes a step index, so 22 gives (22 - 18) / 2 = 2.0 and is sent as
                // "2.0", while 18 gives "0.0".
                map.put("size", String.valueOf((value - 18) / 2));
                CountUtil.doCount(BaseApp.getContext(), 42, 371, map);
            }
        });
    }

    @Override
    public void initData() {
        setTitleText("候选字大小");
        setTitleTextColor(0xff000000);
    }
}
