/*
 * Runs BaseTask jobs one at a time on a background thread. inQueue adds a task to a bounded queue,
 * calls its preExecute on the caller's thread and tries to start the consumer. The consumer takes
 * tasks in order and publishes the running task's uploadId so that isTaskRunning can answer from
 * other threads. A consumer starts only while none is running and the stored flag k_l_s_k is still
 * false, and starting sets that flag.
 */
package common.support.queue;

import common.support.base.BaseApp;
import common.support.helper.ProcessKVHelper;
import common.support.utils.AppModule;
import common.support.utils.pools.ThreadPoolProxyFactory;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class QueueManager {
    /**
     * Holds at most 10 tasks. put blocks when the queue is full, and because inQueue is
     * synchronized, other callers wait behind it.
     */
    private BlockingQueue<BaseTask> queue = new LinkedBlockingQueue<>(10);
    private boolean isConsuming = false;
    /**
     * 0 means no task is executing, so isTaskRunning(0) returns true whenever the consumer is
     * idle.
     */
    private volatile long currentId;
    /**
     * volatile is needed for the double-checked locking in getInstance.
     */
    private static volatile QueueManager intance;

    private QueueManager(){}
    public static QueueManager getInstance(){
        if (intance == null){
            synchronized (QueueManager.class){
                if (intance == null){
                    intance = new QueueManager();
                }
            }
        }
        return intance;
    }

    public synchronized void inQueue(BaseTask task){
        try {
            queue.put(task);
            task.preExecute();
            start();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void start() {
        boolean hasRun = ProcessKVHelper.getBoolean("k_l_s_k",false);
        if (!isConsuming && !hasRun){
            isConsuming = true;
            ProcessKVHelper.saveBoolean("k_l_s_k",true);
            Thread consumerThread = ThreadPoolProxyFactory.getNormalThreadPoolProxy().getThread(new Runnable() {
                @Override
                public void run() {
                    while (isConsuming) {
                        BaseTask task = deQueue();
                        // take waits for a task rather than returning null, so this branch is
                        // reached only when the thread is interrupted. It then stops consuming and
                        // deletes the files in the local temp directory.
                        if (task == null) {
                            isConsuming = false;
                            File tempCacheDir = new File(AppModule.getStorageDirectory_local_temp(BaseApp.getContext()));
                            if (tempCacheDir.exists()) {
                                for (File file : tempCacheDir.listFiles()) {
                                    file.delete();
                                }
                            }
                            break;
                        }
                        currentId = task.uploadId;
                        task.execute();
                        currentId = 0;
                    }
                }
            });
            consumerThread.start();
        }
    }

    private BaseTask deQueue() {
        BaseTask task = null;
        try {
            task = queue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return task;
    }

    public boolean isTaskRunning(long uploadId){
        if (currentId == uploadId){
            return true;
        }
        Iterator<BaseTask> iter = queue.iterator();
        while (iter.hasNext()) {
            BaseTask task = iter.next();
            if (task.getUploadId() == uploadId){
                return true;
            }
        }
        return false;
    }
}
