/*
 * Checks whether the current skin is out of date against the user's skin list on the server. In
 * one pass of execute it then downloads a newer package, rebuilds a custom one, or falls back to
 * the default skin. The current skin name comes either from a remote IPinyin service bound in
 * initAIDL or from the local SkinPreference, as chosen by the constructor flag. execute parses
 * that name into tempSkinName and version, lets the request callback set matchedSkin and the
 * download, create and offline flags, and then branches on them. Branches finish by calling
 * destroyAIDL, directly or from a download callback.
 */
package com.fennetec.task;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.brinotia.inputmethod.IPinyin;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.zalsabex.pc.ResMain;
import com.zalsabex.pc.Utils;

import common.support.base.BaseApp;
import common.support.helper.ProcessKVHelper;
import common.support.model.BaseResponse;
import common.support.model.GetSkinListResponse;
import common.support.model.skin.SkinBean;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.queue.BaseTask;
import common.support.utils.SPUtils;

import java.io.File;
import java.util.HashMap;

import skin.support.SkinCompatManager;
import skin.support.utils.SkinFileUtils;
import skin.support.utils.SkinPreference;

public class SkinUpgradeTask extends BaseTask {
    static final String TAG = "SkinUpgradeTask";

    /**
     * Set by the skin-list callback when a type 0 skin's package should be fetched again; execute
     * reads it right after the request.
     */
    private boolean mIsNeedDown = false;
    /**
     * Set by the same callback when a skin of any other type has to be rebuilt locally through
     * Utils.createCustomSkin.
     */
    private boolean mIsNeedCreate = false;
    /**
     * Written on the binder callback and read on execute's thread, hence volatile; null until
     * bound and again after a disconnect or destroyAIDL.
     */
    private volatile IPinyin pinyin;

    /**
     * Version parsed from a name like abc_3.skin (here "3"); it stays empty for legacy names
     * without an underscore.
     */
    String version = "";
    /**
     * First server entry whose name equals tempSkinName; null when nothing matched or the request
     * failed.
     */
    SkinBean matchedSkin = null;

    private volatile boolean mIsConnected = false;
    /**
     * True only when the list arrived but no entry matched, which sends execute to the default
     * skin.
     */
    private boolean mIsSkinOffLine = false;
    /**
     * Chooses between the remote IPinyin service and the in-process SkinPreference and
     * SkinCompatManager, both for reading the name and for applying skins.
     */
    private boolean mIsNeedAidl = true;
    /**
     * Marks a legacy name with no underscore; this changes both the parsing and how the callback
     * picks download or create.
     */
    private boolean mIsSkinVersion1;
    private String tempSkinName;
    /**
     * Binder callbacks arrive on the main thread, so execute must run on another thread; sleeping
     * on the main thread would hold back onServiceConnected, and the wait would always time out.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            pinyin = IPinyin.Stub.asInterface(service);
            mIsConnected = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mIsConnected = false;
            pinyin = null;
        }
    };

    public SkinUpgradeTask() {
        mIsNeedAidl = true;
    }

    /**
     * Pass false to use the in-process skin library instead of binding the remote service.
     */
    public SkinUpgradeTask(boolean isNeedAidl) {
        mIsNeedAidl = isNeedAidl;
    }

    @Override
    public void preExecute() {

    }

