/*
 * Robolectric tests of the cash withdrawal page, reached from the Me tab, against a local server
 * started once for the class. The first test credits a logged-in user, binds an Alipay account
 * through the page's presenter, and withdraws the first amount. It then checks the server's coins
 * and the app's balance, the not-enough-coins pop-up on a second try, and the single record in the
 * history list. The second test changes the config's coin exchange rate before the app starts and
 * checks the first amount's rounded coin count. It then restores the rate and clears the cached
 * config, so the order of the tests does not matter.
 */
package com.business.getcash;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.math.BigDecimal;

import com.business.R;
import com.business.widget.WithDrawalWidget;
import com.business.withdrawals.CashPresenter;
import com.qualavel.client.fast.MainActivity;
import com.qualavel.client.pinyin.ImeDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import common.support.utils.ConfigUtils;
import common.support.utils.UserUtils;
import localserver.LocalServer;
import localserver.State;
import localserver.User;

import static com.account.ui.AccountLoginTest.loginAs;
import static com.account.ui.AccountLoginTest.meTab;
import static com.account.ui.AccountLoginTest.open;
import static com.account.ui.AccountLoginTest.tapInDialog;
import static com.account.ui.AccountLoginTest.toasted;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.openHome;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cash page's amounts, an Alipay account bound, a withdrawal that lowers the balance, 405's pop-up, the list. */
@RunWith(RobolectricTestRunner.class)
public class AccountCashTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void withdrawalToABoundAlipayAccountLowersTheBalance() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> home = openHome(app);
        loginAs("13900000031");
        State s = LocalServer.state();
        User u;
        synchronized (s) {
            u = s.userByToken(UserUtils.getToken());
            // 5000 coins: enough for one withdrawal of 3000, but not a second.
            u.credit("打字金币", 5000);
        }
        meTab(home.get()).getView().findViewById(com.account.R.id.mainCardCatchGlod).performClick();
        ActivityController<CashActivity> cash = open(app, CashActivity.class);
        CashActivity page = cash.get();
        RecyclerView amounts = ((WithDrawalWidget) page.findViewById(R.id.changGuiWithDrawal)).findViewById(R.id.withdrawalAmountRecyView);
        // Four amount choices must be laid out before the first is picked by position.
        settle(() -> amounts.getChildCount() == 4);

        // At the default rate of 0.0001 yuan per coin, 0.3 / 0.0001 = 3000.
        amounts.getChildAt(0).performClick(); // 0.3元: 3000 coins
        page.findViewById(R.id.aliPaymentLayout).performClick();
        page.findViewById(R.id.cashSubmit).performClick();
        tapInDialog("立即绑定");
        // Alipay's SDK refuses here (no Alipay app): the page says so and nothing is bound.
        toasted(app, "授权失败");
        // The auth code Alipay hands back when it does authorize goes to the server as the page sends it.
        ((CashPresenter) ReflectionHelpers.getField(page, "cashPresenter")).requestBind("alipay-auth-1", "1");
        tapInDialog("确定");
        // Binding has finished once the saved bind list is non-empty.
        settle(() -> UserUtils.getUserBinds() != null && !UserUtils.getUserBinds().isEmpty());

        page.findViewById(R.id.cashSubmit).performClick();
        tapInDialog("立即提取");
        tapInDialog("知道了");
        // 5000 credited minus 3000 withdrawn leaves 2000, which the app keeps as a string.
        settle(() -> "2000".equals(UserUtils.getAccountObject().getBalance()));
        synchronized (s) {
            assertEquals(2000, u.coins);
        }

        // 3000 coins more than the 2000 left: the not-enough-coins pop-up, and nothing is paid.
        page.findViewById(R.id.cashSubmit).performClick();
        // The pop-up counts only when it is showing and holds the iknowIV button of the
        // not-enough-coins layout.
        settle(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing()
                && shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.iknowIV) != null);
        synchronized (s) {
            assertEquals(2000, u.coins);
        }

        page.findViewById(R.id.withDrawHistoryTv).performClick();
        ActivityController<CashListActivity> list = open(app, CashListActivity.class);
        RecyclerView records = list.get().findViewById(R.id.cashListRecycler);
        // One record, the single withdrawal that went through.
        settle(() -> records.getAdapter().getItemCount() == 1);
        list.pause().stop().destroy();
        cash.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    /** At a rate whose quotient doesn't end, such as 0.0007, each amount shows its coins, rounded. */
    @Test
    public void anAmountAtARateWithoutAnExactQuotientShowsItsRoundedCoins() throws Exception {
        State s = LocalServer.state();
        synchronized (s) {
            // Set before openHome so the app's start fetches the changed rate.
            s.appConfig.addProperty("coinExchangeRate", new BigDecimal("0.0007"));
        }
        try {
            Application app = RuntimeEnvironment.getApplication();
            ActivityController<MainActivity> home = openHome(app);
            loginAs("13900000032");
            meTab(home.get()).getView().findViewById(com.account.R.id.mainCardCatchGlod).performClick();
            ActivityController<CashActivity> cash = open(app, CashActivity.class);
            RecyclerView amounts = ((WithDrawalWidget) cash.get().findViewById(R.id.changGuiWithDrawal)).findViewById(R.id.withdrawalAmountRecyView);
            settle(() -> amounts.getChildCount() == 4);
            // 0.3 / 0.0007 = 428.571…, shown rounded as 429.
            assertTrue(ImeDriver.texts(amounts.getChildAt(0)).contains("抵429金币"));
            cash.pause().stop().destroy();
            home.pause().stop().destroy();
        } finally {
            synchronized (s) {
                // Puts back the default rate the other test's 3000-coin amount depends on.
                s.appConfig.addProperty("coinExchangeRate", new BigDecimal("0.0001"));
            }
            // Clears the app's cached config so the next start fetches the restored rate instead
            // of keeping 0.0007.
            ReflectionHelpers.setStaticField(ConfigUtils.class, "config", null);
        }
    }
}
