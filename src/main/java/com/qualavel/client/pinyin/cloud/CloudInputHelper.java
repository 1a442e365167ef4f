package com.qualavel.client.pinyin.cloud;

import com.lib.pinyincore.Cloud;

/**
 * The cloud conversion (a whole-input word from the server while pinyin is typed): its listener,
 * which the engine's cloud agent answers. The class is also the lock of the cloud singletons.
 */
public class CloudInputHelper {

    public interface OnCloudDataListener {
        /** The server's word for query (the typed pinyin of the request). */
        void cloudCallBack(String query, Cloud cloud);

        /** The engine dropped the request (the input it was for is gone). */
        void cancelCloudRequest();
    }
}
