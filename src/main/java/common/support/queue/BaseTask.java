/*
 * Queued unit of work whose preExecute runs when enqueued and whose execute runs on QueueManager's
 * consumer thread.
 */
package common.support.queue;

public abstract class BaseTask {
    protected long uploadId;

    protected abstract void execute();

    protected abstract void preExecute();

    public long getUploadId(){
        return uploadId;
    }
}
