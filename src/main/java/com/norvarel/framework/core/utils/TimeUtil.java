package com.norvarel.framework.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * How long ago something happened, as shown beside a comment.
 */
public class TimeUtil {

    /**
     * "刚刚" under a minute, then minutes, hours and days ago; older than a week the date. null when
     * the time is unset (0) or lies in the future.
     */
    public static String calcuTimeAgo(Date now, Date then) {
        if (then == null || then.getTime() <= 0 || then.after(now)) {
            return null;
        }
        long seconds = (now.getTime() - then.getTime()) / 1000;
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 3600) {
            return seconds / 60 + "分钟前";
        } else if (seconds < 86400) {
            return seconds / 3600 + "小时前";
        } else if (seconds < 7 * 86400) {
            return seconds / 86400 + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(then);
    }
}
