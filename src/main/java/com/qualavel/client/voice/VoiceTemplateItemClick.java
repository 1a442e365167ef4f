/*
 * Callback that hands the tapped voice template to its listener.
 */
package com.qualavel.client.voice;

public interface VoiceTemplateItemClick {
    void onItemClick(VoiceTemplateBean voiceTemplateBean);
}
