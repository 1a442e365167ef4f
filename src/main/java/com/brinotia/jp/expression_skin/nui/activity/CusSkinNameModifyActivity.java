/*
 * Lets the user rename a custom keyboard skin. The skin arrives as a parcelable under the
 * "CUS_SKIN" extra and is read at the end of initViews; the listeners set up earlier read it only
 * when tapped. Saving checks the typed name, logs a click, and sends skinId and the new name to
 * the server. After the server accepts, the local skin file is renamed to match, the skin is
 * reloaded by its new file name, and the screen closes with a toast.
 */
package com.brinotia.jp.expression_skin.nui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.brinotia.jp.expression_skin.R;

import common.support.base.BaseActivity;
import common.support.base.BaseApp;
import common.support.model.BaseResponse;
import common.support.model.skin.SkinBean;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.utils.CountUtil;
import common.support.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import skin.support.SkinCompatManager;
import skin.support.utils.SkinFileUtils;

@Route(path = "/skin/cus/name")
public class CusSkinNameModifyActivity extends BaseActivity {
    /**
     * Focused as soon as the screen opens, with the soft keyboard forced visible, so typing can
     * start at once.
     */
    private EditText mSuccessET;
    SkinBean mModule;


    @Override
    public int getContentView() {
        return R.layout.activity_cus_skin_name_modify;
    }

    @Override
    public void initViews() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .init();
        mSuccessET = findViewById(R.id.id_success_et);
        mSuccessET.setFocusable(true);
        mSuccessET.setFocusableInTouchMode(true);
        mSuccessET.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        final TextView okView = findViewById(R.id.id_cancel_tv);
        // The save trigger is the view with id id_cancel_tv; its text color also shows whether
        // anything has been typed.
        okView.setOnClickListener((view) -> modifyName());
        findViewById(R.id.img_back).setOnClickListener((view) -> {
            Map<String, String> params = new HashMap<>();
            params.put("SkinBg", "" + mModule.id);
            // Logs the back tap with the skin id before closing; nothing is sent to the server.
            CountUtil.doClick(43, 1644, params);
            finish();
        });
        mSuccessET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field gives the save view the grey color and a non-empty one the
                // highlight color, but a tap runs modifyName either way.
                if (s.toString().length() > 0) {
                    okView.setTextColor(Color.parseColor("#FE5A5A"));
                } else {
                    okView.setTextColor(Color.parseColor("#cccccc"));
                }
            }
        });

        // Assigned after the listeners are built; they read mModule only when invoked later, so it
        // is already set by then.
        mModule = (SkinBean) getIntent().getParcelableExtra("CUS_SKIN");

    }

    private void modifyName() {
        String txt = mSuccessET.getText().toString();
        if (TextUtils.isEmpty(txt)) {
            ToastUtils.showToast(this, "请输入皮肤名称");
            return;
        }
        // Stored skin files join the name and version with "_", so a name containing it would make
        // that file name ambiguous.
        if (txt.contains("_") || txt.contains("_")) {
            ToastUtils.showToast(this, "皮肤名称中不能包含 \"_\"");
            return;
        }
        // Counts UTF-16 chars: a 10-character name passes and 11 is rejected with a toast.
        if (txt.length() > 10) {
            ToastUtils.showToast(this, "皮肤名称最多10个字");
            return;
        }

        // The click is logged before the request, so it counts even if the server later rejects
        // the name.
        Map<String, String> params = new HashMap<>();
        params.put("SkinBg", "" + mModule.id);
        CountUtil.doClick(43, 1643, params);

        CQRequestTool.modifyCusSkinName(BaseApp.getContext(), BaseResponse.class, new NetUtils.OnPostNetDataListener() {
            @Override
            public HashMap<String, Object> onParams(HashMap params) {
                // Adds the skin id and the checked name to the parameter map the request tool
                // passes in.
                params.put("skinId", mModule.id);
                params.put("customSkinName", txt);
                return params;
            }

            @Override
            public void onSuccess(Object entity) {
                // The file rename and reload run only when the name really changes. For an
                // unchanged name no toast is shown and the screen stays open.
                if (!mModule.name.equals(txt)) {
                    // Example: a skin named "Blue" with version 3 lives in "Blue_3.skin"; renaming
                    // it to "Sea" moves it to "Sea_3.skin" in the same skin directory.
                    File src = new File(SkinFileUtils.getSkinDir(BaseApp.getContext()) + File.separator + mModule.name + "_" +
                            mModule.skinVersion + ".skin");
                    String targetName = txt + "_" + mModule.skinVersion + ".skin";
                    src.renameTo(new File(SkinFileUtils.getSkinDir(BaseApp.getContext()) + File.separator + targetName));
                    // The skin is loaded by its new file name, and either outcome shows a toast
                    // and closes the screen.
                    SkinCompatManager.getInstance().loadSkin(targetName, new SkinCompatManager.SkinLoaderListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess() {
                            ToastUtils.showToast(CusSkinNameModifyActivity.this, "保存成功");
                            finish();
                        }

                        @Override
                        public void onFailed(String errMsg) {
                            ToastUtils.showToast(CusSkinNameModifyActivity.this, "保存失败");
                            finish();
                        }
                    }, Integer.MAX_VALUE);
                }
            }

            @Override
            public void onFail(int nErrorCode, String strReason, Object entity) {
                // Error code 406 gets its own toast asking for a different name; every other
                // failure shows the generic save-failed toast. The screen stays open in both cases
                // so the user can retry.
                if (nErrorCode == 406) {
                    ToastUtils.showToast(CusSkinNameModifyActivity.this, "皮肤名称中包含敏感词,请重新输入");
                } else {
                    ToastUtils.showToast(CusSkinNameModifyActivity.this, "保存失败");
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean needFullScreen() {
        return true;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public boolean hasTitleBarLeftBtn() {
        return false;
    }

    @Override
    public boolean hasTitleBarRightBtn() {
        return false;
    }

    @Override
    public void titleBarLeftClick() {

    }

    @Override
    public void titleBarRightClick() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
