package com.qualavel.adlib;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.brinotia.jb.combusiness.web.TaskWebViewActivity;
import com.brinotia.jb.hybrids.ui.MakeMoneyWebFragment;
import com.qualavel.adlib.adcontent.view.patchad.AdPatchBaseActivity;
import com.qualavel.adlib.adcontent.view.pop.AdPopBaseActivity;
import com.qualavel.adlib.adcontent.view.video.AdInVideoBaseActivity;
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

import localserver.LocalServer;

import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.next;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.openHome;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.settle;
import static org.junit.Assert.assertEquals;

/**
 * Job 2: the make-money page's bridge opens the pop and the patch ad screens; with no ad from the
 * SDKs they show the default creative, whose tap opens the page its data names. A video whose
 * SDKs all fail ends in the video-failed pop over MainActivity.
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
        System.out.println("[ads] " + ImeDriver.texts(patch.get().getWindow().getDecorView()));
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
            // Each start of the app has an empty video cache (the JVM keeps the last test's).
            java.lang.reflect.Field cache = com.qualavel.adlib.adcore.cache.PreLoadVideoManager.class.getDeclaredField("adCachePoolManager");
            cache.setAccessible(true);
            cache.set(null, null);
            Application app = RuntimeEnvironment.getApplication();
            ActivityController<MainActivity> home = openHome(app);
            MakeMoneyWebFragment page = makeMoney(home.get());
            page.invokeAdPop("2", "12", "task_money_addcoin_2", "12", false, false);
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

    private static MakeMoneyWebFragment makeMoney(Activity main) throws Exception {
        ShadowChoreographer.setPaused(true);
        TabLayout tabs = main.findViewById(R.id.tl_home);
        ((View) tabs.getTabAt(2).getCustomView().getParent()).performClick();
        MakeMoneyWebFragment[] page = new MakeMoneyWebFragment[1];
        settle(() -> {
            for (Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
                if (f instanceof MakeMoneyWebFragment) {
                    page[0] = (MakeMoneyWebFragment) f;
                }
            }
            return page[0] != null;
        });
        return page[0];
    }
}
