/*
 * Robolectric test against the local server that walks an account cancellation end to end. A
 * logged-in user goes from the Me tab through settings, account settings and the cancellation
 * notice to the apply page, and submits. Every activity is then torn down and the home screen is
 * launched again; the countdown dialog must appear, and its cancel button rolls the request back.
 * A final status query must report nothing pending. Navigation, login and toast checks come from
 * the helpers of the login and red-packet tests.
 */
package com.account.ui;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.account.R;
import com.qualavel.client.fast.MainActivity;
import com.qualavel.client.pinyin.ImeDriver;
import com.qualavel.client.ui.setting.AccountSettingActivity;
import com.qualavel.client.ui.setting.SettingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import common.biz.cointimer.ui.CancellationTimeDownDialog;
import common.support.CancellationCountDownUtils;

import localserver.LocalServer;

import static com.account.ui.AccountLoginTest.loginAs;
import static com.account.ui.AccountLoginTest.meTab;
import static com.account.ui.AccountLoginTest.open;
import static com.account.ui.AccountLoginTest.toasted;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.openHome;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.settle;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Account cancellation: apply, the countdown dialog on the next launch, roll back. */
@RunWith(RobolectricTestRunner.class)
public class AccountCancellationTest {

    @BeforeClass
    public static void startServer() {
        // Runs once for the class; every helper below talks to this server.
        LocalServer.start();
    }

    @Test
    public void cancellationAppliedShowsItsCountdownOnTheNextLaunchAndRollsBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> home = openHome(app);
        // No other test in these classes uses this mobile.
        loginAs("13900000061");
        meTab(home.get()).getView().findViewById(R.id.mainSetting).performClick();
        ActivityController<SettingActivity> settings = open(app, SettingActivity.class);
        View row = ImeDriver.findText(settings.get().getWindow().getDecorView(), "账号设置");
        // The matched text view may not carry the click listener itself, so the code climbs up the
        // parents until one does.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        ActivityController<AccountSettingActivity> account = open(app, AccountSettingActivity.class);
        ((View) ReflectionHelpers.getField(account.get(), "zxView")).performClick();
        ActivityController<CancellationNoticeActivity> notice = open(app, CancellationNoticeActivity.class);
        // The first tap, with the agreement unticked, must be refused with a toast; the second,
        // after ticking, goes through.
        notice.get().findViewById(R.id.dialog_Rightbtn).performClick();
        toasted(app, "请勾选用户协议和隐私政策");
        notice.get().findViewById(R.id.chk_agreement).performClick();
        notice.get().findViewById(R.id.dialog_Rightbtn).performClick();
        ActivityController<LogOutAccountActivity> apply = open(app, LogOutAccountActivity.class);
        apply.get().findViewById(R.id.tvLogOutConfirm).performClick();
        toasted(app, "已提交注销申请");
        // Torn down from the newest page back to home, so the relaunch below starts with no
        // activity left.
        for (ActivityController<?> c : new ActivityController<?>[]{apply, notice, account, settings, home}) {
            c.pause().stop().destroy();
        }

        // The next launch: the home screen asks for the account's status and shows the countdown.
        home = openHome(app);
        // Advances the main looper's clock by 2.6 s, so work posted with a delay up to then runs
        // before the dialog is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        settle(() -> ShadowDialog.getLatestDialog() instanceof CancellationTimeDownDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.ivCancellBtn).performClick();
        toasted(app, "取消成功");
        home.pause().stop().destroy();

        // The first slot starts true, so the assertion fails unless the callback really reports no
        // pending cancellation; the second marks that the callback ran.
        boolean[] status = {true, false};
        CancellationCountDownUtils.checkCancellationStatus((pending, left) -> {
            status[0] = pending;
            status[1] = true;
        });
        settle(() -> status[1]);
        assertFalse(status[0]);
    }
}
