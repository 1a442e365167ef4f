package com.norvarel.feed.video.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Data handed from one feed page to another under a key (a list page hands its videos to the
 * player page and reads them back).
 */
public class ShareDataManager {
    private static final ShareDataManager INSTANCE = new ShareDataManager();
    private final Map<String, Object> data = new HashMap<>();

    public static ShareDataManager getInstance() {
        return INSTANCE;
    }

    public synchronized void putShareData(String key, Object value) {
        data.put(key, value);
    }

    public synchronized Object getShareData(String key) {
        return data.get(key);
    }

    public synchronized void clearKey(String key) {
        data.remove(key);
    }
}
