/*
 * Phone-number screen that either binds a phone to the current account (the default) or, when the
 * intent's pageType is 1, logs in with phone and SMS code. The two text watchers keep the submit
 * button enabled only while the phone has at least 11 characters and the code at least 4. Requests
 * go through BindMobilePresenter. Results come back through the IBindMobileView callbacks: a sent
 * code starts a 60-second resend countdown, success finishes the screen, and failure shows a
 * yes/no dialog that may retry using the failure code. initData reads the intent extras that
 * decide which path the submit takes.
 */
package com.account.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.account.R;
import com.account.presenter.BindMobilePresenter;
import com.account.presenter.IBindMobileView;
import com.gyf.immersionbar.ImmersionBar;

import common.support.base.BaseMvpActivity;
import common.support.download.update.UpdateManager;
import common.support.model.LoginExtInfo;
import common.support.utils.DisplayUtil;
import common.support.utils.KeyBoardUtils;
import common.support.utils.NumberTypefaceHelper;
import common.support.utils.StringUtils;
import common.support.utils.ToastUtils;
import common.support.widget.dialog.PublicDialogUtils;

import java.util.Locale;

@Route(path = "/bind/mobile")
public class BindMobileActivity extends BaseMvpActivity<IBindMobileView, BindMobilePresenter> implements View.OnClickListener, IBindMobileView {
    /**
     * Countdown length in seconds. It is multiplied by 1000 for the timer, giving 60000 ms.
     */
    private static final int COUNT_DOWN_TIME = 60;
    private TextView txtGetCode;
    private TextView btnLogin;
    private EditText phoneEdi;
    private EditText edtSms;
    private TextView titleLabel;
    /**
     * Holds at most one live timer. It is cancelled before a new one starts and again in
     * onDestroy.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Taken from the intent, defaulting to 2, and passed to the first bindMobile call. The retry
     * after a failed bind always uses 2 instead.
     */
    private int loginType;
    /**
     * Passed through unchanged to every bindMobile call. It is null when the intent lacks the
     * extra.
     */
    private LoginExtInfo wxData;
    private String from;
    /**
     * 1 selects the login path and the migration notice; any other value, including the default 0,
     * selects binding.
     */
    private int pageType;
    private View divider1;
    private View divider2;

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public boolean hasTitleBarLeftBtn() {
        return true;
    }

    @Override
    public boolean hasTitleBarRightBtn() {
        return false;
    }

    @Override
    public boolean needFullScreen() {
        return false;
    }

    @Override
    public void titleBarLeftClick() {
        // Both fields are closed, because either one may hold the keyboard when the back button is
        // tapped.
        KeyBoardUtils.closeKeybord(phoneEdi, this);
        KeyBoardUtils.closeKeybord(edtSms, this);
        finish();
    }

    @Override
    public void titleBarRightClick() {
    }

    @Override
    public int getContentView() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    protected BindMobilePresenter createPresenter() {
        return new BindMobilePresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        setTitleText("绑定手机");
        // May be null. The number typeface is applied to the inputs and the SMS button only when
        // one is returned.
        Typeface typeface = NumberTypefaceHelper.getTypeface(this);

        phoneEdi = findViewById(R.id.edt_phone);
        txtGetCode = findViewById(R.id.btn_sms);
        txtGetCode.setOnClickListener(this);
        edtSms = findViewById(R.id.edt_sms);
        btnLogin = findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);
        divider1 = findViewById(R.id.divider1);
        divider2 = findViewById(R.id.divider2);
        titleLabel = findViewById(R.id.text_label);

