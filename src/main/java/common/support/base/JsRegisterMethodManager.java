/*
 * Binds named native handlers onto a web bridge so page scripts can trigger animations,
 * navigation, sharing and settings, or query status. Most handlers parse the JSON payload through
 * toBean. Status handlers answer through the bridge callback with "1"/"0" or a count. Every
 * handler closes over the activity passed at registration, so registration must happen per page.
 */
package common.support.base;

import android.app.Activity;
import android.support.v4.app.NotificationManagerCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jk.jsbridgecore.proxy.WebProxy;

import common.biz.ServiceManager;
import common.biz.service.FastAppComService;
import common.support.helper.JaJumpHelper;
import common.support.net.JsonUtil;
import common.support.route.ARouterManager;
import common.support.share.data.ShareBean;
import common.support.tools.CoinMisUtils;
import common.support.utils.AppUtils;
import common.support.utils.BasePermissionUtils;
import common.support.utils.ConstantKeys;
import common.support.utils.StringUtils;
import common.support.utils.UserUtils;
import common.support.webbean.JsJumpBean;
import common.support.webbean.JsToNativeMethod;

/**
 * 注册提供给H5调用的原生方法(JsToNativeMethod). The page sends a JsJumpBean as JSON; the status
 * methods answer "1"/"0" (today's typing: the count).
 */
public class JsRegisterMethodManager {

    public static void registerMethod(Activity activity, WebProxy webProxy) {
        // Without both objects nothing is registered, and the page's calls go unanswered.
        if (activity == null || webProxy == null) {
            return;
        }
        webProxy.registerHandler(JsToNativeMethod.PLAY_COIN_MISC, (data, function) -> {
            JsJumpBean bean = toBean(data);
            // Plays only while the switch allows it. If the player has been released, it is
            // initialised again first.
            if (CoinMisUtils.checkCoinMiscSwitchStatus()) {
                if (CoinMisUtils.isReleaseCoinMis()) {
                    CoinMisUtils.initCoinMis(activity);
                }
                CoinMisUtils.playCoinMis(StringUtils.parseInt(bean.coinMiscType));
            }
        });
        webProxy.registerHandler(JsToNativeMethod.JUMP_TO_TAB, (data, function) -> {
            JsJumpBean bean = toBean(data);
            // A payload without page does nothing, which includes the empty bean toBean returns
            // for unparsable data.
            if (bean.page != null) {
                JaJumpHelper.handleJsJump(activity, bean);
            }
        });
        webProxy.registerHandler(JsToNativeMethod.NEWS_PERSON_PAGE,
                (data, function) -> ARouterManager.gotoNewsPersonActivity(activity, toBean(data)));
        webProxy.registerHandler(JsToNativeMethod.SCRATCH_CARD_PAGE,
                (data, function) -> ARouter.getInstance().build(ConstantKeys.ACTIVITY_SCRATCH_CARD).navigation(activity));
        webProxy.registerHandler(JsToNativeMethod.CASH_PAGE,
                (data, function) -> ARouterManager.gotoCashActivity(activity, toBean(data)));
        webProxy.registerHandler(JsToNativeMethod.SHARE_TO_SDK, (data, function) -> {
            ShareBean shareBean = JsonUtil.objectFromJson(data, ShareBean.class);
            if (shareBean != null) {
                // The literal 1 is passed as the share origin argument.
                ARouterManager.gotoShareActivity(activity, shareBean, 1);
            }
        });
        webProxy.registerHandler(JsToNativeMethod.CHECK_KEYBOARD_STATUS, (data, function) -> {
            if (isKeyboardSet(activity)) {
                // Answers only when the keyboard is both enabled and default. Otherwise this call
                // gets no callback.
                function.onCallBack("1");
                return;
            }
            // 去设置键盘, 结果以 OnKeyBoardSettingEvent 通知页面
            FastAppComService service = ServiceManager.getService(FastAppComService.class);
            // The service may be unregistered, in which case nothing happens.
            if (service != null) {
                service.jumpToInputSetting(activity, false);
            }
        });
        webProxy.registerHandler(JsToNativeMethod.OPEN_PHONE_SETTING,
                (data, function) -> AppUtils.openSystemNoticeSetting(activity));
        webProxy.registerHandler(JsToNativeMethod.GET_KEYBOARD_SETTING_STATUS,
                (data, function) -> function.onCallBack(isKeyboardSet(activity) ? "1" : "0"));
        webProxy.registerHandler(JsToNativeMethod.TODAY_TYPING_STATUS,
                (data, function) -> function.onCallBack(String.valueOf(UserUtils.getTodayTypingCount())));
        webProxy.registerHandler(JsToNativeMethod.GET_PUSH_STATUS,
                (data, function) -> function.onCallBack(NotificationManagerCompat.from(activity).areNotificationsEnabled() ? "1" : "0"));
    }

    private static boolean isKeyboardSet(Activity activity) {
        // True only when the keyboard is in the enabled input methods and is also the default one.
        return BasePermissionUtils.checkInList(activity) && BasePermissionUtils.checkIsDefault(activity);
    }

    private static JsJumpBean toBean(String data) {
        JsJumpBean bean = JsonUtil.objectFromJson(data, JsJumpBean.class);
        // Falls back to an empty bean, so handlers can read fields without null checks on the bean
        // itself.
        return bean != null ? bean : new JsJumpBean();
    }
}
