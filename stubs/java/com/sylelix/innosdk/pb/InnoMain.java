/* Stand-in for the device-fingerprint SDK (not served): stable device tokens derived from ANDROID_ID; reported values are only logged. */
package com.sylelix.innosdk.pb;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

public class InnoMain {
    private static String fromAndroidId(Context context, String kind) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return UUID.nameUUIDFromBytes((kind + ":" + androidId).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    /** The device token ("tk") sent with requests. */
    public static String checkInfo(Context context) {
        return fromAndroidId(context, "tk");
    }

    public static String loadTuid(Context context) {
        return fromAndroidId(context, "tuid");
    }

    /** The SDK would report these values (OAID, daily activity); here they are only logged. */
    public static void changeValueMap(Map<String, Object> map) {
        Log.d("InnoMain", "changeValueMap " + map);
    }
}
