/*
 * Keeps the full generic type List<EmotionAlbumData> for Gson adapter lookups.
 */
package com.fennetec.modle.response;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class EmotionAlbumResponsedataTypeToken extends TypeToken<List<EmotionAlbumData>> {
}
