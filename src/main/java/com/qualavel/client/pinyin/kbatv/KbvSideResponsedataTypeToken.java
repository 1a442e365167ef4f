/*
 * Captures the List<KbvSideInfo> generic type for Gson, which type erasure would otherwise lose.
 */
package com.qualavel.client.pinyin.kbatv;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class KbvSideResponsedataTypeToken extends TypeToken<List<KbvSideInfo>> {
}
