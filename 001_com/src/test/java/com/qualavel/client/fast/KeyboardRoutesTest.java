package com.qualavel.client.fast;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.biz.home.HomeEvents;
import common.support.model.event.OpenAppEvent;
import common.support.route.ARouterManager;
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the keyboard reaches the launcher app through the /main/router and /main/transparent routes. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardRoutesTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void routerOpensTheHomeDeepLinkOnTheMakeMoneyTab() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle task = new Bundle();
        task.putInt("type", 1);
        ARouterManager.gotoRouterActivity(app, task);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RouterActivity.class.getName(), started.getComponent().getClassName());

        Activity router = Robolectric.buildActivity(RouterActivity.class, started).setup().get();
        assertTrue(router.isFinishing());
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals("qualavel_fast://app/main", home.getDataString());
        ResolveInfo target = app.getPackageManager().resolveActivity(home, 0);
        assertEquals("com.qualavel.client.fast.MainActivity", target.activityInfo.name);
        HomeEvents.TabSwitchEvent tab = EventBus.getDefault().getStickyEvent(HomeEvents.TabSwitchEvent.class);
        assertEquals("makeMoney", tab.name);
    }

    @Test
    public void transparentActivityOpensTheAppTheKeyboardAsksFor() {
        Application app = RuntimeEnvironment.getApplication();
        // Another app on the device, with a launcher activity.
        ActivityInfo other = new ActivityInfo();
        other.packageName = "org.example.other";
        other.name = "org.example.other.Start";
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = other;
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(other.packageName);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, launcher);

        EventBus.getDefault().postSticky(new OpenAppEvent(other.packageName));
        ARouterManager.gotoTransparentActivity(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TransparentActivity.class.getName(), started.getComponent().getClassName());

        Activity transparent = Robolectric.buildActivity(TransparentActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(other.name, shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(transparent.isFinishing());
    }
}
