/*
 * Downloads APK files from web pages through the system DownloadManager and installs them when
 * they finish. downLoadFile enqueues a request into the app's external Downloads folder and
 * remembers the download id with its file name. init registers a receiver for the
 * download-complete broadcast for each activity, and that receiver hands the id to
 * onDownloadComplete. That method takes the remembered name, checks that the download succeeded,
 * saves the file's absolute path in SPUtils under the name and opens the installer through a
 * FileProvider URI. The singleton's maps are shared by every registered activity, so each finished
 * id is handled once, by whichever receiver removes it first.
 */
package com.brinotia.jb.combusiness.web;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import common.support.base.BaseApp;
import common.support.utils.SPUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 网页里的APK下载: 系统下载器下载到应用的下载目录, 完成后把路径存在文件名下(InstallAPP 先查它)并调起安装.
 */
public class WebDownLHelper {

    private static final WebDownLHelper INSTANCE = new WebDownLHelper();
    /** 下载id -> 文件名 */
    private final Map<Long, String> downloads = new HashMap<>();
    /**
     * Holds each registered activity and its receiver until unRegisterReceiver removes it, so the
     * singleton keeps the activity referenced in the meantime.
     */
    private final Map<Activity, BroadcastReceiver> receivers = new HashMap<>();

    public static WebDownLHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 页面打开时注册下载完成的广播
     */
    public void init(Activity activity) {
        // Only one receiver is kept per activity, so a repeated init does nothing.
        if (receivers.containsKey(activity)) {
            return;
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast with no id extra yields -1, which is then looked up like any other
                // id.
                onDownloadComplete(activity, intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1));
            }
        };
        receivers.put(activity, receiver);
        activity.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public void unRegisterReceiver(Activity activity) {
        BroadcastReceiver receiver = receivers.remove(activity);
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
        }
    }

    public void downLoadFile(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String name = getFileName(url);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(name);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, name);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns the id at once, so it is stored before the completion broadcast can
        // arrive.
        downloads.put(manager.enqueue(request), name);
    }

    /**
     * 链接最后一段(不带参数)作文件名, 如 https://a.example/x/app.apk?v=2 -> app.apk
     */
    public static String getFileName(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        // Without a slash the whole string is kept, since index -1 + 1 = 0. A URL ending in '/'
        // gives an empty name.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private void onDownloadComplete(Activity activity, long id) {
        // remove makes each id install at most once and ignores downloads that downLoadFile did
        // not start.
        String name = downloads.remove(id);
        if (name == null) {
            return;
        }
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        String localUri = null;
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor != null) {
            // Only a successful download yields a local URI. A failure leaves it null and returns
            // below without saving or installing.
            if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            }
            cursor.close();
        }
        if (localUri == null) {
            return;
        }
        File file = new File(Uri.parse(localUri).getPath());
        SPUtils.put(BaseApp.getContext(), name, file.getAbsolutePath());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // getUriForFile needs a provider declared with this authority whose paths cover the file,
        // and the read grant lets the installer open it.
        intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
