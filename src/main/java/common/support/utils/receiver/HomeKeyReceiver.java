/*
 * Filters the broadcast first by action, then by the "reason" extra, and then hides the keyboard
 * using the window token of the focused view. Nothing happens when the receiving context is not an
 * activity, when no view has focus, or when dialogs are closed for any other reason.
 */
package common.support.utils.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Listens to ACTION_CLOSE_SYSTEM_DIALOGS. When the reason is the home key or the recent-apps
 * key, the soft keyboard of the activity it was registered in is closed.
 */
public class HomeKeyReceiver extends BroadcastReceiver {

    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            return;
        }
        String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
        // A missing extra gives null, which matches neither constant, so the broadcast is ignored.
        if (!SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason) && !SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
            return;
        }
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (focus != null && imm != null) {
                // With flags 0 the keyboard is hidden whether it was shown implicitly or
                // explicitly.
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }
}
