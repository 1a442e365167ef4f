/*
 * Draws the keyboard's top toolbar strip and turns taps on its buttons into calls on a
 * ChoiceNotifier listener or the PinyinIME service. After inflation, initControl must run once to
 * bind the child views, register this class as their click listener and apply the skin background.
 * getPackageConfig shows or hides the red package area from ParameterConfig and, when shown,
 * fetches its state over the network to pick the icon, wave animation and multiplier label. A red
 * package tap opens a KeyboardGoldDialog, and closing it fetches that state again.
 */
package com.qualavel.client.pinyin.toolbar;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennetec.KeyBoardContext;
import com.brinotia.inputmethod.R;
import com.qualavel.adlib.adcontent.view.pop.KeyboardGoldDialog;
import com.qualavel.client.pinyin.ChoiceNotifier;
import com.qualavel.client.pinyin.Environment;
import com.qualavel.client.pinyin.PinyinIME;
import com.qualavel.client.pinyin.widiget.wave.WaveHelper;
import com.qualavel.client.pinyin.widiget.wave.WaveProgress;
import com.qualavel.client.popwindow.PopWindowsUtils;

import common.support.CancellationCountDownUtils;
import common.support.base.BaseApp;
import common.support.model.TaskInfo;
import common.support.model.config.ParameterConfig;
import common.support.model.redpackage.PackageReceiveBean;
import common.support.model.redpackage.PackageReceiveResponse;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.utils.ConfigUtils;
import common.support.utils.CountUtil;
import common.support.utils.SPUtils;
import common.support.utils.ToastUtils;
import common.support.utils.UserUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatSupportable;

/**
 * 纯净版输入法的横幅条，顶部的键盘，关闭等按钮
 */

public class QMIMEPureToolBarContainer extends RelativeLayout implements View.OnClickListener, skin.support.widget.SkinCompatSupportable {

    private LinearLayout clickJianPanLayout;
    private LinearLayout clickSettingLayout;
    private LinearLayout clickCloseLayout;
    private LinearLayout clickCollectEmotion;
    private LinearLayout clickVoiceMic;
    private ImageView ivKBSetting;
    private ImageView ivJianPanSwitch;
    private ImageView imgEmotionCollect;

    /**
     * Receives the settings, keyboard-mode, voice and emotion taps; each call is skipped while
     * this is null.
     */
    private ChoiceNotifier mChoiceNotifier;

    /**
     * Used for closing the keyboard, for the cancellation dialog's host view and for the
     * expression panel height; set through setInputMethodService.
     */
    private PinyinIME _methodService;


    private LinearLayout blankView;


    //领取红包布局
    private LinearLayout redPackageLayout;

    private WaveProgress mWaveView;
    private WaveHelper mWaveHelper;

    public ImageView redPackageImage;

    /**
     * Last red package state from the server; it stays null until a request succeeds, and the
     * click statistics then send null values.
     */
    private PackageReceiveBean packageReceiveBean;

    private TextView txt_package_label;
    private ConstraintLayout red_package;


