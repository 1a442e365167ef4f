/*
 * A profile page whose rows are handled by one onClick switch: contact, email copy, two web pages,
 * a version check and a logo tap. On view creation it fills the group number from ConfigUtils. The
 * version row goes through UpdateManager and then dealUpdateData, which asks for storage
 * permission before showing the update dialog. showLoading and hideLoading drive a LoadingDialog
 * that is created lazily.
 */
package com.qualavel.client.fast.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualavel.client.fast.R;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import common.support.base.BaseApp;
import common.support.download.update.CheckUpdateListener;
import common.support.download.update.UpdateManager;
import common.support.download.update.VersionData;
import common.support.model.config.ParameterConfig;
import common.support.route.ARouterManager;
import common.support.utils.ConfigUtils;
import common.support.utils.StringUtils;
import common.support.utils.ToastUtils;
import common.support.widget.loading.LoadingDialog;

import java.util.List;

/**
 * 个人页面
 *
 */
public class MeFragment extends Fragment implements View.OnClickListener {
    private long[] mHites = null;
    private LoadingDialog mLoading;
    private TextView tv_qq_num;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.item_contact_us).setOnClickListener(this);
        view.findViewById(R.id.item_expression_offer).setOnClickListener(this);
        view.findViewById(R.id.item_user_agreement).setOnClickListener(this);
        view.findViewById(R.id.item_privacy_policy).setOnClickListener(this);
        view.findViewById(R.id.item_version).setOnClickListener(this);
        view.findViewById(R.id.img_logo).setOnClickListener(this);
        TextView tv_version = view.findViewById(R.id.tv_version);
        tv_qq_num = view.findViewById(R.id.tv_qq_num);
        ParameterConfig parameterConfig = ConfigUtils.getConfig();
        if (parameterConfig != null) {
            // With no config the number keeps the layout text, which is also what the contact
            // fallback copies.
            tv_qq_num.setText(parameterConfig.qqGroupNum);
        }
        tv_version.setText("1.3.2.1");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_logo:
                clickToSwitchEnviroment();
                break;
            case R.id.item_contact_us:
                // Copy the number and toast only when the join link could not be launched.
                if (!joinQQGroup()) {
                    StringUtils.copy(tv_qq_num.getText().toString(), BaseApp.getContext());
                    ToastUtils.showToast(getContext(), "群号已复制");
                }
                break;
            case R.id.item_expression_offer:
                StringUtils.copy(getString(R.string.emoji_email), BaseApp.getContext());
                ToastUtils.showToast(getContext(), "邮箱地址已复制");
                break;
            case R.id.item_user_agreement:
                // Both document rows open an in-app web view with a fixed address and a title.
                ARouterManager.gotoTaskWebViewActivity(getActivity(), "https://static.app.example/wap/prod/0131/speed_user_android.html", "用户协议");
                break;
            case R.id.item_privacy_policy:
                ARouterManager.gotoTaskWebViewActivity(getActivity(), "https://static.app.example/wap/prod/0131/speed_privacy_android.html", "隐私策略");
                break;
            case R.id.item_version:
                checkUpgrade();
                break;
        }
    }

    private void clickToSwitchEnviroment() {
    }

    public void showLoading() {
        // Created on first use and reused afterwards. Touches outside it do not cancel it.
        if (null == mLoading) {
            mLoading = new LoadingDialog(getActivity());
            mLoading.setCanceledOnTouchOutside(false);
        }
        mLoading.show();
    }

    public void hideLoading() {
        // Does nothing if showLoading was never called.
        if (null != mLoading)
            mLoading.dismiss();
    }

    private void checkUpgrade() {
        UpdateManager.getInstance().checkUpdate(getActivity(), new CheckUpdateListener() {
            @Override
            public void onSuccess(boolean updated, VersionData versionData) {
                // A null VersionData means no release was reported. Otherwise dealUpdateData
                // checks the updated flag.
                if (versionData == null) {
                    ToastUtils.showToast(getActivity(), "已经是最新版本");
                } else {
                    dealUpdateData(versionData, updated);
                }
            }

            @Override
            public void onFail(int code, String msg, Object tag) {
                ToastUtils.showToast(getActivity(), msg);
            }
        });
    }

    /**
     * @param versionData
     * @param updated     是否需要更新 fasle  不需要更新  true 需要更新
     */
    private void dealUpdateData(VersionData versionData, boolean updated) {

        // No update needed: show a toast and skip the permission request.
        if (!updated) {
            ToastUtils.showCustomToast(getActivity(), "已经是最新版本");
            return;
        }

        // The dialog opens only after the storage group is granted. No denial action is
        // registered, so refusing does nothing visible.
        AndPermission.with(getActivity())
                .runtime()
                .permission(Permission.Group.STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        UpdateManager.getInstance().showUpdateDialog(getActivity(), versionData, null);
                    }
                })
                .start();

    }

    /**
     * Appends qqGroupKey to a fixed encoded URI and tries to start it. Returns false when the
     * config is missing or startActivity throws, for example when no app handles the link, and
     * returns true once it has started.
     */
    public boolean joinQQGroup() {

        ParameterConfig parameterConfig = ConfigUtils.getConfig();
        if (parameterConfig != null) {
            String key = parameterConfig.qqGroupKey;
            Intent intent = new Intent();
            intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                    + key));
            try {
                startActivity(intent);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }
}
