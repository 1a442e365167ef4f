package com.qualavel.client.pinyin;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import com.fennetec.KeyBoardContext;
import com.fennetec.ui.keyboard.EmotionWidget;
import com.sylelix.innosdk.pb.InnoMain;
import com.lib.pinyincore.PinyinCore;
import com.lib.pinyincore.PinyinCoreHelper;
import com.qualavel.client.pinyin.cloud.CloudFetchHelper;
import com.qualavel.client.pinyin.dict.PersonalDict;
import com.qualavel.client.pinyin.dict.PersonalDictResponse;
import com.qualavel.client.pinyin.express.ExpressionServiceInterface;
import com.qualavel.client.pinyin.game.GameKeyboardHelper;
import com.qualavel.client.pinyin.gold.GoldServiceInterface;
import com.qualavel.client.pinyin.guide.InputGuideHelper;
import com.qualavel.client.pinyin.helper.DictUpdateHelper;
import com.qualavel.client.pinyin.helper.InputEveryStatusMananger;
import com.qualavel.client.pinyin.helper.InputMethodPopHelper;
import com.qualavel.client.pinyin.helper.InputServiceHelper;
import com.qualavel.client.pinyin.helper.InputServiceRequstHelper;
import com.qualavel.client.pinyin.helper.BanDictDownloadCallback;
import com.qualavel.client.pinyin.helper.PersonalDictDownloadCallback;
import com.qualavel.client.pinyin.kbatv.KbActiveFloatWindowManager;
import com.qualavel.client.pinyin.toolbar.QmimeToolBarServiceInterface;
import com.qualavel.client.pinyin.utils.DownLoadUtils;
import com.qualavel.client.pinyin.widiget.CandidateContainerV2;
import com.qualavel.client.pinyin.widiget.emoji.TextTransformEmojiWidget;
import com.qualavel.client.pinyin.widiget.popwindows.chipboard.ClipboardCacheManager;
import com.qualavel.client.popwindow.PopWindowsUtils;
import com.qualavel.client.popwindow.candidate.LMoreCandidateAction;
import com.qualavel.client.support.InputMethodProxy;
import com.qualavel.client.ui.PermissionPolicyActivity;
import com.qualavel.client.voice.VoiceWindowManager;

import common.ConvertApp;
import common.support.base.BaseApp;
import common.support.helper.ActiveHelper;
import common.support.helper.ProcessKVHelper;
import common.support.kv.KVStorage;
import common.support.model.SoftKeyTyping;
import common.support.model.config.ParameterConfig;
import common.support.model.event.OnSoftVisibleEvent;
import common.support.model.response.CityDictData;
import common.support.net.CQRequestTool;
import common.support.net.Urls;
import common.support.utils.ConfigUtils;
import common.support.utils.CountUtil;
import common.support.utils.LDNetUtil;
import common.support.utils.NetworkUtil;
import common.support.utils.SPUtils;
import common.support.utils.TimeUtils;
import common.support.utils.UserUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import skin.support.observe.SkinObserver;
import skin.support.utils.SkinPreference;

/**
 * Main class of the Pinyin input method.
 */
public class PinyinIME extends InputMethodService implements CloudFetchHelper.OnCloudFetchDataListener, CandidateContainerV2.OnCadidateItemClick, CandidateContainerV2.OnCandiateExpand, CandidateContainerV2.OnExpressShow, ClipboardCacheManager.OnClipboardChangeListener, LMoreCandidateAction, SkinObserver {
    public ChoiceNotifier mChoiceNotifier;
    /**
     * The environment instance.
     */
    private Environment mEnvironment;
    /**
     * The on-screen SKB (Soft KeyBoard) container view.
     */
    public SkbContainer mSkbContainer;
    /**
     * The on-screen candidates' container view.
     */
    public CandidateContainerV2 candidateContainerV2;
    public FrameLayout candidatesAreaFrame;
    public FrameLayout extractAreaFrame;
    /**
     * Used to switch input mode (Chinese/English).
     */

    public InputModeSwitcher mInputModeSwitcher;
    /**
     * 表情
     */
    public ExpressionServiceInterface expressionService;

    /**
     * 剪贴板要显示的数据
     */
    private String waitShowClipboardData = null;
    /**
     * 快捷栏
     */
    public QmimeToolBarServiceInterface toolBarServiceInterface;
    /**
     * 红包
     */
    public GoldServiceInterface goldService;

    private int selectCount;

    private TextTransformEmojiWidget textTransformEmojiWidget;

    private GameKeyboardHelper gameKeyboardHelper;

    public boolean isGetEditText = true;

    private boolean isFirstPermission;

    /**
     * 展示键盘开始的时间
     */
    private long keyboardStart;

    /**
     * 展示键盘具体开启的那一个项目
     */
    private String appStartName;

    public View viewContonal;
    private EmotionWidget emotionWidget;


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
            HashMap<String, Object> map = new HashMap<>();
            if (success) {
                BaseApp.isNeedUpdateBanDic = false;
                map.put("result", 0);
            } else {
                map.put("result", 1);
            }
            map.put("content", PinyinCore.CoreGetLastError());
            map.put("status", 4);  //4-屏蔽词典
            CountUtil.doCount(BaseApp.getContext(), 8, 425, map);
        }
        // This follows the same rule as the ban dictionary, with status 5.
        if (BaseApp.isNeedUpdateCityDic) {
            boolean success = PinyinCore.CoreReloadCityDict();
            HashMap<String, Object> map = new HashMap<>();
            if (success) {
                BaseApp.isNeedUpdateCityDic = false;
                map.put("result", 0);
            } else {
                map.put("result", 1);
            }
            map.put("content", PinyinCore.CoreGetLastError());
            map.put("status", 5);  //5-城市词典
            CountUtil.doCount(BaseApp.getContext(), 8, 425, map);
        }
        boolean isNeedUpdatePersonalDict = BaseApp.isNeedUpdatePersonalDict;
        // The persisted flag lets a pending reload survive a process restart. On success both it
        // and the in-memory flag are cleared.
        boolean needReload = KVStorage.getDefault().getBoolean("PERSONAL_DICT_NEED_RELOAD", false);
        if (isNeedUpdatePersonalDict || needReload) {
            boolean success = PinyinCore.CoreReloadCellDict();
            HashMap<String, Object> map = new HashMap<>();
            if (success) {
                DictUpdateHelper.setPersonalDictNeedReload(false);
                BaseApp.isNeedUpdatePersonalDict = false;
                map.put("result", 0);
            } else {
                map.put("result", 1);
            }
            map.put("content", PinyinCore.CoreGetLastError());
            map.put("status", 6);  //6 个人词库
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


}
