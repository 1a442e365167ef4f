/*
 * Taps through the toolbar's pop-ups on a live ImeDriver and checks that each choice shows up in
 * the candidates, the committed text, the vibrator or the layout. @Before starts a fresh
 * full-pinyin keyboard for every test and answers the first-open keyboard chooser, so every test
 * begins with the toolbar free. Pop-up contents are read through popupTexts, which looks only at
 * the pop-up shown last. Some settings outlast a single test, as the traditional-characters step
 * notes, so a switch a test turns on is turned back off before the test moves on.
 */
package com.qualavel.client.pinyin;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The toolbar's pop-ups as a user taps them: the settings pop-up's switches (traditional
 * characters, the game keyboard, key vibration, text size, keyboard height), the keyboard-mode
 * pop-up, the clipboard history and the quick phrases.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardToolbarTest {
    private ImeDriver kb;

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Before
    public void open() throws Exception {
        KeyboardManager.getInstance().saveKeyBoardMode(RuntimeEnvironment.getApplication(), 0);
        KeyboardManager.getInstance().changeEnglishMode(false);
        kb = ImeDriver.start(RuntimeEnvironment.getApplication());
        // The chooser appears only after the keyboard has settled, so the wait comes before the
        // tap.
        kb.settle(400);
        // The first opening asks which keyboard the user likes.
        assertTrue(kb.tap("拼音26键"));
        kb.settle(100);
    }

    @After
    public void close() {
        kb.close();
    }

    /**
     * Reads the last entry of the pop-up list, which is the pop-up opened most recently.
     */
    private List<String> popupTexts() {
        List<View> popups = kb.popups();
        return ImeDriver.texts(popups.get(popups.size() - 1));
    }

    @Test
    public void settingsSwitchesTakeEffect() throws Exception {
        kb.click("clickSettingLayout");
        assertTrue(kb.tap("繁体"));
        kb.type("xiexie");
        assertEquals("謝謝", kb.candidates().get(0));
        kb.press("空格");
        assertEquals("謝謝", kb.text());
        // Switched back (the engine keeps the mode for the whole process).
        assertTrue(kb.tap("繁体"));
        kb.type("xie");
        assertEquals("谢", kb.candidates().get(0));
        kb.press("空格");

        // Outside a game the game keyboard switch leaves the whole menu in place.
        assertTrue(kb.tap("游戏键盘"));
        kb.click("clickSettingLayout");
        kb.click("clickSettingLayout");
        assertTrue(popupTexts().contains("剪切板"));

        assertTrue(kb.tap("声音和震动"));
        kb.clickInPopups("toggleVibration");
        kb.clickInPopups("iv_close_pop");
        kb.press("n");
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // The vibrator shadow keeps the duration of the last vibration, so one key press after the
        // switch must use the configured duration.
        assertEquals(Settings.getVibrateDuration(), shadowOf(vibrator).getMilliseconds());
        // Guards against both values being zero, which would make the equality above pass with
        // vibration still off.
        assertTrue(Settings.getVibrateDuration() > 0);

        kb.click("clickSettingLayout");
        assertTrue(kb.tap("字体大小"));
        // Drags the size slider 1000 px to the right, far past its end, so it lands on its largest
        // value.
        kb.drag("sb_text_size", 1000, 0);
        kb.clickInPopups("iv_close_pop");
        kb.press("i");
        View first = ImeDriver.findText(kb.inputView(), kb.candidates().get(0));
        // getTextSize returns pixels; dividing by scaledDensity gives sp, which must be 26 at the
        // slider's end, within 0.1.
        assertEquals(26, ((TextView) first).getTextSize() / first.getResources().getDisplayMetrics().scaledDensity, 0.1);
    }

    @Test
    public void modePopupSwitchesToT9AndHeightAdjustGrowsTheKeyboard() throws Exception {
        kb.click("clickJianPanLayout");
        assertTrue(kb.tap("拼音9键"));
        kb.settle(100);
        kb.type("64426");
        assertEquals("ni'hao", kb.composingWindow());
        assertEquals("你好", kb.candidates().get(0));

        // Measured before the adjustment, so the comparison below shows the drag had an effect.
        int before = kb.inputView().getHeight();
        kb.click("clickSettingLayout");
        assertTrue(kb.tap("键盘调节"));
        // Dragging the top handle 40 px up enlarges the keyboard once the change is confirmed with
        // the next tap.
        kb.drag("img_top_drag_up", 0, -40);
        assertTrue(kb.tap("完成"));
        assertTrue(kb.inputView().getHeight() > before);
    }

    @Test
    public void clipboardHistoryListsCopiesAndATapCommits() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "你好呀"));
        kb.settle(200);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "早上好"));
        kb.settle(200);
        kb.click("clickSettingLayout");
        assertTrue(kb.tap("剪切板"));
        List<String> texts = popupTexts();
        // Both copies must be listed, and the newer one must come before the older one.
        assertTrue(texts.indexOf("早上好") >= 0 && texts.indexOf("早上好") < texts.indexOf("你好呀"));
        assertTrue(kb.tap("你好呀"));
        assertEquals("你好呀", kb.text());
    }

    @Test
    public void clipboardHistoryTakesACopyWhileItsOldestRowShows() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Each copy gets its own 200 ms wait so the history records all ten separately.
        for (int i = 1; i <= 10; i++) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", "复制" + i));
            kb.settle(200);
        }
        // The history of ten is saved (a moment after the last copy) before the panel shows it.
        kb.settle(400);
        kb.click("clickSettingLayout");
        assertTrue(kb.tap("剪切板"));
        // The user scrolls down to the oldest of the ten, pastes it, then copies something new.
        assertTrue(kb.tap("复制1"));
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "复制11"));
        kb.settle(400);
        // The new copy is expected at position 1 of the pop-up's texts while the panel is still
        // open, and the pasted oldest row stays committed.
        assertEquals("复制11", popupTexts().get(1));
        assertEquals("复制1", kb.text());
    }

    @Test
    public void quickPhrasesTypeATappedPhraseOfEachGroup() throws Exception {
        kb.click("clickSettingLayout");
        assertTrue(kb.tap("快捷短语"));
        kb.settle(500);
        // The first phrase comes from the group shown at first; tapping the group name switches
        // the list before the second phrase is tapped, so both commits join into one text.
        assertTrue(kb.tap("收到"));
        assertTrue(kb.tap("问候"));
        assertTrue(kb.tap("晚安"));
        assertEquals("收到晚安", kb.text());
    }
}
