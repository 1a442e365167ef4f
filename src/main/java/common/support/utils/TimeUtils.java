/*
 * Creates a new SimpleDateFormat with Locale.CHINA on each call and compares calendar fields in
 * the default time zone. It keeps three static timestamps, one for each click-guard window, and
 * each timestamp is changed only by its own synchronized method. The guards share no timestamps,
 * so a call to isFastClick_1s has no effect on isFastClick_300ms.
 */
package common.support.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting, same-day checks and guards against repeated clicks.
 */
public class TimeUtils {

    private static long lastClick300ms;
    private static long lastClick1s;
    private static long lastClick2s;

    public static String formatCurrentDate() {
        return formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDate(long time, String pattern) {
        // A new formatter on each call means no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * "yyyy-MM-dd" to milliseconds at local midnight of that day; 0 for other text.
     */
    public static long getYYMMDDTime(String date) {
        try {
            // Only ParseException is caught, so any other exception from the parse reaches the
            // caller.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Same day means the same year and the same day of year in the default time zone, so a time at
     * 23:59 yesterday gives false.
     */
    public static boolean isToDay(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Whether the current time of day is past the given "HH:mm:ss".
     */
    public static boolean isDateAfter(String timeOfDay) {
        // "09:30" gives 09:30:00 today, and a missing minute or second part becomes 0. A part that
        // is not a number throws NumberFormatException.
        String[] parts = timeOfDay.split(":");
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        at.set(Calendar.MINUTE, parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
        at.set(Calendar.SECOND, parts.length > 2 ? Integer.parseInt(parts[2]) : 0);
        at.set(Calendar.MILLISECOND, 0);
        return System.currentTimeMillis() > at.getTimeInMillis();
    }

    /**
     * True when called again within 300 ms of the last call that returned false.
     */
    public static synchronized boolean isFastClick_300ms() {
        long now = System.currentTimeMillis();
        // The field starts at 0, so the first call passes. If a call at 1000 ms stores 1000, a
        // call at 1200 returns true without updating the field. A call at 1300 passes, because 300
        // is not below 300, and stores 1300.
        if (now - lastClick300ms < 300) {
            return true;
        }
        lastClick300ms = now;
        return false;
    }

    public static synchronized boolean isFastClick_1s() {
        long now = System.currentTimeMillis();
        if (now - lastClick1s < 1000) {
            return true;
        }
        lastClick1s = now;
        return false;
    }

    public static synchronized boolean isFastClick_2s() {
        long now = System.currentTimeMillis();
        if (now - lastClick2s < 2000) {
            return true;
        }
        lastClick2s = now;
        return false;
    }
}
