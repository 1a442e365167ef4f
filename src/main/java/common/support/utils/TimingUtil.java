package common.support.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import common.support.base.BaseApp;

import java.util.HashMap;
import java.util.Map;

/**
 * Progress of the timed and counted tasks of the web task pages, kept for the day: the minutes
 * spent on each task's page and the number of times an action (e.g. "ShareTask") was done for a
 * task code.
 */
public class TimingUtil {
    private static final String PREFS = "timing_util";
    /** Start of the current visit of each task's page, on the elapsed-time clock. */
    private static final Map<String, Long> BEGIN = new HashMap<>();

    public static void beginTimeCalculate(String code) {
        BEGIN.put(code, SystemClock.elapsedRealtime());
    }

    /**
     * Ends the visit begun with beginTimeCalculate: adds its whole minutes to the task's total and
     * returns them (0 when no visit was begun).
     */
    public static int saveTimeCalculate(Context context, String code) {
        Long begin = BEGIN.remove(code);
        if (begin == null) {
            return 0;
        }
        int minutes = (int) ((SystemClock.elapsedRealtime() - begin) / 60000);
        prefs(context).edit().putInt("time_" + code, getTimeCalculate(context, code) + minutes).apply();
        return minutes;
    }

    /** Minutes spent on the task's page today. */
    public static int getTimeCalculate(Context context, String code) {
        return prefs(context).getInt("time_" + code, 0);
    }

    /** How many times the action was done for the task today. */
    public static int getActionCount(Context context, String action, String code) {
        return prefs(context).getInt(action + "_" + code, 0);
    }

    /** A new day: every task starts again from nothing. */
    public static void clearDianHunCache() {
        prefs(BaseApp.getContext()).edit().clear().apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
