package com.norvarel.framework.http.model;

/**
 * Progress of an upload or download: bytes done of total, the percentage, and whether it is done.
 */
public class ProgressUpdateEvent {
    public long bytes;
    public long total;
    public int progress;
    public boolean done;

    public void setBytes(long bytes) {
        this.bytes = bytes;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
