/*
 * Builds a fixed-width download-task dialog whose step rows are marked done and whose buttons
 * change as the task status advances, and closes it once a download reaches 100 percent. The
 * Builder collects text and listeners, create() inflates the layout and wires clicks, and
 * setStatus() restyles the views that create() found, so statuses 1 to 3 must be set after
 * create(). Each dialog registers itself on the default EventBus in its constructor, and the
 * dismiss listener installed by create() unregisters it. Tapping the text row, or calling
 * jumpCashActivity directly, routes to the cash page, going through a login-aware service when no
 * user is logged in.
 */
package common.support.download;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import common.biz.ServiceManager;
import common.biz.service.FastAppComService;
import common.support.R;
import common.support.base.BaseApp;
import common.support.base.BaseDialog;
import common.support.constant.ConstantLib;
import common.support.model.UserTask;
import common.support.model.event.UpdateAppProgressEvent;
import common.support.utils.CountUtil;
import common.support.utils.StringUtils;
import common.support.utils.UIUtils;
import common.support.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Both constructors register the instance on the default EventBus, so progress events reach it
 * from construction until the dismiss listener removes it.
 */
public class DownloadDialog extends BaseDialog {
    public DownloadDialog(Context context) {
        super(context);
        EventBus.getDefault().register(this);
    }

    public DownloadDialog(Context context, int theme) {
        super(context, theme);
        EventBus.getDefault().register(this);
    }



    public interface UpdateCloseBtnListener {
        void onClick();
    }
    /**
     * Called from the reward button enabled in status 3, with the task code chosen there and the
     * builder's eventId.
     */
    public interface ReceiverCoinListener{
        void onReceiverCoin(String taskCode,String eventId);
    }

    public static class Builder {
        private LinearLayout tvLayout;
        private TextView contentTv1;
        private TextView contentTv2;
        private TextView contentTv3;
        private TextView contentTv4;
        private DownloadDialog dialog;
        private View layout;
        private TextView confirm_btn;
        private TextView catchgift_btn;
        private Context context;
        private String titleTv;
        private String descTv;
        private String contentStr;
        private DialogInterface.OnClickListener confirm_btnClickListener;
        private UpdateCloseBtnListener closeBtnListener;
        private ReceiverCoinListener receiverCoinListener;
        private boolean isShowCloseBtn = true;
        /**
         * Starts at 0; only setStatus changes it, and it only ever takes the values 0 to 3.
         */
        private int status;//0有说明 // 1可安装 // 2已安装 // 3已启动
        private UserTask userTask;
        private String eventId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.titleTv = title;
            return this;
        }

        public Builder setDescTv(String desc) {
            this.descTv = desc;
            return this;
        }

        public Builder setContent(String content) {
            this.contentStr = content;
            return this;
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            this.confirm_btnClickListener = listener;
            return this;
        }

        public Builder setCloseListener(UpdateCloseBtnListener listener) {
            this.closeBtnListener = listener;
            return this;
        }
        public Builder setReciverCoinListener(ReceiverCoinListener listener){
            this.receiverCoinListener = listener;
            return this;
        }

        public Builder isShowCloseBtn(boolean isShow) {
            this.isShowCloseBtn = isShow;
            return this;
        }

        public Builder setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder setUserTask(UserTask userTask) {
            this.userTask = userTask;
            return this;
        }


        public int getStatus() {
            return status;
        }

