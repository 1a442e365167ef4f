package com.lib.pinyincore;

/**
 * Cloud association results for one preceding text, handed to the core.
 */
public class JavaCloudAssociativeData {
    public String m_precedingText;
    public JavaCloudAssociativeItem[] m_itemArr;
}
