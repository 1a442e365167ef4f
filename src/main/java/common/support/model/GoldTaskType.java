/*
 * Groups the integer codes for gold-coin task kinds in an annotation with source retention. The
 * annotation can mark int values in source but does not exist at runtime. Because the constants
 * are compile-time constants, each value is copied into the code that uses it, so changing a
 * number needs that code recompiled.
 */
package common.support.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE) //注解仅存在元码中，也就是说运行阶段无法获取
public @interface GoldTaskType {

    /**
     * GOLD_TASK_DEFAULT and OTHER_TASK share -1, so a value of -1 cannot tell them apart.
     */
    public static final int GOLD_TASK_DEFAULT = -1;//默认值
    public static final int OTHER_TASK = -1;//其他任务
    public static final int DAILY_WELFARE_TASK = 1;//每日福利任务
    public static final int VIDEO_TASK = 2;//看视频任务
    public static final int NOVICE_TASK = 3;//新手打字任务
    public static final int H5_GAME_TASK = 4;//h5游戏任务
    public static final int DAILY_GIFTBOX_TASK = 5;//每日看视频领取福利任务
    /**
     * This shares its description with VIDEO_TASK but has its own code, 6, so the two are not
     * interchangeable.
     */
    public static final int VIDEO_FINISH_TASK = 6;//看视频任务
    /**
     * Codes are not declared in numeric order: 0 appears here, and 33 to 38 and 50 sit among the
     * lower codes. Apart from the shared -1, no value repeats and 14 is not taken, so check the
     * whole list before adding a code.
     */
    public static final int SOFTKEYBOARD_TASK = 0;//打字任务
    public static final int SOFTKEYBOARDDOUBLE_TASK = 7;//打字领取花费双倍任务
    public static final int SOFTKEYBOARDDOUBLE_RESULT_GOLD_TASK = 8;//打字结果页任务
    public static final int H5_GAME_DOUBLE_TASK = 9;//h5游戏得到双倍任务
    public static final int DAILY_DAILY_CHECK_VIDEO_TASK = 10;//每日签到视频任务（福利）
    public static final int DAILY_DAILY_CHECK_VIDEO_FINISH_TASK = 11;//每日签到视频完成任务（福利）
    public static final int CPC_GOLD_DOWNLOAD_TASK = 12;//cpc和蓝色gold任务,多任务

    public static final int SIGNUP_VIDEO_TASK = 13;//提现页面视频任务
    public static final int NO_VIDEO_AD_TASK = 33;//免广告卡任务
    public static final int CHENG_JIU_VIDEO_AD_TASK = 34;  // 成就任务视频广告
    public static final int AD_SKIN_TIMES_VIDEO = 38;  // 皮肤无限次使用视频广告
    public static final int NEWS_P_KEY_BOARD_SETTING = 35;  // 新闻P键盘设置广告任务
    public static final int SIGNUP_DETAIL_VIDEO_TASK = 20;//提现明细页面视频任务
    public static final int SIGNUP_EXTRA_VIDEO_TASK = 21;
    public static final int SIGNUP_DETAIL_VIDEO_SPECIAL_TASK = 50;//提现明细页面视频任务前阶段的视频任务

    public static final int TIMEPERIOD_VIDEO_TASK = 15;//时间段领取视频任务
    public static final int GARBAGE_DOUBLE_VIDEO_TASK = 16;//垃圾分两倍视频任务
    public static final int GARBAGE_ALIFE_VIDEO_TASK = 17;//垃圾分复活视频任务
    public static final int TYPEING_TESTS_VIDEO = 18;
    public static final int RED_PACKEGE = 30;  // 欢乐连击红包任务
    public static final int VIDEO_AD_LIMIT_TASK = 32;//视频广告次数上限
    public static final int KEYBOARD_GOLD_BOX = 19;//打字领取金币宝箱

    public static final int TYPING_COIN_TASK = 22;//打字金币任务（结算界面）
    public static final int TYPING_COIN_DOUBLE_TASK = 23;//打字加倍金币任务（结算界面）
    public static final int TYPING_RED_ENVELOPE_TASK = 24;//打字红包任务
    public static final int TYPING_BOX_COIN_TASK = 25;//打字-金币搜集达到梦想-领取宝箱
    public static final int TYPING_BOX_NOT_ENOUGH_TASK = 26;//打字-金币不足梦想-领取宝箱
    public static final int TYPING_BOX_NOT_ENOUGH_VIDEO_TASK = 27;//打字-金币不足梦想-领取宝箱视频
    public static final int TYPING_BOX_COIN_AFTER_AD = 28;//打字-看第二个广告金币是第一个广告的金额
    public static final int KEYBOARD_TASK_GOLD = 31;//打字-完成新手任务领取金币
    public static final int MAKEMONEY_VIDEO_TASK = 29;//赚钱页点击展示视频赚任务
    public static final int AD_FEED_VIDEO = 37;//feed广告任务
    public static final int SCRATCH_CARD_TASK = 36;//视频刮刮卡任务
    public static final int  ACTVITY_LIMIT_RED_VIDEO = 39;//限时红包视频任务

}
