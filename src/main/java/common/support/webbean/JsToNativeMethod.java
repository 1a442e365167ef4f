package common.support.webbean;

/**
 * 提供给H5调用的方法
 */
public final class JsToNativeMethod {

    /** 给原生打的零钱逻辑 */
    public static final String PLAY_COIN_MISC = "playCoinMisc";

    /** 通知打卡中心中对应tab */
    public static final String JUMP_TO_TAB = "jumpToTab";
    /** 跳新闻个人中心 */
    public static final String NEWS_PERSON_PAGE = "jumpToNewsPerson";
    /** 跳刮刮卡 */
    public static final String SCRATCH_CARD_PAGE = "jumpToScratchCard";
    /** 跳现金页 */
    public static final String CASH_PAGE = "jumpToCash";

    /** 内容页发布唤起原生的分享功能 */
    public static final String SHARE_TO_SDK = "invokeShareToSDK";


    /***********************与安卓的约定*********************************************************************/
    /**
     *  校验键盘设置状态
     */
    public static final String CHECK_KEYBOARD_STATUS="checkKeyBoardStatus";
    /**
     * 直接前往系统设置界面
     */
    public static final String OPEN_PHONE_SETTING="openPhoneSetting";

    /**
     *获取设置联播界面的设置状态
     */
    public static final String GET_KEYBOARD_SETTING_STATUS="getKeyBoardStatus";
    /**
     * 今日打字状态
     */
    public static final String TODAY_TYPING_STATUS="toDayTypingStatus";
    /**
     *获取极光通知状态
     */
    public static final String GET_PUSH_STATUS="getPushStatus";

}
