package com.qualavel.client.pinyin.express;

/**
 * Tags of the expression area's log lines.
 */
public class LogTagLabel {
    public static final String PERMISSION_TAG = "expression_permission";
}
