package common.biz.service;

import android.content.Context;

import common.support.model.Info;
import common.support.model.UserTask;
import common.support.model.banner.BannerData;

public interface CommonBizService {
    /**
     * No-op fallback. Navigation and coin calls do nothing, and typingFragmentHasBubble reports
     * false, so callers act as if no bubble is shown.
     */
    CommonBizService EMPTY = new CommonBizService() {

        @Override public final void refreshTyping() {}

        @Override public final boolean typingFragmentHasBubble() { return false; }

        @Override public final void showGoldToast(UserTask userTask) {}

        @Override public final void openJLNovel(String url) {}

        @Override public final void openSignDetailWeb(Context context, UserTask userTask) {}

        @Override public final void openTTGame(Context context, UserTask userTask) {}

        // The boolean is passed through unused here, so its meaning rests on the real
        // implementation.
        @Override public final void transTaskClick(Context context, UserTask userTask, Info info, boolean cancelAble) {}


        @Override public final void jumpCashPageIfNeedLogin(Context ctx,String source) {}

        @Override
        public final void openXiaoYaoYou(Context context, String userId, String token, String adId) {}

        @Override public final void openWangYiRead(Context context, String userId, String token, String adId) {}

        @Override public final void performBannerClick(BannerData entity) {}

        @Override public final void recordKeyBoardFromTimeReward(boolean isFromKeyBoardPostdatedReward) {}

        // Coins are neither requested nor credited, and nothing reports back to the caller.
        @Override public final void receiverCoins(String taskId, String source) {}

        @Override public final void openTaskLocalH5(Context activity, UserTask dailyTaskRealBean) {}

    };


    /**
     * 金币明细和提现页面刷新通知.
     */
    void refreshTyping();

    /**
     * 首页打字有提示气泡。
     */
    boolean typingFragmentHasBubble();

    /**
     * 显示领取金币的Toast. 自动判断是否有气泡.
     *
     * @param userTask .
     */
    void showGoldToast(UserTask userTask);

    /**
     * 游戏H5页面中打开阅读
     *
     * @param url 链接.
     */
    void openJLNovel(String url);

    /**
     * 签到详情
     *
     * @param activity          上下文
     * @param dailyTaskRealBean 任务Bean
     */
    void openSignDetailWeb(Context activity, UserTask dailyTaskRealBean);

    /**
     * 打开游戏
     *
     * @param activity          上下文
     * @param dailyTaskRealBean 任务Bean
     */
    void openTTGame(Context activity, UserTask dailyTaskRealBean);

    /**
     * .
     *
     * @param userTask .
     * @param info     如果不为null,表示是查看金币时打开的.
     */
    void transTaskClick(Context activity, UserTask userTask, Info info, boolean fastBackWardNenable);

    /**
     * 提现页
     */
    void jumpCashPageIfNeedLogin(Context ctx, String source);

    /**
     * 打开小妖游 (终极上分)
     *
     * @param context 上下文.
     * @param userId  用户ID.
     * @param token   授权token
     * @param url     落地页地址
     */
    void openXiaoYaoYou(Context context, String userId, String token, String url);

    /**
     * 打开网易阅读
     *
     * @param context 上下文.
     * @param userId  用户ID.
     * @param token   授权token
     * @param url     落地页地址
     */
    void openWangYiRead(Context context, String userId, String token, String url);

    /**
     * banner点击
     *
     */
    void performBannerClick(BannerData entity);


    /**
     * 标注：限时福利来源于键盘
     */
    void recordKeyBoardFromTimeReward(boolean isFromKeyBoardPostdatedReward);

    /**
     * 领取金币方法
     */
    void receiverCoins(String taskId,String source);


    /**
     * 打开本地H5网页
     * @param activity              上下文
     * @param dailyTaskRealBean     任务Bean
     */
    void openTaskLocalH5(Context activity, UserTask dailyTaskRealBean);
}
