/*
 * Turns a cumulative step-sensor reading into today's step count by subtracting a baseline reading
 * that is saved in preferences together with the day it was taken. The constructor loads the saved
 * baseline and day. Each sensor event then either subtracts the baseline or, on a new day, makes
 * the current reading the new baseline. The getters only return the cached values, so they reflect
 * the most recent sensor event.
 */
package com.norvarel.bridge.function.stepcounter;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.norvarel.framework.core.utils.PreferenceUtil;

import java.util.Calendar;

public class TodayStepCounter implements SensorEventListener {
    private Context mContext;
    private int mTodayStep; //缓存今日走路的步数
    private int mRecordStep = -1; //用于度量今日的步数的开始步数
    private long mRecordDay; //记录步数的日期

    public TodayStepCounter(Context context) {
        mContext = context;
        // The stored baseline and day survive restarts, so today's count continues from the last
        // saved reading.
        mRecordDay = PreferenceUtil.getLong(mContext, "key_record_step_date", 0L);
        mRecordStep = PreferenceUtil.getInt(mContext, "key_record_step_counter", 0);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // 获得包含自上次重新启动设备后的步数，如一天运动了1000步，到了第二天，仍然是1000步。
        int eventStep = (int) event.values[0];
        // -1 acts as a marker for an unloaded baseline, in which case it is read again from
        // preferences.
        if (mRecordStep == -1) {
            mRecordStep = PreferenceUtil.getInt(mContext, "key_record_step_counter", 0);
        }
        long date = getCurrentDay();
        // Same day: steps = reading minus baseline, e.g. a reading of 5200 with a baseline of 5000
        // gives 200.
        if (mRecordDay == date) {
            if (eventStep >= mRecordStep) {
                mTodayStep = eventStep - mRecordStep;
            } else {
                // A reading below the baseline, e.g. 300 against 5000, counts the whole reading as
                // today's steps and stores a baseline of 0.
                mTodayStep = eventStep;
                mRecordStep = 0;
                PreferenceUtil.setParam(mContext, "key_record_step_counter", 0);
            }
        } else {
            // On a new day the day, the first-event time and the current reading are saved, so
            // today's count restarts at 0 from this reading.
            PreferenceUtil.setParam(mContext, "key_record_step_date", date);
            PreferenceUtil.setParam(mContext, "key_today_first_time", System.currentTimeMillis());
            PreferenceUtil.setParam(mContext, "key_record_step_counter", eventStep);
            mRecordStep = eventStep;
            mRecordDay = date;
            mTodayStep = 0;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public int getTodayStepCount() {
        return mTodayStep;
    }

    public int getRecordStepCount() {
        return mRecordStep;
    }

    public long getTodayFirstTime() {
        // Falls back to the current time when no first-event time is stored.
        return PreferenceUtil.getLong(mContext, "key_today_first_time", System.currentTimeMillis());
    }

    /**
     * Returns only the day of the month, 1 to 31, e.g. 15 on the 15th.
     */
    public static int getCurrentDay() {
        Calendar ca = Calendar.getInstance();
        return ca.get(Calendar.DAY_OF_MONTH);
    }
}
