/*
 * Resumable-download callback that turns the progress of the current request into progress over
 * the whole file. It uses the DownloadInfo given earlier through setDownloadInfo and saves it as a
 * break point when breakPoint is set.
 */
package com.norvarel.framework.http.callback;

import com.norvarel.framework.core.log.Logger;
import com.norvarel.framework.http.basic.DownManager;
import com.norvarel.framework.http.model.DownloadInfo;
import com.norvarel.framework.http.model.ProgressUpdateEvent;

/**
 * 可断点下载的回调.非线程安全.
 */
public class DownloadCallback extends ApiCallback {

    private DownloadInfo info;

    public void setDownloadInfo(DownloadInfo info){
        this.info = info;
    }

    public DownloadInfo getDownInfo(){
        return info;
    }

    @Override
    public void onDownload(ProgressUpdateEvent update){
        long read = update.bytes;
        long contentLength = update.total;
        Logger.d("read = "+read +"contentLength = "+contentLength);
        // A stored length larger than this request's total means a resumed range, so the skipped
        // prefix is added. For example, stored 1000, total 600 and read 100 give 100 + 400 = 500.
        if(info.contentLength > contentLength) {
            read += info.contentLength - contentLength;
        } else {
            info.contentLength = contentLength;
        }
        info.readLength = read;
        if (info.breakPoint){
            DownManager.saveBreakPoint(info);
        }
        update.setBytes(info.readLength);
        update.setTotal(info.contentLength);
        if (info.contentLength >0)
            update.setProgress((int) (info.readLength*100 / info.contentLength));
    }

}
