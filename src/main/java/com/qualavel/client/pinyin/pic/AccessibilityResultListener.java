/*
 * Callbacks that report an expression result with its author name and base width, ask for fresh
 * data, and signal that the expression closed.
 */
package com.qualavel.client.pinyin.pic;

import common.support.share.bean.IMEExpressionData;

public interface AccessibilityResultListener {
    void accessiblityResult(boolean success, IMEExpressionData expressionData, String authorName, float baseWidth);
    void refreshNewData();
    void onExpressionClose();
}
