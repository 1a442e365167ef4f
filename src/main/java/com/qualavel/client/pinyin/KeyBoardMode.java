/*
 * Limits int values marked with it to six keyboard modes; source retention means only build-time
 * checks see it. Values are not in declaration order, running 0 to 5.
 */
package com.qualavel.client.pinyin;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        KeyBoardMode.QUERTY_KEYBOARD_MODE,
        KeyBoardMode.WB_KEYBOARD_MODE,
        KeyBoardMode.QUERTY_DIGITAL_MODE,
        KeyBoardMode.T9_KEYBOARD_MODE,
        KeyBoardMode.HW_KEYBOARD_MODE,
        KeyBoardMode.SK_KEYBOARD_MODE
})
@Retention(RetentionPolicy.SOURCE)
public @interface KeyBoardMode {
    int QUERTY_KEYBOARD_MODE = 0;
    int WB_KEYBOARD_MODE = 4;
    int QUERTY_DIGITAL_MODE = 5;
    int T9_KEYBOARD_MODE = 1;
    int HW_KEYBOARD_MODE = 3;
    int SK_KEYBOARD_MODE = 2;
}
