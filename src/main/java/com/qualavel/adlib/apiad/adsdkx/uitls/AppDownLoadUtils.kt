/*
 * Downloads an APK through the system DownloadManager, installs it when the download finishes, or
 * launches the app if its package is already installed. checkApkAndDownLoad is the entry point: it
 * sets apkName from the URL, then downloadAPK looks up an existing task for that URL before
 * enqueueing a new one. A broadcast receiver registered at enqueue time feeds completion events
 * back into checkStatus, which installs on success and unregisters the receiver on success or
 * failure. Progress milestones go to appDownloadListener.
 */
package com.qualavel.adlib.apiad.adsdkx.uitls

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.support.v4.content.FileProvider

import com.qualavel.adlib.apiad.adsdkx.AdLog
import com.qualavel.adlib.apiad.adsdkx.inface.AdNative

import common.support.utils.ToastUtils

import java.io.File
import java.util.HashMap

class AppDownLoadUtils {
    private var downloadManager: DownloadManager? = null
    /**
     * Id returned by the last enqueue in createDownLoadTask.
     */
    private var downloadId: Long = 0
    /**
     * Absolute path of the APK that installAPK opens; it is set when a task is created and set
     * again on success.
     */
    private var pathstr: String? = null
    /**
     * Must be set before any task is created or checked, because both createDownLoadTask and the
     * success branch of checkStatus build the file path from it.
     */
    private var apkName =""
    private var downTasks = HashMap<String,Long>()
    /**
     * Lets unregisterDownloadReceiver run safely more than once, since both the success and
     * failure branches call it.
     */
    private var receiverRegistered = false
    var appDownloadListener: AdNative.AppDownloadListener? = null
    fun openApk(context: Context,packName :String?){
        // getLaunchIntentForPackage returns null when the package has no launchable activity, and
        // the let below then does nothing.
        val intent = context.packageManager.getLaunchIntentForPackage(packName!!)
        intent?.let {
            context.startActivity(it)
        }
    }
    fun checkApkAndDownLoad(context: Context, packName :String?, downLoadUrl: String?) {
        // If the package is already installed, the app is opened and nothing is downloaded.
        if (AppUtils.isInstallApk(packName)){//已经安装立刻打开
            appDownloadListener?.onInstalledAndOpen()
            openApk(context, packName)
            return
        }
        downLoadUrl?.let {
            appDownloadListener?.onDownloadBegin()
            // The file name is the text after the last slash, so "a/b/app.apk" gives "app.apk". A
            // URL with no slash gives -1 + 1 = 0, which keeps the whole string.
            val slashIndex = it.lastIndexOf("/")
            apkName=it.substring(slashIndex+1)
            downloadAPK(context, it)
        }
    }