    /**
     * Runs the whole check on the caller's thread, sleeping while it waits for the binding.
     */
    @Override
    public void execute() {

        try {
            String skinName;
            if(mIsNeedAidl){
                initAIDL();
                // Waits at most 4 × 500 ms = 2 s for the binding. If it times out, the method
                // unbinds and returns, but the finally block still clears the flag.
                int tryCount = 0;
                while (!mIsConnected) {
                    if (tryCount >= 4) {
                        destroyAIDL();
                        return;
                    }
                    Thread.sleep(500);
                    tryCount++;
                }
                // onServiceConnected writes pinyin before it sets mIsConnected, so once the loop
                // sees the flag the proxy is visible here.
                skinName = pinyin.getSkinName();
            }else{
                skinName = SkinPreference.getInstance().getSkinName();
            }

            // The names "" and "night" are skipped: nothing is checked and the service is unbound.
            boolean noSkinToUpgrade = skinName.equals("") || skinName.equals("night");
            if (noSkinToUpgrade) {
                destroyAIDL();
                return;
            }

            //老版本的皮肤没有种类和版本
            String[] split = skinName.split("\\.");
            // Example: "abc_3.skin" gives split[0] "abc_3", and "abc.skin" gives "abc"; a name
            // with no dot comes back whole.
            tempSkinName = split[0];
            // For a legacy name the task applies the default skin and deletes abc.skin along with
            // every other underscore-less file. It resets the stored checked id to -1, then still
            // queries the server.
            if (!skinName.contains("_")) {
                applySkin("", -1);
                mIsSkinVersion1 = true;
                deleteOldSkin(tempSkinName, "");
                setKeyCheckedSkinId(-1);
            }

            if (!mIsSkinVersion1) {
                // Example: "abc_3.skin" splits into "abc" and "3.skin", the last dot is at 1, so
                // version is "3" and tempSkinName is "abc". With two underscores, as in
                // "a_b_3.skin", splitName[1] is "b", substring(0, -1) throws, and the catch below
                // unbinds.
                String[] splitName = skinName.split("_");
                int index = splitName[1].lastIndexOf(".");
                version = splitName[1].substring(0, index);
                tempSkinName = splitName[0];
            }

            new StringBuilder("tempSkinName: ").append(tempSkinName).append(" version: ").append(version);

            // The branch after this call reads matchedSkin and the flags set in these callbacks, so
            // they must have run by the time it returns.
            CQRequestTool.getSyncUserSkin(BaseApp.getContext(), GetSkinListResponse.class, new NetUtils.OnGetNetDataListener() {
                @Override
                public HttpParams onParams(HttpParams params) {
                    params.put("page", 1);
                    return params;
                }

                @Override
                public void onFail(int errCode, String errMsg, Object data) {
                    destroyAIDL();
                }

                @Override
                public void onSuccess(Object data) {
                    GetSkinListResponse response = (GetSkinListResponse) data;
                    for (SkinBean skinBean : response.data.list) {
                        if (skinBean.name.equals(tempSkinName)) {
                            matchedSkin = skinBean;
                            // Legacy skins are always replaced, with no version comparison: type 0
                            // is downloaded again and any other type is rebuilt.
                            if (mIsSkinVersion1) {
                                if (skinBean.type == 0) {
                                    mIsNeedDown = true;
                                    setKeyCheckedSkinId(skinBean.id);
                                } else {
                                    mIsNeedCreate = true;
                                }
                            } else {
                                // Example: local abc_3 against a server type 0 entry with
                                // skinVersion "4" sets the download flag and stores the server id;
                                // equal versions leave both flags false, and execute just unbinds.
                                if (skinBean.type == 0) {
                                    //需要下载皮肤
                                    if (!skinBean.skinVersion.equals(version)) {
                                        mIsNeedDown = true;
                                        setKeyCheckedSkinId(skinBean.id);
                                    }
                                } else {
                                    // Other types are rebuilt only when the local version differs
                                    // from the one ResMain reports.
                                    if (!version.equals(ResMain.getTempSkinVersion(BaseApp.getContext()))) {
                                        mIsNeedCreate = true;
                                    }
                                }
                            }
                            break;
                        }
                    }

                    // Runs only on a successful response; after a failed request every flag stays
                    // false and execute takes the last branch.
                    if (matchedSkin == null) {
                        mIsSkinOffLine = true;
                    }
                }
            });

            // Download wins over create, and both need a match; the offline branch applies only
            // when the list had no entry with this name.
            if (matchedSkin != null && mIsNeedDown) {
                //下载皮肤包
                downSkin(matchedSkin, version, tempSkinName);
            } else if (matchedSkin != null && mIsNeedCreate) {
                //生成皮肤包 应用 上传
                createSkin(matchedSkin, version, tempSkinName);
            } else if (mIsSkinOffLine) {
                //应用默认皮肤 并删除当前有版本的皮肤
                applySkin("", -1);
                // Removes the versioned file, such as abc_3.skin, plus every underscore-less file,
                // because deleteOldSkin sweeps legacy files whenever its version argument is
                // empty.
                deleteOldSkin(tempSkinName + "_" + version, "");
                destroyAIDL();
            } else {
                destroyAIDL();
            }
        } catch (Exception e) {
            e.printStackTrace();
            destroyAIDL();
        } finally {
            ProcessKVHelper.saveBoolean("k_l_s_k", false);
        }
    }

