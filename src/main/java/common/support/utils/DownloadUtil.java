/*
 * Supports app-install tasks and image saving. The task helpers compare task package names against
 * the installed package list, derive a local apk file name from a task url, and rate a task from 0
 * to 3 by combining the downloaded file, a download flag and an opened flag kept through SPUtils
 * under source-specific keys, and the install check. downloadPicture runs an AsyncTask that
 * fetches an image through ImageLoaderManager, copies it under an MD5-based name into a folder on
 * external storage, and tells a DownloadPictureListener when it starts and whether it succeeded.
 */
package common.support.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.lzy.okserver.OkDownload;

import common.support.base.BaseApp;
import common.support.model.UserTask;
import common.support.model.cpc.CPCAppList;
import common.support.thrid.img.ImageLoaderManager;
import common.support.thrid.img.ImageLoaderOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadUtil {


    /**
     * Callbacks for downloadPicture: beginDownLoad is called from onPreExecute, and
     * downLoadSuccess or downFailed from onPostExecute, which AsyncTask runs on the main thread.
     */
    public interface DownloadPictureListener {
        public void beginDownLoad();

        public void downLoadSuccess(String path);

        public void downFailed();
    }


    /**
     * 获取前两个未安装的应用任务
     *
     * @return
     */
    public static UserTask[] getUninstallAppTask(List<UserTask> tasks) {
        // Always two slots; a slot stays null when fewer than two tasks are uninstalled, and both
        // stay null when the package list is null.
        UserTask userTask[] = new UserTask[2];
        try {
            List<PackageInfo> packageInfos = AppUtils.getPackageInfo(BaseApp.getContext());
            List<UserTask> uninstallList = new ArrayList<>();
            if (packageInfos != null) {
                for (int i = 0; i < tasks.size(); i++) {
                    boolean isInstaled = false;
                    for (int j = 0; j < packageInfos.size(); j++) {
                        // Exact package-name match; the inner loop keeps scanning after a hit, so
                        // one match anywhere marks the task installed.
                        if (packageInfos.get(j).packageName.equals(tasks.get(i).packageName)) {
                            isInstaled = true;
                        }
                    }

                    if (!isInstaled) {
                        uninstallList.add(tasks.get(i));
                    }
                }
            }

            if (uninstallList.size() > 0) {
                userTask[0] = uninstallList.get(0);
            }
            if (uninstallList.size() > 1) {
                userTask[1] = uninstallList.get(1);

            }

            return userTask;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as a null task list, gives null instead of the two-slot array,
            // so callers must handle both.
            return null;
        }
    }


    /**
     * 获取第一个未安装的CPC应用
     *
     * @return
     */
    public static CPCAppList getUninstallCPCAppTask(ArrayList<CPCAppList> cpcAppLists) {
        // Returns the first task whose package is not installed, keeping list order.
        try {
            List<PackageInfo> packageInfos = AppUtils.getPackageInfo(BaseApp.getContext());
            List<CPCAppList> uninstallList = new ArrayList<>();
            if (packageInfos != null) {
                for (int i = 0; i < cpcAppLists.size(); i++) {
                    boolean isInstaled = false;
                    for (int j = 0; j < packageInfos.size(); j++) {
                        if (packageInfos.get(j).packageName.equals(cpcAppLists.get(i).getAppPackage())) {
                            isInstaled = true;
                        }
                    }

                    if (!isInstaled) {
                        uninstallList.add(cpcAppLists.get(i));
                    }
                }
            }

           // An empty list, including the case where the package list is null, makes get(0) throw;
           // the catch turns that into a null result.
           return uninstallList.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Returns false at the first package not installed and true when every one is installed or the
     * list is empty; an exception during the loop also leaves the result true.
     */
    public static boolean isInstallApp(List<String> taskBean) {
        boolean isInstalled = true;
        try {
            for (String task : taskBean) {
                if (!AppUtils.isInstalledApk(BaseApp.getContext(), task)) {
                    return false;
                }

            }
        } catch (Exception e) {
        }

        return isInstalled;
    }


    /**
     * Scans the installed package list for an exact name match; a null list or an exception gives
     * false.
     */
    public static boolean isInstallApp(String name) {
        boolean isInstalled = false;
        try {
            List<PackageInfo> packageInfos = AppUtils.getPackageInfo(BaseApp.getContext());
            if (packageInfos != null) {
                for (int j = 0; j < packageInfos.size(); j++) {
                    if (packageInfos.get(j).packageName.equals(name)) {

                        isInstalled = true;
                        return isInstalled;
                    }
                }
            }

        } catch (Exception e) {
        }

        return isInstalled;
    }


    /**
     * 根据项目类型，获取是否下载，是否安装，是否打开
     *
     * @param context
     * @param entity
     * @return
     */
    public static int getDownloadTaskStatusFormOut(Context context, UserTask entity) {
        // getTaskFileName never returns an empty name for a non-null task, so 0 here means the
        // task itself was null; the name starts with a slash and is appended to the OkDownload
        // folder.
        String fileName = getTaskFileName(entity);
        if (!TextUtils.isEmpty(fileName)) {
            File file = new File(OkDownload.getInstance().getFolder() + fileName);
            return getDownloadTaskStatus(context, entity, file);
        } else {
            return 0;
        }
    }


    /**
     * 根据项目类型，获取是否下载，是否安装，是否打开
     *
     * @param context
     * @param entity
     * @param file
     * @return 0 未下载, 1 已下载, 2 已安装, 3 已打开
     */
    public static int getDownloadTaskStatus(Context context, UserTask entity, File file) {
        // Levels build up: 1 needs both the download flag and the file; 2 needs only the install
        // check and so overrides 1 even without a file; 3 needs installed plus the opened flag.
        int downStatus = 0;

        // 是否下载完成
        boolean isDown = isDownLoaded(context, entity) && file.exists();
        if (isDown) {
            downStatus = 1;
        }

        String taskOpenKey;
        // Empty or "1" sources share the plain prefix, "2" uses the tongwan prefix, and every
        // other value uses the cpa prefix; isDownLoaded applies the same mapping to its key.
        if (TextUtils.isEmpty(entity.apkSource)) {
            taskOpenKey = "task_app_open_file_" + entity.packageName;
        } else if ("1".equals(entity.apkSource)) {
            taskOpenKey = "task_app_open_file_" + entity.packageName;
        } else if ("2".equals(entity.apkSource)) {
            taskOpenKey = "task_app_tongwan_open_file_" + entity.packageName;
        } else {
            taskOpenKey = "task_app_cpa_open_file_" + entity.packageName;
        }

        boolean isInstalled = AppUtils.isInstalledApk(context, entity.packageName);
        if (isInstalled) {
            downStatus = 2;
        } else {
            // When the app is not installed the opened flag is cleared, so a later reinstall
            // starts at 2 and not 3.
            SPUtils.put(context, taskOpenKey, false);
        }

        boolean isOpen = (boolean) SPUtils.get(context, taskOpenKey, false);
        if (isOpen && isInstalled) {

            downStatus = 3;
        }
        return downStatus;
    }


    /**
     * Reads the download flag under the source-specific key and writes an explicit false back when
     * it is not set.
     */
    private static boolean isDownLoaded(Context context, UserTask entity) {

        String key = "";
        if (TextUtils.isEmpty(entity.apkSource)) {
            key = "task_app_download_file_" + entity.packageName;
        } else if ("1".equals(entity.apkSource)) {
            key = "task_app_download_file_" + entity.packageName;
        } else if ("2".equals(entity.apkSource)) {
            key = "task_app_tongwan_download_file_" + entity.packageName;
        } else {
            key = "task_app_cpa_download_file_" + entity.packageName;
        }
        boolean result = (boolean) SPUtils.get(context, key, false);

        if (result) {
            return true;
        }

        SPUtils.put(context, key, false);
        return false;
    }

    /**
     * 获取下载文件名
     *
     * @param entity 任务
     * @return
     */
    public static String getTaskFileName(UserTask entity) {

        // A url of ".../dl/game?id=7" gives last segment "game?id=7", which lacks ".apk", so it
        // becomes "/qtt_game?id=7.apk" and then "/qtt_gameid7.apk" once every "=" and "?" is
        // removed.
        if (entity == null) {
            return null;
        }

        String url = entity.url;
        if (!TextUtils.isEmpty(url)) {
            url = getTaskSerName(url);
            if (url.contains(".apk")) {
                url = "/qtt_" + url;
            } else {
                url = "/qtt_" + url + ".apk";
            }
        } else {
            // Fallback name when the task has no url.
            url = "/qtt_mos.apk";

        }

        url = url.replace("=", "");
        url = url.replace("?", "");
        return url;

    }

    public static String getTaskSerName(String url) {

        if (TextUtils.isEmpty(url)) {
            return "";
        }

        // With no slash, lastIndexOf gives -1 and the whole url is returned; a trailing slash
        // gives an empty name.
        int start = url.lastIndexOf("/");
        return url.substring(start + 1);
    }


    /**
     * 保存图片到外部存储目录
     *
     * @param context
     * @param imgUrl
     * @param type     "1" 为gif
     * @param listener
     */
    public static void downloadPicture(final Context context, final String imgUrl, final String type, final DownloadPictureListener listener) {
        new AsyncTask<String, Void, String>() {
            String path;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // The target path is fixed on the main thread before the background work starts,
                // as external root plus folder plus a slash.
                path = Environment.getExternalStorageDirectory() + "/" + getFolderName() + "/";
                if (listener != null) {
                    listener.beginDownLoad();
                }
            }

            @Override
            protected String doInBackground(String... params) {
                try {
                    ImageLoaderOptions options = new ImageLoaderOptions.Builder(context, imgUrl).build();
                    File filePic = ImageLoaderManager.getInstance().getFile(options);
                    if (filePic != null) {
                        //重命名文件
                        String fileName = "";
                        // A null type throws here; the catch then leads to an empty result and
                        // downFailed.
                        boolean isGif = type.equals("1") ? true : false;
                        if (isGif) {
                            // The name is the MD5 of the cached file's name, so saving the same
                            // cached image again targets the same file, which the next step
                            // deletes first.
                            fileName = MD5Util.md5Encode(filePic.getName()) + ".gif";
                        } else {
                            fileName = MD5Util.md5Encode(filePic.getName()) + ".jpeg";

                        }
                        final String dst = path + fileName;
                        FileUtils.createFileByDeleteOldFile(dst);
                        // If the copy fails, control falls through to the empty result.
                        if (FileUtils.copyFile(filePic, path, fileName)) {//copy到我们的目录

                            return dst;
                        }
                    }
                } catch (Exception e) {
                }

                return "";
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // An empty result is the only failure signal; any non-empty string is the saved
                // file path.
                if (!TextUtils.isEmpty(s)) {
                    if (listener != null) {
                        listener.downLoadSuccess(s);
                    }
                } else {
                    if (listener != null) {
                        listener.downFailed();

                    }
                }
            }
        }.execute();
    }

    /**
     * Subfolder under the external storage root that downloadPicture saves into.
     */
    private static String folderName = "Download";

    public static String getFolderName() {
        // Restores the default when the field is empty, so the path built in onPreExecute always
        // has a folder segment.
        if (TextUtils.isEmpty(folderName)) {
            folderName = "Download";
        }
        return folderName;
    }

}
