package com.qualavel.client.pinyin.gold;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.qualavel.adlib.Constants;
import com.qualavel.adlib.adcontent.view.video.AdInVideoBaseActivity;
import com.qualavel.client.fast.MainActivity;
import com.qualavel.client.pinyin.ImeDriver;
import com.qualavel.client.pinyin.KeyboardManager;
import com.qualavel.client.pinyin.widiget.spark.SparkButton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import common.support.model.SoftKeyTyping;
import common.support.model.TaskInfo;
import common.support.net.CoinHelper;
import common.support.utils.ConfigUtils;
import common.support.utils.SPUtils;
import common.support.utils.UserUtils;
import localserver.LocalServer;
import localserver.State;

import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.next;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.openHome;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.popText;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Typing fills the keyboard's gold ring; the gold icon's pop claims the typing coin, and
 * its 翻倍 plays the reward video whose close brings the double over MainActivity; the gold box
 * likewise. The red packet's first double is the red packet's, whatever the toolbar knew.
 */
@RunWith(RobolectricTestRunner.class)
public class GoldIconTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Test
    public void fullRingClaimsTheCoinAndItsDoubleAfterTheVideo() throws Exception {
        claim("000", "金币翻倍", 20, app -> assertEquals("20x2=40", popText(app, "x")));
        assertEquals(40, coins());
    }

    @Test
    public void fullRingOnTheBoxOpensItAndItsExtraRewardAfterTheVideo() throws Exception {
        // The box shows after the coins of freqCoin rings; the saved status is the one the strip shows at start.
        claim("100", "看视频领取", 10, app -> {
            settle(() -> coins() == 20);
            // The extra reward's button opens the tasks (the 我 tab), as it is labelled.
            View extra = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            ImeDriver.clickable(ImeDriver.findText(extra, "赚更多金币")).performClick();
            assertEquals("me", next(app, MainActivity.class).getStringExtra(common.support.constant.ConstantLib.SHOW_MAIN_INDEX));
        });
    }

    @Test
    public void theFirstRedPacketDoubleIsTheRedPacketsWhileTheToolbarHasNoPacketState() throws Exception {
        // The keyboard opens before the launcher ever ran: no config, so the toolbar asked for no packet state.
        java.lang.reflect.Field config = ConfigUtils.class.getDeclaredField("config");
        config.setAccessible(true);
        config.set(null, null);
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        KeyboardManager.getInstance().saveKeyBoardMode(app, 0);
        ImeDriver kb = ImeDriver.start(app);
        kb.settle(500);
        kb.click("redPackageLayout");
        kb.settle(1000);
        View packet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ImeDriver.clickable(ImeDriver.findText(packet, "金币翻倍")).performClick();
        Intent video = next(app, AdInVideoBaseActivity.class);
        assertEquals(30, video.getIntExtra(Constants.POP_PAGE_ACTION, 0));
        assertEquals("key_super_coin_2", ((TaskInfo) video.getSerializableExtra(Constants.TASK_INFO)).adPositionId);
        kb.close();
    }

    @Test
    public void eachKeyAddsOneToTheAllTimeTypingCount() throws Exception {
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        KeyboardManager.getInstance().saveKeyBoardMode(app, 0);
        ImeDriver kb = ImeDriver.start(app);
        kb.settle(500);
        SoftKeyTyping before = UserUtils.getUserAllInputCount();
        long start = before == null ? 0 : before.typingCount;
        kb.type("nihao");
        // Hiding the keyboard stores the counts.
        kb.hide();
        assertEquals(start + 5, UserUtils.getUserAllInputCount().typingCount);
        kb.close();
    }

    interface After {
        void check(Application app) throws Exception;
    }

    /** Fills the ring, taps the gold icon (its pop credits first coins), taps button, plays the video, back over MainActivity checks after. */
    private static void claim(String boxStatus, String button, int first, After after) throws Exception {
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = openHome(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SPUtils.put(app, "IS_FIRST_OPEN_SOFTKEYBOARD_V1", false);
        CoinHelper.saveGoldBoxStatus(boxStatus);
        KeyboardManager.getInstance().saveKeyBoardMode(app, 0);
        ImeDriver kb = ImeDriver.start(app);
        kb.settle(2000);
        SparkButton coin = (SparkButton) kb.view("ivCoin");
        for (int i = 0; i < 30 && !coin.isChecked(); i++) {
            kb.type("ni");
            kb.pick(0);
        }
        assertTrue(coin.isChecked());
        kb.click("layGold");
        kb.settle(1500);
        View pop = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(first, coins());
        ImeDriver.clickable(ImeDriver.findText(pop, button)).performClick();

        Intent video = next(app, AdInVideoBaseActivity.class);
        Robolectric.buildActivity(AdInVideoBaseActivity.class, video).setup();
        main.newIntent(next(app, MainActivity.class));
        after.check(app);
        kb.close();
        main.pause().stop().destroy();
    }

    private static long coins() {
        State state = LocalServer.state();
        synchronized (state) {
            return state.userByToken(UserUtils.getToken()).coins;
        }
    }
}
