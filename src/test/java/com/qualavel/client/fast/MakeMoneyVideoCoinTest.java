package com.qualavel.client.fast;

import android.app.Application;

import com.brinotia.jb.hybrids.ui.MakeMoneyWebFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import common.support.utils.UserUtils;
import localserver.LocalServer;
import localserver.State;
import localserver.User;

import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.makeMoneyTab;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.openHome;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.popText;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.settle;
import static org.junit.Assert.assertEquals;

/**
 * The make-money tab's page asks its bridge for the ad of a task (playVideoAd, as the page's
 * script calls it); the coin pop shows the coins the server credited for the task's event.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeMoneyVideoCoinTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void bridgeAdEndsInTheCoinPopWithTheCoinsCredited() throws Exception {
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> home = openHome(app);
        MainActivity main = home.get();
        MakeMoneyWebFragment page = makeMoneyTab(main);

        // adType 1 (the coin pop), the task's id 12, its ad position.
        page.playVideoAd("1", "12", "task_money_addcoin_1");

        assertEquals("20", popText(app, "20"));
        State state = LocalServer.state();
        synchronized (state) {
            User user = state.userByToken(UserUtils.getToken());
            assertEquals(20, user.coins);
            assertEquals(20, user.coinsToday);
            assertEquals("任务金币", user.credits.get(0).title);
        }
        home.pause().stop().destroy();
    }
}
