package common.support;

import android.app.Activity;
import android.view.View;

import com.lzy.okgo.model.HttpParams;

import common.biz.cointimer.ui.CancellationTimeDownDialog;
import common.biz.cointimer.ui.KeyCancellationDialog;
import common.support.base.BaseApp;
import common.support.model.CancellationStatus;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;

/**
 * An account whose cancellation is pending can still be restored until its countdown ends. This
 * asks the server whether the signed-in account is in that period and shows the countdown
 * dialog in the app, or the hint that leads from the keyboard to the app.
 */
public class CancellationCountDownUtils {

    /** The countdown dialog shown in the app, or null. */
    private static CancellationTimeDownDialog countDownDialog;

    public interface CancellationStatusListener {
        /**
         * isCancellation: the account is in its cancellation period; downTimes: the milliseconds
         * left of it.
         */
        void onCancellationStatus(boolean isCancellation, long downTimes);
    }

    /**
     * The server answers with the milliseconds left before the account is cancelled, 0 when no
     * cancellation is pending. The listener hears nothing when the request fails.
     */
    public static void checkCancellationStatus(CancellationStatusListener listener) {
        CQRequestTool.getLogOutStatus(BaseApp.getContext(), CancellationStatus.class, new NetUtils.OnGetNetDataListener<CancellationStatus>() {
            @Override
            public HttpParams onParams(HttpParams params) {
                return params;
            }

            @Override
            public void onSuccess(CancellationStatus status) {
                if (listener != null && status != null) {
                    listener.onCancellationStatus(status.data > 0, status.data);
                }
            }

            @Override
            public void onFail(int errorCode, String err, CancellationStatus obj) {
            }
        });
    }

    /**
     * Shows the countdown over activity (replacing one shown before); the dialog's own button
     * withdraws the cancellation. When the countdown runs out the account is gone and the dialog
     * closes. from: 1 the app's home screen.
     */
    public static void showCountDownTimeDialog(Activity activity, long downTimes, int from) {
        disMissCountDownTimeDialog();
        countDownDialog = new CancellationTimeDownDialog(activity, downTimes);
        countDownDialog.setCountdownEndListener(CancellationCountDownUtils::disMissCountDownTimeDialog);
        countDownDialog.show();
    }

    public static void disMissCountDownTimeDialog() {
        if (countDownDialog != null) {
            if (countDownDialog.isShowing()) {
                countDownDialog.dismiss();
            }
            countDownDialog = null;
        }
    }

    /**
     * Over the keyboard (anchor: a view of its window): the account is being cancelled, the hint
     * leads to the app where it can be restored. from: 2 the keyboard.
     */
    public static void showCancellationDialogForInputKey(View anchor, int from) {
        new KeyCancellationDialog.Builder(anchor.getContext()).create(anchor).show();
    }
}
