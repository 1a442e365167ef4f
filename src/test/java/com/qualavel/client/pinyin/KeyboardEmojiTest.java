package com.qualavel.client.pinyin;

import android.view.View;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The toolbar's emotion panel: its emoji and face-font tabs show their grids and a tap types the
 * one tapped; a word whose candidates hold its emoji types the emoji.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardEmojiTest {
    private ImeDriver kb;

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @After
    public void close() {
        if (kb != null) {
            kb.close();
        }
    }

    @Test
    public void panelTabsTypeTheirEmojiAndAWordOffersItsEmoji() throws Exception {
        KeyboardManager.getInstance().saveKeyBoardMode(RuntimeEnvironment.getApplication(), 0);
        KeyboardManager.getInstance().changeEnglishMode(false);
        kb = ImeDriver.start(RuntimeEnvironment.getApplication());
        kb.click("clickCollectEmotion");
        assertTrue(kb.tap("emoji"));
        assertTrue(kb.tap("手势"));
        assertTrue(kb.tap("👍"));
        assertTrue(kb.tap("颜文字"));
        assertTrue(kb.tap("(^_^)"));
        assertEquals("👍(^_^)", kb.text());

        kb.click("clickCollectEmotion");
        kb.type("kaixin");
        kb.pick(kb.candidates().indexOf("😄"));
        assertEquals("👍(^_^)😄", kb.text());
    }

    @Test
    public void originalTabShowsTheMadeEmotionsPanel() throws Exception {
        KeyboardManager.getInstance().saveKeyBoardMode(RuntimeEnvironment.getApplication(), 0);
        kb = ImeDriver.start(RuntimeEnvironment.getApplication());
        kb.click("clickCollectEmotion");
        assertTrue(kb.clickInPopups("relayMaded"));
        kb.settle(1000);
        // The user has made none yet: the panel offers to make one.
        View panel = kb.view("madedEmotionWidget");
        assertTrue(panel.isShown());
        assertNotNull(ImeDriver.findText(panel, "去制作一个表情吧～"));
    }
}
