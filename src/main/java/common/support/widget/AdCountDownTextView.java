/*
 * A TextView that counts whole seconds down on screen. init builds a CountDownTimer with a
 * one-second interval and sets the shared counter, and start runs it. Each tick shows the counter
 * and lowers it by one. When the timer finishes, it clears the text, makes the view clickable and
 * notifies the listener. cancel zeroes the counter and stops the timer; CountDownTimer.cancel does
 * not call onFinish.
 */
package common.support.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class AdCountDownTextView extends AppCompatTextView {
    //倒计时秒数
    long mSeconds = 0;
    private OnFinishListener mListener;
    String mStrFormat;
    MyCountDownTimer mCountDownTimer;


    public AdCountDownTextView(Context context) {
        super(context);
    }

    public AdCountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdCountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 默认格式为%s
     * @param totalSeconds 总秒数
     */
    public void init(long totalSeconds){
        mStrFormat = "%s";
        // Stops any earlier timer first, so its ticks cannot keep lowering the shared mSeconds.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = new MyCountDownTimer(totalSeconds * 1000, 1000);
        mSeconds = totalSeconds;
    }

    public void start(){
        // init must run first; before that, mCountDownTimer is null.
        mCountDownTimer.start();
    }

    /**
     * Returns the next number to be shown, not the one on screen: once "3" is displayed, this
     * already returns 2.
     */
    public long getRemainingSeconds(){
        return mSeconds;
    }

    public void cancel(){
        mSeconds = 0;
        if (mCountDownTimer != null){
            mCountDownTimer.cancel();
        }

    }

    class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick() 方法
         *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次 onTick()
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // With totalSeconds 3, ticks show 3, 2 and 1 and leave mSeconds at 0. Any further tick
            // before finish shows blank text instead of "0".
            if (mSeconds <= 0) {
                AdCountDownTextView.this.setText("");
            } else {
                AdCountDownTextView.this.setText(String.valueOf(mSeconds));
                mSeconds -= 1;
            }
        }

        @Override
        public void onFinish() {
            mSeconds = 0;
            AdCountDownTextView.this.setText("");
            AdCountDownTextView.this.setClickable(true);
            if (mListener != null) mListener.onFinish();
        }
    }

    public void setOnFinishListener(OnFinishListener listener) {
        mListener = listener;
    }
    public interface OnFinishListener {
        void onFinish();
    }
}
