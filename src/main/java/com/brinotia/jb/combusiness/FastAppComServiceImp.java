/*
 * Implements FastAppComService as a thin adapter that keeps no fields, so each call acts on its
 * arguments alone. Banner and task clicks go to ACrossRouter, and page openings go to TaskHelper,
 * JumpUitls, ARouter or an explicit Intent. Coin collection goes through an AdSdkManager popup ad
 * whose callbacks write a TaskLimit back through TaskHelper under the caller's key.
 * recordKeyBoardFromTimeReward, refreshTyping, openWangYiRead and openXiaoYaoYou have empty bodies
 * here, and typingFragmentHasBubble always answers false.
 */
package com.brinotia.jb.combusiness;

import android.content.Context;
import android.content.Intent;

import com.account.ui.LoginActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.business.getcash.CashActivity;
import com.brinotia.jb.combusiness.uitls.JumpUitls;
import com.brinotia.jb.combusiness.uitls.TaskHelper;
import com.qualavel.adlib.AdSdkManager;
import com.qualavel.client.pinyin.InputMethodGuideActivity;

import common.biz.service.FastAppComService;
import common.biz.service.ad.AdCoinReceiverLister;
import common.biz.service.ad.AdType;
import common.support.model.Info;
import common.support.model.TaskInfo;
import common.support.model.TaskLimit;
import common.support.model.UserTask;
import common.support.model.banner.BannerData;

public class FastAppComServiceImp implements FastAppComService {

    @Override
    public void performBannerClick(BannerData data) {
        ACrossRouter.transBannerClick(data);
    }

    @Override
    public void jumpCashPageIfNeedLogin(Context context, String source) {
        // JumpUitls gets both the login and cash page classes plus source, and decides which one
        // opens.
        JumpUitls.jumpToForUpEvent(context, LoginActivity.class, CashActivity.class, source);
    }

    @Override
    public void transTaskClick(Context context, UserTask userTask, Info info, boolean isForward) {
        ACrossRouter.transItemData(context, userTask, info, isForward);
    }

    @Override
    public void openTaskLocalH5(Context context, UserTask userTask) {
        TaskHelper.openLocalH5(context, userTask);
    }

    @Override
    public void openSignDetailWeb(Context context, UserTask userTask) {
        TaskHelper.openSignDetailWeb(context, userTask);
    }

    @Override
    public void openTTGame(Context context, UserTask userTask) {
        TaskHelper.openTTGame(context, userTask);
    }

    @Override
    public void receiverCoins(String key,String eventId) {
        // eventId must be a decimal integer string. Otherwise, null included, Integer.parseInt
        // throws NumberFormatException before any ad is requested.
        TaskInfo taskInfo = new TaskInfo();
        taskInfo.eventId = Integer.parseInt(eventId);
        // Shows a popup ad and passes the task's eventId along. The task status is written only
        // from the listener callbacks, so it changes when the ad flow reports back, not when this
        // method returns.
        AdSdkManager.getInstance().showAdV2(AdType.AD_POPWINDOW, 12, taskInfo, null, new AdCoinReceiverLister() {
            @Override
            public void onReceiverCoinSuccess(int coinCount, int extraCoinCount) {
                TaskLimit taskLimit = new TaskLimit();
                taskLimit.isReceive = true;
                // On success the task under key is marked received with status 3. The error branch
                // writes an identical TaskLimit for its listed codes.
                taskLimit.status = 3;
                TaskHelper.setTaskStatus(taskLimit,key);
            }

            @Override
            public void onReceiverCoinError(int code, String msg) {
                // Only these error codes also mark the task received; any other code leaves the
                // stored status as it was.
                if(code == 3003 ||code == 3004|| code == 3005||code == 3006||code == 3009||code == 3011){
                    TaskLimit taskLimit = new TaskLimit();
                    taskLimit.isReceive = true;
                    taskLimit.status = 3;
                    TaskHelper.setTaskStatus(taskLimit,key);

                }
            }
        });
    }

    @Override
    public void showGoldToast(UserTask userTask) {
        TaskHelper.showGoldToast(userTask);
    }

    @Override
    public void recordKeyBoardFromTimeReward(boolean isStatistics) {

    }

    @Override
    public void refreshTyping() {

    }

    @Override
    public boolean typingFragmentHasBubble() {
        return false;
    }

    @Override
    public void openJLNovel(String json) {
        TaskHelper.openJLNovel(json);
    }

    @Override
    public void openWangYiRead(Context context, String mid, String mcid, String type) {
    }

    @Override
    public void openXiaoYaoYou(Context context, String mid, String mcid, String type) {
    }

    @Override
    public void jumpToSetting() {
        ARouter.getInstance().build("/account/setting/about").navigation();
    }

    @Override
    public void jumpToInputSetting(Context context, boolean isFromTyping) {
        // The flag travels as the boolean extra "ifnpk", so the guide activity must read that
        // exact key to see it.
        Intent intent = new Intent(context, InputMethodGuideActivity.class);
        intent.putExtra("ifnpk", isFromTyping);
        context.startActivity(intent);
    }
}
