/*
 * Robolectric tests of the ad test screens against the local server, which starts once before both
 * tests. The first test checks the menu's labels in view order, then clicks each entry and matches
 * the started intent's class. It then lays out the config list, compares its row count with the
 * stored configuration, adds a code to the server's ad state and waits for the refreshed list. The
 * second test clicks the display button and waits for the log to report failure.
 */
package com.qualavel.adlib.adtest.view;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.qualavel.adlib.utils.AdConfigUtils;
import com.qualavel.client.fast.R;
import com.qualavel.client.pinyin.ImeDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import localserver.AdApi;
import localserver.LocalServer;
import localserver.State;

import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ad test menu (opened directly: the app shows no way in) opens its three screens; 广告配置
 * lists the stored configuration, one row per channel, and 刷新 stores the server's; 渠道广告测试's request logs what the channel answered.
 */
@RunWith(RobolectricTestRunner.class)
public class AdTestScreensTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Test
    public void menuOpensItsScreensAndTheConfigListShowsEachChannel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<AdTestSelectActivity> menu = Robolectric.buildActivity(AdTestSelectActivity.class).setup();
        assertEquals(Arrays.asList("渠道广告测试", "广告配置", "广告位测试"), ImeDriver.texts(menu.get().getWindow().getDecorView()));
        // Each class is paired with its label by the nested conditional; clicks only record
        // intents, so the same menu stays in front.
        for (Class<?> screen : new Class<?>[]{AdTestActivity.class, AdConfigTestActivity.class, AdPositionTestActivity.class}) {
            ImeDriver.findText(menu.get().getWindow().getDecorView(), screen == AdTestActivity.class ? "渠道广告测试"
                    : screen == AdConfigTestActivity.class ? "广告配置" : "广告位测试").performClick();
            // Taking the intent removes it from the queue, so each pass reads its own click's
            // intent.
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(screen.getName(), next.getComponent().getClassName());
        }

        ActivityController<AdConfigTestActivity> config = Robolectric.buildActivity(AdConfigTestActivity.class).setup();
        RecyclerView list = config.get().findViewById(R.id.list_ad_config);
        // Measuring and laying out with a very tall height lets the RecyclerView bind every row,
        // so texts() sees all of them, not only the first screenful.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 100000);
        // One row per config entry: the expected count sums every entry's config list size.
        int channels = AdConfigUtils.getAdConfig().getData().stream().mapToInt(c -> c.getConfigList().size()).sum();
        assertEquals(channels, list.getAdapter().getItemCount());
        assertTrue(ImeDriver.texts(list).contains("key_coin_2"));

        // 刷新: the server's whole configuration, here the one position the app asked it about.
        State state = LocalServer.state();
        // The state is changed under its own monitor, as AppStart's server steps also do.
        synchronized (state) {
            AdApi.ads(state).codes.add("key_coin_1");
        }
        config.get().findViewById(R.id.btn_refresh).performClick();
        // The condition measures and lays out again on each check, so rows bound after the refresh
        // answer are seen.
        settle(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 100000);
            return ImeDriver.texts(list).contains("6-key_coin_1");
        });
        assertEquals(3, list.getAdapter().getItemCount());
        config.pause().stop().destroy();
        menu.pause().stop().destroy();
    }

    @Test
    public void aChannelsFeedRequestLogsTheSdksAnswer() throws Exception {
        ActivityController<AdTestActivity> test = Robolectric.buildActivity(AdTestActivity.class).setup();
        test.get().findViewById(R.id.btn_display).performClick();
        TextView log = test.get().findViewById(R.id.txt_log);
        // The feed stand-ins have no ad to give.
        settle(() -> log.getText().toString().startsWith("广告请求失败"));
        test.pause().stop().destroy();
    }
}
