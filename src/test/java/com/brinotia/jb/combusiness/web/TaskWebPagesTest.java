package com.brinotia.jb.combusiness.web;

import android.app.Application;
import android.content.Intent;

import com.brinotia.jb.hybrids.ui.MakeMoneyWebFragment;
import com.qualavel.client.fast.MainActivity;
import com.qualavel.client.fast.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import common.support.utils.UserUtils;
import localserver.LocalServer;
import localserver.State;
import localserver.User;
import localserver.WebApi;

import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.next;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.makeMoneyTab;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.openHome;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A task of the make-money page (invokeTaskClick, as its script calls it) opens its task
 * web page, which reports the visit (/pastime/click); the page's addCoin credits the task's coins,
 * and leaving the page reports the seconds spent on it (/pastime/time). Only the task page's own host gets the
 * user's headers.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskWebPagesTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Test
    public void taskPageReportsVisitAndTimeAndAddsCoins() throws Exception {
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = openHome(app);
        MakeMoneyWebFragment money = makeMoneyTab(main.get());
        State state = LocalServer.state();
        String pageUrl = state.baseUrl + "/h5/task/index.html";
        money.invokeTaskClick("{\"id\":31,\"channel\":1,\"mode\":5,\"code\":\"G_CAI_YUN\",\"name\":\"彩云\",\"url\":\"" + pageUrl + "\"}", "");

        Intent open = next(app, TaskWebViewActivity.class);
        ActivityController<TaskWebViewActivity> page = Robolectric.buildActivity(TaskWebViewActivity.class, open).setup();
        assertEquals(pageUrl, page.get().url);
        page.get().addCoin("12");
        settle(() -> {
            synchronized (state) {
                User user = state.userByToken(UserUtils.getToken());
                return user != null && user.credits.stream().anyMatch(c -> c.title.equals("任务金币") && c.coin == 20);
            }
        });
        // The page counts wall-clock seconds.
        Thread.sleep(2100);
        page.pause().stop();
        settle(() -> {
            synchronized (state) {
                return WebApi.pastime(state.userByToken(UserUtils.getToken())).seconds.getOrDefault("31", 0L) >= 2;
            }
        });
        synchronized (state) {
            assertEquals(1, (int) WebApi.pastime(state.userByToken(UserUtils.getToken())).visits.get("31"));
        }
        // The page's script asks Browser(...) to open a link that no installed app handles: the page stays.
        shadowOf(app).checkActivities(true);
        page.get().Browser("weixin://dl/business/?t=task");
        assertFalse(page.get().isFinishing());
        // The page gets the user's headers; a page that the user followed a link to gets none.
        page.get().getHeaders();
        assertTrue(shadowOf(page.get().webView).getLastLoadedUrl().contains(UserUtils.getToken()));
        page.get().webView.loadUrl("https://other.example/");
        page.get().getHeaders();
        assertEquals("https://other.example/", shadowOf(page.get().webView).getLastLoadedUrl());
        page.destroy();
        main.pause().stop().destroy();
    }
}
