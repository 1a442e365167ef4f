package com.qualavel.client.pinyin;
import android.inputmethodservice.InputMethodService;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.CursorAnchorInfo;
import android.view.inputmethod.InputConnection;
import com.lib.pinyincore.JavaCandidateData;
import com.lib.pinyincore.PinyinCore;
import com.qualavel.client.pinyin.cloud.CloudFetchHelper;
import com.qualavel.client.pinyin.dwsdk.InputCandidate;
import com.qualavel.client.pinyin.helper.InputEveryStatusMananger;
import com.qualavel.client.pinyin.helper.InputServiceHelper;
import com.qualavel.client.pinyin.imcore.IMCoreInputSdk;
import com.qualavel.client.pinyin.t9.T9InputHelper;
import com.qualavel.client.pinyin.widiget.CandidateContainerV2;
import com.qualavel.client.pinyin.widiget.popwindows.chipboard.ClipboardCacheManager;
import com.qualavel.client.popwindow.candidate.ICandidateWindow;
import com.qualavel.client.popwindow.candidate.LMoreCandidateAction;
import common.support.base.BaseApp;
import common.support.model.config.ParameterConfig;
import common.support.utils.ConfigUtils;
import common.support.utils.CountUtil;
import common.support.utils.SPUtils;
import java.util.HashMap;
import java.util.List;
import skin.support.observe.SkinObserver;

/**
 * Input method service that routes soft-key presses to the decoding core, the candidate bar and
 * the editor. The tracked ImeState decides whether pending text is committed before the typed key
 * takes effect.
 */
