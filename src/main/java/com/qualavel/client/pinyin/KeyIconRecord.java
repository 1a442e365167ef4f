/*
 * Plain holder pairing a key code with its icon and popup icon.
 */
package com.qualavel.client.pinyin;

import android.graphics.drawable.Drawable;

class KeyIconRecord {
    int keyCode;
    Drawable icon;
    Drawable iconPopup;
}
