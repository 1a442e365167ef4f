/*
 * Runs the strip of buttons shown above the pinyin keyboard. initControl binds the child views and
 * makes this object their click listener, and onClick sends each tap to the choice notifier, the
 * input method service, or a local handler for the task icon, emotion toggle, red package or
 * search. Show and jump counts for the current task live in taskRecordInfo: it is loaded from
 * shared preferences at init, bumped by setIconState and onClickTaskIcon, and written back only by
 * saveTaskClickCountData. The red-package button's look comes from a network request in
 * getPackageConfig, and closing the red-package dialog runs that request again. initControl must
 * run after inflation, and the service setter must be called before the search or task-icon paths
 * run.
 */
package com.qualavel.client.pinyin.toolbar;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.fennetec.KeyBoardContext;
import com.brinotia.inputmethod.R;
import com.qualavel.adlib.adcontent.view.pop.KeyboardGoldDialog;
import com.qualavel.client.pinyin.ChoiceNotifier;
import com.qualavel.client.pinyin.Environment;
import com.qualavel.client.pinyin.PinyinIME;
import com.qualavel.client.pinyin.SkbContainer;
import com.qualavel.client.pinyin.data.UploadTaskInfoData;
import com.qualavel.client.pinyin.utils.InputPermissionUtils;
import com.qualavel.client.pinyin.widiget.popwindows.kbemoji.EmojiPopupWindow;
import com.qualavel.client.pinyin.widiget.wave.WaveHelper;
import com.qualavel.client.pinyin.widiget.wave.WaveProgress;

import common.ConvertApp;
import common.biz.home.HomeEvents;
import common.support.base.BaseApp;
import common.support.model.KeyboardTaskBean;
import common.support.model.TaskInfo;
import common.support.model.config.ParameterConfig;
import common.support.model.event.KeyboardIconEvent;
import common.support.model.event.OpenUrlEvent;
import common.support.model.redpackage.PackageReceiveBean;
import common.support.model.redpackage.PackageReceiveResponse;
import common.support.net.CQRequestTool;
import common.support.net.JsonUtil;
import common.support.net.NetUtils;
import common.support.route.ARouterManager;
import common.support.thrid.img.widget.NetImageView;
import common.support.utils.AppUtils;
import common.support.utils.ConfigUtils;
import common.support.utils.CountUtil;
import common.support.utils.DisplayUtil;
import common.support.utils.SPUtils;
import common.support.utils.TimeUtils;
import common.support.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the single click listener for its own children, so onClick must dispatch on the clicked
 * view's id.
 */
public class QMIMEToolBarContainer extends RelativeLayout implements View.OnClickListener {
    private NetImageView imgTaskIcon;
    private TextView txtTaskLabel;
    private ConstraintLayout clTask, red_package;
    private LinearLayout blankView;
    private RelativeLayout clickSearch;
    private ImageView img_search;
    private View v_search_point;
    private LinearLayout clickCloseLayout;
    private LinearLayout clickJianPanLayout;
    private LinearLayout clickEmotionLayout;
    public ImageView ivEmotion;
    public ImageView imgEmotionCollect;
    private LinearLayout clickSettingLayout;
    private LinearLayout clickTaskIconLayout;
    private LinearLayout clickCollectEmotion;
    private LinearLayout redPackageLayout;
    public ImageView redPackageImage;
    /**
     * Drives the wave animation drawn over the red-package image; getPackageConfig starts it while
     * the package is unclaimed and cancels it otherwise.
     */
    private WaveHelper mWaveHelper;
    private WaveProgress mWaveView;
    private EmojiPopupWindow emojiPopupWindow;