        if (typeface != null) {
            phoneEdi.setTypeface(typeface);
            txtGetCode.setTypeface(typeface);
            edtSms.setTypeface(typeface);
        }
        // The helpers below reference the views found above, so they must run after every
        // findViewById call.
        initStatusBar();
        initTextWatcher();
        initEditFocus();
        initImOption();
    }

    private void initStatusBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .autoStatusBarDarkModeEnable(true, 0.16f)
                .init();
    }

    private void initEditFocus() {
        phoneEdi.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                divider1.setBackgroundResource(R.color.bg_FE8D00);
            } else {
                divider1.setBackgroundResource(R.color.divider);
            }
        });

        edtSms.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                divider2.setBackgroundResource(R.color.bg_FE8D00);
            } else {
                divider2.setBackgroundResource(R.color.divider);
            }
        });
    }

    private void initImOption() {
        // Pressing Done on the SMS keyboard goes straight to onClickLogin, bypassing the button's
        // enabled state. Only onClickLogin's own checks then apply.
        edtSms.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onClickLogin();
                return true;
            }
            return false;
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave from and wxData null, loginType 2 and pageType 0.
            from = intent.getStringExtra("from");
            wxData = (LoginExtInfo) intent.getSerializableExtra("weChatLoginData");
            loginType = intent.getIntExtra("loginType", 2);
            pageType = intent.getIntExtra("pageType", 0);
        }

        phoneEdi.requestFocus();
        // In login mode the label text is replaced and its height is set to 79 dp, converted to
        // pixels for the layout params.
        if (pageType == 1) {
            titleLabel.setText("由于账号迁移需要，需登录账号后才能完成迁移，对您 带来不便深表歉意，请尽快升级！");
            titleLabel.setGravity(Gravity.CENTER_VERTICAL);
            ViewGroup.LayoutParams layoutParams = titleLabel.getLayoutParams();
            layoutParams.height = DisplayUtil.dip2px(79);
            titleLabel.setLayoutParams(layoutParams);
        }
    }

    /**
     * Checks length only, not digits. A 10-character phone gives false; 11 characters with code
     * "123" gives false, and with "1234" gives true.
     */
    private boolean checkInputComplete() {
        String phoneStr = phoneEdi.getText().toString();
        if (StringUtils.isEmpty(phoneStr) || phoneStr.length() < 11) {
            return false;
        }

        String code = edtSms.getText().toString();
        return !StringUtils.isEmpty(code) && code.length() >= 4;
    }

    private void initTextWatcher() {
        phoneEdi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text is drawn at 24 once the field has content and at 15.33 while it is empty.
                if (s != null && s.length() > 0) {
                    phoneEdi.setTextSize(24);
                } else {
                    phoneEdi.setTextSize(15.33f);
                }
                setLoginBtnState();
                // Once the phone reaches 11 characters, focus moves to the code field, so the user
                // can type the code without tapping it.
                if (s.length() >= 11) {
                    //  手机号满11位时，将焦点切换到验证码控件
                    edtSms.requestFocus();
                }
            }
        });

        edtSms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    edtSms.setTextSize(24);
                } else {
                    edtSms.setTextSize(15.33f);
                }
                setLoginBtnState();
            }
        });
    }

    /**
     * Called from both watchers, so the button reflects both fields after every edit in either
     * one.
     */
    private void setLoginBtnState() {
        if (checkInputComplete()) {
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the target is chosen by view identity.
        super.onClick(v);
        if (v == txtGetCode) {
            onClickSms();
        } else if (v == btnLogin) {
            onClickLogin();
        }
    }

    private void onClickLogin() {
        String phoneNumStr = phoneEdi.getText().toString();
        // Same phone rule as checkInputComplete. The code, though, only has to be non-empty here,
        // so a 1-digit code typed and sent with Done still reaches the presenter.
        if (StringUtils.isEmpty(phoneNumStr) || phoneNumStr.length() < 11) {
            ToastUtils.showCustomToast(this, "请输入正确的手机号");
            return;
        }

        String code = edtSms.getText().toString();
        if (StringUtils.isEmpty(code)) {
            ToastUtils.showCustomToast(this, "请输入短信验证码");
            return;
        }

        // Login passes an empty last argument. Binding passes the intent's loginType and the
        // literal "6002".
        if (pageType == 1) {
            mPresenter.login(phoneNumStr, code, from, "");
        } else {
            mPresenter.bindMobile(loginType, phoneNumStr, code, from, "6002", wxData);
        }
    }

    private void onClickSms() {
        String phoneNumStr = phoneEdi.getText().toString();
        if (StringUtils.isEmpty(phoneNumStr) || phoneNumStr.length() < 11) {
            ToastUtils.showCustomToast(this, "请输入正确的手机号");
            return;
        }

        // The countdown does not start here. It starts only when the presenter calls
        // onGetCodeSuccess, so a failed send leaves the button usable.
        mPresenter.getSmsCode(phoneNumStr);
    }

    private void startCountDown() {
        // Cancelling first stops two timers from fighting over the button text when codes are sent
        // again.
        cancelCountDown();
        mCountDownTimer = new CountDownTimer(COUNT_DOWN_TIME * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 45800 ms left shows as 45 seconds.
                int secondLeft = (int) (millisUntilFinished / 1000);
                txtGetCode.setEnabled(false);
                txtGetCode.setText(String.format(Locale.getDefault(), "重新发送(%ds)", secondLeft));
                txtGetCode.setTextColor(getResources().getColor(R.color.txt_999999));
            }

            @Override
            public void onFinish() {
                // When the timer ends, the enabled state, label and accent color are restored to
                // match the idle button.
                txtGetCode.setEnabled(true);
                txtGetCode.setText("获取验证码");
                txtGetCode.setTextColor(getResources().getColor(R.color.bg_FE8D00));
            }
        };
        mCountDownTimer.start();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the timer here keeps ticks from touching views after the activity is gone.
        cancelCountDown();
    }

    private void cancelCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void onGetCodeSuccess() {
        startCountDown();
    }

    @Override
    public void onBindSuccess() {
        // Lets the caller of startActivityForResult know the bind went through.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 再绑定失败时调起
     */
    @Override
    public void onBindFailed(final int code, String message) {
        // Shows the server message with "否" (no), which only dismisses, and "是" (yes), which
        // dismisses and may retry.
        PublicDialogUtils.getInstance().showTwoButtonAlertDialog(message, "", this, "否", "是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublicDialogUtils.getInstance().dismissDialog();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublicDialogUtils.getInstance().dismissDialog();
                //重新绑定
                String phoneNumStr = phoneEdi.getText().toString();
                String smsCode = edtSms.getText().toString();
                // Retries only for codes 6001 and 6003, with loginType fixed at 2, the current
                // field values and the failure code sent as a string. For any other code, "是" just
                // closes the dialog.
                if (code == 6001 || code == 6003) {
                    mPresenter.bindMobile(2, phoneNumStr, smsCode, from, code + "", wxData);
                }
            }
        });
    }

    @Override
    public void onLoginSuccess() {
        ToastUtils.showCustomToast(this, getString(R.string.login_success));
        // Hands the login result to UpdateManager before the screen closes.
        UpdateManager.getInstance().moveConfirmClick(this);
        finish();
    }

    /**
     * 登录失败时调起
     */
    @Override
    public void onLoginFailed(final int code, String message) {
        PublicDialogUtils.getInstance().showTwoButtonAlertDialog(message, "", this, "否", "是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublicDialogUtils.getInstance().dismissDialog();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublicDialogUtils.getInstance().dismissDialog();
                //重新登录
                String phoneNumStr = phoneEdi.getText().toString();
                String smsCode = edtSms.getText().toString();
                // Only code 6001 triggers a new login, passing the code where the first attempt
                // passed "".
                if (code == 6001) {
                    mPresenter.login(phoneNumStr, smsCode, from, code + "");
                }
            }
        });
    }
}
