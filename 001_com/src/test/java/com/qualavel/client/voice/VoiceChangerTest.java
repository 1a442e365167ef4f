package com.qualavel.client.voice;

import android.app.Activity;
import android.os.Looper;

import com.getkeepsafe.relinker.ReLinker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The voice changer as its panel drives it: the record view records the microphone (a 440 Hz
 * tone here), stopping makes the WAV, and the template's effect (code 1, girl: +7 semitones)
 * comes back as a new file through libsoundtouch.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceChangerTest {

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void recordingComesBackInTheTemplatesVoice() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            long frame;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                int n = Math.min(size, 640) & ~1;
                for (int i = 0; i < n; i += 2, frame++) {
                    short s = (short) (12000 * Math.sin(2 * Math.PI * 440 * frame / 16000.0));
                    data[offset + i] = (byte) s;
                    data[offset + i + 1] = (byte) (s >> 8);
                }
                try {
                    Thread.sleep(20); // 320 samples are 20 ms of sound
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return n;
            }
        });
        // The keyboard loads libsoundtouch with its engine (PinyinCore's static block), before any
        // voice panel opens; the engine class joins with the keyboard core.
        ReLinker.loadLibrary(RuntimeEnvironment.getApplication(), "soundtouch");
        Activity activity = Robolectric.setupActivity(Activity.class);
        VoiceRecordTemplateView recorder = new VoiceRecordTemplateView(activity);
        VoiceRecordWidget button = new VoiceRecordWidget(activity);
        String[] result = new String[1];
        int[] type = new int[1];
        recorder.setVoiceChangeStateListener((path, voiceType) -> {
            result[0] = path;
            type[0] = voiceType;
        });

        recorder.initAudioRecord();
        recorder.startRecord(button);
        Thread.sleep(600);
        recorder.setVoiceType(1);
        recorder.stopAudioXRecord();
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertNotNull(result[0]);
        assertEquals(1, type[0]);
        short[] in = samples(MediaAudioManger.getMediaAudioManger().getInputFilePath());
        short[] out = samples(new File(result[0]));
        assertTrue(in.length > 16000 / 2);
        assertEquals(in.length, out.length);
        double ratio = crossings(out) / (double) crossings(in);
        assertEquals(Math.pow(2, 7 / 12.0), ratio, 0.1);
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
