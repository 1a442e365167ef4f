/*
 * Playback callbacks a player sends to its listener, used here for animation and duration display.
 */
package com.qualavel.client.voice;

public interface VoicePlayListener {
    void onStartPlay();

    void onPlayComplete();

    void onPrepared();

    void onGetAudioDuration(int duration);
}
