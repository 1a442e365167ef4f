/*
 * Shows a skin's preview, author and an action button, and drives the path from tapping that
 * button to the skin being applied. A paid skin goes through needUnLock, which checks the coin
 * balance and asks the server to unlock it; that request's success path, and any free skin, calls
 * loadSkin. loadSkin uses the local skin package if it exists, otherwise downloads it while
 * updating the button's progress. saveMySkin then shows UserSkinDialog, posts the skin id to the
 * server and calls settingKeyboard, which loads the package through SkinCompatManager, records it
 * as the current skin and opens SkinOpenActivity. mSkinBean is shared and changed along this path:
 * a successful unlock sets its coin to 0.
 */
package com.brinotia.jp.expression_skin.nui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.brinotia.jp.expression_skin.R;
import com.brinotia.jp.expression_skin.event.RefreshMySkinEvent;
import com.brinotia.jp.expression_skin.help.SkinDownLoader;
import com.brinotia.jp.expression_skin.help.SkinHelper;
import com.brinotia.jp.expression_skin.help.SkinMonitorHelper;
import com.brinotia.jp.expression_skin.modle.ISkinMoudle;
import com.brinotia.jp.expression_skin.modle.SkinModleImp;
import com.brinotia.jp.expression_skin.nui.activity.SkinOpenActivity;
import com.brinotia.jp.expression_skin.widget.SpeedTextView;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;

import common.support.base.BaseApp;
import common.support.base.BaseDialog;
import common.support.constant.ConstantLib;
import common.support.model.BaseResponse;
import common.support.model.LoginData;
import common.support.model.response.LoginResponse;
import common.support.model.skin.SkinBean;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.thrid.img.widget.NetImageView;
import common.support.utils.CountUtil;
import common.support.utils.ToastUtils;
import common.support.utils.UserUtils;
import common.support.widget.dialog.PublicDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import skin.support.SkinCompatManager;
import skin.support.utils.SkinPreference;

public class SkinDetailDialog extends BaseDialog {

    private ISkinMoudle mISkinMoudle;
    private Context mContext;
    private SpeedTextView btn_user;
    private SkinBean mSkinBean;
    /**
     * Created in saveMySkin and closed by dismissUserSkinDialog after the skin load succeeds or
     * fails, or when the save request fails.
     */
    private UserSkinDialog mUserSkinDialog;
    /**
     * Not read here except to pass it to SkinOpenActivity as the "skin_from" extra.
     */
    private int mFrom;
    private ColorDrawable skinPlaceHolder = new ColorDrawable(Color.parseColor("#DCF4EB"));
    /**
     * Shown when the download reports an error and hidden again as soon as progress arrives.
     */
    private TextView mNetErrorTipsTv;

    public SkinDetailDialog(Context context, SkinBean skin,int from) {
        super(context);
        mSkinBean = skin;
        mFrom = from;
        init(context);
    }

    /**
     * Runs from the constructor, so every view is bound and the button state is fixed before
     * show(); mSkinBean must not be null.
     */
    private void init(Context context) {
        mContext = context;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        mISkinMoudle = new SkinModleImp();
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_skin_use, null);
        setContentView(layout);
        SkinMonitorHelper.showRecommSkin(mSkinBean.id);
        TextView textName = layout.findViewById(R.id.text_name);
        NetImageView skinImage = layout.findViewById(R.id.image_skin);
        btn_user = layout.findViewById(R.id.btn_user);
        TextView skinName = layout.findViewById(R.id.id_skin_name_tv);
        skinName.setText(mSkinBean.name);
        mNetErrorTipsTv = layout.findViewById(R.id.id_net_error_tips_tv);

        boolean isUsed = false;
        // The skin counts as in use only if it is the checked skin and its package is also present
        // locally; either one alone leaves the button in its unused state.
        if (SkinHelper.isChecked(mSkinBean.id) && mISkinMoudle.isMySkinExist(context, mSkinBean)) {
            isUsed = true;
        }


        //设置皮肤的作者
        textName.setText("作者：" + mSkinBean.author);

        /*将图片显示出来*/
        Glide.with(skinImage).load(mSkinBean.detailPreviewUrl).placeholder(skinPlaceHolder).into(skinImage);

        // State 2 marks the skin as in use, and state 1 shows the coin price from mSkinBean.coin.
        btn_user.setState(isUsed ? 2 : 1, mSkinBean.coin);
        if (isUsed) {
            SkinMonitorHelper.showStarting(mSkinBean.id);
        }

