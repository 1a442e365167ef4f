/*
 * Maps the page name in a JsJumpBean to a screen. Four tab names open the main screen through
 * ARouter and then post a tab-switch event and an OnDestroyPageEvent on EventBus. coinDetail and
 * infoEdit open their own screens through ARouterManager, and any other name does nothing.
 */
package common.support.helper;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

import common.biz.home.HomeEvents;
import common.support.constant.ConstantLib;
import common.support.event.OnDestroyPageEvent;
import common.support.route.ARouterManager;
import common.support.webbean.JsJumpBean;

import org.greenrobot.eventbus.EventBus;

public final class JaJumpHelper {

    /**
     * 解析 JS跳转
     * @param activity
     * @param jsJumpBean
     */
    public static void handleJsJump(Context activity,JsJumpBean jsJumpBean) {

        String page = jsJumpBean.page;
        int type = -1;
        // page must be non-null, because a String switch on null throws NullPointerException;
        // unknown names leave type at -1, which no case below matches.
        switch (page) {
            case "welfare":
                type = 0;//福利Tab页
                break;
            case "makeMoney":
                type = 1;//赚钱Tab页
                break;
            case "mine":
                type = 2;//我的Tab页
                break;
            case "pigBank":
                type = 3;//小智Tab页
                break;
            case "coinDetail":
                type = 4;//金币详情页
                break;
            case "infoEdit":
                type = 5;//编辑资料页
                break;
        }


        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
                handleJumpToMainTab(jsJumpBean);
                break;
            case 4:
                // No navigation happens without a context.
                if (activity == null) {
                    return;
                }
                ARouterManager.gotoCoinDetailActivity(activity);
                break;
            case 5:
                //编辑资料
                ARouterManager.gotoUserEditInfoActivity(activity);
                break;
        }
    }

    /**
     * 跳转到首页tabhost
     *
     * @param jsJumpBean
     */
    private static void handleJumpToMainTab(JsJumpBean jsJumpBean) {
        String tabName = jsJumpBean.page;

        // Only these two names are renamed for the tab event; welfare and makeMoney are passed on
        // unchanged.
        if ("mine".equals(tabName)) {
            tabName = "me";
        } else if ("pigBank".equals(tabName)) {
            tabName = "smartPig";
        }

        // Opens the main screen with IS_SHOW_AD_IN_MAIN false and FLAG_ACTIVITY_NEW_TASK, which
        // lets a non-activity context start it; the two events follow, tab switch first.
        ARouter.getInstance().build("/main/fastindex").withBoolean(ConstantLib.IS_SHOW_AD_IN_MAIN, false).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
        EventBus.getDefault().post(new HomeEvents.TabSwitchEvent(tabName, jsJumpBean));
        EventBus.getDefault().post(new OnDestroyPageEvent());
    }
}
