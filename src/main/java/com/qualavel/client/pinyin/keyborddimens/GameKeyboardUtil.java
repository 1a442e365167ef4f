/*
 * Holds the game keyboard's pixel sizes, converted from dp once at class load, so later density
 * changes don't alter them, and reports whether that keyboard is active.
 */
package com.qualavel.client.pinyin.keyborddimens;

import common.support.utils.DisplayUtil;

import skin.support.utils.SkinPreference;

public class GameKeyboardUtil {
    public static final String SKIN_NAME = "game";

    public static final int KEYBOARD_WIDTH = DisplayUtil.dp2px(278.67f);

    public static final int KEYBOARD_HEIGHT = DisplayUtil.dp2px(180);

    public static final int CANDIDATE_HEIGHT = DisplayUtil.dp2px(34);

    public static final int INPUT_VIEW_HEIGHT = DisplayUtil.dp2px(214);

    public static final int KEYBOARD_WINDOW_HEIGHT = DisplayUtil.dp2px(253);

    public static boolean isInGameKeyboard() {
        // True only when the skin name equals SKIN_NAME and the skin strategy is 1; neither alone
        // is enough.
        return SKIN_NAME.equals(SkinPreference.getInstance().getSkinName()) &&
                SkinPreference.getInstance().getSkinStrategy() == 1;
    }
}
