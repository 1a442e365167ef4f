/*
 * Contract for a more-candidates panel: build it with the composing text and candidates, show it
 * in a parent view, refresh it after a syllable is deleted or changed, restyle it, and dismiss it.
 */
package com.qualavel.client.popwindow.candidate;

import android.content.Context;
import android.view.View;

import com.qualavel.client.pinyin.dwsdk.InputCandidate;

/**
 * 候选词弹窗接口
 */
public interface ICandidateWindow {
    /**
     * 创建数据
     */
    void buildWindow(Context context, String composingStr, InputCandidate inputCandidate, LMoreCandidateAction lMoreCandidateAction, int width, int height, boolean isEnglishWord, boolean isInnerIMECore);

    /**
     * 显示候选词弹窗
     */
    void show(View view);

    /**
     * 关闭候选词弹窗
     */
    void dismissWindow();

    /**
     * 删除音节后更新数据
     */
    void updateDataAfterDelete(InputCandidate inputcandidate, String syll);

    boolean isShowing();

    void updateSyllStr(String syll);

    void applySkin();
}
