/*
 * Callback that receives one voice template when the template list changes.
 */
package com.qualavel.client.voice;

public interface ObtainVoiceListener {
    public void onDataSetChanged(VoiceTemplateBean data);
}
