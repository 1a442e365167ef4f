/*
 * Callback for a voice template fetch: success delivers the list, failure a message and a code.
 */
package com.qualavel.client.voice;

import java.util.List;

public interface IRequestVoiceTemplate {
    public void onSuccess(List<VoiceTemplateBean> voiceTemplateBeans);
    public void onFail(String msg, int code);
}
