/* Stand-in for the CPC bidding ad SDK's internals (not served): map building, the app's version and the
   application context the SDK was made with. */
package com.elvenor.advlib.__remote__.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ICliUtils {

    public static class MapFactory<K, V> {
        private final Map<K, V> map = new LinkedHashMap<>();

        public MapFactory<K, V> append(K key, V value) {
            map.put(key, value);
            return this;
        }

        public Map<K, V> getMap() {
            return map;
        }
    }

    public static final class APKUtils {
        private static PackageInfo info(Context context) {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }

        public static int getAppVersionCode(Context context) {
            PackageInfo info = info(context);
            return info == null ? 0 : info.versionCode;
        }

        public static String getAppVersionName(Context context) {
            PackageInfo info = info(context);
            return info == null ? "" : info.versionName;
        }
    }

    public static final class ContextUtil {
        private static Context appContext;

        /** Kept by the SDK's factory (ICliFactory) when it is made. */
        public static void init(Context context) {
            appContext = context.getApplicationContext();
        }

        public static Context getAppContext() {
            return appContext;
        }
    }

    private ICliUtils() {
    }
}
