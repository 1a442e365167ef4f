/*
 * Wraps the static PinyinCore engine behind one shared instance. Most request methods first change
 * engine state (select a candidate or syllable, reset, or build recommendations), then read that
 * state back into a new InputCandidate, mostly through updateCand. updateCand copies the composing
 * string, a slice of candidates and, for T9, the syllable list. All candidate state lives in the
 * engine, not in this object, so each read reflects the engine calls made before it.
 * updateSingleWord can then append entries from CoreGetZiCandidateBeginIndex onward into
 * singleWordList of the same result.
 */
package com.qualavel.client.pinyin.imcore;

import android.text.TextUtils;

import com.lib.pinyincore.JavaCandidateData;
import com.lib.pinyincore.JavaCloudClientAgent;
import com.lib.pinyincore.PinyinCore;
import com.lib.pinyincore.PinyinCoreHelper;
import com.qualavel.client.pinyin.KeyBoardMode;
import com.qualavel.client.pinyin.PinyinIME;
import com.qualavel.client.pinyin.dwsdk.InputCandidate;
import com.qualavel.client.pinyin.helper.InputEveryStatusMananger;

import common.ConvertApp;
import common.support.base.BaseApp;

import java.util.Arrays;
import java.util.List;

public class IMCoreInputSdk {
    public static final int MORE_CANDIDATE_COUNT = 32;
    private static final String TAG = "IMCoreInputSdk";
    public static final int MAX_DISPLAY_CANDIDATE_COUNT = 100;
    private static volatile IMCoreInputSdk imcoreInputsdk = null;
    public static final int MAX_DISPLAY_CANDIDATE_COUNT_MAX = 200;
    public static final int PAGE_COUNT = 20;

    /**
     * Double-checked locking: the volatile field lets a thread that skips the lock see a fully
     * built instance. The second null check stops two threads that both passed the first check
     * from each creating one.
     */
    public static IMCoreInputSdk getInstance() {
        if (imcoreInputsdk == null) {
            synchronized (IMCoreInputSdk.class) {
                if (imcoreInputsdk == null) {
                    imcoreInputsdk = new IMCoreInputSdk();
                }
            }
        }
        return imcoreInputsdk;
    }

    public InputCandidate handleKey(int keyCode, int keyboardMode, PinyinIME ime) {
        InputCandidate inputCandidate = new InputCandidate();
        // default sits between the cases but only runs for key codes other than 133 and 135; no
        // case falls through, since each ends in break.
        switch (keyCode) {
            case 133:
                // Key 133 acts only when candidates exist: it selects the first one, takes the
                // committed text if the engine offers it, then refreshes. With no candidates, the
                // returned InputCandidate stays as newly built, with no composing string or list
                // refresh.
                int candidateCount = PinyinCore.CoreGetCandidateCount();
                if (candidateCount > 0) {
                    PinyinCore.CoreSelectCandidate(0);
                    if (PinyinCore.CoreCanSendInputResult()) {
                        inputCandidate.inputString = PinyinCoreHelper.getInputResultWithRecommend(InputEveryStatusMananger.getInstance().updatePreInputStr(ime, 1));
                    }
                    updateCand(inputCandidate, keyboardMode, 0, 40);
                    break;
                }
                break;
            default:
                // Other keys commit any pending result without selecting a candidate, then
                // refresh.
                if (PinyinCore.CoreCanSendInputResult()) {
                    inputCandidate.inputString = PinyinCoreHelper.getInputResultWithRecommend(InputEveryStatusMananger.getInstance().updatePreInputStr(ime, 1));
                }
                updateCand(inputCandidate, keyboardMode, 0, 40);
                break;
            case 135:
                // Key 135 returns the raw input string itself as the text to commit, mapping an
                // empty string to null, and resets the engine before the refresh reads it.
                String itemStr = PinyinCore.CoreGetInputString();
                inputCandidate.inputString = TextUtils.isEmpty(itemStr) ? null : itemStr;
                PinyinCore.CoreReset();
                updateCand(inputCandidate, keyboardMode, 0, 40);
                break;
        }
        return inputCandidate;
    }

    public InputCandidate requestSyllable(int id) {
        PinyinCore.CoreSelectPinyin(id);
        InputCandidate candidate = new InputCandidate();
        // Keyboard mode 1 (T9) makes updateCand also fill syllableList.
        updateCand(candidate, KeyBoardMode.T9_KEYBOARD_MODE, 0, 20);
        return candidate;
    }

    public InputCandidate requestChooseStr(int candidateIndex, int keyboardMode, String checkStr) {
        // The selection must come before getInputResultWithRecommend and updateCand so both read
        // the state after the choice; checkStr is passed straight through.
        PinyinCore.CoreSelectCandidate(candidateIndex);
        InputCandidate inputCandidate = new InputCandidate();
        inputCandidate.inputString = PinyinCoreHelper.getInputResultWithRecommend(checkStr);
        updateCand(inputCandidate, keyboardMode, 0, 40);
        return inputCandidate;
    }

