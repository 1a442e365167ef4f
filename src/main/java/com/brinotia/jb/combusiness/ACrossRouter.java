/*
 * Routes a tapped banner or task item to the page or ad that handles it, chosen by the item's
 * channel and mode numbers. transBannerClick opens a banner's URL in TaskWebViewActivity or hands
 * the banner's first task to transItemData. transItemData branches on channel, then on mode, and
 * in most branches on whether the supplied Info has status 2; in that case it shows a pop-up ad
 * tied to that task id instead of opening the task. A local doTaskSuccess flag records whether a
 * branch handled the item. The tail of transItemData uses it to choose between daily-click
 * tracking and the TaskHelper.taskJumpTo fallback.
 */
package com.brinotia.jb.combusiness;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.google.gson.Gson;
import com.sylelix.innosdk.pb.InnoMain;
import com.brinotia.jb.combusiness.uitls.JumpUitls;
import com.brinotia.jb.combusiness.uitls.TaskHelper;
import com.brinotia.jb.combusiness.web.TaskWebViewActivity;
import com.qualavel.adlib.AdSdkManager;

import common.biz.home.HomeEvents;
import common.biz.service.ad.AdCoinReceiverLister;
import common.biz.service.ad.AdType;
import common.support.base.BaseApp;
import common.support.download.TaskDownloadManager;
import common.support.download.update.UpdateCountListener;
import common.support.model.Info;
import common.support.model.TaskInfo;
import common.support.model.TaskLimit;
import common.support.model.UserTask;
import common.support.model.banner.BannerData;
import common.support.model.cpc.CPCMemberId;
import common.support.model.cpc.CPCQkUserId;
import common.support.tools.ReportHelper;
import common.support.utils.CountUtil;
import common.support.utils.DeviceUtils;
import common.support.utils.MD5Util;
import common.support.utils.UserUtils;

import java.net.URLEncoder;
import java.util.HashMap;

public class ACrossRouter {


    /**
     * Type 4 does no navigation but is still reported. Type 3 opens the URL and title in the task
     * web view. Any other type opens the first attached task, and only when the list is non-empty;
     * a null or empty list is skipped silently. ReportHelper.onUploadApi runs after every path.
     */
    public static void transBannerClick(BannerData bannerData) {

        if (bannerData.type != 4) {
            if (bannerData.type == 3) {//外链
                Bundle bundle = new Bundle();
                bundle.putString("key_h5_url", bannerData.url);
                bundle.putString("title", bannerData.title);
                JumpUitls.jumpToActivity(BaseApp.getContext(), TaskWebViewActivity.class, bundle);
            } else {
                if (null != bannerData.tasks && bannerData.tasks.size() > 0) {
                    UserTask userTask = bannerData.tasks.get(0);
                    // A null Info skips every status-2 pop-up branch, so the task is opened
                    // directly. Passing false means transItemData never records the daily-task
                    // click for banner taps.
                    transItemData(BaseApp.getContext(), userTask, null, false);
                }
            }
        }
        ReportHelper.onUploadApi(bannerData.id);
    }


