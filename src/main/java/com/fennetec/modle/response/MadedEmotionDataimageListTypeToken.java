/*
 * A TypeToken subclass that fixes List<EmotionBean> at runtime, so Gson can pick the element
 * adapter for imageList.
 */
package com.fennetec.modle.response;

import com.fennetec.modle.bean.EmotionBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class MadedEmotionDataimageListTypeToken extends TypeToken<List<EmotionBean>> {
}
