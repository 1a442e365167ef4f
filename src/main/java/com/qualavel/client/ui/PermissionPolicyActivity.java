/*
 * Puts a policy agreement in front of first use and then checks two runtime permissions. onCreate
 * reads a stored agreement flag. Without the flag, the policy dialog appears: one button leads to
 * a confirmation dialog that either exits or reopens the policy, and the other saves the flag and
 * moves on. The permission check explains and requests whichever of phone state and external
 * storage is missing. The system's answer either finishes the activity or, for a permission
 * blocked from further prompts, offers the app settings page.
 */
package com.qualavel.client.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.brinotia.inputmethod.R;

import common.support.base.BaseApp;
import common.support.helper.ProcessKVHelper;
import common.support.route.ARouterManager;
import common.support.utils.CountUtil;
import common.support.utils.PermissionUtils;
import common.support.utils.ResUtil;
import common.support.widget.dialog.PublicDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PermissionPolicyActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.dialog_top_enter_anim, 0);
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .autoStatusBarDarkModeEnable(true, 0.16f)
                .init();

        Drawable drawable = new ColorDrawable(0);
        getWindow().setBackgroundDrawable(drawable);

        // The flag persists across launches and is written only in the policy dialog's agree
        // handler, so once it is set control goes straight to checkPermission.
        boolean policyAgreed = ProcessKVHelper.getBoolean("i_a_p", false);
        if (!policyAgreed) {
            openPolicyDialog();
        } else {
            checkPermission();
        }
    }

    public void openPolicyDialog() {
        final String msg = ResUtil.getString(this, R.string.policy_msg);
        String title = ResUtil.getString(this, R.string.policy_title);
        // Two clickable spans turn fixed character ranges of the message into links that open web
        // pages in the in-app web screen, drawn in the accent colour without underline. The
        // offsets 64–70 and 71–77 index into the resource string, so they must follow any change
        // to its text, and a string shorter than 77 characters makes setSpan throw.
        SpannableString spannableString = new SpannableString(msg);
        ClickableSpan first = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ARouterManager.gotoWebActivity(BaseApp.getContext(), "https://static.example/wap/prod/0131/speed_user_android.html", false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ResUtil.getColor(BaseApp.getContext(), R.color.bg_FE8D00));
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(first, 64, 70, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan last = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ARouterManager.gotoWebActivity(BaseApp.getContext(), "https://static.example/wap/prod/0131/speed_privacy_android.html", false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ResUtil.getColor(BaseApp.getContext(), R.color.bg_FE8D00));
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(last, 71, 77, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String cancelString = ResUtil.getString(this, R.string.not_agree);
        String sureString = ResUtil.getString(this, R.string.agree);
        // The handler that records btn "1" opens the confirmation dialog. The one that records btn
        // "0" saves the agreement flag before running the permission check. Cancelling the dialog
        // finishes the activity.
        PublicDialogUtils.getInstance().showTwoButtonAlertDialog(title,
                spannableString, this, cancelString, sureString,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PublicDialogUtils.getInstance().dismissDialog();
                        showConfirmDialog();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("btn", "1");
                        CountUtil.doClick(9, 1527, map);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PublicDialogUtils.getInstance().dismissDialog();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("btn", "0");
                        CountUtil.doClick(9, 1527, map);
                        // Saving before checkPermission means the policy dialog does not return on
                        // the next launch, even if the permission step is abandoned.
                        ProcessKVHelper.saveBoolean("i_a_p", true);
                        checkPermission();
                    }
                },
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                });

        // Both policy buttons report under the same click id, told apart by the btn value.
        CountUtil.doShow(9, 1526);
    }

    /**
     * This overload shows the general notice covering both permissions; the one below takes a text
     * chosen for a single missing permission.
     */
    private void showPhoneAndStoragePermission(View.OnClickListener l1, View.OnClickListener l2) {
        String log = ResUtil.getString(this, R.string.notice_permission);
        String strNot = ResUtil.getString(this, R.string.btn_cancel);
        String strSure = ResUtil.getString(this, R.string.btn_ok);
        PublicDialogUtils.getInstance().showTwoButtonAlertDialog("权限须知",
                log, this, strNot,
                strSure,
                l1,
                l2);
    }

    private void showPhoneAndStoragePermission(String log, View.OnClickListener l1, View.OnClickListener l2) {
        String strNot = ResUtil.getString(this, R.string.btn_cancel);
        String strSure = ResUtil.getString(this, R.string.btn_ok);
        PublicDialogUtils.getInstance().showTwoButtonAlertDialog("权限须知",
                log, this, strNot,
                strSure,
                l1,
                l2);
    }

    /**
     * Second-chance dialog after a decline, with spans at offsets 93–99 and 100–106 of the
     * continue text linking the same two pages. The exit handler finishes and records btn "1". The
     * other records btn "0" and reopens the policy dialog, so the user can move between the two
     * dialogs until agreeing or exiting. No cancel listener is passed.
     */
    public void showConfirmDialog() {
        String policyContinue = ResUtil.getString(this, R.string.policy_continue);
        String policyDialogAgree = ResUtil.getString(this, R.string.policy_dialog_agree);
        String exitApp = ResUtil.getString(this, R.string.exit_app);
        String seeAgain = ResUtil.getString(this, R.string.see_again);
        SpannableString spannableString = new SpannableString(policyContinue);
        ClickableSpan first = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ARouterManager.gotoWebActivity(BaseApp.getContext(), "https://static.example/wap/prod/0131/speed_user_android.html", false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ResUtil.getColor(BaseApp.getContext(), R.color.bg_FE8D00));
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(first, 93, 99, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan last = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ARouterManager.gotoWebActivity(BaseApp.getContext(), "https://static.example/wap/prod/0131/speed_privacy_android.html", false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ResUtil.getColor(BaseApp.getContext(), R.color.bg_FE8D00));
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(last, 100, 106, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        PublicDialogUtils.getInstance().showTwoButtonAlertDialog(policyDialogAgree,
                spannableString, this, exitApp, seeAgain,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // finish() only schedules destruction, so the dismissal and the count
                        // below still run.
                        finish();
                        PublicDialogUtils.getInstance().dismissDialog();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("btn", "1");
                        CountUtil.doClick(9, 1529, map);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PublicDialogUtils.getInstance().dismissDialog();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("btn", "0");
                        CountUtil.doClick(9, 1529, map);
                        openPolicyDialog();
                    }
                }, null);

        CountUtil.doShow(9, 1528);
    }


    private void checkPermission() {
        // Runtime permission requests do not exist below API level 23, so the activity closes
        // without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            permissionNext();
        } else {
            checkAndRequestPermission();
        }
    }

    /**
     * Finishing path after the permission step succeeds or is skipped.
     */
    private void permissionNext() {
        finish();
    }

    private void checkAndRequestPermission() {
        // Collects the missing permissions with phone state first. With one entry, index 0 tells
        // which permission it is and picks the matching explanation text.
        List<String> lackedPermission = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (lackedPermission.size() != 0) {
            // Both missing gets the general notice; otherwise the text for the one that is
            // missing.
            if (lackedPermission.size() == 2) {
                //展示电话权限和存储权限
                showPhoneAndStoragePermission(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PublicDialogUtils.getInstance().dismissDialog();
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PublicDialogUtils.getInstance().dismissDialog();
                        // 申请权限
                        String[] permissions = new String[lackedPermission.size()];
                        lackedPermission.toArray(permissions);
                        // Calling the platform requestPermissions directly works because this path
                        // is only reached on API level 23 and above. Both handlers request the
                        // whole captured list under code 1024.
                        PermissionPolicyActivity.this.requestPermissions(permissions, 1024);
                    }
                });
            } else {
                String contentPhone = ResUtil.getString(this, R.string.notice_phone_permission);
                String contentStorage = ResUtil.getString(this, R.string.notice_storage_permission);
                String content;
                if (lackedPermission.get(0).equals(Manifest.permission.READ_PHONE_STATE)) {
                    content = contentPhone;
                } else {
                    content = contentStorage;
                }
                showPhoneAndStoragePermission(content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PublicDialogUtils.getInstance().dismissDialog();
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PublicDialogUtils.getInstance().dismissDialog();
                        // 申请权限
                        String[] permissions = new String[lackedPermission.size()];
                        lackedPermission.toArray(permissions);
                        PermissionPolicyActivity.this.requestPermissions(permissions, 1024);
                    }
                });
            }
        } else {
            // 系统有该权限并且没有点击不再提示
            permissionNext();
        }
    }

    /**
     * 权限申请回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HashMap<String, String> map = new HashMap<>();
        // Only request code 1024 is handled; other codes neither count nor finish.
        if (requestCode == 1024) {
            map.put("type", "1");
            boolean isDontShowRequest = false;
            // Scans the results in request order and stops at the first permission that is denied
            // and for which the system no longer offers a rationale, as after the user chose not
            // to be asked again. That permission's name is swapped for an explanation, and the
            // settings dialog takes over closing. Example: phone denied with no rationale and
            // storage granted shows the phone text.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    isDontShowRequest = true;
                    String permissionName = permissions[i];
                    if (permissionName.equals(Manifest.permission.READ_PHONE_STATE)) {
                        permissionName = "开启赚钱功能,趣键盘极速版需要获取你的电话信息.请在系统设置中为趣键盘极速版打开电话权限.";
                    } else if (permissionName.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        permissionName = "开启赚钱功能,趣键盘极速版需要获取你的存储信息.请在系统设置中为趣键盘极速版打开存储权限.";
                    }
                    showPermissionJumpToSetTip(permissionName);
                    break;
                }
            }
            // With no blocked permission, type stays "1" and an extra count with all three fields
            // "0" is sent if anything was denied; type becomes "0" when all were granted. When the
            // settings dialog was shown, type "1" from the start is kept.
            if (!isDontShowRequest) {
                if (!PermissionUtils.hasAllPermissionsGranted(grantResults)) {
                    HashMap<String, String> map2 = new HashMap<>();
                    map2.put("basicInfo", "0");
                    map2.put("mediaAccess", "0");
                    map2.put("noLongerAsk", "0");
                    map.put("type", "1");
                    CountUtil.doCount(BaseApp.getContext(), 7, 75, map2);
                } else {
                    map.put("type", "0");
                }
            }
            // This count is sent for every result under code 1024; finishing is left to the
            // settings dialog when it is showing.
            CountUtil.doCount(this, 7, 409, map);
            if (!isDontShowRequest) {
                permissionNext();
            }
        }
    }

    /**
     * 权限拒绝,请去设置页面打开
     */
    private void showPermissionJumpToSetTip(String content) {
        // Non-cancelable custom dialog with a visible cancel button. Confirm records a count,
        // opens this package's system settings page and finishes; cancel finishes unless the
        // activity is already finishing. The transparent window background lets the layout's own
        // background show, and the width comes from the default dialog width dimension.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(PermissionPolicyActivity.this);
        View view = LayoutInflater.from(PermissionPolicyActivity.this).inflate(R.layout.layout_permission_dialog, null);
        TextView tvPermissionContent = view.findViewById(R.id.tvContent);
        TextView tvPermissionConfirm = view.findViewById(R.id.btnYellow);
        TextView tvPermissionCancel = view.findViewById(R.id.btnCanCel);
        tvPermissionCancel.setVisibility(View.VISIBLE);
        tvPermissionConfirm.setText("打开");
        tvPermissionContent.setText(content);
        tvPermissionContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        alertDialog.setCancelable(false);
        final AlertDialog dialog = alertDialog.create();
        dialog.show();
        CountUtil.doShow(getApplication(), 7, 414, null);
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        tvPermissionConfirm.setOnClickListener((view1) -> {
            dialog.dismiss();
            CountUtil.doCount(getApplication(), 7, 415, null);
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + getPackageName());
            intent.setData(uri);
            startActivity(intent);
            finish();
        });
        tvPermissionCancel.setOnClickListener((view1) -> {
            if (!isFinishing()) {
                finish();
            }
        });
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = getResources().getDimensionPixelSize(R.dimen.default_dialog_width);
        dialog.getWindow().setAttributes(layoutParams);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on the activity window finishes it and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
