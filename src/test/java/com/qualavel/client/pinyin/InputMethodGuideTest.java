/*
 * Drives the first launch from the splash screen into the input-method guide and checks that the
 * guide marks each step as the keyboard gets enabled and then chosen. Both tests use Robolectric
 * shadows in place of real system state: the enabled input-method list, the secure
 * default-input-method setting, and the queue of started activities that getNextStartedActivity
 * reads. The local server is started once for the class, and its index config makes setup
 * mandatory, so the splash hands over to the guide. A second test opens the assist hint through
 * its route and closes it with a tap.
 */
package com.qualavel.client.pinyin;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.brinotia.inputmethod.R;
import com.qualavel.client.fast.SplashActivity;
import com.qualavel.client.ui.AssistOpenHintActivity;
import com.qualavel.client.ui.PermissionGuideActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.Collections;

import common.support.route.ARouterManager;
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The input-method guide shows which steps are done and opens the system screens for them. */
@RunWith(RobolectricTestRunner.class)
public class InputMethodGuideTest {
    /** The keyboard's component as the launcher app checks it (BasePermissionUtils). */
    private static final String IME = "com.qualavel.client.pinyin.PinyinIME";

    @BeforeClass
    public static void startServer() {
        // Runs once before both tests; the config change below must come before any activity asks
        // the server for its index config.
        LocalServer.start();
        // The server asks for the keyboard to be set up before the home screen.
        LocalServer.state().indexConfig.addProperty("keyboardCanSkip", 0);
    }

    @Test
    public void guideFollowsTheKeyboardThroughBothSteps() {
        Application app = RuntimeEnvironment.getApplication();
        // The first launch: the launcher activity, the policy agreed, the index config fetched.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class);
        // setup() takes the splash through create, start and resume, so its policy dialog is
        // already showing when the next line clicks its right button.
        Robolectric.buildActivity(SplashActivity.class, main).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rightbtn).performClick();
        Intent open = null;
        // The hand-over to the guide happens only after asynchronous work, so the loop keeps
        // draining the main looper for up to ten seconds of wall-clock time until an activity
        // start is queued; if none comes, open stays null and the next line throws.
        for (long end = System.currentTimeMillis() + 10000; open == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            open = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(InputMethodGuideActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<InputMethodGuideActivity> guide = Robolectric.buildActivity(InputMethodGuideActivity.class, open).setup();
        View step1 = guide.get().findViewById(R.id.ll_im_guide_step1);
        View step2 = guide.get().findViewById(R.id.ll_im_guide_step2);
        // Selected marks the step still to be done: before any keyboard is enabled, step 1 is the
        // current one.
        assertTrue(step1.isSelected());
        assertFalse(step2.isSelected());

        step1.performClick();
        // Started intents queue up in order, so the settings intent must be read before pause()
        // queues the next one.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // Pausing the guide as the settings screen covers it is what starts the permission guide
        // asserted next.
        guide.pause();
        assertEquals(PermissionGuideActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The user turns the keyboard on in the system settings and comes back.
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Application.INPUT_METHOD_SERVICE);
        // The enabled list now holds this app's keyboard, so when the guide resumes it sees step 1
        // as done and moves the selection to step 2.
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(
                new InputMethodInfo(app.getPackageName(), IME, "keyboard", null)));
        guide.resume();
        assertFalse(step1.isSelected());
        assertTrue(step2.isSelected());
        // Then the input-method picker opens by itself, with a hint which keyboard to choose.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Only the hint's first text is checked, by prefix, and it has to be a long toast.
        assertTrue(ImeDriver.texts(ShadowToast.getLatestToast().getView()).get(0).startsWith("请选择"));
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        // ... and picks it as the keyboard in use.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, app.getPackageName() + "/" + IME);
        // The guide learns about the change only through this broadcast; idling the looper
        // delivers it, after which no step stays selected.
        app.sendBroadcast(new Intent(Intent.ACTION_INPUT_METHOD_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(step2.isSelected());
    }

    @Test
    public void assistHintOpensThroughItsRouteAndClosesOnTap() {
        Application app = RuntimeEnvironment.getApplication();
        // Goes through the router rather than building the intent here, so the route's target
        // class is part of what gets checked.
        ARouterManager.gotoAssistOpenHintActivity(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AssistOpenHintActivity.class.getName(), started.getComponent().getClassName());

        AssistOpenHintActivity hint = Robolectric.buildActivity(AssistOpenHintActivity.class, started).setup().get();
        // A tap anywhere on the content view is expected to finish the hint.
        hint.findViewById(R.id.content).performClick();
        assertTrue(hint.isFinishing());
    }
}
