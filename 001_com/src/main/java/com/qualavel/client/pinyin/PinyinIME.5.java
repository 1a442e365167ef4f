package com.qualavel.client.pinyin;
import android.inputmethodservice.InputMethodService;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.fennetec.KeyBoardContext;
import com.fennetec.ui.keyboard.EmotionWidget;
import com.fennetec.widget.refresh.utils.Utils;
import com.brinotia.inputmethod.R;
import com.qualavel.client.pinyin.cloud.CloudFetchHelper;
import com.qualavel.client.pinyin.express.ExpressionServiceInterface;
import com.qualavel.client.pinyin.factory.ComponentFactory;
import com.qualavel.client.pinyin.game.GameKeyboardHelper;
import com.qualavel.client.pinyin.gold.GoldServiceInterface;
import com.qualavel.client.pinyin.gold.KeyBoardTaskHelper;
import com.qualavel.client.pinyin.helper.InputEveryStatusMananger;
import com.qualavel.client.pinyin.helper.InputMethodPopHelper;
import com.qualavel.client.pinyin.symbolkb.SymbolKBHelper;
import com.qualavel.client.pinyin.t9.T9InputHelper;
import com.qualavel.client.pinyin.toolbar.QmimeToolBarServiceInterface;
import com.qualavel.client.pinyin.widiget.CandidateContainerV2;
import com.qualavel.client.pinyin.widiget.emoji.TextTransformEmojiListener;
import com.qualavel.client.pinyin.widiget.emoji.TextTransformEmojiWidget;
import com.qualavel.client.pinyin.widiget.popwindows.FirstWorkPopWindow;
import com.qualavel.client.pinyin.widiget.popwindows.chipboard.ClipboardCacheManager;
import com.qualavel.client.pinyin.widiget.spark.SparkButton;
import com.qualavel.client.popwindow.PopWindowsUtils;
import com.qualavel.client.popwindow.candidate.LMoreCandidateAction;
import com.qualavel.client.support.InputMethodProxy;

import common.ConvertApp;
import common.biz.ServiceManager;
import common.biz.event.DriveHomeRefreshEvent;
import common.biz.service.AdCallback;
import common.biz.service.ComBusinessListener;
import common.biz.service.HybridsService;
import common.support.base.BaseApp;
import common.support.model.TaskInfo;
import common.support.utils.CountUtil;
import common.support.utils.DisplayUtil;
import common.support.utils.SPUtils;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import skin.support.observe.SkinObserver;

