/*
 * Carries no data; posting it makes EmotionCollectFragment reload from page one.
 */
package com.fennetec.ui.album;

public class EmotionCollectRefreshEvent {

    public EmotionCollectRefreshEvent() {
    }
}
