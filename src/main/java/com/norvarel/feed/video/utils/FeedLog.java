package com.norvarel.feed.video.utils;

import android.util.Log;

/**
 * The feed's log; the tag is the caller's class name.
 */
public class FeedLog {

    public static void log(String msg, Object caller) {
        log(Log.DEBUG, msg, caller);
    }

    public static void log(int level, String msg, Object caller) {
        String tag = caller == null ? "Feed" : caller.getClass().getSimpleName();
        Log.println(level, tag.isEmpty() ? "Feed" : tag, String.valueOf(msg));
    }
}