    private fun isDownloading(context: Context, url: String): Boolean {
        val query = DownloadManager.Query()
        query.setFilterByStatus(DownloadManager.STATUS_PENDING or DownloadManager.STATUS_RUNNING or DownloadManager.STATUS_PAUSED)
        downloadManager?.let {
            val cursor: Cursor = it.query(query)
            while (cursor.moveToNext()) {
                val downloadUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI))

                if (downloadUri == url) {
                    ToastUtils.showToast(context, "正在下载.....")
                    cursor.close()
                    return true
                }
            }
           cursor.close()//确保关闭游标
        }
        return false

    }

    /**
     * 通过下载链接获取下载任务id
     *
     * @param context
     * @param url 下载链接
     * @return 下载任务id，未找到时为0
     */
    private fun queryTask(context: Context,url:String): Long {
        // Returns 0 when no row has a matching URI.
        var id = 0L
        // With no filter set, the query returns every download row, whatever its status, so
        // finished and failed tasks can match too.
        val query = DownloadManager.Query()
        if (downloadManager == null) {
            downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        }
        downloadManager?.let {
            val cursor: Cursor = it.query(query)
            while (cursor.moveToNext()) {
                val downloadUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI))
                if (downloadUri == url) {
                    val columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_ID)
                    id = cursor.getLong(columnIndex)
                    cursor.close()//确保关闭游标
                    return id
                }
            }
            cursor.close()//确保关闭游标
        }
        return id
    }

    /**
     * 下载软件
     *
     * @param context 上下文
     * @param url     软件下载链接地址
     */
    private  fun downloadAPK(context: Context, url: String) {
        // If a task for this URL exists and is pending, running, paused or already successful,
        // checkStatus handles it and no new task is created. A failed task or an id with no
        // matching row leads to a fresh enqueue.
        val downloadId = queryTask(context, url)
        AdLog.i("查询的下载任务id："+downloadId.toString())
        if (!checkStatus(context,downloadId)) {
            createDownLoadTask(context,url)
        }
    }

    /**
     * 创建下载任务通知
     *
     * @param context   上下文
     * @param url       文件下载链接
     */
    private fun createDownLoadTask(context: Context, url: String) {

        // The file goes in the app-specific external Downloads directory under apkName, so the
        // same URL name always maps to the same path.
        val file = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apkName)
        pathstr = file.absolutePath
        val request = DownloadManager.Request(Uri.parse(url))
        //配置参数
        request.setAllowedOverRoaming(false) //漫游网络是否可以下载
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)//在通知栏中显示

        request.setTitle("应用下载") //设置显示在下载界面的标题
        request.setDescription("应用程序下载中...") //设置描述

        request.setVisibleInDownloadsUi(true) //更改文件的显示

        //设置下载后文件存放的位置
        request.setDestinationUri(Uri.fromFile(file))

        // Created lazily here as well as in queryTask, because either one can be the first to need
        // it.
        if (downloadManager==null){
            downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        }

        downloadManager?.let {
            downloadId = it.enqueue(request)
            AdLog.i("开始下载任务id："+downloadId)
        }

        //注册广播接收者，监听下载状态
        context.registerReceiver(receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        receiverRegistered = true
        ToastUtils.showToast(context, "正在下载.....")
    }

    //广播接受者，接收下载状态
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // -1 is used when the extra is missing; the query by that id then finds no row.
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
             //判断下载状态
            checkStatus(context,id)

        }
    }

    /**
     * Returns true when the task exists and is active or successful, and false when it failed, has
     * no row, or the manager is still null. On success it also triggers installation.
     */
    private fun checkStatus(context: Context,taskId:Long): Boolean {
        val query = DownloadManager.Query()
        query.setFilterById(taskId)
        var isTask=false
        downloadManager?.let {
            val cursor = it.query(query)
            if (cursor.moveToFirst()) {
                val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                when (status) {
                    DownloadManager.STATUS_PENDING -> {//下载延迟
                        AdLog.i("apk应用文件下载延迟")
                        isTask=true
                    }
                    DownloadManager.STATUS_RUNNING -> {//正在下载
                        AdLog.i("apk应用文件正在下载")
                        isTask=true
                    }
                    DownloadManager.STATUS_PAUSED -> {//下载暂停
                        AdLog.i("apk应用文件下载暂停")
                        isTask=true
                    }
                    DownloadManager.STATUS_SUCCESSFUL -> {
                        //下载完成
                        AdLog.i("apk应用文件下载完成")
                        // The path is rebuilt here because this task may have been found through
                        // queryTask rather than created by this instance, in which case pathstr
                        // was never set.
                        pathstr =
                            File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apkName).absolutePath
                        appDownloadListener?.onDownLoadFinish()
                        installAPK(context)
                        cursor.close()
                        unregisterDownloadReceiver(context)
                        isTask=true
                    }
                    DownloadManager.STATUS_FAILED -> {
                        //下载失败
                        ToastUtils.showToast(context, "下载失败")
                        cursor.close()
                        unregisterDownloadReceiver(context)
                        // Returning false makes downloadAPK enqueue a new task for the same URL.
                        isTask=false
                    }
                }
            }
            cursor.close()
        }
        return isTask
    }

    private fun unregisterDownloadReceiver(context: Context) {
        if (receiverRegistered) {
            context.unregisterReceiver(receiver)
            receiverRegistered = false
        }
    }

    /**
     * 安装应用
     *
     * @param context 上下文
     */
    private fun installAPK(context: Context) {
        appDownloadListener?.onBeginInstall()
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //适配Android 7.0
            val file = File(pathstr)
            val apkUri = FileProvider.getUriForFile(
                context,
                context.packageName + ".fileprovider",
                file
            )
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
        } else {
            // On older versions, a plain file URI is accepted by the package installer.
            intent.setDataAndType(
                Uri.fromFile(File(pathstr)),
                "application/vnd.android.package-archive"
            )
        }
        context.startActivity(intent)
         AdLog.i("apk应用文件正在安装....")
    }
}
