package com.qualavel.client.pinyin.widiget.emoji;

/**
 * What the text/emoji conversion strip asks of the keyboard: the engine's conversions, sending a
 * chosen conversion, closing the strip and opening the mode choice.
 */
public interface TextTransformEmojiListener {
    /** Ways of writing text with emoji, best first. */
    String[] geTextToEmojiFromCore(String text);

    /** The text that emoji stand for. */
    String[] getEmojiToTextFromCore(String emoji);

    void onClickSend(String text);

    void closeEmojiWidget();

    void changeEmojiMode();
}
