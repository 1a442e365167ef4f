/*
 * Static key-value helpers over SharedPreferences obtained from SharedPreferenceProxy, using the
 * file FILE_NAME unless an overload takes a preferences name. Writes pick the typed setter by the
 * value's runtime class and end with apply, which does not wait for the disk write. Reads pick the
 * typed getter by the class of the default value, so a caller must pass a default of the same type
 * that was stored. A few wrappers handle specific keys and catch their own exceptions, and the
 * policy flag goes through ProcessKVHelper instead.
 */
package common.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

import common.support.helper.ProcessKVHelper;
import common.support.multiprocess.preference.SharedPreferenceProxy;

import java.util.Iterator;
import java.util.Map;

public class SPUtils {
    /**
     * The lazily created instance has no fields of its own; every helper is static.
     */
    private static SPUtils sInstance;

    /**
     * The preferences file used by every helper that takes no file name.
     */
    public final static String FILE_NAME = "htme_share_data";

    public final static String EMOTION_CASH = "emotion_cash";

    public final static String BANNER_PRODUCTS = "banner_products";

    public final static String BANNER_COMMUNITY = "banner_community";

    public final static String POLICY_INFO = "policy";

    public final static String LOCAL_EXPRESSION_DATA = "common.support.utils.LOCAL_EXPRESSION_DATA";

    public final static String EMOJI_VERSION = "emoji_version";

    public static void saveEmojiVersion(Context application, int version) {
        try {
            // On failure the exception is printed and the version is not saved.
            putInt(application, EMOJI_VERSION, version);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getEmojiVersion(Context application) {
        try {
            // Returns 0 both when no version was saved and when the read fails.
            return getInt(application, EMOJI_VERSION, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void putEmotionCash(Context application, String json) {
        try {
            put(application, EMOTION_CASH, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setPolicy(Context application, boolean b) {
        try {
            // Stored and read through ProcessKVHelper rather than through the preference helpers
            // below, with false as the read default.
            ProcessKVHelper.saveBoolean(POLICY_INFO, b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getPolicy(Context application) {
        try {
            return ProcessKVHelper.getBoolean(POLICY_INFO, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getEmotionCash(Context application) {
        String s = "";
        try {
            // If the read fails, get returns null and toString throws; the catch then leaves s as
            // "", so the result falls back to an empty string.
            s = get(application, EMOTION_CASH, "").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences sp = SharedPreferenceProxy.getSharedPreferences(context, FILE_NAME);
        SharedPreferences.Editor editor = sp.edit();

        // The instanceof chain maps String, Integer, Boolean, Float and Long to their typed
        // setters; any other class is stored as its toString. A Double 1.5, for example, becomes
        // the String "1.5" and must be read back with a String default. A null object matches no
        // branch and throws NullPointerException at toString.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }
        editor.apply();
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences sp = SharedPreferenceProxy.getSharedPreferences(context, FILE_NAME);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences sp = SharedPreferenceProxy.getSharedPreferences(context, FILE_NAME);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = SharedPreferenceProxy.getSharedPreferences(context, FILE_NAME);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences sp = SharedPreferenceProxy.getSharedPreferences(context, FILE_NAME);
        return sp.getInt(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences sp = SharedPreferenceProxy.getSharedPreferences(context, FILE_NAME);
        return sp.getString(key, defValue);
    }

    public static boolean getBoolean(Context context, String key) {
        SharedPreferences sp = SharedPreferenceProxy.getSharedPreferences(context, FILE_NAME);
        // Returns false when the key is absent.
        return sp.getBoolean(key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences sp = SharedPreferenceProxy.getSharedPreferences(context, FILE_NAME);
        return sp.getBoolean(key, defValue);
    }

    public static void put(String preferencesName, Context context, String key, Object object) {
        // Same dispatch as put, but on the preferences file named by preferencesName.
        SharedPreferences sp = SharedPreferenceProxy.getSharedPreferences(context, preferencesName);
        SharedPreferences.Editor editor = sp.edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        try {
            SharedPreferences sp = SharedPreferenceProxy.getSharedPreferences(context, FILE_NAME);
            // The default's class selects the getter, so the value must have been written with the
            // matching type. A null default, or an unsupported class such as Double, returns null,
            // and exceptions caught here also give null.
            if (defaultObject instanceof String) {
                return sp.getString(key, (String) defaultObject);
            } else if (defaultObject instanceof Integer) {
                return sp.getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultObject);
            } else if (defaultObject instanceof Float) {
                return sp.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Long) {
                return sp.getLong(key, (Long) defaultObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Object get(String preferencesName, Context context, String key, Object defaultObject) {
        // Same as get, but on the named file and without a catch, so failures reach the caller.
        SharedPreferences sp = SharedPreferenceProxy.getSharedPreferences(context, preferencesName);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return null;
    }

    public static void remove(Context context, String key) {
        SharedPreferences sp = SharedPreferenceProxy.getSharedPreferences(context, FILE_NAME);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();
    }

    public static void clear(Context context) {
        // Removes every key in FILE_NAME only; files opened by name through the other overloads
        // are untouched.
        SharedPreferences sp = SharedPreferenceProxy.getSharedPreferences(context, FILE_NAME);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }

    public static boolean contains(Context context, String key) {
        SharedPreferences sp = SharedPreferenceProxy.getSharedPreferences(context, FILE_NAME);
        return sp.contains(key);
    }

    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = SharedPreferenceProxy.getSharedPreferences(context, FILE_NAME);
        return sp.getAll();
    }

    /**
     * 将普通map映射为SharedPreference
     */
    public static boolean saveSharePreference(Context context, String fileName, Map<String, Object> map) {
        // All entries go into one editor and are written with a single apply. Each value matches
        // at most one of the separate instanceof checks, and a value of any other class, or null,
        // is skipped rather than stored as text as put does.
        SharedPreferences preferences = SharedPreferenceProxy.getSharedPreferences(context, fileName);
        SharedPreferences.Editor editor = preferences.edit();
        Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            String key = entry.getKey();
            Object param = entry.getValue();
            if (param instanceof Boolean) {
                editor.putBoolean(key, (boolean) param);
            }
            if (param instanceof String) {
                editor.putString(key, (String) param);
            }
            if (param instanceof Integer) {
                editor.putInt(key, (int) param);
            }
            if (param instanceof Float) {
                editor.putFloat(key, (float) param);
            }
            if (param instanceof Long) {
                editor.putLong(key, (long) param);
            }
        }
        editor.apply();
        return false;
    }

    public static SPUtils getInstance() {
        // Creates the instance on the first call and returns the same one afterwards.
        if (sInstance == null) {
            sInstance = new SPUtils();
        }
        return sInstance;
    }

    private SharedPreferences getDefaultPref(Context context) {
        return SharedPreferenceProxy.getSharedPreferences(context, "default");
    }
}
