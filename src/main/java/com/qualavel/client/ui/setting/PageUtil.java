package com.qualavel.client.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens a settings screen by its class, with the given extras (null for none). From a context
 * that is not an activity (the application, the keyboard service) it starts a new task.
 */
public class PageUtil {

    public static void jumpToActivity(Context context, Class<?> activity) {
        jumpToActivity(context, activity, null);
    }

    public static void jumpToActivity(Context context, Class<?> activity, Bundle bundle) {
        Intent intent = new Intent(context, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
