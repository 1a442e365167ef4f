/*
 * Robolectric tests of login against the local server, plus static helpers that the other account
 * tests import. The tests cover SMS login with its refusals and its after-login routes, Done on
 * the code field, a third-party account that must bind a mobile, and invite codes. Each test opens
 * the home screen, drives pages or the login presenter, and checks server state only while holding
 * the state's lock. The helpers find activities the app started, wait on toasts and dialogs, and
 * log a mobile in directly. Every wait goes through settle, which polls until its condition holds.
 */
package com.account.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.account.R;
import com.account.presenter.LoginPresenter;
import com.account.ui.fragment.MeFragment;
import com.qualavel.client.fast.MainActivity;
import com.qualavel.client.pinyin.ImeDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import common.support.model.LoginExtInfo;
import common.support.utils.UserUtils;
import localserver.LocalServer;
import localserver.State;
import localserver.User;

import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.next;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.openHome;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SMS login from the Me tab (refusals, the after-login route), a third-party account that
 * binds a mobile after 6002, and an invite code.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    @BeforeClass
    public static void startServer() {
        // Runs once for the class; the tests and helpers read and change this server's state.
        LocalServer.start();
    }

    @Test
    public void smsLoginFromTheMessageIconRefusesThenOpensTheMessageBox() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> home = openHome(app);
        MeFragment me = meTab(home.get());
        // The message icon, tapped while logged out, leads to the login page.
        me.getView().findViewById(R.id.relayMessage).performClick();
        ActivityController<LoginActivity> login = open(app, LoginActivity.class);
        LoginActivity page = login.get();

        page.findViewById(R.id.btn_sms).performClick();
        // Requesting a code with no phone entered must be refused.
        toasted(app, "请输入正确的手机号");
        ((TextView) page.findViewById(R.id.edt_phone)).setText("13900000001");
        page.findViewById(R.id.chk_agreement).performClick();
        page.findViewById(R.id.btn_sms).performClick();
        // Reads the code the server generated for this mobile, as the user would from the SMS.
        String code = settleCode("13900000001");
        ((TextView) page.findViewById(R.id.edt_sms)).setText(code.equals("000000") ? "111111" : "000000");
        page.findViewById(R.id.btn_login).performClick();
        toasted(app, "验证码错误");
        ((TextView) page.findViewById(R.id.edt_sms)).setText(code);
        page.findViewById(R.id.btn_login).performClick();
        // Confirms the dialog that follows a correct code before the login completes.
        tapInDialog("是");

        // After login, the page the user was heading for, the message box, opens.
        next(app, MessageBoxActivity.class);
        toasted(app, "登录成功");
        login.pause().stop().destroy();
        // The Me tab shows the default name built from the new user id.
        settle(() -> ((TextView) me.getView().findViewById(R.id.tvHomeUserName)).getText().toString().equals("用户" + UserUtils.getUserId()));
        // After the operator ends every session, logging in again gives a token the server accepts.
        State s = LocalServer.state();
        synchronized (s) {
            // Expires every token on the server; a fresh login must then get a token that maps to
            // the same user.
            s.expireTokens();
        }
        loginAs("13900000001");
        settle(() -> {
            synchronized (s) {
                return s.userByToken(UserUtils.getToken()) == s.userByMobile("13900000001");
            }
        });
        home.pause().stop().destroy();
    }

    @Test
    public void doneOnTheCodeLogsInOnlyWithTheAgreementTicked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> home = openHome(app);
        State s = LocalServer.state();
        synchronized (s) {
            // The user already exists with this mobile before the page opens.
            s.setMobile(s.newUser(false), "13900000005");
        }
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity page = login.get();
        ((TextView) page.findViewById(R.id.edt_phone)).setText("13900000005");
        page.findViewById(R.id.btn_sms).performClick();
        TextView sms = page.findViewById(R.id.edt_sms);
        sms.setText(settleCode("13900000005"));
        // The keyboard's Done on the code field with the agreement unticked: no login, the page stays.
        sms.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Gives the page time to act before checking that it is still open.
        ImeDriver.pass(1000);
        assertFalse(page.isFinishing());
        page.findViewById(R.id.chk_agreement).performClick();
        sms.onEditorAction(EditorInfo.IME_ACTION_DONE);
        toasted(app, "登录成功");
        login.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    @Test
    public void cashOfALoggedOutUserOpensAfterLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountMeTest.keyboardOn(app);
        ActivityController<MainActivity> home = openHome(app);
        // The cash card, tapped while logged out, routes to the login page first.
        meTab(home.get()).getView().findViewById(R.id.mainCardCatchGlod).performClick();
        ActivityController<LoginActivity> login = open(app, LoginActivity.class);
        String code;
        State s = LocalServer.state();
        synchronized (s) {
            // The code is taken straight from the server, skipping the SMS step on the page.
            code = s.newSmsCode("13900000004");
        }
        ((LoginPresenter) org.robolectric.util.ReflectionHelpers.getField(login.get(), "mPresenter")).login("13900000004", code, "0", "6001");
        // After login the cash page opens instead of the Me tab.
        next(app, com.business.getcash.CashActivity.class);
        login.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    @Test
    public void thirdPartyAccountBindsAMobileAfter6002() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> home = openHome(app);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginExtInfo wechat = new LoginExtInfo();
        wechat.openId = "wx-open-1";
        wechat.nickName = "微信用户";
        // What the login page does with the account the sign-in SDK hands its callback.
        org.robolectric.util.ReflectionHelpers.setField(login.get(), "dataInfo", wechat);
        ((LoginPresenter) org.robolectric.util.ReflectionHelpers.getField(login.get(), "mPresenter")).otherLogin(2, "", "", "0", "", wechat);
        // The server's 6002 answer brings up a dialog offering to bind a mobile; this continues to
        // the bind page.
        tapInDialog("继续绑定");
        ActivityController<BindMobileActivity> bind = open(app, BindMobileActivity.class);
        ((TextView) bind.get().findViewById(R.id.edt_phone)).setText("13900000002");
        bind.get().findViewById(R.id.btn_sms).performClick();
        ((TextView) bind.get().findViewById(R.id.edt_sms)).setText(settleCode("13900000002"));
        bind.get().findViewById(R.id.btn_login).performClick();
        tapInDialog("是");

        // The bind page closes and the app counts the user as logged in.
        settle(() -> bind.get().isFinishing() && UserUtils.isLogin());
        State s = LocalServer.state();
        synchronized (s) {
            User u = s.userByMobile("13900000002");
            assertEquals(u.token, UserUtils.getToken());
            // The first bind record of the server's user holds the third-party open id.
            assertEquals("wx-open-1", u.binds.get(0).get("account").getAsString());
        }
        bind.pause().stop().destroy();
        login.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    @Test
    public void inviteCodePaysOnceAndNotForOnesOwn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> home = openHome(app);
        loginAs("13900000003");
        State s = LocalServer.state();
        String own;
        String other;
        synchronized (s) {
            // The user's own code, and another user's code to use as a valid one.
            own = s.userByToken(UserUtils.getToken()).inviteCode;
            other = s.newUser(false).inviteCode;
        }
        // The Me tab's fill-in icon shows for a user who can still be invited, and opens 填写邀请码.
        View me = meTab(home.get()).getView();
        // Waits until the Me tab has loaded the user's own code.
        settle(() -> ((TextView) me.findViewById(R.id.tvInCode)).getText().toString().equals(own));
        assertTrue(me.findViewById(R.id.ivInviteCode).isShown());
        assertTrue(me.findViewById(R.id.ivInviteCode).performClick());
        ActivityController<BindInviteCodeActivity> page = open(app, BindInviteCodeActivity.class);
        ((TextView) page.get().findViewById(R.id.edt_code)).setText(own);
        page.get().findViewById(R.id.codeCommit).performClick();
        // A user's own code must be refused.
        toasted(app, "不能填写自己的邀请码");
        ((TextView) page.get().findViewById(R.id.edt_code)).setText(other);
        page.get().findViewById(R.id.codeCommit).performClick();
        settle(() -> {
            synchronized (s) {
                // Only the invite reward has been paid, and only once.
                return s.userByToken(UserUtils.getToken()).coins == s.inviteCoin;
            }
        });
        page.get().findViewById(R.id.codeCommit).performClick();
        // A second commit must be refused once a code is on file.
        toasted(app, "您已填写过邀请码");
        page.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    /** Taps the 我 tab of the launcher and returns its page. */
    public static MeFragment meTab(MainActivity main) throws Exception {
        TabLayout tabs = main.findViewById(com.qualavel.client.fast.R.id.tl_home);
        ((View) tabs.getTabAt(4).getCustomView().getParent()).performClick();
        MeFragment[] me = new MeFragment[1];
        settle(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Looks through every fragment and keeps a Me fragment that already has a view.
                me[0] = f instanceof MeFragment && f.getView() != null ? (MeFragment) f : me[0];
            }
            return me[0] != null;
        });
        return me[0];
    }

    /** Logs the phone's user in by SMS through the login page's presenter (a new mobile: the 6001 answer confirmed). */
    public static void loginAs(String mobile) throws Exception {
        String code;
        State s = LocalServer.state();
        synchronized (s) {
            // The code is generated on the server directly rather than through the SMS button.
            code = s.newSmsCode(mobile);
        }
        ActivityController<LoginActivity> page = Robolectric.buildActivity(LoginActivity.class).setup();
        ((LoginPresenter) org.robolectric.util.ReflectionHelpers.getField(page.get(), "mPresenter")).login(mobile, code, "0", "6001");
        // The login saves the user, then the presenter saves the app's config (the OSS settings among it).
        settle(() -> mobile.equals(UserUtils.getMobile()) && !UserUtils.getOssEndpoint().isEmpty());
        // Only the page is destroyed; the login stays saved for the caller's test.
        page.pause().stop().destroy();
    }

    /** The next activity of that class the program starts, created and shown. */
    public static <T extends Activity> ActivityController<T> open(Application app, Class<T> type) throws Exception {
        // Takes the intent the app started for that class, so the built activity gets its extras.
        Intent intent = next(app, type);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Waits until a tip showing the text was shown. */
    public static void toasted(Application app, String text) throws Exception {
        settle(() -> {
            for (android.widget.Toast t : shadowOf(app).getShownToasts()) {
                // Toasts with a custom view are matched on all the texts inside it; the others are
                // matched on the latest toast's text.
                String shown = t.getView() != null ? String.join(" ", ImeDriver.texts(t.getView())) : String.valueOf(ShadowToast.getTextOfLatestToast());
                if (shown.contains(text)) {
                    return true;
                }
            }
            return false;
        });
        // Cleared, so a later call cannot match a toast from an earlier step.
        shadowOf(app).getShownToasts().clear();
    }

    /** Taps the button showing the text in the latest dialog, once it shows. */
    public static void tapInDialog(String text) throws Exception {
        View[] button = new View[1];
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && (button[0] = ImeDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text)) != null);
        // performClick returns true only when a listener handled the tap.
        assertTrue(button[0].performClick());
    }

    private static String settleCode(String mobile) throws Exception {
        State s = LocalServer.state();
        String[] code = new String[1];
        settle(() -> {
            synchronized (s) {
                // Polls under the lock until the server has a code for the mobile.
                return (code[0] = s.smsCode(mobile)) != null;
            }
        });
        return code[0];
    }
}
