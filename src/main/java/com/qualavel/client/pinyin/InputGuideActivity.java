/*
 * Walks the user through enabling this keyboard in the system input list and then choosing it as
 * the current input method. When setup is done, it leaves for the main screen. showStepStatus()
 * reads both states on every resume and then shows step one, or shows step two and opens the
 * system input picker, or calls jumpToMain(). Completion is also caught by an input-method-changed
 * broadcast, registered between onStart and onStop, and by a 30 second polling timer started after
 * the picker opens. jumpToMain() lets only the first of these navigate.
 */
package com.qualavel.client.pinyin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.brinotia.inputmethod.R;
import com.qualavel.client.pinyin.widiget.EnsureTitleLayout;

import common.ConvertApp;
import common.support.helper.ConfigHelper;
import common.support.route.ARouterManager;
import common.support.utils.BasePermissionUtils;
import common.support.utils.CountUtil;
import common.support.utils.Logger;
import common.support.utils.PermissionUtils;

import java.util.HashMap;

// 启动页设置键盘
public class InputGuideActivity extends Activity implements View.OnClickListener {

    private LinearLayout layout_first_info;
    private TextView text_first_step;
    private TextView btn_open;
    private ImageView btn_first_selected;
    private LinearLayout layout_second_info;
    private TextView text_second_step;
    private TextView btn_setting;
    private EnsureTitleLayout ensure_open;

    /**
     * Watches the enabled-input-methods secure setting from onCreate until onDestroy.
     */
    private SettingValueChangeContentObserver observer;
    /**
     * Created on first use and reused; restarted each time the input picker is opened.
     */
    private CountDownTimer checkCountDown;