        //取消按钮绑定事件
        findViewById(R.id.btn_delete).setOnClickListener(v -> {

            //打点
            SkinMonitorHelper.closeSkinDetail(mSkinBean.id);

            //取消正在下载的皮肤包
            SkinDownLoader.getInstance().removeDownload();
            dismiss();
        });
        // The lambda captures this value once, so a skin that was in use when the dialog was built
        // keeps the button inactive for the dialog's whole life.
        boolean finalIsUsed = isUsed;
        btn_user.setOnClickListener(v -> {
            // Any exception on the unlock or load path, such as a balance that Long.parseLong
            // rejects in needUnLock, is caught here and the click simply ends.
            try {
                if (mISkinMoudle != null && !finalIsUsed) {
                    // The CountUtil event is sent after needUnLock returns, which is when the
                    // confirmation dialog has only been shown and not yet answered.
                    if (mSkinBean.coin > 0) {
                        needUnLock();

                        Map param = new HashMap();
                        param.put("SkinId", mSkinBean.id + "");
                        CountUtil.doClick(43, 1646, param);
                    } else {
                        loadSkin();
                    }
                }
            } catch (Exception e) {
            }
        });
    }

    /**
     * OkGo reports fraction from 0 to 1; the cast truncates, so 0.427 becomes 42 and 0.999 becomes
     * 99.
     */
    private void setProgressText(Progress progress, SpeedTextView btn_user) {
        if (btn_user != null)
            btn_user.setProcess((int) (progress.fraction * 100));
    }

    private void settingKeyboard() {
        // The package name is built from the skin's name and version, so name "Sky" with
        // skinVersion 3 gives "Sky_3.skin".
        String skinName = mSkinBean.name + "_" + mSkinBean.skinVersion + ".skin";

        SkinCompatManager.getInstance().loadSkin(skinName, new SkinCompatManager.SkinLoaderListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {

                // The overlay is closed and the skin id and file name are stored before this
                // dialog closes, so the keyboard reads the new skin as current.
                dismissUserSkinDialog();
                SkinHelper.setKeyCheckedSkinId(mSkinBean.id);
                SkinPreference.getInstance().setLastSkinName(skinName);
                // An Activity context is needed because starting an activity from another kind of
                // context without FLAG_ACTIVITY_NEW_TASK throws an exception, so in that case no
                // activity is opened.
                if (mContext instanceof Activity){
                    Intent intent = new Intent(mContext, SkinOpenActivity.class);
                    intent.putExtra("skin_from",mFrom);
                    intent.putExtra("skin_type",mSkinBean.type);
                    intent.putExtra("skinId",mSkinBean.id);
                    mContext.startActivity(intent);
                }

                RefreshMySkinEvent.send();

                dismiss();

                // saveSkin runs after the dialog is dismissed; when it returns -1 the skin's
                // status is updated through setSkinStatus instead.
                if (mISkinMoudle != null && mISkinMoudle.saveSkin(mContext, mSkinBean) == -1) {
                    mISkinMoudle.setSkinStatus(mContext,mSkinBean);
                }
            }

            @Override
            public void onFailed(String errMsg) {
                ToastUtils.showSafeToast(getContext(), errMsg);
                dismissUserSkinDialog();
            }
        }, Integer.MAX_VALUE);
    }

    private void dismissUserSkinDialog() {
        if (mUserSkinDialog != null && mUserSkinDialog.isShowing()) {
            mUserSkinDialog.dismiss();
        }
    }

    @Override
    public void show() {
        // The window is adjusted after super.show(), so the width and background are applied to
        // the window the dialog has just created.
        super.show();
        adjustWindowStyle();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void adjustWindowStyle() {
        Window window = getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // A transparent window background leaves only the layout's own drawing visible, and
        // MATCH_PARENT stretches the dialog across the screen width.
        window.setBackgroundDrawable(new ColorDrawable(0));
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Shows the overlay before the request starts so that it covers the wait for both the server
     * save and the skin load that follows.
     */
    private void saveMySkin(SkinBean skinBean) {
        mUserSkinDialog = new UserSkinDialog(getContext(), skinBean.id);
        mUserSkinDialog.show();

        final List idList = new ArrayList();
        idList.add(skinBean.id);
        mISkinMoudle.saveMySkin(new NetUtils.OnPostNetDataListener() {
            @Override
            public HashMap<String, Object> onParams(HashMap params) {

                // The server receives a list of ids, and here it holds only this skin's id.
                params.put("idList", idList);

                return params;
            }

            @Override
            public void onSuccess(Object obj) {
                // This dialog closes as soon as the save succeeds, while the overlay stays open
                // until settingKeyboard's loader reports success or failure.
                dismiss();

                settingKeyboard();
            }

            @Override
            public void onFail(int i, String message, Object obj) {
                // On failure both dialogs close, so the user has to open the skin again to retry.
                dismissUserSkinDialog();
                dismiss();
                ToastUtils.showSafeToast(getContext(), message);
            }
        });
    }

    private void loadSkin() {
        //打点
        SkinMonitorHelper.clickStart(mSkinBean.id);

        // A package that is already on disk skips the download and goes straight to saving and
        // applying.
        if (mISkinMoudle.isMySkinExist(mContext,mSkinBean)) {
            saveMySkin(mSkinBean);
            return;
        }

        //用户选择的皮肤包
        SkinDownLoader.getInstance().downloadSkin(mContext,mSkinBean,new SkinDownLoader.SKinDownLoadListener(){
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                saveMySkin(mSkinBean);
            }

            @Override
            public void onProgress(Progress progress) {
                // Each progress update also hides the error text, so it clears once a retried
                // download starts moving again.
                setProgressText(progress,btn_user);
                mNetErrorTipsTv.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                SkinMonitorHelper.showStartError(mSkinBean.id);
                // The button is left as it was, and only the error text shows the failure.
                mNetErrorTipsTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void remove() {
                ToastUtils.showSafeToast(getContext(),"皮肤已取消下载");
            }
        });
    }

    private void needUnLock() {
        // The balance is stored as a string and parsed to a long to compare it with the price, so
        // a balance of "120" allows a 100-coin skin and a balance of "80" does not.
        long myCoinNum = Long.parseLong(UserUtils.getAccountObject().getBalance());
        String tips = "是否花费" + mSkinBean.coin + "金币解锁皮肤";
        if (myCoinNum >= mSkinBean.coin) {
            Map param = new HashMap();
            param.put("SkinId", mSkinBean.id + "");
            PublicDialogUtils.getInstance().showTwoButtonAlertDialog(tips, "", getContext(), "取消", "确定",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PublicDialogUtils.getInstance().dismissDialog();
                            CountUtil.doClick(43, 1648, param);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PublicDialogUtils.getInstance().dismissDialog();

                            // Only a successful unlock goes on to download; on failure the
                            // server's message is shown, or a default text when it is empty.
                            CQRequestTool.unLockSkin(BaseApp.getContext(), BaseResponse.class, new NetUtils.OnPostNetDataListener() {
                                @Override
                                public HashMap<String, Object> onParams(HashMap params) {
                                    params.put("skinId", mSkinBean.id);
                                    return params;
                                }

                                @Override
                                public void onSuccess(Object response) {
                                    ToastUtils.showToast(BaseApp.getContext(), "解锁成功");
                                    // Setting coin to 0 marks the skin as free, so loadSkin and
                                    // any later click take the free path.
                                    mSkinBean.coin = 0;
                                    //刷新用户信息
                                    refreshLoginInfo();
                                    // loadSkin is started without waiting for refreshLoginInfo, so
                                    // the stored balance may still be the old one while the skin
                                    // loads.
                                    loadSkin();
                                }

                                @Override
                                public void onFail(int code, String message, Object response) {
                                    ToastUtils.showToast(BaseApp.getContext(), TextUtils.isEmpty(message) ? "皮肤解锁失败" : message);
                                }
                            });

                            // The click event is sent as soon as the request is queued, before the
                            // server has answered.
                            CountUtil.doClick(43, 1647, param);
                        }
                    });
        } else {
            // When the balance is too low, the confirm button routes through ARouter to the main
            // screen with its earn-coins tab selected and no ad.
            PublicDialogUtils.getInstance().showTwoButtonAlertDialog("金币不足，去赚取金币", "", getContext(), "取消", "确定",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PublicDialogUtils.getInstance().dismissDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PublicDialogUtils.getInstance().dismissDialog();
                            ARouter.getInstance().build("/main/fastindex").withBoolean(ConstantLib.IS_SHOW_AD_IN_MAIN, false).withBoolean(ConstantLib.IS_JUMP_MAIN, true).withString(ConstantLib.SHOW_MAIN_INDEX, "makeMoney").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                        }
                    });
        }
    }

    /**
     * Replaces the stored user data with the server's copy, so the coin balance reflects the
     * unlock; a failed request or an empty body leaves the old data in place.
     */
    private void refreshLoginInfo() {
        CQRequestTool.updateUserInfo(BaseApp.getContext(), LoginResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public HttpParams onParams(HttpParams params) {
                return params;
            }

            @Override
            public void onSuccess(Object response) {
                LoginResponse result = (LoginResponse) response;
                if (result == null) {
                    return;
                }
                LoginData loginData = result.getData();
                if (loginData != null) {
                    UserUtils.saveUserData(loginData);
                }
            }

            @Override
            public void onFail(int i, String msg, Object response) {

            }
        });
    }
}
