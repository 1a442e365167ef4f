/*
 * Single-method callback that reports a voice-loss event, with a headset flag.
 */
package com.qualavel.client.voice.vchange;

public interface IVoiceLoss {
    void onVoiceLoss(boolean isHeadSet);
}