    private boolean checkInList; //是否有键盘权限
    private boolean checkIsDefault; //是否默认键盘

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_guide);
        initViews();
        registerObserver();
    }

    protected void initViews() {
        layout_first_info = (LinearLayout) findViewById(R.id.layout_first_info);
        text_first_step = (TextView) findViewById(R.id.text_first_step);
        btn_open = (TextView) findViewById(R.id.btn_open);
        btn_first_selected = (ImageView) findViewById(R.id.btn_first_selected);
        layout_second_info = (LinearLayout) findViewById(R.id.layout_second_info);
        text_second_step = (TextView) findViewById(R.id.text_second_step);
        btn_setting = (TextView) findViewById(R.id.btn_setting);
        ensure_open = (EnsureTitleLayout) findViewById(R.id.ensure_open);
        layout_first_info.setOnClickListener(this::onClick);
        btn_open.setOnClickListener(this::onClick);
        layout_second_info.setOnClickListener(this::onClick);
        btn_setting.setOnClickListener(this::onClick);
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_INPUT_METHOD_CHANGED);
        // Listens only while the activity is started; changes made while it is stopped are picked
        // up by showStepStatus() in onResume instead.
        registerReceiver(inputReceived, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // the catch keeps onStop from crashing in that case.
        try {
            unregisterReceiver(inputReceived);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showStepStatus();

        checkInList = BasePermissionUtils.checkInList(this);
        checkIsDefault = BasePermissionUtils.checkIsDefault(this);
        HashMap<String, String> params = new HashMap<>();
        // State "2" is sent with the show event when either check passes, "1" when neither does.
        if (checkInList || checkIsDefault) {
            params.put("state", "2");
        } else {
            params.put("state", "1");
        }
        CountUtil.doShow(this, 7, 402, params);
    }

    public void showDialog() {
        ARouterManager.gotoPermissionGuideActivity(this, null);
    }

    public void showStepStatus() {
        checkInList = BasePermissionUtils.checkInList(this);
        checkIsDefault = BasePermissionUtils.checkIsDefault(this);
        // Neither enabled nor default: only step one is shown.
        if (!checkInList && !checkIsDefault) {
            layout_second_info.setVisibility(View.GONE);
            text_second_step.setTextColor(getResources().getColor(R.color.txt_999999));
            btn_setting.setVisibility(View.GONE);
            btn_first_selected.setVisibility(View.GONE);
            layout_first_info.setVisibility(View.VISIBLE);
            text_first_step.setTextColor(getResources().getColor(R.color.txt_333333));
            btn_open.setVisibility(View.VISIBLE);
            ensure_open.setVisibility(View.VISIBLE);
        } else if (checkInList && !checkIsDefault) {
            // Enabled but not default: step one is hidden, step two is shown, and 100 ms later the
            // system picker opens and polling starts.
            layout_first_info.setVisibility(View.GONE);
            text_first_step.setTextColor(getResources().getColor(R.color.txt_999999));
            btn_open.setVisibility(View.GONE);
            ensure_open.setVisibility(View.GONE);

            layout_second_info.setVisibility(View.VISIBLE);
            text_second_step.setTextColor(getResources().getColor(R.color.txt_333333));
            btn_setting.setVisibility(View.VISIBLE);
            btn_first_selected.setVisibility(View.VISIBLE);
            layout_first_info.postDelayed(() -> {
                PermissionUtils.selectInput(InputGuideActivity.this); //每次onResume的时候判断如果系统键盘未开启, 跳转系统切换键盘
                checkSwitchKeyboard();
            }, 100);
        } else {
            // Reached whenever the keyboard is default, even if checkInList is false, whereas
            // checkHasSet() requires both.
            jumpToMain();
        }
    }

    private boolean hasJumpedToMain = false;

    private void jumpToMain() {
        // The polling timer and the input-method-changed broadcast can both detect completion;
        // only the first one leaves the guide.
        if (hasJumpedToMain) {
            return;
        }
        hasJumpedToMain = true;
        try {
            if (ConvertApp.isMainApp()) {
                // The guide closes only when ARouter reports arrival through onArrival.
                ARouterManager.gotoMainA().withBoolean("is_start_form_input_guide", true)
                        .navigation(this, new NavCallback() {
                            @Override
                            public void onArrival(Postcard postcard) {
                                finish();
                            }
                        });
            } else if (ConvertApp.isFastApp()) {
                ARouterManager.gotoFastMain().withBoolean("is_start_form_input_guide", true)
                        .navigation(this, new NavCallback() {
                            @Override
                            public void onArrival(Postcard postcard) {
                                finish();
                            }
                        });
            }
        } catch (Exception exception) {
            // Any routing exception falls back to an explicit intent naming the fast app's
            // MainActivity, then closes the guide.
            Intent intent = new Intent();
            intent.setClassName(this, "com.qualavel.client.fast.MainActivity");
            intent.putExtra("is_start_form_input_guide", true);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Each step's row and button trigger the same action.
        int id = v.getId();
        // 第一步
        if (id == R.id.btn_open || id == R.id.layout_first_info) {
            openInputGuide();
            CountUtil.doClick(this, 7, 403, null);
        // 第二步
        } else if (id == R.id.btn_setting || id == R.id.layout_second_info) {
            // Opens the picker and restarts polling, so choosing the keyboard is noticed even
            // without the broadcast.
            PermissionUtils.selectInput(this);
            checkSwitchKeyboard();
            CountUtil.doClick(this, 7, 406, null);
        }
    }

    private void checkSwitchKeyboard(){
        if(checkCountDown == null){
            // Checks every 300 ms for up to 30 seconds, about 100 checks. onFinish is empty, so
            // polling simply stops if the user never completes setup.
            checkCountDown = new CountDownTimer(30000, 300) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Logger.d("checkSwitchKeyboard", "onTick");
                    if(checkHasSet()){
                        cancelCountDown();
                    }
                }

                @Override
                public void onFinish() {
                }
            };
        }
        // cancel() comes first so a repeated call begins a fresh 30 second window.
        checkCountDown.cancel();
        checkCountDown.start();
    }

    /**
     * Requires the keyboard to be both enabled and default. On success it jumps to main and
     * returns true so the caller stops the timer.
     */
    private boolean checkHasSet(){
        boolean checkInList = BasePermissionUtils.checkInList(this);
        boolean checkIsDefault = BasePermissionUtils.checkIsDefault(this);
        if(checkInList && checkIsDefault){
            jumpToMain();
            return true;
        }
        return false;
    }

    private void openInputGuide() {
        try {
            PermissionUtils.openInputSetting(this);
            // Above API 23 the permission guide opens right away; on API 23 and below it is posted
            // 500 ms later on the main looper.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
                showDialog();
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(this::showDialog, 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BroadcastReceiver inputReceived = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d("onReceive", "inputReceived");
            // On a change: disable step two if the keyboard is already default, stop polling, then
            // re-run showStepStatus(), which may jump to main or reopen the picker.
            if (intent.getAction().equals(Intent.ACTION_INPUT_METHOD_CHANGED)) {
                checkDisableSelectBtn();
                cancelCountDown();
                showStepStatus();
            }
        }
    };

    private void registerObserver() {
        observer = new SettingValueChangeContentObserver();
        getContentResolver().registerContentObserver(Settings.Secure.getUriFor(Settings.Secure.ENABLED_INPUT_METHODS), false, observer);
    }

    private void unRegisterObserver() {
        if (observer != null) {
            getContentResolver().unregisterContentObserver(observer);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reports the keyboard status as the screen goes away, then tears down the observer and
        // timer so no tick calls jumpToMain() on a destroyed activity.
        ConfigHelper.reportKeyboardStatus(this);
        unRegisterObserver();
        cancelCountDown();
    }

    private void cancelCountDown() {
        if (checkCountDown != null) {
            checkCountDown.cancel();
        }
    }

    /**
     * Only disables the controls; nothing here turns them back on.
     */
    private void checkDisableSelectBtn(){
        if(BasePermissionUtils.checkIsDefault(this)){
            btn_setting.setEnabled(false);
            layout_second_info.setEnabled(false);
        }
    }
}
