/*
 * Holds the content-provider authority, the URIs built from it, the call method names and the
 * result key used for preferences shared across processes. Callers get a SharedPreferences
 * instance through getSharedPreference, which hands the work to SharedPreferenceProxy.
 */
package common.support.multiprocess.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

public class PreferenceUtil {

    public static final String AUTHORITY = "com.qualavel.client.fast.spprovider";

    public static final Uri URI = Uri.parse("content://" + AUTHORITY);
    public static final Uri sContentCreate = Uri.withAppendedPath(URI, "create");
    public static final Uri sContentChanged = Uri.withAppendedPath(URI, "changed");

    public static final String METHOD_QUERY_VALUE = "method_query_value";
    public static final String METHOD_CONTAIN_KEY = "method_contain_key";
    public static final String METHOD_QUERY_PID   = "method_query_pid";
    public static final String METHOD_EIDIT_VALUE = "method_edit";

    public static final String KEY_VALUES         = "key_result";

    public static SharedPreferences getSharedPreference(Context context, String prefName) {
       return SharedPreferenceProxy.getSharedPreferences(context, prefName);
    }

}
