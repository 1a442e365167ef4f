package com.qualavel.client.pinyin.widiget.popwindows.kbemoji;

/**
 * One emoji cell of the keyboard's emoji pop-up.
 */
public class EmojiModel {
}