public class PinyinIME extends InputMethodService implements
        CloudFetchHelper.OnCloudFetchDataListener,
        CandidateContainerV2.OnCadidateItemClick,
        CandidateContainerV2.OnCandiateExpand,
        CandidateContainerV2.OnExpressShow,
        ClipboardCacheManager.OnClipboardChangeListener,
        LMoreCandidateAction, SkinObserver {

    public enum ImeState {
        STATE_BYPASS,
        STATE_IDLE,
        STATE_INPUT,
        STATE_COMPOSING,
        STATE_PREDICT,
        STATE_APP_COMPLETION;
    }

    private String mHwCurrentText;

    public CandidateContainerV2 candidateContainerV2;
    public SkbContainer mSkbContainer;
    public DecodingInfo mDecInfo;

    public ImeState mImeState = ImeState.STATE_IDLE;


    public InputModeSwitcher mInputModeSwitcher;

    int cursorPosition;

    public ICandidateWindow candidateWindow;
    public ComposingView mComposingView;

    private T9InputHelper t9InputHelper;

    public ChoiceNotifier mChoiceNotifier;

    private boolean hasCandidates;

    private InputCandidate inputCandidate;
    private WrapperInputConnection wrapperInputConnection;


    /**
     * Dispatch order matters. Function keys go first, then keyboard-switch (user-defined) keys,
     * then plain key codes, then literal strings. Every path that does not return early ends with
     * the non-sticky keyboard check at the bottom.
     */
    public void responseSoftKeyEvent(SoftKey sKey) {
        if (sKey == null)
            return;

        InputConnection ic = getWrapperInputConnection();
        if (ic == null)
            return;

        int keyCode = sKey.getKeyCode();
        if (sKey.isKeyCodeKey()) {
            // A handled function key returns here, so it also skips the fall-back to the previous
            // keyboard below.
            if (processFunctionKeys(keyCode, true)) {
                return;
            }
        }

        if (sKey.isUserDefKey()) {

            // The pending pinyin is resolved before the context is cleared, except in English word
            // mode, where the composing text is left as it is.
            if (mInputModeSwitcher.isFuncationKey(keyCode, mChoiceNotifier, mSkbContainer)) {
                if (!mInputModeSwitcher.isEnglishWord()) {
                    processChangeKeyboardKey(keyCode);
                }
                mChoiceNotifier.onClickChoice(-1);
                clearContext();
                return;
            }

            // This runs before switchModeForUserKey because processChangeKeyboardKey checks the
            // current mode. Called after the switch, it would judge the new mode instead of the
            // one the pending text belongs to.
            processChangeKeyboardKey(keyCode);
            // Switch between sub keyboards in the same keyboard.
            int mode = mInputModeSwitcher.switchModeForUserKey(keyCode);
            updateIcon(mode);
            if (!mInputModeSwitcher.isEnglishWord()) {
                if (KeyboardManager.getInstance().isT9KeyBoardMode()) {
                    t9InputHelper.resetToIdleStateForT9(true);
                } else
                    resetKBUI();
            }

            mSkbContainer.updateInputMode(keyCode == -1);
            if (keyCode == -7 || keyCode == -9 || keyCode == -2)
                clearContext();

            if(keyCode==-7 || keyCode==-10 || keyCode==-2 || keyCode==-4){
                LogInputUtil.INSTANCE.resetLog(this);
            }
            mChoiceNotifier.onClickChoice(-1);
            return;
        } else if (sKey.isKeyCodeKey()) {
            // Process some final keys
            KeyEvent eventDown = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN,
                    keyCode, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD);
            KeyEvent eventUp = new KeyEvent(0, 0, KeyEvent.ACTION_UP, keyCode,
                    0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD);
            onKeyDown(keyCode, eventDown);
            onKeyUp(keyCode, eventUp);
            // Delete keeps the current candidate choice marked. Every other synthesized key clears
            // it.
            if(keyCode != KeyEvent.KEYCODE_DEL)
                mChoiceNotifier.onClickChoice(-1);
        } else if (sKey.isUniStrKey()) {
            String keyLabel = sKey.getKeyLabel();
            boolean goes_to_composing_state = false;
            // An apostrophe typed while Chinese text is being decoded acts as a syllable
            // delimiter, not as a character.
            if (mInputModeSwitcher.isChineseTextWithSkb()
                    && (ImeState.STATE_INPUT == mImeState|| ImeState.STATE_COMPOSING==mImeState)
                    && mDecInfo.length() > 0) {
                // When user touch spell delimiter in screen, the state will
                // goes to the composing state
                if (keyLabel.length() == 1 && keyLabel.charAt(0) == '\'') {
                    goes_to_composing_state = true;
                    // 39 is the code of the apostrophe character ('\'' == 39).
                    processSurfaceChange(39, 0);
                }
            }

            if (false == goes_to_composing_state) {
                // Pending text is committed before the symbol. In INPUT state that is the full
                // sentence at the current candidate position; in COMPOSING state it is the raw
                // composing string.
                if (ImeState.STATE_INPUT == mImeState) {
                    String currString = mDecInfo.getCurrentFullSent(candidateContainerV2.getWrodPosition());
                    commitResultText(currString);
                } else if (ImeState.STATE_COMPOSING== mImeState) {
                    commitResultText(mDecInfo.getComposingStr());
                }

                if (!TextUtils.isEmpty(mDecInfo.getComposingStr())) {
                    char[] strs = new char[1];
                    strs[0] = keyLabel.charAt(0);
                    if (mInputModeSwitcher.isEnglishWord()) {
                        sendCharToCandidate(strs[0]);
                    } else {
                        // The symbol is appended to the current result and committed as one item.
                        // For example, a result of "你好" plus "，" commits "你好，".
                        onItemClick(-1, candidateContainerV2.getResult() + keyLabel, 0, -1);
                    }
                } else {
                    commitResultText(keyLabel, true);
                }
                // A full-width period or comma ends the sentence, so the prediction context is
                // cleared.
                if ("。".equals(keyLabel) || "，".equals(keyLabel)) {
                    clearContext();
                }
                resetToIdleState(false);
            }
            mChoiceNotifier.onClickChoice(-1);
        }
        // A non-sticky keyboard returns to the previous one after any key that reaches this point.
        if (!mSkbContainer.isCurrentSkbSticky()) {
            updateIcon(mInputModeSwitcher.requestBackToPreviousSkb());
            resetToIdleState(false);
            mSkbContainer.updateInputMode();
        }
    }

    private void processChangeKeyboardKey(int keyCode) {
        if (mInputModeSwitcher.isChineseTextWithSkb()) {
            if (isPyAreaShow()) {
                // For keys -7, -9 and -2 the pinyin result is committed as text. Any other key
                // discards the pinyin area, and -8 also flags the discard as a delete for the 188
                // report.
                if (keyCode == -7 || keyCode == -9 || keyCode == -2) {
                    onItemClick(-1, candidateContainerV2.getResult(), 0, -1);
                } else {
                    if (keyCode == -8) {
                        InputEveryStatusMananger.getInstance().isBackDeleteForLogPoint = true;
                        reportPoint188(-1, 0, 0, 1);
                    }
                    resetKBUI();
                }
            } else
                resetKBUI();
        } else if (mInputModeSwitcher.isEnglishWord()) {
            if (keyCode == -7 || keyCode == -2 || keyCode == -10) {
                InputConnection ic = getWrapperInputConnection();
                ic.finishComposingText();
            }
        }
    }


    public void finishChineseTextInput(char ch) {
        if (isPyAreaShow()) {
            String key = candidateContainerV2.getResult() + ch;
            onItemClick(-1, key, 0, -1);
            LogInputUtil.INSTANCE.logChoose(key,-1,  -1, null,null);
        } else {
            onItemClick(-1, ch + "", 0, -1);
            LogInputUtil.INSTANCE.logInputTxt(mSkbContainer.getSoftKeyDown(),ch,"0","0");
        }
    }

    public void finishEnglishWordMode(String result) {
        LogInputUtil.INSTANCE.logInput(mSkbContainer.getSoftKeyDown(), result.charAt(0),"0","0");
        String stringQueue = mDecInfo.getComposingStr();
        if (!TextUtils.isEmpty(stringQueue)) {
            commitResultText(stringQueue + result, true);
            LogInputUtil.INSTANCE.logChoose(stringQueue,-1,  -1, null,null);
        } else {
            commitResultText(result, true);
        }
        resetToIdleState(false);
        mChoiceNotifier.onClickChoice(-1);
        resetKBUI();
    }

    /**
     * With nothing composing, the char goes straight to the editor. Otherwise it is fed to the
     * core, and if the core rejects it, composing text plus char is committed as an English word.
     */
    public void sendCharToCandidate(char keyOrCodeOrSet) {
        if (TextUtils.isEmpty(mDecInfo.getComposingStr())) {
            commitResultText(keyOrCodeOrSet + "");
            LogInputUtil.INSTANCE.logInput(mSkbContainer.getSoftKeyDown(), keyOrCodeOrSet,"0","0");
            return;
        }

        int keyBoardMode = KeyboardManager.getInstance().getKeyBoardMode(this);
        int inputMode = mInputModeSwitcher.getInputMode();

        if (getInputCandidate(keyOrCodeOrSet, keyBoardMode, inputMode)) {
            InputConnection inputConnection = getWrapperInputConnection();
            if (inputConnection != null && !TextUtils.isEmpty(inputCandidate.composingString)) {
                inputConnection.setComposingText(inputCandidate.composingString, 1);
            }
            refreshUi(
                    keyOrCodeOrSet, keyBoardMode, inputMode);
            LogInputUtil.INSTANCE.logInput(mSkbContainer.getSoftKeyDown(), keyOrCodeOrSet, "0", "0");
        } else {
            finishEnglishWordMode(keyOrCodeOrSet + "");
        }
    }

    /**
     * 0 moves the caret one left and 1 moves it one right; other values do nothing. Moving left
     * stops at position 0.
     */
    public void moveCursor(int keyCode) {
        InputConnection ic = getWrapperInputConnection();
        if (ic == null) {
            return;
        }

        if (keyCode == 0) {
            if (cursorPosition > 0) {
                ic.setSelection(cursorPosition - 1, cursorPosition - 1);
            }
        } else if (keyCode == 1) {
            ic.setSelection(cursorPosition + 1, cursorPosition + 1);
        }
    }

    /**
     * Hands the text before the cursor to the core as context, only at the start of new input. Key
     * 8 is skipped, which is the same code getInputCandidate treats as a pinyin delete.
     */
    private void firstInputKeycode(int keyCode, int state) {
        if (keyCode == 8) {
            return;
        }
        if (!InputServiceHelper.isInWhiteAppWhenGetCursorText(getCurrentInputEditorInfo())) {
            return;
        }
        if (state != 0 && state != 1) {
            return;
        }

        // Context is sent only when no pinyin is composing, so text typed mid-syllable does not
        // overwrite it.
        if (inputCandidate == null || TextUtils.isEmpty(inputCandidate.composingString) || !isPyAreaShow()) {
            String preInputStr = InputEveryStatusMananger.getInstance().updatePreInputStr(this, 1);
            PinyinCore.CoreSetTextBeforeCursor(preInputStr);
        }
    }

    /**
     * In English word mode the caret must sit collapsed right after the composing text. For
     * example, composing "hel" starting at 10 needs selection 13..13. Any other selection means
     * the user moved the caret, so composing is finished and the state is reset.
     */
    @Override
    public void onUpdateCursorAnchorInfo(CursorAnchorInfo cursorAnchorInfo) {
        super.onUpdateCursorAnchorInfo(cursorAnchorInfo);
        InputConnection inputConnection = getWrapperInputConnection();
        if (inputConnection != null && mInputModeSwitcher!=null &&
                mInputModeSwitcher.isEnglishWord()) {
            if (!TextUtils.isEmpty(cursorAnchorInfo.getComposingText())
                    && cursorAnchorInfo.getComposingTextStart() >= 0) {
                if (!(cursorAnchorInfo.getSelectionEnd() == cursorAnchorInfo.getSelectionStart())
                        || !(cursorAnchorInfo.getSelectionStart() == (cursorAnchorInfo.getComposingTextStart() + cursorAnchorInfo.getComposingText().length()))) {
                    inputConnection.finishComposingText();
                    clearContext();
                    resetKBUI();
                }
            }
        }
    }


    /**
     * 获取输入的候选词
     */
    public boolean getInputCandidate(int keyOrCodeOrSet, int keyBoardMode, int inputMode) {
        // The core is only consulted for these modes. In every other case the method returns true
        // and leaves inputCandidate unchanged, so refreshUi works on the previous candidate.
        if (mInputModeSwitcher.isWBMode(keyBoardMode)
                || mInputModeSwitcher.isStrokes(keyBoardMode)
                || !mInputModeSwitcher.isNotChineseT9AndQWERTYMode(keyBoardMode)) {
            // When the native library failed to load, no key reaches the core and the result is
            // still true.
            if (BaseApp.isInitSoSuccess) {
                int pressX = 0;
                int pressY = 0;
                if (mSkbContainer.getSoftKeyDown() != null){
                    pressX = mSkbContainer.getSoftKeyDown().pressX;
                    pressY = mSkbContainer.getSoftKeyDown().pressY;
                }
                boolean isOpenConnect = PinyinCore.CoreProcessKey(keyOrCodeOrSet, pressX, pressY);
                if(mInputModeSwitcher.isChineseText()){
                    InputEveryStatusMananger.getInstance().coreHandleNums++;
                }
                new StringBuilder("输入状态:").append(isOpenConnect).append(";keyCode:").append(keyOrCodeOrSet);
                // A key the core refuses, other than delete, vibrates once for 200 ms (repeat -1
                // means no repeat). Returning false makes sendCharToCandidate commit the text as
                // an English word.
                if (8 != keyOrCodeOrSet && !isOpenConnect) {
                    long[] patter = {0, 200};
                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    vibrator.vibrate(patter, -1);
                    return false;
                }
                if (8 == keyOrCodeOrSet && inputCandidate != null && !TextUtils.isEmpty(inputCandidate.composingString)) {
                    LogInputUtil.INSTANCE.logDeleteCtrl(CtrlLogAction.DELETE_PINYIN, inputCandidate.composingString);
                }
                inputCandidate = IMCoreInputSdk.getInstance().handleKey(keyOrCodeOrSet, keyBoardMode, this);
            }
        }
        return true;
    }

    public void refreshUi(int keyOrCodeOrSet, int keyBoardMode, int inputMode) {
        // A delete that emptied the composing string. The pinyin-area and English branches return
        // without a further editor delete. Only the remaining case reaches deleteInputContent.
        if (inputCandidate != null && TextUtils.isEmpty(inputCandidate.composingString) && keyOrCodeOrSet == 8) {
            if (candidateWindow != null && candidateWindow.isShowing()) {
                dismissMoreWordPw();
            }

            if (candidateContainerV2.isShown() && mInputModeSwitcher.isEnglishWithSkb()) {
                resetKBUI();
                return;
            }else if (isPyAreaShow()) {
                reportPoint188(-1, 0, 0, InputEveryStatusMananger.getInstance().isBackDeleteForLogPoint ? 1 : 0);
                resetKBUI();
                return;
            } else if (candidateContainerV2.isShown()) {
                ParameterConfig config = ConfigUtils.getConfig();
                // With cursor association on inside an IM app, association candidates stay visible
                // while text remains before the cursor.
                if (config != null  && config.cursorAssociationStatus == 1 &&
                        !InputServiceHelper.isNotInIMApp(getCurrentInputEditorInfo())) {
                    String cursorText = InputServiceHelper.getTextBeforeCursor(this, 1);
                    if (TextUtils.isEmpty(cursorText)) {
                        resetKBUI();
                    }
                } else {
                    resetKBUI();
                }
            }
            deleteInputContent(KeyEvent.KEYCODE_DEL);
            return;
        }

        if (keyOrCodeOrSet == 8) {
            InputEveryStatusMananger.getInstance().isBackDeleteForLogPoint = true;
        }

        if (inputCandidate != null && !TextUtils.isEmpty(inputCandidate.composingString)) {
            candidateContainerV2.needClearThinkData(false);
        }

        // 具体的更新数据操作
        if (inputCandidate != null)
            this.refreshInputData(inputCandidate, false, false);

        // 该输入模式下直接上屏
        if (inputMode == -1862266880) {
            if (inputCandidate != null && !TextUtils.isEmpty(inputCandidate.inputString)) {
                reportWb150();
                commitResultText(inputCandidate.inputString, false);
            }
        }
    }

    public void clearThinkBtn() {
        if (mImeState == ImeState.STATE_PREDICT) {
            mImeState = ImeState.STATE_IDLE;
            candidateContainerV2.needClearThinkData(false);
        }
    }

    /**
     * 打字即时上屏点位
     */
    public void reportPoint188(int type, int isCommit, int totalCount, int isDelete) {
        if (KeyboardManager.getInstance().isHWKeyBoardMode()) {
            return;
        }
        if (isPyAreaShow()) {
            HashMap<String, String> defaultTracker = new HashMap<>();
            defaultTracker.put("mode", String.valueOf(KeyboardManager.getInstance().getKeyboardModeTrackerValueFor150()));
            defaultTracker.put("isDelete", String.valueOf(isDelete));
            defaultTracker.put("isCommit", String.valueOf(isCommit));
            defaultTracker.put("selectCount", String.valueOf(totalCount));
            defaultTracker.put("candidateNo", totalCount > 1 ? "0" : "" + (type + 1));
            CountUtil.doCount(this, 9, 188, defaultTracker);
            InputEveryStatusMananger.getInstance().isBackDeleteForLogPoint = false;
        }
    }

    /**
     * Fires at most once per commit, because isCommited is cleared first.
     */
    private void reportPoint189() {
        if (InputEveryStatusMananger.getInstance().isCommited) {
            InputEveryStatusMananger.getInstance().isCommited = false;
            if(!mInputModeSwitcher.isEnglishWord()) {
                HashMap<String, String> params = new HashMap<>();
                params.put("mode", String.valueOf(KeyboardManager.getInstance().getKeyboardModeTrackerValueFor150()));
                CountUtil.doCount(this, 9, 189, params);
            }else{
                CountUtil.doClick(this, 9, 866);
            }
        }
    }

    @Override
    public void flodView() {
        showCandidateComposingView(!TextUtils.isEmpty(mDecInfo.getComposingStr()));
        dismissMoreWordPw();
    }

    @Override
    public void deleteSyllable() {
        if (KeyboardManager.getInstance().isHWKeyBoardMode()) {
            dismissMoreWordPw();
        } else
            postDeleteKey();
    }

    @Override
    public void candidateWordItemClick(int position, JavaCandidateData data) {
        if (mChoiceNotifier == null)
            return;
        mChoiceNotifier.onClickChoice(position);
        int keyBoardMode = KeyboardManager.getInstance().getKeyBoardMode(this);
        if (inputCandidate != null) {
            if (keyBoardMode == 3 || keyBoardMode == 2 || keyBoardMode == 4) {
                for (int i = 0; i < inputCandidate.dataList.size(); i++) {
                    String text = inputCandidate.dataList.get(i).m_text;
                    int m_srcDictId = inputCandidate.dataList.get(i).m_srcDictId;
                    if (!TextUtils.isEmpty(text) && (data.m_text.equals(text))) {
                        onItemClick(i, text, 0, m_srcDictId);
                        return;
                    }
                }
            } else {
                onItemClick(data.m_index, data.m_text, data.m_type, data.m_srcDictId);
                return;
            }
        }
    }

    @Override
    public void syllableItemClick(int position, String syllable, boolean isSyllable, JavaCandidateData data) {
        if (isSyllable) {
            char syllableString = syllable.charAt(0);
            LogInputUtil.INSTANCE.logSyllable(syllableString);
            if (mInputModeSwitcher.isEnglishWord()) {
                finishEnglishWordMode(String.valueOf(syllableString));
                dismissMoreWordPw();
                return;
            }
            if (data != null) {
                onItemClick(data.m_index, data.m_text, data.m_type, data.m_srcDictId);
            }
            sendChar(syllableString);
            mChoiceNotifier.onClickChoice(-1);
            clearContext();
            return;
        }
        // A non-character syllable narrows the candidates through the core instead of typing
        // anything.
        InputCandidate inputCandidate = IMCoreInputSdk.getInstance().requestSyllable(position);
        this.refreshInputData(inputCandidate, false, true);
    }

    @Override
    public void onChangeFocusMoreCandidate(int focusedIndex) {
        // The core changes focus before the mode check, so it happens in every mode.
        String text = PinyinCore.CoreChangeFocusCandidate(focusedIndex);
        if (mInputModeSwitcher != null && mInputModeSwitcher.isHWWithSkb()) {
            // 显示当前反面选字界面的候选词
            List<JavaCandidateData> data = inputCandidate.dataList;
            if (data != null && data.size() > 0 &&
                    focusedIndex >= 0 && focusedIndex < data.size()) {
                // In handwriting, the focused candidate is shown as composing text, as a preview
                // rather than a commit. The index is bounds-checked against the list.
                commitDefaultCandidate(inputCandidate.dataList.get(focusedIndex).m_text);
            }
            if (SPUtils.getBoolean(BaseApp.getContext(), "KEY_SETTING_SWITCH_HW_SHOW_PINYIN_TOAST", true)) {
                // 换成显示拼音
                inputCandidate.composingString = PinyinCore.CoreGetComposeString();
                if (!TextUtils.isEmpty(text) && candidateWindow != null) {
                    mComposingView.setComposStrTxt(inputCandidate.composingString);
                }
            }

        } else if (!TextUtils.isEmpty(text) && candidateWindow != null) {
            mComposingView.setComposStrTxt(text);
        }
    }

    /**
     * Association candidates are not tied to the decoding, so it is reset and the deleted string
     * is dropped.
     */
    private void triggerDeleteCandidate(String bsStr) {
        if (candidateContainerV2.isThinksData()) {
            mDecInfo.reset();
            bsStr = "";
        }
        if (!TextUtils.isEmpty(mDecInfo.getComposingStr())) {
            if (candidateWindow != null) {
                InputCandidate inputCandidate = new InputCandidate();
                int keyBoardMode = KeyboardManager.getInstance().getKeyBoardMode(this);

                // Modes 3, 2 and 4 hand over the live candidate object. Other modes get a new
                // object whose lists hold the same elements but are separate lists.
                if (keyBoardMode == 3 || keyBoardMode == 2 || keyBoardMode == 4) {
                    inputCandidate = this.inputCandidate;
                } else {
                    inputCandidate.dataList.addAll(this.inputCandidate.dataList);
                    inputCandidate.composingString = this.inputCandidate.composingString;
                    inputCandidate.syllableList.addAll(this.inputCandidate.syllableList);
                }
                candidateWindow.updateDataAfterDelete(inputCandidate, bsStr);
            }
        } else {
            dismissMoreWordPw();
        }
    }

    /**
     * finishComposingText leaves the composing text in the editor as final text. isCommited lets
     * reportPoint189 fire once afterwards.
     */
    public void commitPreCandidate() {
        if (inputCandidate == null) {
            return;
        }
        InputConnection inputConnection = getWrapperInputConnection();
        if (inputConnection != null) {
            if (hasCandidates) {
                InputEveryStatusMananger.getInstance().clearPreInputStr();
                InputEveryStatusMananger.getInstance().isCommitScreen = true;
                inputConnection.finishComposingText();
                InputEveryStatusMananger.getInstance().isCommited = true;
                report150();
            }
        }
    }

    /**
     * Only sets composing text and clears isCommited, so a preview never counts as a commit.
     */
    public void commitDefaultCandidate(String text) {
        mHwCurrentText = text;
        setComposingText(mHwCurrentText, false);
        InputEveryStatusMananger.getInstance().isCommited = false;
    }


    private void logHWChoose() {
        // Logged only for the first candidate and not for association data.
        if (candidateContainerV2.getWrodPosition() == 0 && !candidateContainerV2.isThinksData()) {
            LogInputUtil.INSTANCE.logHWChoose(mHwCurrentText,0, candidateContainerV2.getLogCandidateContent());
        }
    }

    private void reportWb150() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mode", "5");
        params.put("candidateNo", 1 + "");
        params.put("candidatestate", "25");
        params.put("sourceID", "-1");
        params.put("typingCount", "1");
        // ClientId is 1 or 2 for the two recognized host apps, and 3 for anything else.
        if (com.qualavel.client.pinyin.helper.InputServiceHelper.isInWeiXin(getCurrentInputEditorInfo())) {
            params.put("ClientId", "1");
        } else if (com.qualavel.client.pinyin.helper.InputServiceHelper.isInQQ(getCurrentInputEditorInfo())) {
            params.put("ClientId", "2");
        } else {
            params.put("ClientId", "3");
        }
        params.put("from", "0");
        CountUtil.doClick(this, 9, 150, params);
    }

}
