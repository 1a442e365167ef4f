package com.norvarel.framework.http.model;

/**
 * A download's length and how much of it is read; with breakPoint set it can be resumed.
 */
public class DownloadInfo {
    public long contentLength;
    public long readLength;
    public boolean breakPoint;
}
