/* Stand-in for the analytics SDK (not served): events are only logged, nothing is sent. */
package com.sylelix.innocommon.pb;

import android.util.Log;

import java.util.Map;

/**
 * Every method only writes one debug line under tag InnoCommon, and the event lines leave out
 * eventNo.
 */
public class InnoCommon {
    private static final String TAG = "InnoCommon";

    public static void setUserId(String userId) {
        Log.d(TAG, "userId " + userId);
    }

    public static void showEvent(String key, String eventNo, Map<String, String> params) {
        Log.d(TAG, "show " + key + " " + params);
    }

    public static void clickEvent(String key, String eventNo, Map<String, String> params) {
        Log.d(TAG, "click " + key + " " + params);
    }

    public static void closeEvent(String key, String eventNo, Map<String, String> params) {
        Log.d(TAG, "close " + key + " " + params);
    }

    public static void customEvent(String key, String eventNo, Map<String, String> params) {
        Log.d(TAG, "custom " + key + " " + params);
    }

    public static void adver(Map<String, String> params) {
        Log.d(TAG, "ad " + params);
    }
}
