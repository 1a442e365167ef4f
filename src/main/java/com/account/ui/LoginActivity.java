/*
 * A phone-number and SMS-code login screen, with WeChat- and QQ-style third-party login buttons
 * handed to BindUtil. Every edit or checkbox change re-runs checkInputComplete to enable the login
 * button. The get-code button asks LoginPresenter for a code, and only the presenter's
 * onGetCodeSuccess callback starts the resend countdown. Login results come back through
 * onLoginSuccess or onLoginFailed. For codes 6001 and 6002, a dialog either resubmits the login
 * with the error code or opens BindMobileActivity, and an OK result from that page is handled as a
 * login success. Third-party login results are kept in dataInfo so these later steps can reuse
 * them.
 */
package com.account.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.R;
import com.account.presenter.ILoginView;
import com.account.presenter.LoginPresenter;
import com.bigkoo.pickerview.listener.OnOtherLoginListener;
import com.gyf.immersionbar.ImmersionBar;
import com.jk.lgxs.LoginXShare;

import common.ConvertApp;
import common.support.base.BaseApp;
import common.support.base.BaseMvpActivity;
import common.support.model.BaseResponse;
import common.support.model.LoginExtInfo;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.route.ARouterManager;
import common.support.tools.NotchScreenTool;
import common.support.utils.BindUtil;
import common.support.utils.ConstantKeys;
import common.support.utils.CountUtil;
import common.support.utils.KeyBoardUtils;
import common.support.utils.NumberTypefaceHelper;
import common.support.utils.StringUtils;
import common.support.utils.ToastUtils;
import common.support.widget.dialog.PublicDialogUtils;

import java.util.HashMap;
import java.util.Locale;

/**
 * 短信登录页
 *
 */
@Route(path = "/account/login")
public class LoginActivity extends BaseMvpActivity<ILoginView, LoginPresenter> implements View.OnClickListener, ILoginView {
    /**
     * Counted in seconds. startCountDown multiplies it by 1000, giving a 60000 ms timer that ticks
     * every 1000 ms.
     */
    private static final int COUNT_DOWN_TIME = 60;//验证码重发倒计时（秒）
    /**
     * Request code for BindMobileActivity. onActivityResult treats RESULT_OK with this code
     * exactly like a successful login.
     */
    private static final int REQUEST_BIND_MOBILE = 1000;
    private EditText phoneEdi;
    private EditText edtSms;//短信验证码
    private TextView txtGetCode;//获取短信验证码
    private CountDownTimer mCountDownTimer;
    private TextView btnLogin;
    private CheckBox chkAgreement;
    /**
     * Assigned only in the third-party login callback. It is reused by the 6001 resubmission and
     * passed to the bind page, so on the SMS path it stays null unless a third-party attempt ran
     * earlier.
     */
    private LoginExtInfo dataInfo;
    /**
     * Defaults to "0" in initData. It is sent with every login request, forwarded to the bind page
     * and recorded in the success statistics.
     */
    private String from;
    private String h5Url;//登录成功后打开的H5地址
    //登录成功后跳转的activity
    private Class destinationClass;
    /**
     * Read from the "key_hide_back" extra and forwarded only inside jumpToActivity's bundle, which
     * is built only when h5Url is non-empty.
     */
    private boolean hideBack;
    private ImageView btn_weixin_login;
    private ImageView btn_qq_login;
    private TextView btn_user_agree;
    private TextView btn_user_secret;
    private ImageView leftIcon;
    private View divider1;
    private View divider2;

