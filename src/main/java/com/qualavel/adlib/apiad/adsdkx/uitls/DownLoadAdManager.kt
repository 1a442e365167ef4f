/*
 * Checks whether an ad video is already held by the proxy cache, and downloads ad videos with OkGo
 * into the app's individual cache directory. The download is saved under a name made by
 * Md5FileNameGenerator from the URL and tagged with the caller's context. Progress, error and
 * finish events go to an optional DownAdListener, and each stage is logged.
 */
package com.qualavel.adlib.apiad.adsdkx.uitls

import android.content.Context
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.FileCallback
import com.lzy.okgo.model.Progress
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.qualavel.adlib.apiad.adsdkx.AdLog
import com.qualavel.adlib.apiad.gsyvideoplayer.cache.ProxyCacheManager
import com.qualavel.adlib.apiad.gsyvideoplayer.utils.StorageUtils
import com.qualavel.adlib.apiad.videocache.file.Md5FileNameGenerator
import java.io.File

object DownLoadAdManager {
    /**
     * Same check as the overload below, but passes null as the cache directory to cachePreview.
     */
    fun isHaveCacheFile(context: Context, url: String?): Boolean {
        return ProxyCacheManager.instance().cachePreview(context, null, url)
    }

    fun isHaveCacheFile(context: Context, cacheDir: File, url: String): Boolean {
        return ProxyCacheManager.instance().cachePreview(context, cacheDir, url)
    }

    fun downLoadAdVideo(context: Context, videoUrl: String?, downAdListener: DownAdListener?) {
        // The file name comes from the video URL, so the same URL always maps to the same file
        // name.
        val nameGenerator = Md5FileNameGenerator()
        val name: String = nameGenerator.generate(videoUrl)
        // The target directory is looked up from the application context, and only its absolute
        // path is handed to FileCallback.
        val file: File = StorageUtils.getIndividualCacheDirectory(context.getApplicationContext())
        val cacheDirPath: String = file.absolutePath
        // Tagging the request with the context lets OkGo cancel it by that tag.
        OkGo.get<File>(videoUrl)
            .tag(context)
            .execute(object : FileCallback(cacheDirPath, name) {
                override fun onStart(request: Request<File, out Request<*, *>>?) {
                    super.onStart(request)
                    AdLog.i("downLoadAdVideo", "开始下载文件")
                }

                // Success only logs the saved file's length in bytes and does not notify the
                // listener.
                override fun onSuccess(response: Response<File>) {
                    val length = response.body().length()
                    AdLog.i("downLoadAdVideo", "下载文件成功$length")
                }

                // OkGo calls onFinish after both success and error, so on failure the listener
                // gets onError and then onFinish.
                override fun onFinish() {
                    super.onFinish()
                    downAdListener?.onFinish()
                    AdLog.i("downLoadAdVideo", "下载文件完成")
                }

                override fun onError(response: Response<File>) {
                    super.onError(response)
                    downAdListener?.onError(response)
                    AdLog.i("downLoadAdVideo", "下载文件出错" + response.exception.message)
                }

                override fun downloadProgress(progress: Progress?) {
                    super.downloadProgress(progress)
                    // The fraction runs from 0 to 1, e.g. 0.5 at half downloaded.
                    val dLProgress = progress!!.fraction
                    downAdListener?.downloadProgress(dLProgress)
                    AdLog.i("downLoadAdVideo", "文件下载的进度$dLProgress")
                }
            })
    }

    /**
     * Callbacks the download forwards. There is no success callback, so onFinish is the listener's
     * only sign that the download ended.
     */
    interface DownAdListener {
        fun downloadProgress(dLProgress: Float)
        fun onError(response: Response<File>)
        fun onFinish()
    }
}
