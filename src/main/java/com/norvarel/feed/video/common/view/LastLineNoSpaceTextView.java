/*
 * A TextView that trims the blank band under its last line of text from its measured height. After
 * the normal measure, getLastLineSpace compares the bottom of the last line's bounds with the text
 * bottom, which is the baseline plus the font descent, and onMeasure subtracts the gap. The trim
 * is applied only when the measured content height equals the layout height. mRect is a scratch
 * rectangle that init creates in every constructor.
 */
package com.norvarel.feed.video.common.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.util.AttributeSet;

public class LastLineNoSpaceTextView extends AppCompatTextView {
    /**
     * Filled by getLineBounds on each call; it is allocated once in init so measuring creates no
     * new objects.
     */
    private Rect mRect;

    public LastLineNoSpaceTextView(Context context) {
        super(context);

        init();
    }

    public LastLineNoSpaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public LastLineNoSpaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        mRect = new Rect();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This must run first, because it builds the layout and the measured size that
        // getLastLineSpace reads.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //减去最后一行字体右下角多余的部分。
        int height = this.getMeasuredHeight() - getLastLineSpace();
        // Example: a measured height of 100 px with a last-line gap of 6 px gives 94 px; a gap of
        // 0 leaves the height unchanged.
        setMeasuredDimension(this.getMeasuredWidth(), height);
    }

    /**
     * 根据textview中最后一行的内容。计算右下角垂直方向的多余空间
     */
    public int getLastLineSpace() {
        int count = this.getLineCount();
        int index = count - 1;
        // With no lines, count 0 gives index -1, so nothing is trimmed.
        if (index < 0) {
            return 0;
        }
        Layout layout = this.getLayout();
        // getLineBounds fills mRect with the last line's box and returns that line's baseline y.
        int baseline = this.getLineBounds(index, mRect); // 基准线
        //myHeight即textveiw的高度。
        int myHeight = this.getMeasuredHeight() - this.getPaddingTop() - this.getPaddingBottom();
        // Trim only when the content area exactly fits the text; if a fixed or minimum height
        // makes the sizes differ, the height is left as measured.
        if (myHeight != layout.getHeight()) {
            return 0;
        }
        Paint paint = layout.getPaint(); // 画笔
        FontMetricsInt fm = paint.getFontMetricsInt(); // 字体度量信息
        baseline += fm.descent; // 加上下降值，得到最后一行文字的底部
        // Example: a line bottom of 60 with baseline 50 and descent 4 gives 60 - 54 = 6 px
        // removed.
        return mRect.bottom - baseline;// 文字底部与最后一行高度差
    }
}