    /**
     * Context is used to start activities, and info may be null. doTaskSuccess starts true. It is
     * cleared when no handler exists for the channel/mode pair, when the channel-2 status-2 pop-up
     * is shown, when a mode-7 item has no events, and when building a channel-2 link fails.
     * Status-2 pop-ups on the other channels leave it true.
     */
    public static void transItemData(Context context, UserTask item, Info info, boolean isOpenNoeverTask) {
        // 实现跨模块页面跳转
        if (item == null) {
            // A null item returns before the trailing gold toast, so nothing at all happens.
            return;
        }
        boolean doTaskSuccess = true;
        // Channel 2 is the only branch where showing the status-2 pop-up counts as unhandled. Such
        // an item can therefore still reach TaskHelper.taskJumpTo when its id is 22 or more.
        if (item.channel == 2) {
            if (info != null && info.getStatus() == 2) {
                TaskInfo adTaskInfo = new TaskInfo();
                adTaskInfo.taskId = info.getId();
                adTaskInfo.adPositionId = "task_coin_1";
                AdSdkManager.getInstance().showAdV2(AdType.AD_POPWINDOW, 1, adTaskInfo, null, null);
                doTaskSuccess = false;
            } else {
                //cpc广告
                // a failure once the link is built still counts as handled
                boolean intentReady = false;
                try {
                    Gson gson = new Gson();
                    String deviceId = DeviceUtils.getDeviceId(context);
                    // The device id and this token are embedded in the link payload for both modes
                    // below.
                    String tk = InnoMain.checkInfo(context);
                    String adLink;
                    // Mode 6 targets an in-app activity with a payload holding the user id, slot
                    // id, award type, device id and token. Every other mode wraps the item's URL
                    // plus a smaller payload of member id, device id and token.
                    if (6 == item.mode) {
                        CPCQkUserId adInsertId = new CPCQkUserId();
                        adInsertId.setQk_user_id(UserUtils.getUserId());
                        adInsertId.setAdslotid("YOUR_AD_SLOT_ID");
                        adInsertId.setAward_type("qu_word");
                        adInsertId.setDc(deviceId);
                        adInsertId.setTkid(tk);
                        // Flag 2 is Base64.NO_WRAP, so the encoded JSON has no line breaks that
                        // would split the link.
                        adLink = "aiclkdp://nsdk_innerlink/com.elvenor.advlib.ui.front.InciteADActivity//application%2fjavaxapi/" + Base64.encodeToString(gson.toJson(adInsertId).getBytes(), 2) + "/";
                    } else {
                        CPCMemberId cpcMemberId = new CPCMemberId();
                        cpcMemberId.setMemberid(UserUtils.getUserId());
                        cpcMemberId.setDc(deviceId);
                        cpcMemberId.setTkid(tk);
                        String base64 = Base64.encodeToString(gson.toJson(cpcMemberId).getBytes(), 2);
                        // The one-argument URLEncoder.encode uses the platform default charset. A
                        // null item.url throws here, before intentReady is set.
                        adLink = "aiclkdp://nsdk_innerlink/com.elvenor.advlib.ui.front.ADBrowser/" + URLEncoder.encode(item.url) + "//" + base64 + "/";
                    }
                    intentReady = true;
                    Intent intent = AdSdkManager.getInstance().getADBrowserIntent(context, adLink);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.getMessage();
                    // Only a failure before intentReady is set clears the flag. For example, a
                    // null item.url makes URLEncoder throw, so the item falls back to taskJumpTo
                    // if its id is at least 22.
                    doTaskSuccess = intentReady;
                }
            }
        } else if (item.channel == 4) {
            // Channel 4 handles only mode 5. A status-2 Info shows the pop-up; otherwise
            // openDianHunLocalH5 opens the page from the item's URL. Every other mode falls back.
            if (5 == item.mode) {
                if (info != null && info.getStatus() == 2) {
                    TaskInfo adTaskInfo = new TaskInfo();
                    adTaskInfo.taskId = info.getId();
                    adTaskInfo.adPositionId = "task_coin_1";
                    AdSdkManager.getInstance().showAdV2(AdType.AD_POPWINDOW, 1, adTaskInfo, null, null);
                } else {
                    openDianHunLocalH5(context, item);
                }
            } else {
                doTaskSuccess = false;
            }

        } else if (item.channel == 5) {
            if (5 == item.mode) {
                if (info != null && info.getStatus() == 2) {
                    TaskInfo adTaskInfo = new TaskInfo();
                    adTaskInfo.taskId = info.getId();
                    adTaskInfo.adPositionId = "task_coin_1";
                    AdSdkManager.getInstance().showAdV2(AdType.AD_POPWINDOW, 1, adTaskInfo, null, null);
                } else {
                    String deviceId = DeviceUtils.getDeviceId(context);
                    String userId = UserUtils.getUserId();
                    String appId = "YOUR_APP_ID";
                    String sign = userId;
                    // The keycode is the MD5 of app id, device id, the literal "2", user id and
                    // the secret, concatenated in that order. The "2" mirrors ptype=2 in the
                    // query, and appsign carries the raw user id. None of the query values are
                    // URL-encoded.
                    String keycode = MD5Util.encode(appId + deviceId + "2" + userId + "YOUR_APP_SECRET");
                    String h5Url = "https://h5.51xianwan.com/try/try_list_plus.aspx?ptype=2&deviceid=" + deviceId + "&appid=" + appId + "&appsign=" + sign + "&keycode=" + keycode;
                    // This overwrites url on the caller's item object, and openLocalH5 reads the
                    // generated address from there. The caller's item keeps the generated URL
                    // afterwards.
                    item.url = h5Url;
                    openLocalH5(context, item);
                }

            } else {
                doTaskSuccess = false;
            }


        } else if (item.channel == 1) {

            // Mode 7 needs at least one event. The first event's id goes through Integer.parseInt,
            // which throws NumberFormatException out of this method for non-numeric text.
            if (7 == item.mode) {
                if (item.events != null && item.events.size() > 0) {
                    TaskInfo adTaskInfo = new TaskInfo();
                    adTaskInfo.eventId = Integer.parseInt(item.events.get(0).eventId);
                    adTaskInfo.adPositionId = "task_smallvideo_2";
                    AdSdkManager.getInstance().showAdV2(AdType.AD_VIDEO, 2, adTaskInfo, null, null);
                    CountUtil.doCount(context, 3, 21);
                } else {
                    doTaskSuccess = false;
                }
            } else if (5 == item.mode) {
                // Mode 5 handles only two codes. G16_BIG_WHELL gets the status-2 pop-up check,
                // G_CAI_YUN always opens its page, and any other code falls back.
                if (item.code.equals("G16_BIG_WHELL")) {
                    if (info != null && info.getStatus() == 2) {
                        TaskInfo adTaskInfo = new TaskInfo();
                        adTaskInfo.taskId = info.getId();
                        adTaskInfo.adPositionId = "task_coin_1";
                        AdSdkManager.getInstance().showAdV2(AdType.AD_POPWINDOW, 1, adTaskInfo, null, null);
                    } else {
                        openLocalH5(context, item);
                    }
                } else if (item.code.equals("G_CAI_YUN")) {
                    openLocalH5(context, item);
                } else {
                    doTaskSuccess = false;
                }
            } else if (13 == item.mode) {
                // Mode 13 shows the video ad whenever Info is present, whatever its status. With a
                // null Info nothing is shown, yet the item still counts as handled.
                if (info != null) {
                    TaskInfo adTaskInfo = new TaskInfo();
                    adTaskInfo.taskId = info.getId();
                    adTaskInfo.adPositionId = "signin_coin_2";
                    AdSdkManager.getInstance().showAdV2(AdType.AD_VIDEO, 10, adTaskInfo, null, null);
                }

            } else if (99 == item.mode) {
                if (info != null && info.getStatus() == 2) {
                    TaskInfo adTaskInfo = new TaskInfo();
                    adTaskInfo.taskId = info.getId();
                    adTaskInfo.adPositionId = "task_coin_1";
                    AdSdkManager.getInstance().showAdV2(AdType.AD_POPWINDOW, 1, adTaskInfo, null, null);
                } else {
                    // Outside status 2, mode 99 opens no page and only raises the
                    // embedded-keyboard home event.
                    HomeEvents.EmbeddedKeyboardEvent.showEmbeddedKeyboard();
                }
            } else if (33 == item.mode) {
                // The click report is sent before the dialog opens. The dialog's receiverCoin
                // callback routes to receiverCoins, and reportUpload is ignored.
                TaskHelper.cpcRequestClick();
                TaskDownloadManager.getInstance().showTaskDownloadDialog(context, item, new UpdateCountListener() {
                    @Override
                    public void receiverCoin(String taskCode, String eventId) {
                        receiverCoins(taskCode, eventId);
                    }

                    @Override
                    public void reportUpload(boolean b) {

                    }
                });

                // The constant-first equals tolerates a null code here.
                if ("D_NEW_QTT_DOWNLOAD_LOCAL".equals(item.code)) {
                    CountUtil.doCount(BaseApp.getContext(), 14, 197);
                }
            } else {
                doTaskSuccess = false;
            }
        } else if (item.channel == 3) {
            // Channel 3 ignores mode and the item's URL; openYouXi always loads its fixed page.
            openYouXi(context, item);
        } else if (item.channel == 9) {//跨域h5
            // Channel 9 behaves by mode. Mode 8 shows the pop-up or calls openCrossH5. Modes 9 and
            // 11 only show the pop-up for status 2 and otherwise do nothing, though they still
            // count as handled. Mode 12 counts as handled with no action, and any other mode falls
            // back.
            if (8 == item.mode) {
                if (info != null && info.getStatus() == 2) {
                    TaskInfo adTaskInfo = new TaskInfo();
                    adTaskInfo.taskId = info.getId();
                    adTaskInfo.adPositionId = "task_coin_1";
                    AdSdkManager.getInstance().showAdV2(AdType.AD_POPWINDOW, 1, adTaskInfo, null, null);
                } else {
                    openCrossH5(context, item);
                }
            } else if (9 == item.mode) {
                if (info != null && info.getStatus() == 2) {
                    TaskInfo adTaskInfo = new TaskInfo();
                    adTaskInfo.taskId = info.getId();
                    adTaskInfo.adPositionId = "task_coin_1";
                    AdSdkManager.getInstance().showAdV2(AdType.AD_POPWINDOW, 1, adTaskInfo, null, null);
                }
            } else if (11 == item.mode) {
                if (info != null && info.getStatus() == 2) {
                    TaskInfo adTaskInfo = new TaskInfo();
                    adTaskInfo.taskId = info.getId();
                    adTaskInfo.adPositionId = "task_coin_1";
                    AdSdkManager.getInstance().showAdV2(AdType.AD_POPWINDOW, 1, adTaskInfo, null, null);
                }
            } else if (12 != item.mode) {
                doTaskSuccess = false;
            }
        } else if (item.channel == 6) {
            // Channel 6 mode 5 acts only for status 2; otherwise it does nothing but still counts
            // as handled.
            if (5 == item.mode) {
                if (info != null && info.getStatus() == 2) {
                    TaskInfo adTaskInfo = new TaskInfo();
                    adTaskInfo.taskId = info.getId();
                    adTaskInfo.adPositionId = "task_coin_1";
                    AdSdkManager.getInstance().showAdV2(AdType.AD_POPWINDOW, 1, adTaskInfo, null, null);
                }
            } else {
                doTaskSuccess = false;
            }
        } else {
            doTaskSuccess = false;
        }

        if (doTaskSuccess) {
            // The daily-task click is tracked only for a handled item opened without Info and with
            // isOpenNoeverTask set.
            if (info == null && isOpenNoeverTask) {
                countDailyTrack(context, item);
            }
        } else {
            // Ids below 22 get no fallback. An unknown channel with id 21 therefore produces only
            // the toast, while the same item with id 22 goes to TaskHelper.taskJumpTo.
            if (item.id >= 22) {
                TaskHelper.taskJumpTo(context, item, info, isOpenNoeverTask);
            }
        }

        // Runs for every non-null item, handled or not.
        TaskHelper.showGoldToast(item);
    }


