/*
 * Reports a feature-grid tap: position, engine type and pre-tap selected state.
 */
package com.qualavel.client.popwindow.feature;

public interface ItemClickCallback {
    void onItemClick(int pos, String engineType, boolean isState);
}
