package common.support.base;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.support.R;

/**
 * Template activity: a title bar (titleBar) on top of the layout getContentView() names, then
 * initViews() and initData(). With needFullScreen() the page lays out behind the status bar and
 * the title bar floats over the content instead of pushing it down.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout rootView;
    protected LinearLayout titleBar;
    protected TextView leftIcon;
    protected TextView titleTv;
    protected TextView rightTv;
    private ProgressDialog proDialog;

    public abstract int getContentView();

    public abstract void initViews();

    public abstract void initData();

    public abstract boolean hasTitleBar();

    public abstract boolean hasTitleBarLeftBtn();

    public abstract boolean hasTitleBarRightBtn();

    public abstract boolean needFullScreen();

    public abstract void titleBarLeftClick();

    public abstract void titleBarRightClick();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean fullScreen = needFullScreen();
        if (fullScreen && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_base);
        rootView = findViewById(R.id.baseRoot);
        titleBar = findViewById(R.id.titleBar);
        leftIcon = findViewById(R.id.leftIcon);
        titleTv = findViewById(R.id.titleTv);
        rightTv = findViewById(R.id.rightTv);

        View content = LayoutInflater.from(this).inflate(getContentView(), rootView, false);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) content.getLayoutParams();
        if (hasTitleBar() && !fullScreen) {
            lp.addRule(RelativeLayout.BELOW, R.id.titleBar);
        }
        // The content goes below the title bar in z-order, so a floating title bar stays on top.
        rootView.addView(content, 0, lp);

        titleBar.setVisibility(hasTitleBar() ? View.VISIBLE : View.GONE);
        if (fullScreen && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            titleBar.setPadding(0, getStatusBarHeight(), 0, 0);
        }
        leftIcon.setVisibility(hasTitleBarLeftBtn() ? View.VISIBLE : View.INVISIBLE);
        rightTv.setVisibility(hasTitleBarRightBtn() ? View.VISIBLE : View.GONE);
        leftIcon.setOnClickListener(v -> titleBarLeftClick());
        rightTv.setOnClickListener(v -> titleBarRightClick());

        initViews();
        initData();
    }

    /**
     * Subclasses register themselves as click listener and handle their own views; the title bar
     * buttons are wired separately.
     */
    @Override
    public void onClick(View v) {
    }

    private int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public void setTitleText(CharSequence title) {
        titleTv.setText(title);
    }

    public void setTitleTextColor(int color) {
        titleTv.setTextColor(color);
    }

    public void setTitleTextSize(int sp) {
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /** Centres the title across the whole bar instead of after the back button. */
    public void setTitleTextGravity() {
        titleTv.setGravity(Gravity.CENTER);
    }

    public void setLeftIconVisiblity(int visibility) {
        leftIcon.setVisibility(visibility);
    }

    public void setRightText(String text) {
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        rightTv.setText(text);
    }

    public void setRightText(String text, int color, int sp) {
        setRightText(text);
        rightTv.setTextColor(color);
        rightTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setLeftIcon(int resId) {
        leftIcon.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    /** An icon in place of the right text. */
    public void setRightIcon(int resId) {
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("");
        rightTv.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setTitleBarBg(int color) {
        titleBar.setBackgroundColor(color);
    }

    /** Dark status bar icons, for light pages. */
    public void setStatusbarDarkMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * For pages that hide their title bar: the status bar takes the page's white with dark icons.
     */
    public void needSystembar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.WHITE);
        }
        setStatusbarDarkMode();
    }

    /** A progress dialog the user can cancel with Back. */
    public void showProDialogCancel() {
        if (isFinishing()) {
            return;
        }
        if (proDialog == null) {
            proDialog = new ProgressDialog(this);
            proDialog.setMessage("加载中...");
            proDialog.setCancelable(true);
            proDialog.setCanceledOnTouchOutside(false);
        }
        if (!proDialog.isShowing()) {
            proDialog.show();
        }
    }

    public void disProDialog() {
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        disProDialog();
        super.onDestroy();
    }
}
