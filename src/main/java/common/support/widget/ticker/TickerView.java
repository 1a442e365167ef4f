/*
 * setText moves the current text into oldText and then either starts a 0→1 animator or sets
 * progress to 1 at once. onDraw walks both strings from their last characters, aligned to the
 * right. At each position it either draws the new character still or slides the old and new
 * characters one line height apart, scaled by progress. onMeasure sizes the view to the wider of
 * the two strings, so neither is cut off during a roll.
 */
package common.support.widget.ticker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Text (an amount) whose characters roll like a counter when it changes: each changed character
 * slides out and the new one slides in, in the preferred direction. Text size and colour come from
 * android:textSize and android:textColor.
 */
public class TickerView extends View {
    /**
     * Milliseconds for one roll.
     */
    private static final long ANIMATION_DURATION = 500;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private String oldText = "";
    /**
     * 1 means no roll is in progress, and only the new text is drawn.
     */
    private float progress = 1f;
    private ScrollingDirection direction = ScrollingDirection.ANY;
    private ValueAnimator animator;

    public TickerView(Context context) {
        this(context, null);
    }

    public TickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.textSize, android.R.attr.textColor}, defStyleAttr, 0);
        // Indexes 0 and 1 follow the order of the attribute array above; the size defaults to 14
        // sp.
        paint.setTextSize(a.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics())));
        paint.setColor(a.getColor(1, 0xFF333333));
        a.recycle();
    }

    public void setPreferredScrollingDirection(ScrollingDirection direction) {
        this.direction = direction;
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        // The width depends on the typeface, so layout is run again.
        requestLayout();
        invalidate();
    }

    public void setText(String text, boolean animate) {
        if (text == null) {
            text = "";
        }
        if (animator != null) {
            // A roll that is cut short is dropped: oldText becomes the text that was rolling in,
            // and progress restarts from 0 or jumps to 1 below.
            animator.cancel();
        }
        oldText = this.text;
        this.text = text;
        requestLayout();
        // When the text is unchanged or no animation is asked for, progress jumps to 1 and the
        // text is simply redrawn.
        if (animate && !oldText.equals(text)) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(ANIMATION_DURATION);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(animation -> {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            progress = 1f;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Both strings are measured, so a shorter new text still leaves room for the outgoing
        // characters.
        int width = (int) Math.ceil(Math.max(paint.measureText(text), paint.measureText(oldText)))
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        // Centres the line box in the padded height; subtracting the negative ascent moves from
        // the top of the line down to the baseline.
        float baseline = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - lineHeight) / 2 - fm.ascent;
        // Characters are lined up from the right, like digits of a number.
        float right = getWidth() - getPaddingRight();
        // Where one string is shorter, its side is paired with "", so digits appear or vanish by
        // rolling; for old "99" and new "100", the third position rolls "" into "1".
        int length = Math.max(text.length(), oldText.length());
        canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), right, getHeight() - getPaddingBottom());
        for (int i = 1; i <= length; i++) {
            String now = i <= text.length() ? String.valueOf(text.charAt(text.length() - i)) : "";
            String before = i <= oldText.length() ? String.valueOf(oldText.charAt(oldText.length() - i)) : "";
            // While rolling, each slot takes the wider of its two characters, so both fit without
            // overlapping the next slot.
            float charWidth = Math.max(paint.measureText(now), progress < 1f ? paint.measureText(before) : 0);
            float x = right - charWidth;
            // Characters that did not change are drawn still, even mid-roll.
            if (progress >= 1f || now.equals(before)) {
                canvas.drawText(now, x, baseline, paint);
            } else {
                // DOWN: the old character leaves downwards and the new one comes from above.
                float sign = goesDown(now, before) ? 1 : -1;
                // With lineHeight 40, progress 0.5 and sign 1, the old character sits at
                // baseline+20 and the new one at baseline−20; at progress 1 the new one rests on
                // the baseline and the old one is clipped away 40 below.
                float shift = lineHeight * progress * sign;
                canvas.drawText(before, x, baseline + shift, paint);
                canvas.drawText(now, x, baseline + shift - lineHeight * sign, paint);
            }
            right = x;
        }
        canvas.restore();
    }

    private boolean goesDown(String now, String before) {
        // For ANY, one-character strings compare by char code, and "" sorts before any character:
        // old "7" to new "3" goes down, and a vanishing position (new "") goes down as well.
        switch (direction) {
            case DOWN:
                return true;
            case UP:
                return false;
            default:
                // ANY: a larger digit comes from below, a smaller one from above.
                return now.compareTo(before) < 0;
        }
    }

    public enum ScrollingDirection {
        ANY, UP, DOWN
    }
}
