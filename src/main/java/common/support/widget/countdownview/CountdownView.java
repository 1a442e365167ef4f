package common.support.widget.countdownview;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * Text countdown: start(ms) shows the time left, updated every second, as mm:ss, as HH:mm:ss
 * from one hour and with the days in front from one day; at zero it calls the end listener.
 */
public class CountdownView extends AppCompatTextView {
    private CountDownTimer timer;
    private OnCountdownEndListener onCountdownEndListener;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts again from millis, dropping a countdown that is running.
     */
    public void start(long millis) {
        stop();
        showTime(millis);
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                showTime(0);
                if (onCountdownEndListener != null) {
                    onCountdownEndListener.onEnd(CountdownView.this);
                }
            }
        };
        timer.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.onCountdownEndListener = listener;
    }

    private void showTime(long millis) {
        // Rounded up, so the last second reads 00:01 rather than 00:00.
        long seconds = (millis + 999) / 1000;
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (days > 0) {
            setText(String.format(Locale.US, "%d天 %02d:%02d:%02d", days, hours, minutes, secs));
        } else if (hours > 0) {
            setText(String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs));
        } else {
            setText(String.format(Locale.US, "%02d:%02d", minutes, secs));
        }
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }
}
