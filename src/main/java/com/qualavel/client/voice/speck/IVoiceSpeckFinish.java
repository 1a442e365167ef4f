/*
 * Callback the transcription panel fires when its finish button is tapped.
 */
package com.qualavel.client.voice.speck;

public interface IVoiceSpeckFinish {

    /**
     * 语音转写，已完成
     */
    void onSpeckOver();

}
