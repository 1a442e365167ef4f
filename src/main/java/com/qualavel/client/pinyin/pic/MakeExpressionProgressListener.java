package com.qualavel.client.pinyin.pic;

/**
 * Told when an expression picture has been made and is about to be sent.
 */
public interface MakeExpressionProgressListener {
    void onFinishMake();
}