    /**
     * Binds no child views; initControl must run before any setter that touches them.
     */
    public QMIMEPureToolBarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     *  初始化控件并设置点击监听
     */
    public void initControl() {
        ivKBSetting = findViewById(R.id.ivKBSetting);
        ivJianPanSwitch = findViewById(R.id.ivJianPanSwitch);
        imgEmotionCollect = findViewById(R.id.img_collect_emotion);

        blankView = findViewById(R.id.blankView);
        redPackageImage = findViewById(R.id.redPackageImage);
        mWaveView = findViewById(R.id.redPackageImage_wave);
        // The helper drives mWaveView's animation; getPackageConfig starts or cancels it to match
        // the receive status.
        mWaveHelper = new WaveHelper(mWaveView);
        red_package = findViewById(R.id.red_package);
        txt_package_label = (TextView) findViewById(R.id.txt_package_label);
        redPackageLayout = (LinearLayout) findViewById(R.id.redPackageLayout);
        mWaveView.setShapeType(WaveProgress.ShapeType.SQUARE_RAD);
        mWaveView.setWaveColor(ContextCompat.getColor(getContext(), R.color.transparent),
                ContextCompat.getColor(getContext(), R.color.wave_red));
        clickSettingLayout = (LinearLayout) findViewById(R.id.clickSettingLayout);
        clickJianPanLayout = (LinearLayout) findViewById(R.id.clickJianPanLayout);
        clickCloseLayout = (LinearLayout) findViewById(R.id.clickCloseLayout);
        clickCollectEmotion = findViewById(R.id.clickCollectEmotion);
        clickVoiceMic = findViewById(R.id.clickVoiceMic);
        clickSettingLayout.setOnClickListener(this);
        clickCloseLayout.setOnClickListener(this);
        clickJianPanLayout.setOnClickListener(this);
        redPackageLayout.setOnClickListener(this);
        clickCollectEmotion.setOnClickListener(this);
        clickVoiceMic.setOnClickListener(this);


        // Same background step that applySkin repeats when the skin changes.
        updateIcon();

    }

    public void refreshExpressIcon() {
    }

