/*
 * Drives APK downloads for user tasks: it finds tasks whose package is not installed, works out a
 * 0 to 3 status per task, and acts on that status by downloading, installing or opening the app.
 * The status comes from the download folder, a stored download flag, the installed-package check
 * and a stored opened flag. Downloads go through OkDownload with a listener that updates one
 * progress notification, posts progress on EventBus and starts the installer on success. The
 * singleton shares the current task, dialog, notification builder and install receiver between
 * calls, so the builder is only usable after a download's start callback has run initNotification.
 */
package common.support.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import common.support.R;
import common.support.base.BaseApp;
import common.support.download.update.DesListener;
import common.support.download.update.UpdateCountListener;
import common.support.model.UserTask;
import common.support.model.event.UpdateAppProgressEvent;
import common.support.utils.AppUtils;
import common.support.utils.CountUtil;
import common.support.utils.DeviceUtils;
import common.support.utils.SPUtils;
import common.support.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * @description UserTask下载管理类，包括弹窗等
 */
public class TaskDownloadManager {
    /**
     * Single shared instance, volatile so the double-checked locking in getInstance never hands
     * out a half-built object to another thread.
     */
    private static volatile TaskDownloadManager downloadManager = null;

    /**
     * Private so getInstance is the only way to get an instance.
     */
    private TaskDownloadManager() {
    }

    public static TaskDownloadManager getInstance() {
        if (downloadManager == null) {
            // Second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (TaskDownloadManager.class) {
                if (downloadManager == null) {
                    downloadManager = new TaskDownloadManager();
                }
            }
        }

