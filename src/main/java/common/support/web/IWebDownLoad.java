package common.support.web;

/**
 * Download requests of a page, forwarded by WebDownLoad.
 */
public interface IWebDownLoad {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