    /**
     * The same four bundle keys are used by openYouXi and openDianHunLocalH5. The whole item
     * travels as a Serializable so the web page can read it.
     */
    private static void openLocalH5(Context context, UserTask item) {
        Bundle bundle = new Bundle();
        bundle.putString("key_h5_url", item.url);
        bundle.putString("title", item.name);
        bundle.putString("task_code_type", item.code);
        bundle.putSerializable("key_h5_object", item);
        JumpUitls.jumpToActivity(context, TaskWebViewActivity.class, bundle);
    }

    private static void openCrossH5(Context context, UserTask item) {

    }

    private static void openYouXi(Context context, UserTask item) {
        Bundle bundle = new Bundle();
        // The page address is fixed here, so item.url is never read by this opener.
        bundle.putString("key_h5_url", "https://cdn.example/defendmonktang/h5/index.html");
        bundle.putString("title", item.name);
        bundle.putSerializable("key_h5_object", item);
        bundle.putString("task_code_type", item.code);
        JumpUitls.jumpToActivity(context, TaskWebViewActivity.class, bundle);
    }

    /**
     * 电魂
     */
    private static void openDianHunLocalH5(Context context, UserTask item) {
        // The item's URL is passed through TaskHelper.getDianHunGameUrl before it goes into the
        // bundle under the usual keys.
        String url = TaskHelper.getDianHunGameUrl(item.url);
        Bundle bundle = new Bundle();
        bundle.putString("key_h5_url", url);
        bundle.putString("title", item.name);
        bundle.putString("task_code_type", item.code);
        bundle.putSerializable("key_h5_object", item);
        JumpUitls.jumpToActivity(context, TaskWebViewActivity.class, bundle);
    }

