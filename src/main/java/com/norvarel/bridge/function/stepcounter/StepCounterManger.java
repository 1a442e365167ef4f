/*
 * Keeps one process-wide instance that registers a TodayStepCounter as the listener of the device
 * step counter sensor and forwards its counts. init must run first with a context. Until init has
 * registered the counter, the getters return 0 or the current time. releaseStepCounter unregisters
 * the listener and clears the references, and it leaves mContext null, so the support check
 * reports false until init runs again.
 */
package com.norvarel.bridge.function.stepcounter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

public class StepCounterManger {
    private static StepCounterManger sStepCounterManger;
    private Context mContext;
    private SensorManager mSensorManager;
    private TodayStepCounter mTodayStepCounter;
    private Sensor mCountSensor;

    private StepCounterManger() {
    }

    public static synchronized StepCounterManger get() {
        if (sStepCounterManger == null) {
            sStepCounterManger = new StepCounterManger();
        }
        return sStepCounterManger;
    }

    public void init(Context context) {
        // The context is stored before the support check because isSupportStepCountSensor reads
        // mContext and would otherwise always report false.
        mContext = context;
        if (!isSupportStepCountSensor()) {
            return;
        }
        mSensorManager = (SensorManager) context.getApplicationContext()
                .getSystemService(Context.SENSOR_SERVICE);
        mTodayStepCounter = new TodayStepCounter(context);
        // TYPE_STEP_COUNTER is only available from KITKAT. Below that, the counter object exists
        // but is never registered, so its counts come only from TodayStepCounter itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mCountSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            mSensorManager.registerListener(mTodayStepCounter, mCountSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public int getTodayStepCount() {
        if (mTodayStepCounter == null) {
            return 0;
        }
        return mTodayStepCounter.getTodayStepCount();
    }

    public int getRecordStepCount() {
        if (mTodayStepCounter == null) {
            return 0;
        }
        return mTodayStepCounter.getRecordStepCount();
    }

    /**
     * Without a counter, the current time stands in for the first time of the day.
     */
    public long getTodayFirstTime() {
        if (mTodayStepCounter == null) {
            return System.currentTimeMillis();
        }
        return mTodayStepCounter.getTodayFirstTime();
    }

    public void releaseStepCounter() {
        mContext = null;
        // Unregistering only happens when both the counter and the sensor were set, which matches
        // what init registered.
        if (mTodayStepCounter != null && mCountSensor != null) {
            mSensorManager.unregisterListener(mTodayStepCounter, mCountSensor);
            mCountSensor = null;
            mTodayStepCounter = null;
            mSensorManager = null;
        }
    }

    public boolean isSupportStepCountSensor() {
        if (mContext == null) {
            return false;
        }
        return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER);
    }

    public String getCountSensorEnable() {
        // The return values are inverted relative to the boolean: "0" means the sensor is
        // supported and "1" means it is not.
        if (isSupportStepCountSensor()) {
            return "0";
        } else {
            return "1";
        }
    }

}
