/*
 * Drives the Me tab of the home screen against LocalServer under Robolectric and checks that it
 * shows the server's data for a freshly logged-in user. The test turns the keyboard on and opens
 * home, then logs in and credits coins on the server state under that state's lock. It then polls
 * with settle until the tab's views reflect the server, and taps each menu row in order, expecting
 * the matching screen to start. keyboardOn is package-level, so other tests in this package can
 * put the same input-method settings in place.
 */
package com.account.ui;

import android.app.Application;
import android.content.ComponentName;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.account.R;
import com.account.modle.SettingMenuData;
import com.account.ui.fragment.MeFragment;
import com.brinotia.jb.combusiness.web.SignDetailWebActivity;
import com.brinotia.jb.combusiness.web.TaskWebViewActivity;
import com.brinotia.jp.expression_skin.nui.activity.KeyboardSkinActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennetec.ui.album.ExpressionCollectActivity;
import com.qualavel.client.fast.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import common.support.utils.UserUtils;
import common.support.widget.banner.QJPBannerView;
import localserver.LocalServer;
import localserver.State;

import static com.account.ui.AccountLoginTest.loginAs;
import static com.account.ui.AccountLoginTest.meTab;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.next;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.openHome;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab shows the user, the coins, tasks, banners, medals and the unread dot; every menu row opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountMeTest {

    /**
     * Runs once for the class, so the server is up before any request the test triggers.
     */
    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void meTabShowsTheAccountAndEveryRowOpensItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The input-method settings are written before the home screen opens, so home starts with
        // the keyboard already enabled and default.
        keyboardOn(app);
        ActivityController<MainActivity> home = openHome(app);
        // The number differs from the ones the other account tests here log in with, so this test
        // gets its own user on the server.
        loginAs("13900000011");
        State s = LocalServer.state();
        // Every read and write of the server state in these tests happens under the state object's
        // own lock.
        synchronized (s) {
            // Credits 1200 coins to the user behind the token loginAs stored; the tab should then
            // show 1200 both as the total and as today's coins.
            s.userByToken(UserUtils.getToken()).credit("打字金币", 1200);
        }
        MeFragment me = meTab(home.get());
        View page = me.getView();
        // Polls until all of these hold at once: 1200 coins (startsWith lets the total carry text
        // after the number), the unread dot shown, 4 task rows and 1 banner.
        settle(() -> text(page, R.id.mainCardGoldTotal).startsWith("1200") && text(page, R.id.mainCardTodyGoldNum).equals("1200")
                && page.findViewById(R.id.vRedDot).getVisibility() == View.VISIBLE
                && ((RecyclerView) page.findViewById(R.id.jiliTaskrecyclerView)).getAdapter().getItemCount() == 4
                && ((QJPBannerView) page.findViewById(R.id.meBannerView)).getBannerDataList().size() == 1);
        // The default display name is "用户" followed by the user id.
        assertEquals("用户" + UserUtils.getUserId(), text(page, R.id.tvHomeUserName));

        RecyclerView rows = page.findViewById(R.id.recycleView);
        BaseQuickAdapter<?, ?> menu = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        // Row 2 of the settings menu carries the medal list, and this user has 3 medals.
        assertEquals(3, ((SettingMenuData) menu.getItem(2)).getAchievement().size());
        Class<?>[] screens = {ExpressionCollectActivity.class, KeyboardSkinActivity.class, SignDetailWebActivity.class,
                ShareActivity.class, TaskWebViewActivity.class, HelperActivity.class, AboutActivity.class};
        // Every row is laid out (the page scrolls as a whole), and each opens its screen.
        assertEquals(screens.length, rows.getChildCount());
        // The rows are tapped in menu order, so the order of screens must match the order of the
        // menu rows.
        for (int i = 0; i < screens.length; i++) {
            // performClick returns true only when a click listener was attached and ran.
            assertTrue(rows.getChildAt(i).performClick());
            next(app, screens[i]);
            // Advances the main looper by 400 ms of simulated time, so delayed work posted by this
            // tap runs before the next row is tapped.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        }
        home.pause().stop().destroy();
    }

    /**
     * Throws ClassCastException if the id does not name a TextView, and NullPointerException if
     * the page lacks it.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The user has enabled the keyboard and made it the default, as the input-method guide asks. */
    static void keyboardOn(Application app) {
        // The same id string goes into both settings below, so the enabled list and the default
        // input method agree.
        String id = new ComponentName(app.getPackageName(), "com.qualavel.client.pinyin.PinyinIME").flattenToShortString();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS, id);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, id);
        // The InputMethodManager's enabled list is filled in as well, so code that asks the
        // manager, not Settings, also sees the keyboard as enabled.
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(Collections.singletonList(
                new InputMethodInfo(app.getPackageName(), "com.qualavel.client.pinyin.PinyinIME", "keyboard", null)));
    }
}
