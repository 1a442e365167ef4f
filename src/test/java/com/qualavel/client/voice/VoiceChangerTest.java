package com.qualavel.client.voice;

import android.view.View;

import com.qualavel.client.pinyin.ImeDriver;
import com.qualavel.client.pinyin.KeyboardManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The voice changer as the user reaches it from the keyboard in a WeChat chat: the voice button,
 * the panel's voice-changer tab, a template (girl: +7 semitones), the record button twice while
 * the microphone hears a 440 Hz tone; the recording comes back in the template's voice through
 * libsoundtouch, ready to send.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceChangerTest {
    private ImeDriver kb;

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
        if (kb != null) {
            kb.close();
        }
    }

    @Test
    public void recordingComesBackInTheTemplatesVoice() throws Exception {
        ImeDriver.microphone(440);
        KeyboardManager.getInstance().saveKeyBoardMode(RuntimeEnvironment.getApplication(), 0);
        KeyboardManager.getInstance().changeEnglishMode(false);
        kb = ImeDriver.start(RuntimeEnvironment.getApplication());
        kb.startInputIn("com.tencent.mm");
        kb.click("clickVoiceMic");
        assertTrue(kb.tap("变声器"));
        kb.settle(300);
        assertTrue(kb.tap("萝莉"));
        kb.clickInPopups("recordBtn");
        kb.settle(600);
        kb.clickInPopups("recordBtn");
        for (int i = 0; i < 500 && !showing("发送"); i++) {
            kb.settle(20);
        }

        assertTrue(showing("发送"));
        short[] in = samples(MediaAudioManger.getMediaAudioManger().getInputFilePath());
        // The program keeps one manager for the process; it writes where it was told when first made.
        short[] out = samples(new File((String) ReflectionHelpers.getField(MediaAudioManger.getMediaAudioManger(), "outPathName")));
        assertTrue(in.length > 16000 / 2);
        assertEquals(in.length, out.length);
        double ratio = crossings(out) / (double) crossings(in);
        assertEquals(Math.pow(2, 7 / 12.0), ratio, 0.1);
    }

    private boolean showing(String text) {
        for (View popup : kb.popups()) {
            if (ImeDriver.findText(popup, text) != null) {
                return true;
            }
        }
        return false;
    }

    private static short[] samples(File wav) throws Exception {
        try (RandomAccessFile f = new RandomAccessFile(wav, "r")) {
            byte[] b = new byte[(int) f.length() - 44];
            f.seek(44);
            f.readFully(b);
            short[] s = new short[b.length / 2];
            ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(s);
            return s;
        }
    }

    /** Sign changes in the middle half (the edges of a shifted voice ramp in and out). */
    private static int crossings(short[] s) {
        int n = 0;
        for (int i = s.length / 4 + 1; i < s.length * 3 / 4; i++) {
            if ((s[i - 1] < 0) != (s[i] < 0)) {
                n++;
            }
        }
        return n;
    }
}