    private ImageView ivKBSetting;
    private ImageView ivJianPanSwitch;
    /**
     * Shared-preferences key under which taskRecordInfo is kept as JSON between sessions.
     */
    private static final String TASK_CLICK_COUNTS = "TASK_CLICK_COUNTS";
    private PinyinIME _methodService;
    private ChoiceNotifier mChoiceNotifier;
    private SkbContainer skbContainer;
    /**
     * Holds counts for one task id at a time; when a different id is shown or tapped, the record
     * is replaced and the old counts are dropped.
     */
    private UploadTaskInfoData taskRecordInfo; //任务点击和显示次数的统计
    /**
     * Task currently shown on the task icon; null means the default icon, and a tap then goes to
     * the main screen.
     */
    private KeyboardTaskBean.TaskInfo mTaskInfo;
    private TextView txt_package_label;
    /**
     * Last red-package data from a successful request; null until one arrives, and then passed to
     * the dialog and the click statistics.
     */
    private PackageReceiveBean packageReceiveBean;
    /**
     * Task type handled like having no task at all: a tap goes to the main screen and no counts
     * change.
     */
    private static final String DEFAULT_TASK_TYPE = "-1";

    /**
     * Only calls super; the view fields stay null until initControl runs after the layout has been
     * inflated.
     */
    public QMIMEToolBarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds the views, registers this object as click listener on the eight clickable areas, then
     * restores the stored task counts and the search dot state.
     */
    public void initControl() {
        ivKBSetting = findViewById(R.id.ivKBSetting);
        findViewById(R.id.ivCloseIME);
        ivJianPanSwitch = findViewById(R.id.ivJianPanSwitch);
        ivEmotion = findViewById(R.id.ivEmotion);
        redPackageImage = findViewById(R.id.redPackageImage);
        mWaveView = (WaveProgress) findViewById(R.id.redPackageImage_wave);
        // The wave is tinted from transparent to the red wave colour on a rounded square shape.
        mWaveHelper = new WaveHelper(mWaveView);
        mWaveView.setShapeType(WaveProgress.ShapeType.SQUARE_RAD);
        mWaveView.setWaveColor(ContextCompat.getColor(getContext(), R.color.transparent),
                ContextCompat.getColor(getContext(), R.color.wave_red));
        imgTaskIcon = findViewById(R.id.img_task_icon);
        txtTaskLabel = findViewById(R.id.txt_task_label);
        clTask = findViewById(R.id.cl_task);
        txt_package_label = findViewById(R.id.txt_package_label);
        imgEmotionCollect = findViewById(R.id.img_collect_emotion);

        clickSettingLayout = findViewById(R.id.clickSettingLayout);
        clickJianPanLayout = findViewById(R.id.clickJianPanLayout);
        clickEmotionLayout = findViewById(R.id.clickEmotionLayout);
        clickTaskIconLayout = findViewById(R.id.clickTaskIconLayout);
        clickCloseLayout = findViewById(R.id.clickCloseLayout);
        clickCollectEmotion = findViewById(R.id.clickCollectEmotion);
        clickSearch = findViewById(R.id.clickSearch);
        redPackageLayout = findViewById(R.id.redPackageLayout);
        red_package = findViewById(R.id.red_package);
        v_search_point = findViewById(R.id.v_search_point);
        img_search = findViewById(R.id.img_search);
        blankView = findViewById(R.id.blankView);

        clickSettingLayout.setOnClickListener(this);
        clickCloseLayout.setOnClickListener(this);
        clickJianPanLayout.setOnClickListener(this);
        clickEmotionLayout.setOnClickListener(this);
        clickTaskIconLayout.setOnClickListener(this);
        clickCollectEmotion.setOnClickListener(this);
        redPackageLayout.setOnClickListener(this);
        clickSearch.setOnClickListener(this);
        // Counts must be restored before setIconState runs, or its first show would start a fresh
        // record and the stored counts would later be overwritten.
        initTaskClickCountData();
        setSearchRedPoint();
    }

    private void initTaskClickCountData() {
        // With the key absent the "" default is empty, so taskRecordInfo keeps its current value,
        // which is null on first use.
        String data = SPUtils.getString(BaseApp.getContext(), TASK_CLICK_COUNTS, "");
        if (!TextUtils.isEmpty(data)) {
            taskRecordInfo = JsonUtil.objectFromJson(data, UploadTaskInfoData.class);
        }
    }

    public UploadTaskInfoData getTaskClickCount() {
        if (taskRecordInfo != null) {
            return taskRecordInfo;
        } else {
            return null;
        }
    }

