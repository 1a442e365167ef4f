/*
 * Reports one entertainment task, identified by the id given at construction, to the server
 * through TaskApi. reportTaskVisit posts a click, and an onGameStart/onGameStop pair posts the
 * elapsed play time in whole seconds. Both posts send the id as relateId with type "1" and ignore
 * the server's answer.
 */
package com.brinotia.jb.combusiness;

import com.brinotia.jb.combusiness.taskreport.TaskApi;

import common.support.net.NetUtils;
import common.support.utils.StringUtils;

import java.util.HashMap;

public class TaskReportHelper {
    private String mTaskId;
    /**
     * Start timestamp in epoch milliseconds. It stays 0 until onGameStart runs, so calling
     * onGameStop first measures from the epoch.
     */
    private long currentResumeTime = 0L;
    public TaskReportHelper(String taskId) {
        this.mTaskId = taskId;
    }


    public void onGameStart() {
        currentResumeTime = System.currentTimeMillis();
    }

    public void onGameStop() {
        // Truncates to whole seconds: a start at 10,000 ms and a stop at 12,500 ms gives 2. A
        // session under one second gives 0 and is dropped by the playTime check.
        int playTime = (int) ((System.currentTimeMillis() - currentResumeTime) / 1000);
        reportTaskPlayTime(mTaskId, playTime);
    }

    public void reportTaskVisit() {
        if (StringUtils.isEmpty(mTaskId)) {
            return;
        }

        new TaskApi().reportEntertainmentClick(new NetUtils.OnPostNetDataListener() {
            @Override
            public HashMap<String, Object> onParams(HashMap<String, Object> params) {
                params.put("relateId", mTaskId);
                params.put("type", "1");
                return params;
            }

            @Override
            public void onFail(int code, String message, Object data) {

            }

            @Override
            public void onSuccess(Object o) {
            }
        });
    }

    private void reportTaskPlayTime(String taskId, int playTime) {
        if (StringUtils.isEmpty(taskId) || playTime <= 0) {
            return;
        }

        new TaskApi().reportEntertainmentTime(new NetUtils.OnPostNetDataListener() {
            @Override
            public HashMap<String, Object> onParams(HashMap<String, Object> params) {
                params.put("relateId", taskId);
                params.put("type", "1");
                params.put("cost", playTime);
                return params;
            }

            @Override
            public void onFail(int code, String message, Object data) {

            }

            @Override
            public void onSuccess(Object o) {
            }
        });
    }
}
