package com.brinotia.jb.hybrids.ui;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.account.ui.LoginActivity;
import com.brinotia.jb.combusiness.web.SignDetailWebActivity;
import com.brinotia.jb.hybrids.ui.pig.SmartPigFragment;
import com.brinotia.jb.hybrids.ui.welfare.WelfareFragment;
import com.qualavel.client.fast.MainActivity;
import com.qualavel.client.fast.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowWebView;

import common.support.base.BaseWebFragment;
import common.support.utils.UserUtils;
import localserver.LocalServer;
import localserver.State;
import localserver.User;

import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.next;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.openHome;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 储蓄罐, 福利 and 赚钱 tabs each load their page with their bridge; the page's calls
 * (as its script makes them) get the headers, the login state, a server API's answer, coins
 * credited to the ledger, the login screen and the withdrawal page (login first for a visitor).
 */
@RunWith(RobolectricTestRunner.class)
public class WebTabsTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Test
    public void tabsLoadTheirPagesAndTheBridgeWorksAgainstTheServer() throws Exception {
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = openHome(app);
        assertEquals("https://h5.app.example/pig/index.html", page(tab(main.get(), 0, SmartPigFragment.class)));
        assertEquals("https://h5.app.example/luckyTicket/index.html#/home", page(tab(main.get(), 1, WelfareFragment.class)));
        MakeMoneyWebFragment money = tab(main.get(), 2, MakeMoneyWebFragment.class);
        assertEquals(MakeMoneyWebFragment.MAKE_MONENY_DEFAULT_FAST_URL, page(money));

        money.getHeaders();
        settle(() -> url(money).startsWith("javascript:getHeadersCallback("));
        assertTrue(url(money).contains(UserUtils.getToken()));
        money.isLogin();
        settle(() -> url(money).equals("javascript:isLoginCallBack('0')"));
        money.invokeJsRequestApi("/qttVideo/coinConfig", "get", "", "coinConfigBack");
        settle(() -> url(money).startsWith("javascript:coinConfigBack(") && url(money).contains("speed"));
        // The time reward's coins: a ticket for the event, confirmed.
        money.invokeTimeRewardPage(true, 0, 0, 0, 12);
        settle(() -> url(money).equals("javascript:startRewardTimeCallBack()"));
        State state = LocalServer.state();
        synchronized (state) {
            User user = state.userByToken(UserUtils.getToken());
            assertTrue(user.credits.stream().anyMatch(c -> c.title.equals("任务金币") && c.coin == 20));
        }
        // The page's sign-up detail opens the sign-up task's page.
        money.invokeSignDetail("{\"signUpTask\":{\"name\":\"签到\",\"url\":\"" + state.baseUrl + "/h5/task/index.html\"}}");
        assertEquals(state.baseUrl + "/h5/task/index.html", next(app, SignDetailWebActivity.class).getStringExtra("key_h5_url"));
        money.invokeLogin();
        next(app, LoginActivity.class);
        money.invokeWithdrawalPage();
        Intent login = next(app, LoginActivity.class);
        assertEquals("/business/cash", login.getStringExtra("after_login_to_route"));
        // A page that the user followed a link to gets no headers.
        money.mWebView.loadUrl("https://other.example/");
        money.getHeaders();
        assertEquals("https://other.example/", url(money));
        main.pause().stop().destroy();
    }

    /** Opens tab index as the user does and returns its page once it loaded. */
    private static <T extends BaseWebFragment> T tab(MainActivity main, int index, Class<T> type) throws Exception {
        TabLayout tabs = main.findViewById(R.id.tl_home);
        ((View) tabs.getTabAt(index).getCustomView().getParent()).performClick();
        Object[] page = new Object[1];
        settle(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && ((BaseWebFragment) f).mWebView != null && url((BaseWebFragment) f) != null) {
                    page[0] = f;
                }
            }
            return page[0] != null;
        });
        T fragment = type.cast(page[0]);
        assertSame(fragment, shadow(fragment).getJavascriptInterface("android"));
        return fragment;
    }

    private static ShadowWebView shadow(BaseWebFragment page) {
        return shadowOf(page.mWebView);
    }

    /** The page the tab loaded (the bridge's javascript: calls come after it). */
    private static String page(BaseWebFragment page) throws Exception {
        java.lang.reflect.Field url = BaseWebFragment.class.getDeclaredField("webUrl");
        url.setAccessible(true);
        return (String) url.get(page);
    }

    private static String url(BaseWebFragment page) {
        return shadow(page).getLastLoadedUrl();
    }
}
