/*
 * Turns T9 key presses into queries on DuoWenInputSdk and commits the chosen text through
 * PinyinIME. Raw key characters collect in aiCloudStrBuilder, and the whole buffer is sent to the
 * SDK again after every change. processIMEState routes each key by t9IMEState to the idle or input
 * handler. When a candidate covers only the front of the buffer, handleChineseAction cuts those
 * keys off and stores a T9Words record with T9OperaRecordWordManager, and a later delete in the
 * input state puts them back. A full commit clears the buffers and asks the SDK for follow-on
 * words through thinkWords.
 */
package com.qualavel.client.pinyin.t9;

import android.inputmethodservice.InputMethodService;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.qualavel.client.pinyin.KeyboardManager;
import com.qualavel.client.pinyin.PinyinIME;
import com.qualavel.client.pinyin.dwsdk.DuoWenInputSdk;

import java.util.HashMap;

public class T9InputHelper {
    private static final String TAG = "T9Input";

    private PinyinIME inputMethodService;
    /**
     * Text shown as the composing string, kept apart from the key buffer and replaced as a whole
     * by updateDisPlayComposingStr.
     */
    private StringBuilder stringComposingBuilder = new StringBuilder();
    /**
     * Raw typed key characters (digits and apostrophes) that form the SDK query;
     * handleChineseAction compares its character count with syllable lengths.
     */
    private StringBuilder aiCloudStrBuilder = new StringBuilder();
    /**
     * Syllables of every partial choice made since the last commit, joined in order; they are sent
     * with apostrophes removed when the word is finally committed.
     */
    public StringBuilder zhizaoWordSyllBuilder = new StringBuilder();
    // 0: idle, 1: input, 2: predict
    private int t9IMEState = T9IMEState.STATE_IDLE;
    /**
     * Maps each key digit to the first letter on that key and keeps the apostrophe; characters
     * with no entry pass through unchanged in getParseT9NumberToStringCommposing.
     */
    private HashMap<String, String> parseNumber = new HashMap<>();
    /**
     * Upper bound on the key buffer, checked only by getT9Candidate(String); other appends are not
     * limited.
     */
    private final int MAX_LENGTH = 100;


    /**
     * The service is cast to PinyinIME, so any other InputMethodService subclass fails here with
     * ClassCastException.
     */
    public T9InputHelper(InputMethodService inputMethodService) {
        this.inputMethodService = (PinyinIME) inputMethodService;
        parseNumber.put("2", "a");
        parseNumber.put("3", "d");
        parseNumber.put("4", "g");
        parseNumber.put("5", "j");
        parseNumber.put("6", "m");
        parseNumber.put("7", "p");
        parseNumber.put("8", "t");
        parseNumber.put("9", "w");
        parseNumber.put("'", "'");
    }

    public StringBuilder getStringComposingBuilder() {
        return stringComposingBuilder;
    }

    public StringBuilder getAiCloudStrBuilder() {
        return aiCloudStrBuilder;
    }

    public void setT9IMEState(int t9IMEState) {
        this.t9IMEState = t9IMEState;
    }

    public int getT9IMEState() {
        return t9IMEState;
    }

    /**
     * Appends one key and queries the SDK again with the whole buffer; once the buffer holds 100
     * characters, the key is dropped and no request is made.
     */
    public void getT9Candidate(String letter) {
        if (aiCloudStrBuilder.length() >= MAX_LENGTH) return;
        aiCloudStrBuilder.append(letter);
        new StringBuilder("request parseChineseResult T9IMEState.STATE_IDLE: ").append(aiCloudStrBuilder.toString());
        new StringBuilder("composingStr length: ").append(aiCloudStrBuilder.length()).append(" value: ").append(aiCloudStrBuilder.toString());
        DuoWenInputSdk.getInstance().requestPinyinStr(aiCloudStrBuilder.toString());
    }

    /**
     * Works like getT9Candidate(String) but sends the coming-list query and has no length cap.
     */
    public void requestCommingList(String letter) {
        aiCloudStrBuilder.append(letter);
        new StringBuilder("composingStr length: ").append(aiCloudStrBuilder.length()).append(" value: ").append(aiCloudStrBuilder.toString());
        DuoWenInputSdk.getInstance().requestCommingListStr(aiCloudStrBuilder.toString());
    }

    /**
     * Sends the given string to the SDK as it is; the key buffer is neither read nor changed.
     */
    public void refreshSyllable(String str) {
        new StringBuilder("request parseChineseResult T9IMEState.STATE_IDLE: ").append(aiCloudStrBuilder.toString());
        DuoWenInputSdk.getInstance().requestRefreshSyllableStr(str);
    }


