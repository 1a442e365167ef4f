package com.lib.pinyincore;

/**
 * One candidate of the core, filled by the native side (JNI) or built by the keyboard itself
 * (cloud words, clipboard entries). m_index is the core's index of the candidate, m_type its kind
 * (15 cloud word, 16 emoji, ...).
 */
public class JavaCandidateData {
    public String m_text;
    public int m_type;
    public int m_index;
    public int m_srcDictId;
    public String m_srcDictName;
    public boolean m_isIntelligentCorrect;
    public int m_pyType;
}