    /**
     * Binding completes later through serviceConnection, which is why execute polls mIsConnected
     * afterwards.
     */
    private void initAIDL() {
        Intent intent = new Intent();
        intent.setPackage("com.qualavel.client.fast");
        intent.setAction("com.brinotia.inputmethod.fast.action");
        BaseApp.getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Does nothing when the task runs without the service. Several paths can reach it twice, for
     * instance onFail followed by the last branch; serviceConnection is cleared after the first
     * unbind, and any exception from a later one is caught and dropped.
     */
    private void destroyAIDL() {
        if (mIsNeedAidl) {
            try {
                BaseApp.getContext().unbindService(serviceConnection);
                mIsConnected = false;
                serviceConnection = null;
                pinyin = null;
            } catch (Exception e) {
                new StringBuilder("destroyAIDL exception...").append(e.getMessage());
            }
        }
    }

    /**
     * With the service, a null proxy skips the call and remote errors are only printed; without
     * it, the skin is loaded in this process.
     */
    private void applySkin(String path, int resId) {
        if (mIsNeedAidl) {
            try {
                if (pinyin != null) {
                    pinyin.applySkin(path, resId);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            SkinCompatManager.getInstance().loadSkin(path, resId);
        }
    }

    /**
     * Deletes tempSkinName[_version].skin from the skin folder. With an empty version it also
     * deletes every plain file whose name has no underscore, so legacy skins go and versioned
     * files such as abc_4.skin stay. Every caller here passes an empty version, so the sweep
     * always runs.
     */
    private void deleteOldSkin(String tempSkinName, String version) {

        String skinName = TextUtils.isEmpty(version) ? tempSkinName : tempSkinName + "_" + version;
        skinName = skinName + ".skin";

        File file = new File(SkinFileUtils.getSkinDir(BaseApp.getContext()), skinName);
        if (file.exists()) {
            boolean delete = file.delete();
        }

        if (TextUtils.isEmpty(version)) {
            File parent = file.getParentFile();
            File[] files = parent.listFiles();

            for (File temp : parent.listFiles()) {
                if (temp.isFile() && !temp.getName().contains("_")) {
                    boolean delete = temp.delete();
                }
            }
        }
    }

    /**
     * Fetches the server package as name_skinVersion.skin into the skin folder; version and
     * tempSkinName describe the old skin, which the finish callback removes.
     */
    private void downSkin(SkinBean skinBean, String version, String tempSkinName) {
        try {
            String materialDownloadUrl = skinBean.materialDownloadUrl;
            String mDestFileName = skinBean.name + "_" + skinBean.skinVersion + ".skin";
            String destFileDir;

            destFileDir = SkinFileUtils.getSkinDir(BaseApp.getContext());

            // Skips the fetch when the file is already on disk or a task with this tag is queued,
            // so repeated runs for one version do not download it twice.
            if (new File(destFileDir, mDestFileName).exists() || OkDownload
                    .getInstance().hasTask(mDestFileName)) {
                destroyAIDL();
                return;
            }
            OkDownload.getInstance().setFolder(destFileDir);
            DownloadTask mDownloadTask = OkDownload.request(mDestFileName
                    , OkGo.get(materialDownloadUrl));
            mDownloadTask.fileName(mDestFileName);
            // The timestamp makes this listener's tag unique, so unRegister in the callbacks
            // removes only this listener.
            final String mDownloadTag = mDestFileName + System
                    .currentTimeMillis();
            mDownloadTask.register(new DownloadListener(mDownloadTag) {
                boolean isStarted;

                @Override
                public void onStart(Progress progress) {
                    isStarted = true;
                }

                @Override
                public void onProgress(Progress progress) {
                }

                @Override
                public void onError(Progress progress) {
                    isStarted = false;
                    // A failed download removes the partial file and the task, so a later run
                    // finds neither and starts over.
                    File file = new File(destFileDir, mDestFileName);

                    if (file.exists()) {
                        boolean delete = file.delete();
                    }
                    if (null != mDownloadTask) {
                        mDownloadTask.unRegister(mDownloadTag);
                        mDownloadTask.remove();
                    }
                    destroyAIDL();
                }

                @Override
                public void onFinish(File file, Progress progress) {
                    isStarted = false;
                    if (null != mDownloadTask) {
                        mDownloadTask.unRegister(mDownloadTag);
                        mDownloadTask.remove();
                    }

                    // The old file is deleted only after the new package has been applied.
                    applySkin(mDestFileName, Integer.MAX_VALUE);
                    destroyAIDL();

                    // Example: old skin abc_3 gives abc_3.skin, and a legacy skin with an empty
                    // version gives abc.skin.
                    String skinName = TextUtils.isEmpty(version) ? tempSkinName : tempSkinName + "_" + version;

                    deleteOldSkin(skinName, "");
                }

                @Override
                public void onRemove(Progress progress) {
                    if (null != mDownloadTask) {
                        mDownloadTask.unRegister(mDownloadTag);
                    }
                }
            }).restart();
        } catch (Exception e) {
            e.printStackTrace();
            destroyAIDL();
        }
    }

    /**
     * An empty path from createCustomSkin means nothing is applied, deleted or reported; the
     * service is unbound either way.
     */
    private void createSkin(SkinBean skinBean, String version, String tempName) {
        String path = Utils.createCustomSkin(skinBean);
        if (!TextUtils.isEmpty(path)) {

            applySkin(path, Integer.MAX_VALUE);
            String skinName = TextUtils.isEmpty(version) ? tempName : tempName + "_" + version;
            deleteOldSkin(skinName, "");
            updateCustomSkin(skinBean);
        }

        destroyAIDL();
    }

    /**
     * Reports the rebuilt skin with the version ResMain gives now; both callbacks ignore the
     * result.
     */
    private void updateCustomSkin(SkinBean skinBean) {
        CQRequestTool.updateCustomSkin(BaseApp.getContext(), BaseResponse.class, new NetUtils.OnPostNetDataListener() {
            @Override
            public HashMap<String, Object> onParams(HashMap params) {
                params.put("skinId", skinBean.id);
                params.put("customSkinName", skinBean.name);
                params.put("skinVersion", ResMain.getTempSkinVersion(BaseApp.getContext()));
                return params;
            }

            @Override
            public void onFail(int errCode, String errMsg, Object data) {

            }

            @Override
            public void onSuccess(Object data) {

            }
        });
    }

    public final String KEY_CHECKED_SKIN_ID = "key_checked_skin_id";

    /**
     * Stored through SPUtils; execute writes -1 for legacy skins and the server id before a
     * download.
     */
    public void setKeyCheckedSkinId(int id) {
        SPUtils.putInt(BaseApp.getContext(), KEY_CHECKED_SKIN_ID, id);
    }
}
