/*
 * Callback run when the user taps the daily-task gold guide popup.
 */
package com.qualavel.client.pinyin.guide;

public interface IGetThreeGoldEvent {
    void onGetThreeGoldEvent();
}
