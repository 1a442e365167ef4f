/*
 * Mutable result holder filled by the decoder calls: candidate texts, syllables, input and
 * composing text. Lists start empty, strings null until set.
 */
package com.qualavel.client.pinyin.dwsdk;

import com.lib.pinyincore.JavaCandidateData;

import java.util.ArrayList;
import java.util.List;

public class InputCandidate {
    public List<JavaCandidateData> dataList = new ArrayList<>();
    public List<String> syllableList = new ArrayList<>();//音节

    public List<JavaCandidateData> singleWordList = new ArrayList<>();

    public String inputString; //输入字符串
    public String composingString;


    @Override
    public String toString() {
        return dataList.toString();
    }
}
