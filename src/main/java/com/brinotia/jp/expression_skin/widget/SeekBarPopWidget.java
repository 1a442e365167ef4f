/*
 * SeekBar that floats a SeekBarTipWidget above the bar while it is touched. The tip is moved to
 * follow the progress and its text is updated on each change. When a drag stops, the final
 * progress is reported to an optional OnSeekListener. The widget registers itself as its own
 * change listener, so a caller using setOnSeekBarChangeListener would replace it and stop both the
 * tip updates and the onSeek reports.
 */
package com.brinotia.jp.expression_skin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import common.support.utils.DisplayUtil;

public class SeekBarPopWidget extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    private SeekBarTipWidget mWindow;

    /**
     * A negative shift; getXPosition subtracts it, which moves the tip right by 16dp.
     */
    private int xOffset = -DisplayUtil.dip2px(16);

    /**
     * Vertical gap left between the top of the bar and the bottom of the tip.
     */
    private int mYLocationOffset = DisplayUtil.dip2px(3);

    private OnSeekListener mListener;

    public SeekBarPopWidget(Context context) {
        super(context);
        init(context);
    }

    public SeekBarPopWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SeekBarPopWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context mContext) {
        setOnSeekBarChangeListener(this);
        mWindow = new SeekBarTipWidget(mContext);
        // The tip's content is measured once up front, so its measured width and height are
        // available for positioning before it is first shown.
        mWindow.getContentView().measure(makeDropDownMeasureSpec(mWindow.getWidth()),
                makeDropDownMeasureSpec(mWindow.getHeight()));
    }

    private void showPopup() {
        int xPos = (int) getXPosition(getProgress(), mWindow.getContentView());
        // showAsDropDown anchors below the bar, so the negative offset lifts the tip above it. For
        // example, a 40px bar, a 60px tip and a 9px gap give -109.
        int yPos = -(getHeight() + mWindow.getContentView().getMeasuredHeight() + mYLocationOffset);

        mWindow.showAsDropDown(SeekBarPopWidget.this, xPos, yPos);
    }

    private void hidePop() {
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
        }
    }

    /**
     * WRAP_CONTENT becomes an UNSPECIFIED spec; any other value becomes EXACTLY, with its size
     * taken through MeasureSpec.getSize.
     */
    private static int makeDropDownMeasureSpec(int measureSpec) {
        int mode = measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT ?
                View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY;
        int size =
                View.MeasureSpec.getSize(measureSpec);
        return View.MeasureSpec.makeMeasureSpec(size, mode);
    }

    private float getXPosition(int progress, View popupView) {
        // Worked example: width 1000px, 32dp = 96px, max 100, progress 50, tip 200px wide, xOffset
        // -48 gives 50*904/100 - (100 - 48) = 400. A max of 0 would divide by zero in float
        // arithmetic.
        return (float) progress * ((float) this.getWidth() - DisplayUtil.dip2px(32)) / (float) this.getMax() - ((float) popupView.getMeasuredWidth() / 2 + xOffset);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                showPopup();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The SeekBar finishes the gesture first, including its stop-tracking callback and
                // therefore onSeek, and only then is the tip dismissed.
                boolean handled = super.onTouchEvent(event);
                hidePop();
                return handled;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so a programmatic setProgress also shows and moves the tip.
        // showPopup covers the case where the tip is not yet showing, and update repositions one
        // that already is.
        showPopup();
        int xPos = (int) getXPosition(getProgress(), mWindow.getContentView());
        int yPos = -(getHeight() + mWindow.getContentView().getMeasuredHeight() + mYLocationOffset);
        mWindow.update(SeekBarPopWidget.this, xPos, yPos,
                mWindow.getWidth(), mWindow.getHeight());
        mWindow.setTxt("模糊值 " + getProgress());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mListener != null) {
            // The listener fires once per drag, on release, rather than on every progress step.
            mListener.onSeek(getProgress());
        }
    }

    public void setOnSeekListener(OnSeekListener listener) {
        mListener = listener;
    }

    public interface OnSeekListener {
        void onSeek(int progress);
    }

}
