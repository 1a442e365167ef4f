/*
 * Shows a two-tab message box, with interactive messages on page 0 and system notices on page 1,
 * using a TabLayout bound to a ViewPager. initViews builds the pages, adapter and custom tab views
 * in a set order, and registers the listeners last. The page-change listener keeps selectTabIndex
 * current. The title-bar action sheet reads selectTabIndex to mark all read or clear the fragment
 * of the visible page. handleJump turns a message's jumpCode into an ARouter navigation, a
 * tab-switch event, or a web page.
 */
package com.account.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.account.R;
import com.account.factory.MeWidgetFactory;
import com.account.modle.MessageDetail;
import com.account.ui.msgbox.CusSystemMsgFragment;
import com.account.ui.msgbox.CusSystemMsgPage;
import com.account.ui.msgbox.IMessageJump;
import com.account.ui.msgbox.IMsgPageAction;
import com.account.ui.msgbox.InteractiveMsgFragment;
import com.account.ui.msgbox.InteractiveMsgPage;
import com.account.ui.msgbox.MessageTabView;
import com.account.ui.msgbox.MsgPageAdapter;
import com.alibaba.android.arouter.launcher.ARouter;

import common.biz.home.HomeEvents;
import common.support.base.BaseActivity;
import common.support.base.dialog.BaseNiceDialog;
import common.support.base.dialog.NiceDialog;
import common.support.base.dialog.ViewConvertListener;
import common.support.base.dialog.ViewHolder;
import common.support.constant.ConstantLib;
import common.support.utils.CountUtil;
import common.support.utils.UserUtils;
import common.support.webbean.JsJumpBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 文件名:MessageBoxActivity
 * 功能描述:消息盒子
 */
@Route(path = "/account/messagebox")
public class MessageBoxActivity extends BaseActivity implements IMessageJump {

    /**
     * 系统通知
     */
    public static final String SYSTEM_MESSAGE = "SYSTEM";
    /**
     * 互动消息
     */
    public static final String INTERACTIVE_MESSAGE = "ACTIVITY";

    /**
     * 消息Tab
     */
    private TabLayout tbMessage;
    /**
     * 消息Page
     */
    private ViewPager messagePager;
    /**
     * 消息适配器
     */
    private MsgPageAdapter msgPageAdapter;
    /**
     * 当前选中的tab所处位置
     */
    private int selectTabIndex;

    /**
     * 消息Tab
     */
    private List<IMsgPageAction> msgTabs = new ArrayList<>(2);

    /**
     * 当前的tab分类
     */
    private String currentMessage = MessageBoxActivity.INTERACTIVE_MESSAGE;

    /**
     * Both pages are kept so initViews can add them to msgTabs in a fixed order: interactive at
     * index 0, system at index 1. onPageSelected relies on that order.
     */
    private InteractiveMsgPage interactiveMsgPage;
    private CusSystemMsgPage cusSystemMsgPage;

    /**
     * Keeps selectTabIndex in step with the pager so the dialog actions reach the page the user is
     * viewing. The scroll callbacks are not needed.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            selectTabIndex = position;
            // Position 0 maps to INTERACTIVE_MESSAGE ("ACTIVITY") and any other position to
            // SYSTEM_MESSAGE. For example, swiping to page 1 sets selectTabIndex to 1 and
            // currentMessage to "SYSTEM".
            currentMessage = position == 0 ? MessageBoxActivity.INTERACTIVE_MESSAGE : MessageBoxActivity.SYSTEM_MESSAGE;
        }
    };

    /**
     * tab选中监听
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        // The cast holds because initViews gives each tab a MessageTabView before this listener is
        // registered. Selecting a tab shows its indicator and marks the view selected.
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            MessageTabView messageTabView = (MessageTabView) tab.getCustomView();
            messageTabView.isShowIndicator(true);
            messageTabView.setSelected(true);
        }

        // Reverses onTabSelected on the tab being left, so only one tab shows its indicator at a
        // time.
        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            MessageTabView messageTabView = (MessageTabView) tab.getCustomView();
            messageTabView.isShowIndicator(false);
            messageTabView.setSelected(false);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * BaseActivity hooks: this layout, plus a title bar with both a left button and a right icon.
     */
    @Override
    public int getContentView() {
        return R.layout.account_layout_message_box;
    }