    /**
     * Queries the SDK again with the current buffer without adding a key; used after the buffer is
     * rebuilt.
     */
    public void getT9Candidate() {
        new StringBuilder("request parseChineseResult T9IMEState.STATE_IDLE: ").append(aiCloudStrBuilder.toString());
        new StringBuilder("composingStr length: ").append(aiCloudStrBuilder.length()).append(" value: ").append(aiCloudStrBuilder.toString());
        DuoWenInputSdk.getInstance().requestPinyinStr(aiCloudStrBuilder.toString());
    }

    /**
     * Backspace on the key buffer: drops its last character, then either queries again or, if
     * nothing is left, clears the candidate list and returns to idle. An empty buffer goes
     * straight to the idle path.
     */
    public void updateComposingStr() {
        if (aiCloudStrBuilder.length() > 0) {
            aiCloudStrBuilder.deleteCharAt(aiCloudStrBuilder.length() - 1);
        }
        new StringBuilder("composingStr length: ").append(aiCloudStrBuilder.length()).append(" value: ").append(aiCloudStrBuilder.toString());
        if (aiCloudStrBuilder.length() == 0) {
            inputMethodService.mDecInfo.mCandidatesList.clear();
            resetToIdleStateForT9(false);
        } else {
            DuoWenInputSdk.getInstance().requestPinyinStr(aiCloudStrBuilder.toString());
        }
    }

    /**
     * Renders the key buffer from startIndex onward as letters, one per character: buffer "94'6"
     * gives "wg'm" for index 0 and "g'm" for index 1. An index out of range yields an empty
     * string.
     */
    public String getParseT9NumberToStringCommposing(int startIndex) {
        StringBuilder parseNumberStrBuilder = new StringBuilder();
        int length = aiCloudStrBuilder.length();
        if (startIndex >= 0 && length > startIndex) {
            char[] chars = aiCloudStrBuilder.toString().substring(startIndex).toCharArray();
            for (int i = 0; i < chars.length; i++) {
                String value = String.valueOf(chars[i]);
                String para = parseNumber.get(value);
                if (!TextUtils.isEmpty(para)) {
                    parseNumberStrBuilder.append(para);
                } else {
                    parseNumberStrBuilder.append(value);
                }
            }
        }
        new StringBuilder("parse number: ").append((Object) parseNumberStrBuilder);
        return parseNumberStrBuilder.toString();
    }

    /**
     * Returns to idle, resets the keyboard UI and drops the operation records and syllable record;
     * the key buffer and display text are left as they are.
     */
    public void resetToIdleStateForT9(boolean clear) {
        t9IMEState = T9IMEState.STATE_IDLE;
        inputMethodService.resetKBUI();
        T9OperaRecordWordManager.getInstance().clearAllOperaRecordWord();
        zhizaoWordSyllBuilder.delete(0, zhizaoWordSyllBuilder.length());
    }

    public void clearDisPlayComposingStr() {
        stringComposingBuilder.delete(0, stringComposingBuilder.length());
    }

    public void clearAiCloudComposingStr() {
        aiCloudStrBuilder.delete(0, aiCloudStrBuilder.length());
    }

