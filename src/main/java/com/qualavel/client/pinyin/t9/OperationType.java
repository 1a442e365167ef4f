/*
 * Source-only annotation whose two int constants tag an operation as word input (0) or pinyin
 * input (1).
 */
package com.qualavel.client.pinyin.t9;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface OperationType {
    /**
     * 词语输入
     */
    int operation_chinese = 0;

    /**
     * 拼音输入
     */
    int operation_pinyin = 1;
}
