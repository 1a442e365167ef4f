/*
 * Runs the in-app upgrade flow. A third-party upgrade check is turned into a VersionData for a
 * listener, and isUpdate compares version strings. One of two blocking dialogs then leads to
 * doDownload, which fetches the APK through OkDownload into a temp file and mirrors progress into
 * a status-bar notification and an EventBus event. The finished file is copied to its final name
 * and handed to install. The singleton holds shared state: the notification builder and manager,
 * created by initNotification when a download starts, and the MoveUpdate that the migration
 * dialog's confirm button stores for moveConfirmClick.
 */
package common.support.download.update;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brinotia.component.upgrade.AppUpgrade;
import com.brinotia.component.upgrade.AppUpgradeCallback;
import com.brinotia.component.upgrade.AppUpgradeResult;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;

import common.support.R;
import common.support.base.BaseApp;
import common.support.download.move.MoveUpdate;
import common.support.download.move.MoveUpdateDialog;
import common.support.download.move.MoveUpdateListener;
import common.support.model.BaseResponse;
import common.support.model.event.UpdateAppProgressEvent;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.utils.ActivityStack;
import common.support.utils.AppUtils;
import common.support.utils.CountUtil;
import common.support.utils.DeviceUtils;
import common.support.utils.FileUtils;
import common.support.utils.StringUtils;
import common.support.utils.ToastUtils;
import common.support.utils.UserUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class UpdateManager {

    private Notification notification;
    private NotificationManager mNotificationManager;
    /**
     * Used both as the notification id and, as a string, as the channel id on API 26+, so every
     * download writes to the same single notification slot.
     */
    int channelId = 55555;
    /**
     * Null until initNotification runs from a download's onStart; onProgress and onSuccess use it
     * without a check, while install checks it first.
     */
    private Notification.Builder builder;
    private volatile static UpdateManager updateManager;
    private boolean flag = false;
    /**
     * Set by the migration dialog's confirm button before the login check, so a later
     * moveConfirmClick call can still act on the same data after the user has logged in.
     */
    private MoveUpdate moveUpdate;

    public static boolean isUpdate;

    private UpdateManager() {

    }

    /**
     * Double-checked locking; the volatile field makes the instance built inside the lock visible
     * to other threads that skip the lock.
     */
    public static UpdateManager getInstance() {
        if (updateManager == null) {
            synchronized (UpdateManager.class) {
                if (updateManager == null) {
                    updateManager = new UpdateManager();
                }
            }
        }
        return updateManager;
    }

    /**
     * 检查更新
     */
    public void checkUpdate(Context context, CheckUpdateListener checkUpdateListener) {
        // Maps the three upgrade outcomes onto the listener: an upgrade gives onSuccess(true,
        // data), no upgrade gives onSuccess(false, null), and an error gives onFail with code 1.
        // With a null listener every outcome is dropped.
        AppUpgrade.getInstance().checkAppUpgrade(new AppUpgradeCallback() {
            @Override
            public void onUpgrade(boolean isForce, AppUpgradeResult.UpgradeInfo upgradeInfo) {
                if (checkUpdateListener != null) {
                    checkUpdateListener.onSuccess(true, UpdateHelper.getVersionData(upgradeInfo, isForce));
                }
            }

            @Override
            public void onNoUpgrade() {
                super.onNoUpgrade();
                if (checkUpdateListener != null) {
                    checkUpdateListener.onSuccess(false, null);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (checkUpdateListener != null) {
                    checkUpdateListener.onFail(1, "网络请求失败", null);
                }
            }
        });
    }

    /**
     * 是否需要更新
     */
    public boolean isUpdate(Context context, VersionData resBean) {
        if (resBean == null) {
            return false;
        }
        // Both version strings pass through noNull before conversion, and the comparison below
        // depends on the converted longs keeping the order of the versions.
        long serverVersion = StringUtils.convertVersionStringToLong(StringUtils.noNull(resBean.getVersion()));
        long installedVersion = StringUtils.convertVersionStringToLong(StringUtils.noNull(DeviceUtils.getVersionName(context)));
        // A server version that converts to 0 always means no update, whatever version is
        // installed.
        if (serverVersion == 0) {
            return false;
        }
        // Only a strictly newer server version counts: server 5 against installed 5 gives 0 and
        // false, and an installed build newer than the server gives a negative difference and
        // false.
        long differVersion = serverVersion - installedVersion;
        if (differVersion > 0) {
            return true;
        }
        return false;
    }

    public void showMoveUpdateDialog(Context context, MoveUpdate data, MoveUpdateListener listener) {
        if (data == null) {
            return;
        }
        String content;
        List<String> subContents = new ArrayList<>();
        // transferred == 1 takes precedence over userType. userType 1 gets only an apology.
        // userType 2 gets the coin amount plus steps: two when logged in, and three when logged
        // out, the first of which is logging in. Any other userType gets empty content.
        if (data.transferred == 1) {
            content = "<a>您已完成版本升级，请使用新版本！</a>";
        } else {
            if (data.userType == 1) {
                content = "<a>因APP服务主体更换，现需升级趣键盘版本，对您带来不便深表歉意，请尽快升级！</a>";
            } else if (data.userType == 2) {
                if (UserUtils.isLogin()) {
                    content = String.format("<a>因APP服务主体更换，现需升级趣键盘版本，对您带来不便深表歉意，特此为您奉上<font color=#FE8D00>%s</font>金币补偿！</a>", data.coin);
                    subContents.add("点击升级按钮下载新版趣键盘APP；");
                    subContents.add("打开新版趣键盘并登录原有极速版APP手机号完成金币迁移；");
                } else {
                    content = String.format("<a>因APP服务主体更换，现需升级趣键盘版本，对您带来不便深表歉意，特此为您奉上<font color=#FE8D00>%s</font>金币补偿！</a>",
                            data.coin);
                    subContents.add("因账户金币迁移需要，点击升级按钮完成账号登录；");
                    subContents.add("下载新版趣键盘APP并启用；");
                    subContents.add("在新版本内登录原有极速版APP手机号完成金币迁移；");
                }
            } else {
                content = "";
            }
        }
        // The button label depends only on whether the fixed target package is already installed
        // on the device.
        boolean quKeBoardInstalled = AppUtils.isInstalledApk(context, "com.qualavel.client");
        MoveUpdateDialog updateDialog = new MoveUpdateDialog.Builder(context)
                .setContent(content)
                .setSubContent(subContents)
                .setDownloadStr(quKeBoardInstalled ? "立即体验" : "升级")
                .setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //登录跳转
                        moveUpdate = data;
                        // A logged-out userType 2 user who has not transferred yet is sent to the
                        // bind-mobile page instead of downloading. The dialog is not dismissed
                        // here, and moveUpdate is already stored for a later confirm.
                        if (!UserUtils.isLogin() && data.userType == 2 && data.transferred == 0) {
                            jumpToBindMobilePage();
                            return;
                        }
                        moveConfirmClick(context);
                    }
                }).setCloseListener(new MoveUpdateDialog.UpdateCloseBtnListener() {
                    @Override
                    public void onClick() {
                        // The listener is called without a null check, so a listener must be
                        // passed for the close button to work.
                        listener.OnCancelClick();
                    }
                })
                .create();
        // Back presses and outside taps cannot dismiss it, so only the dialog's own buttons close
        // it.
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setCancelable(false);
        try {
            // A finishing Activity skips the dialog. Any other context still attempts show, and
            // any exception from show is caught and printed.
            if (context != null && context instanceof Activity) {
                if ((((Activity) context).isFinishing())) {
                    return;
                }
                updateDialog.show();
            } else {
                updateDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the stored moveUpdate. If the target package is installed it opens it and finishes
     * every activity in the stack; otherwise it downloads moveUpdate.url under moveUpdate.version.
     */
    public void moveConfirmClick(Context context) {
        if (moveUpdate == null || context == null) {
            return;
        }
        if (AppUtils.isInstalledApk(context, "com.qualavel.client")) {
            AppUtils.openApp(context, "com.qualavel.client");
            ActivityStack.getInstance().finishAll();
        } else {
            doDownload(context, moveUpdate.url, moveUpdate.version);
        }

        // The transfer report is sent only for a userType other than 1 that has not transferred
        // yet. Its callbacks ignore the result and pass the params on unchanged.
        if (moveUpdate.transferred == 1 || moveUpdate.userType == 1) {
            return;
        }
        CQRequestTool.regTransferInfo(context, BaseResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public void onSuccess(Object response) {

            }

            @Override
            public void onFail(int code, String msg, Object response) {

            }

            @Override
            public HttpParams onParams(HttpParams params) {
                return params;
            }
        });
    }

    /**
     * 更新窗口
     */
    public void showUpdateDialog(Context context, VersionData resBean, UpdateCountListener updateCountListener) {
        // The hint time is saved first, even if the dialog is never shown. Both context and
        // resBean are dereferenced here, so they must be non-null.
        UpdateHelper.saveLastUpdateHintTime(context.getApplicationContext(), System.currentTimeMillis());
        String version = StringUtils.noNull(resBean.getVersion());
        String url = resBean.getUrl();
        boolean isForce = resBean.isForceUpdate();
        // Forced and optional updates are counted under different event codes, and the same split
        // recurs on the button clicks below.
        if (isForce) {
            CountUtil.doCount(BaseApp.getContext(), 29, 174);
        } else {
            CountUtil.doShow(BaseApp.getContext(), 29, 171);
        }
        UpdateDialog updateDialog = new UpdateDialog.Builder(context)
                .setVersion(resBean.getVersion())
                .setContent(resBean.getDescription())
                .setSizeTv(resBean.getAppSize())
                .isShowCloseBtn(!isForce)
                .setPositiveButton((dialog, which) -> {
                    // The positive button reports !isForce, while the close button always reports
                    // true.
                    if (updateCountListener != null) {
                        updateCountListener.reportUpload(!isForce);
                    }
                    // Without a network only a toast appears, and the dialog stays open so the
                    // user can retry.
                    if (!DeviceUtils.CheckNetwork(context)) {
                        ToastUtils.showCustomToast(context, context.getResources().getString(R.string.net_error));
                    } else {
                        doDownload(context, url, version);
                        // An optional dialog is cancelled once the download starts; a forced one
                        // stays open, so the user cannot get past it.
                        if (!isForce) {
                            dialog.cancel();
                            CountUtil.doClick(BaseApp.getContext(), 29, 172);
                        } else {
                            CountUtil.doCount(BaseApp.getContext(), 29, 175);
                        }
                    }
                }).setCloseListener(() -> {
                    if (updateCountListener != null) {
                        updateCountListener.reportUpload(true);
                    }
                })
                .create();
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setCancelable(false);
        try {
            if (context != null && context instanceof Activity) {
                if ((((Activity) context).isFinishing())) {
                    return;
                }
                updateDialog.show();
            } else {
                updateDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jumpToBindMobilePage() {
        ARouter
                .getInstance()
                .build("/bind/mobile")
                .withInt("pageType", 1)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();
    }

    private void doDownload(Context context, String url, String version) {
        GetRequest<File> request;
        // A second tap while a task for the same URL exists does nothing, not even the toast.
        if (OkDownload.getInstance().hasTask(url)) {
            return;
        }
        // Names come from the version string: "2.1.0" gives pr_qjp_v2.1.0.apk and
        // pr_qjp_v2.1.0_temp.apk in the OkDownload folder.
        File file = new File(OkDownload.getInstance().getFolder() + "/pr_qjp_v" + version + ".apk");
        File tempFile = new File(OkDownload.getInstance().getFolder() + "/" + "pr_qjp_v" + version + "_temp" + ".apk");
        // A finished APK for this version is installed at once with no network request. A leftover
        // temp file is deleted so the download restarts from zero.
        if (file.exists()) {
            install(context, file.getPath());
            return;
        } else if (tempFile.exists()) {
            tempFile.delete();
        }
        ToastUtils.showCustomToast(context, "已进入后台下载");
        request = OkGo.get(url);
        // Gives a random priority from 0 to 99.
        int priority = new Random().nextInt(100);
        // The download writes to the temp name. The context is cast to AppCompatActivity for
        // DesListener, so callers must pass one.
        OkDownload.request(url, request).priority(priority)
                .save()
                .fileName(tempFile.getName())
                .register(new DesListener("DesListener", (AppCompatActivity) context, new DesListener.OnGetNetDataListener() {
                    @Override
                    public void onStart(Progress progress) {
                        // Creates the builder and manager that onProgress and onSuccess rely on.
                        initNotification();
                    }

                    @Override
                    public void onSuccess(File files) {
                        ToastUtils.showCustomToast(context, "apk下载成功");
                        // These texts are only built into the notification when install attaches
                        // its content intent and posts it.
                        builder.setContentTitle("下载完成").
                                setContentText("点击安装")
                                .setAutoCancel(true);

                        // The temp file is copied to the final name before installing. The task is
                        // removed and the temp file deleted afterwards, so a later call for this
                        // version finds the final file and installs it directly.
                        FileUtils.copyFile(files.getAbsolutePath(), file.getAbsolutePath());
                        install(context, file.getPath());
                        OkDownload.getInstance().removeTask(url);
                        files.delete();
                    }

                    @Override
                    public void onProgress(Progress progress) {
                        String currentSize = Formatter.formatFileSize(context, progress.currentSize);
                        String totalSize = Formatter.formatFileSize(context, progress.totalSize);

                        // fraction runs from 0 to 1 and is scaled to a percent, so 0.437 shows as
                        // 43.
                        builder.setProgress(100, (int) (progress.fraction * 100), false);
                        builder.setContentText("总文件大小：" + totalSize + "    下载进度:" + (int) (progress.fraction * 100) + "%");
                        // Each progress step is also posted on EventBus so UI outside the
                        // notification can follow it.
                        EventBus.getDefault().post(new UpdateAppProgressEvent(progress));

                        notification = builder.build();
                        mNotificationManager.notify(channelId, notification);
                    }

                    @Override
                    public void onError(Progress progress) {
                        // Both files are deleted and the task is removed, so hasTask no longer
                        // blocks the next attempt and it starts fresh.
                        if (file.exists()) {
                            file.delete();
                        }
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                        OkDownload.getInstance().removeTask(url);
                    }
                }))
                .start();

    }

    private void install(Context context, String filePath) {
        File apkFile = new File(filePath);
        // A missing file only gives a toast; nothing is launched.
        if (!apkFile.exists()) {
            ToastUtils.showCustomToast(context, "安装失败");
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= 24) {
                Uri contentUri = FileProvider.getUriForFile(context, context
                        .getPackageName() + ".fileprovider", apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Tapping the notification reopens the installer. This only happens when a builder
            // exists; installing an existing file before any download has started posts no
            // notification.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            if (builder != null) {
                notification = builder.setContentIntent(pendingIntent).build();
                //通过通知管理器来发起通知。id区分通知
                mNotificationManager.notify(channelId, notification);
            }
            // Besides the notification, the installer is also launched straight away with an
            // intent built the same way.
            if (Build.VERSION.SDK_INT >= 24) {
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
                Intent intent2 = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive");
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent2);
            } else {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
                context.startActivity(i);
            }
        } catch (Exception e) {
            // Any failure while building or launching the intents is swallowed, with no toast or
            // log.
            e.getMessage();
        }
    }

    /**
     * Runs on each download start and replaces the manager and builder. On API 26+ it creates a
     * channel whose id is the channelId string, with lights, vibration and sound off; older
     * versions set default lights and maximum priority on the builder instead.
     */
    public void initNotification() {
        mNotificationManager = (NotificationManager) BaseApp.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        //兼容版本
        if (Build.VERSION.SDK_INT >= 26) {//创建一个通道
            NotificationChannel chan1 = new NotificationChannel(String.valueOf(channelId),
                    "chanel_name", NotificationManager.IMPORTANCE_MAX);
            chan1.enableLights(false);
            //是否允许震动
            chan1.enableVibration(false);
            chan1.setVibrationPattern(new long[]{0});
            chan1.setSound(null, null);
            mNotificationManager.createNotificationChannel(chan1);
            builder = new Notification.Builder(BaseApp.getContext(), String.valueOf(channelId));
        } else {
            builder = new Notification.Builder(BaseApp.getContext());
            builder.setDefaults(Notification.DEFAULT_LIGHTS).setPriority(Notification.PRIORITY_MAX);

        }
        builder.setSmallIcon(R.mipmap.fastapp_ic_logo)  //设置通知图标
                .setContentTitle("正在更新...")  //设置通知栏标题
                .setContentText("下载进度:0%")
                .setAutoCancel(false)  //设置通知被点击一次是否自动取消
                .setProgress(100, 0, false);

        // The notification is built but not posted here; the first onProgress call posts it under
        // channelId.
        notification = builder.build();
    }

}
