/*
 * Acts as the launch screen, gating entry on a stored agreement flag under the key "i_a_p".
 * Without the flag it shows a policy dialog with two tappable links. Declining opens a second
 * dialog that either exits or reopens the policy dialog. Agreeing saves the flag and calls
 * initTrialMode, which fetches an IndexConfig (or builds a zeroed default) into _indexConfig.
 * goNext then reads that field to pick MainActivity or the input-method guide and queues a skin
 * upgrade task.
 */
package com.qualavel.client.fast;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fennetec.task.SkinUpgradeTask;
import com.brinotia.innotechpush.BrinotiaPushMethod;
import com.brinotia.jb.combusiness.uitls.JumpUitls;
import com.qualavel.client.pinyin.InputMethodGuideActivity;

import common.support.base.BaseApp;
import common.support.helper.ProcessKVHelper;
import common.support.helper.TrialModeHelper;
import common.support.model.config.IndexConfig;
import common.support.queue.QueueManager;
import common.support.route.ARouterManager;
import common.support.utils.BasePermissionUtils;
import common.support.utils.CountUtil;
import common.support.utils.PermissionUtils;
import common.support.utils.ResUtil;
import common.support.widget.dialog.PublicDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SplashActivity extends Activity {

    /**
     * Set only inside the initTrialMode callback, before goNext runs, and forwarded to the next
     * screen as the "i_c_k" extra.
     */
    IndexConfig _indexConfig;
    /**
     * Holds the flag as read in onCreate; agreeing later saves the stored value but never updates
     * this field.
     */
    private boolean isAgreeMent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default of false means a fresh install always sees the policy dialog first.
        isAgreeMent = ProcessKVHelper.getBoolean("i_a_p", false);
        if (!isAgreeMent) {//未同意
            openPolicyDialog();
        }else {
            initTrialMode();
        }
        // Runs on both branches, so it is invoked even while the policy dialog is still waiting
        // for an answer.
        BrinotiaPushMethod.launcher(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Can be reached from onCreate, from the confirm dialog's retry button, and from the
     * permission notice's cancel button. Each call builds a fresh dialog and records one show
     * count.
     */
    public void openPolicyDialog() {
        String mMsg = ResUtil.getString(this, R.string.policy_msg);
        String mTitle = ResUtil.getString(this, R.string.policy_title);
        SpannableString spannable = new SpannableString(mMsg);
        // Offsets are end-exclusive character positions in policy_msg, so 64 to 70 styles
        // characters 64 through 69. They must line up with the link text in that string resource;
        // if the string is shorter than 77 characters, setSpan throws IndexOutOfBoundsException.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //设置颜色
                ds.setColor(ResUtil.getColor(BaseApp.getContext(), R.color.bg_FE8D00));
                //设置下划线
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                JumpUitls.jumpToWebActivity(BaseApp.getContext(),
                        "https://static.app.example/wap/prod/0131/speed_user_android.html", false);
            }
        }, 64, 70, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers characters 71 through 76, one character after the first link. Its tap opens the
        // second web page.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //设置颜色
                ds.setColor(ResUtil.getColor(BaseApp.getContext(), R.color.bg_FE8D00));
                //设置下划线
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                JumpUitls.jumpToWebActivity(BaseApp.getContext(),
                        "https://static.app.example/wap/prod/0131/speed_privacy_android.html", false);
            }
        }, 71, 77, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String cancelText = ResUtil.getString(this, R.string.not_agree);
        String confirmText = ResUtil.getString(this, R.string.agree);
        // Routes the answer: cancel leads to showConfirmDialog, while confirm records the flag and
        // starts routing.
        PublicDialogUtils.getInstance().showTwoButtonAlertDialog(mTitle, spannable, this,
                cancelText, confirmText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//取消
                        PublicDialogUtils.getInstance().dismissDialog();
                        showConfirmDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//确定
                        PublicDialogUtils.getInstance().dismissDialog();
                        CountUtil.doClick(7, 620);
                        // Routing starts before the flag is saved on the next line. Both happen in
                        // the same click handler.
                        initTrialMode();
                        ProcessKVHelper.saveBoolean("i_a_p", true);
                    }
                }, null
        );
        CountUtil.doShow(7, 462);
    }

    /**
     * The second step after declining. Exit finishes the activity, and the other button reopens
     * openPolicyDialog. The user loops between the two dialogs until they agree or leave.
     */
    public void showConfirmDialog() {
        String mMsg = ResUtil.getString(this, R.string.policy_continue);
        String mTitle = ResUtil.getString(this, R.string.policy_dialog_agree);
        String cancelText = ResUtil.getString(this, R.string.exit_app);
        String confirmText = ResUtil.getString(this, R.string.see_again);
        SpannableString spannable = new SpannableString(mMsg);
        // Same styling as the policy dialog, but the offsets apply to policy_continue. Here they
        // are 93 to 99 and 100 to 106, end-exclusive, and the string must be at least 106
        // characters long.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //设置颜色
                ds.setColor(ResUtil.getColor(BaseApp.getContext(), R.color.bg_FE8D00));
                //设置下划线
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Opens the same page as the policy dialog, but through the router helper instead
                // of JumpUitls.
                ARouterManager.gotoWebActivity(BaseApp.getContext(),
                        "https://static.app.example/wap/prod/0131/speed_user_android.html", false);
            }
        }, 93, 99, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //设置颜色
                ds.setColor(ResUtil.getColor(BaseApp.getContext(), R.color.bg_FE8D00));
                //设置下划线
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                ARouterManager.gotoWebActivity(BaseApp.getContext(),
                        "https://static.app.example/wap/prod/0131/speed_privacy_android.html", false);
            }
        }, 100, 106, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        PublicDialogUtils.getInstance().showTwoButtonAlertDialog(mTitle, spannable, this,
                cancelText, confirmText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//取消
                        // finish() only schedules teardown, so the shared dialog is still
                        // dismissed on the following line.
                        SplashActivity.this.finish();
                        PublicDialogUtils.getInstance().dismissDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//确定
                        PublicDialogUtils.getInstance().dismissDialog();
                        openPolicyDialog();
                    }
                }, null
        );
    }

    /**
     * Shows an explainer before the system permission prompt. Cancel goes back to the policy
     * dialog; confirm starts the permission request and saves the agreement flag.
     */
    private void showPhoneAndStoragePermission() {
        String mMsg = ResUtil.getString(this, R.string.notice_permission);
        String cancelText = ResUtil.getString(this, R.string.btn_cancel);
        String confirmText = ResUtil.getString(this, R.string.btn_ok);
        PublicDialogUtils.getInstance().showTwoButtonAlertDialog("权限须知", mMsg, this,
                cancelText, confirmText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//取消
                        PublicDialogUtils.getInstance().dismissDialog();
                        openPolicyDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//确定
                        PublicDialogUtils.getInstance().dismissDialog();
                        checkPermission();
                        ProcessKVHelper.saveBoolean("i_a_p", true);
                    }
                }
        );
    }

    private void checkPermission() {
        // Runtime permissions exist only from API 23 (M). Below that they are granted at install,
        // so routing starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        } else {
            initTrialMode();
        }
    }

    /**
     * Request code 1024 is the value onRequestPermissionsResult checks to record the outcome.
     */
    private void requestPermissionsToSys(List<String> permissionList) {
        String[] permissions = new String[permissionList.size()];
        permissionList.toArray(permissions);
        // Activity.requestPermissions needs API 23. It is reached only through the M branch of
        // checkPermission.
        requestPermissions(permissions, 1024);
    }

    private void checkAndRequestPermission() {
        List<String> permissionList = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // 权限未授权 添加到待授权列表
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // 权限未授权 添加到待授权列表
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // Only permissions not yet granted are requested. If both are already granted, no prompt
        // appears and routing starts directly.
        if (permissionList.size() != 0) {
            requestPermissionsToSys(permissionList);
        } else {
            initTrialMode();
        }
    }

    /**
     * Whatever the callback receives, _indexConfig ends up non-null before goNext reads it. For
     * example, a null config yields audit mode, keyboard skip and short video all set to 0. That
     * sends goNext down the input-method check.
     */
    private void initTrialMode() {
        TrialModeHelper.getIndexConfig(config -> {
            if (config != null) {
                _indexConfig = config;
            } else {
                _indexConfig = new IndexConfig();
                _indexConfig.setAuditMode(0);
                _indexConfig.setKeyboardCanSkip(0);
                _indexConfig.setShortVideo(0);
            }
            goNext();
            // login runs after goNext, so it runs even though goNext has already called finish().
            BaseApp.getContext().login();
        });
    }

    private void goNext() {
        // A keyboardCanSkip value of 1 goes straight to MainActivity. Any other value, including
        // the default 0, requires the input method check below.
        if (_indexConfig == null || _indexConfig.getKeyboardCanSkip() == 1) {
            Intent intent = new Intent(this, MainActivity.class);
            if (_indexConfig != null) {
                intent.putExtra("i_c_k", _indexConfig);
            }
            startActivity(intent);
            // "i_s_k_s" is written only on the skip path; the other paths leave it as it was.
            ProcessKVHelper.saveBoolean("i_s_k_s", false);
            finish();
        } else {
            // MainActivity opens only when checkInputGuide passes; otherwise the guide screen
            // opens with the same config extra.
            if (checkInputGuide()) {
                Intent intent = new Intent(this, MainActivity.class);
                if (_indexConfig != null) {
                    intent.putExtra("i_c_k", _indexConfig);
                }
                startActivity(intent);
                finish();
            } else {
                jumpToInputGuide();
            }
        }
        // Runs after either route has called finish(), because finish() does not return early from
        // this method. The skin task is therefore queued on every routing.
        handleSkin();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reports "1" when any requested permission was denied and "0" when all were granted.
        if (requestCode == 1024) {
            HashMap<String, String> map = new HashMap<>();
            if (!PermissionUtils.hasAllPermissionsGranted(grantResults)) {
                map.put("type", "1");//授权失败
            } else {
                map.put("type", "0");//成功
            }
            CountUtil.doCount(this, 7, 409, map);
        }
        // Runs for every request code and result, so denying permissions does not block entry.
        initTrialMode();
    }

    /**
     * Passes only when both checks return true, which decides between MainActivity and
     * InputMethodGuideActivity in goNext.
     */
    private boolean checkInputGuide() {
        boolean checkInList = BasePermissionUtils.checkInList(this);
        boolean checkIsDefault = BasePermissionUtils.checkIsDefault(this);
        return checkInList && checkIsDefault;
    }

    private void jumpToInputGuide() {
        Intent intent = new Intent(this, InputMethodGuideActivity.class);
        if (_indexConfig != null) {
            intent.putExtra("i_c_k", _indexConfig);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Adds a new SkinUpgradeTask to the shared queue on each call, and nothing here waits for it
     * to finish.
     */
    private void handleSkin() {
        SkinUpgradeTask task = new SkinUpgradeTask();
        QueueManager.getInstance().inQueue(task);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
