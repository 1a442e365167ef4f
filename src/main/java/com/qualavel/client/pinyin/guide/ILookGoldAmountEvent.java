/*
 * Callback that receives one flag about looking at the gold amount.
 */
package com.qualavel.client.pinyin.guide;

public interface ILookGoldAmountEvent {
    void onLookGoldAmountEvent(boolean lookGoldAmount);
}
