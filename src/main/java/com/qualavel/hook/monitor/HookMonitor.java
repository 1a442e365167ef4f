/*
 * Intercepts the app's power and alarm system-service calls to report and track wake locks and
 * alarms. initHookMonitor registers two IBinderHook callbacks through
 * HookHelper.hookSystemService. Each beforeInvoke filters by method name and uploads a stack tag
 * through Utils.uploadStack, and wake-lock calls also update the BatteryMonitor singleton.
 */
package com.qualavel.hook.monitor;

import android.app.AlarmManager;
import android.content.Context;
import android.os.PowerManager;

import com.qualavel.battery.BatteryMonitor;
import com.qualavel.hook.binderhook.HookHelper;
import com.qualavel.hook.binderhook.IBinderHook;
import com.qualavel.hook.binderhook.Utils;

import java.lang.reflect.Method;

public class HookMonitor {
    public static void initHookMonitor(final Context context) {
        try {
            //监控WakeLocks
            HookHelper.hookSystemService(context, Context.POWER_SERVICE, PowerManager.class, new IBinderHook() {
                @Override
                public void beforeInvoke(Method method, Object[] objects) {
                    if ("acquireWakeLock".equals(method.getName())) {
                        Utils.uploadStack("Wake_Locks", method.getName());
                        // The first argument's string is the key and the second is parsed as an
                        // int, so Integer.valueOf throws NumberFormatException if its text is not
                        // a decimal integer.
                        BatteryMonitor.getInstance(context)
                                .acquireWakelock(objects[0].toString(), Integer.valueOf(objects[1].toString()), objects[2].toString());
                    } else if ("releaseWakeLock".equals(method.getName())) {
                        Utils.uploadStack("Wake_Locks", method.getName());
                        // Release looks up the same first-argument string that acquire used as its
                        // key.
                        BatteryMonitor.getInstance(context).releaseWakelock(objects[0].toString());
                    }
                }

                @Override
                public void afterInvoke(Method method, Object[] objects) {

                }
            });

            //监控AlarmManager
            HookHelper.hookSystemService(context, Context.ALARM_SERVICE, AlarmManager.class, new IBinderHook() {
                @Override
                public void beforeInvoke(Method method, Object[] objects) {
                    // Only set and remove are reported; other alarm calls pass through unrecorded.
                    if ("set".equals(method.getName())
                            || "remove".equals(method.getName())) {
                        Utils.uploadStack( "AlarmManager", method.getName());
                    }
                }

                @Override
                public void afterInvoke(Method method, Object[] objects) {

                }
            });
        } catch (Exception e) {
            // One try covers both registrations, so a failure while hooking the power service
            // skips the alarm hook.
            e.printStackTrace();
        }
    }
}
