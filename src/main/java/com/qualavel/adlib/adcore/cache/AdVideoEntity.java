/*
 * Serializable holder that pairs a loaded video ad object with the millisecond time it was stored;
 * PreLoadVideoManager uses that time to judge expiry.
 */
package com.qualavel.adlib.adcore.cache;

import java.io.Serializable;

/**
 * 类描述: 视频缓存的entry
 */
public class AdVideoEntity implements Serializable {
    private long timeSpan;
    private Object videoObj;

    public long getTimeSpan() {
        return timeSpan;
    }

    public void setTimeSpan(long timeSpan) {
        this.timeSpan = timeSpan;
    }

    public Object getVideoObj() {
        return videoObj;
    }

    public void setVideoObj(Object videoObj) {
        this.videoObj = videoObj;
    }
}
