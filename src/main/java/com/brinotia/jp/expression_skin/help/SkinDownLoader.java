/*
 * Downloads one skin file at a time with OkDownload and then copies it into the skin directory.
 * downloadSkin checks that the file name stays inside both target directories and that the network
 * is up. It then refuses to start while mDownloadTask is set, and registers a listener before
 * restarting the task. The listener relays progress to the caller's SKinDownLoadListener and
 * clears mDownloadTask on error or finish, so the next download can start. removeDownload cancels
 * the current task and deletes its file.
 */
package com.brinotia.jp.expression_skin.help;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import common.support.model.skin.SkinBean;
import common.support.utils.AppModule;
import common.support.utils.FileUtils;
import common.support.utils.NetworkUtil;

import java.io.File;
import java.io.IOException;

import skin.support.utils.SkinFileUtils;

/**
 * 皮肤下载
 */
public final class SkinDownLoader
{
    private static final String TAG = "SkinDownLoader";

    /**
     * File name plus the current time, so unRegister removes only the listener added for this
     * download.
     */
    private String mDownloadTag;

    /**
     * Non-null while a download is in flight, which blocks any new downloadSkin call. onError,
     * onFinish and removeDownload set it back to null.
     */
    private volatile DownloadTask mDownloadTask;

    private volatile static SkinDownLoader sInstance = null;

    /**
     * 获取单例对象
     */
    public static SkinDownLoader getInstance()
    {
        // Double-checked locking; sInstance is volatile so the unlocked read never sees a
        // half-built object.
        if (sInstance == null)
        {
            synchronized (SkinDownLoader.class)
            {
                if (sInstance == null)
                {
                    sInstance = new SkinDownLoader();
                }
            }
        }
        return sInstance;
    }

    private SkinDownLoader()
    {
    }

    public synchronized void downloadSkin(Context context, SkinBean skinBean, final SKinDownLoadListener mSKinDownLoadListener)
    {
        // Any Throwable during setup, including an IOException from isInsideDir, is swallowed here
        // without calling the listener.
        try
        {
            String url = skinBean.materialDownloadUrl;
            // For example, name "blue" and version "1.0" give "blue_1.0.skin", used as task tag,
            // file name and copy target.
            final String mDestFileName = skinBean.name + "_" + skinBean.skinVersion + ".skin";
            final String destFileDir = SkinFileUtils.getSkinDir(context);
            // Both the final skin directory and the download directory are checked. A name that
            // resolves outside either one, for example through "..", reports onError and starts
            // nothing.
            if (!isInsideDir(destFileDir, mDestFileName)
                    || !isInsideDir(AppModule.getStorageDirectory_apk(context), mDestFileName))
            {
                if (mSKinDownLoadListener != null)
                {
                    mSKinDownLoadListener.onError();
                }
                return;
            }
            if (!NetworkUtil.isNetworkAvaible(context.getApplicationContext()))
            {
                if (mSKinDownLoadListener != null)
                {
                    mSKinDownLoadListener.onError();
                }
                return;
            }
            // A second request while one is running returns silently, so that caller's listener
            // never hears anything.
            if (mDownloadTask != null)
            {
                return;
            }
            mDownloadTask = OkDownload.request(mDestFileName, OkGo.<File>get(url));
            mDownloadTask.fileName(mDestFileName);
            mDownloadTag = mDestFileName + System.currentTimeMillis();

            mDownloadTask.register(new DownloadListener(mDownloadTag)
            {
                // Set only when a caller listener exists, and cleared on error or finish. onRemove
                // therefore reports remove() only for a download that had started and not yet
                // ended.
                boolean isStarted;

                @Override
                public void onStart(Progress progress)
                {
                    if (mSKinDownLoadListener != null)
                    {
                        isStarted = true;
                        mSKinDownLoadListener.onStart();

                    }
                }

                @Override
                public void onProgress(Progress progress)
                {
                    if (mSKinDownLoadListener != null)
                    {
                        mSKinDownLoadListener.onProgress(progress);
                    }
                }

                @Override
                public void onError(Progress progress)
                {
                    isStarted = false;
                    // Deletes any partial file left in the download directory before reporting the
                    // error.
                    String name = AppModule.getStorageDirectory_apk(context) + mDestFileName;
                    File file = new File(name);
                    if (file.exists()) file.delete();
                    if (mSKinDownLoadListener != null)

                    {
                        mSKinDownLoadListener.onError();
                    }
                    if (mDownloadTask != null)

                    {
                        mDownloadTask.unRegister(mDownloadTag);
                        mDownloadTask = null;
                    }
                }

                @Override
                public void onFinish(File file, Progress progress)
                {
                    isStarted = false;
                    // The task is cleared before the copy, so a new download may begin while this
                    // file is still being copied.
                    if (mDownloadTask != null)
                    {
                        mDownloadTask.unRegister(mDownloadTag);
                        mDownloadTask = null;
                    }
                    if (mSKinDownLoadListener != null)
                    {
                        // Falls back to the expected download path when OkDownload gives no file.
                        // A failed copy goes through onError, which deletes the download and
                        // reports the error.
                        String path = file != null ? file.getAbsolutePath() : AppModule.getStorageDirectory_apk(context) + mDestFileName;
                        boolean copyOk = FileUtils.copyFile(path, destFileDir + File.separator + mDestFileName, true);
                        if (copyOk)
                        {
                            mSKinDownLoadListener.onSuccess();
                        }
                        else
                        {
                            onError(progress);
                        }
                    }
                }

                @Override
                public void onRemove(Progress progress)
                {
                    if (mDownloadTask != null)

                    {
                        mDownloadTask.unRegister(mDownloadTag);
                    }
                    if (mSKinDownLoadListener != null && isStarted)
                    {
                        mSKinDownLoadListener.remove();
                    }
                }
            }).restart();
        }
        catch (Throwable e)
        {
            // 下载异常时忽略
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links. Adding the separator makes a sibling such
     * as "/a/skins2" fail against base "/a/skins", and an empty name that resolves to the base
     * itself fails too.
     */
    private static boolean isInsideDir(String dir, String fileName) throws IOException
    {
        File base = new File(dir).getCanonicalFile();
        File target = new File(base, fileName).getCanonicalFile();
        return target.getPath().startsWith(base.getPath() + File.separator);
    }

    public synchronized void removeDownload()
    {
        if (mDownloadTask != null)
        {
            // remove(true) deletes the task and its downloaded file; clearing the field afterwards
            // lets downloadSkin start a new task.
            mDownloadTask.remove(true);
            mDownloadTask.unRegister(mDownloadTag);
            mDownloadTask = null;
        }
    }

    /**
     * Callbacks arrive as onStart, then onProgress, then either onSuccess or onError. remove() is
     * called only when a started download is cancelled.
     */
    public interface SKinDownLoadListener
    {
        void onStart();

        void onProgress(Progress progress);

        void onError();

        void onSuccess();

        void remove();
    }
}
