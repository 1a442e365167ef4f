/* Stand-in for OkServer (not served): download manager; keeps the tasks by tag and runs them on a priority thread pool into one folder, which it makes. */
package com.lzy.okserver;

import android.os.Environment;

import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class OkDownload {
    private static OkDownload instance;

    private String folder = Environment.getExternalStorageDirectory() + File.separator + "download" + File.separator;
    private final Map<String, DownloadTask> taskMap = new ConcurrentHashMap<>();
    /** Waiting tasks start by priority, highest first. */
    private final ThreadPoolExecutor threadPool = new ThreadPoolExecutor(3, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
            new PriorityBlockingQueue<>(11, (a, b) -> priority(b) - priority(a)));

    private OkDownload() {
        new File(folder).mkdirs();
    }

    public static synchronized OkDownload getInstance() {
        if (instance == null) {
            instance = new OkDownload();
        }
        return instance;
    }

    /** The task of this tag, or a new one that downloads with the given request into the current folder. */
    public static DownloadTask request(String tag, Request<File, ? extends Request> request) {
        return getInstance().taskMap.computeIfAbsent(tag, t -> new DownloadTask(t, request));
    }

    private static int priority(Runnable r) {
        return r instanceof DownloadTask ? ((DownloadTask) r).progress.priority : 0;
    }

    public String getFolder() {
        return folder;
    }

    /** Folder of the tasks made from now on; made if missing. */
    public void setFolder(String folder) {
        this.folder = folder;
        new File(folder).mkdirs();
    }

    public ThreadPoolExecutor getThreadPool() {
        return threadPool;
    }

    public boolean hasTask(String tag) {
        return taskMap.containsKey(tag);
    }

    public DownloadTask removeTask(String tag) {
        return taskMap.remove(tag);
    }
}
