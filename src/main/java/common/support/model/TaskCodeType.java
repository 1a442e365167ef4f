/*
 * Groups string task codes as constants of an annotation with source retention, so the annotation
 * leaves nothing in the class file. The constants stay usable as compile-time String values. Most
 * values equal their constant's name, but several differ, so code must use the constant itself
 * rather than spell out its name as text. Some pairs of names are close but hold separate values,
 * so each pair counts as two codes.
 */
package common.support.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 任务标识
 */
@Retention(RetentionPolicy.SOURCE)
public @interface TaskCodeType {
    //首次登录
    String N_FIRST_LOGIN_ANDROID   = "N_FIRST_LOGIN_ANDROID";
    /**
     * Unlike the codes around it, this value is a string of digits rather than the constant's
     * name, so matching on the name text would miss it.
     */
    String G_NEW_RED_TASK          = "600014";
    String G_TAB_MAKEMONEY_ANDROID = "G_TAB_MAKEMONEY_ANDROID";
    String G_SIGN_DOUBLE           = "G_SIGN_DOUBLE";
    //签到任务
    String N20_SIGN_UP             = "N20_SIGN_UP";
    String G_QI_MING_ANDROID       = "G_QI_MING_ANDROID";
    //巨币兑换的任务
    String G_JBDH                  = "G_JBDH";
    String G_XING_ZUO_ANDROID      = "G_XING_ZUO_ANDROID";
    //双提现
    String G_TWO_WITHDRAW          = "G_TWO_WITHDRAW";
    //赚钱攻略
    String G_MONEY_STRATEGY        = "G_MONEY_STRATEGY";
    String G_GAME_CON_ANDROID      = "G_GAME_CON_ANDROID";
    String G_TAB_ENTERTAINMENT_ANDROID = "G_TAB_ENTERTAINMENT_ANDROID";
    //分享
    String G_FENGXIANG_ANDROIDJS   = "G_FENXIANG";
    //邀请
    String G_YAOQING_ANDROIDJS     = "G_INVITATION_V2";
    String G_DAILY_SHARE_ANDROID   = "G_DAILY_SHARE_ANDROID";
    /**
     * Separate from T13_YUN_READ further down; the two values differ only by the _ANDROID suffix.
     */
    String T13_YUN_READ_ANDROID    = "T13_YUN_READ_ANDROID";
    String T9_GAME_TS              = "T9_GAME_TS";
    String G10_TYPE_WORD           = "G10_TYPE_WORD";
    String D5_CPC_1                = "D5_CPC_1";
    String D6_CPC_2                = "D6_CPC_2";
    String D7_CPC_3                = "D7_CPC_3";
    String D_CPC_4_ANDROID         = "D_CPC_4_ANDROID";
    String D_CPC_5_ANDROID         = "D_CPC_5_ANDROID";
    String G_ZHANG_YU              = "G_ZHANG_YU";
    String G_DZQP                  = "G_DZQP";
    String G_CAI_YUN               = "G_CAI_YUN";
    //挑战赛
    String G_CHALLENGE_ROUND       = "G_CHALLENGE_ROUND";
    /**
     * The spelling in the value matches the constant name exactly, so the text must stay as it is
     * to equal this code.
     */
    String G16_BIG_WHELL           = "G16_BIG_WHELL";
    String T14_PIN_DD              = "T14_PIN_DD";
    String N_ENCOURAGE             = "N_ENCOURAGE";
    String N1_REG_PHONE            = "N1_REG_PHONE";
    String T27_BAIDU_FEED_ANDROID  = "T27_BAIDU_FEED_ANDROID";
    /**
     * G83_GARBAGE_GAME further down holds a different value, so the two are separate codes.
     */
    String G17_GARBAGE_GAME        = "G17_GARBAGE_GAME";
    String G8_WATCH_VIDEO          = "G8_WATCH_VIDEO";
    // 排行榜
    String G_COIN_RANK             = "G_COIN_RANK";
    String T99_JULI_NOVEL          = "T99_JULI_NOVEL";
    //一点资讯
    String T12_YI_DIAN             = "T12_YI_DIAN";
    //完成成就系统
    String G_CHENGJIUXITONG_IOS    = "G_CHENGJIUXITONG_IOS";
    String N19_SET_TW              = "N19_SET_TW";
    String T11_XIAO_YY             = "T11_XIAO_YY";
    String T22_XIAN_WAN            = "T22_XIAN_WAN";
    //信用卡
    String T17_CREDIT_CARD         = "T17_CREDIT_CARD";
    String T_BAIDU_ZX_ANDROID      = "T_BAIDU_ZX_ANDROID";
    String T_CSJ_YX                = "T_CSJ_YX";
    String T25_YOU_LIAO            = "T25_YOU_LIAO";
    String D_NEW_RECOMMEND_APP     = "D_NEW_RECOMMEND_APP";
    String D_NEW_RECOMMEND_APP_TWO = "D_NEW_RECOMMEND_APP_TWO";
    String T_WEN_JUAN              = "T_WEN_JUAN";
    String T13_YUN_READ            = "T13_YUN_READ";

    /**
     * The value carries an _ANDROID suffix that the constant name lacks. T24_DIAN_HUN_JS adds _JS
     * after that same suffix.
     */
    String T24_DIAN_HUN            = "T24_DIAN_HUN_ANDROID";
    String T24_DIAN_HUN_JS         = "T24_DIAN_HUN_ANDROID_JS";
    String T15_NEWS_BUS            = "T15_NEWS_BUS";
    String G145_GUAGUA2_GAME       = "G145_GUAGUA2_GAME";
    String G141_PIG_WHELL          = "G141_PIG_WHELL";
    String G143_ZAHOCAI_GAME       = "G143_ZAHOCAI_GAME";
    String G99_BIANLIDIAN          = "G99_BIANLIDIAN";
    String G23_INVITE_SHARE        = "G23_INVITE_SHARE";
    String G83_GARBAGE_GAME        = "G83_GARBAGE_GAME";
    // 95火山。
    String T_95_VOLCANO_VIDEO_ANDROID = "T95_VOLCANO_VIDEO_ANDROID";
    /**
     * This constant and G_TAB_ME_ANDROID keep the _ANDROID suffix in both name and value, as
     * G_TAB_MAKEMONEY_ANDROID does.
     */
    String G_TAB_TYPING_ANDROID    = "G_TAB_TYPING_ANDROID";
    String G_TAB_ME_ANDROID        = "G_TAB_ME_ANDROID";
    String G91_DADISHU_GAME        = "G91_DADISHU_GAME";
    String G91_FANPAI_GAME         = "G91_FANPAI_GAME";
    //限时奖励
    String G_TIME_REWARD           = "G_TIME_REWARD";
}
