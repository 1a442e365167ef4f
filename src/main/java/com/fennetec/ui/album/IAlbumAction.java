/*
 * Callback contract: two actions taking a position, and one album collect action.
 */
package com.fennetec.ui.album;

public interface IAlbumAction {
    void collectAction(int position);

    void nextAction(int postion);

    void collectAlbumAction();
}
