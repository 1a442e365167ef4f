/*
 * Plain data holder for one symbol, with its label, type, click count, language flag and last
 * update time. Items are ordered by update time.
 */
package com.qualavel.client.pinyin.symbolkb;

public class SymbolItem implements Comparable<SymbolItem> {
    private String label;
    private long updateTime;
    private int symbolType;
    private int clickCount;
    private boolean isEnglish;

    public boolean isEnglish() {
        return isEnglish;
    }

    public void setEnglish(boolean english) {
        isEnglish = english;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getSymbolType() {
        return symbolType;
    }

    public void setSymbolType(int type) {
        this.symbolType = type;
    }


    /**
     * Compares the other item's time against this one, which reverses natural order. With this
     * item at 5 and the other at 9, Long.compare(9, 5) is 1, so the item at 9 sorts first.
     */
    @Override
    public int compareTo(SymbolItem item) {
        //orderBy desc
        return Long.compare(item.getUpdateTime(), getUpdateTime());
    }
}
