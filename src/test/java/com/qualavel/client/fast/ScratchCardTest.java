package com.qualavel.client.fast;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brinotia.jb.combusiness.web.TaskWebViewActivity;
import com.qualavel.adlib.adcontent.view.video.AdInVideoBaseActivity;
import com.qualavel.client.pinyin.ImeDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;

import common.support.utils.UserUtils;
import localserver.LocalServer;
import localserver.ScratchApi;
import localserver.State;
import localserver.User;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.next;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.openHome;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A task page's jumpToScratchCard (the page's jsBridge call) opens the scratch card; the
 * finger scratches the cover away and the card's coins are credited; a card of three icons offers
 * the double, which a reward video pays.
 */
// The cover's pixels are really scraped away and counted, as on a device.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ScratchCardTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Test
    public void pageOpensTheCardScratchingPaysItsCoinsAndTheVideoDoublesThem() throws Exception {
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = openHome(app);
        State state = LocalServer.state();
        // The server draws cards at random; this seed's first card has three icons.
        ScratchApi.seed(3);
        ActivityController<TaskWebViewActivity> game = openScratchCardFromGame(app, state);

        Intent card = next(app, ScratchCardActivity.class);
        ActivityController<ScratchCardActivity> scratch = Robolectric.buildActivity(ScratchCardActivity.class, card).setup();
        View cover = scratch.get().findViewById(R.id.ivGuaCeng);
        settle(() -> cover.getWidth() > 0 && ImeDriver.texts(scratch.get().getWindow().getDecorView()).contains("10"));
        scratchAll(cover);
        // The card's coins in the ledger, and the award pop showing them.
        int coins = credited(state, "刮刮卡");
        android.app.Dialog award = pop(R.id.tvRewardCoin, String.valueOf(coins));
        // A card of three icons offers the double: a reward video, then /acquireDouble.
        TextView twice = award.findViewById(R.id.btnDouble);
        assertEquals("金币翻倍", twice.getText().toString());
        twice.performClick();
        ActivityController<AdInVideoBaseActivity> video = Robolectric.buildActivity(AdInVideoBaseActivity.class,
                next(app, AdInVideoBaseActivity.class)).setup();
        assertEquals(coins, credited(state, "刮刮卡翻倍"));
        pop(R.id.tvDoubleCoin, String.valueOf(coins * 2));
        video.pause().stop().destroy();
        scratch.pause().stop().destroy();
        game.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    @Test
    public void aRefusedDoubleBringsTheNextCard() throws Exception {
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = openHome(app);
        State state = LocalServer.state();
        ScratchApi.seed(3);
        ActivityController<TaskWebViewActivity> game = openScratchCardFromGame(app, state);
        ActivityController<ScratchCardActivity> scratch = Robolectric.buildActivity(ScratchCardActivity.class, next(app, ScratchCardActivity.class)).setup();
        View cover = scratch.get().findViewById(R.id.ivGuaCeng);
        TextView plays = scratch.get().findViewById(R.id.tvOVCountValue);
        settle(() -> cover.getWidth() > 0 && "10".equals(plays.getText().toString()));
        scratchAll(cover);
        android.app.Dialog award = pop(R.id.tvRewardCoin, String.valueOf(credited(state, "刮刮卡")));

        // Meanwhile the account's card is opened elsewhere: the server draws the next card and
        // refuses to double this one after the video.
        new OkHttpClient().newCall(new Request.Builder().url(state.baseUrl + "/game/guagua2/homeInfo")
                .header("Auth-Token", UserUtils.getToken()).build()).execute().close();
        award.findViewById(R.id.btnDouble).performClick();
        ActivityController<AdInVideoBaseActivity> video = Robolectric.buildActivity(AdInVideoBaseActivity.class,
                next(app, AdInVideoBaseActivity.class)).setup();
        settle(() -> ShadowToast.getLatestToast() != null && ImeDriver.texts(ShadowToast.getLatestToast().getView()).contains("该奖励不能翻倍"));
        ImeDriver.pass(1000);
        // The next card shows (9 plays left), not the claimed one under a fresh cover.
        assertEquals("9", plays.getText().toString());
        video.pause().stop().destroy();
        scratch.pause().stop().destroy();
        game.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    /** The game page, whose script asks for the scratch card (jumpToScratchCard) as its button does. */
    private static ActivityController<TaskWebViewActivity> openScratchCardFromGame(Application app, State state) throws Exception {
        Intent open = new Intent(app, TaskWebViewActivity.class).putExtra("key_h5_url", state.baseUrl + "/h5/game/index.html");
        ActivityController<TaskWebViewActivity> game = Robolectric.buildActivity(TaskWebViewActivity.class, open).setup();
        Object bridge = shadowOf((android.webkit.WebView) game.get().findViewById(R.id.webView)).getJavascriptInterface("jsBridge");
        Method call = bridge.getClass().getMethod("callHandler", String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, "jumpToScratchCard", "{}", "");
        return game;
    }

    /** The coins of the user's ledger entry of that title, once it is there. */
    private static int credited(State state, String title) throws InterruptedException {
        int[] coins = new int[1];
        settle(() -> {
            synchronized (state) {
                for (User.Credit c : state.userByToken(UserUtils.getToken()).credits) {
                    if (c.title.equals(title)) {
                        coins[0] = (int) c.coin;
                    }
                }
                return coins[0] > 0;
            }
        });
        return coins[0];
    }

    /** The shown pop whose view of that id shows the text. */
    private static android.app.Dialog pop(int id, String text) throws InterruptedException {
        android.app.Dialog[] found = new android.app.Dialog[1];
        settle(() -> {
            for (android.app.Dialog pop : ShadowDialog.getShownDialogs()) {
                TextView view = pop.isShowing() ? pop.findViewById(id) : null;
                if (view != null && view.getText().toString().equals(text)) {
                    found[0] = pop;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** One stroke back and forth over the whole cover, as a finger scratches. */
    private static void scratchAll(View cover) {
        long down = SystemClock.uptimeMillis();
        int w = cover.getWidth(), h = cover.getHeight(), step = Math.max(4, h / 40);
        cover.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int y = 0, row = 0; y <= h; y += step, row++) {
            for (int x = 0; x <= w; x += Math.max(4, w / 20)) {
                int fx = row % 2 == 0 ? x : w - x;
                cover.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, fx, y, 0));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        cover.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, w, h, 0));
    }
}
