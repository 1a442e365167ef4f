/*
 * Callback to show a share panel for an emotion, its position and a type.
 */
package com.fennetec.ui.keyboard.collect;

import android.view.View;

import com.fennetec.modle.bean.EmotionBean;

public interface OnShowSharePanel {
    void onShow(View view, EmotionBean emotionBean, int position, int type);
}
