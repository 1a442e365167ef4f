/*
 * Starts a keyboard with the stored mode and English off, clicks the voice button by its id name,
 * and checks the voice panel through the popup windows the driver reports. It then checks the
 * error toast, and that 完成 closes the panel with no text committed.
 */
package com.qualavel.client.pinyin;

import android.view.View;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The toolbar's voice button opens voice input, which starts the recognizer; with no speech
 * service here the session ends in an error, which the panel tells in a tip; "完成" closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardVoiceTest {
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
    public void voiceInputTellsTheRecognizersErrorAndCloses() throws Exception {
        KeyboardManager.getInstance().saveKeyBoardMode(RuntimeEnvironment.getApplication(), 0);
        KeyboardManager.getInstance().changeEnglishMode(false);
        kb = ImeDriver.start(RuntimeEnvironment.getApplication());
        kb.click("clickVoiceMic");
        assertTrue(showing("普通话"));
        // The toast's texts are compared as one list string, so it must hold exactly that single
        // text.
        assertEquals("[出错啦，请稍后再试~]", ImeDriver.texts(ShadowToast.getLatestToast().getView()).toString());

        assertTrue(kb.tap("完成"));
        assertFalse(showing("普通话"));
        // Closing the panel commits nothing.
        assertEquals("", kb.text());
    }

    /**
     * Scans every popup the driver knows and answers true at the first one with a view showing the
     * text.
     */
    private boolean showing(String text) {
        for (View popup : kb.popups()) {
            if (ImeDriver.findText(popup, text) != null) {
                return true;
            }
        }
        return false;
    }
}
