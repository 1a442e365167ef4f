package com.qualavel.client.pinyin;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinotia.inputmethod.R;

import skin.support.content.res.SkinCompatResources;

/**
 * Shows a SoftKeyboard: one plain TextView per key, placed at the key's pixels, with the key's
 * label as text and content description. Touches on a key go to the SkbContainer.
 * mOffsetToSkbContainer is this view's offset inside the container.
 */
public class SoftKeyboardView extends ViewGroup {
    public int[] mOffsetToSkbContainer = new int[2];

    private SoftKeyboard mSoftKeyboard;
    private SkbContainer mContainer;
    private int mKeyType;

    public SoftKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoftKeyboard getSoftKeyboard() {
        return mSoftKeyboard;
    }

    /** Builds the key views of skb; keyType is the input mode, for the text sizes. */
    void setSoftKeyboard(SoftKeyboard skb, int keyType, SkbContainer container) {
        mSoftKeyboard = skb;
        mKeyType = keyType;
        mContainer = container;
        removeAllViews();
        for (SoftKey key : skb.getKeys()) {
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setIncludeFontPadding(false);
            view.setTag(key);
            view.setBackground(keyBackground(key.function));
            view.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skb_key_text_color));
            view.setOnTouchListener((v, event) -> mContainer.onKeyTouch((SoftKey) v.getTag(), v, event));
            addView(view);
        }
        setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skb_bg_color));
    }

    /**
     * Writes the labels: letters in upper case when asked, the enter and space keys with the
     * labels of the current state.
     */
    void updateLabels(boolean upperCase, String enterLabel, String spaceLabel) {
        Environment env = Environment.getInstance();
        for (int i = 0; i < getChildCount(); i++) {
            TextView view = (TextView) getChildAt(i);
            SoftKey key = (SoftKey) view.getTag();
            String label = key.label == null ? "" : key.label;
            if (key.keyCode == 66 && enterLabel != null) {
                label = enterLabel;
            } else if (key.keyCode == 62 && spaceLabel != null) {
                label = spaceLabel;
            } else if (upperCase && key.keyCode >= 29 && key.keyCode <= 54) {
                label = label.toUpperCase();
            }
            int size = key.function ? env.getFunctionKeyTextSize(mKeyType) : env.getNormalKeyTextSize(mKeyType);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            if (key.subLabel != null) {
                SpannableString text = new SpannableString(label + "\n" + key.subLabel);
                text.setSpan(new RelativeSizeSpan(0.55f), label.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                view.setText(text);
            } else {
                view.setText(label);
            }
            view.setContentDescription(key.subLabel != null ? label + " " + key.subLabel : label);
        }
    }

    private StateListDrawable keyBackground(boolean function) {
        float radius = getResources().getDisplayMetrics().density * 4;
        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadius(radius);
        normal.setColor(SkinCompatResources.getColor(getContext(), function ? R.color.skb_func_key_color : R.color.skb_key_color));
        GradientDrawable pressed = new GradientDrawable();
        pressed.setCornerRadius(radius);
        pressed.setColor(SkinCompatResources.getColor(getContext(), R.color.skb_key_pressed_color));
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        states.addState(new int[]{}, normal);
        return states;
    }

    /** Lets every key go (no key stays drawn pressed). */
    void clearPressed() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setPressed(false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (mSoftKeyboard != null) {
            mSoftKeyboard.layout(width, height);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            SoftKey key = (SoftKey) child.getTag();
            child.measure(MeasureSpec.makeMeasureSpec(key.mRight - key.mLeft, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(key.mBottom - key.mTop, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mOffsetToSkbContainer[0] = getLeft();
        mOffsetToSkbContainer[1] = getTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            SoftKey key = (SoftKey) child.getTag();
            child.layout(key.mLeft, key.mTop, key.mRight, key.mBottom);
        }
    }
}
