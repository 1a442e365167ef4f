/*
 * Callback run when the user taps the coin in the first-gold guide.
 */
package com.qualavel.client.pinyin.guide;

public interface IFirstGoldFullEvent {
    void onClickGoldEvent();
}
