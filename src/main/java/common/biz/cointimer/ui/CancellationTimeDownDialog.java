/*
 * Shows a dialog that neither back nor an outside touch can close, counting down from downTimes
 * and telling a listener when the count ends. Tapping the cancel image sends a cancel-log-out
 * request. On success it shows a toast, stops the countdown and closes the dialog. On failure it
 * only shows the returned message and stays open.
 */
package common.biz.cointimer.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import common.support.R;
import common.support.base.BaseApp;
import common.support.base.BaseDialog;
import common.support.model.BaseResponse;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.utils.CountUtil;
import common.support.utils.ToastUtils;
import common.support.widget.countdownview.CountdownView;

import java.util.HashMap;

public class CancellationTimeDownDialog extends BaseDialog {

    private CountdownView countdownView;

    private ImageView ivCancellBtn;

    private long downTimes;

    private CountDownEndListener countdownEndListener;

    public CancellationTimeDownDialog(Context context) {
        super(context, R.style.dialog);
    }

    /**
     * downTimes is handed to CountdownView.start in onCreate; the one-argument constructor leaves
     * it at 0.
     */
    public CancellationTimeDownDialog(Context context, long downTimes) {
        super(context, R.style.dialog);
        this.downTimes = downTimes;
    }

    public void setCountdownEndListener(CountDownEndListener countdownEndListener) {
        this.countdownEndListener = countdownEndListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cancellation_count_down);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        countdownView = findViewById(R.id.cv_countdownView);
        ivCancellBtn = findViewById(R.id.ivCancellBtn);
        // The listener field is read only when the count ends, so setCountdownEndListener may be
        // called any time before then; with none set, the end is ignored.
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                if (countdownEndListener != null) {
                    countdownEndListener.onCountDownEnd();
                }
            }
        });
        // The countdown begins when the dialog is created, not when the constructor runs.
        countdownView.start(downTimes);
        ivCancellBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelLogOut();
                // The click is logged right after the request is issued, whatever its outcome.
                CountUtil.doClick(8, 1632);
            }
        });
    }

    @Override
    protected void onStart() {
        // Sets the background dim to 0.8 once the dialog starts; any exception here is swallowed,
        // so the dialog still shows.
        try {
            super.onStart();
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.dimAmount = 0.8f; // 背景灰色深浅度
                window.setAttributes(lp);
            }
        } catch (Exception e) {

        }
    }

    private void cancelLogOut(){
        CQRequestTool.cancelLogOut(BaseApp.getContext(), BaseResponse.class, new NetUtils.OnPostNetDataListener() {
            @Override
            public void onSuccess(Object response) {
                ToastUtils.showSafeToast(BaseApp.getContext(),"取消成功");
                if (countdownView!=null)countdownView.stop();
                dismiss();
            }

            @Override
            public void onFail(int status, String failMsg, Object response) {
                ToastUtils.showSafeToast(BaseApp.getContext(),failMsg);
            }

            @Override
            public HashMap<String, Object> onParams(HashMap map) {
                // Returns the map unchanged, so the request gets no extra parameters from here.
                return map;
            }
        });
    }

    public interface CountDownEndListener {
        void onCountDownEnd();
    }
}
