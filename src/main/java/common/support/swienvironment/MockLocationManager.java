/*
 * Stores developer location overrides and a game-keyboard switch in the "mock_expression_location"
 * preferences file, which it gets through SharedPreferenceProxy. Two kinds of location, "send" and
 * "search", each have their own on/off flag and their own coordinate entry. The flag and the
 * coordinates are separate keys, so a caller reads both on its own. Coordinates are saved as one
 * "lng,lat" string and parsed back into a Location when read. No state is held in memory: each
 * method fetches the preferences again, and the file is the only thing the methods share.
 */
package common.support.swienvironment;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import common.support.location.bean.Location;
import common.support.multiprocess.preference.SharedPreferenceProxy;

public class MockLocationManager {

    /**
     * Name of the single preferences file that holds every key below.
     */
    private static final String FILE_NAME = "mock_expression_location";
    private static final String KEY_ENABLE_MOCK_SEND_LOCATION = "enable_mock_send_location";
    private static final String KEY_MOCK_SEND_LOCATION = "mock_send_location";

    private static final String KEY_ENABLE_MOCK_SEARCH_LOCATION = "enable_mock_search_location";
    private static final String KEY_MOCK_SEARCH_LOCATION = "mock_search_location";

    private static final String KEY_ENABLE_GAME_KEYBOARD_ANYWHERE = "enable_game_keyboard_anywhere";

    public static void saveEnableMockSendLocation(Context context, boolean enableMockSendLocation) {
        SharedPreferences sp = SharedPreferenceProxy.getSharedPreferences(context, FILE_NAME);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so no success or failure is reported.
        sp.edit().putBoolean(KEY_ENABLE_MOCK_SEND_LOCATION, enableMockSendLocation).apply();
    }

    public static boolean isEnableMockSendLocation(Context context) {
        SharedPreferences sp = SharedPreferenceProxy.getSharedPreferences(context, FILE_NAME);
        // Returns false until a value has been saved.
        return sp.getBoolean(KEY_ENABLE_MOCK_SEND_LOCATION, false);
    }

    public static void saveMockSendLocation(Context context, String lng, String lat) {
        // If either coordinate is empty, nothing is written and any coordinates saved earlier stay
        // in place.
        if (TextUtils.isEmpty(lng) || TextUtils.isEmpty(lat)) {
            return;
        }
        // For example, lng "116.4" and lat "39.9" are stored as "116.4,39.9". A coordinate that
        // itself contains a comma makes the getter see more than two fields and return null.
        String location = lng + "," + lat;
        SharedPreferences sp = SharedPreferenceProxy.getSharedPreferences(context, FILE_NAME);
        sp.edit().putString(KEY_MOCK_SEND_LOCATION, location).apply();
    }

    public static Location getMockSendLocation(Context context) {
        Location location = null;
        SharedPreferences sp = SharedPreferenceProxy.getSharedPreferences(context, FILE_NAME);
        // An empty default means nothing was stored, which returns null.
        String mocLocation = sp.getString(KEY_MOCK_SEND_LOCATION, "");
        if (TextUtils.isEmpty(mocLocation)) {
            return location;
        }
        // "116.4,39.9" splits into ["116.4", "39.9"]. Any other number of fields returns null.
        String[] mockLocations = mocLocation.split(",");
        if (mockLocations == null || mockLocations.length != 2) {
            return location;
        }
        location = new Location();
        // Longitude is the first field and latitude the second, in the same order the save method
        // writes them. A non-numeric field makes Double.valueOf throw NumberFormatException.
        location.longitude = Double.valueOf(mockLocations[0]);
        location.latitude = Double.valueOf(mockLocations[1]);
        return location;
    }


    public static void saveEnableMockSearchLocation(Context context, boolean enableMockSearchLocation) {
        SharedPreferences sp = SharedPreferenceProxy.getSharedPreferences(context, FILE_NAME);
        sp.edit().putBoolean(KEY_ENABLE_MOCK_SEARCH_LOCATION, enableMockSearchLocation).apply();
    }

    public static boolean isEnableMockSearchLocation(Context context) {
        SharedPreferences sp = SharedPreferenceProxy.getSharedPreferences(context, FILE_NAME);
        return sp.getBoolean(KEY_ENABLE_MOCK_SEARCH_LOCATION, false);
    }

    /**
     * 保存游戏键盘 anywhere 开关
     */
    public static void saveEnableGameKeyboardAnywhere(Context context, boolean enable) {
        SharedPreferences sp = SharedPreferenceProxy.getSharedPreferences(context, FILE_NAME);
        sp.edit().putBoolean(KEY_ENABLE_GAME_KEYBOARD_ANYWHERE, enable).apply();
    }

    /**
     * 获取游戏键盘 anywhere 开关，默认 false
     */
    public static boolean isEnableGameKeyboardAnywhere(Context context){
        SharedPreferences sp = SharedPreferenceProxy.getSharedPreferences(context, FILE_NAME);
        return sp.getBoolean(KEY_ENABLE_GAME_KEYBOARD_ANYWHERE, false);
    }

    /**
     * Works like saveMockSendLocation, but writes under the search key, so the two mock locations
     * stay independent.
     */
    public static void saveMockSearchLocation(Context context, String lng, String lat) {
        if (TextUtils.isEmpty(lng) || TextUtils.isEmpty(lat)) {
            return;
        }
        String location = lng + "," + lat;
        SharedPreferences sp = SharedPreferenceProxy.getSharedPreferences(context, FILE_NAME);
        sp.edit().putString(KEY_MOCK_SEARCH_LOCATION, location).apply();
    }

    /**
     * Reads the search key and parses it the same way as getMockSendLocation, with the same null
     * results for missing or malformed data.
     */
    public static Location getMockSearchLocation(Context context) {
        Location location = null;
        SharedPreferences sp = SharedPreferenceProxy.getSharedPreferences(context, FILE_NAME);
        String mockLocation = sp.getString(KEY_MOCK_SEARCH_LOCATION, "");
        if (TextUtils.isEmpty(mockLocation)) {
            return location;
        }
        String[] mockLocations = mockLocation.split(",");
        if (mockLocations == null || mockLocations.length != 2) {
            return location;
        }
        location = new Location();
        location.longitude = Double.valueOf(mockLocations[0]);
        location.latitude = Double.valueOf(mockLocations[1]);
        return location;
    }
}
