/*
 * Exposes main-app download features to other modules through an ARouter route, implementing
 * IMainAppProvider. The UserTask getter and setter forward to the application object's small-act
 * slot. The download and install calls forward to the TaskDownloadManager singleton. init does
 * nothing.
 */
package com.qualavel.client.fast.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import common.support.base.BaseApp;
import common.support.download.DownLoadListener;
import common.support.download.TaskDownloadManager;
import common.support.model.UserTask;
import common.support.provider.IMainAppProvider;

import java.io.File;

@Route(path = "/main/appprovider")
public class IMainAppProviderImp implements IMainAppProvider {

    @Override
    public void init(Context context) {

    }


    @Override
    public UserTask getDownAppUserTaskForThirtyAct() {
        // The thirty-act accessors read and write the same BaseApp slot as the small-act
        // accessors, so both names share one stored UserTask.
        return BaseApp.getContext().getDownAppUserTaskForSmallAct();
    }

    @Override
    public void setDownAppUserTaskForThirtyAct(UserTask userTask) {
        BaseApp.getContext().setDownAppUserTaskForSmallAct(userTask);
    }

    @Override
    public void doDownloadApp(int systemType, UserTask userTask, File dir, String name, DownLoadListener listener) {
        TaskDownloadManager.getInstance().doDownload(systemType, userTask, dir, name, listener);
    }

    @Override
    public void doInstallApp(Context context, String fileName) {
        TaskDownloadManager.getInstance().install(context, fileName);
    }
}
