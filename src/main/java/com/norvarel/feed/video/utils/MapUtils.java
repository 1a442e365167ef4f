/*
 * Each init gives a new builder whose put calls chain, and build returns the builder's own map, so
 * later puts still change it.
 */
package com.norvarel.feed.video.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the parameter map of a report: MapUtils.init().put("gid", 1).build().
 */
public class MapUtils {
    private final Map<String, Object> map = new HashMap<>();

    public static MapUtils init() {
        return new MapUtils();
    }

    public MapUtils put(String key, Object value) {
        map.put(key, value);
        return this;
    }

    public Map<String, Object> build() {
        return map;
    }
}
