package com.norvarel.bridge.function.upload;

import com.norvarel.bridge.base.apimodel.ResponseItem;

/**
 * A web page's request to upload an image: who uploads (nativeId, token), for what (biz), and
 * where the result goes back to the page.
 */
public class UploadImageInfo {
    public String nativeId;
    public String token;
    public String biz;
    public CompleteHandler handler;

    /**
     * Hands the upload's result back to the page.
     */
    public interface CompleteHandler {
        void complete(ResponseItem responseItem);
    }
}
