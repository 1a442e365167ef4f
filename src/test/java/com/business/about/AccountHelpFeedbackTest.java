/*
 * Robolectric tests of the account pages reached from the home screen's Me tab: help, feedback
 * with an uploaded image, and about. They run against a local server started once per class.
 * openHelp and fillInWithAnImage hold the shared path: the Me tab's seventh row list, the help
 * page, then a filled feedback form with a PNG returned by the picker. Server state such as the
 * received feedback and the app config is read or changed only under its lock. Native graphics
 * mode gives real text measurement, which the contact field's width check depends on.
 */
package com.business.about;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.account.ui.AboutActivity;
import com.account.ui.HelperActivity;
import com.business.R;
import com.google.gson.JsonObject;
import com.qualavel.client.fast.MainActivity;
import common.support.utils.UserUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;


import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import localserver.LocalServer;
import localserver.State;
import okio.Okio;

import static com.account.ui.AccountLoginTest.loginAs;
import static com.account.ui.AccountLoginTest.meTab;
import static com.account.ui.AccountLoginTest.open;
import static com.account.ui.AccountLoginTest.tapInDialog;
import static com.account.ui.AccountLoginTest.toasted;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.openHome;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Help, feedback with text, contact and an image (as a visitor, before any login), about (cache, update check). Text is measured as on a device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountHelpFeedbackTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void aVisitorsFeedbackIsSentAndAboutClearsTheCacheAndChecksForUpdates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> home = openHome(app);
        // A visitor (no login yet): the feedback's image goes up with the config the app's start fetched.
        assertFalse(UserUtils.isLogin());
        // Taken before the help pages are opened, so the same list can open 关于我们 later.
        RecyclerView rows = meTab(home.get()).getView().findViewById(com.account.R.id.recycleView);
        ActivityController<HelperActivity> help = openHelp(app, home);
        ActivityController<FeedbackActivity> feedback = open(app, FeedbackActivity.class);
        File shot = fillInWithAnImage(app, feedback.get());

        feedback.get().findViewById(R.id.doCommit).performClick();
        // Only after this toast is the feedback expected to be recorded on the server.
        toasted(app, "提交成功");
        State s = LocalServer.state();
        JsonObject sent;
        synchronized (s) {
            // The server's account area class is loaded by name and its feedback list read by
            // reflection; the first entry is this visitor's feedback.
            Object account = s.userByToken(UserUtils.getToken()).area(Class.forName("localserver.AccountApi$Account"), null);
            sent = ((List<JsonObject>) ReflectionHelpers.getField(account, "feedback")).get(0);
        }
        // The OSS client's object URL leaves out the endpoint's port: its path names the object here.
        try (InputStream in = new URL(new URL(s.baseUrl), new URL(sent.get("url").getAsString()).getPath()).openStream()) {
            // The bytes the server stored must equal the PNG written by fillInWithAnImage.
            assertArrayEquals(Files.readAllBytes(shot.toPath()), Okio.buffer(Okio.source(in)).readByteArray());
        }
        feedback.pause().stop().destroy();
        help.pause().stop().destroy();
        // The about page is opened as a logged-in user, after the visitor's feedback has been
        // sent.
        loginAs("13900000081");
        rows.getChildAt(6).performClick(); // 关于我们
        ActivityController<AboutActivity> about = open(app, AboutActivity.class);
        // The environment label stays hidden on this build.
        assertFalse(about.get().findViewById(com.account.R.id.tvEnvironmentLabel).isShown());
        about.get().findViewById(com.account.R.id.clearCache).performClick();
        tapInDialog("确认");
        toasted(app, "删除成功");
        about.get().findViewById(com.account.R.id.updateVersion).performClick();
        // The server reports no newer version, so the check ends with this toast.
        toasted(app, "已经是最新版本");
        about.pause().stop().destroy();

        home.pause().stop().destroy();
    }

    @Test
    public void aRefusedImageUploadIsReportedAndAClosedLoadingDialogStillSendsTheFeedback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        State s = LocalServer.state();
        synchronized (s) {
            // Set before openHome so the app's start fetches a config whose key the storage
            // refuses.
            s.appConfig.addProperty("ossAccessKeyId", "revoked-key"); // a key the bucket no longer takes
        }
        ActivityController<MainActivity> home;
        try {
            home = openHome(app);
        } finally {
            synchronized (s) {
                s.appConfig.addProperty("ossAccessKeyId", "local-key");
            }
        }
        openHelp(app, home);
        FeedbackActivity page = open(app, FeedbackActivity.class).get();
        fillInWithAnImage(app, page);
        page.findViewById(R.id.doCommit).performClick();
        toasted(app, "上传失败");
        // After a refused upload the loading indicator is hidden again rather than left spinning.
        assertFalse(page.findViewById(R.id.progressBar).isShown());

        // A login saves the config's key again; the user sends once more and closes the loading
        // dialog while the image goes up.
        loginAs("13900000082");
        // The login's config fetch must have saved the working key before the second send.
        settle(() -> "local-key".equals(UserUtils.getOssAccessKeyId()));
        page.findViewById(R.id.doCommit).performClick();
        // Closing the loading dialog with back must not cancel the send; the success toast still
        // follows.
        ShadowDialog.getLatestDialog().onBackPressed();
        toasted(app, "提交成功");
    }

    private static ActivityController<HelperActivity> openHelp(Application app, ActivityController<MainActivity> home) throws Exception {
        RecyclerView rows = meTab(home.get()).getView().findViewById(com.account.R.id.recycleView);
        // All seven rows must be laid out before a row is picked by position: index 5 is help, and
        // 6 is about in the first test.
        settle(() -> rows.getChildCount() == 7);
        rows.getChildAt(5).performClick(); // 帮助与反馈
        ActivityController<HelperActivity> help = open(app, HelperActivity.class);
        // This opens FeedbackActivity; the caller picks it up with open.
        help.get().findViewById(com.account.R.id.helper_feedback).performClick();
        return help;
    }

    /** The text, the contact and an image from the picker. */
    private static File fillInWithAnImage(Application app, FeedbackActivity page) throws Exception {
        // Send stays disabled until the form has content, and is enabled once the text and contact
        // are in.
        assertFalse(page.findViewById(R.id.doCommit).isEnabled());
        ((TextView) page.findViewById(R.id.edi)).setText("打字时候选词偶尔会卡一下");
        // The contact field has a row of its own, wide enough to type in.
        settle(() -> page.findViewById(R.id.qqEdi).getWidth() > 0);
        ((TextView) page.findViewById(R.id.qqEdi)).setText("13900000081");
        assertTrue(page.findViewById(R.id.doCommit).isEnabled());
        // An image from the picker: it goes up through the OSS client to the config's endpoint.
        File shot = new File(app.getCacheDir(), "shot.png");
        // An 8 by 8 PNG; PNG is lossless, so the quality of 100 has no effect and the bytes
        // written are what the server must later hold.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(shot));
        RecyclerView images = page.findViewById(R.id.recyclerView);
        // The first cell of the image list opens the picker activity.
        images.getChildAt(0).performClick();
        // Answers the picker's start with RESULT_OK and the file's URI, as a gallery would.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        // Two items in the list means the picked image has been added.
        settle(() -> images.getAdapter().getItemCount() == 2);
        return shot;
    }
}
