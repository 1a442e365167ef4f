/*
 * Lets the user change their nickname: a text watcher caps the input at a weighted length of 12
 * and enables the commit button only for non-blank text that differs from the stored nickname.
 * Tapping commit closes the keyboard, shows a loading dialog and sends the trimmed text to a
 * sensitive-word check. An empty result list leads to the profile submit, while a non-empty one
 * leads to a toast. A submit that fails with code 6010 opens a yes/no dialog whose yes branch
 * checks the coin balance against the nickname fee and then resubmits with that code as
 * continueCode. Every request path ends by dismissing the shared loading dialog.
 */
package com.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.account.R;
import com.account.modle.NickNameSensitiveResponse;
import com.lzy.okgo.model.HttpParams;

import common.support.base.BaseActivity;
import common.support.base.BaseApp;
import common.support.model.BaseResponse;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.utils.KeyBoardUtils;
import common.support.utils.StringUtils;
import common.support.utils.ToastUtils;
import common.support.utils.UserUtils;
import common.support.widget.dialog.PublicDialogUtils;
import common.support.widget.loading.LoadingDialog;

import java.util.HashMap;

/**
 * 修改昵称
 */
public class EditUserNickNameActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_nick;
    private TextView nickNameCommit, tvTipN;
    /**
     * The watcher uses this limit as a weighted length, and initData uses it as a plain
     * character-count filter, so a weighted 12 allows 12 ASCII characters or 6 non-ASCII ones.
     */
    private static int maxLen = 12;
    /**
     * Hold the cursor selection captured at the start of each afterTextChanged call; both move
     * back by one for every deleted character.
     */
    private int editStart, editEnd;

    /**
     * Both onClick and the dialog's yes branch show this dialog, and each network callback path
     * dismisses it.
     */
    private LoadingDialog loadingDialog;

    @Override
    public int getContentView() {
        return R.layout.layout_account_nickname_edit_dialog;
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
    public void titleBarLeftClick() {
        finish();
    }

    @Override
    public void titleBarRightClick() {

    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // The selection is captured before editing so that deletion works backward from
                // where the user just typed.
                editStart = et_nick.getSelectionStart();
                editEnd = et_nick.getSelectionEnd();
                // The watcher is detached while the text is trimmed, because s.delete would
                // otherwise call it again recursively. It is reattached only after the cursor is
                // restored.
                et_nick.removeTextChangedListener(textWatcher);
                if (!TextUtils.isEmpty(et_nick.getText())) {
                    // Removes the character before the cursor one at a time until the trimmed
                    // text's weighted length fits maxLen or nothing remains before the cursor.
                    // For example, typing a 7th Chinese character gives 14 > 12, so that
                    // character is deleted.
                    while (editStart > 0 && calculateLength(s.toString().trim()) > maxLen) {
                        s.delete(editStart - 1, editEnd);
                        editStart--;
                        editEnd--;
                    }
                }
                String nickName = et_nick.getText().toString();


                // Puts the cursor back at the end of the last kept character.
                et_nick.setSelection(editStart);
                et_nick.addTextChangedListener(textWatcher);
                boolean empty = StringUtils.isEmpty(nickName) || nickName.trim().length() == 0;
                // Comparing against the stored nickname keeps the button off when the text matches
                // the current name. The compared text is untrimmed, while blankness is checked on
                // the trimmed text.
                if (UserUtils.getNickname().equals(nickName)) {
                    nickNameCommit.setEnabled(false);

                } else {
                    nickNameCommit.setEnabled(!(empty));

                }
            } catch (Exception e) {

            }
        }
    };

    @Override
    public boolean needFullScreen() {
        return false;
    }

    @Override
    public void initViews() {
        et_nick = findViewById(R.id.edt_nickName);
        nickNameCommit = findViewById(R.id.nickNameCommit);
        tvTipN = findViewById(R.id.tvTipN);
        nickNameCommit.setOnClickListener(this::onClick);
        loadingDialog = new LoadingDialog(this);
        et_nick.addTextChangedListener(textWatcher);
    }

    /**
     * Weighs a string for the nickname limit: in effect every char from 0x80 upward counts 2 and
     * ASCII counts 1, so "ab中" gives 1 + 1 + 2 = 4. Length is counted in UTF-16 chars, so a
     * character outside the basic plane is two chars and weighs 4.
     */
    private int calculateLength(String content) {
        char[] chars = content.toCharArray();

        int len = 0;
        for (int i = 0; i < chars.length; i++) {
            if ((chars[i] >= 0x2E80 && chars[i] <= 0xFE4F)
                    || (chars[i] >= 0xA13F && chars[i] <= 0xAA40)
                    || chars[i] >= 0x80) { // 中文等非ASCII字符计为2
                len += 2;
            } else {
                len++;
            }
        }
        return len;
    }

    @Override
    public void initData() {
        titleTv.setText("修改昵称");
        // Formats the fee from UserUtils into the tip text shown below the field.
        tvTipN.setText(String.format("首次修改免费，后续修改需花费%s金币", UserUtils.getNickFee()));
        et_nick.setText(UserUtils.getNickname());

        et_nick.requestFocus();

        // This filter caps the raw character count at 12, separately from the weighted limit the
        // watcher enforces. Because it is set after setText, it only limits later edits.
        et_nick.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen)});
    }

    /**
     * Static launcher that passes no extras, since the screen reads the current nickname and fee
     * from UserUtils.
     */
    public static void createUserNickNameActivity(Activity activity) {
        Intent intent = new Intent(activity, EditUserNickNameActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.nickNameCommit) {
            // The text is trimmed here, so leading or trailing spaces never reach either request.
            final String nickName = et_nick.getText().toString().trim();
            KeyBoardUtils.closeKeybord(et_nick, this);
            if (!isFinishing()) {
                loadingDialog.show();
            }
            handleSenesWord(nickName);
        }
    }

    /**
     * First request, which asks the server to check the word. A non-null, non-empty data list is
     * treated as a rejection and shown as a toast; anything else proceeds to the submit with an
     * empty continueCode.
     */
    private void handleSenesWord(final String word) {
        CQRequestTool.detectSensitiveWord(BaseApp.getContext(), NickNameSensitiveResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public HttpParams onParams(HttpParams params) {
                params.put("word", word);
                return params;
            }

            @Override
            public void onSuccess(Object data) {

                NickNameSensitiveResponse nickNameSensitiveResponse = (NickNameSensitiveResponse) data;
                if (nickNameSensitiveResponse.getData() != null && nickNameSensitiveResponse.getData().size() != 0) {
                    loadingDialog.dismiss();

                    ToastUtils.showSafeToast(EditUserNickNameActivity.this, "昵称已被占用");

                } else {

                    // The loading dialog stays up here because handleUserInfoPost dismisses it in
                    // both of its callbacks.
                    handleUserInfoPost("", word);
                }
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                loadingDialog.dismiss();
                ToastUtils.showSafeToast(EditUserNickNameActivity.this, msg);
            }
        });
    }

    /**
     * Submits the nickname and leaves empty strings out of the parameters, so the first attempt
     * sends only name and a retry also sends continueCode.
     */
    private void handleUserInfoPost(String continueCode, final String nickName) {
        CQRequestTool.subMitUserInfo(BaseApp.getContext(), BaseResponse.class, new NetUtils.OnPostNetDataListener() {
            @Override
            public HashMap<String, Object> onParams(HashMap params) {
                if (!TextUtils.isEmpty(nickName)) {
                    params.put("name", nickName);
                }
                if (!TextUtils.isEmpty(continueCode)) {
                    params.put("continueCode", continueCode);
                }

                return params;
            }

            @Override
            public void onSuccess(Object data) {
                loadingDialog.dismiss();
                ToastUtils.showSafeToast(EditUserNickNameActivity.this, "修改成功");

                // Storing the new name locally keeps the watcher's unchanged-name check in line
                // with the saved value before the screen closes.
                UserUtils.setNickname(nickName);

                finish();
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                loadingDialog.dismiss();
                // Only this failure code offers the confirmation dialog; every other failure just
                // shows the server message as a toast.
                if (code == 6010) {
                    showDialogTWo(code, msg);
                } else {
                    ToastUtils.showSafeToast(EditUserNickNameActivity.this, msg);
                }

            }
        });
    }

    /**
     * Shows the server message with no and yes buttons: no only dismisses the dialog, while yes
     * checks funds and resubmits.
     */
    private void showDialogTWo(int code, String msg) {
        PublicDialogUtils.getInstance().showTwoButtonAlertDialog(msg, "", EditUserNickNameActivity.this, "否", "是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublicDialogUtils.getInstance().dismissDialog();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublicDialogUtils.getInstance().dismissDialog();
                // Balance and fee are parsed as whole numbers, and an empty fee counts as 0. For
                // example, a balance of 50 and a fee of 100 stop here with a toast and no request.
                long balance = Long.parseLong(UserUtils.getAccountObject().getBalance());
                long nickFee = TextUtils.isEmpty(UserUtils.getNickFee()) ? 0l : Long.parseLong(UserUtils.getNickFee());
                if (balance < nickFee) {
                    ToastUtils.showSafeToast(BaseApp.getContext(), "您的金币余额不足");
                    return;
                }

                if (!isFinishing()) {
                    loadingDialog.show();
                }
                // The retry reads the field again instead of reusing the checked word, and it does
                // not repeat the sensitive-word check. The failure code goes back as continueCode,
                // so 6010 is sent as "6010".
                handleUserInfoPost(String.valueOf(code), et_nick.getText().toString().trim());
            }
        });
    }
}
