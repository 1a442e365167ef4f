/*
 * Notice screen shown before account cancellation, with a custom layout instead of the base title
 * bar. Two links open the user agreement and privacy pages in the web-view route. The left button
 * closes the screen. The right button moves on to LogOutAccountActivity only when the agreement
 * box is checked, then finishes this screen. initViews also pushes the title below any notch and
 * the status bar, and records a show event and, on proceeding, a click event through CountUtil.
 */
package com.account.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.account.R;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BarUtils;
import com.gyf.immersionbar.ImmersionBar;

import common.support.base.BaseActivity;
import common.support.tools.NotchScreenTool;
import common.support.utils.CountUtil;
import common.support.utils.ToastUtils;
import common.support.utils.UIUtils;

@Route(path = "/account/cancellationnotice")
public class CancellationNoticeActivity extends BaseActivity {
    /**
     * Bottom buttons: the left one cancels and the right one continues to the logout screen.
     */
    private TextView leftBtn,rightBtn;
    private CheckBox chk_agreement;
    private TextView btn_user_agree,btn_user_secret;
    private TextView tvTitleBar;


    @Override
    public int getContentView() {
        return R.layout.activity_cancellation_notice;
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
    public boolean needFullScreen() {
        return false;
    }

    @Override
    public void titleBarLeftClick() {
    }

    @Override
    public void titleBarRightClick() {
    }

    @Override
    public void initViews() {
        leftBtn = (TextView)findViewById(R.id.dialog_Leftbtn);
        rightBtn = (TextView)findViewById(R.id.dialog_Rightbtn);
        chk_agreement = (CheckBox)findViewById(R.id.chk_agreement);
        btn_user_agree = (TextView)findViewById(R.id.btn_user_agree);
        btn_user_secret = (TextView)findViewById(R.id.btn_user_secret);
        tvTitleBar = findViewById(R.id.tvTitleBar);


        btn_user_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the web-view route in a new task, not full screen, with the agreement page
                // address as its URL extra.
                ARouter.getInstance().build("/combusiness/webview").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).withString("key_h5_url", "https://static.app.example/wap/prod/0131/speed_user_android.html").withBoolean("key_h5_is_fullscreen", false).navigation();
            }
        });
        btn_user_secret.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/combusiness/webview").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).withString("key_h5_url", "https://static.app.example/wap/prod/0131/speed_privacy_android.html").withBoolean("key_h5_is_fullscreen", false).navigation();
            }
        });
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Without the box checked, a toast asks the user to accept both documents and the
                // screen stays put.
                if (!chk_agreement.isChecked()) {
                    ToastUtils.showSafeToast(CancellationNoticeActivity.this,"请勾选用户协议和隐私政策");
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(CancellationNoticeActivity.this,LogOutAccountActivity.class);
                startActivity(intent);
                // The click event is recorded only on this checked path, after the next screen has
                // been started.
                CountUtil.doClick(8, 1628);
                // Finishing removes this notice from the back stack, so going back from the logout
                // screen does not return here.
                finish();
            }
        });
        int notchHeight = NotchScreenTool.getNotchHeight(getApplicationContext());
        // On devices without a notch, the spacer keeps its layout height.
        if (notchHeight > 0) {
            View notchView = findViewById(R.id.login_notch_view);
            // The cast requires the spacer's parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)notchView.getLayoutParams();
            layoutParams.height = notchHeight;
            notchView.setLayoutParams(layoutParams);
        }
        // For example, a 0 px notch, a 72 px status bar and 40 dp at density 3 (120 px) give a top
        // margin of 192 px.
        int topMargin = notchHeight + BarUtils.getStatusBarHeight() + UIUtils.dipToPx(40) ;
        // Same LinearLayout parent requirement as the notch spacer.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)tvTitleBar.getLayoutParams();
        layoutParams.topMargin = topMargin;
        tvTitleBar.setLayoutParams(layoutParams);
        initStatusBar();
        // The show event is recorded once each time the views are built.
        CountUtil.doShow(8, 1627);
    }

    private void initStatusBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .autoStatusBarDarkModeEnable(true, 0.16f)
                .init();
    }

    @Override
    public void initData() {

    }
}