    /**
     * 语音转文字气泡提示
     */
    private void showVoiceToTextTip() {
        // The tip shows only while fewer than 3 showings are stored and today's flag is false. For
        // example, a count of 2 with the flag false posts the pop after 500 ms, and a count of 3
        // shows nothing. This method only reads both keys.
        int showTimes = SPUtils.getInt(BaseApp.getContext(), "key_is_voice_to_t_show_time", 0);
        if (showTimes < 3) {
            boolean todayHasShow = SPUtils.getBoolean(BaseApp.getContext(), "key_is_voice_to_t_show_today", false);
            if (!todayHasShow) {
                clickVoiceMic.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The current count is passed on, so the popup gets the same number that
                        // was checked above.
                        PopWindowsUtils.showVoiceToTextPop(getContext(), clickVoiceMic, showTimes);
                    }
                }, 500);

            }
        }
    }

    public void initConfig() {
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-runs the config hook after rotation or another configuration change.
        initConfig();
    }

    public void setInputMethodService(PinyinIME service) {
        _methodService = service;
    }

    public void setClickLisenter(ChoiceNotifier choiceNotifier) {
        mChoiceNotifier = choiceNotifier;
    }

    public void setPackageVisiable(boolean isVisiable) {
        // If initControl has not run, red_package is null; the exception is caught and printed,
        // and visibility stays unchanged.
        try {
            if (isVisiable) {
                // Visibility is set only when it differs from the wanted state, so repeated calls
                // do not change the view again.
                if (red_package.getVisibility() != VISIBLE)
                    red_package.setVisibility(VISIBLE);
            } else {
                if (red_package.getVisibility() == VISIBLE) {
                    red_package.setVisibility(GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getPackageConfig(boolean reload) {
        ParameterConfig config = ConfigUtils.getConfig();
        if (config != null) {
            // Only a status of exactly 1 shows the area and sends the request. Any other status,
            // or a missing config, hides it without a network call.
            if (config.keyboardRedPacketReceiveStatus == 1) {
                setPackageVisiable(true);
                CQRequestTool.getRedPackageConfig(getContext(), PackageReceiveResponse.class, new NetUtils.OnPostNetDataListener() {
                    @Override
                    public HashMap<String, Object> onParams(HashMap<String, Object> params) {
                        return params;
                    }

                    @Override
                    public void onSuccess(Object result) {
                        if (result != null) {
                            try {
                                PackageReceiveResponse response = (PackageReceiveResponse) result;
                                packageReceiveBean = response.data;
                                if (packageReceiveBean != null) {
                                    // Status 0 gets the gray icon and a running wave. Any other
                                    // value gets the default icon, stops the wave and plays the
                                    // helper's animation on the image.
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
                                txt_package_label.setVisibility(View.VISIBLE);
                                // The label shows the multiplier with an "x" prefix; a doubleNum
                                // of 2 gives "x2".
                                txt_package_label.setText("x" + packageReceiveBean.doubleNum);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onFail(int code, String msg, Object errorResult) {
                        // On failure the server message is toasted only if it is non-empty. The
                        // icon and label keep their previous state.
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showToast(getContext(), msg);
                        }
                    }
                });
            } else {
                setPackageVisiable(false);
            }
        } else {
            setPackageVisiable(false);
        }

    }

    public void onShow() {
        showVoiceToTextTip();
    }

    /**
     *  用于在第一次加载的时候让自定义的view知道parent对它的宽高要求和自己对parent宽高的要求
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sizes are forced EXACTLY and the parent's specs are ignored. For example, a top
        // padding of 4 px and a candidate height of 120 px give a 124 px tall strip as wide as the
        // screen.
        Environment env = Environment.getInstance();
        //视图的宽度为屏幕宽度
        int width = env.getScreenWidth();
        //视图的高度为候选区域高度
        int height = getPaddingTop() + env.getHeightForCandidates();  //工具栏高度
        //调用父类的 onMeasure 方法，来设置组件的宽和高
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     *  重置键盘切换图标的选中状态
     */
    private void resetSwitchKeyboardStatus(){
        // A selected switch icon means setJianPanIconStatus(false) ran earlier. Passing true
        // clears the selection, and this happens before every tap.
        if(ivJianPanSwitch.isSelected()){
            setJianPanIconStatus(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Runs for every button, the close button included, before the tap is handled.
        resetSwitchKeyboardStatus();

        int i = v.getId();
        if (i == R.id.clickSettingLayout) {
            // While KeyBoardContext asks for a switch to another mode, the settings, keyboard and
            // voice taps do nothing, and the settings tap is not counted.
            if (KeyBoardContext.getInstance().isNeedToSwitchToOtherMode()) {
                return;
            }
            if (mChoiceNotifier != null) {
                mChoiceNotifier.onKBSetting();
            }
            CountUtil.doClick(getContext(), 9, 49);

        } else if (i == R.id.clickCloseLayout) {
            if (_methodService != null) {
                _methodService.dismissPopOrHidenSelf();
            }

        } else if (i == R.id.clickJianPanLayout) {
            if (KeyBoardContext.getInstance().isNeedToSwitchToOtherMode()) {
                return;
            }
            if (mChoiceNotifier != null) {
                mChoiceNotifier.onKBModeChange();
            }

        } else if (i == R.id.redPackageLayout) {
            // Users who are not logged in skip the cancellation check and open the dialog
            // directly.
            if (!UserUtils.isLogin()) {
                onExectClickEvent(v);
                return;
            }

            CancellationCountDownUtils.checkCancellationStatus((isCancellation, secondTime) -> {
                if (isCancellation) {
                    // If the account is in cancellation, a dialog hosted on the service view opens
                    // instead of the red package. Reading _methodService here assumes
                    // setInputMethodService has run.
                    CancellationCountDownUtils.showCancellationDialogForInputKey(_methodService.viewContonal, 2);
                } else {
                    onExectClickEvent(v);
                }
            });

        } else if (i == R.id.clickCollectEmotion) {
            // The tap is counted before onClickCollectEmotion checks the mode, so it is counted
            // even when the mode check stops it.
            CountUtil.doClick(BaseApp.getContext(), 70, 617);
            onClickCollectEmotion();

        } else if (i == R.id.clickVoiceMic) {
            if (KeyBoardContext.getInstance().isNeedToSwitchToOtherMode()) {
                return;
            }
            if (mChoiceNotifier != null) {
                mChoiceNotifier.onKBVoice();
            }
        }


    }

    /**
     * Opens the dialog first and then sends the statistics. The type and times values come from
     * the cached bean and are null if no state has loaded.
     */
    private void onExectClickEvent(View v) {
        clickRedPackage();
        HashMap<String, String> strParam = new HashMap<>();
        ConfigUtils.getConfig();
        String doubleTimes = null;
        String receiveStatus = null;
        if (packageReceiveBean != null) {
            doubleTimes = packageReceiveBean.doubleNum + "";
            receiveStatus = packageReceiveBean.receiveStatus + "";
        }
        strParam.put("type", receiveStatus);
        strParam.put("times", doubleTimes);
        CountUtil.doClick(getContext(), 9, 917, strParam);
        // The layout is disabled for 1500 ms so that a quick second tap cannot open a second
        // dialog.
        redPackageLayout.setEnabled(false);
        redPackageLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                redPackageLayout.setEnabled(true);
            }
        }, 1500);
    }

    public void clickRedPackage() {
        try {
            TaskInfo taskInfo = new TaskInfo();
            taskInfo.adPositionId = "key_super_coin_1";
            taskInfo.eventId = 10;

            // The dialog is built around the cached package state and anchored to
            // redPackageLayout.
            KeyboardGoldDialog dialog = new KeyboardGoldDialog.Builder(getContext())
                    .setTaskInfo(taskInfo)
                    .setPackage(packageReceiveBean)
                    .setGoldTaskType(30)
                    .create(redPackageLayout);
            // The dialog is registered with EventBus here and unregistered in the dismiss
            // listener. Each dialog is therefore registered only while it is showing.
            EventBus.getDefault().register(dialog);
            dialog.setOnDismissListener(dialogInterface -> {

                // Closing the dialog fetches the red package state again, so the icon and
                // multiplier match what happened in the dialog.
                getPackageConfig(true);

                EventBus.getDefault().unregister(dialog);
            });
            if (null != _methodService && null != _methodService.expressionService) {
                // Asks the expression panel to update its full-screen height before the dialog
                // shows, but only when the service and its expression panel are both set.
                _methodService.expressionService.changeFullScreenHeight();
            }
            dialog.show();

        } catch (Exception e) {
            // Any exception while building or showing the dialog is printed, and no dialog
            // appears.
            e.printStackTrace();
        }
    }

    private void onClickCollectEmotion() {
        if (KeyBoardContext.getInstance().isNeedToSwitchToOtherMode()) {
            return;
        }
        if (mChoiceNotifier != null) {
            mChoiceNotifier.onKBEmotion();
        }
    }

    /***
     * 设置键盘切换图标
     */
    public void setJianPanIconStatus(boolean isQuanPan) {
        // Inverted mapping: true (full keyboard) clears the selected state and false sets it.
        // resetSwitchKeyboardStatus depends on this.
        ivJianPanSwitch.setSelected(!isQuanPan);
    }

    public void setSettingStatus(boolean selected){
        // Like setCollectEmotionStatus, this has no null check, unlike the two visibility setters,
        // so it requires initControl first.
        ivKBSetting.setSelected(selected);
    }

    public void setRedPackageVisible(int visible){
        if(redPackageLayout!=null){
            redPackageLayout.setVisibility(visible);
        }
    }

    @Override
    public void applySkin() {
        updateIcon();
    }

    /**
     *  更新工具栏的皮肤背景
     */
    private void updateIcon() {
        Drawable drawable = SkinCompatResources.getDrawable(getContext(), R.drawable.skin_input_tool_bar_bg);
        setBackground(drawable);
    }


    public void setCollectEmotionVisible(int visible) {
        if (clickCollectEmotion != null) {
            clickCollectEmotion.setVisibility(visible);
        }
    }

    public void setCollectEmotionStatus(boolean selected) {
        imgEmotionCollect.setSelected(selected);
    }

    /**
     * Returns null until initControl has bound the views.
     */
    public View getVoiceMicView() {
        return clickVoiceMic;
    }

}
