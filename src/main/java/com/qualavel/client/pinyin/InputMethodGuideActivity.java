/*
 * Walks the user through two setup steps: enabling this input method in the system list, then
 * picking it as the default. Status comes from BasePermissionUtils checks on resume, from the
 * input-method-changed broadcast, and from a 30-second polling timer started after the second step
 * is tapped. Shared flags checkInList and checkIsDefault decide which step is highlighted. When
 * both are met, jumpToMain leaves once, either posting an EventBus result for the new-person flow
 * or routing to the main screen. A skip button takes the same exits without completing setup.
 */
package com.qualavel.client.pinyin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.gyf.immersionbar.ImmersionBar;
import com.brinotia.inputmethod.R;
import com.qualavel.client.ui.PermissionGuideActivity;

import common.ConvertApp;
import common.biz.event.OnKeyBoardSettingEvent;
import common.support.base.dialog.NiceDialog;
import common.support.helper.ActiveHelper;
import common.support.helper.ConfigHelper;
import common.support.helper.ProcessKVHelper;
import common.support.model.config.IndexConfig;
import common.support.route.ARouterManager;
import common.support.utils.BasePermissionUtils;
import common.support.utils.CountUtil;
import common.support.utils.PermissionUtils;
import common.support.utils.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class InputMethodGuideActivity extends AppCompatActivity{

    public static final String IS_FROM_NEW_PERSON = "ifnpk";
    /**
     * Static so the static nested GuideBtnDelegate can read it; set in onCreate from
     * InputMethodGuideHelper.
     */
    private static boolean isMMOChannel;
    private TextView guide_title ;
    private TextView step_first_text;
    private CountDownTimer checkCountDown;
    private RelativeLayout skipSetting;
    private boolean isFromNewsPerson;
    private IndexConfig indexConfig;
    /**
     * Keeps the step-2 prompt from being scheduled again until toastRun has run and cleared it.
     */
    boolean isShowing = false;
    private GuideBtnDelegate guideStep1;
    private GuideBtnDelegate guideStep2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .autoStatusBarDarkModeEnable(true, 0.16f)
                .init();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setContentView(R.layout.im_activity_guide);
        ImageView arrow_1 = findViewById(R.id.iv_arrow_step1);
        ImageView arrow_2 = findViewById(R.id.iv_arrow_step2);
        guideStep1 = new GuideBtnDelegate(findViewById(R.id.ll_im_guide_step1), arrow_1);
        guideStep2 = new GuideBtnDelegate(findViewById(R.id.ll_im_guide_step2), arrow_2);
        skipSetting = findViewById(R.id.skipSetting);
        View channelTipsHolder = findViewById(R.id.ll_channel_tips_holder);
        isMMOChannel = InputMethodGuideHelper.isMMOChannel();
        if(isMMOChannel) {
            channelTipsHolder.setVisibility(View.VISIBLE);
        }
        else {
            channelTipsHolder.setVisibility(View.INVISIBLE);
        }
        // Optional config forwarded to the main screen by both the skip and the completion paths.
        if(getIntent().getSerializableExtra("i_c_k") != null){
            indexConfig = (IndexConfig) getIntent().getSerializableExtra("i_c_k");
        }
        // The observer is attached to the ENABLED_INPUT_METHODS secure setting and removed in
        // onDestroy.
        registerObserver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_INPUT_METHOD_CHANGED);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Registered here and unregistered in onDestroy.
        registerReceiver(inputReceived, filter);
        isFromNewsPerson = getIntent().getBooleanExtra(IS_FROM_NEW_PERSON,false);
        isShowSkipBtn();

        skipSetting.setOnClickListener(v -> {
                // Records that setup was skipped; showStepStatus writes false once both steps are
                // done.
                ProcessKVHelper.saveBoolean("i_c_s_k_s", true);
                HashMap<String,String> map = new HashMap<>();
                // Reports "2" when step 1 was already done, otherwise "1".
                map.put("state", checkInList ? "2" : "1");
                CountUtil.doClick(7, 1530, map);
                // The new-person flow returns via EventBus and finishes at once; otherwise the
                // activity finishes only when navigation arrives.
                if(!isFromNewsPerson) {
                    Postcard postcard = ARouterManager.gotoFastMain();
                    postcard.withBoolean("is_start_form_input_guide",true);
                    if(indexConfig != null){
                        postcard.withSerializable("i_c_k",indexConfig);
                    }
                    postcard.navigation(InputMethodGuideActivity.this, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            finish();
                        }
                    });
                } else {
                    EventBus.getDefault().post(new OnKeyBoardSettingEvent(false));
                    finish();
                }
        });
    }
    /**
     * The flags are re-queried only while false, so a true value is kept. Example: enabled but not
     * default gives step 1 done, step 2 selected, and an automatic prompt 200 ms later; both true
     * ends the guide.
     */
    public void showStepStatus(){
        if(!checkInList) {
            checkInList = BasePermissionUtils.checkInList(InputMethodGuideActivity.this);
        }
        if(!checkIsDefault) {
            checkIsDefault = BasePermissionUtils.checkIsDefault(InputMethodGuideActivity.this);
        }
        if(!checkInList){
            guideStep1.selected(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CountUtil.doClick(7,403, null);
                    openInputGuide();
                }
            });
            guideStep2.normal();
        } else if(!checkIsDefault) {
            if (isShowing) {
                return;
            }
            isShowing = true;
            guideStep1.done();
            guideStep2.selected(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CountUtil.doClick(7,406, null);
                    step2Click();
                }
            });
            // Removing a pending run first keeps at most one prompt queued.
            if (toastRun != null) {
                guideStep2.itemView.removeCallbacks(toastRun);
            }
            guideStep2.itemView.postDelayed(toastRun, 200);
        }else {
            guideStep2.done();
            this.jumpToMain();
            ProcessKVHelper.saveBoolean("i_c_s_k_s", false);
            ActiveHelper.activeApp(2);
        }
    }

    /**
     * Opens the system input picker and then polls for the result.
     */
    private void step2Click() {
        PermissionUtils.selectInput(getApplicationContext());
        checkSwitchKeyboard();
    }

    private void checkSwitchKeyboard() {
        if (checkCountDown == null) {
            // Polls every 300 ms for up to 30000 ms, about 100 ticks; onFinish does nothing, so
            // after 30 s polling simply stops.
            checkCountDown = new CountDownTimer(30000, 300) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (checkHasSet()) {
                        cancelCountDown();
                    }
                }

                @Override
                public void onFinish() {

                }
            };
        }
        // One timer is reused; cancelling before start restarts the full 30 s window on each tap.
        checkCountDown.cancel();
        checkCountDown.start();
    }

    /**
     * 检查应用的状态：安装成功和设为默认键盘
     */
    private boolean checkHasSet() {
        // Queries fresh values without updating the checkInList or checkIsDefault fields.
        boolean checkList = BasePermissionUtils.checkInList(InputMethodGuideActivity.this);
        boolean checkDefault = BasePermissionUtils.checkIsDefault(InputMethodGuideActivity.this);
        // 安装成功并且设为默认键盘后取消倒计时
        if (checkList && checkDefault) {
            jumpToMain();
            return true;
        }
        return false;
    }

    private void cancelCountDown() {
        if (checkCountDown != null) {
            checkCountDown.cancel();
        }
    }

    private void openInputGuide() {
        try {
            PermissionUtils.openInputSetting(InputMethodGuideActivity.this);
            // Set only if opening the settings did not throw, so onPause opens the permission
            // guide only after a real launch.
            isNeedOpenLottery = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // Cleared after use so the permission guide opens once per settings launch.
        if(isNeedOpenLottery){
            jumpPermissionGuide();
            isNeedOpenLottery = false;
        }
        super.onPause();
    }

    public void jumpPermissionGuide(){
        Intent intent = new Intent(InputMethodGuideActivity.this, PermissionGuideActivity.class);
        startActivity(intent);
    }

    private boolean hasJumpedToMain = false;

    /**
     * Also reached from the input-method-changed broadcast through showStepStatus, so the guard
     * covers three callers.
     */
    private void jumpToMain() {
        // The polling timer and the input-method-changed broadcast can both detect completion;
        // only the first one leaves the guide.
        if (hasJumpedToMain) {
            return;
        }
        hasJumpedToMain = true;
        if(isFromNewsPerson){
            EventBus.getDefault().post(new OnKeyBoardSettingEvent(true));
            finish();
            return;
        }
        try {
            // Non-cancellable loading dialog shown while routing to the main screen.
            NiceDialog.init()
                    .setLayoutId(R.layout.im_activity_guide_loading)
                    .setDimAmount(0.6f)
                    .setOutCancel(false)
                    .setAnimStyle(R.style.EnterExitAnimation)
                    .setBackDismiss(true)
                    .show(getSupportFragmentManager());
            Postcard postcard = ARouterManager.gotoFastMain();
            postcard.withBoolean("is_start_form_input_guide",true);
            if(indexConfig != null){
                postcard.withSerializable("i_c_k",indexConfig);
            }
            postcard.navigation(InputMethodGuideActivity.this, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    finish();
                }
            });

        } catch (Exception e) {
            // If routing throws, the main activity is started by class name with the same extras.
            Intent intent = new Intent();
            intent.setClassName(InputMethodGuideActivity.this, "com.qualavel.client.fast.MainActivity");
            intent.putExtra("is_start_form_input_guide", true);
            if(indexConfig != null){
                intent.putExtra("i_c_k",indexConfig);
            }
            startActivity(intent);
            finish();
        }
    }
    boolean isNeedOpenLottery = false;
    boolean isResumed = false;
    private boolean checkInList ;
    private boolean checkIsDefault;

    /**
     * Clears isShowing, does nothing once the activity is finishing, else reopens the picker and
     * shows a long toast whose text depends on ConvertApp.isFastApp().
     */
    private Runnable toastRun =  new Runnable() {
        @Override
        public void run() {
            isShowing = false;
            if (isFinish) {
                return;
            }
            InputMethodGuideActivity.this.step2Click();
            ToastUtils.showToast(InputMethodGuideActivity.this,
                    ConvertApp.isFastApp() ? "请选择趣键盘极速输入法" :
                            "请选择趣键盘输入法", Toast.LENGTH_LONG);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Set and cleared within one call, so it only stops a nested onResume while showStepStatus
        // runs.
        if (isResumed) {
            return;
        }
        isResumed = true;
        showStepStatus();
        HashMap<String,String > map = new HashMap<>();
        // "1" only when neither step is done; every other combination reports "2".
        if(!checkInList && !checkIsDefault ) {
            map.put("state", "1");
        }
        if(checkInList && !checkIsDefault ) {
            map.put("state", "2");
        }
        if(!checkInList && checkIsDefault ) {
            map.put("state", "2");
        }
        if(checkInList && checkIsDefault ) {
            map.put("state", "2");
        }
        CountUtil.doShow(InputMethodGuideActivity.this,7,402,map);
        isResumed = false;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ConfigHelper.reportKeyboardStatus(InputMethodGuideActivity.this);
        cancelCountDown();
        unRegisterObserver();
        try {
            // Wrapped so a failed unregister does not stop teardown.
            unregisterReceiver(inputReceived);
        }catch (Exception e){
            e.printStackTrace();
        }
        toastRun = null;
    }

    private BroadcastReceiver inputReceived = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Input-method changes stop polling and refresh the default flag; still not default
            // shows the prompt toast again, otherwise showStepStatus advances.
            // Close-system-dialogs is ignored.
            if (intent != null && !TextUtils.isEmpty(intent.getAction())){
                if(intent.getAction().equals(Intent.ACTION_INPUT_METHOD_CHANGED)){
                    cancelCountDown();
                    checkIsDefault = BasePermissionUtils.checkIsDefault(InputMethodGuideActivity.this);
                    if (!checkIsDefault) {
                        ToastUtils.showToast(InputMethodGuideActivity.this, ConvertApp.isFastApp() ? "请选择趣键盘极速输入法" :
                                "请选择趣键盘输入法", Toast.LENGTH_LONG);
                    } else {
                        showStepStatus();
                    }
                } else if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){
                    return;
                }
            }
        }
    };

    SettingValueChangeContentObserver observer;
    private void registerObserver() {
        observer = new SettingValueChangeContentObserver();
        getContentResolver().registerContentObserver(Settings.Secure.getUriFor(Settings.Secure.ENABLED_INPUT_METHODS), false, observer);
    }

    private void unRegisterObserver() {
        if (observer != null) {
            getContentResolver().unregisterContentObserver(observer);
        }
    }
    boolean isFinish = false;

    @Override
    public void finish() {
        // Lets a queued toastRun see that the activity is closing and skip its prompt.
        isFinish = true;
        super.finish();
    }


    private void isShowSkipBtn() {
        // The skip button is shown in every case.
        skipSetting.setVisibility(View.VISIBLE);
    }

    /**
     * 引导视图
     */
    static class GuideBtnDelegate {
        /**
         * Row view and arrow icon of one guide step; in the MMO channel all three states show the
         * coin icon.
         */
        View itemView;
        ImageView iconView;

        public GuideBtnDelegate(View itemView, ImageView ivArrow) {
            this.itemView = itemView;
            this.iconView = ivArrow;
        }

        /**
         * Highlights the row and makes it the only clickable step.
         */
        public void selected(View.OnClickListener clickListener) {
            if(isMMOChannel){
                iconView.setImageResource(R.drawable.im_guide_ic_coin_bg);
            } else {
                iconView.setImageResource(R.drawable.im_sel_guide_arrow);
            }
            itemView.setSelected(true);
            itemView.setOnClickListener(clickListener);
        }

        /**
         * Unhighlights the row, shows the finished icon outside MMO, and removes the click
         * handler.
         */
        public void done() {
            itemView.setSelected(false);
            if(isMMOChannel){
                iconView.setImageResource(R.drawable.im_guide_ic_coin_bg);
            } else {
                iconView.setImageResource(R.mipmap.im_guide_ic_btn_ok);
            }
            itemView.setOnClickListener(null);
        }

        /**
         * Idle state: not highlighted and not clickable.
         */
        public void normal() {
            if(isMMOChannel){
                iconView.setImageResource(R.drawable.im_guide_ic_coin_bg);
            } else {
                iconView.setImageResource(R.drawable.im_sel_guide_arrow);
            }
            itemView.setSelected(false);
            itemView.setOnClickListener(null);
        }

    }
}
