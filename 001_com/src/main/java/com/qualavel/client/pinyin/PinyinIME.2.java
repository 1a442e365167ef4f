package com.qualavel.client.pinyin;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputConnection;
import com.fennetec.KeyBoardContext;
import com.lib.pinyincore.JavaCandidateData;
import com.qualavel.client.pinyin.cloud.CloudFetchHelper;
import com.qualavel.client.pinyin.dwsdk.InputCandidate;
import com.qualavel.client.pinyin.express.ExpressionServiceInterface;
import com.qualavel.client.pinyin.gold.GoldServiceInterface;
import com.qualavel.client.pinyin.helper.InputEveryStatusMananger;
import com.qualavel.client.pinyin.helper.InputMethodPopHelper;
import com.qualavel.client.pinyin.helper.InputServiceHelper;
import com.qualavel.client.pinyin.helper.InputServiceRequstHelper;
import com.qualavel.client.pinyin.helper.ProcessKeyRecordTimeHelper;
import com.qualavel.client.pinyin.imcore.IMCoreInputSdk;
import com.qualavel.client.pinyin.toolbar.QmimeToolBarServiceInterface;
import com.qualavel.client.pinyin.widiget.CandidateContainerV2;
import com.qualavel.client.pinyin.widiget.popwindows.chipboard.ClipboardCacheManager;
import com.qualavel.client.popwindow.PopWindowsUtils;
import com.qualavel.client.popwindow.candidate.LMoreCandidateAction;

import common.ConvertApp;
import common.support.base.BaseApp;
import common.support.helper.TrialModeHelper;
import common.support.model.TrialModeResponse;
import common.support.model.config.ParameterConfig;
import common.support.model.event.OnConfigurationChangeEvent;
import common.support.model.event.OnSoftVisibleEvent;
import common.support.utils.ConfigUtils;
import common.support.utils.CountUtil;
import common.support.utils.SPUtils;
import common.support.widget.RelativePopupWindow;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import skin.support.observe.SkinObserver;

