/*
 * Runs a background thread that polls BasePermissionUtils.checkInList every 100 ms until it turns
 * true, then opens InputMethodGuideActivity in a fresh task and stops the service. If the check is
 * already true when the thread starts, the service just stops without opening anything.
 * onStartCommand creates and starts the thread on first use, and onDestroy interrupts it so the
 * loop ends at its sleep.
 */
package com.qualavel.client.ui.guid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.qualavel.client.pinyin.InputMethodGuideActivity;

import common.support.base.BaseApp;
import common.support.utils.BasePermissionUtils;

public class InputGuidService extends Service {

    Thread mThread;

    public InputGuidService() {

    }

    private void checkInputSettings() {
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Only a change from false to true launches the guide; an initial true goes
                // straight to the else branch and stops the service.
                boolean hasOpen = BasePermissionUtils.checkInList(InputGuidService.this);
                while (true) {
                    if (!hasOpen) {
                        hasOpen = BasePermissionUtils.checkInList(InputGuidService.this);
                        if (hasOpen) {
                            Intent intent = new Intent();
                            // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK;
                            // CLEAR_TASK leaves the guide alone in that task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.setClass(BaseApp.getContext(), InputMethodGuideActivity.class);
                            BaseApp.getContext().startActivity(intent);
                            stopSelf();
                            return;
                        }
                        try {
                            // An interrupt from onDestroy surfaces here and ends the thread.
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            return;
                        }
                    } else {
                        stopSelf();
                        return;
                    }

                }
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (mThread != null) {
            mThread.interrupt();
        }
        super.onDestroy();
    }

    public static class MessageEvent {
        public MessageEvent(String msg) {
            this.msg = msg;
        }

        public String msg;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mThread == null) {
            checkInputSettings();
            mThread.start();
        } else if (mThread.isInterrupted()) {
            mThread.start();
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
