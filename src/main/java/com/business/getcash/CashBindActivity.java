/*
 * Screen for entering and binding a withdrawal account. The input is prefilled from the value
 * stored under "key_cash_account". A text watcher keeps account in step with the field and enables
 * submit only when it is non-empty. Submitting stores the account and posts a bind request. If the
 * server answers code 200, the user info is re-fetched and saved, and the screen finishes with
 * RESULT_OK.
 */
package com.business.getcash;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.business.R;
import com.lzy.okgo.model.HttpParams;

import common.support.base.BaseActivity;
import common.support.model.LoginData;
import common.support.model.response.BindAccountResponse;
import common.support.model.response.LoginResponse;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.utils.KeyBoardUtils;
import common.support.utils.SPUtils;
import common.support.utils.StringUtils;
import common.support.utils.TimeUtils;
import common.support.utils.ToastUtils;
import common.support.utils.UserUtils;

import java.util.HashMap;

public class CashBindActivity extends BaseActivity implements View.OnClickListener {

    private EditText accountEdi;
    /**
     * Mirrors the input field after every edit; it is both the value persisted to preferences and
     * the request parameter.
     */
    private String account;
    private ImageView doClear;
    private TextView cashSubmit;

    @Override
    public int getContentView() {
        return R.layout.activity_bind_getcash;
    }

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
    public void titleBarRightClick() {
    }

    @Override
    public boolean needFullScreen() {
        return false;
    }

    @Override
    public void titleBarLeftClick() {
        KeyBoardUtils.closeKeybord(accountEdi, this);
        finish();
    }

    @Override
    public void initViews() {
        accountEdi = findViewById(R.id.accountEdi);
        doClear = findViewById(R.id.doClear);
        doClear.setOnClickListener(this);
        cashSubmit = findViewById(R.id.cashSubmit);
        cashSubmit.setOnClickListener(this);
        initTextWatcher();
    }

    @Override
    public void initData() {
        setTitleText("支付宝提现");
        // Submit starts disabled. The setText on the next line fires the watcher, which enables
        // submit if the stored account is non-empty.
        cashSubmit.setEnabled(false);
        accountEdi.setText((String) SPUtils.get(this, "key_cash_account", ""));
        accountEdi.requestFocus();
    }

    private void initTextWatcher() {
        accountEdi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reading the field on each change keeps account current for checkCommitStatus and
                // doBind.
                account = accountEdi.getText().toString();
                checkCommitStatus();
            }
        });
    }

    private void checkCommitStatus() {
        // A non-empty account shows the clear icon and enables the styled submit button. Otherwise
        // both revert to the disabled look.
        if (!StringUtils.isEmpty(account)) {
            doClear.setVisibility(View.VISIBLE);
            cashSubmit.setBackgroundResource(R.drawable.shape_able_btn_bg);
            cashSubmit.setEnabled(true);
            cashSubmit.setTextColor(getResources().getColor(R.color.bg_6E3D00));
        } else {
            doClear.setVisibility(View.GONE);
            cashSubmit.setBackgroundResource(R.drawable.shape_unable_btn_bg);
            cashSubmit.setEnabled(false);
            cashSubmit.setTextColor(getResources().getColor(R.color.txt_999999));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == cashSubmit) {
            // A click that TimeUtils.isFastClick_1s reports as a repeat is ignored, so one tap
            // sends one bind request.
            if (TimeUtils.isFastClick_1s()) {
                return;
            }
            // The account is saved before the request, so it prefills the field next time whether
            // or not the bind succeeds.
            SPUtils.put(this, "key_cash_account", account);
            doBind();
        } else if (v == doClear) {
            // Clearing the text fires the watcher, which hides the clear icon and disables submit.
            accountEdi.setText("");
        }
    }

    private void doBind() {
        // The progress dialog stays up from here until a bind or user-info callback dismisses it.
        showProDialogCancel();
        CQRequestTool.bindCashAccount(this, BindAccountResponse.class, new NetUtils.OnPostNetDataListener() {
            @Override
            public HashMap<String, String> onParams(HashMap params) {
                // The bind request sends type 1 plus the current account text.
                params.put("type", 1);
                params.put("account", account);
                return params;
            }

            @Override
            public void onSuccess(Object response) {
                disProDialog();
                BindAccountResponse bindAccountResponse = (BindAccountResponse) response;
                if (bindAccountResponse != null) {
                    // Only code 200 counts as bound and leads to the user-info refresh. Any other
                    // code or a null response shows the bind error toast.
                    if (bindAccountResponse.getCode() == 200) {
                        updateUserInfo();
                    } else {
                        ToastUtils.showCustomToast(CashBindActivity.this, getString(R.string.bind_error));
                    }
                } else {
                    ToastUtils.showCustomToast(CashBindActivity.this, getString(R.string.bind_error));
                }
            }

            @Override
            public void onFail(int result, String msg, Object response) {
                disProDialog();
                ToastUtils.showCustomToast(CashBindActivity.this, msg);
            }
        });
    }

    private void updateUserInfo() {
        CQRequestTool.updateUserInfo(this, LoginResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public HttpParams onParams(HttpParams params) {
                return params;
            }

            @Override
            public void onSuccess(Object response) {
                disProDialog();
                LoginResponse loginResponse = (LoginResponse) response;
                if (loginResponse != null) {
                    LoginData data = loginResponse.getData();
                    if (data != null) {
                        // The refreshed user data is saved locally before the keyboard closes and
                        // the screen returns RESULT_OK.
                        UserUtils.saveUserData(data);
                        KeyBoardUtils.closeKeybord(accountEdi, CashBindActivity.this);
                        CashBindActivity.this.setResult(RESULT_OK);
                        CashBindActivity.this.finish();
                    } else {
                        ToastUtils.showCustomToast(CashBindActivity.this, getString(R.string.bind_error));
                    }
                } else {
                    ToastUtils.showCustomToast(CashBindActivity.this, getString(R.string.bind_error));
                }
                CashBindActivity.this.setResult(RESULT_CANCELED);
            }

            @Override
            public void onFail(int result, String msg, Object response) {
                disProDialog();
                ToastUtils.showCustomToast(CashBindActivity.this, msg);
                CashBindActivity.this.setResult(RESULT_CANCELED);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
