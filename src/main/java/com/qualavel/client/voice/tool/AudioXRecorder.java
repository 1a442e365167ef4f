/*
 * Records 16 kHz mono 16-bit PCM from the microphone on its own thread, then wraps the file in a
 * WAV header. Calls must go in order: createDefaultAudio prepares the AudioRecord and the file
 * paths, startRecord starts the writer thread, and stopRecord joins it and converts the file. The
 * recording and reset flags are shared with that thread, and the loudness callback fires on it.
 */
package com.qualavel.client.voice.tool;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The microphone recorder of the voice changer: 16 kHz mono 16-bit PCM into a file of its own,
 * reporting the loudness as it goes; stopping turns the PCM into a WAV file and reports that file
 * to the callback. A recording that was reset (setReset) is dropped when it stops.
 */
public class AudioXRecorder {
    private static final int SAMPLE_RATE = 16000;
    /**
     * A single shared instance is kept, and each getInstance call replaces its callback, so the
     * last caller receives every report.
     */
    private static AudioXRecorder instance;

    private IAudioCallback callback;
    private AudioRecord audioRecord;
    private int bufferSize;
    private AudioStatus status = AudioStatus.STATUS_NO_READY;
    /**
     * These flags are volatile because the writer thread reads them while the caller's thread sets
     * them.
     */
    private volatile boolean recording;
    private volatile boolean reset;
    private Thread thread;
    private File pcmFile;
    private File wavFile;

    public static synchronized AudioXRecorder getInstance(IAudioCallback callback) {
        if (instance == null) {
            instance = new AudioXRecorder();
        }
        instance.callback = callback;
        return instance;
    }

    public AudioStatus getStatus() {
        return status;
    }

    public void setStatus(AudioStatus status) {
        this.status = status;
    }

    /** The recording in progress, or the last one, is to be thrown away. */
    public void setReset() {
        reset = true;
    }

    public File getOriginalWavFilePath() {
        return wavFile;
    }

    /** Sets up the microphone and the files for a new recording named fileName. */
    public void createDefaultAudio(String fileName) {
        // The files sit in AUDIO_WAV_BASE_PATH under external storage, and a name used before is
        // overwritten.
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + FileXUtils.AUDIO_WAV_BASE_PATH);
        dir.mkdirs();
        pcmFile = new File(dir, fileName + ".pcm");
        wavFile = new File(dir, fileName + ".wav");
        bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // When the minimum size is unknown, 16000 / 5 = 3200 bytes is used, which is 100 ms of
        // 16-bit mono audio.
        if (bufferSize <= 0) {
            bufferSize = SAMPLE_RATE / 5;
        }
        // An AudioRecord from an earlier setup is released here, but only while no recording is
        // running.
        if (audioRecord != null && !recording) {
            audioRecord.release();
        }
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        // A new setup clears any earlier setReset, so only a reset made after this point drops the
        // recording.
        reset = false;
        status = AudioStatus.STATUS_READY;
    }

    public void startRecord() {
        // startRecord requires a prior createDefaultAudio, so calling it twice, or after
        // stopRecord, throws.
        if (status != AudioStatus.STATUS_READY || audioRecord == null) {
            throw new IllegalStateException("recorder not ready: " + status);
        }
        audioRecord.startRecording();
        status = AudioStatus.STATUS_START;
        recording = true;
        // The thread captures these locals, so a later createDefaultAudio cannot swap the record
        // or file it writes to.
        final AudioRecord record = audioRecord;
        final File pcm = pcmFile;
        thread = new Thread(() -> writePcm(record, pcm), "voice-record");
        thread.start();
    }

    private void writePcm(AudioRecord record, File pcm) {
        byte[] buffer = new byte[bufferSize];
        try (OutputStream out = new FileOutputStream(pcm)) {
            while (recording) {
                // read blocks until audio arrives, and a result of zero or an error code writes
                // nothing.
                int n = record.read(buffer, 0, buffer.length);
                if (n > 0) {
                    out.write(buffer, 0, n);
                    if (callback != null) {
                        callback.audioWaveRate(volume(buffer, n));
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A half-written PCM file is deleted when writing fails.
            pcm.delete();
        }
    }

    /** Loudness 0..100 of a block of 16-bit samples, from its RMS on a decibel scale. */
    private static int volume(byte[] b, int n) {
        double sum = 0;
        int count = n / 2;
        // Samples are little-endian, so the bytes 0x10 0x27 give 10000.
        for (int i = 0; i + 1 < n; i += 2) {
            short s = (short) ((b[i] & 0xff) | (b[i + 1] << 8));
            sum += (double) s * s;
        }
        if (count == 0 || sum == 0) {
            return 0;
        }
        // For example, an RMS of 1000 gives 60 dB and a result of (60 - 30) * 2 = 60, an RMS of
        // about 31.6 gives 0, and 70 dB or more gives 100.
        double db = 20 * Math.log10(Math.sqrt(sum / count));
        return (int) Math.max(0, Math.min(100, (db - 30) * 2));
    }

    /** Stops the microphone; unless the recording was reset, makes the WAV and reports it. */
    public void stopRecord() {
        // Without a running recording, a prepared AudioRecord is only released and the state goes
        // back to not ready.
        if (!recording) {
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
                status = AudioStatus.STATUS_NO_READY;
            }
            return;
        }
        recording = false;
        try {
            // The recorder is stopped before join so that a blocked read returns, and join makes
            // sure the PCM file is closed before it is converted.
            audioRecord.stop();
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            audioRecord.release();
            audioRecord = null;
        }
        status = AudioStatus.STATUS_STOP;
        // A reset recording deletes its PCM and reports nothing to the callback.
        if (reset) {
            pcmFile.delete();
            return;
        }
        try {
            pcmToWav(pcmFile, wavFile);
            pcmFile.delete();
            if (callback != null) {
                callback.pcmToWavSuccess(wavFile.getAbsolutePath());
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.pcmToWavFailed();
            }
        }
    }

    private static void pcmToWav(File pcm, File wav) throws IOException {
        long dataLen = pcm.length();
        byte[] h = new byte[44];
        System.arraycopy("RIFF".getBytes(), 0, h, 0, 4);
        // The RIFF size is the file length minus 8, which is 36 header bytes plus the data.
        putInt(h, 4, (int) (36 + dataLen));
        System.arraycopy("WAVEfmt ".getBytes(), 0, h, 8, 8);
        // These are the fmt fields: chunk size 16, format 1 for PCM, and 1 channel.
        putInt(h, 16, 16);
        h[20] = 1;
        h[22] = 1;
        putInt(h, 24, SAMPLE_RATE);
        // The byte rate is 16000 samples times 2 bytes, which is 32000, and the block align is 2
        // bytes per frame.
        putInt(h, 28, SAMPLE_RATE * 2);
        h[32] = 2;
        h[34] = 16;
        System.arraycopy("data".getBytes(), 0, h, 36, 4);
        putInt(h, 40, (int) dataLen);
        try (InputStream in = new FileInputStream(pcm); OutputStream out = new FileOutputStream(wav)) {
            out.write(h);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
    }

    /**
     * The int is written little-endian, so 16000 (0x3E80) becomes 80 3E 00 00.
     */
    private static void putInt(byte[] b, int off, int v) {
        for (int i = 0; i < 4; i++) {
            b[off + i] = (byte) (v >> (8 * i));
        }
    }
}
