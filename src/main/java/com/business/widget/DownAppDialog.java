/*
 * Dialog that promotes one ad app for a cash reward and takes it through download, install and
 * open. newInstance packs the CPCAppList and the reward into the arguments; convertView reads them
 * back and setView binds the views. For sources other than "2", setView also works out the
 * starting status from the local download file and wires the button. The button and the download
 * callbacks share the status field and move it from 0 to 1 to 2. Each step reports to CountUtil,
 * to the ad's monitor URLs and to the server, and some steps also post
 * OnRefreshWithDrawalDataEvent.
 */
package com.business.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.business.R;
import com.business.withdrawals.OnRefreshWithDrawalDataEvent;
import com.business.withdrawals.OnRequestCpaEvent;
import com.business.withdrawals.OnRequestTongWanEvent;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;

import common.support.base.BaseApp;
import common.support.base.dialog.BaseNiceDialog;
import common.support.base.dialog.NiceDialog;
import common.support.base.dialog.ViewHolder;
import common.support.download.DownLoadListener;
import common.support.model.BaseResponse;
import common.support.model.UserTask;
import common.support.model.cpc.CPCAct;
import common.support.model.cpc.CPCAppList;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.provider.IMainAppProvider;
import common.support.provider.ProviderFactory;
import common.support.thrid.img.widget.NetImageView;
import common.support.utils.AppUtils;
import common.support.utils.CountUtil;
import common.support.utils.DownloadUtil;
import common.support.utils.SPUtils;
import common.support.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DownAppDialog extends NiceDialog {
    
    /**
     * Ad app being promoted. It stays null when the dialog has no arguments, and then setView
     * binds nothing.
     */
    private CPCAppList cpcApp;
    
    private double cashNumber;

    /**
     * Progress shared by the button handlers and the download callbacks: 0 means not downloaded, 1
     * downloaded but not installed, 2 installed and waiting to be opened. It is also sent as the
     * type of each statistic.
     */
    private int status;

    LinearLayout layoutDownBtn;
    
    RelativeLayout layoutProgressBar;

    ProgressBar pg_update_download;
    
    TextView tv_downloading;
    
    TextView downTv;
    
    private OnClickCloseListener onClickCloseListener;
    
    /**
     * Values go into the arguments Bundle so they are restored with the fragment; the back key
     * closes the dialog, but touching outside does not.
     */
    public static DownAppDialog newInstance(CPCAppList cpcAppList, double cashNumber) {
        
        DownAppDialog dialog = new DownAppDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("cpcAppList", cpcAppList);
        bundle.putDouble("cashNumber", cashNumber);
        dialog.setDimAmount(0.8f);
        dialog.setOutCancel(false);
        dialog.setBackDismiss(true);
        dialog.setAnimStyle(R.style.EnterExitAnimation);
        dialog.setArguments(bundle);
        return dialog;
    }
    
    public void setOnClickCloseListener(OnClickCloseListener onClickCloseListener) {
        this.onClickCloseListener = onClickCloseListener;
    }
    
    @Override
    public int intLayoutId() {
        return R.layout.layout_down_app_dialog;
    }
    
    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        // Binding is skipped when the host activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
            return;
        }
        if (getArguments() != null) {
            cpcApp = (CPCAppList) getArguments().getParcelable("cpcAppList");
            cashNumber = getArguments().getDouble("cashNumber");
        }
        setView(holder);
    }

    private void setView(ViewHolder holder) {
        if (cpcApp == null || getActivity() == null) {
            return;
        }

        NetImageView simpleImage = (NetImageView) holder.getView(R.id.simpleImage);
        TextView appTitleDescTv = (TextView) holder.getView(R.id.appTitleDesc);
        TextView appNameTv = (TextView) holder.getView(R.id.appNameTv);
        TextView appContentTv = (TextView) holder.getView(R.id.appContentTv);
        TextView appGiftTv = (TextView) holder.getView(R.id.appGiftTv);
        layoutDownBtn = (LinearLayout) holder.getView(R.id.layoutDownBtn);
        layoutProgressBar = (RelativeLayout) holder.getView(R.id.layoutProgressBar);
        pg_update_download = (ProgressBar) holder.getView(R.id.pg_update_download);
        tv_downloading = (TextView) holder.getView(R.id.tv_downloading);

        downTv = (TextView) holder.getView(R.id.downTv);
        
        simpleImage.display(cpcApp.getAppLogo());
        appNameTv.setText(cpcApp.getApp_name());
        appContentTv.setText(cpcApp.getLongDesc());
        // String concatenation prints the double as it is: 0.3 gives "0.3" and 1 gives "1.0".
        appTitleDescTv.setText("" + cashNumber);
        appGiftTv.setText("" + cashNumber);
        
        // UserTask carries the app's fields in the form that DownloadUtil and the download
        // provider take.
        UserTask userTask = new UserTask();
        userTask.name = cpcApp.getApp_name();
        userTask.description = cpcApp.getLongDesc();
        userTask.packageName = cpcApp.getAppPackage();
        userTask.url = cpcApp.getUrl();
        userTask.smallImage = cpcApp.getAppLogo();
        userTask.apkSource = cpcApp.getApkSource();

        holder.setOnClickListener(R.id.ivClose, v -> {
            dimissDialog();
        });
        
        // Source "2" skips the file-based status lookup, and its button only reports a click,
        // unless status is 2.
        if (cpcApp.getApkSource().equals("2")) {
            handleTongWanDownLoad();
            layoutDownBtn.setOnClickListener(v -> {
                handleTongWanStepEvent();
                if (status != 2) {
                    uploadPoint(status, userTask.packageName, 991);
                }
            });
        } else {
            String fileName = DownloadUtil.getTaskFileName(userTask);
            // With no file name, status keeps its current value and the download button gets no
            // click handler.
            if (!TextUtils.isEmpty(fileName)) {
                String filePath = OkDownload.getInstance().getFolder() + fileName;
                File file = new File(filePath);

                // The expected APK file in OkDownload's folder is checked together with the task
                // to pick the starting status.
                status = getTaskStatus(file, userTask);
                String downStr = "";
                // Any status other than 0, 1 or 2 leaves the button label empty.
                switch (status) {
                    case 0:
                        downStr = "立即下载";
                        break;
                    case 1:
                        downStr = "立即安装";
                        break;
                    case 2:
                        downStr = "最后一步：打开App";
                        break;
                }
                downTv.setText(downStr);

                // The impression is reported once, when the dialog is bound.
                uploadPoint(status, userTask.packageName, 990);
                layoutDownBtn.setOnClickListener(view -> {
                    // When the app is already installed, a tap opens it instead of downloading.
                    if (status == 2) {
                        handleOnAppActive(1);
                    } else {
                        if (status == 0 && "1".equals(cpcApp.getApkSource())) {
                            layoutProgressBar.setVisibility(View.VISIBLE);
                        }
                        // Only source "1" starts a download and shows the progress bar (when
                        // status is 0); other sources just report the click.
                        if ("1".equals(cpcApp.getApkSource())) {
                            downLoadApp(layoutDownBtn, downTv, pg_update_download, tv_downloading, userTask, file, fileName);
                        }
                        // Reports status as it was at the moment of the click; the download
                        // callbacks change it later.
                        uploadPoint(this.status, userTask.packageName, 991);
                    }
                });
            }
        }
       
    }

    /**
     * The close icon and opening the app both close through here. The listener is notified, and
     * close statistic 992 is sent with the status reached so far.
     */
    private void dimissDialog() {
        if (onClickCloseListener != null) {
            onClickCloseListener.onClickClose();
        }
        unRegisterTongWanCallBack();
        uploadPoint(this.status, "", 992);
        dismiss();
    }


    /**
     * The caller passes downTv as downStatusTv and tv_downloading as progressTextTv.
     */
    private void downLoadApp(LinearLayout layoutDownBtn,
                             TextView downStatusTv, ProgressBar progressBar,
                             TextView progressTextTv,
                             UserTask userTask, File file, String fileName) {
        // Without a main-app provider nothing is downloaded and the progress views stay as they
        // are.
        IMainAppProvider mainAppProvider = ProviderFactory.getInstance().getMainAppProvider();
        if (mainAppProvider == null) {
            return;
        }
        mainAppProvider.doDownloadApp(status, userTask, file, fileName, new DownLoadListener() {
            
            @Override
            public void onStart() {
                if (cpcApp != null && cpcApp.getDownloadBeginMonitor() != null) {
                    // Only the first URL of each monitor list is sent, so a non-null list is
                    // expected to hold at least one entry.
                    uploadCpc(cpcApp.getDownloadBeginMonitor().get(0));
                }
            }
            
            @Override
            public void onSuccess(File file) {
                // Once downloaded, the button means install, and the download is reported through
                // handleDownLoadFinishReport(1).
                status = 1;
                progressBar.setVisibility(View.GONE);
                progressTextTv.setText("");
                downStatusTv.setText("立即安装");
                handleDownLoadFinishReport(1);
                
            }
            
            @Override
            public void onProgress(Progress progress) {
                // The fraction is scaled to a whole percent, so 0.456 becomes 45. The text is
                // capped at 100, but the bar gets the raw value.
                int percent = (int) (progress.fraction * 100);
                progressBar.setProgress(percent);
                progressTextTv.setText("下载进度:" + (percent > 100 ? 100 : percent) + "%");
                
            }
            
            @Override
            public void installStart() {
                if (cpcApp != null && cpcApp.getInstallationBeginMonitor() != null) {
                    uploadCpc(cpcApp.getInstallationBeginMonitor().get(0));
                }
            }
            
            @Override
            public void installSuccess() {
                // Once installed, the button handler is replaced so that a tap opens the app
                // directly; the install is reported as server status 2.
                status = 2;
                progressBar.setVisibility(View.GONE);
                progressTextTv.setText("");
                downStatusTv.setText("最后一步：打开App");
                layoutDownBtn.setOnClickListener(view -> {
                    handleOnAppActive(1);
                });
                handleInstallSuccessReport(1);
                
            }
            
            @Override
            public void onError() {
                // Status goes back to 0 so the next tap starts the download again, and the
                // progress area is hidden.
                status = 0;
                layoutProgressBar.setVisibility(View.GONE);
                progressBar.setProgress(0);
                progressTextTv.setText("");
                ToastUtils.showCustomToast(BaseApp.getContext(), "下载失败");
            }
        });
        
    }

    /**
     * 获取任务状态
     */
    private int getTaskStatus(File file, UserTask userTask) {
        return DownloadUtil.getDownloadTaskStatus(getContext(), userTask, file);
    }

    private void registerCPACallBack() {
        
    }

    private void unregisterCPACallBack() {
    }

    /**
     * 处理下载完成上报
     */
    private void handleDownLoadFinishReport(int status) {
        // The parameter shadows the status field. With 1, which onSuccess passes, the download-end
        // monitor is sent; with 2 an SPUtils flag is stored instead, and with 3 neither happens.
        // The server update and the refresh event are sent in every case.
        if (status != 3) {
            if (status == 2) {
                SPUtils.put(BaseApp.getContext(), "task_app_tongwan_download_file_" + cpcApp.getAppPackage(), true);
            } else {
                if (cpcApp != null && cpcApp.getDownloadEndMonitor() != null) {
                    uploadCpc(cpcApp.getDownloadEndMonitor().get(0));
                }
            }
        }

        // Server status code 1 marks the download as finished; the other report methods send 2 for
        // install and 3 for open.
        cpcRequestAppStatus(cpcApp.getAppPackage(), cpcApp.getAmountId(), cpcApp.getApkSource(), 1);
        EventBus.getDefault().post(new OnRefreshWithDrawalDataEvent());
    }

    /**
     * 处理安装成功上报
     */
    private void handleInstallSuccessReport(int status) {
        // The install-end monitor is sent only when the parameter is neither 2 nor 3;
        // installSuccess passes 1, so it is sent.
        if (status != 3 && status != 2) {
            if (cpcApp != null && cpcApp.getInstallationEndMonitor() != null) {
                uploadCpc(cpcApp.getInstallationEndMonitor().get(0));
            }
        }
        cpcRequestAppStatus(cpcApp.getAppPackage(), cpcApp.getAmountId(), cpcApp.getApkSource(), 2);
        EventBus.getDefault().post(new OnRefreshWithDrawalDataEvent());
        
    }

    /**
     * 安装以后，打开App
     */
    private void handleOnAppActive(int source) {
        if (source == 3) {
            SPUtils.put(BaseApp.getContext(), "task_app_cpa_open_file_" + cpcApp.getAppPackage(), true);
            SPUtils.remove(BaseApp.getContext(), "3_" + cpcApp.getAppPackage());
            unregisterCPACallBack();
            EventBus.getDefault().post(new OnRequestCpaEvent());
        } else if (source == 2) {
            SPUtils.put(BaseApp.getContext(), "task_app_tongwan_open_file_" + cpcApp.getAppPackage(), true);
            dimissDialog();
            EventBus.getDefault().post(new OnRequestTongWanEvent());
        } else {
            // Default path: launches the app, stores an SPUtils flag keyed by package to mark it
            // opened, and closes the dialog, which also sends the close statistic.
            AppUtils.openApp(BaseApp.getContext(), cpcApp.getAppPackage());
            SPUtils.put(BaseApp.getContext(), "task_app_open_file_" + cpcApp.getAppPackage(), true);
            dimissDialog();
        }
        // Every source then reports server status 3 and a click with type 2. That click sends the
        // activation impression URL instead of the click monitor.
        cpcRequestAppStatus(cpcApp.getAppPackage(), cpcApp.getAmountId(), cpcApp.getApkSource(), 3);
        uploadPoint(2, cpcApp.getAppPackage(), 991);
        
    }

    /**
     * CPA 下載
     */
    private void handleCPADownLoad() {
        try {
            if (status == 0) {
            }
        } catch (Exception e) {
        }
    }

    private void handleTongWanDownLoad() {

    }

    private void handleTongWanStepEvent() {
        
    }

    private void unRegisterTongWanCallBack() {

    }
    
    /**
     * Lets the host react when the dialog closes through dimissDialog.
     */
    public interface OnClickCloseListener {
        
        void onClickClose();
        
    }



    /**
     * @desc: 上报数据
     * @param type
     * @param packageName
     */
    private void uploadPoint(int type, String packageName, int event) {
        // Event 990 is the impression, 991 a click and 992 the close. Each sends a CountUtil
        // statistic with the type and package; 990 and 991 also call the matching ad monitor URL.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        map.put("appname", packageName);
        if (event == 990) {
            CountUtil.doShow(BaseApp.getContext(), 2, event, map);
            if (cpcApp != null && cpcApp.getImp() != null) {
                uploadCpc(cpcApp.getImp().get(0));
            }
        } else if (event == 991) {
            CountUtil.doClick(BaseApp.getContext(), 2, event, map);
            // A click with type 2 (the app is installed) counts as activation, so the first
            // activation entry's impression URL is sent instead of the click monitor.
            if (type != 2) {
                if (cpcApp != null && cpcApp.getClk() != null) {
                    uploadCpc(cpcApp.getClk().get(0));
                }
            } else {
                if (cpcApp != null && cpcApp.getActivationUrl() != null) {
                    List<CPCAct> activationUrl = cpcApp.getActivationUrl();
                    if (activationUrl != null) {
                        CPCAct cpcAct = activationUrl.get(0);
                        if (cpcAct != null) {
                            uploadCpc(cpcAct.getImpUrl().get(0));
                        }
                    }
                }
            }
        } else if (event == 992) {
            CountUtil.doClose(BaseApp.getContext(), 2, event);
        }
    }

    /**
     * @desc: 上报cpc 信息
     * @return: void
     */
    private void uploadCpc(String url) {
        // Null or empty monitor URLs are skipped without a request.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        CQRequestTool.uploadEtypeStatus(BaseApp.getContext(), url, new NetUtils.OnGetNetDataListener() {
            @Override
            public HttpParams onParams(HttpParams params) {
                return params;
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                // A failed monitor upload shows the server's message as a toast; a successful one
                // is ignored.
                ToastUtils.showCustomToast(BaseApp.getContext(), msg);
            }

            @Override
            public void onSuccess(Object data) {

            }
        });
    }
    
    /**
     * @desc: 上传 cpc app 状态
     * @param: [packageName, amountId, apkSource, status]
     * @return: void
     */
    private void cpcRequestAppStatus(final String packageName, final String amountId, final String apkSource, final int status) {
        // Sends the package, status code, amount id and source to the server; the response is
        // ignored whether it succeeds or fails.
        BaseApp context = BaseApp.getContext();
        NetUtils.OnPostNetDataListener onPostNetDataListener = new NetUtils.OnPostNetDataListener() {
            @Override
            public HashMap<String, Object> onParams(HashMap<String, Object> hashMap) {
                hashMap.put("packageName", packageName);
                hashMap.put("status", "" + status);
                hashMap.put("amountId", amountId);
                hashMap.put("source", apkSource);
                return hashMap;
            }

            @Override
            public void onFail(int code, String msg, Object data) {

            }

            @Override
            public void onSuccess(Object data) {

            }
        };
        CQRequestTool.modifyCpcAppStatus(context, BaseResponse.class, onPostNetDataListener);
    }
}
