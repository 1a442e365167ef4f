/*
 * Selection callbacks: select all with a count, select one, and their opposites.
 */
package com.fennetec.ui.album;

public interface IEmotionSelectAction {
    void selectedAll(int count);

    void selected();

    void unSelectAll();

    void unSelected();
}
