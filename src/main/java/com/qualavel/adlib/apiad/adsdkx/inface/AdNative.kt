/*
 * Groups the callbacks an ad loader uses to report video load results, caching, and app download
 * and install progress.
 */
package com.qualavel.adlib.apiad.adsdkx.inface

interface AdNative {
    interface OnVideoAdListener{
         fun onVideoAdLoad(video: Video)
         fun onError(errorCode: Int?, errorMsg: String?)
         fun onVideoCached()
    }

    interface AppDownloadListener {
         fun onDownloadBegin()
         fun onDownLoadFinish()
         fun onBeginInstall()
         fun onInstalledAndOpen()
    }
}
