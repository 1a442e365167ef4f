/*
 * Shows the pinyin being composed on the left and an optional cloud suggestion on the right, each
 * in a one-line, horizontally scrolling text view that is scrolled to its end after every update.
 * setComposStrTxt underlines either the range the core reports as selected or its correction
 * ranges. setCloudResult fills the right side after a 100 ms delay and turns the floating window's
 * touch handling on or off so the suggestion can be tapped. A tap saves the word with the core,
 * commits it through the input method and clears the suggestion. setImei must run before
 * setComposStrTxt, because that method reaches pinyinIME without a null check.
 */
package com.qualavel.client.pinyin;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.inputmethod.R;
import com.lib.pinyincore.Cloud;
import com.lib.pinyincore.JavaPinyinRange;
import com.lib.pinyincore.PinyinCore;
import com.qualavel.client.pinyin.utils.DrawableUtil;
import com.qualavel.client.pinyin.widiget.CustomUnderlineSpan;
import com.qualavel.client.pinyin.widiget.CustomsUnderlineSpan;

import common.support.base.BaseApp;
import common.support.utils.CountUtil;

import java.util.HashMap;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatSupportable;

public class ComposingView extends RelativeLayout implements View.OnClickListener, SkinCompatSupportable {
    private PinyinIME pinyinIME;
    private LinearLayout composingViewLeftLayout;
    private TextView leftPinyin;
    private CustomUnderlineSpan lineSpan;
    private CustomsUnderlineSpan sLineSpan;
    /**
     * Raw composing string from the last setComposStrTxt call; reset sets it to "".
     */
    private String composStrTxt;

    private LinearLayout composingViewRightLayout;
    private LinearLayout rightPinyin;
    private TextView rightCloud;
    private ImageView yunTag;
    /**
     * The whole Cloud is kept so a tap can save its py and hz, while cloudTxt holds only the
     * displayed text, converted to traditional characters when that setting is on.
     */
    private Cloud cloudData;
    private String cloudTxt;