        /**
         * Statuses are cumulative: status n marks the first n step rows (black text plus a dot
         * icon), so status 3 also repeats the styling of 1 and 2.
         */
        public Builder setStatus(int status) {
            // setCompoundDrawables draws nothing unless bounds are set, so the dot is sized to its
            // minimum width and height first.
            Drawable unSelectedIcon = BaseApp.getContext().getResources().getDrawable(R.drawable.shape_yellow_point_bg);
            unSelectedIcon.setBounds(0, 0, unSelectedIcon.getMinimumWidth(), unSelectedIcon.getMinimumHeight());
            switch (status) {
                // Status 0 touches no view, so it is the only value that can be set before
                // create() without the view fields still being null.
                case 0:
                    this.status = 0;
                    break;
                // The first step is marked, the main button switches to the install label and the
                // reward button stays disabled.
                case 1:
                    contentTv1.setTextColor(Color.BLACK);
                    contentTv1.setCompoundDrawables(unSelectedIcon, null, null, null);//只放左边
                    contentTv1.setCompoundDrawablePadding(UIUtils.dipToPx(5));
                    confirm_btn.setText("立即安装");
                    catchgift_btn.setEnabled(false);
                    this.status = 1;
                    break;
                case 2:
                    contentTv1.setTextColor(Color.BLACK);
                    contentTv1.setCompoundDrawables(unSelectedIcon, null, null, null);//只放左边
                    contentTv1.setCompoundDrawablePadding(UIUtils.dipToPx(5));
                    contentTv2.setTextColor(Color.BLACK);
                    contentTv2.setCompoundDrawables(unSelectedIcon, null, null, null);//只放左边
                    contentTv2.setCompoundDrawablePadding(UIUtils.dipToPx(5));
                    // A task with this exact package name gets a different main-button label; a
                    // null task falls back to the generic label.
                    if(userTask!=null&&"com.norvarel.qukan".equals(userTask.packageName)){
                        confirm_btn.setText("打开登陆趣头条立即提现");
                    }else {
                        confirm_btn.setText("打开注册并试玩");
                    }
                    catchgift_btn.setEnabled(false);
                    this.status = 2;
                    break;
                // Only this status enables the reward button and gives it the active colour,
                // background and click handler.
                case 3:
                    contentTv1.setTextColor(Color.BLACK);
                    contentTv1.setCompoundDrawables(unSelectedIcon, null, null, null);//只放左边
                    contentTv1.setCompoundDrawablePadding(UIUtils.dipToPx(5));
                    contentTv2.setTextColor(Color.BLACK);
                    contentTv2.setCompoundDrawables(unSelectedIcon, null, null, null);//只放左边
                    contentTv2.setCompoundDrawablePadding(UIUtils.dipToPx(5));
                    contentTv3.setTextColor(Color.BLACK);
                    contentTv3.setCompoundDrawables(unSelectedIcon, null, null, null);//只放左边
                    contentTv3.setCompoundDrawablePadding(UIUtils.dipToPx(5));
                    if(userTask!=null&&"com.norvarel.qukan".equals(userTask.packageName)){
                        confirm_btn.setText("打开登陆趣头条立即提现");
                    }else {
                        confirm_btn.setText("打开注册并试玩");
                    }
                    catchgift_btn.setTextColor(context.getResources().getColor(R.color.bg_6E3D00));
                    catchgift_btn.setBackgroundResource(R.drawable.shape_able_btn_bg);
                    catchgift_btn.setEnabled(true);
                    catchgift_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A task with the special package name, or no task at all, claims with
                            // the local constant code; any other task claims with its own code,
                            // e.g. a task whose code is "A1" passes "A1".
                            if(userTask!=null){
                                if("com.norvarel.qukan".equals(userTask.packageName)){//去领取打开趣头条的金币
                                    if(receiverCoinListener!=null)
                                        receiverCoinListener.onReceiverCoin(ConstantLib.NEWUSER_DOWNLOAD_QTT_LOCAL,eventId);
                                }else {//去领取激活的金币
                                    if(receiverCoinListener!=null)
                                        receiverCoinListener.onReceiverCoin(userTask.code,eventId);
                                }
                            }else {
                                if(receiverCoinListener!=null)
                                    receiverCoinListener.onReceiverCoin(ConstantLib.NEWUSER_DOWNLOAD_QTT_LOCAL,eventId);
                            }

                            // Dismissing also fires the dismiss listener from create(), which
                            // takes the dialog off the EventBus.
                            if(dialog!=null) {
                                dialog.dismiss();
                            }
                            CountUtil.doCount(BaseApp.getContext(), 14, 201);
                        }
                    });
                    this.status = 3;
                    break;
                // Any other value leaves both the stored status and the views unchanged.
                default:
                    break;
            }
            return this;
        }





        /**
         * Returns null when the builder has no context; otherwise it creates a new dialog each
         * time and overwrites the stored view references.
         */
        public DownloadDialog create() {

            if(context == null) {
                return null;
            }


            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 实例化自定义的对话框风格
            dialog = new DownloadDialog(context, R.style.custom_dialog_style);
            layout = inflater.inflate(R.layout.dialog_download, null);

            // A failure while setting the icon is only logged, so the rest of the dialog is still
            // built.
            try {
                ((ImageView)layout.findViewById(R.id.icon)).setBackgroundResource(R.mipmap.icon_qutoutiao);
            } catch (Exception e) {
                e.printStackTrace();
            }

            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tvLayout = (LinearLayout)layout.findViewById(R.id.tvLayout);
            contentTv1 = (TextView) layout.findViewById(R.id.contentTv1);
            contentTv2 = (TextView) layout.findViewById(R.id.contentTv2);
            contentTv3 = (TextView) layout.findViewById(R.id.contentTv3);
            contentTv4 = (TextView) layout.findViewById(R.id.contentTv4);
            contentTv4.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            contentTv4.setTextColor(BaseApp.getContext().getResources().getColor(R.color.bg_fbc048));

            confirm_btn = (TextView) layout.findViewById(R.id.confirm_btn);
            catchgift_btn = (TextView) layout.findViewById(R.id.catchgift_btn);

            // The positive listener receives the dialog and BUTTON_POSITIVE; nothing here
            // dismisses the dialog, so that is left to the listener.
            if(confirm_btnClickListener != null)
                confirm_btn.setOnClickListener(v -> confirm_btnClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE));
            layout.findViewById(R.id.ivClose).setVisibility(isShowCloseBtn ? View.VISIBLE : View.GONE);
            // Without a close listener the close icon can be shown but does nothing when tapped.
            if(closeBtnListener != null) {
                layout.findViewById(R.id.ivClose).setOnClickListener(v-> {closeBtnListener.onClick(); dialog.dismiss();});
            }
            // An empty title keeps the layout's own text, while an empty description hides its
            // view entirely.
            if (!StringUtils.isEmpty(titleTv))
                ((TextView) layout.findViewById(R.id.titleTv)).setText(titleTv);

            if (!StringUtils.isEmpty(descTv))
                ((TextView) layout.findViewById(R.id.descTv)).setText(descTv);
            else
                layout.findViewById(R.id.descTv).setVisibility(View.GONE);


            // The text row opens the cash page and reports a count event, but leaves the dialog
            // open.
            tvLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpCashActivity(context);
                    CountUtil.doShow(BaseApp.getContext(), 14, 211);
                }
            });

            dialog.setContentView(layout);
            // The width is fixed at 300 dp and the height wraps the content; this runs after
            // setContentView.
            dialog.getWindow().setLayout(UIUtils.dipToPx(300.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            // The listener gets the dialog itself, which is the object registered in the
            // constructor, so this ends event delivery after any dismiss.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (EventBus.getDefault().isRegistered(dialogInterface)) {
                        EventBus.getDefault().unregister(dialogInterface);
                    }
                }
            });

            return dialog;
        }

    }

    /**
     * Logged-in users are routed straight to the cash page with from set to "0"; otherwise the
     * shared service decides whether a login is needed first. Any exception is swallowed, so a
     * failed navigation does nothing.
     */
    public static void jumpCashActivity(Context context){
        try {
            if(UserUtils.isLogin()) {
                ARouter.getInstance().build("/business/cash")
                        .withString("from", "0")
                        .navigation();
            }else {
                ServiceManager.getService(FastAppComService.class).jumpCashPageIfNeedLogin(context, "");
            }
        } catch (Exception e) {

        }

    }

    /**
     * Runs on the main thread, so it can update views directly; it returns early when the event
     * has no progress data or the layout lacks the bar or label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAppProgressEvent(UpdateAppProgressEvent event){
        ProgressBar pg_update_download = (ProgressBar)findViewById(R.id.pg_update_download);
        TextView tv_downloading = (TextView)findViewById(R.id.tv_downloading);
        if(event.progress == null)
            return;
        if (pg_update_download == null || tv_downloading == null)
            return;

        // The fraction is scaled and truncated, e.g. 0.456 becomes 45 and 0.999 becomes 99, so
        // only a full 1.0 reaches 100.
        int progress = (int)(event.progress.fraction * 100);
        // Both ends hide the bar and label: 0 means not started and 100 means finished.
        if(progress == 0 || progress == 100) {
            pg_update_download.setVisibility(View.GONE);
            tv_downloading.setVisibility(View.GONE);
        } else {
            pg_update_download.setVisibility(View.VISIBLE);
            tv_downloading.setVisibility(View.VISIBLE);
        }
        pg_update_download.setProgress(progress);
        tv_downloading.setText("下载中(" + progress + "%)");

        // Reaching 100 closes the dialog, which also unregisters it through the dismiss listener.
        if(progress == 100) {
            dismiss();
        }
    }


}
