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
import android.content.res.Configuration;
import android.view.KeyEvent;
import com.fennetec.KeyBoardContext;
import com.lib.pinyincore.JavaCandidateData;
import com.qualavel.client.popwindow.PopWindowsUtils;
import common.ConvertApp;
import common.support.helper.TrialModeHelper;
import common.support.model.TrialModeResponse;
import common.support.model.config.ParameterConfig;
import common.support.model.event.OnConfigurationChangeEvent;
import common.support.model.event.OnSoftVisibleEvent;
import common.support.utils.ConfigUtils;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import android.os.Vibrator;
import android.view.inputmethod.CursorAnchorInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import com.fennetec.utily.WatermarkManager;
import com.qualavel.client.pinyin.kbatv.KbActiveFloatWindowManager;
import com.qualavel.client.pinyin.utils.InputPermissionUtils;
import common.support.share.bean.ExpressionXY;
import common.support.share.bean.IMEExpressionData;
import common.support.tools.ReportHelper;
import common.support.utils.ToastUtils;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import com.fennetec.widget.refresh.utils.Utils;
import com.qualavel.client.pinyin.gold.KeyBoardTaskHelper;
import com.qualavel.client.pinyin.symbolkb.SymbolKBHelper;
import com.qualavel.client.pinyin.widiget.spark.SparkButton;
import common.biz.ServiceManager;
import common.biz.event.DriveHomeRefreshEvent;
import common.biz.service.AdCallback;
import common.biz.service.ComBusinessListener;
import common.biz.service.HybridsService;
import common.support.model.TaskInfo;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import com.lib.pinyincore.PinyinCoreHelper;
import com.qualavel.client.pinyin.dict.PersonalDict;
import com.qualavel.client.pinyin.dict.PersonalDictResponse;
import com.qualavel.client.pinyin.helper.DictUpdateHelper;
import com.qualavel.client.pinyin.helper.BanDictDownloadCallback;
import com.qualavel.client.pinyin.helper.PersonalDictDownloadCallback;
import com.qualavel.client.pinyin.utils.DownLoadUtils;
import com.qualavel.client.ui.PermissionPolicyActivity;
import common.support.helper.ActiveHelper;
import common.support.helper.ProcessKVHelper;
import common.support.kv.KVStorage;
import common.support.model.SoftKeyTyping;
import common.support.model.response.CityDictData;
import common.support.net.CQRequestTool;
import common.support.net.Urls;
import common.support.utils.LDNetUtil;
import common.support.utils.NetworkUtil;
import common.support.utils.TimeUtils;
import common.support.utils.UserUtils;
import skin.support.utils.SkinPreference;
import android.support.v4.content.ContextCompat;
import android.view.inputmethod.CompletionInfo;
import com.blankj.utilcode.util.ScreenUtils;
import common.support.utils.SettingPermissionUtil;
import common.support.utils.StringUtils;
import common.support.widget.easypopup.EasyPopup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import com.blankj.utilcode.util.SizeUtils;
import com.lib.pinyincore.JavaCloudAssociativeData;
import com.lib.pinyincore.JavaCloudAssociativeItem;
import com.lib.pinyincore.cloud.CloudFetchData;
import com.lib.pinyincore.cloud.Predict;
import java.util.ArrayList;
import skin.support.observe.SkinObservable;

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

    /**
     * 解码信息对象
     */
    public DecodingInfo mDecInfo;

    public ImeState mImeState = ImeState.STATE_IDLE;

    /**
     * Used to switch input mode (Chinese/English).
     */
    public InputModeSwitcher mInputModeSwitcher;

    /**
     * 键盘页面个通知对象
     */
    public ChoiceNotifier mChoiceNotifier;

    public View inputViewContainer;

    public RelativeLayout inputAreaFrame;

    /**
     * 键盘管理对象
     */
    public SkbContainer mSkbContainer;
    public FrameLayout keyboardContainer;

    public FrameLayout candidatesAreaFrame;

    public RelativeLayout candidateRelative;

    /**
     * 候选栏：联想词
     */
    public CandidateContainerV2 candidateContainerV2;

    public FrameLayout extractAreaFrame;

    /**
     * extract area frame container
     */
    public LinearLayout extractAreaContainer;

    /**
     * 红包
     */
    public GoldServiceInterface goldService;

    /**
     * 表情
     */
    public ExpressionServiceInterface expressionService;

    public View qmimeToolBarContainer;

    /**
     * 快捷栏
     */
    public QmimeToolBarServiceInterface toolBarServiceInterface;

    /**
     * 候选窗口
     */
    public ICandidateWindow candidateWindow;
    private LinearLayout mFloatingContainer;
    public FrameLayout keyboardWindowContainer;
    public View anchorView;
    public View gameMoveView;
    public View viewContonal;
    private ConstraintLayout mFloatKbActive;
    private WrapperInputConnection wrapperInputConnection;

    /**
     * 展示键盘具体开启的那一个项目
     */
    private String appStartName;
    /**
     * Counts hide requests absorbed while the voice send guide is showing. Every other path in
     * requestHideSelf sets it back to 0.
     */
    private int countRequestHideSelf;
    private CursorSelectionTimer cursorSelectionTimer;
    private EmotionWidget emotionWidget;
    private FirstWorkPopWindow firstWorkPopWindow;
    private GameKeyboardHelper gameKeyboardHelper;
    private boolean hasCandidates;
    private boolean isKeyUpForBack;
    private JavaCloudClientAgent javaCloudClientAgent;
    /**
     * 展示键盘开始的时间
     */
    private long keyboardStart;
    /**
     * The environment instance.
     */
    private Environment mEnvironment;
    private String mHwCurrentText;
    private EnglishInputProcessor mImEn;
    private SkinCompatDelegate2 mSkinDelegate;
    private PinyinService pinyinService;
    private int selectCount;
    private T9InputHelper t9InputHelper;
    public boolean isGetEditText = true;
    int extractAreaHeight = 0;
    /**
     * This is shared by all ad popups. goAdPop resets it, onReceiverCoinSuccess fills it, and
     * OnAdClosed reads it, so overlapping popups see each other's value.
     */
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
        int keyBoardMode = KeyboardManager.getInstance().getKeyBoardMode(this);
        int inputMode = 0;
        switch (keyBoardMode) {
            case KeyBoardMode.QUERTY_KEYBOARD_MODE:
            case KeyBoardMode.QUERTY_DIGITAL_MODE:
                inputMode = 0;
                break;
            case KeyBoardMode.T9_KEYBOARD_MODE:
                inputMode = 1;
                break;
            case KeyBoardMode.HW_KEYBOARD_MODE:
                inputMode = 2;
                break;
        }
        // Defaults are error correction on, fuzzy syllables off and fuzzy data 0. The fuzzy data
        // is passed only while the fuzzy switch is on, otherwise 0 is passed.
        boolean errorcorrect = (boolean) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_SWITCH_ERRORCORRECT", true);
        boolean fuzzySyllablesSwitch = (boolean) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_SWITCH_FUZZY_SYLLABLES", false);
        int fuzzySyllablesData = (int) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_FRZZY_SYLLABLES_DATA", 0);
        Map<String, String> map = new HashMap<>();
        // The core is fully initialized only while BaseApp.isInitSoSuccess is false. onDestroy
        // clears the flag so the next service instance initializes again.
        if (!BaseApp.isInitSoSuccess) {
            long inittime = System.nanoTime();
            if (fuzzySyllablesSwitch) {
                BaseApp.isInitSoSuccess = IMCoreInputSdk.getInstance().init(clientAgent, inputMode,
                        errorcorrect, fuzzySyllablesData);
            } else {
                BaseApp.isInitSoSuccess = IMCoreInputSdk.getInstance().init(clientAgent, inputMode,
                        errorcorrect, 0);
            }
            long nowTime = System.nanoTime();
            // The cost is reported in whole milliseconds, with toMillis truncating. For example,
            // 12,700,000 ns is reported as 12.
            map.put("cost", String.valueOf(TimeUnit.NANOSECONDS.toMillis(nowTime - inittime)));
            try {
                if (BaseApp.isInitSoSuccess) {
                    map.put("result", "0");
                } else {
                    map.put("result", "1");
                }
                // The core's last error text is reported even when init succeeded.
                String content = String.valueOf(PinyinCore.CoreGetLastError());
                map.put("content",content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //内核当前已经启动成功，又一次符合条件
            if (status == 0) {
                if (IMCoreInputSdk.getInstance().initHot()) {
                    map.put("result", "0");
                } else {
                    map.put("result", "1");
                }
            }
        }
        // The status is always reported, whichever branch ran.
        map.put("status", String.valueOf(status));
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

    // 判断是否已经显示云端候选
    private boolean isShowedCloud;

    private void resetFrame() {
        inputAreaFrame = null;
        candidatesAreaFrame = null;
        extractAreaFrame = null;
    }

    private Handler getConfigHandler = new Handler();


    /**
     * Starts at 1 and goes up by one after every onItemClick. It drops to 0 just before that
     * increment whenever event 150 is reported, so it is 1 again right after a report. A value
     * above 1 means earlier clicks went unreported, and candidateNo is then sent as "99".
     */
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

    /**
     * 面板解析结果
     */
    private InputCandidate inputCandidate;

    /**
     * 剪贴板要显示的数据
     */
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
        boolean settingPopDismissed = InputMethodPopHelper.getInstance().dismissSettingPop();
        boolean kbModePopDismissed = InputMethodPopHelper.getInstance().dismissKBModePw();
        boolean collectWindowDismissed = InputMethodPopHelper.getInstance().dismissEmotionCollectWindow();
        // The IME hides only if none of the three popups was open. The emotion view is closed in
        // both cases.
        if (!settingPopDismissed && !kbModePopDismissed && !collectWindowDismissed) {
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
            return super.onKeyUp(keyCode, event);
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
                sendChar(' ');
                resetKBUI();
                clearContextNoInput();
                return true;
            } else {
                boolean isOpenSwitchSpaceThinks = (boolean) SPUtils.get(BaseApp.getContext(),
                        "KEY_SETTING_SWITCH_SPACE_THINKS", false);
                // When the bar shows association data and the space-select setting is off, space
                // types a space instead of choosing a candidate.
                if (candidateContainerV2.isThinksData() && !isOpenSwitchSpaceThinks) {
                    sendChar(' ');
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
                if (mInputModeSwitcher.getInputMode() == InputModeSwitcher.MODE_SKB_HW) {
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
                if (InputModeSwitcher.MODE_SKB_T9 == mInputModeSwitcher.getInputMode()) {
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
            if (inputMode == InputModeSwitcher.MODE_SKB_T9) {
                // In this mode, key 49 is sent as 39 only while composing text exists.
                if (keyCode == 49 && !TextUtils.isEmpty(mDecInfo.getComposingStr())) {
                    keyCode = 39;
                }
            }
            // 符号模式下直接使用字符编码
            if (inputMode == InputModeSwitcher.MODE_SKB_CHINESE
                    || inputMode == InputModeSwitcher.MODE_SKB_WB) {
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
            if (inputMode == InputModeSwitcher.MODE_SKB_HW && keyCode == 8) {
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
                    char symbol = keyLabel.charAt(0);
                    if (mInputModeSwitcher.isEnglishWord()) {
                        sendCharToCandidate(symbol);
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
        if (inputMode == InputModeSwitcher.MODE_SKB_WB) {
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
            if (keyBoardMode == KeyBoardMode.HW_KEYBOARD_MODE || keyBoardMode == KeyBoardMode.SK_KEYBOARD_MODE || keyBoardMode == KeyBoardMode.WB_KEYBOARD_MODE) {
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
    public void syllableItemClick(int position, String syllable, boolean isSymbol, JavaCandidateData data) {
        if (isSymbol) {
            char symbol = syllable.charAt(0);
            LogInputUtil.INSTANCE.logSyllable(symbol);
            if (mInputModeSwitcher.isEnglishWord()) {
                finishEnglishWordMode(String.valueOf(symbol));
                dismissMoreWordPw();
                return;
            }
            if (data != null) {
                onItemClick(data.m_index, data.m_text, data.m_type, data.m_srcDictId);
            }
            sendChar(symbol);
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
                if (keyBoardMode == KeyBoardMode.HW_KEYBOARD_MODE || keyBoardMode == KeyBoardMode.SK_KEYBOARD_MODE || keyBoardMode == KeyBoardMode.WB_KEYBOARD_MODE) {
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

    public void notificationEmojiTools(boolean open, int mode) {
        mChoiceNotifier.setWordEmotionOpenStatus(open);
        if (textTransformEmojiWidget != null) {
            if (open) {
                textTransformEmojiWidget.showEmojiWidget(mode);
            } else {
                textTransformEmojiWidget.closeEmojiWidget();
            }
        }
    }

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

    public void showEmotionView(boolean close) {
        // Closing only closes the panel. The reset and the count happen only while the widget
        // is not INVISIBLE.
        if (close) {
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
                    public void onTimeRewardRedStatus(boolean isShow, long lastReceiveTime) {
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

        HashMap<String, String> param = new HashMap<>();
        // This acts as a toggle. Leaving expression mode shows the candidate view as a search bar,
        // and entering it hides the candidate view. The count reports which way it went.
        if (!expressionService.getExpressionModel()) {
            setCandidatesViewShown(false);
            expressionService.setExpressMode(true);
            toolBarServiceInterface.setSearchIronState(false);
            param.put("type", "1");
        } else {
            CountUtil.doShow(BaseApp.getContext(), 9, 1053);
            setCandidatesViewShown(true);
            toolBarServiceInterface.setSearchIronState(true);
            expressionService.setExpressMode(false);
            param.put("type", "0");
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
        candidateRelative = (RelativeLayout) CandidateViewManager.getInstance().createCandidateView(inflater, CandidateViewManager.TYPE_CANDIDATE);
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


    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        boolean needGame = InputServiceHelper.needGameKeyboard(attribute);
        gameKeyboardHelper.handleStartInput(needGame && mEnvironment.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        mEnvironment.needDebug();

        // A value of 1 unloads the core and loads it again with 1, and any other positive value
        // loads it with 0. The flag is cleared only when BaseApp.isInitSoSuccess is true
        // afterwards, so a failed load is tried again on the next onStartInput.
        if (BaseApp.isNeedUpdateDict > 0) {
            if (BaseApp.isNeedUpdateDict == 1) {
                // Clearing this before the reload means a success left over from an earlier load
                // cannot clear the update flag.
                BaseApp.isInitSoSuccess = false;
                PinyinCore.CoreUnInit();
                initIMCore(1);
            } else {
                initIMCore(0);
            }
            if (BaseApp.isInitSoSuccess) {
                BaseApp.isNeedUpdateDict = 0;
            }
        }

        // The flag stays set until a reload succeeds, so a failed reload is tried again on every
        // onStartInput. Each attempt is counted with result 0 (ok) or 1 (failed) and the core's
        // last error.
        if (BaseApp.isNeedUpdateBanDic) {
            boolean success = PinyinCore.CoreReloadBanDict();
            HashMap<String, String> map = new HashMap<>();
            if (success) {
                BaseApp.isNeedUpdateBanDic = false;
                map.put("result", "0");
            } else {
                map.put("result", "1");
            }
            map.put("content", String.valueOf(PinyinCore.CoreGetLastError()));
            map.put("status", "4");  //4-屏蔽词典
            CountUtil.doCount(BaseApp.getContext(), 8, 425, map);
        }
        // This follows the same rule as the ban dictionary, with status 5.
        if (BaseApp.isNeedUpdateCityDic) {
            boolean success = PinyinCore.CoreReloadCityDict();
            HashMap<String, String> map = new HashMap<>();
            if (success) {
                BaseApp.isNeedUpdateCityDic = false;
                map.put("result", "0");
            } else {
                map.put("result", "1");
            }
            map.put("content", String.valueOf(PinyinCore.CoreGetLastError()));
            map.put("status", "5");  //5-城市词典
            CountUtil.doCount(BaseApp.getContext(), 8, 425, map);
        }
        boolean isNeedUpdatePersonalDict = BaseApp.isNeedUpdatePersonalDict;
        // The persisted flag lets a pending reload survive a process restart. On success both it
        // and the in-memory flag are cleared.
        boolean needReload = KVStorage.getDefault().getBoolean("PERSONAL_DICT_NEED_RELOAD", false);
        if (isNeedUpdatePersonalDict || needReload) {
            boolean success = PinyinCore.CoreReloadCellDict();
            HashMap<String, String> map = new HashMap<>();
            if (success) {
                DictUpdateHelper.setPersonalDictNeedReload(false);
                BaseApp.isNeedUpdatePersonalDict = false;
                map.put("result", "0");
            } else {
                map.put("result", "1");
            }
            map.put("content", String.valueOf(PinyinCore.CoreGetLastError()));
            map.put("status", "6");  //6 个人词库
            CountUtil.doCount(BaseApp.getContext(), 8, 425, map);
        }

        // In this app's own editors isGetEditText is false. A null attribute counts as a foreign
        // editor.
        if (attribute != null
                && TextUtils.equals(getPackageName(), attribute.packageName)) {
            isGetEditText = false;

        } else {

            isGetEditText = true;
        }

    }

    private void refreshFuzzyWordAndErrorCorrect() {
        boolean incorrectSwitch = (boolean) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_SWITCH_ERRORCORRECT", true);

        boolean fuzzySyllablesSwitch = (boolean) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_SWITCH_FUZZY_SYLLABLES", false);
        int fuzzySyllablesData = (int) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_FRZZY_SYLLABLES_DATA", 0);

        boolean wbAndPinyinSwitch = (boolean) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_SWITCH_WB_AND_PINYIN", true);
        boolean wbCodeSwitch = (boolean) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_SWITCH_WB_CODE_TOAST", true);
        // With fuzzy syllables off, 0 is passed, so the stored selection is kept but ignored.
        PinyinCore.CoreSetOptions(incorrectSwitch, fuzzySyllablesSwitch ? fuzzySyllablesData : 0, wbAndPinyinSwitch, wbCodeSwitch);
        PinyinCore.CoreSwitchSimpTradMode(Settings.getSetting("complexit_confs_change_key"));
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        mEnvironment.needDebug();

        String pkg = attribute.packageName;

        InputEveryStatusMananger.getInstance().onStartInputTime = SystemClock.elapsedRealtime();
        InputEveryStatusMananger.getInstance().setShownAfterStartInputView(false);
        Urls.refresh();
        UserUtils.refresh();
        Settings.refresh();
        refreshFuzzyWordAndErrorCorrect();
        InputServiceHelper.updateSound();
        InputServiceHelper.updateVibration();
        if ("com.qualavel.client.fast".equals(attribute.packageName)
                || "com.qualavel.client".equals(attribute.packageName) || "com.eg.android.AlipayGphone".equals(attribute.packageName)) {
            ProcessKVHelper.saveBoolean("keyboard_is_in_app", true);

        } else {

            ProcessKVHelper.saveBoolean("keyboard_is_in_app", false);
        }

        if (textTransformEmojiWidget != null) {
            textTransformEmojiWidget.initView();
        }

        InputConnection inputConnection = getWrapperInputConnection();
        if (inputConnection != null) {
            // In game apps the current text is deleted and committed again with the cursor after
            // it. The batch makes the editor see this as a single update.
            inputConnection.requestCursorUpdates(InputConnection.CURSOR_UPDATE_MONITOR);
            if (InputServiceHelper.isInGameApp(this,attribute) ) {
                String mComposing = InputServiceHelper.getCurrentEditText(inputConnection);
                if (!TextUtils.isEmpty(mComposing)) {
                    inputConnection.beginBatchEdit();
                    inputConnection.deleteSurroundingText(mComposing.length(), mComposing.length());
                    inputConnection.commitText(mComposing, 1);
                    inputConnection.endBatchEdit();
                }
            }
        }

        // Input view was changed?
        if (!restarting) {
            KeyboardManager.getInstance().setKeyWbChangePinyin(false);
            //检测如果有过物理键盘，则开启首页切换中英文
            mInputModeSwitcher.switchLanguageWithHkb();


            /** Reset current input mode with the editor's initial input type. */
            updateIcon(mInputModeSwitcher.requestInputWithSkb(attribute));
            mSkbContainer.updateInputMode();
            gameKeyboardHelper.handleStartInputView();
            if (!ConvertApp.isFastApp()) {
                InputServiceRequstHelper.requestKeyboardTask(this, toolBarServiceInterface);
            }

        }

        // This runs whether or not the editor restarted.
        resetToIdleState(false);

        //循环行为日志记录
        LogInputUtil.INSTANCE.logStart(this);


        postANTI();
    }

    /**
     *  横屏时是否要全屏显示
     */

    @Override
    public boolean onEvaluateFullscreenMode() {

        InputMethodPopHelper.getInstance().dismissSettingPop();

        // The game keyboard is never shown fullscreen, even in landscape.
        if (gameKeyboardHelper.needUseGameKeyboard()) {

            return false;
        } else {
            return super.onEvaluateFullscreenMode();
        }

    }

    private void postANTI() {
        Map data = new HashMap();
        data.put("action", "updau");
        data.put("time", TimeUtils.formatCurrentDate());
        InnoMain.changeValueMap(data);
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        mEnvironment.needDebug();

        resetToIdleState(false);

        // Activation is skipped when TimeUtils.isFastClick_1s() reports a call within the last
        // second.
        if (!TimeUtils.isFastClick_1s()) {
            ActiveHelper.activeApp();
        }

        if(expressionService != null){
            expressionService.hideInputView();
        }

        // The parent is called only after the local state is reset.
        super.onFinishInputView(finishingInput);
    }

    @Override
    public void onFinishInput() {
        mEnvironment.needDebug();

        if (mSkbContainer != null) {
            mSkbContainer.resetSoftkeybordView();
        }

        resetToIdleState(false);
        resetCandidateWindow();
        super.onFinishInput();
    }

    @Override
    public void onFinishCandidatesView(boolean finishingInput) {
        mEnvironment.needDebug();

        resetToIdleState(false);
        super.onFinishCandidatesView(finishingInput);
    }

    @Override
    public void onWindowShown() {
        super.onWindowShown();
        InputMethodProxy.ins().onWindowShown();
        setKeyBordControl();

        mEnvironment.needDebug();

        InputEveryStatusMananger.getInstance().keyboardStart = SystemClock.elapsedRealtime();
        // 展示键盘具体开启的哪一个项目
        InputEveryStatusMananger.getInstance().appStartName = getCurrentInputEditorInfo() != null ?
                getCurrentInputEditorInfo().packageName : "";

        PinyinCore.CoreSetAppName(InputEveryStatusMananger.getInstance().appStartName);
        // 显示键盘开始计时和记录具体开启的项目
        keyboardStart = SystemClock.elapsedRealtime();
        appStartName = getCurrentInputEditorInfo() != null ? getCurrentInputEditorInfo().packageName : "";

        boolean expression = Settings.getSetting("setting_expression");
        if (mChoiceNotifier != null && expression) {
            mChoiceNotifier.onTextChange();
        }
        // Clipboard data queued while the window was hidden is shown once, then dropped.
        if (!TextUtils.isEmpty(waitShowClipboardData)) {
            onChipboardDataListener(waitShowClipboardData);
            waitShowClipboardData = null;
        }
        EventBus.getDefault().post(new OnSoftVisibleEvent(true));
        if (expressionService != null) {
            expressionService.changeFullScreenHeight();
        }
        if (toolBarServiceInterface != null) {
            toolBarServiceInterface.initConfig();
        }
        if (candidateContainerV2 != null) {
            candidateContainerV2.refreshSettingConfig();
        }

        // The config is fetched again while it is missing or no user id is known.
        if (ConfigUtils.getConfig() == null || TextUtils.isEmpty(UserUtils.getUserId())) {
            InputServiceRequstHelper.getAppConfig(this);
        }
        //首次输入统计
        InputEveryStatusMananger everyStatusMananger = InputEveryStatusMananger.getInstance();
        // This is sent at most once per onStartInputView: that method clears the shown flag, and a
        // zero start time means it never ran. Errors are swallowed so the statistics cannot stop
        // the keyboard from showing.
        if (!everyStatusMananger.isShownAfterStartInputView() &&
                everyStatusMananger.onStartInputTime > 0) {
            everyStatusMananger.setShownAfterStartInputView(true);
            try {
                SoftKeyTyping typing = UserUtils.getUserInputCount();
                SoftKeyTyping softKeyTyping = UserUtils.getUserAllInputCount();
                HashMap<String, String> params = new HashMap<>();
                params.put("isFirst", everyStatusMananger.isFirstLaunch());
                params.put("startTime", everyStatusMananger.getLaunchTime());
                params.put("typingCountT", typing == null ? "0" : String.valueOf(typing.typingCount));
                params.put("typingCountA", softKeyTyping == null ? "0" : String.valueOf(softKeyTyping.typingCount));
                params.put("keyboard", String.valueOf(KeyboardManager.getInstance().getKeyboardModeTrackerValue()));
                String skinName = SkinPreference.getInstance().getSkinName();
                // Only the skin named "night" counts as night mode.
                String night = "night".equals(skinName) ? "1" : "0";
                params.put("night", night);
                params.put("appname", everyStatusMananger.appStartName);
                CountUtil.doShow(PinyinIME.this, 9, 46, params);
            } catch (Exception e) {

            }
        }

        toolBarServiceInterface.getPackageConfig(false);

        //判断获取权限
        checkPermissionAndPolicy();
        // The input guide is never shown over the game keyboard.
        if (!gameKeyboardHelper.isInGameKeyboardEditor()) {

            showInputGuide();
        }

        KbActiveFloatWindowManager.showFloatWindow(this,extractAreaFrame);
    }

    private void showInputGuide() {
        // The guide is shown until its click flag is saved. The toolbar's onShow is called only
        // when no guide is scheduled.
        if (!SPUtils.getBoolean(this, "keyboard_input_guide_click", false)) {
            if (viewContonal != null && mEnvironment != null && mSkbContainer != null) {
                // The 320 ms delay lets the views be measured before their width is read. The
                // keyboard may have been hidden in the meantime, so the shown check is repeated.
                viewContonal.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isInputViewShown()) {
                            int width = viewContonal.getWidth();
                            // The guide covers the keyboard plus the candidate bar.
                            int skbHeight = mEnvironment.getSkbHeight(mSkbContainer.getSkbLayout()) +
                                    Environment.getInstance().getHeightForCandidates();


                            PopWindowsUtils.showInputGuide(PinyinIME.this, viewContonal, width,
                                    skbHeight);

                        }

                    }


                }, 320);


            } else {

                if (toolBarServiceInterface != null) {
                    toolBarServiceInterface.onShow();
                }

            }


        } else {

            if (toolBarServiceInterface != null) {
                toolBarServiceInterface.onShow();
            }

        }
    }

    private boolean needShowPermissionGuide() {
        // Runtime permissions start at API 23. Below that they are granted at install time, so no
        // guide is needed.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            return ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        } else {
            return false;
        }
    }

    private boolean needShowPolicyGuide() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                !ProcessKVHelper.getBoolean("i_a_p", false);
    }

    private void checkPermissionAndPolicy() {
        // The policy screen returns on every show until "i_a_p" is set. The permission screen is
        // offered only while isFirstPermission is set, and that flag is cleared after either
        // screen is posted.
        if (needShowPolicyGuide() || (isFirstPermission && needShowPermissionGuide())) {
            // Returning here leaves isFirstPermission set, so the check runs again on the next
            // show.
            if (candidatesAreaFrame == null) {
                return;
            }
            candidatesAreaFrame.post(new Runnable() {
                @Override
                public void run() {
                    Intent intentH5 = new Intent(PinyinIME.this, PermissionPolicyActivity.class);
                    // A service context has no task of its own, so the activity needs its own.
                    intentH5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentH5);
                }
            });
            isFirstPermission = false;
        }
    }

    @Override
    public void onWindowHidden() {
        super.onWindowHidden();
        InputMethodProxy.ins().onWindowHidden();
        // sp存储用户输入数量数据
        UserUtils.saveUserInputCount(UserUtils.getUserInputCount());
        UserUtils.saveUserAllInputCount(UserUtils.getUserAllInputCount());

        // The core's dictionary is saved each time the keyboard is hidden.
        PinyinCore.CoreSaveDict();


        if (expressionService != null) {

            if(InputServiceHelper.isInIMApp(getCurrentInputEditorInfo())){

                expressionService.hideContainerTrack("3");
            }
            expressionService.clearData();
        }
        if (mChoiceNotifier != null) {
            mChoiceNotifier.resetInfo(false);
            mChoiceNotifier.setShowExpression();
        }
        InputServiceHelper.trackWhenIMEWindowHidden(this);

        if(InputServiceHelper.isInIMApp(getCurrentInputEditorInfo())){

            if(emotionWidget != null){

                emotionWidget.resetWidget();
            }

            // Failures here are only logged, so the rest of the hide cleanup still runs.
            try{

                toolBarServiceInterface.setIvEmotionVisibility(View.VISIBLE);

            }catch (Exception e){

                e.printStackTrace();
            }

        }


        setCandidatesViewShown(false);
        resetCandidateWindow();
        dismissCandidateWindow();
        if (goldService != null) {
            goldService.isShowing(false);
        }
        dismissMoreWordPw();
        InputMethodPopHelper.getInstance().dismissAllPopWindow();
        dismissGlodPop();
        resetKBUI();
        PopWindowsUtils.dismissPopup();
        InputGuideHelper.getInstance().dismissPopup();
        if (toolBarServiceInterface != null) {
            toolBarServiceInterface.dismissEmojiPopupWindow();
            toolBarServiceInterface.saveTaskClickCountData();
        }
        // Errors while dismissing popups are ignored so the cleanup below always runs.
        try {
            if (mSkbContainer != null && mSkbContainer.isShown()){
                mSkbContainer.dismissPopups();
            }
        } catch (Exception e){

        }
        selectCount = 0;
        InputEveryStatusMananger.getInstance().reset();
        EventBus.getDefault().post(new OnSoftVisibleEvent(false));
        DictUpdateHelper.downloadHotDictIfChanged(PinyinIME.this, ConfigUtils.getConfig());
        String dictFolder = DictUpdateHelper.getDictFolder();
        ParameterConfig config = ConfigUtils.getConfig();
        if (config != null) {
            String banDictUrl = config.banDictUrl;
            if (!TextUtils.isEmpty(banDictUrl)) {
                // The file name is the last path segment, e.g. ".../dict/ban.dat" gives "ban.dat".
                // It is appended directly to the folder, so the folder string must end with a
                // separator.
                String fileName = banDictUrl.substring(banDictUrl.lastIndexOf("/") + 1);
                File file = new File(dictFolder + fileName);
                if (!file.exists()) {
                    // The download starts only when the file is missing, a network is connected
                    // and no other DownLoadUtils download is running.
                    if (LDNetUtil.isNetworkConnected(PinyinIME.this) && !DownLoadUtils.isStart) {
                        //先去判断是否有网络，然后下载词库
                        DownLoadUtils.downloadFile(PinyinIME.this, 0,false,banDictUrl, dictFolder, fileName, new BanDictDownloadCallback());
                    }
                }
            }
        }
        CityDictData cityDictData = KVStorage.getDefault().getParcelable("CITY_DICT", CityDictData.class, null);
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, which is one day. Fresh cached data only triggers a
        // download when neither city.dat nor city2.dat exists and a URL is set. Missing or stale
        // data fetches new update info instead.
        if (cityDictData != null && System.currentTimeMillis() - cityDictData.getUpdateTime() <= 24 * 60 * 60 * 1000) {
            String cityDirPath = DictUpdateHelper.getDictFolder();
            File cityFile = new File(cityDirPath + "city.dat");
            File cityFileTmp = new File(cityDirPath + "city2.dat");
            if (!cityFile.exists() && !cityFileTmp.exists() && !TextUtils.isEmpty(cityDictData.getCikuUrl())) {
                DictUpdateHelper.downloadCityDict(PinyinIME.this, cityDictData);
            }
        } else {
            DictUpdateHelper.fetchCityDictUpdate(PinyinIME.this, cityDictData);
        }

        long personalDictUpdateTime = KVStorage.getDefault()
                .getLong("PERSONAL_DICT_UPDATE_TIME", 0);
        // A missing timestamp defaults to 0, so the first check is always due. After that the
        // update runs at most once a day, and only on Wi-Fi.
        boolean needUpdatePersonalDict = System.currentTimeMillis() - personalDictUpdateTime >= 24 * 60 * 60 * 1000;
        if (needUpdatePersonalDict && NetworkUtil.isWifi(PinyinIME.this)) {
            List<PersonalDict> personalDictList = PinyinCoreHelper.getCellConfigs();
            CQRequestTool.getPersonalizedDict(PinyinIME.this, PersonalDictResponse.class,
                    new PersonalDictDownloadCallback(personalDictList, PinyinIME.this));
        }
        //循环行为输入功能结束记录
        LogInputUtil.INSTANCE.logEnd(this);

        // 重置收起键盘按照钮的状态
        KeyBoardContext.getInstance().setWordEmotionOpen(false);
        KeyBoardContext.getInstance().setEmotionItemClicked(false);

        VoiceWindowManager voiceManagerWin = VoiceWindowManager.getVoiceChangeManagerWindow();

        if(voiceManagerWin != null && voiceManagerWin.getVoiceChangeWindow() != null
                && voiceManagerWin.isVoiceSendStatus()){

            // A message being sent is played in the background 1000 ms later, on the looper of the
            // thread running onWindowHidden.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    voiceManagerWin.backgroundPlayAudio();
                }
            }, 1000);

        }

        if (voiceManagerWin != null) {
            voiceManagerWin.releaseResource();
        }

    }

    @Override
    public void onDisplayCompletions(CompletionInfo[] completions) {

        // App completions are shown only in fullscreen mode, and only while the soft keyboard
        // container is visible.
        if (!isFullscreenMode())
            return;

        if (null == completions || completions.length <= 0 || null == mSkbContainer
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
        mDecInfo.prepareAppCompletions(completions);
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
            if (kbdMode == KeyBoardMode.HW_KEYBOARD_MODE && mSkbContainer != null) {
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
                        JavaCandidateData candidateData = PinyinCore.CoreGetCandidateData(position);
                        if (candidateData != null) {
                            LogInputUtil.INSTANCE.logChoose(
                                    inputString, position, candidateData.m_type,
                                    inputCandidate.composingString, log);
                        }
                        inputCandidate = IMCoreInputSdk.getInstance()
                                .requestChooseStr(position, kbdMode,
                                        InputEveryStatusMananger.getInstance().updatePreInputStr(this, 1));
                    } else {
                        JavaCandidateData candidateData = PinyinCore.CoreGetCandidateData(position);
                        if (candidateData != null) {
                            LogInputUtil.INSTANCE.logChoose(
                                    inputString, position, candidateData.m_type,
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
                        boolean traditionalOn = Settings.getSetting("complexit_confs_change_key");

                        if (mInputModeSwitcher.isEnglishWord()) {
                            InputConnection connection = getWrapperInputConnection();
                            if (connection != null && !TextUtils.isEmpty(composingString)) {
                                // Batch edit keeps the composing replacement a single update.
                                connection.beginBatchEdit();
                                // Reads one character more than the composing text. A space is
                                // prepended when that character is an English letter. For example,
                                // "ahelo" with composing "helo" commits " hello" plus suffix.
                                String beforCursor = InputServiceHelper.getTextBeforeCursorWhenLocalThink(PinyinIME.this, composingString.length() + 1);
                                boolean prependSpace = !TextUtils.isEmpty(beforCursor)
                                        && beforCursor.length() == composingString.length() + 1
                                        && StringUtils.isEnglishWord(beforCursor.substring(0, 1));
                                String text = prependSpace ? " " + inputCandidate.inputString + suffix : inputCandidate.inputString + suffix;
                                connection.commitText(text, 1);
                                connection.endBatchEdit();
                            } else {
                                // Without composing text, only the single character before the
                                // cursor is checked.
                                String beforCursor = InputServiceHelper.getTextBeforeCursorWhenLocalThink(PinyinIME.this, 1);
                                boolean prependSpace = !TextUtils.isEmpty(beforCursor)
                                        && StringUtils.isEnglishWord(beforCursor);
                                String text = prependSpace ? " " + inputCandidate.inputString + suffix : inputCandidate.inputString + suffix;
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
                            if (!traditionalOn && mInputModeSwitcher.isChineseText() && (mode == KeyBoardMode.QUERTY_KEYBOARD_MODE || mode == KeyBoardMode.T9_KEYBOARD_MODE)) {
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
        int addCount = inputCandidate.dataList.size() - dataListSize;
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

	public void updateSkin(SkinObservable observable, Object arg){
		getSkinDelegate().applySkin();
		SymbolKBHelper.getInstance().applySkin();
		InputMethodPopHelper.getInstance().applySkin();
		if(candidateWindow!=null) {
			candidateWindow.applySkin();
		}
		if (mSkbContainer != null) {
			mSkbContainer.updateInputMode(true);
		}
	}
	/**
	 * 云端联想拉取回来数据的回调
	 *
	 * @param cloudFetchData
	 */
	@Override
	public void cloudFetchCallBack(CloudFetchData cloudFetchData) {
		// A reply with no predict list is dropped without touching the core or the counter.
		List<Predict> predictList = cloudFetchData.getPredict();
		if (predictList == null) {
			return;
		}
		List<JavaCloudAssociativeData> javaCloudAssociativeDataList = new ArrayList<>();
		for (int i = 0; i < predictList.size(); i++) {
			JavaCloudAssociativeData javaCloudAssociativeData = new JavaCloudAssociativeData();
			javaCloudAssociativeData.m_precedingText = predictList.get(i).getCond();
			JavaCloudAssociativeItem[] javaCloudAssociativeItems = new JavaCloudAssociativeItem[predictList.get(i)
					.getCands().size()];
			javaCloudAssociativeData.m_itemArr = predictList.get(i).getCands().toArray(javaCloudAssociativeItems);
			javaCloudAssociativeDataList.add(javaCloudAssociativeData);
		}
		// Results are pushed to the core, and the response counter is raised, only when at least
		// one prediction was converted.
		if (javaCloudAssociativeDataList.size() > 0) {
			JavaCloudAssociativeData[] data = javaCloudAssociativeDataList
					.toArray(new JavaCloudAssociativeData[javaCloudAssociativeDataList.size()]);
			PinyinCore.CoreSetCloudAssociativeResults(data);
			InputEveryStatusMananger.getInstance().cloudAssociateResponseCount++;
		}
	}

	@Override
	public void cloudFetchFail(String errorMsg) {
	}

	/**
	 * 联想部分：定时回调时请求云端联想
	 *
	 * @param predictLever
	 */
	@Override
	public void cloudFetchTimerCallBack(String predictLever) {
		if (inputCandidate == null || inputCandidate.dataList == null) {
			return;
		}

		// The preceding-text condition is taken before the candidate string is built. It is passed
		// as the first argument of the request.
		String cond = InputEveryStatusMananger.getInstance().updatePreInputStr(this, 2);
		StringBuilder sb = new StringBuilder();
		int max_c = inputCandidate.dataList.size();
		// At most the first six candidates go into the cloud request, so a longer list never
		// widens it.
		if (max_c >= 6) {
			max_c = 6;
		}
		for (int i = 0; i < max_c; ++i) {
			JavaCandidateData candidate = inputCandidate.dataList.get(i);
			// Entries of type 16 and null slots add neither text nor a separator.
			if (candidate == null || candidate.m_type == 16) {
				continue;
			}
			String text = candidate.m_text;
			sb.append(text);
			// The separator is chosen by position among the first six. For example, candidates
			// "a", "b", "c" give "a||b||c".
			if (i < max_c - 1) {
				sb.append("||");
			}
		}
		CloudFetchHelper.getInstance().requestCloudFetch(cond, sb.toString(), predictLever);
	}

	@Override
	public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
		super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
		// The previous value is captured first because the end-of-input logging below needs the
		// state from before this update.
		boolean isOldHasCandidates = hasCandidates;
		// A value of -1 for either bound means the editor reports no composing span.
		hasCandidates = candidatesStart != -1 && candidatesEnd != -1;
		// This flag is consumed by exactly one selection update. That update skips notification,
		// logging and cursor association, and it also leaves isCommitScreen and isDeleteText set.
		if (InputEveryStatusMananger.getInstance().isHWPreCommitScreen) {
			InputEveryStatusMananger.getInstance().isHWPreCommitScreen = false;
			return;
		}
		if (mChoiceNotifier != null) {
			mChoiceNotifier.onTextChange();
		}
		cursorPosition = newSelStart;
		// When the cursor sits at the very start, logging uses 0,0 instead of the old selection.
		if (newSelStart == 0 && newSelEnd == 0) {
			LogInputUtil.INSTANCE.checkAndLogEnd(this, 0, 0, isOldHasCandidates);
		} else {
			LogInputUtil.INSTANCE.checkAndLogEnd(this, oldSelStart, oldSelEnd, isOldHasCandidates);
		}
		// In handwriting-with-keyboard mode, a cursor that moved backwards while the composing
		// span is one character long ends composition and resets the candidate window.
		if (mInputModeSwitcher.isHWWithSkb() && newSelStart < oldSelStart && newSelEnd < oldSelEnd
				&& candidatesEnd - candidatesStart == 1) {
			getWrapperInputConnection().finishComposingText();
			resetCandidateWindow();
			report150();
		}

		if (!mInputModeSwitcher.isEnglishWord()) {
			ParameterConfig config = ConfigUtils.getConfig();
			if (config != null && config.cursorAssociationStatus == 1 && InputServiceHelper.isInIMApp(getCurrentInputEditorInfo())) {
				// Just-committed text suppresses association for this update only; the flag is
				// cleared below.
				if (InputEveryStatusMananger.getInstance().isCommitScreen) {
					// text was just committed: no cursor association
				} else if ((newSelStart == 0 && newSelEnd == 0) && !(InputEveryStatusMananger.getInstance()
						.isBackDeleteForMoveCursor)) {
					resetKBUI();
				} else {
					// Each update restarts the 50 ms timer, so rapid cursor moves trigger only one
					// association lookup.
					if (cursorSelectionTimer != null) {
						cursorSelectionTimer.startTimer(50);
					}
				}
			}
		}
		// These flags are reset on every update that gets past the handwriting check, so each one
		// affects at most one selection change.
		InputEveryStatusMananger.getInstance().isCommitScreen = false;
		InputEveryStatusMananger.getInstance().isDeleteText = false;
	}

	public class PopupTimer extends Handler implements Runnable {

		/**
		 * The floating window is resized to the keyboard width before the show is posted, so it is
		 * always sized when run executes.
		 */
		public void postShowFloatingWindow() {
			if (mFloatingContainer != null) {
				mFloatingWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
				mFloatingWindow.setWidth(mEnvironment.getSkbWidth());
				post(this);
			}
		}

		public void cancelShowing() {
			try {
				if (isPyAreaShow()) {
					mFloatingWindow.dismiss();
				}
				// Removing the pending post stops a queued show from reopening the window after it
				// was dismissed.
				removeCallbacks(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void run() {
			// The floating window is shown or refreshed only in Chinese text mode.
			if (mInputModeSwitcher.isChineseText() == false) {
				return;
			} else {
				if (!mFloatingWindow.isShowing()) {
					try {
						// The window is lifted above the extract area by that area's height plus
						// 32dp.
						mFloatingWindow.showAsDropDown(extractAreaFrame, 0,
								-(extractAreaFrame.getHeight() + SizeUtils.dp2px(32)));
					} catch (Exception e) {
						e.getMessage();
					}
				} else {
					try {
						mFloatingWindow.getContentView().invalidate();
					} catch (Exception e) {
						e.getMessage();
					}
				}
			}
		}
	}

	@Override
	public boolean onChipboardDataListener(String m_text) {
		boolean isSwitchClipboard2019 = (boolean) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_SWITCH_CLIPBOARD", true);
		// A disabled clipboard switch returns true. Every other path returns false.
		if (!isSwitchClipboard2019) {
			return true;
		}
		if (isInputViewShown() && candidateContainerV2 != null && mComposingView != null) {
			InputCandidate inputCandidate = new InputCandidate();
			JavaCandidateData index = new JavaCandidateData();
			index.m_text = m_text;
			inputCandidate.dataList = new ArrayList<>();
			inputCandidate.dataList.add(index);
			// The clipboard text becomes a single candidate, with a fixed label as its composing
			// string.
			inputCandidate.composingString = "来自剪贴板";
			refreshInputData(inputCandidate, true, false);
			mImeState = ImeState.STATE_IDLE;
			candidateContainerV2.needClearThinkData(true);
			candidateContainerV2.isClipbroadData = true;
			mComposingView.reset();
		}
		// While the input view is hidden, the text is held for display once it is shown again.
		if (!isInputViewShown()) {
			waitShowClipboardData = m_text;
		}
		return false;
	}

	private void showExpressTip() {
		boolean clickedBefore = SPUtils.getBoolean(this, "keyboard_express_switch_click_v2", false);
		int times = SPUtils.getInt(this, "keyboard_express_switch_show_time_v2", 0);
		// The first call only records a count and never shows the guide.
		if (times == 0) {
			SPUtils.put(this, "keyboard_express_switch_show_time_v2", times + 1);
			return;
		}
		if (clickedBefore || candidatesAreaFrame == null || !InputServiceHelper.isInIMApp(getCurrentInputEditorInfo())) return;
		// Posting delays the guide until the frame has been laid out.
		candidatesAreaFrame.post(new Runnable() {
			@Override
			public void run() {
				PopWindowsUtils.showEmotionSwitchGuide(PinyinIME.this, candidatesAreaFrame);
			}
		});
	}


	public void showOpenActivityPermission() {
		boolean clicked = (boolean) SPUtils.get(this, "OpenActivityPermission", false);
		if (viewContonal != null &&
				isInputViewShown() &&
				isGetEditText && !clicked) {
			EasyPopup.create(this).setContentView(R.layout.pop_request_open_activity_permission)
					.setWidth(ScreenUtils.getScreenWidth())
					.setHeight(viewContonal.getHeight() - 1).setOnViewListener((view, easyPopup) -> {
				view.findViewById(R.id.tv_cancel).setOnClickListener(v -> easyPopup.dismiss());
				view.findViewById(R.id.tv_close).setOnClickListener(v -> {
					easyPopup.dismiss();
				});
				TextView tvLabel = view.findViewById(R.id.tvLabel);
				tvLabel.setText(ConvertApp.isFastApp() ?
						"请打开「趣键盘极速版」" : "请打开「趣键盘版」");
				ImageView ivAppLogo = view.findViewById(R.id.ivAppLogo);
				ivAppLogo.setImageResource(ConvertApp.isFastApp() ?
						R.mipmap.fastapp_ic_logo : R.mipmap.mainapp_icon_launcher);
				CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_toast_again);
				// Checking the box stores the flag, and the popup is not offered again once it is
				// set.
				checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
					SPUtils.put(this, "OpenActivityPermission", isChecked);
				});
			}).showAtAnchorView(viewContonal, 0, 0);
		}
	}
	public boolean isPyAreaShow() {
		return mFloatingWindow != null && mFloatingWindow.isShowing();
	}

	public InputConnection getWrapperInputConnection() {
		if (wrapperInputConnection == null) {
			wrapperInputConnection = new WrapperInputConnection(this);
		}
		return wrapperInputConnection;
	}

	/**
	 * 发送一个字符
	 *
	 * @param ch
	 */
	public void sendChar(char ch) {
		WrapperInputConnection wrapperInputConnection = (WrapperInputConnection) getWrapperInputConnection();
		wrapperInputConnection.sendKeyChar(ch);
		// Newlines are sent but not logged as typed input.
		if (ch != '\n') {
			LogInputUtil.INSTANCE.logInput(mSkbContainer.getSoftKeyDown(), ch, "0", "0");
		}
	}

	/**
	 * 删除输入的内容,并清除缓存
	 *
	 * @param keyCode
	 * @param clearAll
	 */
	private void deleteInputContent(int keyCode, boolean clearAll) {
		if (clearAll) {
			PinyinCore.CoreClearContext();
		}
		// The single-argument overload clears the core context after the key event in every case.
		deleteInputContent(keyCode);
	}

	/**
	 * 删除输入的内容
	 *
	 * @param keyCode
	 */
	private void deleteInputContent(int keyCode) {
		if (getWrapperInputConnection() == null) {
			return;
		}
		simulateKeyEventDownUp(keyCode);
		PinyinCore.CoreClearContext();
		reportPoint189();
	}


	public void changeHeight(int height) {
		if (mSkbContainer != null) {
			mSkbContainer.changeKeyboardHeight(height);
		}
	}

	public void changHeightToDefault() {
		if (mSkbContainer != null) {
			mSkbContainer.changeHeightToDefault();
		}
	}

	public SkinCompatDelegate2 getSkinDelegate() {
		if(mSkinDelegate==null){
			mSkinDelegate = SkinCompatDelegate2.create(this);
		}
		return mSkinDelegate;
	}

	public void notifyEmojiWidgetTextChange() {
		if (Settings.isOpenEnojiMode() && textTransformEmojiWidget != null && textTransformEmojiWidget.getVisibility() == View.VISIBLE) {
			String editText = InputServiceHelper.getCurrentEditText(getWrapperInputConnection());
			if (TextUtils.isEmpty(editText)) {
				textTransformEmojiWidget.clearEmojiTxt();
			} else {
				textTransformEmojiWidget.textTransformEmoji(editText);
			}
		}
	}

	/**
	 * This expects inputCandidate to be non-null. The decoding surface is rebuilt one character at
	 * a time from the composing string.
	 */
	private void showChangeFocusCandidateComposingView() {
		if (!TextUtils.isEmpty(inputCandidate.composingString)) {
			char[] arrayStr = inputCandidate.composingString.toCharArray();
			mDecInfo.clearSurfaceStr();
			for (int i = 0; i < arrayStr.length; i++) {
				mDecInfo.addSplChar(arrayStr[i], false);
			}
			mDecInfo.setmComposingStr(inputCandidate.composingString);
			// The composing view is opened only if the candidate window is not already showing. An
			// empty composing string hides it.
			if (candidateWindow == null || !candidateWindow.isShowing()) {
				showCandidateComposingView(true);
			}
		} else {
			showCandidateComposingView(false);
		}
	}
	@Override
	public void onExpressShow() {
		if (mChoiceNotifier != null) {
			mChoiceNotifier.showExpress();
		}
	}
	@Override
	public void onExpand() {
		// An expand request while the window is already open is ignored.
		if(candidateWindow!=null&&candidateWindow.isShowing()){
			return;
		}
		int width = mEnvironment.getSkbWidth();
		// The window covers both the candidate strip and the keyboard height.
		int height = mEnvironment.getHeightForCandidates()
				+ mEnvironment.getSkbHeight(mSkbContainer.getSkbLayout());
		int keyBoardMode = KeyboardManager.getInstance().getKeyBoardMode(this);
		boolean isEn = mInputModeSwitcher.isEnglishWord();
		InputCandidate candidate = null;
		boolean isFromNet = false;
		// Modes 2, 3 and 4 reuse the candidates already on screen. Other modes fetch a fresh list
		// from the core and mark it as not local.
		if (keyBoardMode == KeyBoardMode.HW_KEYBOARD_MODE
				|| keyBoardMode == KeyBoardMode.SK_KEYBOARD_MODE
				|| keyBoardMode == KeyBoardMode.WB_KEYBOARD_MODE) {
			candidate = inputCandidate;
		} else {
			isFromNet = true;
			candidate = new InputCandidate();
			IMCoreInputSdk.getInstance().updateCand(candidate, keyBoardMode, 0, 200);
		}
		candidateWindow.buildWindow(PinyinIME.this, mDecInfo.getComposingStr(), candidate, this, width,
				height, isEn, isFromNet);
		candidateWindow.show(keyboardWindowContainer);
		LogInputUtil.INSTANCE.logCtrl(CtrlLogAction.TURN_OPEN_PAGE);
		HashMap<String, String> params = new HashMap<>();
		int mode = KeyboardManager.getInstance().getKeyBoardMode(this);
		// Mode 1 is reported as 1 and mode 0 as 2. Other modes send no keyboard parameter.
		if(KeyBoardMode.T9_KEYBOARD_MODE == mode){
			params.put("keyboard", "1");
		} else if(KeyBoardMode.QUERTY_KEYBOARD_MODE == mode){
			params.put("keyboard", "2");
		}
		CountUtil.doClick(BaseApp.getContext(), 51, 420, params);
	}
}
