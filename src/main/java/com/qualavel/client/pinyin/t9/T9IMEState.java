/*
 * Source-only annotation naming three int states of the T9 input method, numbered 0 to 2.
 */
package com.qualavel.client.pinyin.t9;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface T9IMEState {
    /**
     * 空闲
     */
    int STATE_IDLE = 0;

    /**
     * 正在输入中
     */
    int STATE_INPUT = 1;

    /**
     * 联想中
     */
    int STATE_PREDICT = 2;
}
