/*
 * Keeps the signed-in user as JSON under key_account_lib_user in the key-value store, mirrored in
 * a memory cache. Reads take the read lock and fill the cache lazily. Writes take the write lock,
 * store the new JSON and replace the cache. updateUser changes one field by name through
 * reflection, converts the string value to that field's type, and saves the result through
 * setUser. Because the lock is reentrant, setUser and updateUser can call getUser while they hold
 * the write lock.
 */
package com.norvarel.qukan.lib.account;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.lib.Modules;
import com.norvarel.qukan.lib.account.model.UserModel;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

class InnerAccountLocal {

    private static final String TAG = "InnerAccountLocal";

    /**
     * Lets wrap() map a primitive field type to its boxed class, so castValue can test it with
     * isAssignableFrom.
     */
    private static final Map<Class<?>, Class<?>> PRIMITIVES_TO_WRAPPERS = new HashMap<>();

    static {
        PRIMITIVES_TO_WRAPPERS.put(boolean.class, Boolean.class);
        PRIMITIVES_TO_WRAPPERS.put(byte.class, Byte.class);
        PRIMITIVES_TO_WRAPPERS.put(char.class, Character.class);
        PRIMITIVES_TO_WRAPPERS.put(double.class, Double.class);
        PRIMITIVES_TO_WRAPPERS.put(float.class, Float.class);
        PRIMITIVES_TO_WRAPPERS.put(int.class, Integer.class);
        PRIMITIVES_TO_WRAPPERS.put(long.class, Long.class);
        PRIMITIVES_TO_WRAPPERS.put(short.class, Short.class);
        PRIMITIVES_TO_WRAPPERS.put(void.class, Void.class);
    }

    private static InnerAccountLocal INSTANCE;

    /**
     * Stays null until a non-empty stored JSON is read or setUser runs. It is volatile so the
     * unlocked check in getUser sees writes made by other threads.
     */
    private volatile UserModel memCache;

    private final Object memUpdateLock = new Object();

    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    private ReentrantReadWriteLock.ReadLock readLock = lock.readLock();

    private ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();

    static synchronized InnerAccountLocal get() {

        if (INSTANCE == null) {
            INSTANCE = new InnerAccountLocal();
        }

        return INSTANCE;
    }

    UserModel getUser(Context context) {
        readLock.lock();
        // This starting value is what gets returned for a null context, empty storage or
        // unreadable JSON.
        UserModel user = UserModel.EMPTY;

        try {
            if (!checkContext(context)) return user;

            if (memCache == null) {
                // Several readers can hold the read lock at once, so this inner lock and the
                // second check stop two of them from parsing and caching at the same time.
                synchronized (memUpdateLock) {
                    if (memCache == null) {
                        String json = Modules.dataSource(context).kv().
                                getString("key_account_lib_user", "");
                        // An empty value leaves memCache null, so the store is read again on each
                        // call until a user is saved.
                        if (!TextUtils.isEmpty(json)) {
                            Gson gson = new Gson();
                            user = gson.fromJson(json, UserModel.class);
                            memCache = user;
                        }
                    } else {
                        user = memCache;
                    }
                }
            } else {
                user = memCache;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } finally {
            readLock.unlock();
        }
        return user;
    }

    void setUser(Context context, UserModel user) {
        writeLock.lock();
        try {
            if (!checkContext(context)) return;
            // Holding the write lock still lets this thread take the read lock inside getUser, so
            // the current token can be read.
            if (user != null) attachTokenToUserModel(context, user);
            // A null user is saved as an empty string and clears the cache, so later reads return
            // UserModel.EMPTY.
            String json = user != null ? new Gson().toJson(user) : "";
            Modules.dataSource(context).kv().putString("key_account_lib_user", json);
            memCache = user;
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Keeps the current session token when the incoming model has none. Example: a profile with an
     * empty token that replaces a user holding token "abc" is saved with "abc".
     */
    private void attachTokenToUserModel(Context context, UserModel user) {
        UserModel loggedInUser = getUser(context);
        if (TextUtils.isEmpty(user.getToken())) {
            user.setToken(loggedInUser.getToken());
        }
    }

    void updateUser(Context context, String key, String value) {
        writeLock.lock();
        try {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                return;
            }

            Gson gson = new Gson();
            // The JSON round trip copies the current user, so the cached object is not changed
            // before setUser replaces it.
            UserModel userModel = gson.fromJson(gson.toJson(getUser(context)), UserModel.class);

            Field[] declaredFields = UserModel.class.getDeclaredFields();

            Field target = null;
            // A field matches by its Java name or by its @SerializedName value, and the first
            // match in declaration order wins.
            for (Field field : declaredFields) {
                field.setAccessible(true);
                if (key.equals(field.getName())) {
                    target = field;
                    break;
                }

                SerializedName serializedName = field.getAnnotation(SerializedName.class);
                if (serializedName != null) {
                    if (key.equals(serializedName.value())) {
                        target = field;
                        break;
                    }
                }

            }

            // Unknown keys are ignored without any error.
            if (target == null) return;

            target.set(userModel, castValue(value, target));

            setUser(context, userModel);
        } catch (Exception e) {
            // Parse and cast errors are only printed; nothing is saved and the caller is not told.
            e.printStackTrace();
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Converts the text to the field's type. Example: an int field given "12" gets Integer 12
     * through parseNumbers, while "abc" throws NumberFormatException, which is printed, rethrown
     * and then swallowed by updateUser. A boolean field gets true only for "true" in any letter
     * case. All other types go through Class.cast, so only String and its supertypes accept the
     * value.
     */
    private Object castValue(String value, Field target) {
        Class<?> wrapperType = wrap(target.getType());
        if (Number.class.isAssignableFrom(wrapperType)) {
            try {
                return parseNumbers(wrapperType, value);
            } catch (NumberFormatException e) {
                e.printStackTrace();

                throw e;
            }
        }

        if (Boolean.class.isAssignableFrom(wrapperType)) {
            return Boolean.parseBoolean(value);
        }

        return target.getType().cast(value);
    }

    /**
     * A null context makes callers return early.
     */
    private boolean checkContext(Context context) {
        if (context == null) {
            new RuntimeException();
            return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static <T> Class<T> wrap(Class<T> type) {
        return type.isPrimitive() ? (Class<T>) PRIMITIVES_TO_WRAPPERS.get(type) : type;
    }

    /**
     * Picks the parser by wrapper class; a Number type that is not listed gets Integer 0.
     */
    private static Object parseNumbers(Class<?> wrapperType, String value) {
        if (wrapperType == Boolean.class) return Boolean.valueOf(value);
        if (wrapperType == Byte.class) return Byte.parseByte(value);
        if (wrapperType == Character.class) return Byte.parseByte(value);
        if (wrapperType == Double.class) return Double.parseDouble(value);
        if (wrapperType == Float.class) return Float.parseFloat(value);
        if (wrapperType == Integer.class) return Integer.parseInt(value);
        if (wrapperType == Long.class) return Long.parseLong(value);
        if (wrapperType == Short.class) return Short.parseShort(value);
        return 0;
    }
}
