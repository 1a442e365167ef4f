package com.qualavel.client.support;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the parts plugged into the app (anything that registers for ACTION_STATE in the app's
 * package) where the keyboard is in its life: created, input view made, shown, hidden. The state
 * goes out as a broadcast limited to the app's own package.
 */
public class InputMethodProxy {
    public static final String ACTION_STATE = "com.qualavel.client.action.IME_STATE";
    public static final String EXTRA_STATE = "state";

    private static final InputMethodProxy INSTANCE = new InputMethodProxy();
    private Context context;

    public static InputMethodProxy ins() {
        return INSTANCE;
    }

    public void onCreate(Context service) {
        context = service.getApplicationContext();
        notify("create");
    }

    public void onCreateInputView() {
        notify("input_view");
    }

    public void onWindowShown() {
        notify("shown");
    }

    public void onWindowHidden() {
        notify("hidden");
    }

    private void notify(String state) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_STATE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_STATE, state);
        context.sendBroadcast(intent);
    }
}
