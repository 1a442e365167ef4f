/*
 * Lets the user type an invite code and bind it to their account through a network request, then
 * shows the reward they got. A text watcher keeps the commit button enabled and bold only while
 * the field holds text. Tapping the button hides the keyboard, shows a loading dialog and sends
 * the trimmed code via CQRequestTool.bindInviteCode. On success with data, a reward dialog shows
 * the coin and amount values and closes this screen when dismissed. On failure, the server message
 * is shown as a toast. initViews must run before initData, since initData focuses the field that
 * initViews looks up.
 */
package com.account.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.account.R;
import com.account.modle.InviteCodeResponse;
import com.account.widget.ClearEditText;
import com.lzy.okgo.model.HttpParams;

import common.support.base.BaseActivity;
import common.support.base.BaseApp;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.utils.KeyBoardUtils;
import common.support.utils.StringUtils;
import common.support.utils.ToastUtils;
import common.support.utils.UserUtils;
import common.support.widget.loading.LoadingDialog;

@Route(path = "/account/bindinvitecode")
public class BindInviteCodeActivity extends BaseActivity{
    /**
     * Source of both the button state in the text watcher and the value sent as the code
     * parameter.
     */
    ClearEditText editCode;
    TextView codeCommit;
    private TextView tvCoinICode;
    LoadingDialog loadingDialog;
    public BindInviteCodeActivity(){}
    @Override
    public int getContentView() {
        return R.layout.account_bind_invitecode_activity;
    }

    @Override
    public boolean hasTitleBar(){
        return true;
    }
    @Override
    public boolean hasTitleBarLeftBtn(){
        return true;
    }
    @Override
    public boolean hasTitleBarRightBtn(){
        return false;
    }
    @Override
    public boolean needFullScreen() {
        return false;
    }

    @Override
    public void titleBarLeftClick() {
        finish();
    }

    @Override
    public void titleBarRightClick() {
    }
    @Override
    public void initViews() {
        editCode=findViewById(R.id.edt_code);
        tvCoinICode = findViewById(R.id.tvCoinICode);
        codeCommit=findViewById(R.id.codeCommit);
        editCode.setClearIconVisible(false);
        // Shown right before the request and dismissed first thing in both the success and failure
        // callbacks, so the screen is never left blocked after a reply.
        loadingDialog=new LoadingDialog(this);
        editCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field itself rather than the Editable argument. Typing "A" enables the
                // button and makes it bold; deleting back to "" disables it and restores the
                // default typeface.
                String text = editCode.getText().toString();
                boolean isDisable = StringUtils.isEmpty(text) || text.length() == 0;
                boolean isEnable = !isDisable;
                codeCommit.setEnabled(isEnable);
                if (isDisable){
                    codeCommit.setTypeface(Typeface.DEFAULT);
                }else{
                    codeCommit.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }
        });
        codeCommit.setOnClickListener(v -> {
            // The keyboard is closed before the loading dialog appears, so the dialog is not half
            // hidden behind it.
            KeyBoardUtils.closeKeybord(editCode,BindInviteCodeActivity.this);
            loadingDialog.show();
            CQRequestTool.bindInviteCode(BaseApp.getContext(),InviteCodeResponse.class,new NetUtils.OnGetNetDataListener(){

                @Override
                public HttpParams onParams(HttpParams params) {
                    // Fills the code into the params handed to this callback and returns them. The
                    // value is trimmed, so " ab12 " is sent as "ab12".
                    params.put("code",editCode.getText().toString().trim());
                    return params;
                }

                @Override
                public void onSuccess(Object data) {
                    loadingDialog.dismiss();
                    try {
                        InviteCodeResponse inviteCodeResponse=(InviteCodeResponse) data;
                       // When the response has no data, only the loading dialog is dismissed, and
                       // the screen stays open with the button still enabled.
                       if(inviteCodeResponse.getData()!=null){
                           InviteCodeResponse.Data inviteData=inviteCodeResponse.getData();
                           InviteFriendRewardDialog inviteFriendRewardDialog=new InviteFriendRewardDialog(BindInviteCodeActivity.this,inviteData.coin,inviteData.amount);
                           // Dismissing the reward dialog also finishes this activity, so the user
                           // leaves the screen after seeing the reward.
                           inviteFriendRewardDialog.setOnDismissListener(dialog -> {
                               dialog.dismiss();
                               finish();
                           });
                           inviteFriendRewardDialog.show();
                           // Turns the button off while the reward dialog is up, so the same code
                           // is not submitted again. Editing the text would turn it back on
                           // through the watcher.
                           codeCommit.setEnabled(false);
                       }
                    }catch (Exception e){

                    }

                }

                @Override
                public void onFail(int code, String msg, Object object) {
                    loadingDialog.dismiss();
                    ToastUtils.showSafeToast(BaseApp.getContext(),msg);
                }
            });
        });
        // Shows the invite coin value stored in UserUtils. It is set once when the views are built
        // and does not update later.
        tvCoinICode.setText(String.valueOf(UserUtils.getInviteCoin()));
    }

    @Override
    public void initData() {
        titleTv.setText("填写邀请码");
        editCode.requestFocus();
    }

}
