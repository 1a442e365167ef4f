package com.qualavel.client.pinyin;

import android.content.Context;
import android.view.inputmethod.CompletionInfo;

import com.lib.pinyincore.JavaCandidateData;
import com.lib.pinyincore.PinyinCore;

import java.util.ArrayList;
import java.util.List;

import common.support.base.BaseApp;

/**
 * What is being decoded: the spelling typed so far (the surface), the composing string shown for
 * it, the syllables of the T9 column and a plain list of candidate texts (predictions and the
 * editor's completions). The engine itself (PinyinCore) keeps the decoding; the choose and
 * prepare methods hand the surface's changes and the choices to it and read its candidates back.
 */
public class DecodingInfo {
    /** The longest spelling the engine takes. */
    private static final int MAX_SURFACE = 60;
    /** How many candidates are read into the plain list. */
    private static final int LIST_SIZE = 40;

    private final StringBuffer mSurface = new StringBuffer();
    /** Chars of the surface the engine has not been given yet. */
    private int mSurfaceSent;
    private String mComposingStr = "";
    private int mDecodedLen;

    public List<String> mCandidatesList = new ArrayList<>();
    public List<String> syllableList = new ArrayList<>();

    /** The service the decoding belongs to. */
    public DecodingInfo(Context context) {
    }

    public void reset() {
        mSurface.setLength(0);
        mSurfaceSent = 0;
        mComposingStr = "";
        mDecodedLen = 0;
        mCandidatesList.clear();
        syllableList.clear();
    }

    public void resetCandidates() {
        mCandidatesList.clear();
    }

    public void clearSurfaceStr() {
        mSurface.setLength(0);
        mSurfaceSent = 0;
    }

    public int length() {
        return mSurface.length();
    }

    public boolean isSplStrFull() {
        return mSurface.length() >= MAX_SURFACE;
    }

    /** Adds a char to the spelling; reset makes it the spelling's first char. */
    public void addSplChar(char ch, boolean reset) {
        if (reset) {
            clearSurfaceStr();
        }
        if (!isSplStrFull()) {
            mSurface.append(ch);
        }
    }

    public boolean charBeforeCursorIsSeparator() {
        return mSurface.length() > 0 && mSurface.charAt(mSurface.length() - 1) == '\'';
    }

    /** Takes the last char off the spelling, in the engine too. */
    public void prepareDeleteBeforeCursor() {
        if (mSurface.length() > 0) {
            mSurface.setLength(mSurface.length() - 1);
            mSurfaceSent = Math.min(mSurfaceSent, mSurface.length());
            if (BaseApp.isInitSoSuccess) {
                PinyinCore.CoreProcessKey(8, 0, 0);
            }
        }
    }

    public StringBuffer getOrigianlSplStr() {
        return mSurface;
    }

    public String getComposingStr() {
        return mComposingStr;
    }

    public void setmComposingStr(String composingStr) {
        mComposingStr = composingStr == null ? "" : composingStr;
    }

    /** The part of the composing string still to be converted (what follows the chosen text). */
    public String getComposingStrActivePart() {
        String compose = BaseApp.isInitSoSuccess ? PinyinCore.CoreGetComposeString() : mComposingStr;
        return compose == null ? "" : compose.substring(Math.min(mDecodedLen, compose.length()));
    }

    /** How many chars of the composing string are already chosen text. */
    public int getSplStrDecodedLen() {
        return mDecodedLen;
    }

    /** The choice is complete: the engine has a result to commit. */
    public boolean selectionFinished() {
        return BaseApp.isInitSoSuccess && PinyinCore.CoreCanSendInputResult();
    }

    /** After a complete choice a prediction can follow. */
    public boolean canDoPrediction() {
        return selectionFinished();
    }

    /**
     * Sends the new chars of the spelling to the engine (candidateId &lt; 0) or chooses candidate
     * candidateId; then reads the composing string and the candidates back.
     */
    public void chooseDecodingCandidate(int candidateId) {
        if (!BaseApp.isInitSoSuccess) {
            return;
        }
        if (candidateId < 0) {
            for (; mSurfaceSent < mSurface.length(); mSurfaceSent++) {
                PinyinCore.CoreProcessKey(mSurface.charAt(mSurfaceSent), 0, 0);
            }
        } else {
            JavaCandidateData chosen = PinyinCore.CoreGetCandidateData(candidateId);
            PinyinCore.CoreSelectCandidate(candidateId);
            if (chosen != null && chosen.m_text != null) {
                mDecodedLen += chosen.m_text.length();
            }
        }
        if (PinyinCore.CoreCanSendInputResult()) {
            mComposingStr = PinyinCore.CoreGetInputResult();
            mDecodedLen = mComposingStr.length();
            mCandidatesList.clear();
        } else {
            mComposingStr = PinyinCore.CoreGetComposeString();
            readCandidates();
        }
    }

    /** Commits a prediction: it becomes the new context of the next predictions. */
    public void choosePredictChoice(int choiceId) {
        if (choiceId < 0 || choiceId >= mCandidatesList.size()) {
            return;
        }
        String chosen = mCandidatesList.get(choiceId);
        mComposingStr = chosen;
        mDecodedLen = chosen.length();
        preparePredicts(chosen);
    }

    /** Predictions after history, the text before the cursor. */
    public void preparePredicts(CharSequence history) {
        mCandidatesList.clear();
        if (!BaseApp.isInitSoSuccess || history == null) {
            return;
        }
        PinyinCore.CoreMakeRecommendCandidates(history.toString());
        readCandidates();
    }

    /** The editor's own completions become the candidates. */
    public void prepareAppCompletions(CompletionInfo[] completions) {
        mCandidatesList.clear();
        for (CompletionInfo info : completions) {
            if (info != null && info.getText() != null) {
                mCandidatesList.add(info.getText().toString());
            }
        }
    }

    public String getCandidate(int index) {
        return index >= 0 && index < mCandidatesList.size() ? mCandidatesList.get(index) : "";
    }

    /**
     * The whole sentence if the candidate at position were chosen: the chosen text, that
     * candidate, and nothing more; the composing string when there is no such candidate.
     */
    public String getCurrentFullSent(int position) {
        String chosen = mComposingStr.substring(0, Math.min(mDecodedLen, mComposingStr.length()));
        JavaCandidateData data = BaseApp.isInitSoSuccess && position >= 0 ? PinyinCore.CoreGetCandidateData(position) : null;
        if (data == null || data.m_text == null) {
            return mComposingStr;
        }
        return chosen + data.m_text;
    }

    private void readCandidates() {
        mCandidatesList.clear();
        int count = Math.min(PinyinCore.CoreGetCandidateCount(), LIST_SIZE);
        JavaCandidateData[] data = count > 0 ? PinyinCore.CoreGetCandidateArray(0, count) : null;
        if (data != null) {
            for (JavaCandidateData item : data) {
                mCandidatesList.add(item.m_text);
            }
        }
    }
}
