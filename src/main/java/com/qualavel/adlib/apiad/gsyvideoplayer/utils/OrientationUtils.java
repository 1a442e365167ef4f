package com.qualavel.adlib.apiad.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * The screen orientation of a video activity: it follows the sensor while enabled, and goes back
 * to portrait on request.
 */
public class OrientationUtils {
    private final Activity activity;

    public OrientationUtils(Activity activity) {
        this.activity = activity;
    }

    public void setEnable(boolean enable) {
        activity.setRequestedOrientation(enable ? ActivityInfo.SCREEN_ORIENTATION_SENSOR
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void backToProtVideo() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
