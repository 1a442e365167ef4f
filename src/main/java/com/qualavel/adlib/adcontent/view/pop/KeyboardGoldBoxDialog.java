/*
 * Shows a full-screen keyboard gold box dialog in a plain reward mode or an extra-reward mode
 * chosen through Builder. Builder.create attaches the window to another view's token and copies
 * mode and task in; onCreate then builds the presenter, inflates the matching content and requests
 * data. The presenter answers through IKeyboardGoldBoxView, replacing the loading layout with
 * content, and the content view reports clicks through IKeyboardGoldBoxListener, which play a
 * video or open the main index and then close the dialog.
 */
package com.qualavel.adlib.adcontent.view.pop;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.InputMethodService;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualavel.adlib.AdSdkManager;
import com.qualavel.adlib.R;
import com.qualavel.adlib.adcontent.presenter.KeyboardGoldBoxPresenter;

import common.ConvertApp;
import common.biz.service.ad.AdType;
import common.support.base.BaseActivity;
import common.support.base.BaseDialog;
import common.support.constant.ConstantLib;
import common.support.model.GoldTaskType;
import common.support.model.TaskInfo;
import common.support.model.config.GoldBoxData;
import common.support.model.event.OnSoftVisibleEvent;
import common.support.utils.CountUtil;
import common.support.utils.OSUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeyboardGoldBoxDialog extends BaseDialog implements IKeyboardGoldBoxListener, IKeyboardGoldBoxView {
    private KeyboardGoldBoxView goldBoxView;
    private KeyboardGoldBoxRewardView goldBoxRewardView;
    private Context mContext;
    /**
     * Builder.create overwrites this and taskInfo after construction but before onCreate reads
     * them, so the Builder's default of false is what applies.
     */
    private boolean isExtraReward = true;
    private TaskInfo taskInfo;
    /**
     * Null until onGetGoldBox arrives; supplies the ticket for the reward video.
     */
    private GoldBoxData curGoldBoxData;
    private KeyboardGoldBoxPresenter mPresenter;
    private FrameLayout container;
    private View layoutLoading;

    /**
     * Private so every instance comes from Builder.create, which prepares window, mode and task.
     */
    private KeyboardGoldBoxDialog(Context context) {
        super(context, R.style.KeyboardDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * The presenter must exist before initData requests data, and content must be inflated before
     * a response can reach it.
     */
    private void init() {
        initPresenter();
        initView();
        initData();
    }

    private void initPresenter() {
        mPresenter = new KeyboardGoldBoxPresenter();
        mPresenter.attachView(this);
    }

    /**
     * Inflates only one content layout, so one of goldBoxView and goldBoxRewardView stays null;
     * the setters below check for that.
     */
    private void initView() {
        setContentView(R.layout.dialog_gold_box);
        container = findViewById(R.id.container);
        layoutLoading = findViewById(R.id.layout_loading);
        if (!isExtraReward) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_gold_box_view, container, true);
            goldBoxView = view.findViewById(R.id.layout_content);
            goldBoxView.setKeyboardGoldBoxListener(this);
        } else {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_gold_box_reward_view, container, true);
            goldBoxRewardView = view.findViewById(R.id.layout_content);
            goldBoxRewardView.setKeyboardGoldBoxListener(this);
        }
        setLayoutFullScreen();
    }


    /**
     * Extra-reward mode sends the task's ticket, or an empty string when no task was set.
     */
    private void initData() {
        if (isExtraReward) {
            String ticket = taskInfo == null ? "" : taskInfo.ticket;
            mPresenter.getGoldBoxExtraReward(ticket);
        } else {
            mPresenter.getGoldBoxReward();
        }
    }

    /**
     * Hides loading and shows content; if goldBoxView was not inflated, only the data is kept.
     */
    private void setRewardView(GoldBoxData data) {
        curGoldBoxData = data;
        layoutLoading.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
        if (goldBoxView != null) {
            goldBoxView.setRewardView(data);
        }
    }

    private void setExtraRewardView(String gold) {
        layoutLoading.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
        if (goldBoxRewardView != null) {
            goldBoxRewardView.setExtraRewardView(gold);
        }
    }

    private void setLayoutFullScreen() {
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Extra-reward mode opens the main index and counts click 703; plain mode plays a video and
     * counts 701. Both close the dialog afterwards.
     */
    @Override
    public void onClickWatchVideo() {
        if (isExtraReward) {
            toMoreTask();
            CountUtil.doClick(mContext, 9, 703);
        } else {
            showVideo();
            CountUtil.doClick(mContext, 9, 701);
        }
        dismiss();
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    /**
     * Builds a new task with a fixed ad position instead of the Builder's task; the ticket is
     * empty if no box data has arrived yet.
     */
    private void showVideo() {
        TaskInfo taskInfo = new TaskInfo();
        taskInfo.adPositionId = "key_addedcoin_2";
        taskInfo.ticket = curGoldBoxData == null ? "" : curGoldBoxData.getTicket();
        AdSdkManager.getInstance().showAdV2(AdType.AD_VIDEO, GoldTaskType.KEYBOARD_GOLD_BOX, taskInfo, null, null);
    }

    /**
     * Every branch targets /main/fastindex when this is not the main app, else /main/index, and
     * turns off the in-main ad flag; branches differ in extras, flags and navigation context.
     */
    private void toMoreTask() {
        if (ConvertApp.isFastApp()) {
            // Fast app: also requests a jump into main on the "me" tab, with no NEW_TASK flag and
            // no context.
            ARouter.getInstance().build(!ConvertApp.isMainApp() ? "/main/fastindex" : "/main/index")
                    .withBoolean(ConstantLib.IS_SHOW_AD_IN_MAIN, false)
                    .withBoolean(ConstantLib.IS_JUMP_MAIN, true)
                    .withString(ConstantLib.SHOW_MAIN_INDEX, "me")
                    .navigation();
        } else if (mContext instanceof BaseActivity) {
            ARouter.getInstance().build(!ConvertApp.isMainApp() ? "/main/fastindex" : "/main/index")
                    .withBoolean(ConstantLib.IS_SHOW_AD_IN_MAIN, false)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation(mContext);
        } else if (mContext instanceof InputMethodService) {
            // Keyboard service on a Xiaomi device that cannot start activities from the
            // background: adds the is_route_intercept extra.
            if (OSUtils.isXiaoMi() && !OSUtils.canBackgroundStart(mContext)) {
                ARouter.getInstance().build(!ConvertApp.isMainApp() ? "/main/fastindex" : "/main/index")
                        .withBoolean(ConstantLib.IS_SHOW_AD_IN_MAIN, false)
                        .withBoolean("is_route_intercept", true)
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation();
            } else {
                ARouter.getInstance().build(!ConvertApp.isMainApp() ? "/main/fastindex" : "/main/index")
                        .withBoolean(ConstantLib.IS_SHOW_AD_IN_MAIN, false)
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation();
            }
        } else {
            ARouter.getInstance().build(!ConvertApp.isMainApp() ? "/main/fastindex" : "/main/index")
                    .withBoolean(ConstantLib.IS_SHOW_AD_IN_MAIN, false)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
        }
    }

    public static class Builder {
        private Context context;
        private boolean isExtraReward = false;
        private TaskInfo taskInfo;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIsExtraReward(boolean isExtraReward) {
            this.isExtraReward = isExtraReward;
            return this;
        }

        public Builder setTaskInfo(TaskInfo taskInfo) {
            this.taskInfo = taskInfo;
            return this;
        }

        /**
         * contentView supplies the window token, so it must already be attached to a window or the
         * token is null.
         */
        public KeyboardGoldBoxDialog create(View contentView) {
            KeyboardGoldBoxDialog dialog = new KeyboardGoldBoxDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            if (window != null) {
                // Attach the dialog to the window of the given view
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                layoutParams.token = contentView.getWindowToken();
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(layoutParams);

                // With the dialog focusable, this flag makes the window act as if it need not
                // interact with the soft input method.
                window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                // Translucent black scrim, alpha 0xB2, about 70% opaque.
                window.setBackgroundDrawable(new ColorDrawable(0xB2000000));
            }
            dialog.isExtraReward = isExtraReward;
            dialog.taskInfo = taskInfo;
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }

    @Override
    public void onGetGoldBox(GoldBoxData data) {
        setRewardView(data);
    }

    @Override
    public void onGetGoldReward(String rewardValue) {
        setExtraRewardView(rewardValue);
    }

    /**
     * Runs on the main thread; any soft-keyboard visibility event closes the dialog regardless of
     * its contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSoftVisible(OnSoftVisibleEvent onSoftVisibleEvent) {
        dismiss();
    }

    /**
     * A failed request closes the dialog rather than leaving the loading layout showing.
     */
    @Override
    public void onError() {
        dismiss();
    }
}
