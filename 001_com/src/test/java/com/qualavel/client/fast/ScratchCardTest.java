package com.qualavel.client.fast;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brinotia.jb.combusiness.web.TaskWebViewActivity;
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

import java.lang.reflect.Method;
import java.time.Duration;

import common.support.utils.UserUtils;
import localserver.LocalServer;
import localserver.State;
import localserver.User;

import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.next;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.openHome;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.settle;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 4: a task page's jumpToScratchCard (the page's jsBridge call) opens the scratch card; the
 * finger scratches the cover away and the card's coins are credited.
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
    public void pageOpensTheCardAndScratchingPaysItsCoins() throws Exception {
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = openHome(app);
        State state = LocalServer.state();
        Intent open = new Intent(app, TaskWebViewActivity.class).putExtra("key_h5_url", state.baseUrl + "/h5/game/index.html");
        ActivityController<TaskWebViewActivity> game = Robolectric.buildActivity(TaskWebViewActivity.class, open).setup();
        Object bridge = shadowOf((android.webkit.WebView) game.get().findViewById(R.id.webView)).getJavascriptInterface("jsBridge");
        Method call = bridge.getClass().getMethod("callHandler", String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, "jumpToScratchCard", "{}", "");

        Intent card = next(app, ScratchCardActivity.class);
        ActivityController<ScratchCardActivity> scratch = Robolectric.buildActivity(ScratchCardActivity.class, card).setup();
        View cover = scratch.get().findViewById(R.id.ivGuaCeng);
        settle(() -> cover.getWidth() > 0 && ImeDriver.texts(scratch.get().getWindow().getDecorView()).contains("10"));
        scratchAll(cover);
        // The card's coins in the ledger, and the award pop showing them.
        long[] coins = new long[1];
        settle(() -> {
            synchronized (state) {
                for (User.Credit c : state.userByToken(UserUtils.getToken()).credits) {
                    if (c.title.equals("刮刮卡")) {
                        coins[0] = c.coin;
                    }
                }
                return coins[0] > 0;
            }
        });
        settle(() -> {
            for (android.app.Dialog pop : ShadowDialog.getShownDialogs()) {
                android.widget.TextView award = pop.isShowing() ? pop.findViewById(R.id.tvRewardCoin) : null;
                if (award != null && award.getText().toString().contains(String.valueOf(coins[0]))) {
                    return true;
                }
            }
            return false;
        });
        scratch.pause().stop().destroy();
        game.pause().stop().destroy();
        main.pause().stop().destroy();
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
