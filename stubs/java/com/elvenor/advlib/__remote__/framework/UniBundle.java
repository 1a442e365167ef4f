/* Stand-in for the CPC bidding ad SDK's internals (not served): the SDK's persistent strings, kept in the
   app's shared preferences once the SDK has its context. */
package com.elvenor.advlib.__remote__.framework;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvenor.advlib.__remote__.core.ICliUtils;

public final class UniBundle {
    private static SharedPreferences prefs() {
        Context context = ICliUtils.ContextUtil.getAppContext();
        return context == null ? null : context.getSharedPreferences("uni_bundle", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putString(key, value).apply();
        }
    }

    public static String getString(String key, String absent) {
        SharedPreferences p = prefs();
        return p == null ? absent : p.getString(key, absent);
    }

    private UniBundle() {
    }
}
