package com.lib.pinyincore;

/**
 * A range of the compose string, returned by the core: where it begins and how many chars it
 * covers.
 */
public class JavaPinyinRange {
    public int m_beginPos;
    public int m_length;
}
