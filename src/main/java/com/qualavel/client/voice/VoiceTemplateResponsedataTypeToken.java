/*
 * Captures List<VoiceTemplateBean> at runtime so Gson can read list elements.
 */
package com.qualavel.client.voice;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class VoiceTemplateResponsedataTypeToken extends TypeToken<List<VoiceTemplateBean>> {
}
