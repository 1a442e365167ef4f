/*
 * Downloads a zip of native player libraries, checks it against an expected MD5, unpacks it into a
 * directory named by the app version under the app's files directory, and checks every unpacked
 * file against a sibling ".md5" file. A lazily created singleton sends each request to a
 * single-thread executor and records the running task in a map keyed by the download type, so new
 * requests are skipped while that entry exists. The task retries on its own, then posts its result
 * to a main-looper Handler, which clears the map entry and, on success, asks the player service to
 * load the libraries. Results persist across launches in preferences: the verified zip path, the
 * unpacked directory name and the MD5 of the last verified zip.
 */
package com.norvarel.open.qbase.player;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.security.MD5Utils;
import com.norvarel.framework.core.service.QKServiceManager;
import com.norvarel.framework.core.utils.AppUtil;
import com.norvarel.framework.core.utils.FileUtil;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.framework.http.napi.Configure;
import com.norvarel.framework.http.napi.HttpResponse;
import com.norvarel.framework.http.napi.Method;
import com.norvarel.framework.http.napi.NAPIModule;
import com.norvarel.framework.http.napi.StreamResource;
import com.norvarel.framework.http.napi.util.Util;
import com.norvarel.platform.log.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class SoDownLoadManager {
    /**
     * 下载类型
     */
    public static final int TYPE_DOWNLOAD_PLAYER_SO_ZIP = 7;


    /**
     * Limit checked by retryDownloadPlayerSo against mExecuteCount: with 8 tasks already created,
     * 8 > 8 is false and a ninth is still started; once the count reaches 9, retries stop.
     */
    private static final int MAX_RETRY_EXECUTE_COUNT = 8;
    private static final int DOWNLOAD_STATUS = 1;

    private static final String TAG = SoDownLoadManager.class.getSimpleName();

    private static final String MD5_SUFFIX = ".md5";
    private static final String SO_DIR_NAME = "player_all_so_libs";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile SoDownLoadManager sInstance;
    private ExecutorService mExecutor;
    /**
     * Holds the task for TYPE_DOWNLOAD_PLAYER_SO_ZIP while it runs; isNeedDownLoad refuses to
     * start another while the key is present, and mHandler removes it when the result arrives.
     */
    private Map<Integer, PlayerSODownloadTask> mTasks;
    /**
     * Last non-empty url and MD5 pair, kept by setParams so retryDownloadPlayerSo can repeat the
     * request without arguments.
     */
    private String mDownloadUrl;
    private String mFileMd5;
    /**
     * Counts tasks created over the singleton's life; each task receives its number for reporting,
     * and the retry limit is checked against it.
     */
    private AtomicInteger mExecuteCount;

    /**
     * Bound to the main looper, so map cleanup and onDownLoadSuccess always run on the main
     * thread, whatever thread the task ends on.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Removed before the message is inspected, so a failed run also frees the slot and a
            // later call may start a new task.
            mTasks.remove(TYPE_DOWNLOAD_PLAYER_SO_ZIP);
            if (msg.what == DOWNLOAD_STATUS) {
                // The task sends its result as an autoboxed Boolean; only true triggers loading.
                if (msg.obj instanceof Boolean && (boolean) msg.obj) {
                    SoDownLoadManager.this.onDownLoadSuccess();
                }
            }
        }
    };

    private SoDownLoadManager() {
        mExecutor = Executors.newSingleThreadExecutor();
        mTasks = new ConcurrentHashMap<>();
        mExecuteCount = new AtomicInteger();
    }

    public static SoDownLoadManager getInstance() {
        if (sInstance == null) {
            synchronized (SoDownLoadManager.class) {
                if (sInstance == null) {
                    sInstance = new SoDownLoadManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns an empty string when no provider is registered, which makes isNeedDownLoad return
     * false.
     */
    private String getPlayerSoUrl() {
        IPlayerSoProvider service = getPlayerSoProvider();
        if (service == null) return "";
        return service.getPlayerSoUrl();
    }

    private String getPlayerSoMd5() {
        IPlayerSoProvider service = getPlayerSoProvider();
        if (service == null) return "";
        return service.getPlayerSoMd5();
    }

    private IPlayerSoProvider getPlayerSoProvider() {
        return QKServiceManager.get(IPlayerSoProvider.class);
    }

    public void downLoadPlayerSo() {
        downLoadPlayerSo(getPlayerSoUrl(), getPlayerSoMd5());
    }

    /**
     * Order matters: parameters are stored first so a retry can reuse them even when this call
     * stops early because nothing is needed or the network is down.
     */
    public void downLoadPlayerSo(String url, String md5) {
        setParams(url, md5);
        boolean needDownLoad = isNeedDownLoad(url, md5);
        if (!needDownLoad) return;

        if (!NetworkUtil.isNetworkConnected(App.get())) {
            report("before_down_network", "network not connected");
            return;
        }

        // The counter is raised before submission, so a task that fails to submit still counts
        // toward MAX_RETRY_EXECUTE_COUNT.
        PlayerSODownloadTask task = new PlayerSODownloadTask(url, md5, mExecuteCount.incrementAndGet(), mHandler);
        try {
            mExecutor.execute(task);
            mTasks.put(TYPE_DOWNLOAD_PLAYER_SO_ZIP, task);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用一次就下载一次
     */
    public void retryDownloadPlayerSo() {
        // Each call may start one more task until the counter passes the limit; direct calls to
        // downLoadPlayerSo are not limited.
        if (mExecuteCount.get() > MAX_RETRY_EXECUTE_COUNT) return;
        // When no pair has been stored yet, the provider is asked again, since it may not have had
        // values at the first call.
        if (TextUtils.isEmpty(mDownloadUrl) || TextUtils.isEmpty(mFileMd5)) {
            if (App.get() == null) return;
            mDownloadUrl = getPlayerSoUrl();
            mFileMd5 = getPlayerSoMd5();
            report("retryDownload_params", "url:" + mDownloadUrl + "--md5:" + mFileMd5);
        }
        downLoadPlayerSo(mDownloadUrl, mFileMd5);

    }

    private void setParams(String url, String md5) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(md5)) {
            mDownloadUrl = url;
            mFileMd5 = md5;
        }
    }


    /**
     * Needs a non-empty url and MD5, no running task and an application. It then downloads when
     * the MD5 differs from the last verified one or the library directory is missing, e.g. stored
     * "abc" with request "abc" and the directory present gives false; request "def" gives true.
     */
    private boolean isNeedDownLoad(String url, String md5) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(md5)) return false;

        if (mTasks.containsKey(TYPE_DOWNLOAD_PLAYER_SO_ZIP)) return false;

        Application application = App.get();
        if (application == null) return false;

        String localMd5 = PreferenceUtil.getString(application, "key_player_so_zip_md5_success");
        return !TextUtils.equals(md5, localMd5) || !playerSoExist();
    }



    /**
     * True only when getPlayerSoFilePath finds the stored directory on disk.
     */
    public boolean playerSoExist() {
        return !TextUtils.isEmpty(getPlayerSoFilePath());
    }

    /***
     * 选择下载后的播放器so文件路径
     *
     */
    public static String getPlayerSoFilePath() {
        File playerSoFile = getPlayerSoFile();
        if (playerSoFile == null || !playerSoFile.exists()) return null;
        String soFilePath = playerSoFile.getPath();
        LogUtils.i(TAG, "--SoFilePath:" + soFilePath);
        return soFilePath;
    }

    /**
     * Joins the version directory with the directory name saved by verifyUnZippedFiles; returns
     * null when either is missing.
     */
    public static File getPlayerSoFile() {
        File soDir = getSoDir();
        if (soDir == null) {
            return null;
        }
        if (soDir.exists() && soDir.isDirectory()) {
            Application application = App.get();
            if (application == null) {
                return null;
            }
            String localSoDirName = PreferenceUtil.getString(application, "key_player_so_path");
            if (TextUtils.isEmpty(localSoDirName)) return null;
            File soFile = new File(soDir, localSoDirName);
            if (!soFile.exists()) return null;
            return soFile;
        }
        return null;
    }

    private static String getVersionName() {
        return AppUtil.getAppVersionName();
    }

    /**
     * Because the path includes the app version name, an upgrade points to a new empty directory,
     * so playerSoExist turns false and a new download is needed.
     */
    private static File getSoDir() {
        if (App.get() == null) {
            return null;
        }
        String versionName = getVersionName();
        if (TextUtils.isEmpty(versionName)) {
            return null;
        }
        return getFilesDir(SO_DIR_NAME + "/" + versionName);
    }

    /**
     * The mkdirs result is not checked; callers test exists() themselves.
     */
    private static File getFilesDir(String name) {
        File dir = getFiles(name);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Creates the parent directory when needed and returns null only when that fails, when there
     * is no context or name, or when the files directory is unavailable.
     */
    private static File getFiles(String name) {
        Context context = App.get();
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        File filesDir = context.getFilesDir();
        if (filesDir == null) {
            return null;
        }
        File file = new File(filesDir, name);
        File parentFile = file.getParentFile();
        if (parentFile.exists() && parentFile.isDirectory()) {
            return file;
        } else if (parentFile.mkdirs()) {
            return file;
        } else {
            LogUtils.i(TAG, "getFiles[" + name + "] file mkdirs failure");
            return null;
        }
    }

    /**
     * Errors from delete are caught and printed, so cleanup never stops the caller.
     */
    private static void deleteFile(File file) {
        if (file == null || !file.exists()) return;
        try {
            file.delete();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * A missing service makes the call throw, which the catch absorbs, so a successful download
     * then loads nothing.
     */
    private void onDownLoadSuccess() {
        try {
            IPlayerSoService service = QKServiceManager.get(IPlayerSoService.class);
            service.loadPlayerAllSo();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void reportPreInit() {
    }

    public static void report(String action, String params) {
    }

    public static void reportDownLoadResult(String action, String params, int retryCount, int executeCount) {
    }

    /**
     * One download attempt sequence: runs on the manager's executor thread and reports once,
     * through the Handler, after at most TASK_MAX_RETRY_COUNT tries.
     */
    static class PlayerSODownloadTask implements Runnable {
        private static final int TASK_MAX_RETRY_COUNT = 10;
        /**
         * Pause between attempts in milliseconds; with all 10 attempts failing the task sleeps
         * about 30 seconds in total, including after the last try.
         */
        private static final int SLEEP_TIME = 3 * 1000;

        public String mUrl;
        public String mMd5;
        private int mRetryCount;
        private Handler mHandler;
        private int mExecuteCount;

        public PlayerSODownloadTask(String url, String mMd5, int executeCount, Handler handler) {
            this.mUrl = url;
            this.mMd5 = mMd5;
            this.mExecuteCount = executeCount;
            this.mHandler = handler;
        }

        /**
         * A success breaks out before mRetryCount is raised, so a first-try success reports 0
         * retries; ten failures report 10.
         */
        @Override
        public void run() {
            boolean downloadSuccess = false;
            do {
                try {
                    downloadSuccess = performDownLoad();
                    if (downloadSuccess) break;
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, e.getMessage());
                }
                try {
                    Thread.sleep(SLEEP_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mRetryCount++;
            } while (mRetryCount < TASK_MAX_RETRY_COUNT);
            SoDownLoadManager.reportDownLoadResult("download_result", downloadSuccess ? "1" : "0", mRetryCount, mExecuteCount);
            LogUtils.d(TAG, "downloadSuccess:" + downloadSuccess + "--url:" + mUrl + "md5:" + mMd5);
            if (mHandler != null) {
                try {
                    // The Boolean result is read by mHandler, which frees the task slot.
                    mHandler.obtainMessage(DOWNLOAD_STATUS, downloadSuccess).sendToTarget();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Runs the steps in order: network check, download or reuse of the cached zip, zip MD5
         * check, unpack, then per-file check. Each failure calls onDownLoadComplete with false,
         * which deletes the zip and clears its cached path, so the next attempt downloads again.
         */
        private boolean performDownLoad() {
            if (!NetworkUtil.isNetworkConnected(App.get())) {
                report("pre_down_network", "network not connected");
                return false;
            }
            report("pre_down", "1");
            LogUtils.i(TAG, "pre_down--url: " + mUrl);
            DownLoadResponse response = download(mUrl);
            File soZip = response != null ? response.file : null;
            boolean soZipExist = soZip != null && soZip.exists();
            int statusCode = response != null ? response.statusCode : 0;
            String message = response != null ? response.message : "";
            report("after_down", soZipExist ? "1" : "fail:" + statusCode + "--message:" + message);
            if (!soZipExist) {
                onDownLoadComplete(soZip, false);
                return false;
            }

            boolean validZip = verifyZip(soZip, mMd5);
            report("verify_zip", validZip ? "1" : "0");
            if (!validZip) {
                onDownLoadComplete(soZip, false);
                return false;
            }

            File soDir = unZipFile(soZip);
            boolean unZipSuccess = soDir != null && soDir.exists();
            report("unzip", unZipSuccess ? "1" : "0");
            if (!unZipSuccess) {
                onDownLoadComplete(soZip, false);
                return false;
            }

            boolean validUnzip = verifyUnZippedFiles(soDir);
            report("verify_so", validUnzip ? "1" : "0");
            // A failed per-file check also discards the zip, although its own MD5 matched.
            onDownLoadComplete(soZip, validUnzip);

            return validUnzip;
        }

        /**
         * Reuses a zip that was kept after an earlier success and still matches mMd5; that result
         * carries status 0 and no message.
         */
        protected DownLoadResponse download(String url) {
            File soZip = verifyCachedZip();
            if (soZip != null && soZip.exists() && soZip.isFile()) {
                return new DownLoadResponse(soZip, 0, null, null);
            }

            // A name from the url plus the current time avoids clashing with earlier temp files;
            // the raw timestamp is the fallback when hashing yields nothing.
            String zipMD5 = MD5Utils.getMD5Code(url + System.currentTimeMillis());
            if (TextUtils.isEmpty(zipMD5)) {
                zipMD5 = "" + System.currentTimeMillis();
            }
            File tempSoZip = new File(App.get().getCacheDir(), zipMD5);

            StreamResource resource = null;
            HttpResponse response = null;
            InputStream inputStream = null;
            FileOutputStream fos = null;
            try {
                response = NAPIModule.napi().execSync(Method.Get, url, null, null, new DownloadConfig());
                resource = response.resource();
                // Any missing piece is turned into an IOException so it goes through the same
                // catch as network errors.
                if (response == null || resource == null) {
                    throw new IOException("Cannot get http response!");
                }
                inputStream = resource.openStream();
                fos = new FileOutputStream(tempSoZip);
                byte[] buffer = new byte[1024 * 16];
                int length;
                while ((length = inputStream.read(buffer)) > 0) {
                    fos.write(buffer, 0, length);
                }
                return new DownLoadResponse(tempSoZip, response.statusCode(), response.message(), null);
            } catch (Throwable e) {
                Util.closeQuietly(fos);
                deleteFile(tempSoZip);
                int statusCode = response != null ? response.statusCode() : -1;
                String errorMessage = e.getCause() != null ? e.getCause().getMessage() : e.getMessage();
                return new DownLoadResponse(null, statusCode, errorMessage, e);
            } finally {
                Util.closeQuietly(inputStream);
                Util.closeQuietly(resource);
                Util.closeQuietly(response);
                Util.closeQuietly(fos);
            }
        }

        /**
         * Returns the zip saved after an earlier success only when it still matches mMd5;
         * otherwise clears the saved path and deletes the file so it is not checked again.
         */
        private File verifyCachedZip() {
            Application application = App.get();
            if (application == null) {
                return null;
            }
            String cachedZipPath = PreferenceUtil.getString(application, "key_player_so_zip_path", null);
            if (TextUtils.isEmpty(cachedZipPath)) {
                return null;
            }
            File file = new File(cachedZipPath);
            if (verifyZip(file, mMd5)) {
                return file;
            }

            PreferenceUtil.setParam(application, "key_player_so_zip_path", "");
            deleteFile(file);
            return null;
        }

        /**
         * Compares the zip's MD5 with the expected value ignoring case, so hex in either case
         * matches; a null file, missing file or null MD5 is a failure.
         */
        private boolean verifyZip(File soZip, String md5) {
            if (soZip == null || !soZip.exists() || md5 == null) {
                return false;
            }
            String zipMD5 = MD5Utils.getFileMd5(soZip.getAbsolutePath());
            boolean validZip = md5.equalsIgnoreCase(zipMD5);
            if (!validZip) {
                SoDownLoadManager.report("zip_md5", "--zipMD5:" + zipMD5 + "--md5:" + md5);
                return false;
            }
            return true;
        }

        /**
         * Each unpack goes into a new subdirectory named by the current time in milliseconds under
         * the version directory, so earlier unpacked sets are not overwritten.
         */
        private File unZipFile(File soZip) {
            if (soZip == null || !soZip.exists() || !soZip.isFile()) {
                LogUtils.i(TAG, "unZip: soZip not exist");
                report("un_zip_fai", "soZip not exist");
                return null;
            }
            File fileDir = new File(getSoDir(), System.currentTimeMillis() + "");
            boolean unZipSuccess = FileUtil.unzip(soZip.getAbsolutePath(), fileDir.getAbsolutePath());
            if (!unZipSuccess) {
                LogUtils.i(TAG, "unZip: 解压zip失败");
                report("un_zip_fai", soZip.exists() ? "1" : "0");
                return null;
            }
            LogUtils.i(TAG, "unZip: to file Dir\n\t" + fileDir.getAbsolutePath());
            return fileDir;
        }

        /**
         * Every entry must be a regular file, and each file not ending in ".md5" needs a sibling
         * with ".md5" appended (libx.so needs libx.so.md5) that matches. On success the directory
         * name and zip MD5 are saved for getPlayerSoFile and isNeedDownLoad; on failure both are
         * cleared and the directory is deleted. An empty directory returns false without clearing
         * anything.
         */
        private boolean verifyUnZippedFiles(File soDir) {
            Application application = App.get();
            if (application == null) {
                return false;
            }
            boolean verifySuccess = false;
            if (soDir != null && soDir.exists() && soDir.isDirectory()) {
                File[] listFiles = soDir.listFiles();
                if (listFiles != null && listFiles.length != 0) {
                    verifySuccess = true;
                    for (File soFile : listFiles) {
                        if (soFile == null || !soFile.exists() || !soFile.isFile()) {
                            FileUtil.deleteDir(soDir.getAbsolutePath(), true);
                            return false;
                        }
                        if (!soFile.getName().endsWith(MD5_SUFFIX)) {
                            File soMd5 = new File(soDir, soFile.getName() + MD5_SUFFIX);
                            if (!soMd5.exists() || !soMd5.exists()) {
                                FileUtil.deleteDir(soDir.getAbsolutePath(), true);
                                return false;
                            }
                            // A mismatch leaves the loop; the block below then clears the saved
                            // values and removes the directory.
                            boolean validFile = verifySingleFile(soFile, soMd5);
                            if (!validFile) {
                                verifySuccess = false;
                                break;
                            }
                        }
                    }
                    if (!verifySuccess) {
                        PreferenceUtil.setParam(application, "key_player_so_path", "");
                        PreferenceUtil.setParam(application, "key_player_so_zip_md5_success", "");
                        FileUtil.deleteDir(soDir.getAbsolutePath(), true);
                    } else {
                        PreferenceUtil.setParam(application, "key_player_so_path", soDir.getName());
                        PreferenceUtil.setParam(application, "key_player_so_zip_md5_success", mMd5);
                    }
                }
            }
            return verifySuccess;
        }

        /**
         * The expected MD5 is the text of the ".md5" file, compared ignoring case; an empty file
         * fails.
         */
        private boolean verifySingleFile(File soFile, File soMd5File) {
            if (soFile == null || !soFile.exists() || !soFile.isFile() ||
                    soMd5File == null || !soMd5File.exists() || !soMd5File.isFile()) {
                return false;
            }
            String soMd5 = FileUtil.readFile(soMd5File.getAbsolutePath());
            if (TextUtils.isEmpty(soMd5)) {
                SoDownLoadManager.report("md5", "md5 is empty");
                return false;
            }
            String soFileMd5 = MD5Utils.getFileMd5(soFile.getAbsolutePath());
            boolean isValidSoFile = soMd5.equalsIgnoreCase(soFileMd5);
            if (!isValidSoFile) {
                SoDownLoadManager.report("md5_changed", "soFile:" + soFile.getName() + "--soFileMd5:" + soFileMd5 + "--so.md5:" + soMd5);
                return false;
            }
            return true;
        }

        /**
         * On success the zip path is saved so verifyCachedZip can reuse it next time; on failure
         * the saved path is cleared and the zip deleted.
         */
        private void onDownLoadComplete(File soZip, boolean isSuccess) {
            Application application = App.get();
            if (application == null) {
                return;
            }
            if (isSuccess) {
                if (soZip != null && soZip.exists()) {
                    PreferenceUtil.setParam(application, "key_player_so_zip_path", soZip.getAbsolutePath());
                }
            } else {
                PreferenceUtil.setParam(application, "key_player_so_zip_path", "");
                deleteFile(soZip);
            }
        }
    }

    /**
     * Request settings for the download: no basic parameters, no signing, two-minute connect and
     * read timeouts and a thirty-second write timeout.
     */
    static class DownloadConfig extends Configure.CommonConfigure {
        private DownloadConfig() {
        }

        @Override
        public List<NameValueUtils.NameValuePair> basicParams() {
            return null;
        }

        @Override
        public boolean needSign() {
            return false;
        }

        @Override
        public int connectTimeout() {
            return 2 * 60 * 1000;
        }

        @Override
        public int readTimeout() {
            return 2 * 60 * 1000;
        }

        @Override
        public int writeTimeout() {
            return 30 * 1000;
        }
    }

    /**
     * Result of download: file is null on failure; statusCode is 0 for a cache hit and -1 when no
     * response was received; error holds the caught exception.
     */
    public static class DownLoadResponse {
        public File file;
        public int statusCode;
        public String message;
        public Throwable error;

        public DownLoadResponse(File f, int code, String msg, Throwable throwable) {
            file = f;
            statusCode = code;
            message = msg;
            error = throwable;
        }
    }
}
