/*
 * Adapts OkDownload's DownloadListener to the narrower OnGetNetDataListener. Each callback passes
 * its Progress on unchanged, except onFinish, which passes only the saved file.
 */
package common.support.download.update;

import android.content.Context;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;

import java.io.File;

/**
 * Download listener registered under tag with OkDownload: hands the download's start, progress,
 * finished file and error on to listener.
 */
public class DesListener extends DownloadListener {

    private final OnGetNetDataListener listener;

    /**
     * tag is the key OkDownload uses to tell registered listeners apart. listener must not be
     * null, because every callback calls it without a check.
     */
    public DesListener(String tag, Context context, OnGetNetDataListener listener) {
        super(tag);
        this.listener = listener;
    }

    @Override
    public void onStart(Progress progress) {
        listener.onStart(progress);
    }

    @Override
    public void onProgress(Progress progress) {
        listener.onProgress(progress);
    }

    @Override
    public void onError(Progress progress) {
        listener.onError(progress);
    }

    @Override
    public void onFinish(File file, Progress progress) {
        listener.onSuccess(file);
    }

    /**
     * A removed download gives no callback, so the listener hears neither finish nor error for it.
     */
    @Override
    public void onRemove(Progress progress) {
    }

    public interface OnGetNetDataListener {
        void onStart(Progress progress);

        void onProgress(Progress progress);

        void onSuccess(File file);

        void onError(Progress progress);
    }
}