    @Override
    public boolean needFullScreen() {
        return false;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public boolean hasTitleBarLeftBtn() {
        return true;
    }

    @Override
    public boolean hasTitleBarRightBtn() {
        return true;
    }

    @Override
    public void titleBarLeftClick() {
        // The left title-bar button closes the message box.
        finish();
    }

    @Override
    public void titleBarRightClick() {
        // Reports the tap through CountUtil, then opens the bottom action sheet for the current
        // tab.
        CountUtil.doClick(91, 1506);
        showMsgActionDialog();
    }

    /**
     * Left empty; all setup happens in initViews.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        setTitleText("我的消息");
        setRightIcon(R.mipmap.account_ic_msg_more);
        tbMessage = findViewById(R.id.tbMessage);
        messagePager = findViewById(R.id.messagePager);
        // An indicator height of 0 hides TabLayout's own underline, leaving MessageTabView to show
        // the indicator.
        tbMessage.setSelectedTabIndicatorHeight(0);
        interactiveMsgPage = new InteractiveMsgPage();
        cusSystemMsgPage = new CusSystemMsgPage();
        msgTabs.add(interactiveMsgPage);
        msgTabs.add(cusSystemMsgPage);
        msgPageAdapter = new MsgPageAdapter(getSupportFragmentManager());
        messagePager.setAdapter(msgPageAdapter);
        // Pages are given to the adapter before setupWithViewPager, so the tabs that call builds
        // match the two pages.
        msgPageAdapter.setData(msgTabs);
        tbMessage.setupWithViewPager(messagePager);
        // selectTabIndex is still 0 at this point, so the interactive page opens first.
        messagePager.setCurrentItem(selectTabIndex);
        // Custom views are installed after setupWithViewPager because that call creates the tabs.
        // Each page decorates its own tab, passing true only for the tab at selectTabIndex, so the
        // first state is drawn without the listeners.
        for (int i = 0; i < msgTabs.size(); i++) {
            MessageTabView messageTabView = new MessageTabView(this);
            TabLayout.Tab tabAt = tbMessage.getTabAt(i);
            if (tabAt != null) {
                tabAt.setCustomView(messageTabView);
                msgTabs.get(i).decorateBottomTab(messageTabView, i == selectTabIndex);
            }
        }
        // Listeners are added last, so the setup above does not trigger them. From here on, pager
        // and tab changes update selectTabIndex and the tab views.
        messagePager.addOnPageChangeListener(onPageChangeListener);
        tbMessage.addOnTabSelectedListener(onTabSelectedListener);
    }

    /**
     * 消息操作
     */
    private void showMsgActionDialog() {
        // Builds a bottom sheet with three actions: mark all read, clear, and cancel. Each action
        // dismisses the dialog, and every dismissal reports a close event through CountUtil.
        NiceDialog niceDialog = NiceDialog.init();
        niceDialog.setLayoutId(R.layout.dialog_msg_action)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        TextView tvRead = holder.getView(R.id.tvMsgAction_Look);
                        TextView tvClear = holder.getView(R.id.tvMsgAction_Clear);
                        TextView tvCancel = holder.getView(R.id.tvMsgAction_Cancel);
                        tvCancel.setOnClickListener(v -> dialog.dismiss());
                        tvRead.setOnClickListener(v -> {
                            readNotice();
                            dialog.dismiss();
                        });
                        tvClear.setOnClickListener(v -> {
                            clearNotice();
                            dialog.dismiss();
                        });
                    }
                })
                .setOnDismissListener(dialog -> CountUtil.doClose(91, 1511))
                .setGravity(Gravity.BOTTOM)
                .setDimAmount(0.8f)
                .setAnimStyle(R.style.EnterExitAnimation)
                .setOutCancel(false);
        // The dialog is only shown while the activity is not finishing. The click report below
        // runs either way.
        if (!isFinishing()) {
            niceDialog.show(getSupportFragmentManager());
        }
        CountUtil.doClick(91, 1507);
    }

    /**
     * 全部已读
     */
    private void readNotice() {
        // Acts on the fragment of the page at selectTabIndex; if that page has no fragment,
        // nothing is marked but the click is still reported. An InteractiveMsgFragment is handled
        // directly, and any other fragment is cast to CusSystemMsgFragment; both get
        // readNotice(true).
        IMsgPageAction msgPageAction = msgPageAdapter.getMessagePages(selectTabIndex);
        Fragment fragment = msgPageAction.getFragment();
        if (fragment != null) {
            if (fragment instanceof InteractiveMsgFragment) {
                ((InteractiveMsgFragment) fragment).readNotice(true);
            } else {
                ((CusSystemMsgFragment) fragment).readNotice(true);
            }
        }
        CountUtil.doClick(91, 1508);
    }

    /**
     * 清空消息
     */
    private void clearNotice() {
        // Uses the same lookup as readNotice, but calls clearNotice on the current page's
        // fragment, with the same null and cast handling.
        IMsgPageAction msgPageAction = msgPageAdapter.getMessagePages(selectTabIndex);
        Fragment fragment = msgPageAction.getFragment();
        if (fragment != null) {
            if (fragment instanceof InteractiveMsgFragment) {
                ((InteractiveMsgFragment) fragment).clearNotice();
            } else {
                ((CusSystemMsgFragment) fragment).clearNotice();
            }
        }
        CountUtil.doClick(91, 1509);
    }

    @Override
    public void handleJump(MessageDetail messageDetail) {
        // A null detail causes no navigation.
        if (messageDetail == null) {
            return;
        }

        // Routes on jumpCode. The first four cases open /main/fastindex with main-screen ads off
        // and FLAG_ACTIVITY_NEW_TASK, then send a tab-switch event naming the target tab
        // ("welfare", "smartPig" or "makeMoney").
        switch (messageDetail.jumpCode) {
            //前往福利
            case "PIG_TTL":
                ARouter.getInstance().build("/main/fastindex")
                        .withBoolean(ConstantLib.IS_SHOW_AD_IN_MAIN, false)
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                HomeEvents.TabSwitchEvent.send("welfare", true);
                break;
            //前往存钱
            case "PIG_SAVING":
                ARouter.getInstance().build("/main/fastindex")
                        .withBoolean(ConstantLib.IS_SHOW_AD_IN_MAIN, false)
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                HomeEvents.TabSwitchEvent.send("smartPig", true);
                break;
            //前往存钱的小猪好友
            case "FRIEND_MESSAGE":
                ARouter.getInstance().build("/main/fastindex")
                        .withBoolean(ConstantLib.IS_SHOW_AD_IN_MAIN, false)
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                // FRIEND_MESSAGE builds the event itself and attaches a JsJumpBean (page
                // "pigBank", action "open_friend"), so the smartPig switch also carries an action.
                JsJumpBean jumpBean = new JsJumpBean();
                jumpBean.page = "pigBank";
                jumpBean.action = "open_friend";
                EventBus.getDefault().post(new HomeEvents.TabSwitchEvent("smartPig", jumpBean));
                break;
            //前往赚钱
            case "EARNMONEY":
                ARouter.getInstance().build("/main/fastindex")
                        .withBoolean(ConstantLib.IS_SHOW_AD_IN_MAIN, false)
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                HomeEvents.TabSwitchEvent.send("makeMoney", true);
                break;
            //前往提现
            case "WITHDRAW":
                // Logged-in users go straight to /business/cash with from "1". Other users go
                // through the common service, which receives the same "1".
                if (UserUtils.isLogin()) {
                    ARouter.getInstance().build("/business/cash")
                            .withString("from", "1")
                            .navigation();
                } else {
                    MeWidgetFactory.getInstance().getCommonService().jumpCashPageIfNeedLogin(this, "1");
                }
                break;
            //前往签到详情
            case "SIGN_DEATIL":
                // Opens jumpUrl full screen in the sign-detail route with no login check, unlike
                // the two cases below.
                ARouter.getInstance().build("/combusiness/signdetail")
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .withString("key_h5_url", messageDetail.jumpUrl)
                        .withBoolean("key_h5_is_fullscreen", true)
                        .navigation();
                break;
            //前往签到转盘//前往成就
            case "PIG_TURNTABLE":
            // Both codes share one branch. When logged out, the login route gets the same extras
            // plus after_login_to_route "/combusiness/signdetail" and is_route_intercept true, so
            // the sign-detail target and its jumpUrl travel with the login request.
            case "ACHIEVEMENT":
                if (UserUtils.isLogin()) {
                    ARouter.getInstance().build("/combusiness/signdetail")
                            .withString("key_h5_url", messageDetail.jumpUrl)
                            .withBoolean("key_h5_is_fullscreen", true)
                            .withBoolean("KEY_HIDE_BACK", true)
                            .withBoolean("KEY_H5_REFRESH", true)
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .navigation();
                } else {
                    ARouter.getInstance().build("/account/login")
                            .withString("from", "0")
                            .withString("after_login_to_route", "/combusiness/signdetail")
                            .withBoolean("is_route_intercept", true)
                            .withString("key_h5_url", messageDetail.jumpUrl)
                            .withBoolean("key_h5_is_fullscreen", true)
                            .withBoolean("KEY_HIDE_BACK", true)
                            .withBoolean("KEY_H5_REFRESH", true)
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .navigation();
                }
                break;
            //前往个人中心
            case "ME":
                // ME only closes this activity.
                finish();
                break;

            default:
                // Any other code falls back to jumpUrl; a null or empty url means nothing happens.
                if (TextUtils.isEmpty(messageDetail.jumpUrl)) {
                    return;
                }
                // Login is required only when needLogin equals 1. For example, needLogin 1 while
                // logged out opens login with "/combusiness/webview" as the after-login route.
                // needLogin 0 opens the webview directly, even when logged out.
                if (messageDetail.needLogin == 1 && !UserUtils.isLogin()) {
                    ARouter.getInstance().build("/account/login")
                            .withString("from", "0")
                            .withString("after_login_to_route", "/combusiness/webview")
                            .withBoolean("is_route_intercept", true)
                            .withString("key_h5_url", messageDetail.jumpUrl)
                            .withBoolean("key_h5_is_fullscreen", true)
                            .navigation();
                } else {
                    ARouter.getInstance().build("/combusiness/webview").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .withString("key_h5_url", messageDetail.jumpUrl)
                            .withBoolean("key_h5_is_fullscreen", true)
                            .navigation();
                }
                break;
        }
    }
}
