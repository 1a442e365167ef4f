/*
 * Opens screens from the keyboard side and checks where RouterActivity and TransparentActivity
 * send the user next. Each test reads the intent Robolectric recorded, builds that activity from
 * it, and checks that the activity finishes itself after starting the next screen. Sticky EventBus
 * events carry the requested tab and the app to open from the sender to the activity that reads
 * them.
 */
package com.qualavel.client.fast;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;

import com.account.ui.LoginActivity;
import com.qualavel.client.pinyin.ImeDriver;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import common.biz.home.HomeEvents;
import common.support.helper.ProcessKVHelper;
import common.support.model.event.OpenAppEvent;
import common.support.route.ARouterManager;
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The keyboard reaches the launcher app through the /main/router and /main/transparent routes. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardRoutesTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void keyboardSettingsCoinsGoThroughTheRouterToLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user agreed to the policy and granted the permissions at the first launch, then opens the keyboard's settings.
        ProcessKVHelper.saveBoolean("i_a_p", true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // ARouter keeps the Application it was first set up with; on a device that is this one, here the first test's.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        // The field is static, so null is passed as the target object.
        context.set(null, app);
        ImeDriver kb = ImeDriver.start(app);
        kb.click("clickSettingLayout");
        assertTrue(kb.tap("我的金币"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RouterActivity.class.getName(), started.getComponent().getClassName());

        Activity router = Robolectric.buildActivity(RouterActivity.class, started).setup().get();
        // RouterActivity finishes during setup, having handed the request on.
        assertTrue(router.isFinishing());
        // A visitor logs in first; the login then goes on to the cash page.
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The cash route travels as an extra, so the login screen can go on to it afterwards.
        assertEquals("/business/cash", login.getStringExtra("after_login_to_route"));
        // Releases the keyboard that was started at the beginning of this test.
        kb.close();
    }

    @Test
    public void routerOpensTheHomeDeepLinkOnTheMakeMoneyTab() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle task = new Bundle();
        // Type 1 is the request that, as the assertions below show, leads to the home deep link on
        // the make-money tab.
        task.putInt("type", 1);
        ARouterManager.gotoRouterActivity(app, task);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RouterActivity.class.getName(), started.getComponent().getClassName());

        Activity router = Robolectric.buildActivity(RouterActivity.class, started).setup().get();
        assertTrue(router.isFinishing());
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals("qualavel_fast://app/main", home.getDataString());
        // Resolving through the package manager checks that the manifest's intent filter maps the
        // deep link to MainActivity.
        ResolveInfo target = app.getPackageManager().resolveActivity(home, 0);
        assertEquals("com.qualavel.client.fast.MainActivity", target.activityInfo.name);
        // The router leaves the tab as a sticky event, so the home screen can still read it if it
        // registers later.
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
        // Registers the fake launcher entry so that a launch-intent lookup for that package
        // resolves to its activity.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, launcher);

        // The package is posted sticky before TransparentActivity is started, so it is already
        // present when the activity is created.
        EventBus.getDefault().postSticky(new OpenAppEvent(other.packageName));
        ARouterManager.gotoTransparentActivity(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TransparentActivity.class.getName(), started.getComponent().getClassName());

        Activity transparent = Robolectric.buildActivity(TransparentActivity.class, started).setup().get();
        // Drains the main looper so that any work the activity posted during setup has run before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(other.name, shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(transparent.isFinishing());
    }
}
