package com.qualavel.client.pinyin.task;

/**
 * Callbacks for hiding the keyboard and showing or hiding the red-packet icon.
 */
public interface ThirtyCentTaskListener {
    void hideKeyboard();
    void showRedPacketIcon();
    void hideRedPacketIcon();
}