    public ComposingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // loadData must run first: applySkin writes colors into the views it finds and creates the
        // underline spans that setSpanComposStr needs.
        loadData();
        applySkin();
    }

    private void loadData() {
        View composingView = LayoutInflater.from(getContext()).inflate(R.layout.layout_composingview, this);

        composingViewLeftLayout = (LinearLayout) composingView.findViewById(R.id.composingViewLeftLayout);
        leftPinyin = (TextView) composingView.findViewById(R.id.tv_left_pinyin);
        // A movement method plus horizontal scrolling keeps long pinyin on one line and lets
        // scrollTo move it.
        leftPinyin.setMovementMethod(ScrollingMovementMethod.getInstance());
        leftPinyin.setHorizontalScrollBarEnabled(false);
        leftPinyin.setHorizontallyScrolling(true);


        composingViewRightLayout = (LinearLayout) composingView.findViewById(R.id.composingViewRightLayout);
        rightPinyin = (LinearLayout) composingView.findViewById(R.id.right_pinyin);
        rightCloud = (TextView) composingView.findViewById(R.id.tv_right_cloud);
        rightCloud.setMovementMethod(ScrollingMovementMethod.getInstance());
        rightCloud.setHorizontalScrollBarEnabled(false);
        rightCloud.setHorizontallyScrolling(true);
        rightCloud.setOnClickListener(this);

        yunTag = (ImageView) findViewById(R.id.icYun);

        yunTag.setImageTintList(DrawableUtil.getColorSelector(
                SkinCompatResources.getColor(getContext(), R.color.skin_composing_right_text_color),
                SkinCompatResources.getColor(getContext(), R.color.skin_composing_right_select_text_color)));
    }

    public String getComposStrTxt() {
        return composStrTxt;
    }

    public void setImei(PinyinIME ime) {
        pinyinIME = ime;
    }

    public void setComposStrTxt(String composStr) {
        this.composStrTxt = composStr;
        setSpanComposStr();
        // The scroll is posted because the new text's layout is not ready yet. The offset is line
        // width plus paddings minus view width, so width 300, padding 10 and 10, and view 200 give
        // a scroll of 120, bringing the end into view. Text that fits gives a negative offset,
        // clamped to 0.
        leftPinyin.post(() -> {
            int width = 0;
            if (leftPinyin.getLayout() != null) {
                width = (int) leftPinyin.getLayout().getLineWidth(0);
            }
            int offset = width + leftPinyin.getPaddingLeft() + leftPinyin.getPaddingRight() - leftPinyin.getMeasuredWidth();
            leftPinyin.scrollTo(Math.max(0, offset), 0);
        });

        // If the window still accepts touches but no suggestion is visible, touches are switched
        // off again; update applies the change.
        if (pinyinIME.mFloatingWindow.isTouchable() && composingViewRightLayout.getVisibility() != VISIBLE) {
            pinyinIME.mFloatingWindow.setTouchable(false);
            pinyinIME.mFloatingWindow.update();
        }
    }

    /**
     * A selected range takes precedence over correction ranges; with neither, the text is set
     * without spans.
     */
    private void setSpanComposStr() {
        JavaPinyinRange[] errorPinyinRanges = PinyinCore.CoreGetCorrectRangeArr();
        JavaPinyinRange javaPinyinRange = PinyinCore.CoreGetSelectedPinyinRange();
        if (javaPinyinRange != null && javaPinyinRange.m_length > 0) {
            // m_length is overwritten in place with the exclusive end, so begin 2, length 3
            // becomes end 5. The span's own end is left unclamped, but the setSpan end is capped
            // at the text length.
            javaPinyinRange.m_length = javaPinyinRange.m_beginPos + javaPinyinRange.m_length;
            SpannableStringBuilder spannableStr = new SpannableStringBuilder(composStrTxt);
            sLineSpan.setStartEnd(javaPinyinRange.m_beginPos, javaPinyinRange.m_length);
            int end = javaPinyinRange.m_length > spannableStr.length() ? spannableStr.length() : javaPinyinRange.m_length;
            spannableStr.setSpan(sLineSpan, javaPinyinRange.m_beginPos, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            leftPinyin.setText(spannableStr);
        } else if (errorPinyinRanges != null && errorPinyinRanges.length > 0) {
            SpannableStringBuilder spannableStr = new SpannableStringBuilder(composStrTxt);
            // Correction ranges become parallel start and end arrays, so begin 1, length 2 gives
            // start 1, end 3. One span carrying all the ranges is then attached over the whole
            // text.
            int[] starts = new int[errorPinyinRanges.length];
            int[] ends = new int[errorPinyinRanges.length];
            for (int i = 0; i < errorPinyinRanges.length; i++) {
                starts[i] = errorPinyinRanges[i].m_beginPos;
                ends[i] = errorPinyinRanges[i].m_beginPos + errorPinyinRanges[i].m_length;
            }
            lineSpan.setStarts(starts);
            lineSpan.setEnds(ends);
            spannableStr.setSpan(lineSpan, 0, composStrTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            leftPinyin.setText(spannableStr);
        } else {
            leftPinyin.setText(composStrTxt);
        }
    }

    /**
     * 显示云服务结果
     */
    public void setCloudResult(Cloud cloud) {
        cloudData = cloud;
        // A null cloud leaves cloudTxt empty, which makes the delayed task hide the right side.
        if (cloud == null) {
            cloudTxt = "";
        } else {
            cloudTxt = cloud.hz;
            // 当词库有繁体的时候，由于云返回的是简体,所以要转换
            boolean traditionalOn = Settings.getSetting("complexit_confs_change_key");
            if (traditionalOn) {
                cloudTxt = PinyinCore.CoreConvertSimpToTrad(cloudTxt);
            }
        }

        // The task reads the cloudTxt field when it runs, not its value at call time, so a later
        // call within 100 ms changes the text shown. The cloud used for the icon is still the one
        // captured here.
        composingViewRightLayout.postDelayed(() -> {
            try {
                // With no text, the window stops taking touches and the right side is hidden;
                // otherwise touches are enabled so rightCloud can be tapped.
                if (TextUtils.isEmpty(cloudTxt)) {
                    pinyinIME.mFloatingWindow.setTouchable(false);
                    pinyinIME.mFloatingWindow.update();
                    composingViewRightLayout.setVisibility(GONE);
                    rightCloud.setText("");
                } else {
                    pinyinIME.mFloatingWindow.setTouchable(true);
                    pinyinIME.mFloatingWindow.update();
                    composingViewRightLayout.setVisibility(VISIBLE);
                    rightCloud.setText(cloudTxt);
                    //自动滚动到最后
                    rightCloud.post(() -> {
                        int width = 0;
                        if (rightCloud.getLayout() != null) {
                            width = (int) rightCloud.getLayout().getLineWidth(0);
                        }
                        int offset = width + rightCloud.getPaddingLeft() + rightCloud
                                .getPaddingRight() - rightCloud.getMeasuredWidth();
                        rightCloud.scrollTo(Math.max(0, offset), 0);
                    });
                    // With a null cloud but non-empty text, the default icon is used. tp 0 and tp
                    // 1 each pick an icon, and any other value leaves the previous icon in place.
                    if (cloud == null) {
                        yunTag.setImageResource(R.mipmap.ic_yun);
                        return;
                    }
                    if (cloud.tp == 0) {
                        yunTag.setImageResource(R.mipmap.ic_yun);
                    } else if (cloud.tp == 1) {
                        yunTag.setImageResource(R.mipmap.gongyonghuishou);
                    }
                }
            } catch (Exception e) {
            }


        }, 100);
    }

    public String getCloudResult() {
        return cloudTxt;
    }

    public LinearLayout getComposingViewLeftLayout() {
        return composingViewLeftLayout;
    }

    public LinearLayout getComposingViewRightLayout() {
        return composingViewRightLayout;
    }

    /**
     * First drops touch handling if no suggestion is visible. If a suggestion is held while the
     * window is showing, it asks the timer to show the window again. Then it clears all composing
     * and cloud state and hides the right side; failures in the window calls are ignored.
     */
    public void reset() {
        try {
            if (pinyinIME.mFloatingWindow.isTouchable() && composingViewRightLayout.getVisibility() != VISIBLE) {
                pinyinIME.mFloatingWindow.setTouchable(false);
                pinyinIME.mFloatingWindow.update();
            }
            if (!TextUtils.isEmpty(cloudTxt) && pinyinIME.mFloatingWindow.isShowing()) {
                cloudTxt = null;
                pinyinIME.mFloatingWindowTimer.postShowFloatingWindow();
            }
        } catch (Exception ignored) {
        }

        composStrTxt = "";
        cloudTxt = null;
        cloudData = null;

        composingViewRightLayout.setVisibility(GONE);
    }

    @Override
    public void applySkin() {
        // New span objects are made per skin so the underline follows the current color. Text
        // already shown keeps its old spans until the next setComposStrTxt.
        lineSpan = new CustomUnderlineSpan(SkinCompatResources.getColor(getContext(), R.color.skin_text_color_balloon));
        sLineSpan = new CustomsUnderlineSpan(SkinCompatResources.getColor(getContext(), R.color.skin_text_color_balloon));
        leftPinyin.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_composing_left_bg_color));
        rightPinyin.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_composing_right_bg_color));

        leftPinyin.setTextColor(DrawableUtil.getColorSelector(
                SkinCompatResources.getColor(getContext(), R.color.skin_composing_left_text_color),
                SkinCompatResources.getColor(getContext(), R.color.skin_composing_left_select_text_color)));

        rightCloud.setTextColor(DrawableUtil.getColorSelector(
                SkinCompatResources.getColor(getContext(), R.color.skin_composing_right_text_color),
                SkinCompatResources.getColor(getContext(), R.color.skin_composing_right_select_text_color)));

        yunTag.setImageTintList(DrawableUtil.getColorSelector(
                SkinCompatResources.getColor(getContext(), R.color.skin_composing_right_text_color),
                SkinCompatResources.getColor(getContext(), R.color.skin_composing_right_select_text_color)));
    }

    @Override
    public void onClick(View view) {
        // Only rightCloud registers this listener; empty cloudTxt, or no input method yet, means
        // the tap does nothing.
        if (pinyinIME != null && !TextUtils.isEmpty(cloudTxt)) {
            pinyinIME.mFloatingWindow.setTouchable(false);
            pinyinIME.mFloatingWindow.update();
            // The word is saved only when full cloud data exists, since py is needed alongside hz.
            if (cloudData != null)
                PinyinCore.CoreSaveUserWord(cloudData.py, cloudData.hz);
            // onItemClick resets this view and setCloudResult clears cloudTxt, so keep the
            // committed length first
            int typingCount = cloudTxt.length();
            pinyinIME.onItemClick(0, cloudTxt, 99, -1);
            // Clearing through setCloudResult hides the right side and disables touches after the
            // same 100 ms delay.
            setCloudResult(null);
            HashMap<String, String> m = new HashMap<>();
            // The committed length goes into the event map as a string.
            m.put("typingCount", typingCount + "");
            CountUtil.doClick(BaseApp.getContext(), 9, 442, m);
        }
    }
}
