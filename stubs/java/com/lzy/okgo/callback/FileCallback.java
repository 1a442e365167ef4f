/* Stand-in for OkGo 3.x (not served): callback that saves the response into a file and reports download progress. */
package com.lzy.okgo.callback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("empty response body");
        }
        // A null or empty folder or file name is used as given in this stub, whereas OkGo 3 falls
        // back to its download folder and to a name taken from the response.
        File dir = new File(destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        long total = body.contentLength();
        long current = 0;
        long lastPost = 0;
        byte[] buf = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                current += n;
                long now = System.currentTimeMillis();
                // Progress is posted at most every 100 ms here, whereas OkGo 3 refreshes every 300
                // ms.
                if (now - lastPost >= 100) {
                    lastPost = now;
                    postProgress(response, file, total, current, Progress.LOADING);
                }
            }
        }
        postProgress(response, file, total, current, Progress.FINISH);
        return file;
    }

    private void postProgress(okhttp3.Response response, File file, long total, long current, int status) {
        Progress progress = new Progress();
        progress.url = response.request().url().toString();
        progress.folder = file.getParent();
        progress.fileName = file.getName();
        progress.filePath = file.getPath();
        progress.totalSize = total;
        progress.currentSize = current;
        progress.fraction = status == Progress.FINISH ? 1f : total > 0 ? (float) current / total : 0f;
        progress.status = status;
        OkGo.getInstance().getDelivery().post(() -> downloadProgress(progress));
    }
}
