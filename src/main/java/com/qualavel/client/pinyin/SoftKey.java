package com.qualavel.client.pinyin;

/**
 * One key of a soft keyboard, as its keyboard XML gives it. A positive code is a key code key (it
 * reaches the service as a key event), a negative code a user-defined key (switches keyboards or
 * opens a function), and a key without a code commits its label. mLeft..mBottom are the key's
 * pixels in its keyboard; pressX, pressY and pressTime tell where and when it was last pressed.
 */
public class SoftKey {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int pressX;
    public int pressY;
    public long pressTime;

    int keyCode;
    String label;
    String subLabel;
    float width;
    boolean function;
    boolean repeat;

    public int getKeyCode() {
        return keyCode;
    }

    public String getKeyLabel() {
        return label;
    }

    public boolean isKeyCodeKey() {
        return keyCode > 0;
    }

    public boolean isUserDefKey() {
        return keyCode < 0;
    }

    public boolean isUniStrKey() {
        return keyCode == 0 && label != null && label.length() > 0;
    }
}
