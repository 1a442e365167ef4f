/*
 * Fetches the daily keyboard task from the server and broadcasts the result on the default
 * EventBus as a KeyBoardTaskEvent. One lazily created instance keeps the last task it received and
 * a count of consecutive fetches that returned the same task id. It sends both back as parameters
 * with the next request. A failed request clears the task and posts an event whose task is null.
 * Private helpers read a saved status through SPUtils, compare calendar days and check a
 * five-minute video cooldown.
 */
package com.qualavel.client.pinyin.gold;

import android.text.TextUtils;

import com.google.gson.Gson;

import common.support.base.BaseApp;
import common.support.model.KeyboardTask;
import common.support.model.KeyboardTaskResponse;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.utils.SPUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class KeyBoardTaskHelper {

    private static KeyBoardTaskHelper instance;

    private static final String KEY_KEYBOARD_TASK_STATUS = "key_keyboard_task_status";

    private KeyboardTask keyboardTask;
    /**
     * Consecutive-fetch counter sent as showCount. Example: successes returning ids 5, 5, 5 give 1
     * (no previous task), then 2, then 3; a different id or a null task resets it to 1.
     */
    private int time = 1;
    /**
     * One event object is reused for every post, and each post overwrites its task before sending.
     */
    private KeyBoardTaskEvent taskEvent = new KeyBoardTaskEvent();

    private KeyBoardTaskHelper() {

    }

    public static KeyBoardTaskHelper getInstance() {
        // The second check inside the lock stops two threads racing on the first call from both
        // constructing an instance.
        if (instance == null) {
            synchronized (KeyBoardTaskHelper.class) {
                if (instance == null) {
                    instance = new KeyBoardTaskHelper();
                }
            }
        }
        return instance;
    }


    /**
     * 查询每日任务
     */
    public void getDailyTask() {
        CQRequestTool.getKeyboardTask(BaseApp.getContext(), KeyboardTaskResponse.class, new NetUtils.OnPostNetDataListener() {

            @Override
            public HashMap<String, Object> onParams(HashMap params) {
                // taskId and showCount are added only once a task has been kept; the first request
                // goes out with the params unchanged.
                if (keyboardTask != null) {
                    params.put("taskId", keyboardTask.getTaskId());
                    params.put("showCount", time);
                }
                return params;
            }

            @Override
            public void onSuccess(Object obj) {
                KeyboardTaskResponse response = (KeyboardTaskResponse) obj;
                KeyboardTask task = response != null ? response.getData() : null;
                // The counter grows only when the new task has the same id as the one kept from
                // the last success.
                if (task != null && keyboardTask != null && task.getTaskId() == keyboardTask.getTaskId()) {
                    time++;
                } else {
                    time = 1;
                }
                // The task is stored before posting, so a subscriber that calls getCurrentTask
                // sees the new task.
                keyboardTask = task;
                taskEvent.keyboardTask = keyboardTask;
                EventBus.getDefault().post(taskEvent);
            }

            @Override
            public void onFail(int code, String msg, Object object) {
                // A failure clears the task but leaves time alone; because no task is then kept,
                // the next success resets time to 1.
                keyboardTask = null;
                taskEvent.keyboardTask = null;
                EventBus.getDefault().post(taskEvent);
            }
        });
    }

    /**
     * 返回当前任务
     */
    public KeyboardTask getCurrentTask() {
        return keyboardTask;
    }

    /**
     * 获取上次记录的任务状态
     */
    private KeyBoardTaskStatus getTaskStatus() {
        // Missing or unparsable stored JSON gives a fresh status with timestamp 0 and an empty
        // map.
        String json = (String) SPUtils.get(BaseApp.getContext(), KEY_KEYBOARD_TASK_STATUS, "");
        if (TextUtils.isEmpty(json)) {
            return new KeyBoardTaskStatus();
        }

        try {
            return  new Gson().fromJson(json, KeyBoardTaskStatus.class);
        } catch (Exception e) {
            return new KeyBoardTaskStatus();
        }
    }

    /**
     * 是否同一天
     *
     * @return true:同一天,false:不是同一天
     */
    private boolean isSameDay(long time1, long time2) {
        // Any exception while building the calendars is printed and counted as different days.
        try {
            Date date1 = new Date(time1);
            Date date2 = new Date(time2);
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(date1);
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(date2);
            return isSameDay(cal1, cal2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否同一天
     *
     * @param cal1 时间1
     * @param cal2 时间2
     * @return true:同一天,false:不是同一天
     */
    private boolean isSameDay(Calendar cal1, Calendar cal2) {
        if (cal1 != null && cal2 != null) {
            // Compares year, month and day of month in the default time zone, so the time of day
            // is ignored.
            return (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                    && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
                    && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH));
        } else {
            throw new IllegalArgumentException("The date must not be null");
        }
    }

    private boolean canWatchVideoAD() {
        // A stored 0 means no play was recorded, so this returns true. Example: a play 3 minutes
        // ago is 180000 ms, below the 300000 ms window, so this returns false.
        long videoTime = (long) SPUtils.get(BaseApp.getContext(), "key_me_video_play_time", 0L);
        if (videoTime > 0L && System.currentTimeMillis() - videoTime < 5 * 60 * 1000L) {
            return false;
        }
        return true;
    }
}
