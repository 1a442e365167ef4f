/*
 * Carries the latest keyboard task, or null, that KeyBoardTaskHelper posts.
 */
package com.qualavel.client.pinyin.gold;

import common.support.model.KeyboardTask;

public class KeyBoardTaskEvent {
    public KeyboardTask keyboardTask;
}
