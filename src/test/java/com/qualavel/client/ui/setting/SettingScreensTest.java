package com.qualavel.client.ui.setting;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brinotia.inputmethod.R;
import com.qualavel.client.pinyin.ImeDriver;
import com.qualavel.client.pinyin.Settings;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import common.support.base.BaseApp;
import common.support.utils.SPUtils;
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The input settings screens as the program opens them: the keyboard's settings pop-up opens
 * SettingActivity by its route, whose rows open their screens: the input screen saves its
 * switches and leads to the fuzzy-syllable screen (which keeps the engine's fuzzy mask in step
 * with its rows) and back, the keyboard screen leads to the key-feedback screen, which saves on leaving,
 * and the account row sends a logged-out user to log in first.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    /** On a phone's screen the input screen's list shows more switch rows than a list keeps spare views of. */
    @Test
    @Config(qualifiers = "h640dp")
    public void settingsOpenFromTheKeyboardAndTheirScreensSave() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ImeDriver kb = ImeDriver.start(app);
        kb.settle(500);
        kb.click("clickSettingLayout");
        kb.settle(300);
        assertTrue(kb.tap("输入设置"));
        Activity settings = open(app, SettingActivity.class).get();
        assertEquals("keyboard", settings.getIntent().getStringExtra("ACTION_FROM"));

        tap(settings, "输入设置");
        ActivityController<? extends Activity> inputScreen = open(app, InputSettingActivity.class);
        Activity input = inputScreen.get();
        row(input, "智能纠错").findViewById(R.id.toggleVibration).performClick();
        assertFalse((Boolean) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_SWITCH_ERRORCORRECT", true));
        tap(input, "模糊音设置");
        assertEquals("模糊音设置", open(app, ThirdInSettingActivity.class).get().getIntent()
                .getStringExtra(ThirdInSettingActivity.KEY_INPUTSWITCH_TITLE));
        // back: the list binds its rows again and leaves every switch as it was
        inputScreen.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse((Boolean) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_SWITCH_SPACE_THINKS", false));
        assertFalse((Boolean) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_SWITCH_ERRORCORRECT", true));
        assertTrue((Boolean) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_SWITCH_SLIDING_UP_INPUT", true));

        tap(settings, "键盘设置");
        tap(open(app, InputSettingActivity.class).get(), "按键反馈");
        ActivityController<? extends Activity> feedback = open(app, SoundVibraActivity.class);
        boolean sound = Settings.getSetting("Sound");
        feedback.get().findViewById(R.id.toggleSound).performClick();
        feedback.pause();
        assertEquals(!sound, Settings.getSetting("Sound"));

        tap(settings, "账号设置");
        assertEquals("/inputmethod/account/setting", shadowOf(app).getNextStartedActivity().getStringExtra("after_login_to_route"));
        kb.close();
    }

    @Test
    public void fuzzySyllableScreenKeepsTheMaskOfItsRows() {
        Activity list = Robolectric.setupActivity(Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_INPUTSWITCHTITLE", "模糊音设置");
        PageUtil.jumpToActivity(list, ThirdInSettingActivity.class, bundle);
        ThirdInSettingActivity screen = (ThirdInSettingActivity) start(list);
        RecyclerView rows = screen.findViewById(R.id.recycleView);
        assertEquals(View.INVISIBLE, rows.getVisibility());

        screen.findViewById(R.id.toggleVibration).performClick();
        assertTrue((Boolean) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_SWITCH_FUZZY_SYLLABLES", false));
        assertEquals(View.VISIBLE, rows.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0x3e7f, SPUtils.get(BaseApp.getContext(), "KEY_SETTING_FRZZY_SYLLABLES_DATA", 0));

        // row 1 is "zh=z" (bit 0x0001), row 3 "sh=s" (bit 0x0004)
        rows.getChildAt(1).findViewById(R.id.toggleVibration).performClick();
        rows.getChildAt(3).findViewById(R.id.toggleVibration).performClick();
        assertEquals(0x3e7f & ~0x0005, SPUtils.get(BaseApp.getContext(), "KEY_SETTING_FRZZY_SYLLABLES_DATA", 0));
        assertFalse((Boolean) SPUtils.get(BaseApp.getContext(), "zh=z", true));
    }

    /** Opens the screen of cls the program started last (skipping others it started before), as the system does. */
    private static ActivityController<? extends Activity> open(Application app, Class<? extends Activity> cls) {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (!cls.getName().equals(intent.getComponent().getClassName()));
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return screen;
    }

    /** The list row showing title. */
    private static View row(Activity screen, String title) {
        View v = ImeDriver.findText(screen.getWindow().getDecorView(), title);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void tap(Activity screen, String title) {
        row(screen, title).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static Activity start(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
