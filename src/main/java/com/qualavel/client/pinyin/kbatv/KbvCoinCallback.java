/*
 * Receives a coin amount; getSideCoin calls it only when the amount is positive.
 */
package com.qualavel.client.pinyin.kbatv;

public interface KbvCoinCallback {
    void onSuccess(int coin);
}
