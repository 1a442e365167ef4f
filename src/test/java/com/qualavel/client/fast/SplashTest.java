/*
 * Walks SplashActivity's first-launch flow against the local server. It covers the policy dialog
 * and its decline-and-confirm branch, the stored consent flag, and the routed start of
 * MainActivity carrying the fetched index config. Both tests launch through the manifest's
 * launcher entry and wait for the next started activity with a polling helper.
 */
package com.qualavel.client.fast;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import common.support.helper.ProcessKVHelper;
import common.support.model.config.IndexConfig;
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The first launch asks for consent to the policy, fetches the index config and routes to
 * the home screen (the input-method guide: InputMethodGuideTest); a later launch goes straight on.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void consentThenHomeAndNoDialogAtTheNextLaunch() {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = launch(app);
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        assertEquals(app.getString(R.string.policy_title), text(policy, R.id.text_title));

        // "Not agree" asks again; "see again" brings the policy back.
        policy.findViewById(R.id.dialog_leftbtn).performClick();
        // Declining opens a second dialog that asks the user to agree, and it becomes the latest
        // dialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.policy_dialog_agree), text(confirm, R.id.text_title));
        confirm.findViewById(R.id.dialog_rightbtn).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.policy_title), text(again, R.id.text_title));

        again.findViewById(R.id.dialog_rightbtn).performClick();
        Intent next = nextStarted(app);
        // Agreeing stores the consent flag, which the second launch below relies on.
        assertTrue(ProcessKVHelper.getBoolean("i_a_p", false));
        // The local server's index config lets the keyboard setup be skipped.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, ((IndexConfig) next.getSerializableExtra("i_c_k")).getKeyboardCanSkip());
        assertTrue(splash.isFinishing());

        Dialog before = ShadowDialog.getLatestDialog();
        launch(app);
        assertEquals(MainActivity.class.getName(), nextStarted(app).getComponent().getClassName());
        // On the second launch, either no new dialog appeared or the latest one is not showing, so
        // consent is not asked for again.
        assertTrue(before == ShadowDialog.getLatestDialog() || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void exitFromTheConfirmDialogLeavesWithoutConsent() {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = launch(app);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_leftbtn).performClick();
        // The second left click lands on the confirm dialog and leaves the app.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_leftbtn).performClick();
        assertTrue(splash.isFinishing());
        // Leaving this way stores no consent.
        assertFalse(ProcessKVHelper.getBoolean("i_a_p", false));
    }

    /** As the launcher icon starts the app: the manifest's launcher activity. */
    private static SplashActivity launch(Application app) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first launcher match for the app's package and asserts it is SplashActivity,
        // so the test fails if the manifest's launcher changes.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        assertEquals(SplashActivity.class.getName(), launcher.activityInfo.name);
        // The intent keeps its MAIN action and launcher category, with the resolved class set
        // explicitly.
        return Robolectric.buildActivity(SplashActivity.class, main.setClassName(app, launcher.activityInfo.name)).setup().get();
    }

    /** Runs the main looper until the program starts an activity (its requests answer on it), at most 10 s. */
    private static Intent nextStarted(Application app) {
        long end = System.currentTimeMillis() + 10000;
        Intent next;
        // Stops at the first started activity or when the deadline passes, whichever comes first.
        while ((next = shadowOf(app).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives the server's threads time to answer between idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // Returns null on timeout, and the caller's component check then fails on it.
        return next;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
