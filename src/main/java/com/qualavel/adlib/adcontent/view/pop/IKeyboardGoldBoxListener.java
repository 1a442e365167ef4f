/*
 * Clicks from gold box content views; KeyboardGoldBoxDialog handles both actions.
 */
package com.qualavel.adlib.adcontent.view.pop;

public interface IKeyboardGoldBoxListener  {
    void onClickWatchVideo();
    void dismissDialog();
}
