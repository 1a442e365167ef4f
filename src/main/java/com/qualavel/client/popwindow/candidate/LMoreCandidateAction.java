/*
 * The proxy passes this handler to whichever panel is active through setLMoreCandidateAction on
 * every buildWindow, so the latest build's handler receives the panel's events.
 */
package com.qualavel.client.popwindow.candidate;

import com.lib.pinyincore.JavaCandidateData;

/**
 * Callbacks the more-candidates panel fires on user actions.
 */
public interface LMoreCandidateAction {
    void candidateWordItemClick(int candidateIndex, JavaCandidateData cand);

    void syllableItemClick(int index, String syllable, boolean isSymbol, JavaCandidateData candidateData);

    void deleteSyllable();

    void flodView();

    void onChangeFocusMoreCandidate(int index);
}
