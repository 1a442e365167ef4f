/*
 * A full-screen dialog shown over the keyboard offers a coin reward for activating a recommended
 * app and steps the user through download, install, open and withdraw. Builder.create attaches the
 * window to a view's token and hands over the task and listener. onCreate then builds the views,
 * and initData picks a status, sets the button text, loads the logo and starts a pulsing
 * animation. Clicks go through clickEvent to doClickLogo, which works out the status again from
 * the downloaded file and acts on it. Download progress arrives through EventBus subscriptions
 * that fill a wave drawable over the logo, and isDownload blocks repeat clicks while a download
 * runs.
 */
package com.qualavel.client.pinyin.task;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.brinotia.inputmethod.R;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import common.support.base.BaseApp;
import common.support.base.BaseDialog;
import common.support.download.DownLoadListener;
import common.support.model.UserTask;
import common.support.model.config.ParameterConfig;
import common.support.model.event.OnSoftVisibleEvent;
import common.support.model.event.OpenAppEvent;
import common.support.model.event.UpdateAppProgressEvent;
import common.support.provider.IMainAppProvider;
import common.support.provider.ProviderFactory;
import common.support.route.ARouterManager;
import common.support.utils.ConfigUtils;
import common.support.utils.CountUtil;
import common.support.utils.DeviceUtils;
import common.support.utils.DownloadUtil;
import common.support.utils.SPUtils;
import common.support.utils.ToastUtils;
import common.support.utils.UserUtils;
import common.support.widget.waveloading.WaveDrawable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThirtyCentTaskDialog extends BaseDialog implements View.OnClickListener {
    /**
     * True while a download is running. The download listener's onStart sets it, and so does any
     * progress event strictly between 0 and 100 percent. It is cleared on a download error or at
     * exactly 0 or 100 percent, and doClickLogo ignores clicks while it is true.
     */
    private boolean isDownload;
    /**
     * Only called when the user opens the installed app (status 2), to hide the keyboard.
     */
    private ThirtCentDialogListener listener;
    /**
     * The plain loaded logo, kept so the image can be swapped back from the wave drawable when a
     * download completes.
     */
    private Drawable applogo;

    private RelativeLayout thirtycent_bg;
    private ImageView iv_close;
    private TextView tv_award_coin;
    private TextView tv_award_coin_info;
    private ImageView net_logo;
    private TextView tv_app_status;
    private View goWithdraw;
    /**
     * Set directly by Builder.create before the dialog is shown; initData does nothing while it is
     * null.
     */
    private UserTask userTask;
    /**
     * Only created when the status was 0 at the moment the logo loaded; progress events are
     * ignored while it is null.
     */
    private WaveDrawable waveDrawable;
    private Context context;
    /**
     * Kept so onStart can start it and dismiss can cancel its infinite repeats.
     */
    private AnimatorSet animatorSet;

    public ThirtyCentTaskDialog(Context context) {
        super(context, R.style.KeyboardDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // initData already starts the set during onCreate, and isStarted stays true during the
        // one-second start delay, so this check only starts a set that is not already running or
        // pending.
        if (animatorSet != null && !animatorSet.isStarted()) {
            animatorSet.start();
        }
    }

    private void initData() {
        if (userTask != null) {
            tv_award_coin.setText(String.valueOf(userTask.coin));
            // 10000 coins make one yuan, and the next digit gives the tenths, truncated. For
            // example, 35000 coins gives yuan 3 and jiao (35000-30000)/1000 = 5, shown as "3.5".
            // For 2999 coins, anything below 1000 is dropped and the text shows "0.2".
            int yuan = userTask.coin / 10000;
            int jiao = (userTask.coin - yuan * 10000) / 1000;
            tv_award_coin_info.setText(String.format("激活%s，立即提现%s元", userTask.name,yuan+"."+jiao));
            // 0: download, 1: install, 2: open, 3: withdraw
            int status = getTaskStatus();
            // A status outside 0 to 3 leaves the layout's default button text.
            switch (status) {
                case 0:
                    tv_app_status.setText("点击下载");
                    break;
                case 1:
                    tv_app_status.setText("立即安装");
                    break;
                case 2:
                    tv_app_status.setText("立即打开");
                    break;
                case 3:
                    tv_app_status.setText("马上提现");
                    break;
            }
            loadApplogoImage(status);
            startAnimation();
        }
    }
    /**
     * Pulses the status button by scaling it on both axes from 1 to 1.2 and back, once per second
     * and forever, with both animators played together after a one-second delay.
     */
    private void startAnimation(){
        List<Animator> animators = new ArrayList<>();
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(tv_app_status,"scaleY",1,1.2f,1);
        ObjectAnimator translationAniamtor = ObjectAnimator.ofFloat(tv_app_status,"scaleX",1,1.2f,1);
        translationAniamtor.setDuration(1000);
        translationAniamtor.setRepeatCount(ValueAnimator.INFINITE);
        translationAniamtor.setRepeatMode(ValueAnimator.RESTART);
        alphaAnim.setDuration(1000);
        alphaAnim.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnim.setRepeatMode(ValueAnimator.RESTART);
        animators.add(alphaAnim);
        animators.add(translationAniamtor);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setStartDelay(1000);
        animatorSet = set;
        set.start();
    }
    private void loadApplogoImage(int status) {
        // Circle-crops the logo, skips the disk cache but allows the memory cache, and loads at
        // immediate priority.
        RequestOptions options = RequestOptions.circleCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(false)
                .priority(Priority.IMMEDIATE);
        Glide.with(context)
                .asDrawable()
                .load(userTask.smallImage)
                .apply(options).into(new DrawableImageViewTarget(net_logo) {
            // Replaces the target's default handling. For status 0, the logo is wrapped in a
            // WaveDrawable so download progress can fill it; statuses 1 to 3 show the plain logo.
            // A null resource is ignored, so the current image stays.
            @Override
            public void setResource(Drawable resource) {
                if (resource == null) return;
                applogo = resource;
                switch (status) {
                    case 0:
                        waveDrawable = new WaveDrawable(resource);
                        net_logo.setImageDrawable(waveDrawable);
                        waveDrawable.setIndeterminate(false);
                        waveDrawable.setWaveAmplitude(11);
                        waveDrawable.setWaveLength(190);
                        waveDrawable.setWaveSpeed(3);
                        // Level 0 starts the wave empty; onUpdateAppProgressEvent later raises it
                        // up to 10000.
                        waveDrawable.setLevel(0);
                        break;
                    case 1:
                    case 2:
                    case 3:
                        net_logo.setImageDrawable(applogo);
                        break;
                }
            }
        });
    }


    private void initView() {
        // The content must be set before any findViewById call can find the views.
        setContentView(R.layout.dialog_thirtycent_task);
        thirtycent_bg = findViewById(R.id.thirtycent_bg);
        iv_close = findViewById(R.id.iv_close);
        tv_award_coin = findViewById(R.id.tv_award_coin);
        tv_award_coin_info = findViewById(R.id.tv_award_coin_info);
        net_logo = findViewById(R.id.net_logo);
        tv_app_status = findViewById(R.id.tv_app_status);
        goWithdraw = findViewById(R.id.goWithdraw);
        setLayoutFullScreen();
        // All five views route through onClick; only iv_close skips the task action.
        thirtycent_bg.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        net_logo.setOnClickListener(this);
        tv_app_status.setOnClickListener(this);
        goWithdraw.setOnClickListener(this);
    }

    private void setLayoutFullScreen() {
        if (getWindow() != null) {
            getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Any keyboard visibility event closes the dialog. Events only arrive while
     * ThirtyCentTaskHelper keeps the dialog registered, which is from before show until dismissal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSoftVisible(OnSoftVisibleEvent event) {
        dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAppProgressEvent(UpdateAppProgressEvent event) {
        if (event.progress == null || waveDrawable == null || net_logo == null) return;
        // Maps the download fraction 0..1 onto the drawable level range 0..10000; for example,
        // 0.42 becomes 4200.
        int level = (int) (event.progress.fraction * 10000);
        if (level == 0 || level == 10000) {
            isDownload = false;
        } else {
            isDownload = true;
            if (tv_app_status != null) {
                tv_app_status.setText("正在下载");
            }
        }
        // Adds 500 and caps the result at 10000. For example, 0.42 becomes 4700, and any fraction
        // from 0.95 upward already reaches the cap.
        level += 500;
        if (waveDrawable != null) {
            waveDrawable.setLevel(level > 10000 ? 10000 : level);
        }
        if (net_logo.getDrawable() == null || !(net_logo.getDrawable() instanceof WaveDrawable)) {
            net_logo.setImageDrawable(waveDrawable);
        }
        // Because of the offset, this branch fires from 95 percent: it shows the plain logo and
        // the install label, then dismisses.
        if (level >= 10000) {
            if (applogo != null) {
                net_logo.setImageDrawable(applogo);
            }
            if (tv_app_status != null) {
                tv_app_status.setText("立即安装");
            }
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close icon dismisses without acting; the other four views run the same task
        // action and differ only in the reported click type.
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.net_logo || v.getId() == R.id.tv_app_status) {
            clickEvent(v);
        } else if (v.getId() == R.id.goWithdraw) {
            clickEvent(v);
        } else if (v.getId() == R.id.thirtycent_bg) {
            clickEvent(v);
        }
    }
    /**
     * Runs the status action first, then reports a click with type "0" for the withdraw button and
     * "1" for the logo, the status button and the background.
     */
    private void clickEvent(View v){
        doClickLogo();
        HashMap<String,String> map = new HashMap<>();
        map.put("type",v.getId() == R.id.goWithdraw ? "0" :"1");
        CountUtil.doClick(getContext(), 9, 717,map);
    }
    /**
     * Cancels the infinite pulse before the window goes away. A close event is reported on every
     * dismissal, including those caused by download completion, keyboard events and the status
     * actions.
     */
    @Override
    public void dismiss() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        super.dismiss();
        CountUtil.doClose(getContext(),9,719);
    }

    private void doClickLogo() {
        // Needs a task with a non-null first event. Clicks during a running download are dropped,
        // so a second download is not started.
        if (userTask == null || userTask.events == null || userTask.events.isEmpty() || userTask.events.get(0) == null) {
            return;
        }
        if(isDownload){
            return;
        }
        // The file path is the OkDownload folder joined with the task's file name. With an empty
        // name, nothing happens, not even click tracking.
        String name = DownloadUtil.getTaskFileName(userTask);
        if (!TextUtils.isEmpty(name)) {
            File file = new File(OkDownload.getInstance().getFolder() + name);
            // The status is worked out again from the file, so it can differ from the one used for
            // the button label in initData.
            int status = getTaskStatus(file);
            HashMap<String, String> map = new HashMap<>();
            map.put("state", String.valueOf(status));
            map.put("appname", userTask.name);
            CountUtil.doClick(getContext(), 9, 718, map);
            // A download needs a network connection, then storage permission, then the main app
            // provider. Progress reaches the dialog as EventBus events rather than through this
            // listener, which only toggles isDownload.
            if (status == 0) {
                if (!DeviceUtils.CheckNetwork(getContext())) {
                    ToastUtils.showCustomToast(getContext(), getContext().getResources().getString(R.string.net_error));
                    return;
                }
                AndPermission.with(getContext()).runtime().permission(Permission.Group.STORAGE)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                IMainAppProvider mainAppProvider = ProviderFactory.getInstance().getMainAppProvider();
                                if(mainAppProvider == null) return;
                                mainAppProvider.doDownloadApp(status, userTask, file, name, new DownLoadListener() {
                                    @Override
                                    public void onStart() {
                                        isDownload = true;
                                    }

                                    @Override
                                    public void onProgress(Progress progress) {

                                    }

                                    @Override
                                    public void onError() {
                                        isDownload = false;
                                    }

                                    @Override
                                    public void onSuccess(File file) {

                                    }

                                    @Override
                                    public void installStart() {

                                    }

                                    @Override
                                    public void installSuccess() {

                                    }
                                });

                            }
                        }).start();

            } else if (status == 1) {
                // Installs from the downloaded file path, and dismisses even when there is no
                // provider to do the install.
                IMainAppProvider mainAppProvider = ProviderFactory.getInstance().getMainAppProvider();
                if(mainAppProvider != null)
                    mainAppProvider.doInstallApp(getContext(), file.getPath());
                dismiss();
            } else if (status == 2) {
                ARouterManager.gotoTransparentActivity(context);
                // A sticky post lets a subscriber that registers later, such as the transparent
                // activity just started, still receive the package name. The preference records
                // that this app was opened, keyed by the server name taken from its URL.
                EventBus.getDefault().postSticky(new OpenAppEvent(userTask.packageName));
                SPUtils.put(BaseApp.getContext(),"task_app_open_file_"+DownloadUtil.getTaskSerName(userTask.url),true);
                if(listener != null){
                    listener.hideKeyBoard();
                }
                dismiss();
            } else if (status == 3) {
                gotoCashActivity();
            }
        }
    }
    /**
     * Checks the status again using the file-less variant. Only status 3 navigates: to the cash
     * page, or to login with the cash page as the next route. NEW_TASK allows the start from a
     * context that may not be an activity. Any other status shows a toast asking the user to
     * activate the app first.
     */
    private void gotoCashActivity() {
        if (getTaskStatus() == 3) {
            if (UserUtils.isLogin()) {
                ARouter.getInstance()
                        .build("/business/cash")
                        .withString("from", "0")
                        .withBoolean("is_route_intercept", true)
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation(getContext());

            } else {
                ARouter.getInstance()
                        .build("/account/login")
                        .withString("from", "0")
                        .withString("after_login_to_route", "/business/cash")
                        .withBoolean("is_route_intercept", true)
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation(getContext());
            }
            dismiss();
        } else {
            ToastUtils.showToast(getContext(), String.format("请先激活%s", userTask.name), Gravity.CENTER);
        }
    }
    /**
     * The server config decides the status. A thirtyCentStatus of 1 uses the real download state,
     * any other value forces 3 (withdraw), and a missing config falls back to the download state.
     */
    private int getTaskStatus(){
        ParameterConfig config = ConfigUtils.getConfig();
        if(config != null){
            if(config.thirtyCentStatus == 1){
                return DownloadUtil.getDownloadTaskStatusFormOut(getContext(), userTask);
            }
            return 3;
        }
        return DownloadUtil.getDownloadTaskStatusFormOut(getContext(), userTask);
    }
    /**
     * Same rules as the no-argument form, but the download state is read against the given file.
     */
    private int getTaskStatus(File file){
        ParameterConfig config = ConfigUtils.getConfig();
        if(config != null){
            if(config.thirtyCentStatus == 1){
                return DownloadUtil.getDownloadTaskStatus(getContext(), userTask, file);
            }
            return 3;
        }
        return DownloadUtil.getDownloadTaskStatus(getContext(), userTask, file);
    }

    /**
     * Called when the user chooses to open the installed app.
     */
    public interface ThirtCentDialogListener{
        void hideKeyBoard();
    }
    public static class Builder{
        private Context context;
        private UserTask userTask;
        private ThirtCentDialogListener listener;
        public Builder(Context context){
            this.context = context;
        }
        public Builder setTaskInfo(UserTask task){
            this.userTask = task;
            return this;
        }
        public Builder setListener(ThirtCentDialogListener listener){
            this.listener = listener;
            return this;
        }
        /**
         * The view's window token attaches this dialog to the view's window as an attached
         * application dialog. FLAG_ALT_FOCUSABLE_IM lets the window stay apart from the input
         * method, so it can sit over the keyboard.
         */
        public ThirtyCentTaskDialog create(View v){
            ThirtyCentTaskDialog dialog = new ThirtyCentTaskDialog(context);
            // This must come before show, because a window feature has to be requested before any
            // content is set, and onCreate sets the content.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attr = window.getAttributes();
                attr.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                attr.token = v.getWindowToken();
                attr.width = WindowManager.LayoutParams.MATCH_PARENT;
                attr.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(attr);
                window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                window.setBackgroundDrawable(new ColorDrawable(0xb2000000));
            }
            // The fields are set before show, so initData finds them when onCreate runs.
            dialog.userTask = userTask;
            dialog.listener = listener;
            // Outside touches do not close the dialog; the full-screen background view treats a
            // tap as a task click instead.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
