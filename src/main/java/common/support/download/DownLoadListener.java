package common.support.download;

import com.lzy.okgo.model.Progress;

import java.io.File;

/**
 * Steps of an app-task download (TaskDownloadManager.doDownload): started, progress, the APK
 * saved, its installation started and finished.
 */
public interface DownLoadListener {

    void onStart();

    void onProgress(Progress progress);

    void onSuccess(File file);

    void installStart();

    void installSuccess();

    default void onError() {
    }
}
