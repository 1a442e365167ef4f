/*
 * Opens the home screen the way a first launch does, through SplashActivity and its policy dialog,
 * then reads the bottom tab titles to see which tabs the local server's index config yields. Each
 * test changes that config under the server's lock before opening, and the @After step restores
 * normal mode with the short-video tab. The selected tab is read from the ViewPager's current
 * page.
 */
package com.qualavel.client.fast;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.qualavel.client.pinyin.ImeDriver;
import com.qualavel.client.ui.setting.SoundVibraActivity;

import common.biz.home.HomeEvents;
import common.support.utils.ActivityStack;
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen's bottom tabs come from the index config the start fetched, and switch
 * on a tap and on a tab-switch event; the review mode's settings tab opens its rows' screens.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @After
    public void normalConfig() {
        // auditMode 0 with shortVideo 1 gives the five normal tabs that the first test expects.
        serverIndexConfig(0, 1);
    }

    @Test
    public void normalTabsSwitchOnTapAndOnEvent() {
        MainActivity main = openHome();
        assertEquals(Arrays.asList("储蓄罐", "福利", "赚钱", "短视频", "我"), tabTitles(main));
        ViewPager pager = main.findViewById(R.id.vp_home);
        TabLayout tabs = main.findViewById(R.id.tl_home);

        ((View) tabs.getTabAt(2).getCustomView().getParent()).performClick();
        assertEquals(2, pager.getCurrentItem());
        // As the keyboard's router asks for a tab.
        HomeEvents.TabSwitchEvent.send("me", true);
        shadowOf(Looper.getMainLooper()).idle();
        // Index 4 is the last tab, titled 我 in the list above.
        assertEquals(4, pager.getCurrentItem());
    }

    @Test
    public void aTabAskedForBeforeTheHomeScreenOpensIsSelected() {
        // The home screens of earlier starts are still registered here; a device has destroyed them.
        for (Activity stale; (stale = ActivityStack.getInstance().popTopActivityWithStack()) != null; ) {
            ActivityStack.getInstance().unRegister(stale);
            if (EventBus.getDefault().isRegistered(stale)) {
                EventBus.getDefault().unregister(stale);
            }
        }
        // As the keyboard's router asks for a tab, then opens the app.
        HomeEvents.TabSwitchEvent.send("me", true);
        // The event was sent before this home screen existed, so landing on page 4 shows the
        // screen reads it on creation.
        ViewPager pager = openHome().findViewById(R.id.vp_home);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, pager.getCurrentItem());
    }

    @Test
    public void shortVideoTabOnlyWhenTheConfigEnablesIt() {
        serverIndexConfig(0, 0);
        // With shortVideo 0, only the short-video tab drops out, and the other four keep their
        // order.
        assertEquals(Arrays.asList("储蓄罐", "福利", "赚钱", "我"), tabTitles(openHome()));
    }

    @Test
    public void reviewModeShowsSettingsAndMe() {
        serverIndexConfig(1, 1);
        MainActivity main = openHome();
        // auditMode 1 replaces the normal tabs with just the settings and me tabs.
        assertEquals(Arrays.asList("设置", "我"), tabTitles(main));
        // the settings tab's rows open their own screens
        ImeDriver.clickable(ImeDriver.findText(main.getWindow().getDecorView(), "按键反馈")).performClick();
        assertEquals(SoundVibraActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    private static void serverIndexConfig(int auditMode, int shortVideo) {
        // The server's request threads read this config too, so the writes are made under its
        // lock.
        synchronized (LocalServer.state()) {
            LocalServer.state().indexConfig.addProperty("auditMode", auditMode);
            LocalServer.state().indexConfig.addProperty("shortVideo", shortVideo);
        }
    }

    /** The first launch as a user makes it: the policy agreed, the home screen as SplashActivity opens it. */
    private static MainActivity openHome() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class);
        Robolectric.buildActivity(SplashActivity.class, main).setup();
        // Clicks the policy dialog's right button, the agree button, so the splash goes on to the
        // home screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rightbtn).performClick();
        Intent home = null;
        // Polls for up to 10 s, idling the main looper, because the home screen is started only
        // after the server answers; if nothing starts, home stays null and the assertion below
        // fails.
        long end = System.currentTimeMillis() + 10000;
        while (home == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            home = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, home).setup().get();
    }

    private static List<String> tabTitles(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.tl_home);
        List<String> titles = new ArrayList<>();
        // Titles are read in tab order from each tab's custom view.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_text)).getText().toString());
        }
        return titles;
    }
}
