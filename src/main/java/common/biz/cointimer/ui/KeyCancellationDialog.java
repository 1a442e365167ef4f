/*
 * Full-screen prompt saying the account is in a log-out countdown and asking the user to go
 * restore it. Cancel only dismisses. Confirm dismisses, routes to "/main/fastindex" in a new task
 * with the main-screen ad flag off, and logs the click. Builder.create makes an instance attached
 * to another view's window but does not show it.
 */
package common.biz.cointimer.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import common.support.R;
import common.support.base.BaseApp;
import common.support.base.BaseDialog;
import common.support.constant.ConstantLib;
import common.support.utils.CountUtil;

public class KeyCancellationDialog extends BaseDialog {

    /**
     * 根Context
     */
    private Context mContext;

    private TextView tvTipTitle;
    private TextView tvICancel;
    private TextView tvICons;
    private View mRootView;

    public KeyCancellationDialog(Context context) {
        super(context, R.style.KeyboardDialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    //初始化View
    private void initView() {
        // Inflated with a null parent, so the layout root's own layout params are not applied;
        // setContentView then hosts this view.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_push_tip, null);
        tvTipTitle = mRootView.findViewById(R.id.tvTipTitle);
        tvICancel = mRootView.findViewById(R.id.tvICancel);
        tvICons = mRootView.findViewById(R.id.tvICons);
        setContentView(mRootView);
        // The literal newline splits the title across two lines.
        tvTipTitle.setText("您的账号正处于注销倒计\n时中，请前往恢复");
        //取消
        tvICancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        //确认
        tvICons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before routing, so it does not stay over the page that
                // opens.
                dismiss();
                //跳转FastIndex
                ARouter.getInstance()
                        .build("/main/fastindex")
                        .withBoolean(ConstantLib.IS_SHOW_AD_IN_MAIN, false)
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation();
                //日志
                CountUtil.doClick(7, 1634);
            }
        });
        // Runs after setContentView and stretches the window to match the screen in both
        // directions.
        setLayoutFullScreen();
    }

    //设置根布局为全屏幕
    private void setLayoutFullScreen() {
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * 全局遮罩弹层窗口
     */
    public static class Builder {
        /**
         * Every dialog this builder creates uses the application context held here.
         */
        private Context context = BaseApp.getContext();

        public Builder(Context context) {
        }

        /**
         * Only builds and configures the dialog, so the caller must call show(). view must be
         * non-null because its window token is read, and it should be attached to a window for
         * that token to exist.
         */
        public KeyCancellationDialog create(View view) {
            KeyCancellationDialog dialog = new KeyCancellationDialog(context);
            // requestWindowFeature must run before any content is set; here content is set only
            // later, in onCreate, when the dialog is shown.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lay = window.getAttributes();
                // The attached-dialog type together with the view's token places this window on
                // top of that view's window.
                lay.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                lay.token = view.getWindowToken();  // 依附于某窗口
                lay.width = WindowManager.LayoutParams.MATCH_PARENT;
                lay.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AA000000")));
                window.setAttributes(lay);
                // Without FLAG_NOT_FOCUSABLE, this flag lets the window sit behind an on-screen
                // keyboard instead of interacting with it.
                window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
            // Touches outside do not close it; only the two buttons dismiss it.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

    }
}