    public void saveTaskClickCountData() {
        // Counts changed in memory are lost unless this is called; with no record nothing is
        // written, so the previously stored JSON stays.
        if (taskRecordInfo != null) {//将所有点击与显示数据写入sp
            String dataJSON = JsonUtil.jsonFromObject(taskRecordInfo);
            SPUtils.putString(BaseApp.getContext(), TASK_CLICK_COUNTS, dataJSON);
        }
    }

    public void initConfig() {
        // Re-applies the task icon look from mTaskInfo without touching the counts: title, remote
        // image with ic_task as placeholder and a 2dp right margin for a task, or a hidden label,
        // the default icon and a 16dp margin for none. The cast assumes clTask sits in a
        // LinearLayout.
        if (mTaskInfo != null) {
            txtTaskLabel.setVisibility(VISIBLE);
            txtTaskLabel.setText(mTaskInfo.getTitle());
            imgTaskIcon.displayHolderImage(mTaskInfo.getPicUrl(), -1, R.mipmap.ic_task);
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) clTask.getLayoutParams();
            llp.rightMargin = DisplayUtil.dip2px(getContext(), 2);
            clTask.setLayoutParams(llp);
        } else {
            txtTaskLabel.setVisibility(GONE);
            imgTaskIcon.setImageResource(R.mipmap.ic_task);
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) clTask.getLayoutParams();
            llp.rightMargin = DisplayUtil.dip2px(getContext(), 16);
            clTask.setLayoutParams(llp);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The task look is re-applied first, then the search button is shown only in portrait,
        // with the blank spacer taking its place in landscape; any other orientation value leaves
        // both as they were.
        initConfig();
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            clickSearch.setVisibility(VISIBLE);
            blankView.setVisibility(GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            clickSearch.setVisibility(GONE);
            blankView.setVisibility(VISIBLE);
        }
    }

    public void setInputMethodService(PinyinIME service) {
        _methodService = service;
    }

    public void setSkbContainer(SkbContainer skbContainer) {
        this.skbContainer = skbContainer;
    }

    public void setClickLisenter(ChoiceNotifier notify) {
        mChoiceNotifier = notify;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs: the width is the screen width from Environment, and the
        // height is the top padding plus the candidate bar height, both EXACTLY. For example,
        // padding 4 and candidate height 120 give 124 px; bottom padding is not added.
        Environment env = Environment.getInstance();
        int w = env.getScreenWidth();
        final int h = getPaddingTop() + env.getHeightForCandidates();
        super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    private void resetSwitchKeyboardStatus() {
        // A selected switch icon means a non-normal keyboard, so passing true clears the
        // selection; onClick calls this first, so any toolbar tap resets the switch icon.
        if (ivJianPanSwitch.isSelected()) {
            setJianPanIconStatus(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Runs before the id check, so even taps that are then ignored reset the switch icon.
        resetSwitchKeyboardStatus();
        int id = v.getId();
        if (id == R.id.clickSettingLayout) {
            if (mChoiceNotifier != null) {
                mChoiceNotifier.onKBSetting();
            }
            // The statistic is sent whether or not a notifier is set.
            CountUtil.doClick(getContext(), 9, 49);
        } else if (id == R.id.clickCloseLayout) {
            if (_methodService != null) {
                _methodService.dismissPopOrHidenSelf();
            }
        } else if (id == R.id.clickJianPanLayout) {
            if (mChoiceNotifier != null) {
                mChoiceNotifier.onKBModeChange();
            }
        } else if (id == R.id.clickTaskIconLayout) {
            // Task-icon taps are dropped while the keyboard context still has to switch modes, and
            // also when TimeUtils reports another tap within one second.
            if (KeyBoardContext.getInstance().isNeedToSwitchToOtherMode()) {
                return;
            }
            if (TimeUtils.isFastClick_1s()) {
                return;
            }
            onClickTaskIcon();
        } else if (id == R.id.clickEmotionLayout) {
            if (mChoiceNotifier != null) {
                if (KeyBoardContext.getInstance().isWordEmotionOpen()) {//如果单词情绪键盘已打开，再次点击会关闭，复原(选择器复原，不做其他动作）
                    // The word emotion board is closed first. The emotion icon toggles only when
                    // other modes are disabled, and both flags are cleared afterwards in every
                    // case.
                    mChoiceNotifier.forceCloseWordEmotion();
                    if (KeyBoardContext.getInstance().isOtherModeDisabled()) {
                        boolean selected = ivEmotion.isSelected();
                        ivEmotion.setSelected(!selected);
                        // onClickEmotion receives the state from before the toggle, so true means
                        // the icon was selected and has just been turned off.
                        mChoiceNotifier.onClickEmotion(selected);
                        // The statistic with type 1 is sent only when the toggle leaves the icon
                        // unselected.
                        if (!ivEmotion.isSelected()) {
                            HashMap<String, String> paramsMap = new HashMap<>();
                            paramsMap.put("type", "1");
                            CountUtil.doClick(BaseApp.getContext(), 53, 448, paramsMap);
                        }
                    }
                    KeyBoardContext.getInstance().setWordEmotionOpen(false);
                    KeyBoardContext.getInstance().updateRecoEmotionModeStatus(false);
                } else {
                    // Sets the keyboard mode to 1, then stores the new selection state in the reco
                    // emotion status before flipping the icon, so the status and the icon agree.
                    KeyBoardContext.getInstance().setCurrentKeyBoardMode(1);
                    boolean selected = ivEmotion.isSelected();
                    KeyBoardContext.getInstance().updateRecoEmotionModeStatus(!selected);
                    ivEmotion.setSelected(!selected);
                    mChoiceNotifier.onClickEmotion(selected);
                    if (!ivEmotion.isSelected()) {
                        HashMap<String, String> paramsMap = new HashMap<>();
                        paramsMap.put("type", "1");
                        CountUtil.doClick(BaseApp.getContext(), 53, 448, paramsMap);
                    }
                }
            }
        } else if (id == R.id.clickCollectEmotion) {
            CountUtil.doClick(BaseApp.getContext(), 70, 617);
            onClickCollectEmotion();
        } else if (id == R.id.redPackageLayout) {
            // The dialog opens first; the statistic then reads doubleNum and receiveStatus from
            // the current package data, and both values stay null when no data has arrived yet.
            clickRedPackage();
            HashMap<String, String> keyboardCoinMap = new HashMap<>();
            ParameterConfig parameterConfig = ConfigUtils.getConfig();
            String times = null;
            String keyboardIsCoin = null;
            if (packageReceiveBean != null) {
                times = packageReceiveBean.doubleNum + "";
                keyboardIsCoin = packageReceiveBean.receiveStatus + "";
            }
            keyboardCoinMap.put("type", keyboardIsCoin);
            keyboardCoinMap.put("times", times);
            CountUtil.doClick(getContext(), 9, 917, keyboardCoinMap);
            // Disables the button for 1500 ms to drop repeated taps; the posted runnable
            // re-enables it on the view's own message queue.
            redPackageLayout.setEnabled(false);
            redPackageLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    redPackageLayout.setEnabled(true);
                }
            }, 1500);
        } else if (id == R.id.clickSearch) {
            setClickSearch();
        }
    }

    public void setSearchIronState(boolean status) {
        // The selected state switches the search icon's drawable state.
        img_search.setSelected(status);
    }

    private void setClickSearch() {
        // Requires the service to be set. On the first tap while the red dot shows, the dot is
        // hidden and has_clicked_search is stored, so setSearchRedPoint keeps it hidden on later
        // starts.
        _methodService.showSearchContainer();
        if (v_search_point.getVisibility() == VISIBLE) {
            v_search_point.setVisibility(GONE);
            SPUtils.putBoolean(getContext(), "has_clicked_search", true);
        }
    }

    public void setPackageVisiable(boolean show) {
        // Visibility is set only when it differs from the wanted state; any exception is printed
        // and swallowed.
        try {
            if (show) {
                if (red_package.getVisibility() != VISIBLE) {
                    red_package.setVisibility(VISIBLE);
                }
            } else {
                if (red_package.getVisibility() == VISIBLE) {
                    red_package.setVisibility(GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从配置中获取积分红包配置
     */
    public void getPackageConfig(boolean isEnable) {
        // The button is shown only when a config exists and its keyboardRedPacketReceiveStatus is
        // 1; it becomes visible before the request answers, and in every other case it is hidden
        // without a request.
        ParameterConfig config = ConfigUtils.getConfig();
        if (config != null) {
            if (config.keyboardRedPacketReceiveStatus == 1) {
                setPackageVisiable(true);
                CQRequestTool.getRedPackageConfig(getContext(), PackageReceiveResponse.class, new NetUtils.OnPostNetDataListener() {
                    @Override
                    public void onSuccess(Object object) {
                        // A receiveStatus of 0 shows the gray image with a running wave; any other
                        // value shows the default image, stops the wave and plays doAnim on the
                        // image. The label then shows "x" plus doubleNum, for example "x2" for
                        // doubleNum 2.
                        if (object != null) {
                            try {
                                PackageReceiveResponse receiveResponse = (PackageReceiveResponse) object;
                                packageReceiveBean = receiveResponse.data;
                                if (packageReceiveBean != null) {
                                    if (packageReceiveBean.receiveStatus == 0) {
                                        redPackageImage.setImageResource(R.mipmap.ic_jianpan_package_gray);
                                        mWaveView.setShowWave(true);
                                        mWaveHelper.start();
                                    } else {
                                        redPackageImage.setImageResource(R.mipmap.ic_moren);
                                        mWaveView.setShowWave(false);
                                        mWaveHelper.cancel();
                                        mWaveHelper.doAnim(redPackageImage);
                                    }
                                }
                                txt_package_label.setVisibility(VISIBLE);
                                txt_package_label.setText("x" + packageReceiveBean.doubleNum);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFail(int failType, String result, Object o) {
                        // A failure only shows a toast when the message is non-empty; the button
                        // keeps its current look.
                        if (!TextUtils.isEmpty(result)) {
                            ToastUtils.showToast(getContext(), result);
                        }
                    }

                    @Override
                    public HashMap<String, Object> onParams(HashMap mDataMap) {
                        // Request parameters are passed on unchanged.
                        return mDataMap;
                    }
                });
            } else {
                setPackageVisiable(false);
            }
        } else {
            setPackageVisiable(false);
        }
    }

    public void clickRedPackage() {
        // Builds the dialog with a fixed ad position id, event id 10, gold task type 30 and the
        // current package data, which may still be null.
        try {
            TaskInfo taskInfo = new TaskInfo();
            taskInfo.adPositionId = "key_super_coin_1";
            taskInfo.eventId = 10;
            KeyboardGoldDialog dialog = new KeyboardGoldDialog.Builder(getContext())
                    .setTaskInfo(taskInfo)
                    .setPackage(packageReceiveBean)
                    .setGoldTaskType(30).create(redPackageLayout);
            // The dialog is registered with EventBus before it shows; the dismiss listener
            // refreshes the red-package state and unregisters it, pairing each register with one
            // unregister.
            EventBus.getDefault().register(dialog);
            dialog.setOnDismissListener(dialogInterface -> {
                getPackageConfig(true);
                EventBus.getDefault().unregister(dialog);
            });
            if (_methodService != null) {
                if (_methodService.expressionService != null) {
                    // The expression service's full-screen height is changed before the dialog is
                    // shown.
                    _methodService.expressionService.changeFullScreenHeight();
                }
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateCoin(String coin) {
    }

    public void updateCoinGif() {
    }

    private void onClickCollectEmotion() {
        // Uses the same mode-switch guard as the task icon, then forwards to onKBEmotion when a
        // notifier is set.
        if (KeyBoardContext.getInstance().isNeedToSwitchToOtherMode()) {
            return;
        }
        if (mChoiceNotifier != null) {
            mChoiceNotifier.onKBEmotion();
        }
    }

    public void dismissEmojiPopupWindow() {
        // Only a popup that is showing is dismissed, and the setting icon's selection is cleared
        // along with it.
        if (emojiPopupWindow != null && emojiPopupWindow.isShowing()) {
            emojiPopupWindow.dismiss();
            setSettingStatus(false);
        }
    }

    public void setJianPanIconStatus(boolean isNormalKeyboard) {
        // Selected means a non-normal keyboard, so true clears the icon's selection and false sets
        // it.
        ivJianPanSwitch.setSelected(!isNormalKeyboard);
    }

    public void setEmotionIconStatus(boolean status) {
        // The emotion button is hidden for both values. True sets mode 1 and turns the reco status
        // on; false clears both the reco and the word emotion flags.
        clickEmotionLayout.setVisibility(GONE);
        if (status) {//如果是单词情绪模式
            KeyBoardContext.getInstance().setCurrentKeyBoardMode(1);
            KeyBoardContext.getInstance().updateRecoEmotionModeStatus(true);
        } else {
            KeyBoardContext.getInstance().updateRecoEmotionModeStatus(false);
            KeyBoardContext.getInstance().setWordEmotionOpen(false);
        }
        ivEmotion.setSelected(status);
    }

    public void setSettingStatus(boolean status) {
        ivKBSetting.setSelected(status);
    }

    public void setCollectEmotionStatus(boolean status) {
        imgEmotionCollect.setSelected(status);
    }

    /**
     * 点击任务图标
     */
    private void onClickTaskIcon() {
        // The click statistic is recorded before the permission check, so taps that go no further
        // are still counted.
        countEvent(9, 51, false);
        // When checkOpenPermission returns true, the method stops without hiding the keyboard.
        if (InputPermissionUtils.checkOpenPermission(getContext())) {
            return;
        }
        // Requires the service to be set; the input method is hidden before any navigation.
        _methodService.requestHideSelf(0);
        // With no task or the default type, the route to the main screen depends on
        // ConvertApp.isMainApp, is_route_intercept is set, a show statistic is sent and no counts
        // change.
        if (mTaskInfo == null || DEFAULT_TASK_TYPE.equals(mTaskInfo.getTaskType())) {
            Postcard postcard;
            if (ConvertApp.isMainApp()) {
                postcard = ARouterManager.gotoMainA();
            } else {
                postcard = ARouterManager.gotoFastMain();
            }
            postcard.withBoolean("is_route_intercept", true)
                    .navigation(getContext());
            countEvent(9, 361, true);
            return;
        }
        String taskId = mTaskInfo.getTaskId();
        // A different task id replaces the record with jump count 1 and show count 0.
        if (taskRecordInfo != null && taskId.equals(taskRecordInfo.taskId)) {//如果同一个taskId,点击数加1
            taskRecordInfo.jumpCount++;
        } else {
            taskRecordInfo = new UploadTaskInfoData(taskId, 0, 1);
        }
        String taskType = mTaskInfo.getTaskType();
        if ("7".equals(taskType)) {//直接打开任务链接
            EditorInfo editorInfo = _methodService.getCurrentInputEditorInfo();
            // For one device brand, when the focused editor belongs to the package named here, a
            // transparent activity is opened and the URL is posted as a sticky event, so a
            // subscriber that registers after this call still receives it.
            if ("OPPO".equals(Build.BRAND) && editorInfo != null && "com.qualavel.client".equals(editorInfo.packageName)) {//跳转到透明的上层Activity中
                ARouterManager.gotoTransparentActivity(getContext());
                EventBus.getDefault().postSticky(new OpenUrlEvent(mTaskInfo.getOpenUrl()));
                return;
            }
            try {
                Uri uri = Uri.parse(mTaskInfo.getOpenUrl());
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(uri);
                // The intent is started only when some activity matches it with
                // MATCH_DEFAULT_ONLY, so a URL nothing can handle is dropped instead of failing;
                // parse and start errors are printed.
                List<ResolveInfo> infos = BaseApp.getContext()
                        .getPackageManager()
                        .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                boolean canGo = infos.size() > 0;
                if (canGo) {
                    getContext().startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // Any other type launches the main screen through the fast-main URI. NEW_TASK is needed
        // because the context here is not an activity, and type "2" also adds key_time_reward.
        Bundle bundle = new Bundle();
        bundle.putBoolean("has_keyboard_icon_config", true);//是否来自键盘上的显示任务
        if ("2".equals(mTaskInfo.getTaskType())) {
            bundle.putBoolean("key_time_reward", true);
        }
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setData(Uri.parse("qualavel_fast://app/main"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
        // Type "4" ends with a tab switch to the link URL; all other types post a sticky
        // KeyboardIconEvent with type, id, link and 0 for later subscribers.
        if ("4".equals(mTaskInfo.getTaskType())) {//直接跳转到对应URL页面(已在tab上做好跳转处理)
            HomeEvents.TabSwitchEvent.send(mTaskInfo.getLinkUrl(), true);
            return;
        }
        EventBus.getDefault().postSticky(new KeyboardIconEvent(mTaskInfo.getTaskType(), mTaskInfo.getTaskId(), mTaskInfo.getLinkUrl(), 0));
    }

    public void setIconState(KeyboardTaskBean.TaskInfo info) {
        // Picks the task to show: the first appConfig entry whose package name is non-empty and
        // installed, else info itself. For example, with entries A (not installed) and B
        // (installed), B is shown.
        if (info != null) {
            List<KeyboardTaskBean.TaskInfo> appConfigList = info.getAppConfig();
            if (appConfigList != null && appConfigList.size() > 0) {
                mTaskInfo = null;
                for (KeyboardTaskBean.TaskInfo taskInfo: appConfigList){
                    if (!TextUtils.isEmpty(taskInfo.getPackageName())){
                        Context context = getContext();
                        boolean installed = AppUtils.isInstalledApk(context, taskInfo.getPackageName());
                        if (installed){
                            mTaskInfo = taskInfo;
                            break;
                        }
                    }
                }
                if (mTaskInfo == null){
                    mTaskInfo = info;
                }
            }else{
                mTaskInfo = info;
            }


            String taskId = mTaskInfo.getTaskId();
            // The show count is bumped for the same id; a new id starts a record with show 1 and
            // jump 0.
            if (taskRecordInfo != null && taskId.equals(taskRecordInfo.taskId)) {
                taskRecordInfo.showCount++;
            } else {
                taskRecordInfo = new UploadTaskInfoData(taskId, 1, 0);
            }
            txtTaskLabel.setVisibility(VISIBLE);
            txtTaskLabel.setText(mTaskInfo.getTitle());
            imgTaskIcon.displayHolderImage(mTaskInfo.getPicUrl(), -1, R.mipmap.ic_task);
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) clTask.getLayoutParams();
            llp.rightMargin = DisplayUtil.dip2px(getContext(), 2);
            clTask.setLayoutParams(llp);
        } else {
            // A null info resets to the default icon look with a 16dp margin.
            mTaskInfo = null;
            txtTaskLabel.setVisibility(GONE);
            imgTaskIcon.setImageResource(R.mipmap.ic_task);
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) clTask.getLayoutParams();
            llp.rightMargin = DisplayUtil.dip2px(getContext(), 16);
            clTask.setLayoutParams(llp);
        }
        // The emotion button is hidden and a show statistic is sent in both branches.
        clickEmotionLayout.setVisibility(GONE);
        countEvent(9, 360, true);
    }

    private void countEvent(int value, int position, boolean isShow) {
        HashMap<String, String> params = new HashMap<>();
        // taskID is added only when the current task has a non-empty id; isShow chooses between a
        // show and a click statistic.
        if (mTaskInfo != null && !TextUtils.isEmpty(mTaskInfo.getTaskId())) {
            params.put("taskID", mTaskInfo.getTaskId());
        }
        if (isShow) {
            CountUtil.doShow(getContext(), value, position, params);
        } else {
            CountUtil.doClick(getContext(), value, position, params);
        }
    }

    private void setSearchRedPoint() {
        // The dot stays hidden once has_clicked_search has been stored by setClickSearch.
        if (SPUtils.getBoolean(getContext(), "has_clicked_search")) {
            v_search_point.setVisibility(GONE);
        } else {
            v_search_point.setVisibility(VISIBLE);
        }
    }
}
