package com.norvarel.http;

import com.norvarel.framework.core.utils.FileUtil;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.core.utils.ThreadUtil;
import com.norvarel.framework.http.napi.HttpResponse;
import com.norvarel.framework.http.napi.Method;
import com.norvarel.framework.http.napi.NAPIModule;
import com.norvarel.framework.http.napi.StreamResource;
import com.norvarel.framework.http.napi.util.Util;

import java.io.File;
import java.util.List;

/**
 * Downloads of the feed's HTTP layer.
 */
public class HttpUtils {

    /**
     * Hears a download's end: success with errorType 0 and the file, else errorType 1 (the server
     * refused, error is its status) or 2 (the transfer failed, with the throwable).
     */
    public interface FileResponseExtraListener {
        void onResponse(boolean success, int errorType, String error, File file, String docType, Throwable throwable);
    }

    /**
     * Downloads url (GET with params and headers) into file, off the main thread.
     */
    public static void downloadFile(final String url, final List<NameValueUtils.NameValuePair> params,
                                    final FileResponseExtraListener listener,
                                    final List<NameValueUtils.NameValuePair> headers, final File file) {
        ThreadUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpResponse response = null;
                StreamResource resource = null;
                try {
                    response = NAPIModule.napi().execSync(Method.Get, url, params, headers, null);
                    if (response.statusCode() / 100 != 2 || (resource = response.resource()) == null) {
                        listener.onResponse(false, 1, String.valueOf(response.statusCode()), null, null, null);
                        return;
                    }
                    FileUtil.writeFile(resource.openStream(), file);
                    listener.onResponse(true, 0, null, file, null, null);
                } catch (Exception e) {
                    listener.onResponse(false, 2, e.getMessage(), null, null, e);
                } finally {
                    Util.closeQuietly(resource);
                    Util.closeQuietly(response);
                }
            }
        });
    }
}
