/*
 * Gathers the app's ARouter navigation calls in one place. Each method builds a route path,
 * attaches extras such as is_route_intercept, URLs and titles, adds intent flags where needed and
 * navigates with the given context. gotoMainA and gotoFastMain instead return the Postcard without
 * navigating. Routes that need a signed-in user check UserUtils.isLogin first and otherwise send
 * the user to /account/login.
 */
package common.support.route;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import common.support.share.data.ShareBean;
import common.support.utils.UserUtils;
import common.support.webbean.JsJumpBean;

public class ARouterManager {

    public static void gotoTransparentActivity(Context context) {
        ARouter.getInstance()
                .build("/main/transparent")
                .withBoolean("is_route_intercept", true)
                .navigation(context);
    }


    /**
     * The caller's bundle supplies the extras, and FLAG_ACTIVITY_NEW_TASK allows the call from a
     * context that is not an Activity.
     */
    public static void gotoRouterActivity(Context context, Bundle bundle) {
        ARouter.getInstance()
                .build("/main/router")
                .with(bundle)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation(context);
    }


    /**
     * requestFrom is a Bundle whose entries become the extras of the permission guide screen.
     */
    public static void gotoPermissionGuideActivity(Context context,Bundle requestFrom) {
        ARouter.getInstance()
                .build("/inputmethod/permission/guide")
                .with(requestFrom)
                .navigation(context);
    }


    /**
     * NEW_TASK together with CLEAR_TASK clears the existing task, so the hint screen becomes the
     * only activity in it.
     */
    public static void gotoAssistOpenHintActivity(Context context) {
        ARouter.getInstance()
                .build("/inputmethod/assist/openhint")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(context);
    }


    /**
     * Returns the Postcard without navigating, so the caller can add extras or flags and must call
     * navigation itself.
     */
    public static Postcard gotoMainA() {
        return ARouter.getInstance().build("/main/index");
    }

    public static Postcard gotoFastMain() {
        return ARouter.getInstance().build("/main/fastindex");
    }

    /**
     * fromUrl travels as the ACTION_FROM extra, with route interception turned on.
     */
    public static void gotoSettingActivity(Context context,String fromUrl) {
        ARouter.getInstance()
                .build("/inputmethod/setting")
                .withString("ACTION_FROM",fromUrl)
                .withBoolean("is_route_intercept", true)
                .navigation(context);
    }

    public static void routerToSkinActivity(Context context) {
        ARouter.getInstance().build("/skin/list").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation(context);
    }


    /**
     * Uses the same route and extras as gotoTaskWebViewActivity, and the title extra is whatever
     * the caller passes.
     */
    public static void gotoWebviewActivity(Context context,String url,String title){
        ARouter.getInstance()
                .build("/combusiness/webview")
                .withBoolean("is_route_intercept", true)
                .withString("key_h5_url",url)
                .withString("title",title)
                .navigation(context);
    }

    /**
     * Reads jsJumpBean.url directly, so jsJumpBean must not be null. The page always opens full
     * screen in a new task.
     */
    public static void gotoNewsPersonActivity(Context context,JsJumpBean jsJumpBean){
        ARouter.getInstance()
                .build("/combusiness/newsperson")
                .withString("key_h5_url",jsJumpBean.url)
                .withBoolean("key_h5_is_fullscreen", true)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation(context);
    }

    /**
     * Works like gotoWebviewActivity but without a title, and the caller chooses full screen.
     */
    public static void gotoWebActivity(Context context,String url,boolean isFullScreen){
        ARouter.getInstance()
                .build("/combusiness/webview")
                .withBoolean("is_route_intercept", true)
                .withString("key_h5_url",url)
                .withBoolean("key_h5_is_fullscreen", isFullScreen)
                .navigation(context);
    }



    public static void gotoKeyboardPermissionActivity(Context context) {
        ARouter.getInstance()
                .build("/main/keyboard/permission")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation(context);
    }

    public static void gotoTaskWebViewActivity(Context context,String url,String title){
        ARouter.getInstance()
                .build("/combusiness/webview")
                .withBoolean("is_route_intercept", true)
                .withString("key_h5_url",url)
                .withString("title",title)
                .navigation(context);
    }


    public static void gotoLoginActivity(Context context) {
        ARouter.getInstance()
                .build("/account/login")
                .withBoolean("is_route_intercept", true)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation(context);
    }

    /**
     * Sets is_route_intercept to false, as gotoUserEditInfoActivity and gotoShareActivity also do,
     * while most other routes set it true.
     */
    public static void gotoCoinDetailActivity(Context context){
        ARouter.getInstance()
                .build("/account/coindetail")
                .withBoolean("is_route_intercept", false)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation(context);
    }

    /**
     * A signed-in user goes to the edit screen. Otherwise the login screen opens with the new-task
     * flag, and no after-login route is passed, unlike gotoCashActivity.
     */
    public static void gotoUserEditInfoActivity(Context context) {
        if (UserUtils.isLogin()) {
            ARouter.getInstance()
                    .build("/account/edituserinfo")
                    .withBoolean("is_route_intercept", false)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation(context);
        } else {
            ARouter.getInstance()
                    .build("/account/login")
                    .withBoolean("is_route_intercept", true)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation(context);
        }
    }


    public static void gotoWXEntryActivity(Context context) {
        ARouter.getInstance()
                .build("/main/wxentry")
                .withBoolean("is_route_intercept", true)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation(context);
    }


    public static void gotoCashListActivity(Context context) {
        ARouter.getInstance()
                .build("/buissness/cashlist")
                .withBoolean("is_route_intercept", true)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation(context);

    }

    /**
     * Both branches pass from "0" and jsJumpBean.from under news_p_gudie_k, so jsJumpBean must not
     * be null.
     */
    public static void gotoCashActivity(Context context, JsJumpBean jsJumpBean) {
        if (UserUtils.isLogin()) {
            ARouter.getInstance()
                    .build("/business/cash")
                    .withString("from", "0")
                    .withString("news_p_gudie_k",jsJumpBean.from)
                    .withBoolean("is_route_intercept", true)
                    .navigation(context);
        } else {
            // When the user is signed out, after_login_to_route names the cash route so the login
            // screen has the intended destination.
            ARouter.getInstance()
                    .build("/account/login")
                    .withString("from", "0")
                    .withString("news_p_gudie_k", jsJumpBean.from)  //保存新闻列表引导提现的from
                    .withString("after_login_to_route", "/business/cash")
                    .withBoolean("is_route_intercept", true)
                    .navigation(context);
        }
    }


    /**
     * shareBean travels as a Parcelable under key_share_info, and requestFrom travels under
     * key_share_from.
     */
    public static void gotoShareActivity(Context context, ShareBean shareBean,int requestFrom) {
        ARouter.getInstance()
                .build("/account/share")
                .withBoolean("is_route_intercept", false)
                .withParcelable("key_share_info",shareBean)
                .withInt("key_share_from",requestFrom)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation(context);
    }

}
