/*
 * Static helpers for the task list. Each open method builds an ARouter Postcard for a task screen
 * from a UserTask or a URL and hands it to navigation, which adds NEW_TASK when the context is not
 * an Activity. taskJumpTo chooses between the task web page and a route path based on the task's
 * URL. The class also stores a task's status as JSON in SPUtils under the task key, shows a coin
 * toast, and sends a cpc click report whose parameters are built inside the request callback.
 */
package com.brinotia.jb.combusiness.uitls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lzy.okgo.model.HttpParams;

import common.biz.ServiceManager;
import common.biz.service.FastAppComService;
import common.support.base.BaseApp;
import common.support.model.BaseResponse;
import common.support.model.Info;
import common.support.model.TaskLimit;
import common.support.model.UserTask;
import common.support.net.CQRequestTool;
import common.support.net.JsonUtil;
import common.support.net.NetUtils;
import common.support.utils.ConstantKeys;
import common.support.utils.DeviceUtils;
import common.support.utils.MD5Util;
import common.support.utils.SPUtils;
import common.support.utils.ToastUtils;
import common.support.utils.UserUtils;

/**
 * 任务跳转: 任务网页、签到详情、小游戏、阅读, 任务状态和cpc点击上报.
 */
public class TaskHelper {

    /**
     * 本地H5任务页
     */
    public static void openLocalH5(Context context, UserTask userTask) {
        // A null task does nothing, so no page opens without a task.
        if (userTask == null) {
            return;
        }
        // Carries the URL, name, task code and the whole task object. The sign-in detail page gets
        // the same extras except the task code.
        Postcard postcard = ARouter.getInstance().build(ConstantKeys.ACITIVTY_TASK_WEBVIEW)
                .withString("key_h5_url", userTask.url)
                .withString("title", userTask.name)
                .withString("task_code_type", userTask.code)
                .withSerializable("key_h5_object", userTask);
        navigation(context, postcard);
    }

    /**
     * 签到详情页
     */
    public static void openSignDetailWeb(Context context, UserTask userTask) {
        if (userTask == null) {
            return;
        }
        Postcard postcard = ARouter.getInstance().build(ConstantKeys.ACTIVITY_SIGNDETAIL_WEB)
                .withString("key_h5_url", userTask.url)
                .withString("title", userTask.name)
                .withSerializable("key_h5_object", userTask);
        navigation(context, postcard);
    }

    /**
     * 小游戏
     */
    public static void openTTGame(Context context, UserTask userTask) {
        if (userTask == null) {
            return;
        }
        // The game screen gets only the task id and name, not the URL.
        Postcard postcard = ARouter.getInstance().build(ConstantKeys.ACTIVITY_GANE_TT)
                .withInt("task_id", userTask.id)
                .withString("title", userTask.name);
        navigation(context, postcard);
    }

    /**
     * 阅读页(在任务网页中打开)
     */
    public static void openJLNovel(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Only the URL is passed, with no title or task object. BaseApp's context is used because
        // no caller context is given.
        Postcard postcard = ARouter.getInstance().build(ConstantKeys.ACITIVTY_TASK_WEBVIEW)
                .withString("key_h5_url", url);
        navigation(BaseApp.getContext(), postcard);
    }

    /**
     * 电魂游戏地址: 任务地址带上用户和设备
     */
    public static String getDianHunGameUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // Existing query parameters are kept, and userId and deviceId are appended encoded, so a
        // URL ending in ?a=1 becomes ?a=1&userId=…&deviceId=…. Null or empty input is returned
        // unchanged above.
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("userId", UserUtils.getUserId())
                .appendQueryParameter("deviceId", DeviceUtils.getDeviceId(BaseApp.getContext()))
                .build().toString();
    }

    /**
     * 没有专门处理的任务: 网页地址打开任务页, 其余按路由跳转
     */
    public static void taskJumpTo(Context context, UserTask userTask, Info info, boolean isOpenNoeverTask) {
        if (userTask == null || TextUtils.isEmpty(userTask.url)) {
            return;
        }
        // The http prefix also matches https. A URL starting with / is treated as an ARouter path,
        // and any other URL is ignored.
        if (userTask.url.startsWith("http")) {
            openLocalH5(context, userTask);
        } else if (userTask.url.startsWith("/")) {
            navigation(context, ARouter.getInstance().build(userTask.url));
        }
    }

    /**
     * 记下任务状态(以任务标识为键)
     */
    public static void setTaskStatus(TaskLimit taskLimit, String key) {
        if (taskLimit == null || TextUtils.isEmpty(key)) {
            return;
        }
        // The key is written into the object itself, so the stored JSON names its own key. A
        // second call with the same key overwrites the first entry.
        taskLimit.code = key;
        SPUtils.put(BaseApp.getContext(), key, JsonUtil.jsonFromObject(taskLimit));
    }

    /**
     * 提示任务可领的金币; 首页打字有气泡时不提示
     */
    public static void showGoldToast(UserTask userTask) {
        // A coin value of zero or less shows nothing.
        if (userTask == null || userTask.coin <= 0) {
            return;
        }
        FastAppComService service = ServiceManager.getService(FastAppComService.class);
        // If the service is not registered, the toast is still shown; only an existing bubble
        // suppresses it.
        if (service != null && service.typingFragmentHasBubble()) {
            return;
        }
        ToastUtils.showCustomToast(BaseApp.getContext(), "完成任务可领" + userTask.coin + "金币");
    }

    /**
     * 上报 cpc 点击
     */
    public static void cpcRequestClick() {
        CQRequestTool.cpcReportClick(BaseApp.getContext(), BaseResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public HttpParams onParams(HttpParams httpParams) {
                // Parameters are filled in through this callback when the request is built.
                httpParams.put("platform", "qualavel");
                // If reading the device id throws SecurityException, both imei and udid_md5 are
                // left out and the report goes ahead with the other fields. udid_md5 is the MD5 of
                // the same id.
                try {
                    String imei = DeviceUtils.getDeviceId(BaseApp.getContext());
                    httpParams.put("imei", imei);
                    httpParams.put("udid_md5", MD5Util.encode(imei));
                } catch (SecurityException e) {
                }
                httpParams.put("feedback_type", "android");
                httpParams.put("account_id", "YOUR_CPC_ACCOUNT_ID");
                httpParams.put("access_type", "3");
                return httpParams;
            }

            @Override
            public void onSuccess(Object obj) {
            }

            @Override
            public void onFail(int which, String reason, Object obj) {
            }
        });
    }

    private static void navigation(Context context, Postcard postcard) {
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK. This covers openJLNovel and any caller that passes an
        // application or service context.
        if (!(context instanceof Activity)) {
            postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        postcard.navigation(context);
    }
}
