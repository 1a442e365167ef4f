/*
 * Wraps the MMKV key-value store behind the IKVStorage interface. initialize must run first: it
 * sets up MMKV in an mmkv folder under the app's files directory, loading the native library
 * through ReLinker, and only then sets a flag that every factory method checks, throwing when it
 * is unset. The factories return a new StorageImpl around either the default MMKV instance or one
 * opened by id and process mode, with multi-process as the default mode. StorageImpl forwards each
 * typed save, get, remove and bulk call directly to the wrapped MMKV instance.
 */
package common.support.kv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;

import com.getkeepsafe.relinker.ReLinker;
import com.tencent.mmkv.MMKV;

public class KVStorage {
    public static final int MODE_SINGLE_PROCESS = MMKV.SINGLE_PROCESS_MODE;
    public static final int MODE_MULTI_PROCESS = MMKV.MULTI_PROCESS_MODE;

    /**
     * Set only after MMKV.initialize returns without throwing; read by each factory method.
     */
    private static boolean hasInit = false;

    public static void initialize(Context context) {
        // Storage root is the files directory plus /mmkv; the retry uses the same path.
        String root = context.getFilesDir().getAbsolutePath() + "/mmkv";
        try {
            // initialize 失败时再重试一次
            MMKV.initialize(root, s -> ReLinker.loadLibrary(context, s));
        } catch (Throwable t) {
            t.printStackTrace();
            // If the retry also throws, the exception propagates and hasInit stays false, so later
            // factory calls keep throwing.
            MMKV.initialize(root, s -> ReLinker.loadLibrary(context, s));
        }
        hasInit = true;
    }

    public static IKVStorage getDefault() {
        checkInitialize();
        // A new wrapper is created on every call around the default MMKV instance.
        return new StorageImpl(MMKV.defaultMMKV());
    }

    public static IKVStorage get(String id) {
        checkInitialize();
        // Ids opened this way use multi-process mode, letting the app's processes share that
        // store.
        return get(id, MODE_MULTI_PROCESS);
    }

    public static IKVStorage get(String id, int mode) {
        checkInitialize();
        return new StorageImpl(MMKV.mmkvWithID(id, mode));
    }

    private static void checkInitialize() {
        if (!hasInit) {
            throw new RuntimeException("KVStorage has not initialize!");
        }
    }

    /**
     * Thin adapter holding nothing but the MMKV instance and adding no checks, so null keys,
     * missing keys and defaults behave exactly as MMKV handles them.
     */
    static class StorageImpl implements IKVStorage {

        private MMKV impl;

        StorageImpl(MMKV impl) {
            this.impl = impl;
        }

        @Override
        public boolean saveInt(String key, int value) {
            // Each save method returns MMKV's encode result as its boolean success flag.
            return impl.encode(key, value);
        }

        @Override
        public int getInt(String key, int defVal) {
            return impl.decodeInt(key, defVal);
        }

        @Override
        public boolean saveLong(String key, long value) {
            return impl.encode(key, value);
        }

        @Override
        public long getLong(String key, long defVal) {
            return impl.decodeLong(key, defVal);
        }

        @Override
        public boolean saveString(String key, String value) {
            return impl.encode(key, value);
        }

        @Override
        public String getString(String key, String defVal) {
            return impl.decodeString(key, defVal);
        }

        @Override
        public boolean saveFloat(String key, float value) {
            return impl.encode(key, value);
        }

        @Override
        public float getFloat(String key, float defVal) {
            return impl.decodeFloat(key, defVal);
        }

        @Override
        public boolean saveDouble(String key, double value) {
            return impl.encode(key, value);
        }

        @Override
        public double getDouble(String key, double defVal) {
            return impl.decodeDouble(key, defVal);
        }

        @Override
        public boolean saveParcelable(String key, Parcelable value) {
            return impl.encode(key, value);
        }

        @Override
        public <T extends Parcelable> T getParcelable(String key, Class<T> tClass, T defVal) {
            return impl.decodeParcelable(key, tClass, defVal);
        }

        @Override
        public boolean saveBoolean(String key, boolean value) {
            return impl.encode(key, value);
        }

        @Override
        public boolean getBoolean(String key, boolean defValue) {
            return impl.decodeBool(key, defValue);
        }

        @Override
        public boolean saveBytes(String key, byte[] value) {
            return impl.encode(key, value);
        }

        @Override
        public byte[] getBytes(String key) {
            // Unlike the other getters this one takes no default, so the result for a missing key
            // is whatever MMKV returns.
            return impl.decodeBytes(key);
        }

        @Override
        public String[] allKeys() {
            return impl.allKeys();
        }

        @Override
        public void remove(String key) {
            impl.remove(key);
        }

        @Override
        public boolean contains(String key) {
            return impl.containsKey(key);
        }

        @Override
        public void importFromSharedPreference(SharedPreferences preference) {
            // Copies the entries of the given SharedPreferences into this store.
            impl.importFromSharedPreferences(preference);
        }

        @Override
        public void clear() {
            // Removes every key in this MMKV instance, not only those written through this
            // wrapper.
            impl.clearAll();
        }

    }
}