public class PinyinIME extends InputMethodService implements
        CloudFetchHelper.OnCloudFetchDataListener
        , CandidateContainerV2.OnCadidateItemClick
        , CandidateContainerV2.OnCandiateExpand
        , CandidateContainerV2.OnExpressShow
        , ClipboardCacheManager.OnClipboardChangeListener , LMoreCandidateAction, SkinObserver {
    public InputModeSwitcher mInputModeSwitcher;
    public View viewContonal;
    public ComposingView mComposingView;
    public View qmimeToolBarContainer;
    public View inputViewContainer;
    public LinearLayout extractAreaContainer;
    public FrameLayout keyboardContainer;
    public FrameLayout keyboardWindowContainer;
    public RelativeLayout candidateRelative;
    public RelativeLayout inputAreaFrame;
    public FrameLayout candidatesAreaFrame;
    public FrameLayout extractAreaFrame;
    public View anchorView;
    public PopupTimer mFloatingWindowTimer = new PopupTimer();
    public ChoiceNotifier mChoiceNotifier;
    public SkbContainer mSkbContainer;
    public DecodingInfo mDecInfo;
    public CandidateContainerV2 candidateContainerV2;
    public View gameMoveView;
    public ExpressionServiceInterface expressionService;
    public QmimeToolBarServiceInterface toolBarServiceInterface;
    public GoldServiceInterface goldService;

    private EmotionWidget emotionWidget;
    private TextTransformEmojiWidget textTransformEmojiWidget;
    private Environment mEnvironment;
    private GameKeyboardHelper gameKeyboardHelper;
    private T9InputHelper t9InputHelper;
    private EmotionWidget.OnEmotionListener onExpandListener;
    private TextTransformEmojiListener textTransforEmojiListener;

    public void showEmotionView(boolean isLongClickBtn) {
        // A long click only closes the panel. The reset and the count happen only while the widget
        // is not INVISIBLE.
        if (isLongClickBtn) {
            KeyBoardContext.getInstance().setWordEmotionOpen(false);
            if (emotionWidget.getVisibility() == View.INVISIBLE) {
                return;
            }
            resetEmotionView();
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("type", "1");
            CountUtil.doCount(this, 53, 448, paramMap);
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) extractAreaContainer.getLayoutParams();
        // Only the first call records the height from before enlargement, so repeated calls keep
        // that value. A stored 0 counts as "not recorded", so a layout height of 0 is taken again
        // on the next call.
        if (extractAreaHeight == 0) {
            extractAreaHeight = layoutParams.height;
        }
        int margin = DisplayUtil.dip2px(BaseApp.getContext(), 2.0f);
        int space = DisplayUtil.dip2px(BaseApp.getContext(), 1.5f);
        // The integer pixel sum is divided by a float and then truncated. For example, with a 1080
        // px screen, a 6 px margin and a 4 px space: (1080 - 12 - 20) / 4.5 = 232.9, so the height
        // becomes 232 px.
        layoutParams.height = (int) ((Utils.getScreenWidth(BaseApp.getContext()) - 2 * margin - space * 5) / 4.5f);
        extractAreaContainer.setLayoutParams(layoutParams);
        emotionWidget.setVisibility(View.VISIBLE);
        // The widget is placed above the keyboard, the candidate bar and the newly enlarged
        // extract area together.
        int showY = mEnvironment.getSkbHeight(mSkbContainer.getSkbLayout()) + mEnvironment.getHeightForCandidates();
        showY += layoutParams.height;
        emotionWidget.showTop(showY);
        InputMethodPopHelper.getInstance().dismissSettingPop();
        InputMethodPopHelper.getInstance().dismissHardKBModePw();
        InputMethodPopHelper.getInstance().dismissEmotionCollectWindow();
        setCandidatesViewShown(false);
    }

    //显示金币弹框
    public void showTaskClodPop(int eventId, int taskType) {
        expressionService.changeFullScreenHeight();
        goAdPop(eventId, taskType);
    }

    public void showGlodPop(int eventId, SparkButton sparkButton) {
        // Event 0 skips both the first-open popup and the reward dialog and goes straight to the
        // ad popup.
        if (eventId == 0) {
            if (null != goldService && sparkButton != null){
                goldService.setGoldStatus(sparkButton);
            }
            goAdPop(eventId, 0);
            return;
        }
        // The flag is cleared only in the dismiss listener, so this popup comes back on every call
        // until it has actually been dismissed once.
        if ((Boolean) SPUtils.get(this, "IS_FIRST_OPEN_SOFTKEYBOARD_V1", true)) {
            expressionService.changeFullScreenHeight();
            firstWorkPopWindow = new FirstWorkPopWindow.Builder(this)
                    .setOutsideTouchable(false)
                    .setEventId(eventId)
                    .create();
            // The popup is built even when the window is not showing, but then it is never shown
            // and the first-open flag stays true.
            if (getWindow() != null && getWindow().isShowing()) {
                firstWorkPopWindow.showAtLocation(viewContonal, Gravity.CENTER, 0, 0);
                CountUtil.doShow(BaseApp.getContext(), 9, 485);
            }
            firstWorkPopWindow.setOnDismissListener(() -> {
                SPUtils.put(PinyinIME.this, "IS_FIRST_OPEN_SOFTKEYBOARD_V1", false);
                CountUtil.doClose(BaseApp.getContext(), 9, 639);
                showLookGoldAmountGuide();
            });
            if (null != goldService && sparkButton != null) {
                goldService.setGoldStatus(sparkButton);
            }
        } else {
            expressionService.changeFullScreenHeight();
            if (ConvertApp.isFastApp()) {
                if (null != goldService && sparkButton != null){
                    goldService.setGoldStatus(sparkButton);
                }
                goAdPop(eventId, 0);
                return;
            }
            // When the reward dialog takes over, the gold status and the ad popup happen only from
            // its callback, once it reports it is not shown. This branch therefore returns without
            // reaching the code below.
            if (ServiceManager.getService(HybridsService.class).isShowTimeRewardRed() && eventId != 0) {
                CountUtil.doShow(9, 994);
                ServiceManager.getService(HybridsService.class).showTimeRewardRedDialog(this, 0, viewContonal, new ComBusinessListener() {
                    @Override
                    public void onTimeRewardRedStatus(boolean isShow, long coinAmount) {
                        if (!isShow) {
                            if (null != goldService) {
                                goldService.setGoldStatus(sparkButton);
                            }
                            goAdPop(eventId, 0);
                        }
                    }
                    @Override
                    public void onClickCallBack(int pos) {
                        super.onClickCallBack(pos);
                        if (pos == 0) {
                            if (null != goldService) {
                                goldService.isShowCoinProgressWidget(false);
                            }
                            CountUtil.doClose(9, 995);
                        } else if (pos == 1) {
                            if (null != goldService) {
                                goldService.setGoldStatus(sparkButton);
                            }
                            CountUtil.doClick(9, 996);
                        }
                    }
                });
                return;
            }
            if (null != goldService && sparkButton != null) {
                goldService.setGoldStatus(sparkButton);
            }
            goAdPop(eventId, 0);
        }
    }

    private FirstWorkPopWindow firstWorkPopWindow;

    /**
     * 查看金币数量引导
     */
    private void showLookGoldAmountGuide(){
        if (null != goldService && goldService.isShowLookGoldAmountGuide()){
            goldService.showLookGoldGuide(showCandiddateBar -> {
                if (showCandiddateBar){
                    InputMethodPopHelper.getInstance().showOrDismissSettingPop();
                }
                //关闭
                goldService.setLookGoldAmountGuideFlag(false);
            });
        }
    }

    /**
     * 立即获取3金币引导
     */
    private void showGetThreeGoldGuide(){
        if (null == goldService) return;
        // A stored true means the three-gold reward was already taken, so the guide is never
        // offered again.
        if ((boolean) SPUtils.get(BaseApp.getContext(), "is_get_three_gold", false)) return;
        if (goldService.isShowGetThreeGuide()){
            //展示我要立即获取3金币引导
            goldService.showGetThreeGoldGuide(() -> {
                //关闭
                goldService.setShowGetThreeGuideFlag(false);
            });
        }
    }

    /**
     * This is shared by all ad popups. goAdPop resets it, onReceiverCoinSuccess fills it, and
     * OnAdClosed reads it, so overlapping popups see each other's value.
     */
    int receiveCoin;

    private void goAdPop(int eventId, int taskType) {
        receiveCoin = 0;
        TaskInfo taskInfo = new TaskInfo();
        taskInfo.eventId = eventId;
        taskInfo.taskId = eventId;
        // Event 0 uses the single-coin ad position, and any other event uses the double-coin one.
        taskInfo.adPositionId = eventId == 0 ? "key_coin_1" : "key_doublecoin_1";
        ComponentFactory.getInstance().getAdBusinessService().showAdPop(this, taskType, taskInfo, viewContonal, new AdCallback() {
            @Override
            public void OnAdClosed() {
                // The coin animation runs only for a nonzero event that actually paid coins while
                // the keyboard window is still visible.
                if (eventId != 0 && receiveCoin > 0 && getWindow() != null && getWindow().isShowing()) {
                    boolean isShow = (toolBarServiceInterface.isToolBarVisibility()
                            && !InputMethodPopHelper.getInstance().isEmotionCollectWindowShow());

                    int emotionWidgetHeight = Environment.getInstance().getInputAreaHeight(mSkbContainer.mSkbLayout) ;
                    // The animation sits 90 dp above the top of the input area, measured from the
                    // bottom of the screen.
                    int showY = (DisplayUtil.screenhightPx - emotionWidgetHeight - DisplayUtil.dip2px(90.0f));
                    PopWindowsUtils.showGetGoldAnimationPopWindow(PinyinIME.this, candidatesAreaFrame, isShow, receiveCoin, showY);
                    mSkbContainer.postDelayed(()->{
                        //判断是否展示引导
                        if (goldService.isShowLookGoldAmountGuide()){
                            showLookGoldAmountGuide();
                            return;
                        }
                        showGetThreeGoldGuide();
                    }, isShow? 3000 : 1000);
                }
                if (31 == taskType) {
                    CountUtil.doClose(9, 1297);
                }
            }

            @Override
            public void onReceiverCoinSuccess(int taskId, int coin) {
                receiveCoin = coin;
                EventBus.getDefault().post(new DriveHomeRefreshEvent());
                if (31 == taskType) {
                    KeyBoardTaskHelper.getInstance().getDailyTask();
                }
            }

            @Override
            public void onReceiverCoinError(int status, String msg) {
                // A failed payout clears any earlier amount, so the close handler shows no
                // animation.
                receiveCoin = 0;
                showCandidateComposingView(true);
            }
        });
    }

    public void showGoldBoxPop(int eventId) {
        expressionService.changeFullScreenHeight();
        TaskInfo taskInfo = new TaskInfo();
        taskInfo.eventId = eventId;
        taskInfo.adPositionId = eventId == 0 ? "key_coin_1" : "key_doublecoin_1";
        ComponentFactory.getInstance().getAdBusinessService().showGoldBoxPop(this, viewContonal, taskInfo, false);
    }

    /**
     * Nothing happens unless the first-open popup exists and is showing.
     */
    private void dismissGlodPop() {
        if (firstWorkPopWindow != null && firstWorkPopWindow.isShowing()) {
            firstWorkPopWindow.dismiss();
        }
    }

    private void dismissBaiduVoiceWindow() {
        // The voice input is released before the keyboard's popups are dismissed. With no keyboard
        // yet, nothing happens.
        if (mSkbContainer != null) {
            mSkbContainer.baiduVoiceRelease();
            mSkbContainer.dismissPopups();
        }
    }

    public void showKeyboardGuideFirstStep() {
        if (goldService == null) {
            return;
        }
        // The flag is written only after the gift, so without a gold service the guide stays
        // pending.
        goldService.giveTwoGold();
        SPUtils.put(PinyinIME.this, "is_first_guide_keyboard", false);
    }

    public void switchKeyBoardMode(int mode) {
        // The decoding state is reset before the keyboard reloads, so the new layout starts with
        // no composing text.
        mInputModeSwitcher.switchKeyBoardMode( mode);
        resetToIdleState(false);
        mSkbContainer.updateInputMode();
    }

    public void showCandidateComposingView(boolean changeIcon) {
        // With no composing view yet, or when the icon must change, the text is rebuilt and the
        // floating window is scheduled. Otherwise any pending show is cancelled.
        if (mComposingView == null || changeIcon){
            updateComposingText(changeIcon);
            mFloatingWindowTimer.postShowFloatingWindow();
        } else {
            mFloatingWindowTimer.cancelShowing();
        }
    }

    private void showCandidateWindow(boolean needResetScroller) {
        if (needResetScroller) {
            upDateCandidatesView(TYPE_SHOW_CANDIDATE);
        } else {
            upDateCandidatesView(TYPE_SHOW_QEMOTION);
        }
        if (mSkbContainer != null) {
            mSkbContainer.requestLayout();
        }
        PopWindowsUtils.showExpressionSettingPop(this, expressionService.getExpressionContainer());
    }

    private void dismissCandidateWindow() {
        mEnvironment.needDebug();
        // Failures here are ignored so the candidate area is still switched back to the toolbar.
        try {
            mFloatingWindowTimer.cancelShowing();
            SymbolKBHelper.getInstance().dismissSymbolKb();
        } catch (Exception ignore) {
        }
        // Without a candidate container the input view has not been built, so there is nothing to
        // switch.
        if (candidateContainerV2 == null) {
            return;
        }
        upDateCandidatesView(TYPE_SHOW_QEMOTION);
        toolBarServiceInterface.setSearchIronState(false);
        expressionService.setExpressMode(true);
        if (mSkbContainer != null && mSkbContainer.isShown()) {
            mSkbContainer.toggleCandidateMode(false);
        }
    }

    @Override
    public void onComputeInsets(Insets outInsets) {
        super.onComputeInsets(outInsets);
        // Outside fullscreen, the app content is resized to the visible top of the keyboard, so
        // the candidate and extract areas do not cover the editor.
        if (!isFullscreenMode()) {
            outInsets.contentTopInsets = outInsets.visibleTopInsets;
        }
    }

    /**
     * These are the two states of the candidate area: the candidate list, or the toolbar shown in
     * its place.
     */
    private static final int TYPE_SHOW_CANDIDATE = 2;//显示候选词
    private static final int TYPE_SHOW_QEMOTION = 1;//显示toolbar

    /**
     * Unknown types return before the frame is touched. The two known types also return while the
     * input view has not been built.
     */
    private void upDateCandidatesView(int type) {
        switch (type) {
            case TYPE_SHOW_QEMOTION:
                if (candidatesAreaFrame == null) {
                    return;
                }
                toolBarServiceInterface.setToolBarVisibility(View.VISIBLE);
                candidateRelative.setVisibility(View.GONE);
                break;
            case TYPE_SHOW_CANDIDATE:
                if (candidatesAreaFrame == null) {
                    return;
                }
                toolBarServiceInterface.setToolBarVisibility(View.GONE);
                candidateRelative.setVisibility(View.VISIBLE);

                if (candidateContainerV2 != null) {
                    candidateContainerV2.refreshExpressIcon();
                }
                break;
            default:
                return;
        }
        candidatesAreaFrame.setVisibility(View.VISIBLE);
    }

    public void showSearchContainer() {
        // This does nothing while the input view is hidden, so no mode flips without being seen.
        if (!isInputViewShown()) return;

        HashMap<String, Object> param = new HashMap<>();
        // This acts as a toggle. Leaving expression mode shows the candidate view as a search bar,
        // and entering it hides the candidate view. The count reports which way it went.
        if (!expressionService.getExpressionModel()) {
            setCandidatesViewShown(false);
            expressionService.setExpressMode(true);
            toolBarServiceInterface.setSearchIronState(false);
            param.put("type", 1);
        } else {
            CountUtil.doShow(BaseApp.getContext(), 9, 1053);
            setCandidatesViewShown(true);
            toolBarServiceInterface.setSearchIronState(true);
            expressionService.setExpressMode(false);
            param.put("type", 0);
        }

        CountUtil.doClick(BaseApp.getContext(), 9, 1052, param);
    }

    /**
     * The keyboard's left list, the decoder's candidates and the candidate container are all
     * cleared before the toolbar is shown again.
     */
    public void resetCandidateWindow() {
        mEnvironment.needDebug();
        try {
            mFloatingWindowTimer.cancelShowing();
        } catch (Exception ignore) {
        }
        if (mSkbContainer != null) {
            mSkbContainer.toggleCandidateMode(false);
            mSkbContainer.clearLeftDatas();
        }
        if (mDecInfo != null) {
            mDecInfo.resetCandidates();
        }
        if (candidateContainerV2 != null) {
            candidateContainerV2.clearData();

            showCandidateWindow(false);
        }
    }

    private void updateIcon(int keyboardId) {
        // A positive value is treated as an icon resource; zero or less hides the status icon.
        if (keyboardId > 0) {
            showStatusIcon(keyboardId);
        } else {
            hideStatusIcon();
        }
    }

    @Override
    public View onCreateInputView() {
        mEnvironment.needDebug();
        InputEveryStatusMananger.getInstance().onCreateStartTime = SystemClock.elapsedRealtime();
        LayoutInflater inflater = getLayoutInflater();
        viewContonal = inflater.inflate(R.layout.layout_input_method, null);
        inputViewContainer = inflater.inflate(R.layout.layout_input_method_keyboard, null);

        ((ViewGroup) viewContonal).addView(inputViewContainer);

        anchorView = viewContonal.findViewById(R.id.anchor_view);
        extractAreaContainer = inputViewContainer.findViewById(R.id.ll_extractArea);
        keyboardContainer = inputViewContainer.findViewById(R.id.keyboard_container);
        keyboardWindowContainer = inputViewContainer.findViewById(R.id.keyboard_window_container);
        inputAreaFrame = inputViewContainer.findViewById(R.id.inputArea);
        candidatesAreaFrame = inputViewContainer.findViewById(R.id.candidatesArea);
        extractAreaFrame = inputViewContainer.findViewById(R.id.extractArea);
        gameMoveView = inputViewContainer.findViewById(R.id.game_move_view);
        emotionWidget = inputViewContainer.findViewById(R.id.keyboard_emotion);
        emotionWidget.setEmotionListener(onExpandListener);

        textTransformEmojiWidget = viewContonal.findViewById(R.id.emoji_widget);
        textTransformEmojiWidget.setTextTransformEmojiListener(textTransforEmojiListener);
        textTransformEmojiWidget.setInputMethodService(this);

        mSkbContainer = (SkbContainer) inflater.inflate((R.layout.skb_container), null);

        // onCreateInputView can run again for the same service, so containers are emptied before
        // the new views are added.
        inputAreaFrame.removeAllViews();
        inputAreaFrame.addView(mSkbContainer);

        qmimeToolBarContainer = toolBarServiceInterface.initToolBar(this, mChoiceNotifier);

        try {
            emotionWidget.setIvEmotion(toolBarServiceInterface.getIvEmotionView());
        }catch (Exception e){
            e.printStackTrace();
        }

        //候选区域，默认显示toolbar
        candidatesAreaFrame.removeAllViews();
        // The toolbar, candidate view and gold container may still be attached to a view tree from
        // an earlier pass. addView throws if a child already has a parent.
        detachFromParent(qmimeToolBarContainer);
        candidatesAreaFrame.addView(qmimeToolBarContainer);
        candidateRelative = (RelativeLayout) CandidateViewManager.getInstance().createCandidateView(inflater, 2);
        candidateContainerV2 = candidateRelative.findViewById(R.id.candidates_containerv2);
        candidateContainerV2.initControl();
        candidateContainerV2.setOnCadidateItemClick(this);
        candidateContainerV2.setOnCandiateExpand(this);
        candidateContainerV2.setOnExpressShow(this);
        detachFromParent(candidateRelative);
        candidatesAreaFrame.addView(candidateRelative);
        // The candidate area starts on the toolbar, and the candidate list stays hidden until
        // there is input to show.
        candidateRelative.setVisibility(View.GONE);

        View view = goldService.getGoldContainer(this);
        extractAreaFrame.removeAllViews();
        detachFromParent(view);
        extractAreaFrame.addView(view);

        // The keyboard needs the notifier and the T9 helper before the mode switcher, which it
        // uses to pick its layout.
        mSkbContainer.setService(this, mChoiceNotifier, t9InputHelper);
        mSkbContainer.setInputModeSwitcher(mInputModeSwitcher);


        inputAreaFrame.setVisibility(View.VISIBLE);
        candidatesAreaFrame.setVisibility(View.VISIBLE);

        mFloatingWindowTimer.cancelShowing();
        setToolbarVisibility(getResources().getConfiguration());
        //通知插件输入法打开
        InputMethodProxy.ins().onCreateInputView();

        //还原游戏键盘状态
        gameKeyboardHelper.setIsGameKeyboard(false);

        return viewContonal;
    }

    public void toggleFullKeyboard() {
        gameKeyboardHelper.toggleFullKeyboard();
    }

    public void toggleGameKeyboard() {
        gameKeyboardHelper.toggleGameKeyboard();
    }

    public void switch2SearchModel(boolean firstTime) {
        if (firstTime) {
            // The current EditorInfo is changed in place, so the keyboard's action key follows it.
            // The toggle states are prepared before the keyboard reads them.
            getCurrentInputEditorInfo().imeOptions = EditorInfo.IME_ACTION_SEARCH;
        } else {
            getCurrentInputEditorInfo().imeOptions = EditorInfo.IME_ACTION_NONE;
        }

        mInputModeSwitcher.prepareToggleStates( true);
        mSkbContainer.updateInputMode();
    }

    public void switch2DoneModel(boolean isShow) {
        if (isShow) {
            getCurrentInputEditorInfo().imeOptions = 144;
            mInputModeSwitcher.prepareToggleStates( true);
            mSkbContainer.updateInputMode();
        } else {
            // The options are cleared only while they still hold the value set by the show branch,
            // so an action set in the meantime is left alone.
            if (getCurrentInputEditorInfo().imeOptions == 144) {
                getCurrentInputEditorInfo().imeOptions = EditorInfo.IME_ACTION_NONE;
                mInputModeSwitcher.prepareToggleStates(true);
                mSkbContainer.updateInputMode();
            }
        }
    }

    /**
     * A view with no parent, or with a parent that is not a ViewGroup, is left as it is, and null
     * is ignored.
     */
    private void detachFromParent(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }

    int extractAreaHeight;
}
