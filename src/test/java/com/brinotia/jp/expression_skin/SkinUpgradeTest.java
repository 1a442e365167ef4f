/*
 * Robolectric test of the skin upgrade that runs at app launch, against a local server started
 * once for the class. It applies 海洋 version 1 through the skin centre with the shared helpers,
 * then raises the server's version to 2. A launch of SplashActivity must switch the applied skin
 * to 海洋_2.skin and remove the version 1 package. A second launch meets version 3 with its download
 * refused, and the applied skin and its package must stay as they are. The end of that failed
 * upgrade is detected by the keyboard service connection being unbound.
 */
package com.brinotia.jp.expression_skin;

import android.app.Application;
import android.content.Intent;

import com.brinotia.jp.expression_skin.nui.activity.SkinOpenActivity;
import com.qualavel.client.fast.MainActivity;
import com.qualavel.client.fast.SplashActivity;
import com.qualavel.client.pinyin.ImeDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import localserver.EmotionApi;
import localserver.LocalServer;
import localserver.State;
import skin.support.utils.SkinFileUtils;
import skin.support.utils.SkinPreference;

import static com.brinotia.jp.expression_skin.SkinCentreTest.dialog;
import static com.brinotia.jp.expression_skin.SkinCentreTest.keyboard;
import static com.brinotia.jp.expression_skin.SkinCentreTest.newStart;
import static com.brinotia.jp.expression_skin.SkinCentreTest.openCentre;
import static com.brinotia.jp.expression_skin.SkinCentreTest.tap;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.next;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.openHome;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * At the next launch SkinUpgradeTask asks the keyboard (IPinyinAIDLService) for its skin,
 * finds a newer version of it on the server, downloads and applies it and deletes the old package.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinUpgradeTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Test
    public void launchUpgradesTheAppliedSkinToTheServersNewVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resets the skin singletons so this test's application is the one the upgrade writes to.
        newStart(app);
        ActivityController<MainActivity> main = openHome(app);
        ImeDriver kb = keyboard(app);
        tap(openCentre(app, kb).getWindow().getDecorView(), "海洋");
        tap(dialog(), "立即启用");
        next(app, SkinOpenActivity.class);
        State state = LocalServer.state();
        synchronized (state) {
            // The server's skin list now offers 海洋 at version 2, newer than the applied version 1;
            // the state is changed under its lock because the server's threads read it.
            state.area(EmotionApi.Skins.class, null).upgrade("海洋", "2");
        }

        // The same main/launcher intent a home screen sends, so SplashActivity runs the work of a
        // real start.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // The applied skin's name carries its version, so the new name means version 2 was
        // downloaded and applied.
        settle(() -> "海洋_2.skin".equals(SkinPreference.getInstance().getSkinName()));
        assertTrue(new File(SkinFileUtils.getSkinDir(app), "海洋_2.skin").isFile());
        assertFalse(new File(SkinFileUtils.getSkinDir(app), "海洋_1.skin").exists());

        // Version 3 next, whose download fails: the applied version 2 stays, its package too.
        synchronized (state) {
            state.area(EmotionApi.Skins.class, null).upgrade("海洋", "3");
            // Marks 海洋 as not served, so the version 3 download fails.
            state.area(EmotionApi.Skins.class, null).unserved.add("海洋");
        }
        // The count before the second launch; the upgrade releasing the keyboard's service raises
        // it.
        int unbound = shadowOf(app).getUnboundServiceConnections().size();
        ActivityController<SplashActivity> again = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // The upgrade ends, letting the keyboard's service go, once the download has failed.
        settle(() -> shadowOf(app).getUnboundServiceConnections().size() > unbound);
        assertEquals("海洋_2.skin", SkinPreference.getInstance().getSkinName());
        assertTrue("the applied skin's package is gone", new File(SkinFileUtils.getSkinDir(app), "海洋_2.skin").isFile());
        synchronized (state) {
            // Served again, so the server's shared state does not keep failing downloads of 海洋.
            state.area(EmotionApi.Skins.class, null).unserved.clear();
        }
        // Controllers are torn down from the last opened to the first, after the keyboard driver
        // is closed.
        again.pause().stop().destroy();
        kb.close();
        splash.pause().stop().destroy();
        main.pause().stop().destroy();
    }
}
