package com.qualavel.client.pinyin.symbolkb;

/**
 * One category in the left column of the symbol keyboard: its title and whether it is the
 * selected one.
 */
public class LeftSymbolItem {
    private String text;
    private boolean select;

    public String getText() {
        return text;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
