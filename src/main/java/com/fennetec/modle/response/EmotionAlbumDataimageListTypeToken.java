/*
 * Keeps the full generic type List<EmotionBean> for Gson adapter lookups.
 */
package com.fennetec.modle.response;

import com.fennetec.modle.bean.EmotionBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class EmotionAlbumDataimageListTypeToken extends TypeToken<List<EmotionBean>> {
}
