/* Stand-in for OkServer (not served): one download of a URL into a file in the OkDownload folder, with progress reported to its listeners. */
package com.lzy.okserver.download;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.ResponseBody;

public class DownloadTask implements Runnable {
    public final Progress progress = new Progress();
    private final Request<File, ? extends Request> request;
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private volatile Call call;

    public DownloadTask(String tag, Request<File, ? extends Request> request) {
        this.request = request;
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.folder = OkDownload.getInstance().getFolder();
    }

    public DownloadTask priority(int priority) {
        progress.priority = priority;
        return this;
    }

    public DownloadTask fileName(String fileName) {
        // OkServer takes a name from the response headers or the URL when none is given; this stub
        // uses only the name set here, so it must be set before the task runs.
        progress.fileName = fileName;
        return this;
    }

    /** Tasks live in OkDownload's memory only; there is nothing more to store. */
    public DownloadTask save() {
        // OkServer's save() writes the progress to its database so the task can be restored later;
        // this stub writes nothing.
        return this;
    }

    public synchronized DownloadTask register(DownloadListener listener) {
        listeners.put(listener.tag, listener);
        return this;
    }

    public synchronized void unRegister(String tag) {
        listeners.remove(tag);
    }

    /** Queues the download unless it is already waiting or running; the file is written from the start. */
    public synchronized void start() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            return;
        }
        progress.status = Progress.WAITING;
        progress.exception = null;
        OkDownload.getInstance().getThreadPool().execute(this);
    }

    public void restart() {
        pause();
        new File(progress.folder, progress.fileName).delete();
        start();
    }

    private synchronized void pause() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            progress.status = Progress.PAUSE;
            OkDownload.getInstance().getThreadPool().remove(this);
            if (call != null) {
                call.cancel();
            }
        }
    }

    public void remove() {
        remove(false);
    }

    /** Stops the download, drops the task from OkDownload and tells the listeners. */
    public DownloadTask remove(boolean isDeleteFile) {
        pause();
        if (isDeleteFile) {
            new File(progress.folder, progress.fileName).delete();
        }
        OkDownload.getInstance().removeTask(progress.tag);
        post(l -> l.onRemove(progress));
        return this;
    }

    @Override
    public void run() {
        File file;
        synchronized (this) {
            if (progress.status != Progress.WAITING) {
                return;
            }
            progress.status = Progress.LOADING;
            file = new File(progress.folder, progress.fileName);
            progress.filePath = file.getAbsolutePath();
            // OkServer resumes from the bytes already on disk with a Range request and appends to
            // the file; this stub resets the count and the stream below truncates the file, so a
            // paused task starts over.
            progress.currentSize = 0;
            progress.fraction = 0;
            call = request.getRawCall();
        }
        post(l -> l.onStart(progress));
        try (okhttp3.Response response = call.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            progress.totalSize = body.contentLength();
            file.getParentFile().mkdirs();
            long lastPost = 0;
            byte[] buf = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                int n;
                while ((n = in.read(buf)) != -1 && progress.status == Progress.LOADING) {
                    out.write(buf, 0, n);
                    progress.currentSize += n;
                    if (progress.totalSize > 0) {
                        progress.fraction = (float) progress.currentSize / progress.totalSize;
                    }
                    long now = System.currentTimeMillis();
                    if (now - lastPost >= 300) {
                        lastPost = now;
                        post(l -> l.onProgress(progress));
                    }
                }
            }
            synchronized (this) {
                if (progress.status != Progress.LOADING) {
                    return;
                }
                progress.fraction = 1f;
                progress.status = Progress.FINISH;
            }
            post(l -> l.onProgress(progress));
            post(l -> l.onFinish(file, progress));
        } catch (Exception e) {
            synchronized (this) {
                if (progress.status != Progress.LOADING) {
                    return;
                }
                progress.status = Progress.ERROR;
                progress.exception = e;
            }
            post(l -> l.onError(progress));
        }
    }

    private interface Event {
        void send(DownloadListener listener);
    }

    /** Calls the listeners registered at delivery time, on the main looper. */
    private void post(Event event) {
        OkGo.getInstance().getDelivery().post(() -> {
            List<DownloadListener> current;
            synchronized (this) {
                current = new ArrayList<>(listeners.values());
            }
            for (DownloadListener l : current) {
                event.send(l);
            }
        });
    }
}
