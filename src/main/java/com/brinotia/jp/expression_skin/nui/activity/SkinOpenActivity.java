/*
 * A small screen shown after a skin is turned on: it focuses an input field, keeps the soft
 * keyboard visible, and closes when the id_view area is tapped. The skin id from the intent is
 * reported through SkinMonitorHelper once on setup and again when the screen is destroyed.
 */
package com.brinotia.jp.expression_skin.nui.activity;

import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.gyf.immersionbar.ImmersionBar;
import com.brinotia.jp.expression_skin.R;
import com.brinotia.jp.expression_skin.help.SkinMonitorHelper;

import common.support.base.BaseActivity;

public class SkinOpenActivity extends BaseActivity {
    private EditText mSuccessET;
    private int skinId;


    @Override
    public int getContentView() {
        return R.layout.activity_skin_open;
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
        final View view = findViewById(R.id.id_view);
        view.setOnClickListener((v) -> {
            finish();
        });

        // Defaults to -1 when no "skinId" extra is given, and that value is passed to both monitor
        // calls.
        skinId = getIntent().getIntExtra("skinId", -1);

        int from = getIntent().getIntExtra(KeyboardSkinActivity.SKIN_FROM, 0);
        int mSkinType = getIntent().getIntExtra("skin_type", 0);
        SkinMonitorHelper.showStartSuccess(skinId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on every resume so the keyboard comes back after the user returns to this
        // screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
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
        // Reports closing with the id saved in initViews, after the base class has finished its
        // teardown.
        SkinMonitorHelper.closeStarting(skinId);
    }
}