    @Override
    public int getContentView() {
        return R.layout.activity_login_sms;
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initViews() {
        // May be null, in which case the three fields keep the typeface from the layout.
        Typeface numberTypeface = NumberTypefaceHelper.getTypeface(this);
        leftIcon = findViewById(R.id.leftIcon);
        phoneEdi = (EditText) findViewById(R.id.edt_phone);
        txtGetCode = (TextView) findViewById(R.id.btn_sms);
        txtGetCode.setOnClickListener(this);
        edtSms = (EditText) findViewById(R.id.edt_sms);
        btnLogin = (TextView) findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);
        leftIcon.setOnClickListener(this);
        if (numberTypeface != null) {
            phoneEdi.setTypeface(numberTypeface);
            txtGetCode.setTypeface(numberTypeface);
            edtSms.setTypeface(numberTypeface);
        }
        chkAgreement = (CheckBox) findViewById(R.id.chk_agreement);
        // Toggling the agreement re-evaluates the button, because the checkbox is one of
        // checkInputComplete's conditions.
        chkAgreement.setOnCheckedChangeListener((buttonView, isChecked) -> setLoginBtnState());
        divider1 = findViewById(R.id.divider1);
        divider2 = findViewById(R.id.divider2);

        btn_weixin_login = (ImageView) findViewById(R.id.btn_weixin_login);
        btn_weixin_login.setOnClickListener(this);
        btn_qq_login = (ImageView) findViewById(R.id.btn_qq_login);
        btn_qq_login.setOnClickListener(this);
        btn_user_agree = (TextView) findViewById(R.id.btn_user_agree);
        btn_user_secret = (TextView) findViewById(R.id.btn_user_secret);
        btn_user_agree.setOnClickListener(this);
        btn_user_secret.setOnClickListener(this);
        // Only for a positive notch height is the spacer view resized to that height. Otherwise
        // the layout's own height stays. The cast requires the spacer's parent to be a
        // ConstraintLayout.
        int notchHeight = NotchScreenTool.getNotchHeight(getApplicationContext());
        if (notchHeight > 0) {
            View viewById = findViewById(R.id.login_notch_view);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewById.getLayoutParams();
            params.height = notchHeight;
            viewById.setLayoutParams(params);
        }
        // These helpers dereference the view fields bound above, so they must run after all the
        // findViewById calls.
        initStatusBar();
        initTextWatcher();
        initEditFocus();
        initImOption();
    }

