/*
 * Account binding screen for two third-party accounts, open type 2 (the wx fields) and open type 3
 * (the qq fields). initData asks AccountSettingPresenter for the bind list, and its OnGetBindsList
 * callback stores one LoginBindInfo per type and repaints the labels. A tap on a row unbinds
 * through a confirm dialog when that type is bound, or starts a third-party login and sends its
 * result to the presenter when it is not. A bind failure with code 6003 asks the user and
 * resubmits with a continue code; logout clears the session in the presenter and ends here with an
 * event and finish.
 */
package com.qualavel.client.ui.setting;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.listener.OnOtherLoginListener;
import com.brinotia.inputmethod.R;
import com.jk.lgxs.LoginXShare;

import common.support.base.BaseApp;
import common.support.base.BaseMvpActivity;
import common.support.event.OnLogOutEvent;
import common.support.model.LoginExtInfo;
import common.support.model.response.LoginBindInfo;
import common.support.utils.BindUtil;
import common.support.utils.CountUtil;
import common.support.utils.UserUtils;
import common.support.widget.dialog.PublicDialogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/inputmethod/account/setting")
public class AccountSettingActivity extends BaseMvpActivity<IAccountSettingView, AccountSettingPresenter> implements IAccountSettingView{
    private LinearLayout wxLayout,qqLayout;
    private TextView wxName,qqName;
    private TextView logout;
    private ViewStub vLgOut;
    /**
     * Inflated from vLgOut only for a logged-in user; otherwise it stays null and the matching
     * onClick branch is never taken.
     */
    private View zxView;
    /**
     * A null entry means that type is unbound; onClick uses this to choose bind or unbind, and
     * refreshUI uses it to choose label and colour.
     */
    private  LoginBindInfo wxBindInfo;
    private LoginBindInfo qqBindInfo;
    @Override
    public int getContentView() {
        return R.layout.layout_setting_account;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public boolean hasTitleBarLeftBtn() {
        return true;
    }

    @Override
    public boolean hasTitleBarRightBtn() {
        return false;
    }

    @Override
    public void titleBarRightClick() {

    }

    @Override
    public void titleBarLeftClick() {
        finish();
    }

    @Override
    public boolean needFullScreen() {
        return false;
    }

    @Override
    public void initViews() {
        wxLayout =  findViewById(R.id.account_wx_layout);
        qqLayout =  findViewById(R.id.account_qq_layout);
        wxName =  findViewById(R.id.account_setting_wx_name);
        qqName =  findViewById(R.id.account_setting_qq_name);
        logout =  findViewById(R.id.account_setting_login_out);
        vLgOut = findViewById(R.id.vLgOut);

        wxLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        logout.setOnClickListener(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is passed to LoginXShare first, then to the base class.
        LoginXShare.getInstance(BaseApp.getContext()).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initData() {
        setTitleText("账号绑定");
        setTitleTextColor(Color.BLACK);
        if (UserUtils.isLogin()) {
            zxView = vLgOut.inflate();
            vLgOut.setVisibility(View.VISIBLE);
            zxView.setOnClickListener(this::onClick);
        }
        // The list arrives later through OnGetBindsList; until then the labels keep their layout
        // text.
        mPresenter.getBindList();
    }

    @Override
    protected AccountSettingPresenter createPresenter() {
        return new AccountSettingPresenter();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        // Each row toggles: bound means confirm and unbind, unbound means start a bind, with 2 and
        // 3 matching LoginBindInfo.openType.
        if (i == R.id.account_wx_layout) {
            if (wxBindInfo != null) {
                commitUnBind(2);
            } else {
                commitBind(2);
            }
        } else if (i == R.id.account_qq_layout) {
            if (qqBindInfo != null) {
                commitUnBind(3);
            } else {
                commitBind(3);
            }
        } else if (i == R.id.account_setting_login_out) {
            mPresenter.logout();
        } else if (v == this.zxView) {//注销
            //注销功能
            ARouter.getInstance().build("/account/cancellationnotice").navigation();
            CountUtil.doClick(8,1626);
            finish();
        }
    }

    @Override
    public void OnGetBindsList(List<LoginBindInfo> list) {
        // Both are cleared first, so a type missing from the new list, or a null list after a
        // failed request, shows as unbound. If the list holds two entries of one type the later
        // one wins, and types other than 2 and 3 are ignored.
        wxBindInfo = null;
        qqBindInfo = null;

        if (list != null) {
            for (LoginBindInfo it:list) {
                if (it.openType == 2) {
                    wxBindInfo = it;
                }else if (it.openType == 3) {
                    qqBindInfo = it;
                }
            }
        }
        refreshUI( );
    }

    @Override
    public void OnBindFailed(int failetype, String message,int type,LoginExtInfo loginExtInfo) {
        // Only 6003 opens a dialog here, and the presenter forwards only that code; confirming
        // resends the same type and login info with continue code "6003", which the presenter adds
        // to the request.
        if (failetype == 6003) {
            PublicDialogUtils.getInstance().showTwoButtonAlertDialog(message ,"", this, "取消", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PublicDialogUtils.getInstance().dismissDialog();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PublicDialogUtils.getInstance().dismissDialog();
                    mPresenter.bindOtherLogin( type, loginExtInfo,"6003");
                }
            });

        }
    }

    @Override
    public void OnLogout() {
        // OnLogOutEvent is posted before finish so subscribers learn of the logout even though
        // this screen closes.
        EventBus.getDefault().post(new OnLogOutEvent());
        finish();
    }

    private void refreshUI( ) {
        // Guards against a list arriving before initViews has found the labels.
        if (wxName == null || qqName == null) {
            return;
        }
        wxName.setText(wxBindInfo != null?wxBindInfo.nickName:"未绑定");
        wxName.setTextColor(getResources().getColor(wxBindInfo != null?R.color.color_999999:R.color.bg_fast_default));
        qqName.setText(qqBindInfo != null?qqBindInfo.nickName:"未绑定");
        qqName.setTextColor(getResources().getColor(qqBindInfo != null?R.color.color_999999:R.color.bg_fast_default));
    }

    private void commitBind(int openType) {
        // An empty continue code means the presenter sends no continueCode parameter.
        BindUtil.otherLogin(openType, this, new OnOtherLoginListener() {
            @Override
            public void onComplete(LoginExtInfo loginExtInfo) {
                mPresenter.bindOtherLogin( openType, loginExtInfo,"");
            }

        });
    }

    private void commitUnBind(int openType) {

        // Stays empty for any type other than 2 or 3.
        String message = "";
        if (openType == 2) {
            message = "是否解除微信绑定";
        } else if (openType == 3) {
            message =  "是否解除QQ绑定";
        }
        PublicDialogUtils.getInstance().showTwoButtonAlertDialog(message ,"", this, "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PublicDialogUtils.getInstance().dismissDialog();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PublicDialogUtils.getInstance().dismissDialog();
                // The openId is read when the user confirms and falls back to an empty string if
                // the list was refreshed to unbound in the meantime; for QQ it is captured before
                // LoginXShare logs out.
                if (openType == 2) {
                    mPresenter.unBindOtherLogin(openType,wxBindInfo != null?wxBindInfo.openId:"");
                } else if (openType == 3) {
                    String openId = qqBindInfo != null?qqBindInfo.openId:"";
                    LoginXShare.getInstance(BaseApp.getContext()).onLogOutQQ(AccountSettingActivity.this);
                    mPresenter.unBindOtherLogin(openType,openId);
                } else {
                    mPresenter.unBindOtherLogin(openType,"");
                }
            }
        });
    }
}
