/*
 * Holds shared string constants: two keys for remembering an intercepted route and for following
 * it after login, one scheme-style address, and a long set of slash-separated page paths. Every
 * member is a public static final String built from a literal, so Java inlines its value into each
 * class that reads it, and changing a value means rebuilding those classes too.
 */
package common.support.utils;

/**
 * Declares no methods and no instance state; only constants live here.
 */
public class ConstantKeys {

    //保存路由 key
    public static final String IS_ROUTE_INTERCEPT = "is_route_intercept";
    //登录后用保存的路由去跳转
    public static final String AFTER_LOGIN_TO_ROUTE = "after_login_to_route";

    /**
     * Unlike the other values, this one carries a scheme and host before its path, so it is a full
     * address and not a bare path.
     */
    public static final String SCHEMA_MAIN = "qualavel_fast://app/main";
    //主页
    public static final String FAST_MAIN = "/main/fastindex";
    /**
     * Every path here starts with a slash, has at least two segments and no trailing slash, and no
     * two constants share a value; new entries should keep that form.
     */
    public static final String ACITIVTY_ROUTER = "/main/router";

    public static final String ACITIVTY_TRANSPARENT = "/main/transparent";

    public static final String KEYBOARD_SHARE_TRANSPARENT = "/keyboard/share";

    /**
     * Paths are grouped by their leading segment, such as /main, /account, /inputmethod or
     * /combusiness, so related pages share a prefix.
     */
    public static final String ACITIVTY_WXENTRY = "/main/wxentry";
    //登录activity
    public static final String ACITIVTY_LOGIN = "/account/login";

    //设置页面
    public static final String ACITIVTY_SETTING = "/inputmethod/setting";
    //引导页
    public static final String ACITIVTY_PERMISSION_GUIDE = "/inputmethod/permission/guide";
    //表情帮助页
    public static final String ACITIVTY_EXPRESSION_GUIDE = "/main/expression/guide";
    public static final String ACITIVTY_TASK_WEBVIEW = "/combusiness/webview";
    //hint
    public static final String ACITIVTY_ASSIST_OPENHINT = "/inputmethod/assist/openhint";
    //反馈页面
    public static final String ACITIVTY_FEEDBACK = "/business/setting/feedback";
    //键盘权限设置
    public static final String ACITIVTY_KEYBOARD_PERMISSION = "/main/keyboard/permission";
    //帮助中心
    public static final String ACITIVTY_HELPER = "/setting/helper";
    //帮助中心详情
    public static final String ACITIVTY_HELPER_ITEM = "/setting/helper/item";
    //签到页面
    public static final String ACTIVITY_SIGN_DETAIL = "/sign/detail";

    //签到详情
    public static final String ACTIVITY_SIGNDETAIL_WEB = "/combusiness/signdetail";
    /**
     * Distinct from FAST_MAIN above, which uses /main/fastindex.
     */
    public static final String ACTIVITY_MAIN = "/main/index";

    public static final String ACTIVITY_BIND_INVITECODE = "/account/bindinvitecode";
    //资料修改页面
    public static final String ACTIVITY_EDIT_USERINFO = "/account/edituserinfo";

    //流量卡开卡页面
    public static final String ACITIVTY_DSPEEDCARD= "/main/dspeedcard";
    //账户设置页面
    public static final String ACITIVTY_ACCOUNT_SETTING= "/inputmethod/account/setting";
    //换绑手机号页面
    public static final String ACITIVTY_BIND_MOBILE = "/bind/mobile";
    //账号注销提醒页面
    public static final String ACTIVITY_CANCELLATION_NOTICE ="/account/cancellationnotice";

    public static final String ACITIVTY_ABOUT= "/account/setting/about";

    //金币记录
    public static final String ACITIVTY_COIN_DETAIL = "/account/coindetail";

    //消息盒子
    public static final String ACTIVITY_MESSAGE_BOX = "/account/messagebox";

    //我的收藏
    public static final String ACTIVITY_COLLECT = "/collect/my";

    //皮肤列表
    public static final String ACTIVITY_SKIN = "/skin/list";

    //自定义皮肤
    public static final String ACTIVITY_CUS_SKIN = "/skin/cus";
    //自定义皮肤tag
    public static final String ACTIVITY_CUS_SKIN_NAME = "/skin/cus/name";

    /**
     * This path and the one below begin with different leading segments, so they do not share a
     * prefix.
     */
    public static final String ACITIVTY_CASH = "/business/cash";
    //提现
    public static final String ACITIVTY_CASHLIST = "/buissness/cashlist";

    public static final String ACTIVITY_EMOTION_BROWSE = "/expression/emotion/browse";
    //表情合集
    public static final String ACTIVITY_EMOTION_ALBUM = "/expression/emotion/album";
    //表情详情页面
    public static final String ACTIVITY_EMOTION_DETAIL = "/express/emotion/detail";
    //定位表情详情页面
    public static final String ACTIVITY_EMOTION_SINGLE = "/express/emotion/single";
    //表情制作器
    public static final String ACTIVITY_EMOTION_MAKE_ROUTE = "/expression/emotion/route";

    /**
     * Like the emotion paths above, each value is matched as a whole string, so a one-letter
     * difference makes a separate path.
     */
    public static final String ACTIVITY_GANE_TT = "/entertainment/ttgame";
    //web 游戏
    public static final String ACTIVITY_WEB_GAME = "/web/game";
    //新人领现金
    public static final String ACTIVITY_NEWS_PERSON = "/combusiness/newsperson";
    //分享
    public static final String ACTIVITY_SHARE = "/account/share";

    //Scratch card
    public static final String ACTIVITY_SCRATCH_CARD = "/scratch/card";

    //取权互助
    public static final String ACTIVITY_QiQUAN_WEB = "/combusiness/qiquan";

}
