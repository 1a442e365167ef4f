package com.qualavel.client.voice.tool;

/**
 * What the recorder reports: the loudness while recording (0..100), then the WAV file made from
 * the recording, or that making it failed.
 */
public interface IAudioCallback {
    void audioWaveRate(int volumeRate);

    void pcmToWavSuccess(String fPath);

    void pcmToWavFailed();
}
