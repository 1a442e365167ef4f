package com.qualavel.client.pinyin.toolbar;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.brinotia.jb.hybrids.ui.MakeMoneyWebFragment;

import com.qualavel.adlib.adcontent.view.pop.AdPopBaseActivity;
import com.qualavel.adlib.adcontent.view.video.AdInVideoBaseActivity;
import com.qualavel.client.fast.MainActivity;
import com.qualavel.client.fast.R;
import com.qualavel.client.fast.SplashActivity;
import com.qualavel.client.pinyin.ImeDriver;
import com.qualavel.client.pinyin.KeyboardManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import common.support.constant.ConstantLib;
import common.support.utils.ConfigUtils;
import common.support.utils.UserUtils;
import localserver.LocalServer;
import localserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The keyboard's red packet pays 30 coins; 金币翻倍 plays the reward video, whose close goes
 * back to the open MainActivity (/main/fastindex), which opens the coin pop with the doubled coins.
 * The same ticket doubled again is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketDoubleTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Test
    public void doubleGoesThroughTheVideoToTheCoinPopOverMain() throws Exception {
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = openHome(app);

        KeyboardManager.getInstance().saveKeyBoardMode(app, 0);
        ImeDriver kb = ImeDriver.start(app);
        kb.settle(2000);
        kb.click("redPackageLayout");
        kb.settle(1000);
        View packet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(ImeDriver.texts(packet).toString(), ImeDriver.texts(packet).contains("30"));
        ImeDriver.clickable(ImeDriver.findText(packet, "金币翻倍")).performClick();

        Intent video = next(app, AdInVideoBaseActivity.class);
        Robolectric.buildActivity(AdInVideoBaseActivity.class, video).setup();
        Intent back = next(app, MainActivity.class);
        assertTrue(back.getBooleanExtra(ConstantLib.IS_SHOW_AD_IN_MAIN, false));
        Intent again = new Intent(back);
        // MainActivity is singleTask and open: the system hands the intent to onNewIntent.
        main.newIntent(back);

        assertEquals("30x2=60", popText(app, "x"));
        State state = LocalServer.state();
        synchronized (state) {
            assertEquals(60, state.userByToken(UserUtils.getToken()).coins);
        }

        main.newIntent(again);
        Intent pop = next(app, AdPopBaseActivity.class);
        ActivityController<AdPopBaseActivity> refused = Robolectric.buildActivity(AdPopBaseActivity.class, pop).setup();
        settle(() -> refused.get().isFinishing());
        // The refusal's message, as the pop shows it (a toast), and the pop closes.
        assertTrue(ImeDriver.texts(ShadowToast.getLatestToast().getView()).contains("红包凭证无效或已使用"));
        synchronized (state) {
            assertEquals(60, state.userByToken(UserUtils.getToken()).coins);
        }
        kb.close();
        main.pause().stop().destroy();
    }

    /** The coin pop that the next started activity opens: the text of its coins line containing part. */
    public static String popText(Application app, String part) throws Exception {
        Intent pop = next(app, AdPopBaseActivity.class);
        Robolectric.buildActivity(AdPopBaseActivity.class, pop).setup();
        String[] text = new String[1];
        settle(() -> {
            if (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()) {
                return false;
            }
            for (String t : ImeDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
                if (t.contains(part)) {
                    text[0] = t.substring(t.indexOf("获得") + 2).replace("金币", "").trim();
                    return true;
                }
            }
            return false;
        });
        return text[0];
    }

    public interface Check {
        boolean ok();
    }

    public static void settle(Check check) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!check.ok()) {
            assertFalse("timed out", System.currentTimeMillis() > end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    /** The next activity of that class the program starts (others started meanwhile are passed by). */
    public static Intent next(Application app, Class<?> type) throws InterruptedException {
        Intent[] started = new Intent[1];
        settle(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && started[0].getComponent() != null && started[0].getComponent().getClassName().equals(type.getName()));
        return started[0];
    }

    /** The launcher as the user first opens it: policy agreed, MainActivity. */
    public static ActivityController<MainActivity> openHome(Application app) throws Exception {
        // ARouter keeps the context of its first init (the first test's application) for navigation()
        // without a context; each test has its own application, as each start of the app has.
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class);
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // The policy dialog (an earlier test's late network answer may show a dialog of its own too).
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.dialog_rightbtn) != null) {
                dialog.findViewById(R.id.dialog_rightbtn).performClick();
                break;
            }
        }
        Intent home = next(app, MainActivity.class);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, home).setup();
        // MainActivity asks for the app's config, which the keyboard's toolbar reads.
        settle(() -> ConfigUtils.getConfig() != null);
        return main;
    }

    /** The 赚钱 tab (the third) tapped: its web page's fragment once it is added. */
    public static MakeMoneyWebFragment makeMoneyTab(MainActivity main) throws InterruptedException {
        TabLayout tabs = main.findViewById(R.id.tl_home);
        ((View) tabs.getTabAt(2).getCustomView().getParent()).performClick();
        MakeMoneyWebFragment[] page = new MakeMoneyWebFragment[1];
        settle(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof MakeMoneyWebFragment) {
                    page[0] = (MakeMoneyWebFragment) f;
                }
            }
            return page[0] != null;
        });
        return page[0];
    }
}
