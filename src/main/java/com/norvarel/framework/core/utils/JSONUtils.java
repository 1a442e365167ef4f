package com.norvarel.framework.core.utils;

import com.google.gson.Gson;

/**
 * Objects to JSON text and back through Gson.
 */
public class JSONUtils {
    private static final Gson GSON = new Gson();

    /**
     * null gives the text "null".
     */
    public static String toJSON(Object obj) {
        return GSON.toJson(obj);
    }

    /**
     * null for null, empty or malformed text.
     */
    public static <T> T toObj(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
