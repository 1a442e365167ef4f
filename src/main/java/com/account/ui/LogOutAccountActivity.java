/*
 * Shows the logged-in mobile number and sends the cancellation request when the confirm button is
 * tapped. The button stays disabled while the request is pending. On success a toast is shown and
 * the screen closes; on failure the button is enabled again and the server's message is shown.
 */
package com.account.ui;

import android.view.View;
import android.widget.TextView;

import com.account.R;

import common.support.base.BaseActivity;
import common.support.base.BaseApp;
import common.support.model.BaseResponse;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.utils.ToastUtils;
import common.support.utils.UserUtils;

import java.util.HashMap;

/**
 * Applies for cancelling the account that is logged in. After the server accepts, the account
 * stays in its cancellation period (which the keyboard counts down and the user can roll back);
 * a refusal shows the server's message and keeps the screen open.
 */
public class LogOutAccountActivity extends BaseActivity {
    private TextView tvConfirm;

    @Override
    public int getContentView() {
        return R.layout.account_activity_logout_account;
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.tvLogOutMobile)).setText(UserUtils.getMobile());
        tvConfirm = findViewById(R.id.tvLogOutConfirm);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void initData() {
        setTitleText("注销账号");
    }

    @Override
    public void onClick(View v) {
        // The base class still gets the click before the confirm button is checked.
        super.onClick(v);
        if (v == tvConfirm) {
            // Disabling the button blocks a second request while the first one is still pending.
            tvConfirm.setEnabled(false);
            // The request sends no parameters of its own; onParams hands back the map unchanged.
            CQRequestTool.applayLogOut(BaseApp.getContext(), BaseResponse.class, new NetUtils.OnPostNetDataListener() {
                @Override
                public HashMap<String, Object> onParams(HashMap<String, Object> params) {
                    return params;
                }

                @Override
                public void onSuccess(Object obj) {
                    ToastUtils.showSafeToast(BaseApp.getContext(), "已提交注销申请");
                    finish();
                }

                @Override
                public void onFail(int code, String msg, Object obj) {
                    // Enabling the button again lets the user retry after a refusal or a network
                    // failure.
                    tvConfirm.setEnabled(true);
                    ToastUtils.showSafeToast(BaseApp.getContext(), msg);
                }
            });
        }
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
        // With no right button shown, titleBarRightClick has nothing to do.
        return false;
    }

    @Override
    public boolean needFullScreen() {
        return false;
    }

    @Override
    public void titleBarLeftClick() {
        // The back button closes the screen without sending any request.
        finish();
    }

    @Override
    public void titleBarRightClick() {
    }
}
