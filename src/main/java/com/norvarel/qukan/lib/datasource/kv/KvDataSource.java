/*
 * Wraps one private SharedPreferences file that every caller shares. Reads return the given
 * default when a key is missing, and each write or removal commits through apply.
 */
package com.norvarel.qukan.lib.datasource.kv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store of the libraries (a SharedPreferences file).
 */
public class KvDataSource {
    private final SharedPreferences sp;

    public KvDataSource(Context context) {
        sp = context.getSharedPreferences("qukan_lib_kv", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply saves to disk in the background and returns at once.
        sp.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
