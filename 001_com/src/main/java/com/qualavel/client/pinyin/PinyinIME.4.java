package com.qualavel.client.pinyin;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.InputMethodService;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import com.fennetec.KeyBoardContext;
import com.fennetec.modle.bean.EmotionBean;
import com.fennetec.ui.keyboard.EmotionWidget;
import com.fennetec.utily.WatermarkManager;
import com.brinotia.inputmethod.R;
import com.lib.pinyincore.JavaCandidateData;
import com.lib.pinyincore.PinyinCore;
import com.qualavel.client.pinyin.cloud.CloudFetchHelper;
import com.qualavel.client.pinyin.dwsdk.DuoWenInputSdk;
import com.qualavel.client.pinyin.dwsdk.InputCandidate;
import com.qualavel.client.pinyin.express.ExpressionServiceInterface;
import com.qualavel.client.pinyin.game.GameKeyboardHelper;
import com.qualavel.client.pinyin.helper.InputEveryStatusMananger;
import com.qualavel.client.pinyin.helper.InputMethodPopHelper;
import com.qualavel.client.pinyin.helper.InputServiceHelper;
import com.qualavel.client.pinyin.imcore.IMCoreInputSdk;
import com.qualavel.client.pinyin.kbatv.KbActiveFloatWindowManager;
import com.qualavel.client.pinyin.utils.InputPermissionUtils;
import com.qualavel.client.pinyin.widiget.CandidateContainerV2;
import com.qualavel.client.pinyin.widiget.emoji.TextTransformEmojiWidget;
import com.qualavel.client.pinyin.widiget.popwindows.chipboard.ClipboardCacheManager;
import com.qualavel.client.popwindow.candidate.ICandidateWindow;
import com.qualavel.client.popwindow.candidate.LMoreCandidateAction;
import common.support.base.BaseApp;
import common.support.share.bean.ExpressionXY;
import common.support.share.bean.IMEExpressionData;
import common.support.tools.ReportHelper;
import common.support.utils.CountUtil;
import common.support.utils.SPUtils;
import common.support.utils.ToastUtils;
import common.support.widget.RelativePopupWindow;
import java.util.HashMap;
import java.util.List;
import skin.support.observe.SkinObserver;

/**
 * Input method service: key handling, candidate and composing display,
 * emotion handling and IME state transitions.
 */
