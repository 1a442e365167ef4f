/*
 * Callback through which both collect widgets pass a tapped emotion and its position.
 */
package com.fennetec.ui.keyboard.collect;

import com.fennetec.modle.bean.EmotionBean;

public interface ICollectClick {
    void onCollectClick(EmotionBean emotionBean, int position);
}
