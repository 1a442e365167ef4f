/* Stand-in for AndroidUtilCode (not served in a support-library form): JSON to an object with Gson. */
package com.blankj.utilcode.util;

import com.google.gson.Gson;

public final class GsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
