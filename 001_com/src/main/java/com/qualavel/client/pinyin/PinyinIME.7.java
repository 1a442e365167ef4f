package com.qualavel.client.pinyin;

import android.Manifest;
import android.content.pm.PackageManager;
import android.inputmethodservice.InputMethodService;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.brinotia.inputmethod.R;
import com.lib.pinyincore.JavaCandidateData;
import com.lib.pinyincore.PinyinCore;
import com.qualavel.client.pinyin.cloud.CloudFetchHelper;
import com.qualavel.client.pinyin.dwsdk.InputCandidate;
import com.qualavel.client.pinyin.game.GameKeyboardHelper;
import com.qualavel.client.pinyin.helper.InputEveryStatusMananger;
import com.qualavel.client.pinyin.helper.InputServiceHelper;
import com.qualavel.client.pinyin.imcore.IMCoreInputSdk;
import com.qualavel.client.pinyin.toolbar.QmimeToolBarServiceInterface;
import com.qualavel.client.pinyin.widiget.CandidateContainerV2;
import com.qualavel.client.pinyin.widiget.popwindows.chipboard.ClipboardCacheManager;
import com.qualavel.client.popwindow.candidate.LMoreCandidateAction;
import com.qualavel.client.voice.VoiceWindowManager;
import common.support.base.BaseApp;
import common.support.utils.CountUtil;
import common.support.utils.SPUtils;
import common.support.utils.SettingPermissionUtil;
import common.support.utils.StringUtils;
import common.support.widget.easypopup.EasyPopup;
import java.util.HashMap;
import java.util.List;
import skin.support.observe.SkinObserver;

/**
 * Input method service. It drives the candidate bar through the listener interfaces it implements.
 * mImeState records whether input is being composed, predicted or supplied by app completions.
 */
