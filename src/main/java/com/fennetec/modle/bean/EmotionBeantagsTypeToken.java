/*
 * Captures the List<String> type so Gson can read a JSON array of strings.
 */
package com.fennetec.modle.bean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class EmotionBeantagsTypeToken extends TypeToken<List<String>> {
}
