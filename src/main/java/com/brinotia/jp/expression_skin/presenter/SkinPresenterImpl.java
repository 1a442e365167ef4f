/*
 * Presenter for the skin screen. A skin click opens a SkinDetailDialog. The custom-skin entry
 * first asks the server how many custom uses remain, then does one of three things: opens the
 * "/skin/cus" route, offers a rewarded video ad through AddCusSkinTimesDialog, or shows a limit
 * toast. addCusTimes and gotoCusSkin both pass the caller's from value into the route as
 * "skin_from". The network calls use the application context, while the dialogs use the context
 * passed in.
 */
package com.brinotia.jp.expression_skin.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sylelix.innocommon.utils.DisplayUtil;
import com.brinotia.jp.expression_skin.R;
import com.brinotia.jp.expression_skin.modle.ISkinMoudle;
import com.brinotia.jp.expression_skin.modle.SkinModleImp;
import com.brinotia.jp.expression_skin.nui.dialog.AddCusSkinTimesDialog;
import com.brinotia.jp.expression_skin.nui.dialog.SkinDetailDialog;
import com.brinotia.jp.expression_skin.widget.TextProgress;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;

import common.biz.ServiceManager;
import common.biz.service.FastAppAdService;
import common.biz.service.ad.AdType;
import common.support.base.BaseApp;
import common.support.model.BaseResponse;
import common.support.model.TaskInfo;
import common.support.model.response.CusSkinTimesResponse;
import common.support.model.skin.SkinBean;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.utils.CountUtil;
import common.support.utils.ToastUtils;

public class SkinPresenterImpl implements ISkinPresenter {

    /**
     * These three fields stay null until initShareView assigns them.
     */
    private View info_view;
    private PopupWindow openSkininfo;
    private ISkinMoudle mISkinMoudle;

    public SkinPresenterImpl() {

    }


    /*
     * @desc 风格点击事件
     * */
    @Override
    public void getSkinClick(Context context, final SkinBean skinBean, final int from) {
        // A null context skips the dialog silently; skinBean and from are handed to the dialog
        // unchanged.
        if (context != null) {
            SkinDetailDialog skinDetailDialog = new SkinDetailDialog(context, skinBean, from);
            skinDetailDialog.show();
        }

    }


    @Override
    public void gotoCusSkin(final Context context, final int from) {

        // The request runs asynchronously, so the captured context is used only later, when the
        // response arrives, to build the dialog; it must still be able to show a dialog at that
        // time.
        CQRequestTool.getSkinCusTimes(BaseApp.getContext(), CusSkinTimesResponse.class, new NetUtils.OnGetNetDataListener<CusSkinTimesResponse>() {
            @Override
            public void onSuccess(CusSkinTimesResponse cusSkinTimesResponse) {
                // A null response or null data ends here with no toast and no navigation.
                if (cusSkinTimesResponse != null && cusSkinTimesResponse.data != null) {

                    // The checks run in order: remaining times first, then remaining ad views. For
                    // example, times=0 and watchTimes=2 shows the ad dialog, while times=0 and
                    // watchTimes=0 shows the limit toast.
                    if (cusSkinTimesResponse.data.times > 0) {
                        ARouter.getInstance().build("/skin/cus").withInt("skin_from", from).navigation();
                    } else {
                        if (cusSkinTimesResponse.data.watchTimes > 0) {
                            //可以看广告
                            AddCusSkinTimesDialog dialog = new AddCusSkinTimesDialog(context);
                            dialog.show();
                            // The dialog receives adTimes from the same response; watchTimes only
                            // decides whether the dialog appears at all.
                            dialog.setAddTimes(cusSkinTimesResponse.data.adTimes);
                            dialog.setAddTimesClickListener(new AddCusSkinTimesDialog.AddTimesDialogClickListener() {
                                @Override
                                public void onCancel() {
                                    // Cancel and confirm report under the same first id but
                                    // different second ids (1650 and 1649), so the two buttons can
                                    // be told apart in the counts.
                                    CountUtil.doClick(43, 1650);
                                }

                                @Override
                                public void onConfirm() {
                                    // The ad request is issued before the confirm click is
                                    // counted.
                                    showVideoAd(from);
                                    CountUtil.doClick(43, 1649);
                                }
                            });
                        } else {
                            ToastUtils.showToast(BaseApp.getContext(), "今日已达自定义次数上限，请明日再来");
                        }
                    }


                }

            }

            @Override
            public void onFail(int code, String msg, CusSkinTimesResponse data) {
                // The server's message is shown as-is; the code and data are not used.
                ToastUtils.showToast(BaseApp.getContext(), msg);
            }

            @Override
            public HttpParams onParams(HttpParams params) {
                // No extra request parameters are added.
                return params;
            }
        });
    }

    @Override
    public void addCusTimes(final int from) {
        // A success opens the custom skin route with the same "skin_from" value; a failure shows
        // the message from the failure callback.
        CQRequestTool.addSkinCusTimes(BaseApp.getContext(), BaseResponse.class, new NetUtils.OnGetNetDataListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // The body of a successful response is not inspected before navigating.
                ARouter.getInstance().build("/skin/cus").withInt("skin_from", from).navigation();
            }

            @Override
            public void onFail(int code, String msg, BaseResponse data) {
                ToastUtils.showToast(BaseApp.getContext(), msg);
            }

            @Override
            public HttpParams onParams(HttpParams params) {
                return params;
            }
        });
    }

    /*
     * @desc 应用风格
     * */
    @Override
    public void userSkin(Context context, SkinBean skinBean) {

    }


    @Override
    public boolean cancleDialog() {
        return false;
    }


    private void setProgressText(Progress progress, TextProgress textProgress) {

        if (textProgress != null) {

            // The fraction is scaled to a percent and truncated. For example, 0.456 becomes 45,
            // and 0.999 becomes 99 rather than 100.
            int percent = (int) (progress.fraction * 100);

            // At exactly 0 or 100 the button shows the fixed start label instead of a progress
            // value.
            if (percent == 0 || percent == 100) {
                textProgress.setText("启动");
            } else {
                textProgress.setProgress(percent);
            }
        }
    }


    public void initShareView(Context activity) {

        mISkinMoudle = new SkinModleImp();
        info_view = LayoutInflater.from(activity).inflate(R.layout.layout_skin_use, null);
        // The popup is sized to the full screen. The focusable flag passed to the constructor is
        // then overridden by setFocusable(false).
        openSkininfo = new PopupWindow(info_view, DisplayUtil.getScreenWidth(activity), DisplayUtil.getScreenHeight(activity), true);
        openSkininfo.setFocusable(false);
        openSkininfo.setOutsideTouchable(true);
        // A background drawable is set together with setOutsideTouchable(true), so touches outside
        // the content can dismiss the window.
        openSkininfo.setBackgroundDrawable(activity.getResources().getDrawable(R.color.bg_half_transparent));

    }

    private void showVideoAd(int from){
        TaskInfo taskInfo = new TaskInfo();
        // The ad uses a fixed position id, no gold doubling, and zero event and task ids.
        taskInfo.adPositionId = "skin_addtimes_2";
        taskInfo.isGoldDouble = false;
        taskInfo.eventId = 0;
        taskInfo.taskId = 0;
        // Both trailing callbacks are null, so the ad's outcome never reaches this presenter and
        // the remaining times are not refetched here.
        ServiceManager.getService(FastAppAdService.class).showAd(AdType.AD_VIDEO, 38, taskInfo, null, null);


    }

}
