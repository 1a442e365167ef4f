/*
 * Thin wrappers over KVStorage for boolean, int and string values, each looking up the store with
 * the same key it reads or writes. Any exception is swallowed: a write is then dropped and a read
 * returns the caller's default, so callers never see an error.
 */
package common.support.helper;

import common.support.kv.KVStorage;

/**
 * 多进程共享的KV存储
 */
public class ProcessKVHelper {

    public static void saveBoolean(String key, boolean value) {
        try {
            KVStorage.get(key).saveBoolean(key, value);
        } catch (Exception e) {
        }
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        try {
            return KVStorage.get(key).getBoolean(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static void saveInt(String key, int vlaue) {
        try {
            KVStorage.get(key).saveInt(key, vlaue);
        } catch (Exception e) {
        }
    }

    public static int getInt(String key, int defaultValue) {
        try {
            return KVStorage.get(key).getInt(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static void saveString(String key, String vlaue) {
        try {
            KVStorage.get(key).saveString(key, vlaue);
        } catch (Exception e) {
        }
    }

    public static String getString(String key, String defaultValue) {
        try {
            return KVStorage.get(key).getString(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

}