        return downloadManager;
    }


    /**
     * 检测未安装的应用
     *
     * @return userTask
     */
    public UserTask[] getUninstallAppTask(List<UserTask> taskList) {

        // Any exception, including one from the package query, makes the method return null
        // instead of an array.
        try {
            // Installed packages are read once and matched by package name against every task, an
            // n by m scan.
            List<PackageInfo> infoList = AppUtils.getPackageInfo(BaseApp.getContext());
            List<UserTask> uninstallTasks = new ArrayList<>();
            // When the package list is null, no task is counted as uninstalled and both slots of
            // the result stay null.
            if (null != infoList) {
                for (int i = 0; i < taskList.size(); i++) {
                    boolean isInstalled = false;
                    for (int j = 0; j < infoList.size(); j++) {
                        if (infoList.get(j).packageName.equals(taskList.get(i).packageName)) {
                            isInstalled = true;
                        }
                    }
                    if (!isInstalled) {
                        uninstallTasks.add(taskList.get(i));
                    }
                }
            }
            // The result always has two slots, filled in task order with the first two uninstalled
            // tasks; for tasks A, B, C with B installed it is [A, C], and with one uninstalled
            // task the second slot is null.
            UserTask[] userTasks = new UserTask[2];
            if (uninstallTasks.size() > 0) {
                userTasks[0] = uninstallTasks.get(0);
            }
            if (uninstallTasks.size() > 1) {
                userTasks[1] = uninstallTasks.get(1);
            }
            return userTasks;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builder and dialog of the most recent showTaskDownloadDialog call; checkDialogStatus uses
     * them to refresh and re-show the dialog.
     */
    public DownloadDialog.Builder dialogBuilder;
    public DownloadDialog updateDialog;
    /**
     * Task of the last dialog or public doDownload call; checkDialogStatus and InstallReceiver
     * read it.
     */
    private UserTask userTask;
    /**
     * Status computed by the last show call; the permission callbacks read this field when they
     * run, not a copy.
     */
    private int status = 0;

    public void showTaskDownloadFromWebview(Context context, UserTask userTask) {
        // Returns without acting when there is no task or no first event.
        if (userTask == null || userTask.events == null || userTask.events.get(0) == null) {
            return;
        }
        String fileName = getTaskFileName(userTask);
        // No file name means the task has no URL, so there is nothing to download or look up.
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        // The local file path is the OkDownload folder plus the derived name, the same path
        // isDownLoaded checks.
        File file = new File(OkDownload.getInstance().getFolder() + fileName);
        status = getDownloadTaskStatus(context, userTask, file);
        switch (status) {
            // Status 0, not downloaded: needs a network and storage permission before downloading.
            case 0:
                if (!DeviceUtils.CheckNetwork(context)) {
                    ToastUtils.showCustomToast(context, context.getResources().getString(R.string.net_error));
                    return;
                }
                GetRequest<File> request = OkGo.get(userTask.url);
                // Drops any earlier OkDownload task registered for this URL, so the download below
                // is set up again from scratch.
                OkDownload.request(userTask.url, request).remove(true);
                // The download only starts once storage permission is granted; passing null for
                // the builder means no dialog status is updated on success.
                AndPermission.with(context).runtime().permission(Permission.Group.STORAGE).onGranted(permissions -> doDownload(context, status, userTask, file, fileName, null)).start();
                break;
            // Installed: opens the app and stores the opened flag, so later status checks report
            // 3.
            case 2:
                AppUtils.openApp(context, userTask.packageName);
                SPUtils.put(context, "task_app_open_file_" + getTaskSerName(userTask.url), true);
                break;
            // Downloaded but not installed: hands the saved file to the installer.
            case 1:
                install(context, file.getPath());
                break;
            case 3:
                AppUtils.openApp(context, userTask.packageName);
                SPUtils.put(context, "task_app_open_file_" + getTaskSerName(userTask.url), true);
                break;
        }
    }

    /**
     * Derives the local APK name from the last URL path segment: "app.apk" gives "/qtt_app.apk",
     * "get?id=5" gives "/qtt_get?id=5.apk", then "=" and "?" are removed to give
     * "/qtt_getid5.apk".
     */
    private String getTaskFileName(UserTask userTask) {
        if (userTask == null) {
            return null;
        }
        String url = userTask.url;
        if (!TextUtils.isEmpty(url)) {
            String serName = getTaskSerName(url);
            // A segment without ".apk" anywhere in it gets the extension appended so the installer
            // sees an APK name.
            String fileName = serName.contains(".apk") ? "/qtt_" + serName : "/qtt_" + serName + ".apk";
            return fileName.replace("=", "").replace("?", "");
        }

        return null;
    }

    /**
     * Text after the last "/" of the URL, or the whole URL if it has none; it also keys the stored
     * opened flag.
     */
    private String getTaskSerName(String url) {
        if (!TextUtils.isEmpty(url)) {
            return url.substring(url.lastIndexOf("/") + 1);
        }
        return "";

    }

    /**
     * Status lookup for callers outside this class; a task with no URL counts as 0, not
     * downloaded.
     */
    public int getDownloadTaskStatusFormOut(Context context, UserTask userTask) {
        String fileName = getTaskFileName(userTask);
        if (!TextUtils.isEmpty(fileName)) {
            File file = new File(OkDownload.getInstance().getFolder() + fileName);
            return getDownloadTaskStatus(context, userTask, file);
        }

        return 0;
    }

    /**
     * 获取任务状态：0 未下载，1 已下载待安装，2 已安装，3 已安装并已打开过
     */
    public int getDownloadTaskStatus(Context context, UserTask userTask, File file) {
        //是否下载
        int status = isDownLoaded(context, userTask) ? 1 : 0;
        //是否安装
        boolean isInstallApk = AppUtils.isInstalledApk(context, userTask.packageName);
        // Installed overrides the download state, whether or not a file is present.
        if (isInstallApk) {
            status = 2;
        }
        //是否已打开过
        boolean hasOpened = (boolean) SPUtils.get(context, "task_app_open_file_" + getTaskSerName(userTask.url), false);
        // Opened only counts when the app is still installed, so an uninstalled app drops back to
        // 0 or 1.
        if (hasOpened && isInstallApk) {//已打开过并且已安装
            status = 3;
        }
        // For this one hardcoded package, when it is not installed the result is set to the
        // download state, 1 or 0.
        if (isAlipayApp(userTask.packageName) && !isInstallApk) { //未安装支付宝时只按是否已下载判断
            status = isDownLoaded(context, userTask) ? 1 : 0;
        }
        return status;
    }

    /**
     * True only for the exact package name compared here.
     */
    private boolean isAlipayApp(String packageName) {
        if ("com.eg.android.AlipayGphone".equals(packageName)) {
            return true;
        }
        return false;
    }

    /**
     * 显示任务下载弹窗
     */
    public void showTaskDownloadDialog(Context context, UserTask userTask, UpdateCountListener updateCountListener) {
        // The dialog needs the first event's id, so a task without one shows nothing.
        if (userTask.events == null || userTask.events.get(0) == null) {
            return;
        }
        // Kept so checkDialogStatus can later recompute the status for this same task.
        this.userTask = userTask;
        //下载文件名
        String fileName = getTaskFileName(userTask);
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        File file = new File(OkDownload.getInstance().getFolder() + fileName);
        // Also stored in the status field that the permission callback below passes to doDownload.
        status = getDownloadTaskStatus(context, userTask, file);
        dialogBuilder = new DownloadDialog.Builder(context);
        // Close button shown, and both the positive and close buttons report an upload with true
        // to the listener.
        updateDialog = dialogBuilder.setUserTask(userTask)
                .setTitle(userTask.name)
                .setDescTv(userTask.description)
                .setEventId(String.valueOf(userTask.events.get(0).eventId))
                .isShowCloseBtn(true)
                .setReciverCoinListener(new DownloadDialog.ReceiverCoinListener() {
                    @Override
                    public void onReceiverCoin(String taskCode, String eventId) {
                        if (updateCountListener != null) {
                            updateCountListener.receiverCoin(taskCode, eventId);
                        }
                    }
                })
                .setPositiveButton((dialog, which) -> {
                    if (updateCountListener != null) {
                        updateCountListener.reportUpload(true);
                    }
                    // Acts on the builder's current status, not on the one computed when the
                    // dialog opened, since onSuccess and checkDialogStatus can change it while the
                    // dialog is up.
                    int dialogStatus = dialogBuilder.getStatus();
                    switch (dialogStatus) {
                        case 0:
                            if (!DeviceUtils.CheckNetwork(context)) {
                                ToastUtils.showCustomToast(context, context.getResources().getString(R.string.net_error));
                                return;
                            }
                            // Download starts only after storage permission is granted, with this
                            // builder passed so a finished download sets it to status 1.
                            AndPermission.with(context)
                                    .runtime()
                                    .permission(Permission.Group.STORAGE)
                                    .onGranted(permissions -> doDownload(context, status, userTask, file, fileName, dialogBuilder))
                                    .start();
                            // Each branch logs a count event with its own code before ending.
                            CountUtil.doCount(BaseApp.getContext(), 14, 198);
                            break;
                        case 2:
                            AppUtils.openApp(context, userTask.packageName);
                            SPUtils.put(context, "task_app_open_file_" + getTaskSerName(userTask.url), true);
                            CountUtil.doCount(BaseApp.getContext(), 14, 200);
                            break;
                        case 1:
                            install(context, file.getPath());
                            CountUtil.doCount(BaseApp.getContext(), 14, 199);
                            break;
                        case 3:
                            AppUtils.openApp(context, userTask.packageName);
                            SPUtils.put(context, "task_app_open_file_" + getTaskSerName(userTask.url), true);
                            CountUtil.doCount(BaseApp.getContext(), 14, 200);
                            break;
                    }
                })
                .setCloseListener(() -> {
                    if (updateCountListener != null) {
                        updateCountListener.reportUpload(true);
                    }
                }).create();

        // Status is set after create and before show so the dialog opens in the right state.
        dialogBuilder.setStatus(status);
        // Not cancelable by touch or back, so only the dialog's own buttons dismiss it.
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setCancelable(false);
        updateDialog.show();
    }

    /**
     * Recomputes the status of the stored task with the same rules as getDownloadTaskStatus for 0
     * to 3 and pushes it into the existing dialog, showing it again.
     */
    public void checkDialogStatus(Context context) {
        // Nothing to refresh until a dialog or public download has stored a task.
        if (userTask == null) return;
        String serName = userTask.url.substring(userTask.url.lastIndexOf("/") + 1);
        String fileName = serName.contains(".apk") ? "/qtt_" + serName : "/qtt_" + serName + ".apk";
        File file = new File(OkDownload.getInstance().getFolder() + fileName);
        //是否下载
        int status = isDownLoaded(context, userTask) ? 1 : 0;
        //是否安装
        boolean isInstallApk = AppUtils.isInstalledApk(context, userTask.packageName);
        if (isInstallApk) {
            status = 2;
        }
        //是否已打开过
        boolean hasOpened = (boolean) SPUtils.get(context, "task_app_open_file_" + serName, false);
        if (hasOpened && isInstallApk) {
            status = 3;
        }

        // A task stored only by the public doDownload has no dialog, so the status is computed but
        // nothing is shown.
        if (dialogBuilder != null) {
            dialogBuilder.setStatus(status);
            updateDialog.show();
        }
    }

    /**
     * @return true:表示已经下载
     */
    private boolean isDownLoaded(Context context, UserTask userTask) {
        String fileName = getTaskFileName(userTask);
        boolean fileExists = !TextUtils.isEmpty(fileName) && new File(OkDownload.getInstance().getFolder() + fileName).exists();
        if (fileExists && (boolean) SPUtils.get(context, "task_app_download_file_" + userTask.packageName, false)) {
            return true;
        } else {
            // Any other case resets the flag, so a deleted file keeps reporting 0 until a new
            // download succeeds.
            SPUtils.put(context, "task_app_download_file_" + userTask.packageName, false);
            return false;
        }
    }

    /**
     * @param file 下载文件
     */
    private void doDownload(Context context, int status, UserTask userTask, File file, String fileName, DownloadDialog.Builder dialogBuilder) {
        // A status of 1 installs the existing file; if that throws, the code falls through and
        // downloads again.
        if (status == 1) {
            try {
                install(context, file.getPath());
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String url = userTask.url;

        ToastUtils.showCustomToast(context, "开始下载");
        GetRequest<File> request = OkGo.get(url);
        Random random = new Random();
        // Each download gets a random priority from 0 to 99 in the OkDownload queue.
        int priority = random.nextInt(100);
        OkDownload.request(url, request)
                .priority(priority)
                .save()
                .fileName(fileName)
                .register(new DesListener("DesListener", (AppCompatActivity) context, new DesListener.OnGetNetDataListener() {
                    @Override
                    public void onStart(Progress progress) {
                        // Builds the shared notification builder that onProgress, onSuccess and
                        // install use.
                        initNotification();
                    }

                    @Override
                    public void onSuccess(File t) {
                        ToastUtils.showCustomToast(context, "apk下载成功");
                        StringBuilder sb = new StringBuilder();
                        sb.append("onSuccess: 下载完成").append(t.getPath()).append(t.getName());
                        // Sets the flag isDownLoaded needs, so the saved file now counts as
                        // downloaded.
                        SPUtils.put(context, "task_app_download_file_" + userTask.packageName, true);
                        if (dialogBuilder != null) {
                            // Switches the dialog to status 1, so its positive button now
                            // installs.
                            dialogBuilder.setStatus(1);
                        }
                        // Only changes the builder; install then posts it with the install intent
                        // attached.
                        builder.setContentTitle("下载完成");
                        builder.setContentText("点击安装").setAutoCancel(true);
                        install(context, t.getPath());

                    }

                    @Override
                    public void onProgress(Progress progress) {
                        String currentSize = Formatter.formatFileSize(context, progress.currentSize);      //当前已下载的文件大小
                        String totalSize = Formatter.formatFileSize(context, progress.totalSize);          //文件总大小
                        // Progress as a whole percent of 100: a fraction of 0.427 shows 42.
                        builder.setProgress(100, (int) (progress.fraction * 100), false);
                        builder.setContentText("总文件大小：" + totalSize + "    下载进度:" + (int) (progress.fraction * 100) + "%");
                        UpdateAppProgressEvent event = new UpdateAppProgressEvent(progress);
                        // Other screens can follow the same progress through this EventBus event.
                        EventBus.getDefault().post(event);
                        notification = builder.build();
                        // The fixed id means every update replaces the same notification instead
                        // of adding one.
                        mNotificationManager.notify(channelId, notification);
                        StringBuilder builder2 = new StringBuilder();
                        builder2.append("progress: ").append(currentSize).append("/").append(totalSize);
                    }

                    @Override
                    public void onError(Progress progress) {
                        // A failed download's file is deleted, so the status stays 0 and a later
                        // attempt starts fresh.
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                })).start();


    }

    /**
     * Opens the system installer for the APK at filePath and attaches the same intent to the
     * progress notification when one exists.
     */
    public void install(Context context, String filePath) {
        File file = new File(filePath);
        // A missing file shows a failure toast and nothing else happens.
        if (!file.exists()) {
            ToastUtils.showCustomToast(context, "安装失败");
            return;
        }
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            Uri uri;
            // From API 24 the file is shared through a FileProvider content URI with a read grant;
            // older versions use a plain file URI.
            if (Build.VERSION.SDK_INT >= 24) {
                //兼容android 7.0 要以FileProvider
                uri = FileProvider.getUriForFile(context, "com.qualavel.client.fast" + ".fileprovider", file);
                //声明需要临时访问的权限
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                uri = Uri.parse("file://" + filePath);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Tapping the notification opens the installer; builder is only set once a download
            // has started, so a direct install skips the notification.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            if (builder != null) {
                notification = builder.setContentIntent(pendingIntent)
                        .build();
                mNotificationManager.notify(channelId, notification);
            }
            if (Build.VERSION.SDK_INT >= 24) {//大于7.0
                Uri apkUri = FileProvider.getUriForFile(context, "com.qualavel.client.fast" + ".fileprovider", file);
                Intent installIntent = new Intent(Intent.ACTION_VIEW).setDataAndType(apkUri, "application/vnd.android.package-archive");
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Starts the installer right away as well, from a new task so a non-activity
                // context works.
                context.startActivity(installIntent);
            } else {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                install.setDataAndType(Uri.parse("file://" + filePath),
                        "application/vnd.android.package-archive");
                context.startActivity(install);
            }
        } catch (Exception e) {
            // Any failure while starting the installer deletes the APK, so the task reports 0 and
            // downloads again next time.
            if (file.exists()) {
                file.delete();
            }
        }
    }


    private NotificationManager mNotificationManager;
    /**
     * Serves both as the notification id and, as text, as the channel id.
     */
    int channelId = 55550;
    private Notification notification;
    private Notification.Builder builder;

    /**
     * Creates the notification builder with a 0 of 100 progress bar; the notification is built but
     * only posted by later progress or install calls.
     */
    public void initNotification() {
        mNotificationManager = (NotificationManager) BaseApp.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O a channel is required; it is created with the highest importance but no
        // lights, vibration or sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(String.valueOf(channelId),
                    "chanel_name", NotificationManager.IMPORTANCE_MAX);
            //关闭灯光、震动和声音
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null, null);
            mNotificationManager.createNotificationChannel(channel);
            builder = new Notification.Builder(BaseApp.getContext(), String.valueOf(channelId));
        } else {
            // Older versions use lights defaults and max priority instead of a channel.
            builder = new Notification.Builder(BaseApp.getContext());
            builder.setDefaults(Notification.DEFAULT_LIGHTS)
                    .setPriority(Notification.PRIORITY_MAX);
        }
        builder.setSmallIcon(R.mipmap.ic_launcher_small);
        builder.setContentTitle("正在下载...");
        builder.setContentText("下载进度:" + 0 + "%")
                .setAutoCancel(false)
                .setProgress(100, 0, false);
        notification = builder.build();
    }

    private DownLoadListener downLoadListener;

    /**
     * Variant of doDownload for callers without a dialog: it uses the application context and
     * reports start, progress, success, error and install steps to the given listener.
     */
    public void doDownload(int status, UserTask userTask, File file, String fileName, DownLoadListener downLoadListener) {
        // Stored in fields because InstallReceiver reads them when the package-added broadcast
        // arrives.
        this.downLoadListener = downLoadListener;
        this.userTask = userTask;
        if (status == 1) {
            try {
                if (downLoadListener != null) {
                    downLoadListener.installStart();
                }
                // The receiver is registered before the installer opens so the package-added
                // broadcast is not missed.
                registerReciver(BaseApp.getContext());
                install(BaseApp.getContext(), file.getPath());
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String url = userTask.url;

        ToastUtils.showCustomToast(BaseApp.getContext(), "开始下载");
        GetRequest<File> request = OkGo.get(url);
        Random random = new Random();
        int priority = random.nextInt(100);
        OkDownload.request(url, request)
                .priority(priority)
                .save()
                .fileName(fileName)
                .register(new DesListener("DesListener", BaseApp.getContext(), new DesListener.OnGetNetDataListener() {
                    @Override
                    public void onStart(Progress progress) {
                        initNotification();
                        if (downLoadListener != null) {
                            downLoadListener.onStart();
                        }
                    }

                    @Override
                    public void onSuccess(File t) {
                        ToastUtils.showCustomToast(BaseApp.getContext(), "apk下载成功");
                        StringBuilder sb = new StringBuilder();
                        sb.append("onSuccess: 下载完成").append(t.getPath()).append(t.getName());
                        // Same flag as the dialog path, so isDownLoaded now reports this file as
                        // downloaded.
                        SPUtils.put(BaseApp.getContext(), "task_app_download_file_" + userTask.packageName, true);
                        if (downLoadListener != null) {
                            downLoadListener.onSuccess(t);
                        }
                        builder.setContentTitle("下载完成");
                        builder.setContentText("点击安装").setAutoCancel(true);
                        if (downLoadListener != null) {
                            downLoadListener.installStart();
                        }
                        registerReciver(BaseApp.getContext());
                        install(BaseApp.getContext(), t.getPath());

                    }

                    @Override
                    public void onProgress(Progress progress) {
                        if (downLoadListener != null) {
                            downLoadListener.onProgress(progress);
                        }
                        String currentSize = Formatter.formatFileSize(BaseApp.getContext(), progress.currentSize);      //当前已下载的文件大小
                        String totalSize = Formatter.formatFileSize(BaseApp.getContext(), progress.totalSize);          //文件总大小
                        builder.setProgress(100, (int) (progress.fraction * 100), false);
                        builder.setContentText("总文件大小：" + totalSize + "    下载进度:" + (int) (progress.fraction * 100) + "%");
                        UpdateAppProgressEvent event = new UpdateAppProgressEvent(progress);
                        EventBus.getDefault().post(event);
                        notification = builder.build();
                        mNotificationManager.notify(channelId, notification);
                        StringBuilder builder2 = new StringBuilder();
                        builder2.append("progress: ").append(currentSize).append("/").append(totalSize);
                    }

                    @Override
                    public void onError(Progress progress) {
                        if (file.exists()) {
                            file.delete();
                        }
                        if (downLoadListener != null) {
                            downLoadListener.onError();
                        }
                    }
                })).start();


    }

    private InstallReceiver installReceiver;

    /**
     * Registers one receiver at a time; while one is pending, further calls do nothing until it
     * unregisters itself.
     */
    public void registerReciver(Context context) {
        if (installReceiver != null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        installReceiver = new InstallReceiver();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package-added broadcasts carry a package: URI, so the filter needs this scheme to match
        // them.
        filter.addDataScheme("package");
        context.registerReceiver(installReceiver, filter);
    }

    /**
     * Inner class so it reads the current userTask and downLoadListener fields when the broadcast
     * arrives, not those of the call that registered it.
     */
    public class InstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                // Data string has the form "package:" plus the package name, so a contains check
                // against the task's package name is used.
                String packageName = intent.getDataString();
                if (!TextUtils.isEmpty(packageName) && packageName.contains(userTask.packageName)) {
                    if (downLoadListener != null) {
                        downLoadListener.installSuccess();
                    }
                    // Unregisters on the application context, the one the public doDownload
                    // registers with, then clears the field so a later download can register
                    // again.
                    BaseApp.getContext().unregisterReceiver(this);
                    installReceiver = null;
                }
            }
        }
    }
}
