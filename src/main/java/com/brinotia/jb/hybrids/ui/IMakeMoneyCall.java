package com.brinotia.jb.hybrids.ui;

import common.support.model.HomeData;
import common.support.model.UserTask;
import common.support.share.data.ShareObject;

/**
 * Callbacks with results for the implementor; most values, counts and times included, arrive as
 * Strings and must be parsed by the receiver.
 */
public interface IMakeMoneyCall {
    void showSignDialogCallBack(String income, String duallncome, String  signDay, String ruleInfo, String signTotal);
    void jumpSignDetailCallBack(String doubleMonth);

    void jumpShareCallBack(ShareObject sh, String type);
    void getSignDoubleDataCallBack(String signDouble);
    void showGoldToastCallBack(UserTask userTask);
    void jumpXiaoYaoYouCallBack(String id, String game_time, String reward);
    void jumpWithdrawalPageCallBack();
    void jumpLoginCallBack();
    /**
     * This receiver-side reload is declared separately from the bridge's reloadPage.
     */
    void reloadPage();

    void homeDataCallBack(String code, HomeData homeData);

    void addCoinCallBack(String typingCount, String bullsCount);

    void showKeyBoardCallBack();

    /**
     * Several callbacks share this result and message String pair, so a receiver can treat them
     * alike.
     */
    void getSoftTypingCountCallBack(String result, String message);

    void getVideoCountTimeCallBack(String countTime, String maxCount);

    void startCountTimeVideoCallBack(String shareInfo);
    void confirmCoinCallBack(String result, String message);
    void getPreTypingCountReceiverRedCallBack(String result, String message);

    void typingReceiverRedCallBack(String message);

    /**
     * Unlike the other callbacks, this one receives its counts and reward already as ints.
     */
    void timeRewardPageCallBack(boolean showRed, int TimeNumberCurrent,int reward, int maxTimeNumber, int minuteSecond);

    void newTasksKeyboardCallBack(String result, String message);//新人任务获取子任务

    void getSpecialTaskCountCallBack(String result, String message);//领取特殊任务报错

    void jumpCSJGameCallBack(UserTask userTask);//穿山甲单机

    void jumpDianHunGameCallBack(UserTask userTask);//点魂单机

    void jumpYouXiCallBack(UserTask userTask);//摇一摇单机

    void jumpNewQTTDownloadCallBack(UserTask userTask);//新趣头条

    void jumpCPCGameCallBack(String pid);//CPC游戏

    void jumpZhangYuGameCallBack(UserTask userTask);//掌宇游戏

    void jumpBannerH5CallBack(UserTask userTask);//latebar广告跳转
    void jumpBaiDuFeedCallBack(UserTask userTask);//百度信息流广告

    void jumpXianWanCallBack(UserTask userTask);//仙玩游戏

    void jumpGeneralH5CallBack(UserTask userTask);//通用h5广告
    void jumpWenJuanCallBack(UserTask userTask);//问卷调查入口

    void reportBannerClickCallBack(String bannerId);

    void jumpWangYiReadCallBack(String taskId,String type,String url);

    void getSpecialTaskTimeCalculateCallBack(String dialogTaskType,String dialogTaskKey);
}
