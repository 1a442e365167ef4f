package com.qualavel.client.pinyin;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.LayoutInflaterCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.fennetec.modle.bean.EmotionBean;
import com.fennetec.ui.keyboard.EmotionWidget;
import com.sylelix.innosdk.pb.InnoMain;
import com.brinotia.inputmethod.R;
import com.lib.pinyincore.Cloud;
import com.lib.pinyincore.JavaCloudClientAgent;
import com.lib.pinyincore.PinyinCore;
import com.qualavel.client.pinyin.cloud.CloudFetchHelper;
import com.qualavel.client.pinyin.cloud.CloudInputHelper;
import com.qualavel.client.pinyin.dwsdk.DuoWenInputSdk;
import com.qualavel.client.pinyin.dwsdk.InputCandidate;
import com.qualavel.client.pinyin.express.ExpressionServiceInterface;
import com.qualavel.client.pinyin.factory.ComponentFactory;
import com.qualavel.client.pinyin.game.GameKeyboardHelper;
import com.qualavel.client.pinyin.gold.GoldServiceInterface;
import com.qualavel.client.pinyin.guide.InputGuideHelper;
import com.qualavel.client.pinyin.helper.InputEveryStatusMananger;
import com.qualavel.client.pinyin.helper.InputMethodPopHelper;
import com.qualavel.client.pinyin.helper.InputServiceHelper;
import com.qualavel.client.pinyin.helper.InputServiceRequstHelper;
import com.qualavel.client.pinyin.helper.ProcessKeyRecordTimeHelper;
import com.qualavel.client.pinyin.imcore.IMCoreInputSdk;
import com.qualavel.client.pinyin.keyboardsymbol.EnKeyboardSymbol;
import com.qualavel.client.pinyin.skin.SkinCompatDelegate2;
import com.qualavel.client.pinyin.t9.T9InputHelper;
import com.qualavel.client.pinyin.toolbar.QmimeToolBarServiceInterface;
import com.qualavel.client.pinyin.widiget.CandidateContainerV2;
import com.qualavel.client.pinyin.widiget.emoji.TextTransformEmojiListener;
import com.qualavel.client.pinyin.widiget.emoji.TextTransformEmojiWidget;
import com.qualavel.client.pinyin.widiget.popwindows.FirstWorkPopWindow;
import com.qualavel.client.pinyin.widiget.popwindows.chipboard.ClipboardCacheManager;
import com.qualavel.client.popwindow.candidate.ICandidateWindow;
import com.qualavel.client.popwindow.candidate.LMoreCandidateAction;
import com.qualavel.client.popwindow.candidate.MoreCandidateWindowProxy;
import com.qualavel.client.service.PinyinService;
import com.qualavel.client.support.InputMethodProxy;
import com.qualavel.client.voice.VoiceWindowManager;
import com.sydalix.speech.XFSpeechHelper;
import common.support.base.BaseApp;
import common.support.constant.ConstantLib;
import common.support.helper.ConfigHelper;
import common.support.multiprocess.preference.SharedPreferenceProxy;
import common.support.okgo.OKGoHelper;
import common.support.tools.CoinMisUtils;
import common.support.utils.CountUtil;
import common.support.utils.DisplayUtil;
import common.support.utils.MiitHelper;
import common.support.utils.OSUtils;
import common.support.utils.SPUtils;
import common.support.widget.RelativePopupWindow;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import skin.support.SkinCompatManager;
import skin.support.observe.SkinObserver;

/**
 * Main class of the Pinyin input method.
 */