public class PinyinIME extends InputMethodService implements CloudFetchHelper.OnCloudFetchDataListener
        , CandidateContainerV2.OnCadidateItemClick, CandidateContainerV2.OnCandiateExpand
        , CandidateContainerV2.OnExpressShow, ClipboardCacheManager.OnClipboardChangeListener
        , LMoreCandidateAction, SkinObserver {
    private WrapperInputConnection wrapperInputConnection;
    private EnglishInputProcessor mImEn;
    public DecodingInfo mDecInfo;
    public InputModeSwitcher mInputModeSwitcher;
    private Environment mEnvironment;
    public SkbContainer mSkbContainer;
    public RelativePopupWindow mFloatingWindow;
    public CandidateContainerV2 candidateContainerV2;
    private boolean hasCandidates;
    private InputCandidate inputCandidate;
    public ExpressionServiceInterface expressionService;
    public GoldServiceInterface goldService;
    public QmimeToolBarServiceInterface toolBarServiceInterface;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Popups are dismissed before the environment and frame are recomputed for the new
        // configuration. The idle reset runs after the framework has applied it.
        dismissAllWindow();
        Environment env = Environment.getInstance();
        mEnvironment.needDebug();
        env.onConfigurationChanged(newConfig, this);
        resetFrame();
        KeyBoardContext.getInstance().setWordEmotionOpen(false);
        KeyBoardContext.getInstance().setCurrentKeyBoardMode(2);
        CandidateViewManager.getInstance().resetViewLayout();
        EventBus.getDefault().post(new OnSoftVisibleEvent(false));
        EventBus.getDefault().post(new OnConfigurationChangeEvent());
        super.onConfigurationChanged(newConfig);
        // reset when configuration changed.
        resetToIdleState(false);
        // count for statistics
        countConfigChangeData(newConfig);
        if (!ConvertApp.isFastApp()) {
            InputServiceRequstHelper.requestKeyboardTask(this, toolBarServiceInterface);
        }
        if (expressionService != null){
            expressionService.changeFullScreenHeight();
        }
    }

    private void countConfigChangeData(Configuration newConfig) {
        // Only a switch to landscape is counted, and a null configuration is ignored.
        if (newConfig != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            CountUtil.doShow(this, 9, 256);
        }
    }

    private void dismissAllWindow() {
        InputMethodPopHelper.getInstance().dismissAllPopWindow();
        dismissGlodPop();
        dismissMoreWordPw();
        dismissCandidateWindow();
        dismissBaiduVoiceWindow();
        PopWindowsUtils.dismissPopup();
    }

    private void setToolbarVisibility(Configuration newConfig) {
        if (goldService == null) return;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            goldService.setVisibility(View.GONE);
        } else {
            goldService.setVisibility(View.VISIBLE);
        }
    }
    /**
     *  软键盘控制
     */
    private void setKeyBordControl() {
        TrialModeResponse trailMode = TrialModeHelper.getTrailMode();
        // Only an explicit status of 0 hides a view. A missing response or missing data leaves it
        // visible.
        int visible = trailMode != null && trailMode.data != null && trailMode.data.typingStatus == 0 ? View.GONE : View.VISIBLE;
        int redPackageVisible = trailMode != null && trailMode.data != null && trailMode.data.redPacketStatus == 0 ? View.GONE : View.VISIBLE;
        if (goldService != null) {
            goldService.setVisibility(visible);
        }
        if (toolBarServiceInterface != null) {
            toolBarServiceInterface.setRedPackageVisible(redPackageVisible);
        }
        // In trial mode the gold, red-package and collect-emotion views are hidden. In landscape,
        // gold and red-package are hidden but collect-emotion stays visible. In portrait the task
        // view and a guide are shown.
        TrialModeHelper.getTrialMode(trialMode -> {
            if (trialMode) {
                if (goldService != null) goldService.setVisibility(View.GONE);
                if (toolBarServiceInterface != null) {
                    toolBarServiceInterface.setRedPackageVisible(View.GONE);
                    toolBarServiceInterface.setCollectEmotionVisible(View.GONE);
                }
                InputMethodPopHelper.getInstance().updateMenuItem(true);
            } else {
                if (goldService == null) return;
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (goldService != null) goldService.setVisibility(View.GONE);
                    if (toolBarServiceInterface != null) {
                        toolBarServiceInterface.setRedPackageVisible(View.GONE);
                        toolBarServiceInterface.setCollectEmotionVisible(View.VISIBLE);
                    }
                } else {
                    // If the snapshot read before the callback was null, the response is read
                    // again, so portrait visibility uses the current values instead of the
                    // all-visible defaults.
                    if (trailMode == null) {
                        TrialModeResponse trailMode2 = TrialModeHelper.getTrailMode();
                        int visible2 = trailMode2 != null && trailMode2.data != null && trailMode2.data.typingStatus == 0 ? View.GONE : View.VISIBLE;
                        int redPackageVisible2 = trailMode2 != null && trailMode2.data != null && trailMode2.data.redPacketStatus == 0 ? View.GONE : View.VISIBLE;
                        if (goldService != null) goldService.setVisibility(visible2);
                        if (toolBarServiceInterface != null) {
                            toolBarServiceInterface.setRedPackageVisible(redPackageVisible2);
                        }
                    }
                    if (goldService.isShowLookGoldAmountGuide()) {
                        showLookGoldAmountGuide();
                    } else {
                        showGetThreeGoldGuide();
                    }
                    goldService.showTaskView();
                    goldService.isShowing(true);
                    if (toolBarServiceInterface != null)
                        toolBarServiceInterface.setCollectEmotionVisible(View.VISIBLE);
                }
                InputMethodPopHelper.getInstance().updateMenuItem(false);
            }
        });
    }
    public void dismissPopOrHidenSelf() {
        boolean pop1 = InputMethodPopHelper.getInstance().dismissSettingPop();
        boolean pop2 = InputMethodPopHelper.getInstance().dismissKBModePw();
        boolean pop3 = InputMethodPopHelper.getInstance().dismissEmotionCollectWindow();
        // The IME hides only if none of the three popups was open. The emotion view is shown in
        // both cases.
        if (!pop1 && !pop2 && !pop3) {
            requestHideSelf(0);
        }
        showEmotionView(true);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // These keys bypass processKey and go straight to the framework.
        if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_CAMERA
                || keyCode == 300) {
            return super.onKeyDown(keyCode, event);
        }
        if (processKey(event, event.getRepeatCount() != 0)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_CAMERA
                || keyCode == 300) {
            return super.onKeyDown(keyCode, event);
        }
        if (processKey(event, true)) {
            handleEnglishWordUpperLower(event.getKeyCode());
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void handleEnglishWordUpperLower(int keyCode) {
        if(mSkbContainer == null)return;
        if(mInputModeSwitcher != null && mInputModeSwitcher.isEnglishWord() && mInputModeSwitcher.isEnterNoramlState()) {
            boolean needChange = false;
            if(keyCode == KeyEvent.KEYCODE_ENTER ) {
                needChange = true;
            } else if(keyCode == KeyEvent.KEYCODE_DEL) {
                String word = InputServiceHelper.getTextBeforeCursor(this, 1);
                // Delete at the start of the text or just after a newline switches English to
                // uppercase, and so does Enter. Any other key switches it to lowercase. The views
                // rebuild only when the case actually changed.
                if("\n".equals(word) || "".equals(word)) {
                    needChange = true;
                }
            }
            if(needChange) {
                if(mInputModeSwitcher.changeEnglishUpper()) {
                    mSkbContainer.resetSoftkeybordView();
                    mSkbContainer.updateInputMode(true);
                }
            } else {
                if(mInputModeSwitcher.changeEnglishLower()) {
                    mSkbContainer.resetSoftkeybordView();
                    mSkbContainer.updateInputMode(true);
                }
            }
        }
    }

    public void clearContext() {
        IMCoreInputSdk.getInstance().CoreClearContext();
    }

    public void clearContextNoInput() {
        // The core context is kept while a candidate is selected and the bar is shown. With no
        // container, nothing is cleared.
        if (candidateContainerV2 != null && (candidateContainerV2.getWrodPosition() == -1 || !candidateContainerV2.isShown())) {
            IMCoreInputSdk.getInstance().CoreClearContext();
        }
    }

    public boolean isCanMoveCursor() {
        // This expects mInputModeSwitcher to be set. Moving the cursor is blocked while English
        // candidates are shown or the floating window is showing.
        if(mInputModeSwitcher.isEnglishWord() && candidateContainerV2 != null && candidateContainerV2.isShown()) {
            return false;
        } else {
            if (mFloatingWindow != null) {
                return !mFloatingWindow.isShowing();
            } else {
                return true;
            }
        }
    }

    /**
     * 按键事件
     */
    private boolean processKey(KeyEvent event, boolean realAction) {
        int keyCode = event.getKeyCode();
        int asciiCode = 0;
        if (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z) {
            // Letter and digit key codes are contiguous, so an offset gives ASCII: KEYCODE_C (31)
            // - KEYCODE_A (29) + 'a' (97) = 99 'c', and KEYCODE_5 (12) - KEYCODE_0 (7) + '0' (48)
            // = 53 '5'. Any other key leaves asciiCode at 0.
            asciiCode = keyCode - KeyEvent.KEYCODE_A + 'a';
        } else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            asciiCode = keyCode - KeyEvent.KEYCODE_0 + '0';
        } else if (keyCode == KeyEvent.KEYCODE_COMMA) {
            asciiCode = ',';
        } else if (keyCode == KeyEvent.KEYCODE_PERIOD) {
            asciiCode = '.';
        } else if (keyCode == KeyEvent.KEYCODE_SPACE) {
            // Space and apostrophe clear the core context while their code is mapped, before the
            // realAction check, so the clear also runs on a first key down.
            clearContextNoInput();
            asciiCode = ' ';
        } else if (keyCode == KeyEvent.KEYCODE_APOSTROPHE) {
            clearContext();
            asciiCode = '\'';
        }
        // Back resets the UI, hides the IME and clears context, then returns false so the
        // framework also handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetKBUI();
            requestHideSelf(keyCode);
            clearContext();
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
            // 音量键和耳机键不拦截
            return false;
        }
        // onKeyDown passes realAction true only for repeated events, so a first key down stops
        // here and is consumed, while onKeyUp always passes true. Typing therefore takes effect on
        // key up, and Back, volume and headset keys are decided above this check on both down and
        // up.
        if (!realAction)
            return true;
        InputEveryStatusMananger.getInstance().isBackDeleteForMoveCursor = false;
        System.currentTimeMillis();
        KeyRecordTracker.getInstance().onProcessKey(keyCode);
        int keyBoardMode = KeyboardManager.getInstance().getKeyBoardMode(this);
        if (candidateContainerV2 == null) {
            // With no candidate container, the event is not consumed.
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_SPACE) {
            int wrodPosition = candidateContainerV2.getWrodPosition();
            if (wrodPosition == -1 || !candidateContainerV2.isShown()) {
                sendChar((char) ' ');
                resetKBUI();
                clearContextNoInput();
                return true;
            } else {
                boolean isOpenSwitchSpaceThinks = (boolean) SPUtils.get(BaseApp.getContext(),
                        "KEY_SETTING_SWITCH_SPACE_THINKS", false);
                // When the bar shows association data and the space-select setting is off, space
                // types a space instead of choosing a candidate.
                if (candidateContainerV2.isThinksData() && !isOpenSwitchSpaceThinks) {
                    sendChar((char) ' ');
                    resetKBUI();
                    clearContextNoInput();
                    return true;
                } else {
                    // 空格选择当前候选词
                    keyCode = 133;
                }
            }
        }
        // 当前是英文输入
        if (mInputModeSwitcher.isEnglishWithSkb()) {
            return processEnglishKeyBoard(event, realAction, keyCode, keyBoardMode);
        }
        //  当前是中文输入
        if (mInputModeSwitcher.isChineseText()) {
            // 133 is the code the space branch above assigns to mean "choose the selected
            // candidate".
            if (keyCode == 133) {
                String constText = "";
                int id = 0;
                int srcDictId = -1;
                int type = 0;
                if (candidateContainerV2 != null && candidateContainerV2.wordAdapter != null) {
                    List<JavaCandidateData> data = candidateContainerV2.wordAdapter.getData();
                    // selectPos is checked against the list size. When it is past the end,
                    // onItemClick still runs, with id 0 and an empty text.
                    if (data.size() > candidateContainerV2.selectPos) {
                        id = data.get(candidateContainerV2.selectPos).m_index;
                        srcDictId = data.get(candidateContainerV2.selectPos).m_srcDictId;
                        type = data.get(candidateContainerV2.selectPos).m_type;
                        constText = data.get(candidateContainerV2.selectPos).m_text;
                    }
                }
                // An index of -1 is passed on as 0.
                onItemClick(id == -1 ? 0 : id, constText, type, srcDictId);
                clearContextNoInput();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                clearContext();
                if (mInputModeSwitcher.getInputMode() == 1895825408) {
                    commitPreCandidate();
                }
                if (expressionService.shouldSearchCorpus()) {
                    expressionService.actionExpressSearch();
                } else {
                    // The Enter key inserts a newline only when the floating window exists and is
                    // hidden. While it shows, the composing text is committed with apostrophes
                    // removed.
                    if (mFloatingWindow != null && !mFloatingWindow.isShowing()) {
                        sendChar('\n');
                        LogInputUtil.INSTANCE.logCtrl(CtrlLogAction.ENTER_LINE);
                    } else {
                        if (inputCandidate != null) {
                            if (!TextUtils.isEmpty(inputCandidate.composingString)) {
                                String content = inputCandidate.composingString.replace("'", "");
                                commitResultText(content);
                                LogInputUtil.INSTANCE.logCtrl(CtrlLogAction.ENTER_INPUT);
                                LogInputUtil.INSTANCE.logChoose(content, -1, -1, null, null);
                            }
                            resetKBUI();
                        }
                    }
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_0) {
                sendChar((char) asciiCode);
                if (1627389952 == mInputModeSwitcher.getInputMode()) {
                    clearContextNoInput();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DEL) {
                // 退格转换为字符码 8
                keyCode = 8;
                // This flag marks the key as a delete. It is set false again at the start of every
                // real key.
                InputEveryStatusMananger.getInstance().isBackDeleteForMoveCursor = true;
                clearContextNoInput();
            }
            if (keyCode == 400) {
                keyCode = 63;
            }
            if (keyCode == 401) {
                // Key 401 with no composing text is consumed and does nothing. Otherwise it is
                // sent to the core as 39.
                if (TextUtils.isEmpty(mDecInfo.getComposingStr())) {
                    return true;
                }
                keyCode = 39;
            }
            int inputMode = mInputModeSwitcher.getInputMode();
            if (inputMode == 1627389952) {
                // In this mode, key 49 is sent as 39 only while composing text exists.
                if (keyCode == 49 && !TextUtils.isEmpty(mDecInfo.getComposingStr())) {
                    keyCode = 39;
                }
            }
            // 符号模式下直接使用字符编码
            if (inputMode == 285212672
                    || inputMode == -1862266880) {
                // In these modes any key with an ASCII value replaces its key code with that
                // value, except delete, which stays 8.
                if ((keyCode != 8 && asciiCode != 0)) {
                    keyCode = asciiCode;
                }
            }
            clearThinkBtn();
            // Delete in this mode is handled here and never reaches the core. The keyboard UI is
            // reset first, and the text is deleted only when association data or candidates are
            // showing, or always when the candidate bar is hidden.
            if (inputMode == 1895825408 && keyCode == 8) {
                if (candidateContainerV2.isShown()) {
                    if (!candidateContainerV2.isThinksData()) {
                        LogInputUtil.INSTANCE.logDeleteCtrl(CtrlLogAction.DELETE_ALL, "");
                    }
                    ParameterConfig config = ConfigUtils.getConfig();
                    // The UI is reset when the config is missing, cursor association is not 1, or
                    // the editor is outside an IM app. Otherwise it is reset only when nothing is
                    // left before the cursor.
                    if (config == null || config.cursorAssociationStatus != 1 || InputServiceHelper.isNotInIMApp(getCurrentInputEditorInfo())) {
                        resetKBUI();
                    } else {
                        if (TextUtils.isEmpty(InputServiceHelper.getTextBeforeCursor(this, 1))) {
                            resetKBUI();
                        }
                    }
                    if (candidateContainerV2.isThinksData() || hasCandidates) {
                        deleteInputContent(KeyEvent.KEYCODE_DEL);
                    }
                } else {
                    deleteInputContent(KeyEvent.KEYCODE_DEL);
                }
                return true;
            }
            firstInputKeycode(keyCode, keyBoardMode);
            ProcessKeyRecordTimeHelper.getInstance().setPressDownKey(
                    mSkbContainer.getSoftKeyDown(), keyCode, asciiCode);
            ProcessKeyRecordTimeHelper.getInstance().setBeforeCallCoreTime();
            // The core call sits between the timing markers, so the recorded time covers only the
            // core. The UI refreshes only when candidates were produced.
            boolean hasCandidate = getInputCandidate(keyCode, keyBoardMode, inputMode);
            ProcessKeyRecordTimeHelper.getInstance().setAfterCallCoreTime();
            if (hasCandidate) {
                refreshUi(keyCode, keyBoardMode, inputMode);
            }
            if (mInputModeSwitcher.isChineseT9AndQWERTYMode(keyBoardMode)) {
                InputServiceHelper.startFirstCloudFetch();
            }
            return true;
        }
        // 其他各种键
        if (asciiCode != 0 && realAction) {
            sendChar((char) asciiCode);
            LogInputUtil.INSTANCE.logInput(mSkbContainer.getSoftKeyDown(), asciiCode, "0", "0");
        } else if (keyCode == KeyEvent.KEYCODE_DEL) {
            deleteInputContent(keyCode);
        }
        return false;
    }
    private boolean processEnglishKeyBoard(KeyEvent event, boolean realAction, int keyCode
            , int keyBoardMode) {
        //  英文输入
        if (mInputModeSwitcher.isEnglishWord()) {
            System.currentTimeMillis();
            if (keyCode == 133 || (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9)) {
                int id = 0;
                int type = -1;
                if (candidateContainerV2 != null && candidateContainerV2.wordAdapter != null) {
                    List<JavaCandidateData> data = candidateContainerV2.wordAdapter.getData();
                    if (data.size() > candidateContainerV2.selectPos) {
                        id = data.get(candidateContainerV2.selectPos).m_index;
                        type = data.get(candidateContainerV2.selectPos).m_srcDictId;
                    }
                }
                // Code 133 is far above KEYCODE_9, so this tells a digit from the space selection.
                // KEYCODE_9 (16) - 7 + '0' (48) = 57 gives "9", which is sent through the
                // candidate when composing text exists and committed directly otherwise.
                if (keyCode <= KeyEvent.KEYCODE_9) {
                    String passStr = String.valueOf((char) (keyCode - KeyEvent.KEYCODE_0 + '0'));
                    if (!TextUtils.isEmpty(mDecInfo.getComposingStr())) {
                        onItemClick(id >= 0 ? id : 0, passStr, -1, type);
                    } else {
                        commitResultText(passStr);
                    }
                } else {
                    onItemClick((id >= 0 ? id : 0), " ", -1, type);
                }
                clearContext();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                clearContext();
                if (expressionService.shouldSearchCorpus()) {
                    expressionService.actionExpressSearch();
                } else {
                    String constText = mDecInfo.getComposingStr();
                    if (!TextUtils.isEmpty(constText)) {
                        // In English, Enter commits any composing text and then always adds a
                        // newline.
                        commitResultText(constText, true);
                        LogInputUtil.INSTANCE.logChoose(constText, -1, -1, null, null);
                    }
                    sendChar('\n');
                    LogInputUtil.INSTANCE.logCtrl(CtrlLogAction.ENTER_LINE);
                    resetKBUI();
                }
                return true;
            }
            int inputMode = mInputModeSwitcher.getInputMode();
            // 删除操作
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                keyCode = 8;
                InputEveryStatusMananger.getInstance().isBackDeleteForMoveCursor = true;
                clearContextNoInput();
            }
            //敲键盘的情况下,仅在英文单词况下处理大小写转换.
            if (mInputModeSwitcher.isEnglishWithSkb() && keyCode != 134) {
                if (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z) {
                    // This makes the key code an ASCII letter, and uppercase mode adds 'A' - 'a'
                    // (-32), so 'c' (99) becomes 'C' (67). Codes outside A to Z, and 134, are
                    // passed on unchanged.
                    keyCode = keyCode - KeyEvent.KEYCODE_A + 'a';
                    if (this.mInputModeSwitcher.isEnglishUpperCaseWithSkb()) { // 转换大写形式
                        keyCode = keyCode + 'A' - 'a';
                    }
                }
            }
            clearThinkBtn();
            ProcessKeyRecordTimeHelper.getInstance().setPressDownKey(
                    mSkbContainer.getSoftKeyDown(), keyCode, keyCode);
            ProcessKeyRecordTimeHelper.getInstance().setBeforeCallCoreTime();
            boolean hasCandidate = getInputCandidate(keyCode, keyBoardMode, inputMode);
            ProcessKeyRecordTimeHelper.getInstance().setAfterCallCoreTime();
            if (hasCandidate) {
                InputConnection inputConnection = getWrapperInputConnection();
                if (inputConnection != null) {
                    // The new English composing text is written to the editor before the candidate
                    // UI refreshes.
                    inputConnection.setComposingText(inputCandidate.composingString, 1);
                }
                refreshUi(keyCode, keyBoardMode, inputMode);
            }
            return true;
        }
        // 其他英文键盘输入
        return mImEn.processKey(getWrapperInputConnection(), event,
                this.mInputModeSwitcher.isEnglishUpperCaseWithSkb(), realAction,this);
    }
}
