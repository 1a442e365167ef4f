/*
 * Holds one partial candidate choice made during T9 input, so that a later delete can undo it.
 */
package com.qualavel.client.pinyin.t9;

public class T9Words {
    /**
     * Selects, through OperationType values, how delete restores the buffer.
     */
    public int wordType;
    /**
     * Keys the choice consumed; put back on undo.
     */
    public String replaceBeforeStr;
    public String replaceAfterStr;
    public String chooseChinese;
    public String choosePingYin;
    public String digital;
    public int replacePosition;

    @Override
    public String toString() {
        return "OperationRecord : \n replaceBeforeStr:" + replaceBeforeStr + "\n replaceAfterStr:" + replaceAfterStr + "\n wordType:" + wordType +
                "\n chooseChinese:" + chooseChinese + "\n choosePingYin:" + choosePingYin + "\n digital:" + digital + "\n replacePosition:" + replacePosition;
    }
}
