/*
 * Callback that registers itself on the default EventBus when constructed and passes
 * ProgressUpdateEvent posts to onProgress on the main thread. It unregisters on success, or when a
 * done event arrives unless uploadMore is set. saveFile writes a stream to disk and keeps the
 * target in file.
 */
package com.norvarel.framework.http.callback;

import com.norvarel.framework.core.utils.FileUtil;
import com.norvarel.framework.http.model.ProgressUpdateEvent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FileCallback extends ApiCallback {

    protected File file;

    /**
     * When true, done events leave the subscription in place, so onSuccess or an explicit unregist
     * ends it.
     */
    private boolean uploadMore;

    public FileCallback(){
        EventBus.getDefault().register(this);
    }

    public FileCallback(boolean uploadMore){
        this();
        this.uploadMore = uploadMore;
    }

    public void unregist(){
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSuccess(Object o) {
        unregist();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProgressUpdateEvent event){
        onProgress(event);
        if (event.done&&!uploadMore)
            unregist();
    }

    public void saveFile(InputStream inputStream, File file){
        try {
            this.file = file;
            FileUtil.writeFile(inputStream, this.file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCompleted() {
    }
}