    /**
     * 日常任务埋点
     */
    private static void countDailyTrack(Context mContext, UserTask item) {
        // The click event carries the task name and id as strings.
        HashMap<String, String> params = new HashMap<>();
        params.put("title", item.name);
        params.put("taskId", String.valueOf(item.id));
        CountUtil.doClick(mContext, 13, 7, params);
    }

    /**
     * The eventId string is parsed with Integer.parseInt, so non-numeric text throws before any ad
     * is shown. A coin success marks the task received with status 3 through
     * TaskHelper.setTaskStatus, keyed by taskCode.
     */
    public static void receiverCoins(String taskCode, String eventId) {
        TaskInfo taskInfo = new TaskInfo();
        taskInfo.eventId = Integer.parseInt(eventId);
        AdSdkManager.getInstance().showAdV2(AdType.AD_POPWINDOW, 12, taskInfo, null, new AdCoinReceiverLister() {
            @Override
            public void onReceiverCoinSuccess(int coinType, int coinNum) {
                TaskLimit taskLimit = new TaskLimit();
                taskLimit.isReceive = true;
                taskLimit.status = 3;
                TaskHelper.setTaskStatus(taskLimit, taskCode);
            }

            @Override
            public void onReceiverCoinError(int code, String msg) {
                // These six error codes update the task exactly as a success does. Any other error
                // code leaves the task status unchanged.
                if (code == 3003 ||
                        code == 3004 ||
                        code == 3005 ||
                        code == 3006 ||
                        code == 3009 ||
                        code == 3011) {
                    TaskLimit taskLimit = new TaskLimit();
                    taskLimit.isReceive = true;
                    taskLimit.status = 3;
                    TaskHelper.setTaskStatus(taskLimit, taskCode);
                }
            }
        });
    }

}
