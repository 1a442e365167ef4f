package com.qualavel.adlib;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.brinotia.jb.combusiness.web.TaskWebViewActivity;
import com.brinotia.jb.hybrids.ui.MakeMoneyWebFragment;
import com.qualavel.adlib.adcontent.view.patchad.AdPatchBaseActivity;
import com.qualavel.adlib.adcontent.view.pop.AdPopBaseActivity;
import com.qualavel.adlib.adcontent.view.video.AdInVideoBaseActivity;
import com.qualavel.adlib.adcore.cache.PreLoadVideoManager;
import com.qualavel.adlib.apiad.adsdkx.video.AdLandingActivity;
import com.qualavel.adlib.apiad.adsdkx.video.AdVideoPlayerActivity;
import com.qualavel.client.fast.MainActivity;
import com.qualavel.client.fast.R;
import com.qualavel.client.pinyin.ImeDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import localserver.AdApi;
import localserver.LocalServer;
import localserver.State;

import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.next;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.makeMoneyTab;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.openHome;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The make-money page's bridge opens the pop and the patch ad screens; with no ad from the
 * SDKs they show the default creative, whose tap opens the page its data names. A video whose
 * SDKs all fail ends in the video-failed pop over MainActivity. The API ad, when the ad
 * config offers it, plays its video and opens its landing page; a video of it that never
 * prepares closes the ad.
 */
@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {
    private static final String GAMES = "https://api.app.example/h5/game/index.html";

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Test
    public void popAndPatchShowTheDefaultCreativeWhichOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> home = openHome(app);
        MakeMoneyWebFragment page = makeMoney(home.get());

        page.invokeAdPop("1", "12", "task_money_addcoin_1", "6", false, false);
        Robolectric.buildActivity(AdPopBaseActivity.class, next(app, AdPopBaseActivity.class)).setup();
        // The pop's ad slot takes the default creative once every SDK said "no ad".
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rl_ad_content) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rl_ad_content).hasOnClickListeners());
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_ad_content).performClick();
        assertEquals(GAMES, next(app, TaskWebViewActivity.class).getStringExtra("key_h5_url"));

        page.requestPatchAd("{\"adPosition\":\"task_money_patch_3\"}");
        ActivityController<AdPatchBaseActivity> patch = Robolectric.buildActivity(AdPatchBaseActivity.class, next(app, AdPatchBaseActivity.class)).setup();
        View[] button = new View[1];
        settle(() -> (button[0] = ImeDriver.findText(patch.get().getWindow().getDecorView(), "立即试玩")) != null && button[0].isShown());
        button[0].performClick();
        assertEquals(GAMES, next(app, TaskWebViewActivity.class).getStringExtra("key_h5_url"));
        patch.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    @Test
    public void aVideoNoSdkCanPlayEndsInTheVideoFailedPop() throws Exception {
        // The run asks the SDKs to fail from the start: the common video cached at start fails too.
        System.setProperty("adsdk.video.fail", "true");
        try {
            Application app = RuntimeEnvironment.getApplication();
            ActivityController<MainActivity> home = openHome(app);
            MakeMoneyWebFragment page = makeMoney(home.get());
            // A vertical video (AdType 4) plays in the video screen too.
            page.invokeAdPop("4", "12", "task_money_addcoin_2", "12", false, false);
            Robolectric.buildActivity(AdInVideoBaseActivity.class, next(app, AdInVideoBaseActivity.class)).setup();
            Intent back = next(app, MainActivity.class);
            assertEquals(33, back.getIntExtra(Constants.POP_PAGE_ACTION, 0));
            home.newIntent(back);
            Robolectric.buildActivity(AdPopBaseActivity.class, next(app, AdPopBaseActivity.class)).setup();
            settle(() -> ShadowDialog.getLatestDialog() != null && ImeDriver.findText(
                    ShadowDialog.getLatestDialog().getWindow().getDecorView(), "视频播放失败，请稍后再试") != null);
            home.pause().stop().destroy();
        } finally {
            System.clearProperty("adsdk.video.fail");
        }
    }

    @Test
    public void theApiAdPlaysItsVideoAndOpensItsLandingPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> home = openHome(app);
        MakeMoneyWebFragment page = makeMoney(home.get());
        State state = LocalServer.state();
        withApiVideoAd(state, () -> {
            page.invokeAdPop("2", "12", "task_money_addcoin_2", "12", false, false);
            Robolectric.buildActivity(AdInVideoBaseActivity.class, next(app, AdInVideoBaseActivity.class)).setup();
            Intent play = next(app, AdVideoPlayerActivity.class);
            assertEquals(state.baseUrl + "/adx/video.mp4", play.getStringExtra(AdVideoPlayerActivity.Companion.getVIDEO_URL_KEY()));
            ActivityController<AdVideoPlayerActivity> player = Robolectric.buildActivity(AdVideoPlayerActivity.class, play).setup();
            player.get().findViewById(R.id.btn_bar).performClick();
            Intent landing = next(app, AdLandingActivity.class);
            assertEquals(state.baseUrl + "/adx/landing.html?id=5-task_money_addcoin_2", landing.getStringExtra(AdLandingActivity.Companion.getADBROWSER_URL()));
            Robolectric.buildActivity(AdLandingActivity.class, landing).setup().pause().stop().destroy();
            player.get().findViewById(R.id.ivCloseVideo).performClick();
            // The video's close is the reward screen's: back to MainActivity for the task's coins.
            assertEquals(6, next(app, MainActivity.class).getIntExtra(Constants.POP_PAGE_ACTION, 0));
            player.pause().stop().destroy();
        });
        home.pause().stop().destroy();
    }

    @Test
    public void theApiAdWhoseVideoNeverPreparesClosesAsOnAPlayError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> home = openHome(app);
        MakeMoneyWebFragment page = makeMoney(home.get());
        State state = LocalServer.state();
        withApiVideoAd(state, () -> {
            page.invokeAdPop("2", "12", "task_money_addcoin_2", "12", false, false);
            Robolectric.buildActivity(AdInVideoBaseActivity.class, next(app, AdInVideoBaseActivity.class)).setup();
            ActivityController<AdVideoPlayerActivity> player = Robolectric.buildActivity(AdVideoPlayerActivity.class,
                    next(app, AdVideoPlayerActivity.class)).setup();
            // The video never prepares here: after 10 s the player gives up, and the ad closes
            // as on a play error (no end page, no completion), back to MainActivity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertEquals(6, next(app, MainActivity.class).getIntExtra(Constants.POP_PAGE_ACTION, 0));
            player.pause().stop().destroy();
        });
        home.pause().stop().destroy();
    }

    private static MakeMoneyWebFragment makeMoney(Activity main) throws Exception {
        // Each start of the app has an empty video cache (the JVM keeps the last test's).
        java.lang.reflect.Field cache = PreLoadVideoManager.class.getDeclaredField("adCachePoolManager");
        cache.setAccessible(true);
        cache.set(null, null);
        ShadowChoreographer.setPaused(true);
        return makeMoneyTab((MainActivity) main);
    }

    private interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps while the server's ad config offers the API ad (dsp 5) for reward videos. */
    private static void withApiVideoAd(State state, Steps steps) throws Exception {
        Map<Integer, Integer> videos;
        synchronized (state) {
            videos = AdApi.ads(state).channels.put('2', new LinkedHashMap<>(Collections.singletonMap(5, 100)));
        }
        try {
            steps.run();
        } finally {
            synchronized (state) {
                AdApi.ads(state).channels.put('2', videos);
            }
        }
    }
}
