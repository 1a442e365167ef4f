/*
 * Integer play states from IDLE 0 to PAUSE 3, compared against getPlayState().
 */
package com.qualavel.client.voice;

public interface VoicePlayStatus {
    int STATE_IDLE = 0;
    int STATE_PREPARING = 0x01;
    int STATE_PLAYING = 0x02;
    int STATE_PAUSE = 0x03;
}