    public InputCandidate requestHWThinkStr(String inputStr, int candidateIndex, int keyboardMode) {
        PinyinCore.CoreSelectCandidate(candidateIndex);
        InputCandidate candidate = new InputCandidate();
        candidate.inputString = PinyinCoreHelper.getInputResultWithRecommend(inputStr);
        updateCand(candidate, keyboardMode, 0, 40);
        return candidate;
    }

    public InputCandidate requestThinkStr(String inputStr) {
        // Unlike the other requests, this fills dataList directly from the slice (0, 20) of
        // recommendations and never sets composingString or syllableList.
        PinyinCore.CoreClearContext();
        PinyinCore.CoreMakeRecommendCandidates(inputStr);
        InputCandidate candidate = new InputCandidate();
        int candidateCount = PinyinCore.CoreGetCandidateCount();
        if (candidateCount > 0) {
            JavaCandidateData[] cands = PinyinCore.CoreGetCandidateArray(0, 20);
            if (cands != null) {
                List<JavaCandidateData> javaCandidateDataList = Arrays.asList(cands);
                candidate.dataList.addAll(javaCandidateDataList);
            }
        }
        return candidate;
    }

    /**
     * Returns true whenever the requested slice is non-empty, not whether more candidates remain
     * beyond it. A zero candidate count or a null array returns false and leaves dataList as it
     * was.
     */
    public boolean updateCand(InputCandidate inputCandidate, int keyboardMode, int start, int after) {
        boolean hasMore = false;
        String inputStr = PinyinCore.CoreGetInputString();
        // An empty input string yields an empty composing string without asking the engine for
        // one.
        if (!TextUtils.isEmpty(inputStr)) {
            inputCandidate.composingString = PinyinCore.CoreGetComposeString();
        } else {
            inputCandidate.composingString = "";
        }
        int candidateCount = PinyinCore.CoreGetCandidateCount();
        if (candidateCount > 0) {
            JavaCandidateData[] cands = PinyinCore.CoreGetCandidateArray(start, after);
            if (cands != null) {
                List<JavaCandidateData> javaCandidateDataList = Arrays.asList(cands);
                int mSize = javaCandidateDataList.size();
                // A start above 0 appends the next page to what is already listed; a start of 0
                // replaces the list.
                if (start > 0) {
                    inputCandidate.dataList.addAll(javaCandidateDataList);
                } else {
                    inputCandidate.dataList.clear();
                    inputCandidate.dataList.addAll(javaCandidateDataList);
                }
                if (mSize > 0) {
                    hasMore = true;
                }
            }
        }
        // Only keyboard mode 1 (T9) matters here. Syllables are appended without clearing
        // syllableList.
        if (keyboardMode == KeyBoardMode.T9_KEYBOARD_MODE) {
            String[] syllableStr = PinyinCore.CoreGetPinyinArray();
            if (syllableStr != null) {
                inputCandidate.syllableList.addAll(Arrays.asList(syllableStr));
            }
        }
        return hasMore;
    }

    public boolean updateSingleWord(InputCandidate inputCandidate, int start, int after) {
        boolean hasMore = false;
        int candidateCount = PinyinCore.CoreGetCandidateCount();
        if (candidateCount > 0) {
            // start counts from CoreGetZiCandidateBeginIndex, so start 0 reads the entry at that
            // index. Results are always appended to singleWordList, never cleared.
            JavaCandidateData[] cands = PinyinCore.CoreGetCandidateArray(PinyinCore.CoreGetZiCandidateBeginIndex() + start, after);
            if (cands != null) {
                List<JavaCandidateData> javaCandidateDataList = Arrays.asList(cands);
                int mSize = javaCandidateDataList.size();
                inputCandidate.singleWordList.addAll(javaCandidateDataList);
                if (mSize > 0) {
                    hasMore = true;
                }
            }
        }
        return hasMore;
    }

    public boolean init(JavaCloudClientAgent cloudAgent, int coreMode, boolean errorCorrect, int fuzzySyllablesData) {
        // Passes the app's native library directory and the ConvertApp product name along with the
        // caller's settings, and returns the engine's result unchanged.
        return PinyinCore.CoreInit3(cloudAgent, coreMode, errorCorrect, fuzzySyllablesData, BaseApp.getContext().getApplicationInfo().nativeLibraryDir, ConvertApp.getProductName());
    }

    public int emojiInit() {
        // Success is reported as 999 and failure as the CoreGetLastError code, so callers must
        // compare the result against 999.
        if (PinyinCore.CoreReloadEmojiDict()) {
            return 999;
        }
        return PinyinCore.CoreGetLastError();
    }

    public void CoreClearContext() {
        PinyinCore.CoreClearContext();
    }

    public boolean initHot() {
        if (PinyinCore.CoreReloadHotWordLib()) {
            return true;
        }
        return false;
    }

    public void reset() {
        PinyinCore.CoreReset();
    }

    public void setCloudData(boolean isInit, String query, String opy, String py, String hz) {
        PinyinCore.CoreSetCloudResponse(isInit, query, opy, py, hz);
    }
}