public class PinyinIME extends InputMethodService implements
        CloudFetchHelper.OnCloudFetchDataListener,
        CandidateContainerV2.OnCadidateItemClick,
        CandidateContainerV2.OnCandiateExpand,
        CandidateContainerV2.OnExpressShow,
        ClipboardCacheManager.OnClipboardChangeListener,
        LMoreCandidateAction, SkinObserver {

    private String appStartName;
    private GameKeyboardHelper gameKeyboardHelper;
    private TextTransformEmojiWidget textTransformEmojiWidget;

    private LinearLayout mFloatingContainer;
    private ConstraintLayout mFloatKbActive;

    private WrapperInputConnection wrapperInputConnection;
    /**
     * 候选窗口
     */
    public ICandidateWindow candidateWindow;
    /**
     * 候选栏：联想词
     */
    public CandidateContainerV2 candidateContainerV2;

    public ExpressionServiceInterface expressionService;

    /**
     * extract area frame container
     */
    public LinearLayout extractAreaContainer;

    /**
     * 键盘管理对象
     */
    public SkbContainer mSkbContainer;
    public InputModeSwitcher mInputModeSwitcher;

    /**
     * 解码信息对象
     */
    public DecodingInfo mDecInfo;

    /**
     * 面板解析结果
     */
    private InputCandidate inputCandidate;

    /**
     * 键盘页面个通知对象
     */
    public ChoiceNotifier mChoiceNotifier;

    public ComposingView mComposingView;

    public RelativePopupWindow mFloatingWindow;

    public PopupTimer mFloatingWindowTimer = new PopupTimer();

    public ImeState mImeState = ImeState.STATE_IDLE;

    private Environment mEnvironment;

    public static enum ImeState {
        STATE_BYPASS, STATE_IDLE, STATE_INPUT, STATE_COMPOSING, STATE_PREDICT, STATE_APP_COMPLETION
    }

    private void report150(){
        if(mChoiceNotifier!=null){
            mChoiceNotifier.onClickChoice(-1);
        }

        logHWChoose();
        HashMap map = new HashMap<>();
        map.put("mode", KeyboardManager.getInstance().getKeyboardModeTrackerValueFor150() +"");
        map.put("candidateNo", "1");
        // Candidate state is taken from the first candidate and is "0" when there is none.
        if (inputCandidate != null && inputCandidate.dataList != null && inputCandidate.dataList
                .size() > 0) {//候选词的状态（数值）
            map.put("candidatestate", inputCandidate.dataList.get(0).m_type + "");
        } else {
            map.put("candidatestate", "0");
        }
        map.put("sourceID", "-1");//上屏词的来源（数值）

        map.put("typingCount", "1");
        // ClientId is 1 in WeChat, 2 in QQ and 3 elsewhere.
        if (InputServiceHelper.isInWeiXin(getCurrentInputEditorInfo())) {
            map.put("ClientId", "1");
        } else if (InputServiceHelper.isInQQ(getCurrentInputEditorInfo())) {
            map.put("ClientId", "2");
        } else {
            map.put("ClientId", "3");
        }
        map.put("from", "0");
        map.put("appname", appStartName);
        CountUtil.doClick(this, 9, 150, map);
    }

    /**
     * 根据输入词Token刷新候选栏
     *
     * @param result
     */
    public boolean refreshInputData(InputCandidate result, boolean isClear, boolean isSkb) {
        if (mDecInfo == null) {
            return false;
        }
        this.inputCandidate = result;
        // The setting defaults to true when unset. In handwriting-with-keyboard mode the composing
        // string is replaced by the core's own compose string before it is shown, so result must
        // not be null.
        if (SPUtils.getBoolean(BaseApp.getContext(),
                "KEY_SETTING_SWITCH_HW_SHOW_PINYIN_TOAST", true)) {
            if (mInputModeSwitcher != null && mInputModeSwitcher
                    .isHWWithSkb()) {
                result.composingString =
                        PinyinCore.CoreGetComposeString();
            }
        }
        if (!TextUtils.isEmpty(result.composingString)) {
            char[] chars = result.composingString.toCharArray();
            mDecInfo.clearSurfaceStr();
            for (int i = 0; i < chars.length; i++) {
                mDecInfo.addSplChar(chars[i], false);
            }
            mDecInfo.setmComposingStr(result.composingString);
            showCandidateComposingView(true);
        } else {
            showCandidateComposingView(false);
            mDecInfo.clearSurfaceStr();
            mDecInfo.reset();
            // The only path that returns true: an empty composing string outside a clearing
            // refresh and outside handwriting mode resets the whole keyboard UI and skips the
            // candidate update and statistics below.
            if (!isClear && !KeyboardManager.getInstance().isHWKeyBoardMode()) {
                resetKBUI();
                return true;
            }
        }

        // An empty candidate list still refreshes the bar in SK keyboard mode unless this is a
        // clearing refresh.
        if ((result.dataList != null && result.dataList.size() > 0)
                || (KeyboardManager.getInstance().isSKKeyBoardMode() && !isClear)) {
            candidateContainerV2.updateWord(result, isClear, gameKeyboardHelper.isGameKeyboard());
            showCandidateWindow(true);
            if (candidateWindow != null && candidateWindow.isShowing()) {
                triggerDeleteCandidate(result.composingString);
            }

            // On T9 the syllable list fills the left column; it is cleared when empty so syllables
            // from the previous input do not linger.
            if (KeyboardManager.getInstance().isT9KeyBoardMode()) {
                if (result.syllableList != null && result.syllableList
                        .size() > 0) {
                    mSkbContainer.setLeftSkbDatas(result.syllableList);
                } else {
                    mSkbContainer.clearLeftDatas();
                }
            }

        } else {
            if (TextUtils.isEmpty(result.composingString)) {
                mDecInfo.clearSurfaceStr();
                resetKBUI();
            }
        }
        //输入落点统计
        if (InputServiceHelper.isInIMApp(getCurrentInputEditorInfo())) {
            List<JavaCandidateData> list = result.dataList;

            if (list != null && list.size() > 0) {
                int i = 0;
                boolean isHasPlace = false;
                boolean isHasGlobal = false;
                // Only the first five candidates are scanned, fewer when the list is shorter, e.g.
                // a list of 3 checks indices 0 to 2.
                if (list.size() < 5) {
                    i = list.size();
                } else {
                    i = 5;
                }
                for (int j = 0; j < i; j++) {
                    if (list.get(j).m_type == 13) {
                        isHasPlace = true;
                    }
                    if (list.get(j).m_type == 17) {
                        isHasGlobal = true;
                    }
                }
                if (isClear) {
                    if (isHasPlace || isHasGlobal) {
                        HashMap map = new HashMap<>();
                        // Type is 3 when both m_type 13 and 17 appear, 1 for 13 alone and 2 for 17
                        // alone; nothing is sent when neither appears or when isClear is false.
                        if (isHasPlace) {
                            map.put("type", isHasGlobal ? 3 : 1);
                        } else {
                            map.put("type", 2);
                        }
                        map.put("mode",
                                String.valueOf(KeyboardManager.getInstance()
                                        .getKeyboardModeTrackerValueFor150()));
                        CountUtil.doShow(this, 9, 456, map);
                    }
                }
            }
        }
        return false;
    }

    public void responseSoftKeyEventWb(final SoftKey softKey) {
        updateIcon(mInputModeSwitcher.switchModeForUserKey(softKey.getKeyCode()));
    }

    /**
     * 重置键盘UI
     */
    public void resetKBUI() {
        // The native core is reset only when its library loaded.
        DuoWenInputSdk.getInstance().reset();
        if (BaseApp.isInitSoSuccess){
            IMCoreInputSdk.getInstance().reset();
        }

        if (mDecInfo != null) {
            mDecInfo.reset();
        }
        if (mComposingView != null) {
            mComposingView.reset();
        }
        resetCandidateWindow();
        dismissMoreWordPw();
    }
    private boolean processFunctionKeys(int keyCode, boolean realAction) {
        boolean processed = false;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back first closes the expanded candidate window and restores the composing view;
            // only when none is open does the keyboard container get a chance to handle it.
            if (dismissMoreWordPw()) {
                showCandidateComposingView(true);
                return true;
            }
            if (isInputViewShown()) {
                if (mSkbContainer.handleBack(realAction)) {
                    return true;
                }
            }
        }

        // Delete, enter and space are handled here only outside Chinese text and English word
        // modes. When realAction is false the key is reported as handled without acting, so the
        // caller can claim the event and act on the real pass.
        if (!mInputModeSwitcher.isChineseText()
                && !mInputModeSwitcher.isEnglishWord()) {
            if (KeyEvent.KEYCODE_DEL == keyCode) {
                if (!realAction) return true;
                this.deleteInputContent(keyCode);
                processed = true;
            } else if (KeyEvent.KEYCODE_ENTER == keyCode) {
                if (!realAction) return true;
                // In corpus search, enter starts the expression search instead of inserting a
                // newline.
                if (expressionService.shouldSearchCorpus()) {
                    expressionService.actionExpressSearch();
                } else {
                    this.sendChar('\n');
                    LogInputUtil.INSTANCE.logCtrl(CtrlLogAction.ENTER_LINE);
                    mChoiceNotifier.onClickChoice(-1);
                }

                processed = true;
            } else if (KeyEvent.KEYCODE_SPACE == keyCode) {
                if (!realAction) return true;
                this.sendChar(' ');
                mChoiceNotifier.onClickChoice(-1);
                processed = true;
            }
        }
        return processed;
    }

    /**
     * 输入文字变更按键处理
     *
     * @param keyChar
     * @param keyCode
     * @return
     */
    private boolean processSurfaceChange(int keyChar, int keyCode) {
        boolean processed = false;

        // Once the spelling buffer is full every key except delete is swallowed, reported as
        // handled, and nothing is added.
        if (mDecInfo.isSplStrFull() && KeyEvent.KEYCODE_DEL != keyCode) {
            return true;
        }

        // && binds tighter than ||, so the composing-state test applies only to digits and space;
        // letters are always accepted and an apostrophe only when the character before the cursor
        // is not already a separator, which keeps separators from doubling.
        if ((keyChar >= 'a' && keyChar <= 'z')
                || ((keyChar == '\'') && (!mDecInfo
                .charBeforeCursorIsSeparator()))
                || ((keyChar >= '0' && keyChar <= '9') || (keyChar == ' '))
                && (ImeState.STATE_COMPOSING == mImeState)) {
            mDecInfo.addSplChar((char) keyChar, false);
            chooseAndUpdate(-1);
        } else if (KeyEvent.KEYCODE_DEL == keyCode) {
            mDecInfo.prepareDeleteBeforeCursor();
            chooseAndUpdate(-1);
        }

        // This method always reports the key as handled, even when the character matched neither
        // branch.
        processed = true;
        return processed;
    }

    private void changeToStateComposing(boolean updateUi) {
        // The state is set even when the UI update is skipped.
        mImeState = ImeState.STATE_COMPOSING;
        if (!updateUi) return;
        if (mSkbContainer != null && mSkbContainer.isShown()) {
            mSkbContainer.toggleCandidateMode(true);
        }
    }

    /**
     * 切换到输入状态
     *
     * @param updateUi
     */
    public void changeToStateInput(boolean updateUi) {
        mImeState = ImeState.STATE_INPUT;

        if (!updateUi) return;

        if (mSkbContainer != null && mSkbContainer.isShown()) {
            mSkbContainer.toggleCandidateMode(true);
        }
        showCandidateWindow(true);
        showCandidateComposingView(true);
    }

    /**
     * 发送按下和抬起的按键事件
     *
     * @param keycode
     */
    public void simulateKeyEventDownUp(int keycode) {
        InputConnection ic = getWrapperInputConnection();
        // With no input connection nothing is sent.
        if (null == ic) return;
        ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keycode));
        ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keycode));
    }

    /**
     * 上屏文字
     *
     * @param result
     */
    public void commitResultText(String result) {
        if (!TextUtils.isEmpty(result)) {
            InputServiceHelper.commitText(getWrapperInputConnection(), result);
        }
        mFloatingWindowTimer.cancelShowing();
    }


    public void setComposingText(String text, boolean isKeepDelayShowView) {
        // The pre-commit flag is set before the composing text reaches the editor.
        InputEveryStatusMananger.getInstance().isHWPreCommitScreen = true;//标识为预上屏
        InputServiceHelper.setComposingText(getWrapperInputConnection(), text);
        if (mComposingView != null && isKeepDelayShowView) {
            mFloatingWindowTimer.cancelShowing();
        }
    }

    /**
     * 上屏文字
     *
     * @param result
     */
    public void commitResultText(String result, boolean isKeepDelayShowView) {
        InputServiceHelper.commitText(getWrapperInputConnection(), result);
        if (mComposingView != null && isKeepDelayShowView) {
            mFloatingWindowTimer.cancelShowing();
        }
    }

    /**
     * 更新拼写组字区字串{用户的最初输入}
     */
    private void updateComposingText(boolean resetCursorToStart) {
        if (mDecInfo != null && mDecInfo.getOrigianlSplStr() != null) {
            mComposingView.setComposStrTxt(mDecInfo.getOrigianlSplStr()
                    .toString());
        }
    }

    /**
     * 返回到初始状态
     */
    public void resetToIdleState(boolean commit_enter) {
        // Repeated calls while idle do nothing, so the decoder and composing view are reset once
        // per transition.
        if (ImeState.STATE_IDLE == mImeState) {
            return;
        }
        mImeState = ImeState.STATE_IDLE;

        // Inform core dictionary to reset.
        if (null != mDecInfo) mDecInfo.reset();

        if (null != mComposingView) mComposingView.reset();
        if (commit_enter) {
            // The empty string commits no text but still cancels the pending floating-window
            // display.
            commitResultText("");
        }
        resetCandidateWindow();
    }

    /**
     * 选词；并且根据状态更新composing字串和候选词
     *
     * @param whichToChoose 需要选测的候选词ID
     */
    private void chooseAndUpdate(int whichToChoose) {
        if (ImeState.STATE_PREDICT != mImeState) {
            mDecInfo.chooseDecodingCandidate(whichToChoose);
        } else {
            mDecInfo.choosePredictChoice(whichToChoose);
        }

        String resultStr;
        if (mDecInfo.getComposingStr().length() > 0) {
            resultStr = mDecInfo.getComposingStrActivePart();

            // 选中候选词且可以预测时，直接上屏结果到输入框
            if (whichToChoose >= 0 && (mDecInfo.canDoPrediction())) {
                commitResultText(resultStr);
                mImeState = ImeState.STATE_PREDICT;
                if (mSkbContainer != null && mSkbContainer.isShown()) {
                    mSkbContainer.toggleCandidateMode(false);
                }

                if (Settings.getPrediction()) {
                    CharSequence lastTwoHanzis = null;
                    InputConnection ic = getWrapperInputConnection();
                    if (null != ic) {
                        // Up to three characters before the cursor are passed to the prediction;
                        // with no input connection prediction is skipped and the candidate list is
                        // left as it stands.
                        lastTwoHanzis = ic.getTextBeforeCursor(3, 0);
                    }
                    if (null != lastTwoHanzis) {
                        mDecInfo.preparePredicts(lastTwoHanzis);
                    }
                } else {
                    mDecInfo.resetCandidates();
                }

                // With no prediction candidates the IME falls back to idle instead of showing an
                // empty bar.
                if (mDecInfo.mCandidatesList.size() > 0) {
                    showCandidateWindow(true);
                    showCandidateComposingView(false);
                } else {
                    resetToIdleState(false);
                }
                return;
            }

            // 更改状态
            if (ImeState.STATE_IDLE == mImeState) {
                if (mDecInfo.getSplStrDecodedLen() == 0) {
                    changeToStateComposing(true);
                } else {
                    changeToStateInput(true);
                }
            } else {
                if (mDecInfo.selectionFinished()) {
                    changeToStateComposing(true);
                }
            }

            showCandidateComposingView(true);
            showCandidateWindow(true);

        } else {
            resetToIdleState(false);
        }

    }

    @Override
    public void onConfigureWindow(Window win, boolean isFullscreen,
                                  boolean isCandidatesOnly) {
        // A failure in the framework configuration is only logged so the extract-area background
        // below is still applied.
        try {
            super.onConfigureWindow(win, isFullscreen, isCandidatesOnly);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setExtractFrameBg();
    }

    /**
     * 全屏横屏时提取区背景为白色，否则为透明
     */
    private void setExtractFrameBg() {
        View view = getWindow().findViewById(android.R.id.extractArea);
        if (null == view) return;
        if (isFullscreenMode() && getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            view.setBackground(new ColorDrawable(Color.WHITE));
            return;
        }
        view.setBackground(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public View onCreateCandidatesView() {
        mEnvironment.needDebug();
        View expressionView = expressionService.initExpressionContainer(this);
        mFloatingContainer = (LinearLayout) getLayoutInflater().inflate(R.layout.floating_container, null);
        mFloatKbActive = (ConstraintLayout) KbActiveFloatWindowManager.inflateView(this);
        mComposingView = (ComposingView) mFloatingContainer.findViewById(R.id.composingView);
        mComposingView.setImei(this);
        if (isPyAreaShow()) {
            mFloatingWindowTimer.cancelShowing();
        }
        initFloatingWindow();
        KbActiveFloatWindowManager.createWindow(this, mFloatKbActive, mEnvironment.getSkbWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        InputMethodPopHelper.getInstance().initAllPopWindow();
        // The returned view must not already have a parent when the framework places it in the
        // candidates frame.
        detachFromParent(expressionView);
        // The candidates area starts hidden and is shown only when there is something to show.
        setCandidatesViewShown(false);
        return expressionView;
    }

    /**
     * 初始化显示组字区的浮动窗口
     */
    private void initFloatingWindow() {
        // An existing window is reused and all its settings are applied again on every call.
        if (mFloatingWindow == null) {
            mFloatingWindow = new RelativePopupWindow(this);
        }
        mFloatingWindow.setClippingEnabled(false);
        mFloatingWindow.setBackgroundDrawable(null);
        mFloatingWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        mFloatingWindow.setAnimationStyle(0);
        mFloatingWindow.setContentView(mFloatingContainer);
        // The floating window takes no touches and needs no input method, so taps pass through to
        // the keyboard beneath it; clipping is off so it can sit outside the screen bounds.
        mFloatingWindow.setTouchable(false);
        mFloatingWindow.setOnDismissListener(() -> {
            // Dismissing the floating window notifies a text change unless other modes are
            // disabled.
            if (!KeyBoardContext.getInstance().isOtherModeDisabled()) {
                if (mChoiceNotifier != null) {
                    mChoiceNotifier.onTextChange();
                }
            }
        });
    }

    private boolean dismissMoreWordPw() {
        if (candidateWindow != null && candidateWindow.isShowing()) {
            candidateWindow.dismissWindow();
            LogInputUtil.INSTANCE.logCtrl(CtrlLogAction.TURN_CLOSE_PAGE);
            return true;
        }
        return false;
    }

    /**
     * 模拟一次删除键的按下和抬起
     */
    public void postDeleteKey() {
        KeyEvent deleteDown = new KeyEvent(0L, 0L, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, 2);
        KeyEvent deleteUp = new KeyEvent(0L, 0L, 1, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, 2);
        // The delete is sent through this service's own onKeyDown and onKeyUp so it follows the
        // same path as a pressed key, unlike simulateKeyEventDownUp, which sends straight to the
        // editor.
        onKeyDown(KeyEvent.KEYCODE_DEL, deleteDown);
        onKeyUp(KeyEvent.KEYCODE_DEL, deleteUp);
    }

    public void notificationEmojiTools(boolean closeEmoji, int type) {
        mChoiceNotifier.setWordEmotionOpenStatus(closeEmoji);
        if (textTransformEmojiWidget != null) {
            if (closeEmoji) {
                textTransformEmojiWidget.showEmojiWidget(type);
            } else {
                textTransformEmojiWidget.closeEmojiWidget();
            }
        }
    }

    private EmotionWidget emotionWidget;
    int extractAreaHeight;

    public void handleEmotionCollectClick(EmotionBean bean, int sourceId, String sourceName, int sourceType){
        handleEmotionClick(bean, sourceId, sourceName, sourceType);

        //对应数据上报
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", 2);//点击收藏
        ReportHelper.onUpload(map);
    }

    private void handleEmotionClick(EmotionBean bean, int sourceId, String sourceName, int sourceType) {
        // Outside QQ and WeChat, and when checkOpenPermission reports true, the click stops early
        // and nothing is sent to mChoiceNotifier.
        if (InputServiceHelper.isNotInIMApp(getCurrentInputEditorInfo())) {
            ToastUtils.showToast(this, "表情收藏仅在QQ和微信聊天中使用");
            return;
        }
        if (InputPermissionUtils.checkOpenPermission(this)) {
            showOpenActivityPermission();
            return;
        }
        IMEExpressionData data = new IMEExpressionData();
        data.imgName = bean.getImgName();
        data.urlPrefix = bean.getUrlPrefix();
        data.imgId = bean.getImgId();
        data.isGif = bean.getIsGif();
        data.url = bean.getUrl();
        data.weakUrl = bean.getWeakUrl();
        data.gifUrl = bean.getUrl();
        data.firstUrl = bean.getFirstUrl();
        data.aspectRatio = String.valueOf(bean.getAspectRatio());
        data.watermarkUrl = bean.getWatermarkUrl();
        data.width = String.valueOf(bean.getWidth());
        data.height = String.valueOf(bean.getHeight());

        // Both coordinates must be present to be copied; otherwise empty positions are sent and
        // the source name is cleared.
        if (bean.start != null && bean.end != null) {
            ExpressionXY start = new ExpressionXY();
            start.x = bean.start.x;
            start.y = bean.start.y;
            data.start = start;
            ExpressionXY end = new ExpressionXY();
            end.x = bean.end.x;
            end.y = bean.end.y;
            data.end = end;
        } else {
            data.start = new ExpressionXY();
            data.end = new ExpressionXY();
            sourceName = "";
        }

        // The watermark text is set only when a current watermark exists; otherwise it keeps its
        // default.
        if (WatermarkManager.getInstance().getCurrentWatermark(getApplicationContext()) != null) {
            data.watermarkText = WatermarkManager
                    .getInstance()
                    .getCurrentWatermark(getApplicationContext())
                    .getWatermarkText();
        }
        mChoiceNotifier.accessiblityResult(false, data, sourceName, sourceType);
    }

    private void resetEmotionView() {
        if (extractAreaContainer != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) extractAreaContainer
                    .getLayoutParams();
            // The extract area returns to the saved extractAreaHeight. emotionWidget is used
            // whenever the container exists, so it must be set by then.
            params.height = extractAreaHeight;
            extractAreaContainer.setLayoutParams(params);
            emotionWidget.cleanData();
            emotionWidget.setVisibility(View.INVISIBLE);

        }
    }

}
