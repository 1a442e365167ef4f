/*
 * Downloads a file with OkGo into a given directory and file name and reports success or failure
 * through CountUtil. One overload then unzips the file on a pool thread before it notifies the
 * listener. Both downloadFile overloads share the static fields isStart and fileLength, so two
 * downloads at once overwrite each other's values. Paths are built by plain string joining, so
 * destFileDir and outPathString need a trailing separator. unZipFolder uses ensureInsideDir to
 * keep every entry under the output directory and closeQuietly to release its streams when
 * extraction fails.
 */
package com.qualavel.client.pinyin.utils;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import common.support.base.BaseApp;
import common.support.utils.CountUtil;
import common.support.utils.NetworkUtil;
import common.support.utils.pools.ThreadPoolProxyFactory;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DownLoadUtils {
    public static final String TAG = "DownLoadUtils";
    /**
     * Byte size of the last successful download. It is reset to 0 on start and on error and is
     * shared by both overloads.
     */
    private static long fileLength;
    /**
     * Set true when a download starts, and set false on error or after unzipping. The first
     * overload does not clear it on success.
     */
    public static boolean isStart;

    /**
     * 方法描述：下载文件
     *
     * @param context
     * @param fileUrl  下载地址
     * @param destFileDir   目标文件存储的文件路径
     * @param destFileName   目标文件存储的文件名
     * @param downloadUnZipListener   下载和解压监听器
     */
    public static void downloadFile(Context context,
                                    final String fileUrl, final String destFileDir,
                                    final String destFileName, final DownloadUnZipListener downloadUnZipListener) {
        // Without a network, nothing is requested and the listener is never called.
        if (!NetworkUtil.isNetworkAvaible(context.getApplicationContext())) return;
        OkGo.<File>get(fileUrl)
                .tag(context)
                .execute(new FileCallback(destFileDir, destFileName) {  //文件下载时，可以指定下载的文件目录和文件名
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        isStart = true;
                        fileLength = 0L;

                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        // Only recorded here; the overload below checks the file on disk against
                        // the size its own download reported.
                        fileLength = response.body().length();
                        HashMap<String, String> param = new HashMap<>();
                        param.put("type", "0");
                        CountUtil.doCount(BaseApp.getContext(), 9, 417, param);
                        // The listener gets null here because this overload does no unzipping, so
                        // it must not expect a file.
                        downloadUnZipListener.unZipSuccess(null);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        // Removes any file left at the target path, which destFileDir +
                        // destFileName names correctly only when the directory ends with a
                        // separator.
                        File oldFile = new File(destFileDir + destFileName);
                        if (oldFile.exists()) {
                            oldFile.delete();
                        }
                        fileLength = 0;
                        isStart = false;
                        HashMap<String, String> param = new HashMap<>();
                        param.put("type", "1");
                        CountUtil.doCount(BaseApp.getContext(), 9, 417, param);
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                    }
                });
    }

    /**
     * Same flow as above, but val is sent as "content" in every count, and a successful download
     * is unzipped into destFileDir before the listener is told.
     */
    public static void downloadFile(Context context, int val,
                                    boolean luckcard,
                             final String fileUrl, final String destFileDir,
                             final String destFileName, final DownloadUnZipListener downloadUnZipListener) {
        if (!NetworkUtil.isNetworkAvaible(context.getApplicationContext())) return;
        OkGo.<File>get(fileUrl)
                .tag(context)
                .execute(new FileCallback(destFileDir, destFileName) {  //文件下载时，可以指定下载的文件目录和文件名
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        isStart = true;
                        fileLength = 0L;

                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        // Kept in a final local so the pool thread compares the file against this
                        // download's own size and not the shared static field, which another
                        // download might change.
                        final long length = response.body().length();
                        fileLength = length;

                        HashMap param = new HashMap<>();
                        param.put("type", "0");
                        param.put("content", String.valueOf(val));
                        CountUtil.doCount(BaseApp.getContext(), 9, 417, param);
                        // 解压放到线程池里进行
                        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    File zipFile = new File(destFileDir + destFileName);
                                    // The listener is called only when the file exists with the
                                    // expected length. For example, a 5000-byte response with 4990
                                    // bytes on disk leaves the listener uncalled and isStart still
                                    // true.
                                    if (zipFile.exists() && zipFile.length() == length) {
                                        // unZipFolder catches its own errors and returns null, so
                                        // the listener may receive null even on this path.
                                        File file = unZipFolder(val, destFileDir + destFileName, destFileDir);
                                        isStart = false;
                                        downloadUnZipListener.unZipSuccess(file);
                                    }
                                } catch (Exception e) {
                                    e.getMessage();
                                    // An exception here skips the listener; only fileLength is
                                    // reset.
                                    fileLength = 0;
                                }
                            }
                        });
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        File oldFile = new File(destFileDir + destFileName);
                        if (oldFile.exists()) {
                            oldFile.delete();
                        }
                        fileLength = 0;
                        isStart = false;
                        HashMap param = new HashMap<>();
                        param.put("type", "1");
                        param.put("content", String.valueOf(val));
                        CountUtil.doCount(BaseApp.getContext(), 9, 417, param);
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                    }
                });
    }

    /**
     * Extracts every entry of the zip at zipFileString under outPathString, checks each target
     * with ensureInsideDir first, and reports a count with type "0" or "1". Returns the File of
     * the last non-directory entry. It returns null if the archive holds only directories or if
     * any step throws.
     */
    public static File unZipFolder(int val, String zipFileString, String outPathString) {
        ZipInputStream inZip = null;
        FileOutputStream out = null;
        try {
            inZip = new ZipInputStream(new FileInputStream(zipFileString));
            ZipEntry zipEntry;
            String szName;
            File file = null;
            while ((zipEntry = inZip.getNextEntry()) != null) {
                szName = zipEntry.getName();
                if (zipEntry.isDirectory()) {
                    //获取部件的文件夹名
                    szName = szName.substring(0, szName.length() - 1);
                    File folder = new File(outPathString + szName);
                    ensureInsideDir(outPathString, folder);
                    folder.mkdirs();
                } else {
                    file = new File(outPathString + szName);
                    ensureInsideDir(outPathString, file);
                    if (!file.exists()){
                        // Parent folders are made here too, because a zip may list a file before
                        // its directory entry or without one.
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    // Each file is opened, filled and closed in turn, so at most one output stream
                    // is open at a time. The catch block closes it if a read or write fails.
                    out = new FileOutputStream(file);
                    int len;
                    byte[] buffer = new byte[1024];
                    while ((len = inZip.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        out.flush();
                    }
                    out.close();
                }
            }
            inZip.close();
            HashMap<String, String> param = new HashMap<>();
            param.put("type", "0");
            param.put("content", String.valueOf(val));
            CountUtil.doCount(BaseApp.getContext(), 9, 295, param);
            // For an archive holding a.png and then b/c.png, this returns the c.png file.
            return file;
        } catch (Exception e) {
            closeQuietly(out);
            closeQuietly(inZip);
            // On failure, deletes each file and directory listed directly in outPathString, not
            // only what this call wrote. File.delete does not remove a directory that still has
            // contents.
            File file = new File(outPathString);
            File[] files = file.listFiles();
            for (File f:files) {
                f.delete();
            }
            HashMap<String, String> param = new HashMap<>();
            param.put("type", "1");
            param.put("content", String.valueOf(val));
            CountUtil.doCount(BaseApp.getContext(), 9, 295, param);
            e.printStackTrace();
            return null;
        }

    }

    private static void ensureInsideDir(String outPathString, File target) throws IOException {
        // Canonical paths resolve "..", "." and symbolic links, so entries such as "../x" are
        // compared by where they really land.
        String base = new File(outPathString).getCanonicalPath();
        String path = target.getCanonicalPath();
        // The added separator stops a sibling such as /data/skin2 from passing as inside
        // /data/skin.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (!path.equals(base) && !path.startsWith(prefix)) {
            // Thrown for an entry like "../other.txt" and caught in unZipFolder, which ends the
            // whole extraction there.
            throw new IOException("Zip entry outside target directory: " + target.getPath());
        }
    }

    private static void closeQuietly(Closeable c) {
        // Accepts null because out is still null when a failure happens before any file entry.
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    public interface DownloadUnZipListener {
        /**
         * Receives the extracted file, or null in the cases noted at the call sites.
         */
        void unZipSuccess(File outFile);
    }

}