public class PinyinIME extends InputMethodService implements CloudFetchHelper.OnCloudFetchDataListener,
        CandidateContainerV2.OnCadidateItemClick, CandidateContainerV2.OnCandiateExpand,
        CandidateContainerV2.OnExpressShow, ClipboardCacheManager.OnClipboardChangeListener,
        LMoreCandidateAction, SkinObserver {
    /**
     * Counts hide requests absorbed while the voice send guide is showing. Every other path in
     * requestHideSelf sets it back to 0.
     */
    private int countRequestHideSelf;
    public DecodingInfo mDecInfo;
    public SkbContainer mSkbContainer;
    public InputModeSwitcher mInputModeSwitcher;
    public enum ImeState {
        STATE_BYPASS, STATE_IDLE, STATE_INPUT,
        STATE_COMPOSING, STATE_PREDICT, STATE_APP_COMPLETION
    };
    private GameKeyboardHelper gameKeyboardHelper;
    // 判断是否已经显示云端候选
    private boolean isShowedCloud = false;
    private String appStartName;
    public CandidateContainerV2 candidateContainerV2;
    private int selectCount;
    public ComposingView mComposingView;
    public FrameLayout candidatesAreaFrame;
    public ChoiceNotifier mChoiceNotifier;
    public ImeState mImeState = ImeState.STATE_IDLE;
    private InputCandidate inputCandidate;
    private Environment mEnvironment;
    public QmimeToolBarServiceInterface toolBarServiceInterface;
    public View viewContonal;
    private WrapperInputConnection wrapperInputConnection;
    /**
     * Starts at 1 and goes up by one after every onItemClick. It drops to 0 just before that
     * increment whenever event 150 is reported, so it is 1 again right after a report. A value
     * above 1 means earlier clicks went unreported, and candidateNo is then sent as "99".
     */
    private int thinkDepth = 1;

    @Override
    public void onDisplayCompletions(CompletionInfo[] arg0) {

        // App completions are shown only in fullscreen mode, and only while the soft keyboard
        // container is visible.
        if (!isFullscreenMode())
            return;

        if (null == arg0 || arg0.length <= 0 || null == mSkbContainer
                || !mSkbContainer.isShown()) {
            // Ignore if there are not completions set.
            return;
        }

        // In Chinese text mode, completions never replace an ongoing composition. They are
        // accepted only from the idle or predict state.
        if (mInputModeSwitcher.isChineseText()
                && ImeState.STATE_IDLE != mImeState
                && ImeState.STATE_PREDICT != mImeState) {
            return;
        }

        mImeState = ImeState.STATE_APP_COMPLETION;
        mDecInfo.prepareAppCompletions(arg0);
        showCandidateWindow(false);
    }

    public void onChoiceTouched(int choiceId) {

        // choiceId is used directly as an index into mCandidatesList, so callers must pass a
        // position within that list.
        if (null == mDecInfo || mDecInfo.mCandidatesList.isEmpty()) {
            return;
        }

        int activeCandNo = choiceId;
        commitResultText(mDecInfo.mCandidatesList.get(activeCandNo));
    }

    @Override
    public void requestHideSelf(int flags) {
        mEnvironment.needDebug();

        VoiceWindowManager manager = VoiceWindowManager.getVoiceChangeManagerWindow();
        // While the voice window exists and voice is not ready, the hide request is absorbed and
        // the keyboard stays up.
        if (manager != null && manager.getVoiceChangeWindow() != null
                && !manager.isVoiceReady()) {
            // While the send guide is shown, each request only dismisses the guide and is counted.
            if (manager.isVoiceSendStatus()) {
                countRequestHideSelf++;
                manager.disMissSendGuidePop();
                return;
            }
            // The file-loss dialog appears only for flags value 4, and only when no request was
            // absorbed by the send guide since the last reset.
            if (countRequestHideSelf == 0 && flags == 4) {
                manager.showVoiceFileMayBeLossDialog(true, null);
            }
            countRequestHideSelf = 0;
            return;
        }
        // Candidate window and popups are dismissed before the service hides. The game popup is
        // dismissed after.
        dismissCandidateWindow();
        if (mSkbContainer != null && mSkbContainer.isShown())
            mSkbContainer.dismissPopups();

        countRequestHideSelf = 0;
        super.requestHideSelf(flags);
        gameKeyboardHelper.dismissGamePopupWindow();

    }

    public void requestPermission(final String type) {
        // Runs only when storage permission is missing. The candidates view is hidden even if no
        // popup can be shown.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            setCandidatesViewShown(false);
            // The popup spans the screen width and the height of viewContonal, anchored at it. It
            // needs a visible input view.
            if (viewContonal != null && isInputViewShown()) {
                EasyPopup.create(PinyinIME.this).setContentView(R.layout.pop_request_permission)
                        .setWidth(ScreenUtils.getScreenWidth())
                        .setHeight(viewContonal.getHeight())
                        .setOnViewListener((view, widow) -> {
                            view.findViewById(R.id.tv_open).setOnClickListener(v -> {
                                widow.dismiss();
                                new SettingPermissionUtil(PinyinIME.this).start();
                            });

                            view.findViewById(R.id.tv_close).setOnClickListener(v -> widow.dismiss());
                        })
                        .showAtAnchorView(viewContonal, 0, 0);
            }
        }
    }

    @Override
    public void onItemClickForCount(int position, JavaCandidateData obj) {
        // Only intelligent-correction candidates in the first two positions are counted. state is
        // "2" for T9, "1" otherwise.
        if (obj.m_isIntelligentCorrect) {
            if (position < 2) {
                HashMap<String, String> map = new HashMap<>();
                map.put("state", KeyboardManager.getInstance().isT9KeyBoardMode() ? "2" : "1");
                map.put("position", position + "");
                CountUtil.doClick(PinyinIME.this, 9, 667, map);
            }
        }
    }

    public void thinkForCursorMove(String str) {
        inputCandidate = IMCoreInputSdk.getInstance().requestThinkStr(str);
        // This flag makes the next committed candidate in onItemClick report event 883, and that
        // commit clears it.
        InputEveryStatusMananger.getInstance().isCursorThink = true;
        refreshInputData(inputCandidate, true, false);
        candidateContainerV2.needClearThinkData(true);
        HashMap map = new HashMap<>();
        map.put("type", !InputEveryStatusMananger.getInstance().isBackDeleteForMoveCursor ? 2 : 1);
        CountUtil.doShow(PinyinIME.this, 9, 911, map);
    }

    public void refreshExpressSwitch() {
        if (candidateContainerV2 != null)
            candidateContainerV2.refreshExpressIcon();
        if (candidatesAreaFrame != null && toolBarServiceInterface != null) {
            toolBarServiceInterface.refreshExpressSwitch();

        }
    }

    public void onClickSymbol(char ch) {
        if (null == candidateContainerV2)
            return;
        // A composition result is committed together with the symbol. For example, result "你好" and
        // ch '，' commit "你好，". Prediction data contributes "", so only the symbol goes out.
        // Position -1 takes the direct-commit path of onItemClick.
        String word = candidateContainerV2.isThinksData() ? "" : candidateContainerV2.getResult();
        if (!TextUtils.isEmpty(word) && mChoiceNotifier != null) {
            mChoiceNotifier.onClickChoice(-1);
        }
        onItemClick(-1, word + ch, 0, -1);
    }

    @Override
    public void onItemClick(int position, String inputString, int state, int sourceID) {
        try{
            // text appended after the committed candidate
            String suffix = inputString;
            KeyRecordTracker.getInstance().reset();
            // A negative position commits inputString as is, without asking the engine to choose.
            // The IME then moves to prediction.
            if (position < 0) {
                if (!TextUtils.isEmpty(inputString)) {
                    commitResultText(inputString, true);
                }
                mImeState = ImeState.STATE_PREDICT;

                candidateContainerV2.needClearThinkData(true);
                resetKBUI();
                return;
            }

            JavaCandidateData ele = null;
            // ele and jDictLog are read from the list before inputCandidate is replaced below, so
            // they describe the clicked entry.
            if (inputCandidate != null && inputCandidate.dataList != null && position < inputCandidate.dataList.size()) {
                ele = inputCandidate.dataList.get(position);
            }
            int kbdMode = KeyboardManager.getInstance().getKeyBoardMode(this);

            //画布模式需要在点击候选后重置画布
            if (kbdMode == 3 && mSkbContainer != null) {
                mSkbContainer.resetPainView();
            }
            String jDictLog = "";
            if (inputCandidate.dataList != null && position < inputCandidate.dataList.size()) {
                jDictLog = inputCandidate.dataList.get(position).m_srcDictName;
            }
            boolean hasSyn = true;
            // The result is refreshed before inputString is committed.
            if (mInputModeSwitcher.isChineseText() && KeyboardManager.getInstance().isHWKeyBoardMode()) {//手写输入模式
                String preInputStr = InputEveryStatusMananger.getInstance().updatePreInputStr(this, 1);
                // A composition list asks the engine for handwriting prediction. A prediction list
                // goes through a regular choose.
                if (!candidateContainerV2.isThinksData()) {
                    inputCandidate = IMCoreInputSdk.getInstance().requestHWThinkStr(preInputStr, position, kbdMode);
                    InputEveryStatusMananger.getInstance().isCommited = true;
                    LogInputUtil.INSTANCE.logHWChoose(inputString, position, candidateContainerV2.getLogCandidateContent());
                } else {
                    inputCandidate = IMCoreInputSdk.getInstance().requestChooseStr(position, kbdMode, preInputStr);
                    if (ele != null)
                        LogInputUtil.INSTANCE.logChoose(inputString, position, ele.m_type,
                                inputCandidate.composingString, candidateContainerV2.getLogCandidateContent());
                }
                refreshInputData(inputCandidate, true, true);
                if (!TextUtils.isEmpty(inputString)) {
                    commitResultText(inputString, true);
                }
            } else {//非手写输入
                // Selections since the last commit. It is reported through reportPoint188 and
                // reset to 0 after a commit.
                selectCount++;
                InputEveryStatusMananger.getInstance().selectCount++;
                // Only state -1 keeps inputString as a suffix after the engine's text. Any other
                // state appends nothing.
                if (state != -1) suffix = "";
                if (inputCandidate != null) {
                    String log = "";
                    if (candidateContainerV2 != null) {
                        List list = candidateContainerV2.getTrackerCandidateTypeAndSourceId();
                        HashMap map = new HashMap<>();
                        map.put("candicatetype", list.get(0));
                        map.put("sourceID", list.get(1));
                        map.put("dictname", list.get(2));
                        map.put("typingcount", list.get(3));
                        map.put("candidatestate", String.valueOf(state));
                        CountUtil.doClick(PinyinIME.this, 9, 1009, map);
                    }
                    if (candidateContainerV2 != null) {
                        log = candidateContainerV2.getLogCandidateContent();
                    }
                    // Saved before inputCandidate is replaced, because the English branch needs
                    // the old composing length.
                    String composingString = inputCandidate.composingString;
                    // States 15 and 99 skip the engine choose. inputString becomes the committed
                    // text and its prediction is requested.
                    if (state == 15 || state == 99) {
                        inputCandidate = IMCoreInputSdk.getInstance().requestThinkStr(inputString);
                        inputCandidate.inputString = inputString;
                        if (state == 15) {
                            if (InputServiceHelper.isInIMApp(getCurrentInputEditorInfo())) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("typingCount", TextUtils.isEmpty(inputString) ? "0" : String.valueOf(inputString.length()));
                                CountUtil.doClick(PinyinIME.this, 9, 429, map);
                            }

                            LogInputUtil.INSTANCE.logChoose(inputString, position, 15, inputCandidate.composingString, log);

                        } else {
                            LogInputUtil.INSTANCE.logChoose(inputString, -1, -1, null, null);
                        }
                    } else if (state == 9) {
                        // Candidate data is read from the core before requestChooseStr is called
                        // with the same position.
                        JavaCandidateData obj = PinyinCore.CoreGetCandidateData(position);
                        if (obj != null) {
                            LogInputUtil.INSTANCE.logChoose(
                                    inputString, position, obj.m_type,
                                    inputCandidate.composingString, log);
                        }
                        inputCandidate = IMCoreInputSdk.getInstance()
                                .requestChooseStr(position, kbdMode,
                                        InputEveryStatusMananger.getInstance().updatePreInputStr(this, 1));
                    } else {
                        JavaCandidateData obj = PinyinCore.CoreGetCandidateData(position);
                        if (obj != null) {
                            LogInputUtil.INSTANCE.logChoose(
                                    inputString, position, obj.m_type,
                                    inputCandidate.composingString, log);
                        }
                        inputCandidate = IMCoreInputSdk.getInstance()
                                .requestChooseStr(position, kbdMode,
                                        InputEveryStatusMananger.getInstance().updatePreInputStr(this, 1));
                        if (InputServiceHelper.isInIMApp(getCurrentInputEditorInfo())) {
                            if (state == 13 || state == 17) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("typingCount", TextUtils.isEmpty(inputString) ? "0" : String.valueOf(inputString.length()));
                                map.put("type", state == 13 ? "1" : "2");
                                map.put("mode", KeyboardManager.getInstance().getKeyboardModeTrackerValueFor150() + "");
                                CountUtil.doClick(PinyinIME.this, 9, 455, map);
                            }
                        }
                    }

                    new StringBuilder("inputCandidate.inputString=").append(inputCandidate.inputString);
                    new StringBuilder("candidate words=").append(inputCandidate.dataList.toString());
                    // True when the choose consumed the whole composing string. If part stays
                    // composing, the commit is not synced and the think data is kept.
                    hasSyn = TextUtils.isEmpty(inputCandidate.composingString);
                    // Nothing is committed when the engine returned no text.
                    if (!TextUtils.isEmpty(inputCandidate.inputString)) {
                        int mode = KeyboardManager.getInstance().getKeyBoardMode(this);
                        boolean bindExpressFlag = Settings.getSetting("complexit_confs_change_key");

                        if (mInputModeSwitcher.isEnglishWord()) {
                            InputConnection connection = getWrapperInputConnection();
                            if (connection != null && !TextUtils.isEmpty(composingString)) {
                                // Batch edit keeps the composing replacement a single update.
                                connection.beginBatchEdit();
                                // Reads one character more than the composing text. A space is
                                // prepended when that character is an English letter. For example,
                                // "ahelo" with composing "helo" commits " hello" plus suffix.
                                String beforCursor = InputServiceHelper.getTextBeforeCursorWhenLocalThink(PinyinIME.this, composingString.length() + 1);
                                boolean val = !TextUtils.isEmpty(beforCursor)
                                        && beforCursor.length() == composingString.length() + 1
                                        && StringUtils.isEnglishWord(beforCursor.substring(0, 1));
                                String text = val ? " " + inputCandidate.inputString + suffix : inputCandidate.inputString + suffix;
                                connection.commitText(text, 1);
                                connection.endBatchEdit();
                            } else {
                                // Without composing text, only the single character before the
                                // cursor is checked.
                                String beforCursor = InputServiceHelper.getTextBeforeCursorWhenLocalThink(PinyinIME.this, 1);
                                boolean val = !TextUtils.isEmpty(beforCursor)
                                        && StringUtils.isEnglishWord(beforCursor);
                                String text = val ? " " + inputCandidate.inputString + suffix : inputCandidate.inputString + suffix;
                                commitResultText(text, hasSyn);
                            }
                            HashMap<String, String> map = new HashMap<>();
                            map.put("candidateNo", (position + 1) + "");
                            CountUtil.doClick(PinyinIME.this, 9, 867, map);
                        } else {
                            reportPoint188(position, 1, selectCount, InputEveryStatusMananger.getInstance().isBackDeleteForLogPoint ? 1 : 0);
                            commitResultText(inputCandidate.inputString + suffix, hasSyn);
                            // A cloud fetch runs only when the complexity setting is off, in
                            // Chinese text mode, in keyboard mode 0 or 1, and when the engine
                            // returned further candidates.
                            if (!bindExpressFlag && mInputModeSwitcher.isChineseText() && (mode == 0 || mode == 1)) {
                                if (inputCandidate.dataList != null && inputCandidate.dataList.size() > 0) {
                                    cloudFetchTimerCallBack("2");
                                }
                            }
                        }
                        InputEveryStatusMananger.getInstance().isCommited = true;
                        dismissMoreWordPw();
                        if (InputEveryStatusMananger.getInstance().isCursorThink) {//选中上屏代表 光标思考有效
                            HashMap map = new HashMap<>();
                            map.put("type", InputEveryStatusMananger.getInstance().isBackDeleteForMoveCursor ? 1 : 2);
                            map.put("candidateNo", position + 1);
                            CountUtil.doCount(PinyinIME.this, 9, 883, map);
                        }
                        // Cursor-think flags and the selection count are cleared only after a
                        // commit actually happened.
                        InputEveryStatusMananger.getInstance().isBackDeleteForMoveCursor = false;
                        InputEveryStatusMananger.getInstance().isCursorThink = false;
                        selectCount = 0;
                    }

                    refreshInputData(inputCandidate, hasSyn, true);
                } else {
                    // With no engine result, a space is sent instead.
                    sendChar(' ');
                }
            }
            mChoiceNotifier.onClickChoice(-1);
            // Event 150 is reported for non-English commits where either the engine text or the
            // clicked text is non-empty.
            if (null != inputCandidate && !mInputModeSwitcher.isEnglishWord()
                    && (!TextUtils.isEmpty(inputCandidate.inputString) || !TextUtils.isEmpty(inputString))) {//记录日志（非英文输入）
                HashMap<String, String> map = new HashMap<>();
                map.put("mode", KeyboardManager.getInstance().getKeyboardModeTrackerValueFor150() + "");
                map.put("thinkDepth", thinkDepth + "");
                map.put("candidateNo", thinkDepth > 1 ? "99" : (position + 1) + "");
                map.put("candidatestate", String.valueOf(state));
                map.put("sourceID", String.valueOf(sourceID));
                if (!TextUtils.isEmpty(inputCandidate.inputString)) {
                    // typingCount prefers the engine's text length and falls back to the clicked
                    // text.
                    map.put("typingCount", String.valueOf(inputCandidate.inputString.length()));
                } else {
                    map.put("typingCount", String.valueOf(inputString.length()));
                }

                // ClientId is 1 or 2 for the two messaging apps checked here, and 3 for any other
                // editor.
                if (InputServiceHelper.isInWeiXin(getCurrentInputEditorInfo())) {
                    map.put("ClientId", "1");
                } else if (InputServiceHelper.isInQQ(getCurrentInputEditorInfo())) {
                    map.put("ClientId", "2");
                } else {
                    map.put("ClientId", "3");
                }
                map.put("dictname", jDictLog);
                if (ele != null && (KeyboardManager.getInstance().isT9KeyBoardMode() || KeyboardManager.getInstance().isQuertyKeyBoardMode())) {
                    map.put("pytype", String.valueOf(ele.m_pyType));
                }
                map.put("appname", appStartName);

                CountUtil.doClick(PinyinIME.this, 9, 150, map);
                // Set to 0 so the increment below leaves it at 1 for the next click.
                thinkDepth = 0;
            }
            if (state == 16) {//表情候选点击
                HashMap<String, String> map = new HashMap<>();
                map.put("emoji", inputString);
                CountUtil.doClick(PinyinIME.this, 51, 871, map);
            }
            thinkDepth++;
            // A shown cloud result is reported once, then the flag is cleared.
            if (isShowedCloud && mComposingView != null && !TextUtils.isEmpty(mComposingView.getCloudResult())) {
                HashMap<String, String> map = new HashMap<>();
                map.put("typingCount", mComposingView.getCloudResult().length() + "");
                CountUtil.doShow(BaseApp.getContext(), 9, 441, map);
                isShowedCloud = false;
            }
            // A shown correction is reported once, then the adapter flag is cleared.
            if (candidateContainerV2.getAdapter().isHasCorrect()) {
                HashMap<String, String> map = new HashMap<>();
                map.put("state", KeyboardManager.getInstance().isT9KeyBoardMode() ? "2" : "1");
                CountUtil.doShow(PinyinIME.this, 9, 490, map);
                candidateContainerV2.getAdapter().setHasCorrect(false);
            }
            // Every path that reaches here leaves the IME in predict state.
            mImeState = ImeState.STATE_PREDICT;
            candidateContainerV2.needClearThinkData(hasSyn);
            mComposingView.reset();
        }catch (Exception e){

        }
    }

    @Override
    public void onClearThinkWord() {
        resetCandidateWindow();
    }

    @Override
    public void onScrollBottomLoadMore() {
        int mode = KeyboardManager.getInstance().getKeyBoardMode(this);

        // Loading continues from the current end of the list, asking the engine for up to 40 more
        // candidates.
        int startPos = inputCandidate.dataList.size();
        int dataListSize = inputCandidate.dataList.size();

        IMCoreInputSdk.getInstance().updateCand(inputCandidate, mode, startPos, 40);
        int addCount = dataListSize - inputCandidate.dataList.size();
        candidateContainerV2.insertWord(inputCandidate, false, startPos, addCount);
    }


    @Override
    public void onChangeFocusCandidate(int position) {
        if (null == mDecInfo || null == inputCandidate) return;
        String inputChineseOrEn = PinyinCore.CoreChangeFocusCandidate(position);
        // In handwriting with keyboard, the focused candidate is committed at once as the default.
        // Its pinyin is shown only while the toast setting is on, which is the default.
        if (mInputModeSwitcher != null && mInputModeSwitcher.isHWWithSkb()) {
            List<JavaCandidateData> list = inputCandidate.dataList;
            if (list != null && list.size() > 0 && position >= 0 && position < list.size()) {
                commitDefaultCandidate(inputCandidate.dataList.get(position).m_text);
            }
            if (SPUtils.getBoolean(BaseApp.getContext(), "KEY_SETTING_SWITCH_HW_SHOW_PINYIN_TOAST", true)) {
                inputCandidate.composingString = PinyinCore.CoreGetComposeString();
                showChangeFocusCandidateComposingView();
            }
            return;
        }
        // Otherwise the composing view changes only when the engine returns a non-empty string.
        // The current composing string must also be non-empty and differ from it.
        if (!TextUtils.isEmpty(inputChineseOrEn)
                && !TextUtils.isEmpty(inputCandidate.composingString)
                && !inputChineseOrEn.equals(inputCandidate.composingString)) {
            inputCandidate.composingString = inputChineseOrEn;
            showChangeFocusCandidateComposingView();
        }
    }


}
