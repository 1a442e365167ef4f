package common.support.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import common.support.download.DownLoadListener;
import common.support.model.UserTask;

import java.io.File;

/**
 * What the launcher app lends the keyboard and the business pages: the app-download task of the
 * small withdrawal and the download and installation of task apps. Found through the router.
 */
public interface IMainAppProvider extends IProvider {

    UserTask getDownAppUserTaskForThirtyAct();

    void setDownAppUserTaskForThirtyAct(UserTask userTask);

    void doDownloadApp(int systemType, UserTask userTask, File dir, String name, DownLoadListener listener);

    void doInstallApp(Context context, String fileName);
}
