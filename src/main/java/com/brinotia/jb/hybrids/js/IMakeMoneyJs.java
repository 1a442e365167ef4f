/*
 * Methods exposed to JavaScript in a WebView page through @JavascriptInterface, covering ad
 * popups, reward timers, games, reading, sign-in flows and API calls. Every method returns void,
 * so any result must reach the page by another route. The arguments are only strings, booleans and
 * ints, the kinds of values the bridge converts from JavaScript.
 */
package com.brinotia.jb.hybrids.js;

import android.webkit.JavascriptInterface;

public interface IMakeMoneyJs {
    /**
     * WebView calls bridge methods on a background thread rather than the UI thread, so an
     * implementation that touches views must post to the main thread.
     */
    @JavascriptInterface
    void upDateLocalVideoTime(String params, String type);

    /**
     * The two trailing booleans are positional, so the page must pass all six arguments in this
     * order.
     */
    @JavascriptInterface
    void invokeMakeMoneyAdPop(String jsonParam, String taskId, String title, String desc,boolean needShowOpenAd, boolean closeable);

    @JavascriptInterface
    void getRewardTime(String jsonParams);

    @JavascriptInterface
    void updateRewardTime(String jsonParams);

    @JavascriptInterface
    void getVidoeCountTime(String jsonParams);

    @JavascriptInterface
    void invokeBannerH5(String title, String url);

    @JavascriptInterface
    void invokeDoubleCoin(String params, String title, String content, boolean closeable);

    @JavascriptInterface
    void invokeCPCGame(String params);

    @JavascriptInterface
    void invokeCSJGame(String params, String title);

    @JavascriptInterface
    void invokeDianHunGame(String params);

    @JavascriptInterface
    void invokeGeneralH5(String params);

    @JavascriptInterface
    void invokeJSPeedShare(String shareParams);

    @JavascriptInterface
    void invokeJLNovel(String chapterId, String chapterTitle);

    /**
     * Three of the five ints are numeric codes whose meanings are defined by the implementation
     * and the page, not here.
     */
    @JavascriptInterface
    void invokeTimeRewardPage(boolean showDialog, int buttonAction, int timeStatus, int gold, int balanceType);

    @JavascriptInterface
    void invokeQueryTypingCountThree();

    @JavascriptInterface
    void invokeTypeingReceiverRed(String params, String userState, String content,String taskId);

    @JavascriptInterface
    void getPreTypingCountReceiverRed();

    @JavascriptInterface
    void invokeTaskClick(String params, String title);

    @JavascriptInterface
    void invokeBaiDuFeed(String params);

    @JavascriptInterface
    void invokeBaiDuZiXun(String params, String title);

    @JavascriptInterface
    void invokeWangYiRead(String chapterId, String chapterTitle, String category);

    @JavascriptInterface
    void invokeReportBannerClick(String params);

    @JavascriptInterface
    void invokeNewQTTDownload(String params);

    @JavascriptInterface
    void invokeStatisticalTaskCode(String params, String title);

    @JavascriptInterface
    void invokeWenJuan(String params);

    @JavascriptInterface
    void invokeYouXi(String params);

    @JavascriptInterface
    void invokeXiaoYaoYou(String params, String icon, String title);

    @JavascriptInterface
    void invokeXianWan(String params);

    @JavascriptInterface
    void invokeZhangYu(String params);

    /**
     * Takes six arguments, with the video-hiding flag last.
     */
    @JavascriptInterface
    void invokeTopHoursRewardTime(String imagePath,
                                  String fullAdPositionId,
                                  String adPositionId,
                                  String taskId,
                                  String contentDesc,
                                  boolean isHideVideo);


    /**
     * 签到横幅
     */

    @JavascriptInterface
    void invokeSignDetail(String params);

    @JavascriptInterface
    void invokeSignDoubleData(String params);

    /**
     * Mixes user state, task id and image path as strings.
     */
    @JavascriptInterface
    void signDialog(String toastMsg, String type, String userState, String taskId,String imagePath);

    /**
     * The ordering of taskId and localParam must match what the page sends.
     */
    @JavascriptInterface
    void invokeSignAddCoin(String params, String type, String taskId,String localParam);

    @JavascriptInterface
    void invokeSignConfirmCoin(String params, String type, String taskId,String extParams);

    @JavascriptInterface
    void invokeSignDetailWeb(String params);

    @JavascriptInterface
    void invokeSpecialTaskTimeCalculate(String taskId);

    /**
     * The argument order here is method, objectKey, path, parameter, while invokeJsRequestApi in
     * IPublicJs takes method, path, param, objectKey, so callers must keep each order distinct.
     */
    @JavascriptInterface
    void invokeHomeInfoApi(String method ,String objectKey,String path ,String parameter);

    @JavascriptInterface
    void invokeSoftKeyboard();

    /**
     * Takes no arguments, like invokeSoftKeyboard, so the page calls it with an empty argument
     * list.
     */
    @JavascriptInterface
    void showTimeRewardDialog();

}
