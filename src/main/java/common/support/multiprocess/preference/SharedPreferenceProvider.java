package common.support.multiprocess.preference;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Serves SharedPreferenceProxy (authority PreferenceUtil.AUTHORITY) from the process that owns
 * the preference files. Every request is a call(method, file name, extras).
 */
public class SharedPreferenceProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String name, Bundle extras) {
        Bundle result = new Bundle();
        if (PreferenceUtil.METHOD_QUERY_PID.equals(method)) {
            result.putInt(PreferenceUtil.KEY_VALUES, Process.myPid());
            return result;
        }
        SharedPreferences sp = getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        String key = extras == null ? null : extras.getString(SharedPreferenceProxy.EXTRA_KEY);
        if (PreferenceUtil.METHOD_QUERY_VALUE.equals(method)) {
            if (key == null) {
                result.putSerializable(PreferenceUtil.KEY_VALUES, new HashMap<>(sp.getAll()));
            } else {
                result.putSerializable(PreferenceUtil.KEY_VALUES, (Serializable) sp.getAll().get(key));
            }
        } else if (PreferenceUtil.METHOD_CONTAIN_KEY.equals(method)) {
            result.putBoolean(PreferenceUtil.KEY_VALUES, sp.contains(key));
        } else if (PreferenceUtil.METHOD_EIDIT_VALUE.equals(method)) {
            result.putBoolean(PreferenceUtil.KEY_VALUES, edit(name, sp, extras));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private boolean edit(String name, SharedPreferences sp, Bundle extras) {
        Map<String, Object> values = (Map<String, Object>) extras.getSerializable(SharedPreferenceProxy.EXTRA_VALUES);
        SharedPreferences.Editor editor = sp.edit();
        if (extras.getBoolean(SharedPreferenceProxy.EXTRA_CLEAR)) {
            editor.clear();
        }
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object v = e.getValue();
            if (v == null) {
                editor.remove(e.getKey());
            } else if (v instanceof String) {
                editor.putString(e.getKey(), (String) v);
            } else if (v instanceof Integer) {
                editor.putInt(e.getKey(), (Integer) v);
            } else if (v instanceof Long) {
                editor.putLong(e.getKey(), (Long) v);
            } else if (v instanceof Float) {
                editor.putFloat(e.getKey(), (Float) v);
            } else if (v instanceof Boolean) {
                editor.putBoolean(e.getKey(), (Boolean) v);
            } else {
                editor.putStringSet(e.getKey(), (Set<String>) v);
            }
        }
        boolean ok = true;
        if (extras.getBoolean(SharedPreferenceProxy.EXTRA_COMMIT)) {
            ok = editor.commit();
        } else {
            editor.apply();
        }
        Uri file = Uri.withAppendedPath(PreferenceUtil.sContentChanged, name);
        for (String key : values.keySet()) {
            getContext().getContentResolver().notifyChange(Uri.withAppendedPath(file, key), null);
        }
        return ok;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