    private void initStatusBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏
                .statusBarDarkFont(true)   //状态栏字体深色
                .autoStatusBarDarkModeEnable(true, 0.16f) //根据状态栏颜色自动切换字体深浅色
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
        // On Done the login runs only when checkInputComplete passes. The method returns true even
        // when input is incomplete, so the action is always consumed.
        edtSms.setOnEditorActionListener((v, action, event) -> {
            if (action == EditorInfo.IME_ACTION_DONE) {
                if (checkInputComplete()) {
                    onClickLogin();
                }
                return true;
            }
            return false;
        });
    }

    @Override
    public void initData() {
        from = getIntent().getStringExtra("from");
        // Null when the extra is absent; onLoginSuccess then skips jumpToActivity.
        destinationClass = (Class) getIntent().getSerializableExtra("destinationClass");
        h5Url = getIntent().getStringExtra("key_h5_url");
        hideBack = getIntent().getBooleanExtra("key_hide_back", false);
        if (TextUtils.isEmpty(from)) {
            //来源于自身，不特殊指定from的统一为0
            from = "0";
        }
        // Focus starts on the phone field, whose watcher later moves it to the code field.
        phoneEdi.requestFocus();
    }

    /**
     * The lengths are minimums, not exact checks, and the content is not checked for digits. For
     * example, a 10-character phone fails and an 11-character one passes, and a code of "123"
     * fails while "1234" passes. It gates both the login button and the Done key.
     */
    private boolean checkInputComplete() {
        String phoneNum = phoneEdi.getText().toString();
        if (StringUtils.isEmpty(phoneNum) || phoneNum.length() < 11) {
            return false;
        }
        String inputSmsCode = edtSms.getText().toString();
        if (StringUtils.isEmpty(inputSmsCode) || inputSmsCode.length() < 4) {
            return false;
        }
        if (!chkAgreement.isChecked()) {
            return false;
        }
        return true;
    }

    private void initTextWatcher() {
        phoneEdi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editText) {
                // Text size is 24 when there is text and 15.33 when the field is empty, so the
                // hint shows at the smaller size.
                if (editText != null && editText.length() > 0) {
                    phoneEdi.setTextSize(24);
                } else {
                    phoneEdi.setTextSize(15.33f);
                }
                setLoginBtnState();
                // Fires on every edit that leaves 11 or more characters, so correcting a
                // full-length number also moves focus to the code field.
                if (editText.length() >= 11) {
                    edtSms.requestFocus();
                }
            }
        });
        edtSms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editText) {
                // Same size rule as the phone field. There is no focus jump here, because the code
                // field is the last input.
                if (editText != null && editText.length() > 0) {
                    edtSms.setTextSize(24);
                } else {
                    edtSms.setTextSize(15.33f);
                }
                setLoginBtnState();
            }
        });
    }

    /**
     * Sets the login button's enabled state to the result of checkInputComplete.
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
        // The base class handles the click first. Views are then matched by identity, so each
        // field must be bound in initViews before any click arrives.
        super.onClick(v);
        if (v == txtGetCode) {
            onClickSms();
        } else if (v == btnLogin) {
            onClickLogin();
        } else if (v == btn_user_agree) {
            onClickAgreement();
        } else if (v == btn_user_secret) {
            onClickSecret();
        } else if (v == btn_weixin_login) {
            // The login type numbers passed here travel back into onLoginFailed. There, type 1
            // means the SMS login and any other type goes through otherLogin.
            onClickOtherLogin(2);
        } else if (v == btn_qq_login) {
            onClickOtherLogin(3);
        } else if (v == leftIcon) {
            // Both fields release the keyboard before the screen closes.
            KeyBoardUtils.closeKeybord(phoneEdi, this);
            KeyBoardUtils.closeKeybord(edtSms, this);
            finish();
        }
    }

    private void onClickAgreement() {
        // ConvertApp.isFastApp() selects which of two agreement pages the web view opens.
        ARouterManager.gotoWebviewActivity(this, ConvertApp.isFastApp()
                ? "https://static.app.example/wap/prod/0131/speed_user_android.html"
                : "https://static-bucket.example/wap/prod/0131/quuser.html", "用户协议");
        KeyBoardUtils.closeKeybord(phoneEdi, this);
    }

    private void onClickSecret() {
        ARouterManager.gotoWebviewActivity(this, "https://static.app.example/wap/prod/0131/speed_privacy_android.html", "隐私政策");
        KeyBoardUtils.closeKeybord(phoneEdi, this);
    }

    /**
     * This checks less than checkInputComplete: the code only has to be non-empty, and the
     * agreement box is not read. The enabled button and the Done key reach here only after the
     * fuller check has passed.
     */
    private void onClickLogin() {
        String phoneNum = phoneEdi.getText().toString();
        if (StringUtils.isEmpty(phoneNum) || phoneNum.length() < 11) {
            ToastUtils.showCustomToast(this, "请输入正确的手机号");
            return;
        }
        String vcode = edtSms.getText().toString();
        if (StringUtils.isEmpty(vcode)) {
            ToastUtils.showCustomToast(this, "请输入短信验证码");
            return;
        }
        // The last argument is the error-code slot. It is empty on a first attempt and carries
        // "6001" when onLoginFailed resubmits.
        mPresenter.login(phoneNum, vcode, from, "");
    }

    private void onClickOtherLogin(int logtype) {
        BindUtil.otherLogin(logtype, this, new OnOtherLoginListener() {
            @Override
            public void onComplete(LoginExtInfo info) {
                // Stored before the presenter call, so a failure dialog raised for this attempt
                // can resend or forward the same data.
                dataInfo = info;
                mPresenter.otherLogin(logtype, "", "", from, "", dataInfo);
            }
        });
        // Counted as soon as the button is clicked, whatever the login outcome. The second id
        // depends on whether the type is 2.
        CountUtil.doClick(28, logtype == 2 ? 1457 : 1496);
    }

    private void jumpToBindMobilePage(int loginType) {
        Intent intent = new Intent(this, BindMobileActivity.class);
        intent.putExtra("weChatLoginData", dataInfo);
        intent.putExtra("from", from);
        intent.putExtra("loginType", loginType);
        // The result comes back through onActivityResult under REQUEST_BIND_MOBILE.
        startActivityForResult(intent, REQUEST_BIND_MOBILE);
    }

    private void onClickSms() {
        String phoneNum = phoneEdi.getText().toString();
        if (StringUtils.isEmpty(phoneNum) || phoneNum.length() < 11) {
            ToastUtils.showCustomToast(this, "请输入正确的手机号");
            return;
        }
        // The countdown does not start here. It waits for the presenter to call onGetCodeSuccess,
        // so a failed request leaves the button usable.
        mPresenter.getSmsCode(phoneNum);
    }

    private void startCountDown() {
        // Cancelling first stops two timers from writing to the same button when codes are
        // requested in quick succession.
        cancelCountDown();
        mCountDownTimer = new CountDownTimer(COUNT_DOWN_TIME * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction: 45800 ms left shows "45", and the last
                // ticks show small values until onFinish restores the label.
                int seconds = (int) (millisUntilFinished / 1000);
                // The button stays disabled for every tick, so a new code cannot be requested
                // until onFinish.
                txtGetCode.setEnabled(false);
                txtGetCode.setText(String.format(Locale.getDefault(), "重新发送(%ds)", seconds));
                txtGetCode.setTextColor(getResources().getColor(R.color.txt_999999));
            }

            @Override
            public void onFinish() {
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
        // Cancelling stops the timer from updating the button after the activity is destroyed.
        cancelCountDown();
    }

    private void cancelCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to LoginXShare first, so the third-party login flow receives them
        // before this activity's own handling.
        LoginXShare.getInstance(BaseApp.getContext()).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Only the bind page's result is acted on, and only when it is OK. Other request
                // codes fall through untouched.
                case REQUEST_BIND_MOBILE:
                    onLoginSuccess();
                    break;
            }
        }
    }

    //获取短信验证码接口回调
    @Override
    public void onGetCodeSuccess() {
        startCountDown();
    }

    //登录接口回调-登录成功
    @Override
    public void onLoginSuccess() {
        // The destination activity and the after-login route are independent, so both can open
        // from one success.
        if (destinationClass != null) {
            jumpToActivity(this, destinationClass);
        }
        // The route that sent the user here to log in opens now, with the extras it gave.
        String afterLogin = getIntent().getStringExtra(ConstantKeys.AFTER_LOGIN_TO_ROUTE);
        if (!TextUtils.isEmpty(afterLogin)) {
            // All extras of this intent are passed on to the route, including the route key itself
            // and "from".
            ARouter.getInstance().build(afterLogin).with(getIntent().getExtras()).navigation(this);
        }
        // The success statistic carries the "from" value under the key "from".
        HashMap<String, String> map = new HashMap<>();
        map.put("from", from);
        CountUtil.doCount(BaseApp.getContext(), 28, 254, map);
        ToastUtils.showCustomToast(this, getString(R.string.login_success));
        KeyBoardUtils.closeKeybord(phoneEdi, this);
        uploadFirstTyping();
        // The first-typing upload runs in the background while the screen finishes. Its callbacks
        // do nothing, so the result does not hold up closing.
        finish();
    }

    //登录接口回调-登录失败
    @Override
    public void onLoginFailed(int loginType, final int code, String msg) {
        // The defaults apply to every code except 6002. The 6001 case reassigns the same labels.
        String sureText = "是";
        String cancelText = "否";
        switch (code) {
            case 6001://新账号
                sureText = "是";
                cancelText = "否";
                break;
            case 6002://已有账号，需绑定手机
                sureText = "继续绑定";
                cancelText = "确定";
                break;
        }

        // The cancel label and its listener come first, the confirm label and its listener second.
        // Cancel only dismisses the dialog.
        PublicDialogUtils.getInstance().showTwoButtonAlertDialog(msg, "", LoginActivity.this, cancelText, sureText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublicDialogUtils.getInstance().dismissDialog();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublicDialogUtils.getInstance().dismissDialog();
                // For any code other than 6001 or 6002, the confirm button also just dismisses the
                // dialog.
                switch (code) {
                    case 6001:
                        if (loginType == 1) {//带上错误码重新提交手机号和短信验证码
                            String phoneNum = phoneEdi.getText().toString();
                            String vcode = edtSms.getText().toString();
                            // code + "" turns 6001 into the string "6001", which goes into the
                            // error-code slot that is left empty on a first attempt.
                            mPresenter.login(phoneNum, vcode, from, code + "");
                        } else {
                            // Resends the stored third-party data with the same error code, for
                            // the login types that are not the SMS one.
                            mPresenter.otherLogin(loginType, "", "", from, code + "", dataInfo);
                        }

                        break;
                    case 6002:
                        // The login type is forwarded so the bind page knows which login it is
                        // completing.
                        jumpToBindMobilePage(loginType);
                        break;

                }
            }
        });
    }

    /**
     * Starts cls in a new task. H5 extras are added only when h5Url is non-empty. Their key names
     * differ from the incoming ones: "KEY_HIDE_BACK" is written, while "key_hide_back" is read.
     */
    public void jumpToActivity(Context context, Class cls) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(h5Url)) {
            Bundle bundle = new Bundle();
            bundle.putString("key_h5_url", h5Url);
            bundle.putBoolean("key_h5_is_fullscreen", true);
            bundle.putBoolean("KEY_HIDE_BACK", hideBack);
            bundle.putBoolean("KEY_H5_REFRESH", true);

            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * 上报首次输入
     */
    private void uploadFirstTyping() {
        CQRequestTool.uploadFirstTyping(BaseApp.getContext(), BaseResponse.class, new NetUtils.OnPostNetDataListener() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onFail(int reason, String msg, Object o) {
            }

            @Override
            public HashMap<String, Object> onParams(HashMap map) {
                // The request carries "type" as 0 in the params map.
                map.put("type", 0);

                return map;
            }
        });
    }

    @Override
    public boolean hasTitleBar() {
        // Together with the next two overrides, this turns off the base class's title bar and both
        // of its buttons, so the empty click handlers below are never wired to a visible bar here.
        return false;
    }

    @Override
    public boolean hasTitleBarLeftBtn() {
        return false;
    }

    @Override
    public boolean hasTitleBarRightBtn() {
        return false;
    }

    @Override
    public void titleBarLeftClick() {

    }

    @Override
    public void titleBarRightClick() {

    }

    @Override
    public boolean needFullScreen() {
        // Returns false for the base class's full-screen option. The status bar is handled
        // separately by initStatusBar.
        return false;
    }
}