    /**
     * 删除指定长度的拼音，并返回是否删除掉
     */
    public boolean deleteAiCloudComposingStr(int length) {
        // Cuts the front of the buffer. If an apostrophe sits after index 0, everything up to and
        // including the last one goes first, then length more characters; otherwise length
        // characters go from the start. For example, "23'456" with length 2 becomes "6" and
        // returns true. An empty buffer returns false at once, because -1 equals length - 1.
        int last = aiCloudStrBuilder.lastIndexOf("'");
        if (last == aiCloudStrBuilder.length() - 1) return false;
        // An apostrophe at index 0 is not treated as a separator, so in the else branch it counts
        // toward length.
        if (last > 0) {
            aiCloudStrBuilder.delete(0, last + 1);
            if (aiCloudStrBuilder.length() > 0) {
                aiCloudStrBuilder.delete(0, length);
                return true;
            } else {
                return false;
            }
        } else {
            if (aiCloudStrBuilder.length() > 0) {
                aiCloudStrBuilder.delete(0, length);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Starts follow-on prediction for committed text: resets the decoding state, the composing
     * view and the keyboard's left-side data, asks the SDK for words that follow newKeyWord, and
     * tells the candidate bar to clear old prediction data. The key buffer is not cleared here.
     */
    public void thinkWords(String newKeyWord) {
        t9IMEState = T9IMEState.STATE_IDLE;
        inputMethodService.mDecInfo.reset();
        if (inputMethodService.mComposingView != null) {
            inputMethodService.mComposingView.reset();
        }
        inputMethodService.mSkbContainer.clearLeftDatas();
        DuoWenInputSdk.getInstance().requestThinksStr(newKeyWord);
        inputMethodService.candidateContainerV2.needClearThinkData(true);
    }

    /**
     * Applies a tapped candidate. With no syllable list, the choice is committed as it is.
     * Otherwise syllableIndex selects the syllable the choice covers, and that syllable's
     * character count is compared with the key buffer's.
     */
    public void handleChineseAction(String choiceStr, int syllableIndex) {
        if (inputMethodService.mDecInfo.syllableList == null || inputMethodService.mDecInfo.syllableList.size() <= 0) {
            inputMethodService.commitResultText(choiceStr);
            thinkWords(choiceStr);
            clearDisPlayComposingStr();
            clearAiCloudComposingStr();
        } else {
            // syllableIndex is used as an index into syllableList and must be within its bounds.
            String syllable = inputMethodService.mDecInfo.syllableList.get(syllableIndex);
            int cloudAiComposingLength = aiCloudStrBuilder.length();
            int chooseChinesePinyinLength = syllable.length();
            if (cloudAiComposingLength <= 0) {
                return;
            }

            zhizaoWordSyllBuilder.append(syllable);
            // The choice uses up every remaining key: earlier partial choices held by the record
            // manager are put in front of it, the result is committed, and the SDK is told the
            // word along with all chosen syllables.
            if (chooseChinesePinyinLength == cloudAiComposingLength) {
                StringBuilder wordsOperationStringBuilder = T9OperaRecordWordManager.getInstance().getT9WordsOperationStringBuilder(OperationType.operation_chinese);
                wordsOperationStringBuilder.append(choiceStr);
                String commitWord = wordsOperationStringBuilder.toString();
                inputMethodService.commitResultText(commitWord);
                clearAiCloudComposingStr();
                clearDisPlayComposingStr();
                T9OperaRecordWordManager.getInstance().clearAllOperaRecordWord();
                thinkWords(commitWord);
                String syllStr = zhizaoWordSyllBuilder.toString().replaceAll("'", "");
                new StringBuilder("commitChooseStr:").append(commitWord).append("  syllStr:").append(syllStr);
                DuoWenInputSdk.getInstance().commitChooseStr(commitWord, syllStr);
                zhizaoWordSyllBuilder.delete(0, zhizaoWordSyllBuilder.length());
                return;
            }
            // The choice covers only the front keys. With buffer "94264" and syllable "94", "94"
            // is stored as replaceBeforeStr and "264" stays in the buffer for the next query, so a
            // delete can restore "94264".
            if (chooseChinesePinyinLength < cloudAiComposingLength) {
                T9Words t9OperationRecord = new T9Words();
                String frontCloudAiComposingStr = aiCloudStrBuilder.substring(0, chooseChinesePinyinLength);
                String lastCloudAiComposingStr = aiCloudStrBuilder.substring(chooseChinesePinyinLength, cloudAiComposingLength);
                clearAiCloudComposingStr();
                aiCloudStrBuilder.append(lastCloudAiComposingStr);
                new StringBuilder("aiCloud composingStr length: ").append(aiCloudStrBuilder.length()).append(" value: ").append(aiCloudStrBuilder.toString());
                t9OperationRecord.replaceBeforeStr = frontCloudAiComposingStr;
                t9OperationRecord.replaceAfterStr = choiceStr;
                t9OperationRecord.chooseChinese = choiceStr;
                t9OperationRecord.choosePingYin = "";
                t9OperationRecord.digital = frontCloudAiComposingStr;
                t9OperationRecord.wordType = OperationType.operation_chinese;
                T9OperaRecordWordManager.getInstance().addOperaRecordWord(t9OperationRecord);
                getT9Candidate();
            }
        }
    }

    /**
     * Replaces the display text rather than appending to it, then copies it into the decoding
     * info.
     */
    public void updateDisPlayComposingStr(String newStr) {
        clearDisPlayComposingStr();
        stringComposingBuilder.append(newStr);
        inputMethodService.mDecInfo.setmComposingStr(stringComposingBuilder.toString());
        new StringBuilder(" display newStr:").append(stringComposingBuilder.toString()).append(" newStr length: ").append(stringComposingBuilder.length());
    }


    /**
     * Routes a key by the current state; a state value outside the three known ones leaves the key
     * unhandled by returning false.
     */
    public boolean processIMEState(int unicodeChar, int keycode, KeyEvent event, boolean singleChar) {
        if (t9IMEState == T9IMEState.STATE_IDLE) {
            return processIMEIDLEState(unicodeChar, keycode, event, singleChar);
        } else if (t9IMEState == T9IMEState.STATE_INPUT) {
            return processIMEInputState(unicodeChar, keycode, event, singleChar);
        } else if (t9IMEState == T9IMEState.STATE_PREDICT) {
            return processIMEPredict(unicodeChar, keycode, event, singleChar);
        } else {
            return false;
        }
    }

    /**
     * state idle
     */
    private boolean processIMEIDLEState(int unicodeChar, int keycode, KeyEvent event, boolean singleChar) {
        // In every handled branch, a call with singleChar false returns true without acting, so
        // the key is consumed but ignored.
        if (keycode == KeyEvent.KEYCODE_DEL) {
            if (!singleChar) return true;
            // Without the floating window the delete goes to the editor as a real key event; with
            // it, one key is removed from the composing buffer.
            if (!inputMethodService.mFloatingWindow.isShowing()) {
                inputMethodService.simulateKeyEventDownUp(keycode);
            } else {
                inputMethodService.mDecInfo.prepareDeleteBeforeCursor();
                updateComposingStr();
            }
            return true;
        } else if (keycode == KeyEvent.KEYCODE_ENTER) {
            if (!singleChar) return true;
            inputMethodService.sendChar('\n');
            return true;
        } else if (unicodeChar == 0 || unicodeChar == '\t') {
            return false;
        } else {
            if (singleChar) {
                //request getcloudPinyin
                String word = String.valueOf((char) unicodeChar);
                // Space, 0 and 1 are committed directly as text; every other printable key starts
                // or extends the key buffer. The state is not changed here.
                if (keycode != KeyEvent.KEYCODE_SPACE && keycode != KeyEvent.KEYCODE_0 && keycode != KeyEvent.KEYCODE_1) {
                    getT9Candidate(word);
                } else {
                    inputMethodService.commitResultText(word);
                }
            }
            return true;
        }
    }

    /**
     * state input
     */
    private boolean processIMEInputState(int unicodeChar, int keycode, KeyEvent event, boolean singleChar) {
        // Digit keys in the input state: 0 and 1 end composition by committing the display text
        // with the digit appended; other digits extend the key buffer.
        if (keycode >= KeyEvent.KEYCODE_0 && keycode <= KeyEvent.KEYCODE_9) {
            if (!singleChar) return true;
            String word = String.valueOf((char) unicodeChar);
            t9IMEState = T9IMEState.STATE_INPUT;
            if (keycode == KeyEvent.KEYCODE_0 || keycode == KeyEvent.KEYCODE_1) {
                stringComposingBuilder.append(word);
                inputMethodService.commitResultText(stringComposingBuilder.toString());
                resetToIdleStateForT9(false);
                return true;
            }
            getT9Candidate(word);
            return true;
        } else if (keycode == KeyEvent.KEYCODE_ENTER) {
            if (!singleChar) {
                return true;
            }
            // In the normal Enter mode the display text is committed; otherwise the full sentence
            // at the candidate bar's word position is committed, followed by a newline.
            if (inputMethodService.mInputModeSwitcher.isEnterNoramlState()) {
                inputMethodService.commitResultText(stringComposingBuilder.toString());
                resetToIdleStateForT9(false);
            } else {
                inputMethodService.commitResultText(inputMethodService.mDecInfo.getCurrentFullSent(inputMethodService.candidateContainerV2.getWrodPosition()));
                inputMethodService.sendChar('\n');
                resetToIdleStateForT9(false);
            }
            return true;

        } else if (keycode == KeyEvent.KEYCODE_DEL) {
            if (!singleChar) return true;
            // With the floating window or the T9 keyboard, delete first tries to undo a partial
            // choice; otherwise it is passed to the editor as a key event.
            if (inputMethodService.mFloatingWindow.isShowing() || KeyboardManager.getInstance().isT9KeyBoardMode()) {
                T9OperaRecordWordManager t9OperaRecordWordManager = T9OperaRecordWordManager.getInstance();
                // When a stored record exists, its keys go back into the buffer and candidates are
                // queried again. With no record, one key is removed as in the idle state.
                if (t9OperaRecordWordManager.getT9WordsOperationList().size() > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    T9Words t9OperationRecord = t9OperaRecordWordManager.getOperaRecordWord();
                    // Pinyin records: the replaceAfterStr.length() characters that end at the last
                    // apostrophe are swapped for replaceBeforeStr, and keys typed after that
                    // apostrophe are kept. Buffer "ad'46" with replaceAfterStr "ad'" and
                    // replaceBeforeStr "23" becomes "2346".
                    if (t9OperationRecord.wordType == OperationType.operation_pinyin) {
                        int last = aiCloudStrBuilder.lastIndexOf("'");
                        if (last > 0) {
                            int length = t9OperationRecord.replaceAfterStr.length();
                            if (last + 1 == aiCloudStrBuilder.length()) {
                                aiCloudStrBuilder.delete(last + 1 - length, aiCloudStrBuilder.length());
                                aiCloudStrBuilder.append(t9OperationRecord.replaceBeforeStr);
                            } else {
                                String keysAfterApostrophe = aiCloudStrBuilder.substring(last + 1);
                                aiCloudStrBuilder.delete(last + 1, aiCloudStrBuilder.length());
                                aiCloudStrBuilder.delete(last + 1 - length, aiCloudStrBuilder.length());
                                String textBeforeRecord = aiCloudStrBuilder.toString();
                                clearAiCloudComposingStr();
                                stringBuilder.append(textBeforeRecord).append(t9OperationRecord.replaceBeforeStr).append(keysAfterApostrophe);
                                aiCloudStrBuilder.append(stringBuilder.toString());
                            }
                        } else {
                            // With no apostrophe after index 0, replaceBeforeStr is simply put in
                            // front of the buffer.
                            stringBuilder.append(t9OperationRecord.replaceBeforeStr).append(aiCloudStrBuilder.toString());
                            clearAiCloudComposingStr();
                            aiCloudStrBuilder.append(stringBuilder.toString());
                        }
                    } else {
                        // Chinese records: as many characters as replaceBeforeStr holds are cut
                        // from the end of the syllable record (clamped at 0), and its keys go back
                        // in front of the buffer, so "264" with replaceBeforeStr "94" becomes
                        // "94264".
                        int syllStart = Math.max(0, zhizaoWordSyllBuilder.length() - t9OperationRecord.replaceBeforeStr.length());
                        zhizaoWordSyllBuilder.delete(syllStart, zhizaoWordSyllBuilder.length());
                        stringBuilder.append(t9OperationRecord.replaceBeforeStr).append(aiCloudStrBuilder.toString());
                        clearAiCloudComposingStr();
                        aiCloudStrBuilder.append(stringBuilder.toString());
                    }
                    getT9Candidate();
                } else {
                    inputMethodService.mDecInfo.prepareDeleteBeforeCursor();
                    updateComposingStr();
                }
            } else {
                inputMethodService.simulateKeyEventDownUp(keycode);
            }
            return true;
        } else if (keycode == KeyEvent.KEYCODE_SPACE) {
            if (!singleChar) return true;
            // Space picks the first candidate, puts earlier partial choices in front of it, and
            // starts prediction; a null first candidate leaves everything unchanged. With no
            // candidates, a space is typed and composition ends.
            if (t9IMEState == T9IMEState.STATE_INPUT && inputMethodService.mDecInfo.mCandidatesList.size() > 0) {
                String choiceStr = inputMethodService.mDecInfo.getCandidate(0);
                if (choiceStr != null) {
                    StringBuilder wordsOperationStringBuilder = T9OperaRecordWordManager.getInstance().getT9WordsOperationStringBuilder(OperationType.operation_chinese);
                    wordsOperationStringBuilder.append(choiceStr);
                    inputMethodService.commitResultText(wordsOperationStringBuilder.toString());
                    resetToIdleStateForT9(false);
                    thinkWords(wordsOperationStringBuilder.toString());
                }
            } else {
                inputMethodService.sendChar(' ');
                resetToIdleStateForT9(false);
            }
            return true;
        } else if (keycode == KeyEvent.KEYCODE_BACK) {
            if (!singleChar) return true;
            // Back drops the composition state before hiding the keyboard.
            resetToIdleStateForT9(false);
            inputMethodService.requestHideSelf(0);
            return true;
        } else {
            return false;
        }
    }

    /**
     * state predict
     */
    private boolean processIMEPredict(int unicodeChar, int keycode, KeyEvent event, boolean singleChar) {
        // The predict state handles no keys itself, so every key reaches the caller as unhandled.
        return false;
    }
}
