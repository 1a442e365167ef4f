/*
 * Captures the Map<String, Integer> type so Gson can pick an adapter for taskItems.
 */
package com.qualavel.client.pinyin.gold;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class KeyBoardTaskStatustaskItemsTypeToken extends TypeToken<Map<String, Integer>> {
}
