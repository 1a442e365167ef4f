package com.qualavel.client.pinyin;

import java.util.ArrayList;
import java.util.List;

/**
 * The key codes typed since the last commit (PinyinIME.processKey adds each real key, a commit
 * resets the record).
 */
public class KeyRecordTracker {
    private static final int MAX_KEYS = 64;
    private static KeyRecordTracker instance;
    private final List<Integer> keys = new ArrayList<>();

    public static KeyRecordTracker getInstance() {
        if (instance == null) {
            instance = new KeyRecordTracker();
        }
        return instance;
    }

    public void onProcessKey(int keyCode) {
        if (keys.size() < MAX_KEYS) {
            keys.add(keyCode);
        }
    }

    public void reset() {
        keys.clear();
    }
}
