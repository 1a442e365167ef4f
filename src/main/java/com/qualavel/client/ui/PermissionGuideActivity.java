/*
 * Runs a short permission flow chosen by two boolean intent extras. With the audio extra it
 * explains and then requests record-audio; with the storage extra it requests external storage
 * directly; with neither it shows a bottom guide dialog that closes itself. The window background
 * is transparent, so only the dialogs are visible. Each path ends in finish(), which also cancels
 * the delayed auto-close message held by the handler, so whichever of the dialog, the timer, the
 * back key or the permission result comes first closes the activity.
 */
package com.qualavel.client.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.brinotia.inputmethod.R;

import common.support.base.dialog.BaseNiceDialog;
import common.support.base.dialog.NiceDialog;
import common.support.base.dialog.ViewConvertListener;
import common.support.base.dialog.ViewHolder;
import common.support.utils.CountUtil;
import common.support.utils.ResUtil;
import common.support.widget.dialog.PublicDialogUtils;

import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

@Route(path = "/inputmethod/permission/guide")
public class PermissionGuideActivity extends AppCompatActivity {

    /**
     * Any message closes the activity; initViews posts message 0 after 2100 ms so the guide
     * disappears on its own. finish() removes pending messages and sets this field to null, which
     * is why it is checked for null there.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Plays the dialog enter animation for this screen and no exit animation for the screen
        // underneath.
        overridePendingTransition(R.anim.dialog_top_enter_anim, 0);
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .autoStatusBarDarkModeEnable(true, 0.16f)
                .init();

        // Colour value 0 is transparent, so the app underneath stays visible behind the dialogs.
        Drawable drawable = new ColorDrawable(0);
        getWindow().setBackgroundDrawable(drawable);
        this.initViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // State is passed to the superclass only below API level 11; on later levels nothing is
        // saved here, so a recreated instance works from its intent extras again.
        if (Build.VERSION.SDK_INT < 11) {
            super.onSaveInstanceState(outState);
        }
    }

    public static final String IS_AUDIO_PERMISSION_APPLY = "IS_AUDIO_PERMISSION_APPLY";
    public static final String IS_STORAGE_PERMISSION_APPLY = "IS_STORAGE_PERMISSION_APPLY";
    private boolean isAudioPermissionApply;
    private boolean isStoragePermissionApply;

    protected void initViews() {
        // Both extras default to false when absent; if both are true the audio flow wins because
        // it is checked first.
        isAudioPermissionApply = getIntent().getBooleanExtra(IS_AUDIO_PERMISSION_APPLY, false);
        isStoragePermissionApply = getIntent().getBooleanExtra(IS_STORAGE_PERMISSION_APPLY, false);
        if (isAudioPermissionApply) {
            audioPerMissionApply();
        } else if(isStoragePermissionApply) {
            storagePerMissionApply();
        } else {
            // Bottom-anchored guide dialog with no dimming whose image comes from skin resources;
            // a touch outside may close it, and its dismiss listener finishes the activity.
            NiceDialog.init()
                    .setLayoutId(R.layout.layout_permission_guide_skb)  //设置dialog布局文件
                    .setConvertListener(new ViewConvertListener() { //进行相关View操作的回调
                        @Override
                        public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                            holder.getView(R.id.btn_delete);
                            ImageView pGuide = holder.getView(R.id.jpPermissionguide);
                            pGuide.setImageDrawable(SkinCompatResources.getDrawable(PermissionGuideActivity.this, R.mipmap.jp_open_permission));
                        }
                    })
                    .setGravity(Gravity.BOTTOM)
                    .setDimAmount(0f)
                    .setOutCancel(true)
                    .setOnDismissListener(new BaseNiceDialog.DialogDismissListener() {
                        @Override
                        public void handleDialogDismiss(DialogInterface dialog) {
                            finish();
                        }
                    })
                    .show(getSupportFragmentManager());
            // After the show event is counted, the 2100 ms timer starts; if the dialog is
            // dismissed first, finish() removes the still-pending message.
            CountUtil.doShow(this, 7, 404, null);
            mHandler.sendEmptyMessageDelayed(0,2100);
        }
    }

    /**
     * Collects the audio permission only if it is still missing. A non-empty list leads to the
     * explanation dialog and then the system request. An empty list means the permission is
     * already granted, and the dialog pointing to the app settings is shown instead.
     */
    private void audioPerMissionApply() {
        List<String> applypermissionsList = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            applypermissionsList.add(Manifest.permission.RECORD_AUDIO);
        }
        if (applypermissionsList.size() != 0) {
            showPhoneAndStoragePermission(applypermissionsList);
        } else {
            // 系统有该权限并且没有点击不再提示
            showPermissionTip();
        }
    }

    /**
     * Storage is requested without an explanation dialog under request code 1025; if it is already
     * granted the activity simply closes.
     */
    private void storagePerMissionApply() {
        List<String> applyPermissionList = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            applyPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (applyPermissionList.size() != 0) {
            String[] permissions = new String[applyPermissionList.size()];
            applyPermissionList.toArray(permissions);
            ActivityCompat.requestPermissions(this, permissions, 1025);
        } else {
            // 系统有该权限并且没有点击不再提示
            finish();
        }
    }

    /**
     * One button closes the dialog and the activity without asking. The other closes the dialog
     * and asks the system for the listed permissions under request code 1024, whose answer arrives
     * in onRequestPermissionsResult.
     */
    private void showPhoneAndStoragePermission(List<String> permissionList) {
        String log = ResUtil.getString(this, R.string.notice_permission_audio);
        String strNot = ResUtil.getString(this, R.string.btn_cancel);
        String strSure = ResUtil.getString(this, R.string.btn_ok);
        PublicDialogUtils.getInstance().showTwoButtonAlertDialog("权限须知",
                log, this, strNot,
                strSure,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PublicDialogUtils.getInstance().dismissDialog();
                        finish();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PublicDialogUtils.getInstance().dismissDialog();
                        requestPermissionToSys(permissionList);
                    }
                });
    }

    private void requestPermissionToSys(List<String> permissionList) {
        // toArray fills the array sized to the list, keeping list order.
        String[] permissions = new String[permissionList.size()];
        permissionList.toArray(permissions);
        ActivityCompat.requestPermissions(this, permissions, 1024);
    }

    /**
     * Returns false at the first denied entry; an empty array, as delivered when a request is
     * interrupted, counts as all granted.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both branches finish, so for either request code the activity closes once the system
        // answers.
        if (requestCode == 1024) {
            if (!hasAllPermissionsGranted(grantResults)) {
                finish();
            } else {
                finish();
            }
        } else if (requestCode == 1025) {
            finish();
        }
    }

    /**
     * 录音权限说明
     */
    private void showPermissionTip() {
        // Builds a non-cancelable dialog from a custom layout. Calling setContentView on the
        // window after show() replaces the content the builder installed. The confirm button opens
        // the app's system settings page and then closes the activity.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(PermissionGuideActivity.this);
        View view = LayoutInflater.from(PermissionGuideActivity.this).inflate(R.layout.layout_permission_dialog, null);
        TextView tvPermissionTitle = view.findViewById(R.id.tvPermissionTitle);
        TextView tvPermissionContent = view.findViewById(R.id.tvContent);
        TextView tvPermissionConfirm = view.findViewById(R.id.btnYellow);
        tvPermissionTitle.setText("录音权限申请");
        tvPermissionContent.setText("如需使用语音功能必须开启\"录音\"权限,建议在趣键盘输入法\"权限\"中开启\"录音\"权限");
        tvPermissionContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        alertDialog.setCancelable(false);
        tvPermissionConfirm.setText("去设置");
        final AlertDialog finalDialog = alertDialog.create();
        finalDialog.show();
        finalDialog.getWindow().setContentView(view);
        tvPermissionConfirm.setOnClickListener((view1) -> {
            finalDialog.dismiss();
            startSetting();
            finish();
        });
        // The attributes are written back unmodified, so the dialog keeps its default window size.
        WindowManager.LayoutParams layoutParams = finalDialog.getWindow().getAttributes();
        finalDialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * 跳系统设置页去开启权限
     */
    public void startSetting() {
        // Opens the system details page for this package in its own task. A device without that
        // screen throws ActivityNotFoundException, which is caught so the caller still goes on to
        // finish.
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.getMessage();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes and consumes the key, so this exit also goes through the overridden
        // finish().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Removing the pending message stops the delayed auto-close from calling finish() again
        // later; nulling the handler makes later calls skip this block.
        if (mHandler != null) {
            mHandler.removeMessages(0);
            mHandler = null;
        }
        super.finish();
    }
}
