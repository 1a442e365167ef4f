package com.lib.pinyincore;

/**
 * One personal ("cell") dictionary known to the core: its name and its version as decimal text.
 */
public class JavaCellConfigInfo {
    public String m_dictName;
    public String m_version;
}
