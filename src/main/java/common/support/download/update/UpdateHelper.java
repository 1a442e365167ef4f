package common.support.download.update;

import android.content.Context;
import android.content.SharedPreferences;

import com.brinotia.component.upgrade.AppUpgradeResult;

/**
 * Remembers when the update dialog was last shown, so an optional update is offered at most once
 * a day.
 */
public class UpdateHelper {

    private static final String PREFS = "update_helper";
    private static final String KEY_LAST_HINT_TIME = "last_update_hint_time";
    private static final long HINT_INTERVAL = 24 * 60 * 60 * 1000L;

    /**
     * The release the update service offers, as the update dialog shows it.
     */
    public static VersionData getVersionData(AppUpgradeResult.UpgradeInfo info, boolean isForce) {
        return new VersionData(info.versionName, info.apkUrl, info.apkSize, info.updateContent, isForce);
    }

    public static void saveLastUpdateHintTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_LAST_HINT_TIME, time).apply();
    }

    /**
     * True when the dialog has never been shown or was last shown 24 hours ago or more.
     */
    public static boolean shouldShowUpdateHint(Context context) {
        long last = prefs(context).getLong(KEY_LAST_HINT_TIME, 0);
        return System.currentTimeMillis() - last >= HINT_INTERVAL;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
