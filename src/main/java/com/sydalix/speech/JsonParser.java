package com.sydalix.speech;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the text of one dictation result: {"sn":1,"ls":false,"ws":[{"cw":[{"w":"你好","sc":0}]}, ...]}
 * gives the best word ("w" of the first "cw") of every "ws" entry, joined in order.
 */
public class JsonParser {
    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                text.append(items.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
