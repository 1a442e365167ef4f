/*
 * Contract for a typed key-value store. Each value type pairs a save with a get that takes a
 * default, and entries from a SharedPreferences store can be copied in.
 */
package common.support.kv;

import android.content.SharedPreferences;
import android.os.Parcelable;

/**
 * One key-value store. save methods report whether the value was written; get methods return the
 * default when the key is absent.
 */
public interface IKVStorage {

    boolean saveInt(String key, int value);

    int getInt(String key, int defVal);

    boolean saveLong(String key, long value);

    long getLong(String key, long defVal);

    boolean saveString(String key, String value);

    String getString(String key, String defVal);

    boolean saveFloat(String key, float value);

    float getFloat(String key, float defVal);

    boolean saveDouble(String key, double value);

    double getDouble(String key, double defVal);

    boolean saveParcelable(String key, Parcelable value);

    <T extends Parcelable> T getParcelable(String key, Class<T> tClass, T defVal);

    boolean saveBoolean(String key, boolean value);

    boolean getBoolean(String key, boolean defValue);

    boolean saveBytes(String key, byte[] value);

    /**
     * Unlike the other getters, this one takes no default, so callers must handle whatever an
     * absent key returns.
     */
    byte[] getBytes(String key);

    String[] allKeys();

    void remove(String key);

    boolean contains(String key);

    /**
     * Copies the given preferences' entries into this store.
     */
    void importFromSharedPreference(SharedPreferences preference);

    void clear();
}
