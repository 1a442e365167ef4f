package com.fennetec.extend.model.bean;

/**
 * One tab of the bottom bar of the emoji / face-font panel; text is the category shown.
 */
public class BottomEmotionItem {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