public class PinyinIME extends InputMethodService
        implements CloudFetchHelper.OnCloudFetchDataListener, CandidateContainerV2
        .OnCadidateItemClick, CandidateContainerV2.OnCandiateExpand, CandidateContainerV2
        .OnExpressShow, ClipboardCacheManager.OnClipboardChangeListener, LMoreCandidateAction, SkinObserver {

    public static final boolean SIMULATE_KEY_DELETE = true;
    static final String TAG = "PinyinIME";
    public RelativePopupWindow mFloatingWindow;

    public ComposingView mComposingView;

    public DecodingInfo mDecInfo;

    public ImeState mImeState = ImeState.STATE_IDLE;

    public InputModeSwitcher mInputModeSwitcher;

    public ChoiceNotifier mChoiceNotifier;

    public View inputViewContainer;

    public RelativeLayout inputAreaFrame;

    public SkbContainer mSkbContainer;
    public FrameLayout keyboardContainer;

    public FrameLayout candidatesAreaFrame;

    public RelativeLayout candidateRelative;

    public CandidateContainerV2 candidateContainerV2;

    public FrameLayout extractAreaFrame;

    public LinearLayout extractAreaContainer;

    public GoldServiceInterface goldService;

    public ExpressionServiceInterface expressionService;

    public View qmimeToolBarContainer;

    public QmimeToolBarServiceInterface toolBarServiceInterface;

    public ICandidateWindow candidateWindow;
    private LinearLayout mFloatingContainer;
    public FrameLayout keyboardWindowContainer;
    public View anchorView;
    public View gameMoveView;
    public View viewContonal;
    private ConstraintLayout mFloatKbActive;
    private WrapperInputConnection wrapperInputConnection;

    private String appStartName;
    private int countRequestHideSelf;
    private CursorSelectionTimer cursorSelectionTimer;
    private EmotionWidget emotionWidget;
    private FirstWorkPopWindow firstWorkPopWindow;
    private GameKeyboardHelper gameKeyboardHelper;
    private boolean hasCandidates;
    private boolean isKeyUpForBack;
    private JavaCloudClientAgent javaCloudClientAgent;
    private long keyboardStart;
    private Environment mEnvironment;
    private String mHwCurrentText;
    private EnglishInputProcessor mImEn;
    private SkinCompatDelegate2 mSkinDelegate;
    private PinyinService pinyinService;
    private int selectCount;
    private T9InputHelper t9InputHelper;
    public boolean isGetEditText = true;
    int extractAreaHeight = 0;
    int receiveCoin = 0;
    private boolean isFirstPermission = true;

    private EmotionWidget.OnEmotionListener onExpandListener = new EmotionWidget.OnEmotionListener() {
        @Override
        public void onExpandListener() {
            resetKBUI();
        }

        @Override
        public void onCloseListener() {
            resetEmotionView();
            toolBarServiceInterface.setEmotionIconStatus(false);
            // A failure while restoring the icon is only printed, so the close still completes
            // after the status reset.
            try {
                toolBarServiceInterface.setIvEmotionVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onItemClickListener(EmotionBean bean, int position, String content, int type) {
            handleEmotionClick(bean, position, content, type);
        }
    };

    private TextTransformEmojiListener textTransforEmojiListener = new TextTransformEmojiListener() {
        @Override
        public String[] geTextToEmojiFromCore(String text) {
            return PinyinCore.CoreConvertTextToEmoji(text);
        }

        @Override
        public String[] getEmojiToTextFromCore(String emoji) {
            return PinyinCore.CoreConvertEmojiToText(emoji);
        }

        @Override
        public void onClickSend(String text) {
            InputConnection ic = getWrapperInputConnection();
            if (ic == null) {
                return;
            }
            ExtractedText extractedText = ic.getExtractedText(new ExtractedTextRequest(), 0);
            int beforeLength = 0;
            int afterLength = 0;
            if (extractedText != null) {
                // A negative selectionStart (no selection) counts as 0. With text of length 10 and
                // the cursor at 4, beforeLength is 4 and afterLength is 6, so the delete below
                // spans the whole field.
                beforeLength = extractedText.selectionStart < 0 ? 0 : extractedText.selectionStart;
                if (!TextUtils.isEmpty(extractedText.text)) {
                    int rest = extractedText.text.length() - beforeLength;
                    if (rest >= 0) {
                        afterLength = rest;
                    }
                }
            }
            //替换输入框中的全部文字
            boolean sendDirectly = InputServiceHelper.isInIMApp(getCurrentInputEditorInfo())
                    && InputServiceHelper.containsImeOptions(getCurrentInputEditorInfo(), 67108864);
            // The batch makes the editor see the delete and the commit as one change. The delete
            // must come first, or it would remove part of the text just committed.
            ic.beginBatchEdit();
            ic.deleteSurroundingText(beforeLength, afterLength);
            ic.commitText(text, 1);
            ic.endBatchEdit();
            // sendDirectly was read from the editor info before editing, so the send decision does
            // not depend on what the edits do to the field.
            if (sendDirectly) {
                //发送
                ic.performEditorAction(4);
                // The emoji widget text is cleared only when the text was actually sent.
                if (textTransformEmojiWidget != null) {
                    textTransformEmojiWidget.clearEmojiTxt();
                }
            }
        }

        @Override
        public void closeEmojiWidget() {
            mChoiceNotifier.setWordEmotionOpenStatus(false);
            InputMethodPopHelper.getInstance().updateEmojiStatus();
        }

        @Override
        public void changeEmojiMode() {
            InputMethodPopHelper.getInstance().showEmojiModeSeletPop();
        }
    };

    @Override
    public void onCreate() {
        try {
            mEnvironment = Environment.getInstance();
            mEnvironment.needDebug();
            // The theme is set before super.onCreate(), because the IME window takes its theme
            // when the service is created.
            setTheme(); //设置AD弹窗主题
            initMiitHelper();
            super.onCreate();
            ClipboardCacheManager.INSTANCE.init();

            ClipboardCacheManager.INSTANCE.addOnChipboardChangeListener(3, this);

            // An inflater accepts a factory only once, and it must be installed before any view is
            // inflated, so skinned views are created through the delegate.
            LayoutInflaterCompat.setFactory2(getLayoutInflater(), getSkinDelegate());

            File dir = new File(ConstantLib.authDirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            EnKeyboardSymbol.initSymbolMap();

            initIMCore(2);

            DisplayUtil.initDisplay(this);

            t9InputHelper = new T9InputHelper(this);

            mDecInfo = new DecodingInfo(this);
            mImEn = new EnglishInputProcessor();

            Settings.getInstance(SharedPreferenceProxy.getDefaultSharedPreferences(getApplicationContext()));
            mInputModeSwitcher = new InputModeSwitcher(this);
            mChoiceNotifier = new ChoiceNotifier(this, this);

            mEnvironment.onConfigurationChanged(getResources().getConfiguration(), this);

            // The network helper is initialized here only if nothing else has done it yet.
            if (OKGoHelper.isOkGoInit() == false) {
                OKGoHelper.getInstance().init(BaseApp.getContext());
            }

            startReConfig();

            goldService = ComponentFactory.getInstance().getGoldService();
            expressionService = ComponentFactory.getInstance().getExpressionService();
            toolBarServiceInterface = ComponentFactory.getInstance().getToolBarService();

            XFSpeechHelper.getInstance().init(BaseApp.getContext());

            CloudFetchHelper.getInstance().setOnCloudFetchDataListener(this);
            cursorSelectionTimer = new CursorSelectionTimer();
            pinyinService = new PinyinService(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        InputEveryStatusMananger.getInstance().init();
        InputMethodPopHelper.getInstance().init(this, mInputModeSwitcher);
        ProcessKeyRecordTimeHelper.getInstance().init(this, mInputModeSwitcher);
        InputGuideHelper.getInstance().init(this);
        candidateWindow = MoreCandidateWindowProxy.getCandidateWindowProxy();
        gameKeyboardHelper = new GameKeyboardHelper(this, mEnvironment);
        if (SkinCompatManager.getInstance() != null) {
            SkinCompatManager.getInstance().addObserver(this);
        }
        InputMethodProxy.ins().onCreate(this);
        if (CoinMisUtils.isReleaseCoinMis()) {
            CoinMisUtils.initCoinMis(this);
        }
        Settings.getInstance(PreferenceManager.getDefaultSharedPreferences(BaseApp.getContext()));
        SkinCompatManager.init(BaseApp.getContext())
                .loadSkin();
    }


    private void initMiitHelper() {
        try {
            // OAID lookup runs only on API 27 and above. Any exception is printed so that creation
            // goes on.
            if (Build.VERSION.SDK_INT > 26) {
                MiitHelper miitHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
                    @Override
                    public void OnIdsAvalid(String oaid) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("action", "oaid");
                        map.put("oaid", oaid);
                        InnoMain.changeValueMap(map);
                    }
                });
                miitHelper.DirectCall(this);
                miitHelper.getDeviceIds(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private Runnable runnable = () -> PinyinIME.this.startReConfig();


    /**
     * Each run fetches the configs and posts itself again one hour later (60 * 60 * 1000 =
     * 3,600,000 ms). This forms a repeating loop that only onDestroy stops by removing the
     * callback.
     */
    private void startReConfig() {
        try {
            InputServiceRequstHelper.getAppConfig(this);
            InputServiceRequstHelper.getGoldBoxConfig(this);
            ConfigHelper.requestKeyboardPopConfig(this);
            // getConfigHandler and runnable are field initializers, so they are already set when
            // onCreate calls this.
            if (getConfigHandler != null && runnable != null) {
                getConfigHandler.postDelayed(runnable, 60 * 60 * 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置Ad窗体主题样式
     */
    private void setTheme() {
        // On Meizu devices at API 27 the AD theme is not applied and the default theme stays.
        if (OSUtils.isMeizu() && Build.VERSION.SDK_INT == 27) {

        } else {
            setTheme(R.style.ADPopTheme);
        }
    }


    private void initCloudInputAgent() {
        // The agent and its listener are created once and reused by every later initIMCore call.
        if (javaCloudClientAgent == null) {
            javaCloudClientAgent = new JavaCloudClientAgent();
            javaCloudClientAgent.setContext(this);
            //设置云查询的接口
            javaCloudClientAgent.setListener(new CloudInputHelper.OnCloudDataListener() {

                @Override
                public void cloudCallBack(String query, final Cloud cloud) {
                    // Counted for every callback, including the ones ignored below.
                    InputEveryStatusMananger.getInstance().inputQueryBackNums++;
                    // The clipboard marker query only clears the cloud result.
                    if ("来自剪贴板".equals(query)) {
                        mComposingView.setCloudResult(null);
                        return;
                    }
                    if (cloud == null || mComposingView == null) {
                        return;
                    }
                    try {
                        String id = cloud.counter;
                        // Drops stale or empty replies. The reply's counter must equal the id of
                        // the latest request in JavaCloudClientAgent.requestCloudInput, so an
                        // answer to an older query clears the cloud slot instead of showing. A
                        // non-numeric counter throws in Long.valueOf and is swallowed by the catch
                        // below, leaving the previous result on screen.
                        if (TextUtils.isEmpty(cloud.opy) || TextUtils.isEmpty(mComposingView.getComposStrTxt()) || TextUtils
                                .isEmpty(id) || Long.valueOf(id) != JavaCloudClientAgent.requestCloudInput) {
                            mComposingView.setCloudResult(null);
                            isShowedCloud = false;
                            return;
                        }
                        boolean isInit = false;
                        String hz1 = cloud.hz1;
                        String hz = cloud.hz;
                        // If the first cloud word is already among the candidates, the second one
                        // (hz1, opy1, py1) is copied into the primary fields and shown. If there
                        // is no second word, or it repeats too, nothing is shown. isInit stays
                        // false only in the fallback case.
                        if (candidateContainerV2.isRepeatWord(hz)) {
                            if (TextUtils.isEmpty(hz1) || candidateContainerV2.isRepeatWord(hz1)) {
                                mComposingView.setCloudResult(null);
                                isShowedCloud = false;
                                isInit = true;
                            } else {
                                cloud.hz = cloud.hz1;
                                cloud.opy = cloud.opy1;
                                cloud.py = cloud.py1;
                                mComposingView.setCloudResult(cloud);
                                isShowedCloud = true;
                            }
                        } else {
                            mComposingView.setCloudResult(cloud);
                            isShowedCloud = true;
                            isInit = true;
                        }
                        if (candidateWindow == null) {
                            showCandidateComposingView(true);
                        }
                        // Only results with tp 0 are fed back to the core, using whichever word
                        // was chosen above.
                        if (cloud.tp == 0) {
                            IMCoreInputSdk.getInstance().setCloudData(isInit, query, cloud.opy, cloud.py, cloud.hz);
                        }

                    } catch (Exception e) {
                    }

                }

                @Override
                public void cancelCloudRequest() {
                    if (mComposingView == null) {
                        return;
                    }
                    // The reset runs on the view's message queue rather than inline.
                    mComposingView.post(() -> {
                        mComposingView.reset();
                        isShowedCloud = false;
                    });
                }


            });
        }
    }

    /**
     * 初始化内核
     *
     * @param status 调用来源，用于统计上报
     */
    public void initIMCore(int status) {
        initCloudInputAgent();
        JavaCloudClientAgent clientAgent = javaCloudClientAgent;
        // Keyboard modes 0 and 5 map to core mode 0, 1 maps to 1, and 3 maps to 2. Any other code
        // keeps mode 0.
        int inputCode = KeyboardManager.getInstance().getKeyBoardMode(this);
        int inputMode = 0;
        switch (inputCode) {
            case 0:
            case 5:
                inputMode = 0;
                break;
            case 1:
                inputMode = 1;
                break;
            case 3:
                inputMode = 2;
                break;
        }
        // Defaults are error correction on, fuzzy syllables off and fuzzy data 0. The fuzzy data
        // is passed only while the fuzzy switch is on, otherwise 0 is passed.
        boolean errorcorrect = (boolean) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_SWITCH_ERRORCORRECT", true);
        boolean aFuzzy = (boolean) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_SWITCH_FUZZY_SYLLABLES", false);
        int b = (int) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_FRZZY_SYLLABLES_DATA", 0);
        Map<String, Object> map = new HashMap<>();
        // The core is fully initialized only while BaseApp.isInitSoSuccess is false. onDestroy
        // clears the flag so the next service instance initializes again.
        if (!BaseApp.isInitSoSuccess) {
            long inittime = System.nanoTime();
            if (aFuzzy) {
                BaseApp.isInitSoSuccess = IMCoreInputSdk.getInstance().init(clientAgent, inputMode,
                        errorcorrect, b);
            } else {
                BaseApp.isInitSoSuccess = IMCoreInputSdk.getInstance().init(clientAgent, inputMode,
                        errorcorrect, 0);
            }
            long nowTime = System.nanoTime();
            // The cost is reported in whole milliseconds, with toMillis truncating. For example,
            // 12,700,000 ns is reported as 12.
            map.put("cost", TimeUnit.NANOSECONDS.toMillis(nowTime - inittime));
            try {
                if (BaseApp.isInitSoSuccess) {
                    map.put("result", 0);
                } else {
                    map.put("result", 1);
                }
                // The core's last error text is reported even when init succeeded.
                String content = PinyinCore.CoreGetLastError();
                map.put("content",content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //内核当前已经启动成功，又一次符合条件
            if (status == 0) {
                if (IMCoreInputSdk.getInstance().initHot()) {
                    map.put("result", 0);
                } else {
                    map.put("result", 1);
                }
            }
        }
        // The status is always reported, whichever branch ran.
        map.put("status", status);
        CountUtil.doCount(BaseApp.getContext(), 8, 425, map);
    }


    @Override
    public void onDestroy() {
        mEnvironment.needDebug();
        mDecInfo = null;
        DuoWenInputSdk.getInstance().release();
        // The core is reset only if it was initialized. The flag is cleared afterwards so the next
        // onCreate calls init again.
        if (BaseApp.isInitSoSuccess) {
            IMCoreInputSdk.getInstance().reset();
        }
        Settings.releaseInstance();
        resetFrame();

        CandidateViewManager.getInstance().resetViewLayout();

        if (goldService != null) {
            goldService.unRegisterEventBus();
        }
        BaseApp.isInitSoSuccess = false;
        ClipboardCacheManager.INSTANCE.removeOnChipboardChangeListener(3);
        InputMethodPopHelper.getInstance().destroy();
        // Stops the hourly config loop posted by startReConfig.
        if (getConfigHandler != null && runnable != null) {
            getConfigHandler.removeCallbacks(runnable);
        }
        if (pinyinService != null) {
            pinyinService.destroy();
            pinyinService = null;
        }
        SkinCompatManager.getInstance().deleteObserver(this);
        VoiceWindowManager.getVoiceChangeManagerWindow().releaseResource();

        CoinMisUtils.release();
        super.onDestroy();
    }

    private boolean isShowedCloud;

    private void resetFrame() {
        inputAreaFrame = null;
        candidatesAreaFrame = null;
        extractAreaFrame = null;
    }

    private Handler getConfigHandler = new Handler();


    private int thinkDepth = 1;

    public enum ImeState {
        STATE_BYPASS,
        STATE_IDLE,
        STATE_INPUT,
        STATE_COMPOSING,
        STATE_PREDICT,
        STATE_APP_COMPLETION
    }

    public PopupTimer mFloatingWindowTimer = new PopupTimer();


    int cursorPosition = -1;

    private InputCandidate inputCandidate;

    private String waitShowClipboardData = null;


    /**
     * 光标移动后延时进行联想的定时器
     */
    class CursorSelectionTimer extends Handler implements Runnable {
        private boolean mTimerPending = false;

        public CursorSelectionTimer() {
        }

        /**
         * Any pending run is removed first, so only the latest cursor move leads to a suggestion
         * after the delay.
         */
        public void startTimer(long delay) {
            cursorSelectionTimer.removeTimer();
            postDelayed(this, delay);
            mTimerPending = true;
        }

        /**
         * Returns true only when a run was still pending and has now been cancelled.
         */
        public boolean removeTimer() {
            if (mTimerPending) {
                mTimerPending = false;
                removeCallbacks(this);
                return true;
            }
            return false;
        }

        @Override
        public void run() {
            try {
                // Reads at most 10 characters before the cursor for the suggestion.
                String textBeforeCursor = InputServiceHelper.getTextBeforeCursor(PinyinIME.this, 10);
                thinkForCursorMove(textBeforeCursor);
                InputEveryStatusMananger.getInstance().isCommitScreen = false;
                // If an exception occurs above, the pending flag stays set until the next
                // removeTimer call.
                mTimerPending = false;
            } catch (Exception e) {

            }
        }
    }

    private TextTransformEmojiWidget textTransformEmojiWidget;
}
