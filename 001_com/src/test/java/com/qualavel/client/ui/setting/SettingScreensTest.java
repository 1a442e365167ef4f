package com.qualavel.client.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brinotia.inputmethod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import common.support.base.BaseApp;
import common.support.model.InputSwitch;
import common.support.utils.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The input settings screens as the settings list opens them (PageUtil with the list's extras):
 * the Chinese-input screen saves its switches and leads to the fuzzy-syllable screen, which keeps
 * the engine's fuzzy mask in step with its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    @Test
    public void chineseInputScreenSavesSwitchesAndOpensFuzzySyllables() {
        Activity list = Robolectric.setupActivity(Activity.class);
        ArrayList<InputSwitch> rows = new ArrayList<>();
        rows.add(SettingUtil.getInputSwitch(2, "模糊音设置", "KEY_SETTING_SWITCH_FUZZY_SYLLABLES", false, true, false));
        rows.add(SettingUtil.getInputSwitch(3, "智能纠错", "KEY_SETTING_SWITCH_ERRORCORRECT", true, false, false));
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("KEY_INPUTSWITCH", rows);
        bundle.putString("KEY_INPUTSWITCHTITLE", "中文输入");
        PageUtil.jumpToActivity(list, SecondInSettingActivity.class, bundle);
        SecondInSettingActivity screen = (SecondInSettingActivity) start(list);

        RecyclerView rv = screen.findViewById(R.id.recycleView);
        rv.getChildAt(1).findViewById(R.id.toggleVibration).performClick();
        assertFalse((Boolean) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_SWITCH_ERRORCORRECT", true));

        rv.getChildAt(0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ThirdInSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("模糊音设置", next.getStringExtra(ThirdInSettingActivity.KEY_INPUTSWITCH_TITLE));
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
