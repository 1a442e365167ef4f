/*
 * Shows a full-screen overlay for a timed red-envelope reward, built through the nested Builder,
 * which attaches it to the window of an existing view. On creation it inflates the layout, wires
 * the close and open buttons, then asks the server for the reward status while a loading view is
 * shown. Only a successful reply with a nonzero receive status makes the image and buttons visible
 * and starts a looping bounce on the open button; every other outcome dismisses the dialog. The
 * network result and button taps go to an optional CommonListener, with code 0 for close and 1 for
 * open. The shared AnimatorSet is cancelled in dismiss, so the infinite animation stops whenever
 * the dialog closes.
 */
package com.brinotia.jb.hybrids.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brinotia.jb.hybrids.R;
import com.brinotia.jb.hybrids.bean.KeyTimeRewardResponse;

import common.biz.ServiceManager;
import common.biz.home.HomeEvents;
import common.biz.service.CommonListener;
import common.biz.service.FastAppComService;
import common.support.base.BaseApp;
import common.support.base.BaseDialog;
import common.support.model.event.KeyboardIconEvent;
import common.support.model.event.OnSoftVisibleEvent;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 计时红包中间弹框
 */
public class TimeRewardRedDialog extends BaseDialog {
    private ImageView ivTimerewardClose;
    private ImageView ivTimerewardOpen;
    private ImageView ivTimeReward;
    private Context mContext;
    private View layoutLoading;
    /**
     * Holds the looping scale animation started by setControlsVisible(true); dismiss and
     * setControlsVisible(false) cancel it only while it is running.
     */
    private AnimatorSet mBounceAnimator;
    private int mFrom;
    private CommonListener mBaseListener;
    /**
     * Length in ms of one 1.0 to 0.9 to 1.0 scale cycle of the open button.
     */
    private static final int BOUNCE_DURATION = 1000;
    private static final float BOUNCE_SCALE = 0.9F;

    /**
     * Only constructor that Builder.create uses; it applies R.style.DialogStyle and keeps the
     * context in mContext.
     */
    private TimeRewardRedDialog(Context context) {
        super(context, R.style.DialogStyle);
        mContext = context;
    }

    private TimeRewardRedDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private TimeRewardRedDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setFrom(int from) {
        this.mFrom = from;
    }

    /**
     * Optional; every callback site checks for null, so without a listener the dialog still works
     * but reports nothing.
     */
    public void setBaseListener(CommonListener listener) {
        this.mBaseListener = listener;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_timereward_red);

        ivTimerewardClose = (ImageView) findViewById(R.id.iv_timereward_close);
        ivTimerewardOpen = (ImageView) findViewById(R.id.iv_timereward_open);
        ivTimeReward = (ImageView) findViewById(R.id.ivTimeReward);
        layoutLoading = findViewById(R.id.layout_loading);

        // Close reports code 0 before dismissing, so the listener hears about the tap while the
        // dialog is still showing.
        ivTimerewardClose.setOnClickListener(view -> {
            if (mBaseListener != null) {
                mBaseListener.onClickCallBack(0);
            }
            dismiss();
        });

        // Open reports code 1, hides the embedded keyboard, records that the keyboard was reached
        // from the time reward, then launches the main screen by deep link with key_time_reward
        // set to true.
        ivTimerewardOpen.setOnClickListener(view -> {
            if (mBaseListener != null) {
                mBaseListener.onClickCallBack(1);
            }

            HomeEvents.EmbeddedKeyboardEvent.hideEmbeddedKeyboard();

            ServiceManager.getService(FastAppComService.class).recordKeyBoardFromTimeReward(true);

            Bundle bundle = new Bundle();
            bundle.putBoolean("key_time_reward", true);

            Intent _intent = new Intent();
            _intent.putExtras(bundle);
            _intent.setData(Uri.parse("examplefast://app/main"));
            // NEW_TASK lets startActivity succeed even when the dialog's context is not an
            // Activity.
            _intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(_intent);

            // Posted sticky, so a subscriber that registers later still receives this keyboard
            // icon event with the values "2" and 0.
            KeyboardIconEvent event = new KeyboardIconEvent("2", 0);
            EventBus.getDefault().postSticky(event);
            dismiss();
        });

        // Sets the window to MATCH_PARENT in both directions after the content is set;
        // setLayoutFullScreen simply returns if the window is null.
        setLayoutFullScreen();

        // Starts the status request; the controls become visible only from its success callback.
        checkTimeRewardRedStatus();
    }

    /**布局全屏**/
    private void setLayoutFullScreen() {
        Window dialogWindow = getWindow();
        if (dialogWindow == null) return;
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**设置可点击控件是否可见**/
    private void setControlsVisible(boolean show) {
        // All three views share one visibility flag, so the reward image and both buttons appear
        // or vanish together.
        ivTimerewardClose.setVisibility(show ? View.VISIBLE : View.GONE);
        ivTimerewardOpen.setVisibility(show ? View.VISIBLE : View.GONE);
        ivTimeReward.setVisibility(show ? View.VISIBLE : View.GONE);
        if(show) {
            // 添加动画
            List<Animator> list = new ArrayList();
            // Each axis animates 1.0 to 0.9 to 1.0 over BOUNCE_DURATION and repeats forever, so
            // the open button pulses to 90% size once per second.
            ObjectAnimator oa = ObjectAnimator.ofFloat(ivTimerewardOpen, "scaleX", 1.0f, BOUNCE_SCALE, 1.0f);
            oa.setDuration(BOUNCE_DURATION);
            oa.setRepeatCount(ObjectAnimator.INFINITE);
            oa.start();
            list.add(oa);
            ObjectAnimator ob = ObjectAnimator.ofFloat(ivTimerewardOpen, "scaleY", 1.0f, BOUNCE_SCALE, 1.0f);
            ob.setDuration(BOUNCE_DURATION);
            ob.setRepeatCount(ObjectAnimator.INFINITE);
            ob.start();
            list.add(ob);
            // Both animators are already running; grouping them in mBounceAnimator gives dismiss
            // and the hide branch a single handle to cancel.
            mBounceAnimator = new AnimatorSet();
            mBounceAnimator.playTogether(list);
            mBounceAnimator.start();
        } else {
            // Cancelling is wrapped so an exception while stopping the animation cannot escape
            // this method.
            try {
                if(mBounceAnimator != null && mBounceAnimator.isRunning()) {
                    mBounceAnimator.cancel();
                }
            } catch (Exception e) {

            }
        }
    }

    /**查询计时红包状态**/
    private void checkTimeRewardRedStatus() {
        // The request uses the application context, while its callbacks act on this dialog's views
        // and dismiss it.
        CQRequestTool.getTimeRewardRedStatus(BaseApp.getContext(), KeyTimeRewardResponse.class, new NetUtils.OnPostNetDataListener() {
            @Override
            public void onSuccess(Object result) {
                // The loading view is hidden first in every outcome.
                layoutLoading.setVisibility(View.GONE);
                boolean isReceive;
                long lastTime;
                KeyTimeRewardResponse keyTimeRewardResponse = (KeyTimeRewardResponse)result;
                // Null data is handled like a failure: the listener gets (false, 0) and the dialog
                // closes.
                if(keyTimeRewardResponse.data == null) {
                    layoutLoading.setVisibility(View.GONE);
                    if(mBaseListener != null) {
                        mBaseListener.onTimeRewardRedStatus(false, 0);
                    }
                    dismiss();
                } else {
                    // Any nonzero receiveStatus counts as receivable. For example, status 1 with
                    // lastReceiveTime T reports (true, T) and shows the pulsing controls, while
                    // status 0 reports (false, T) and closes.
                    isReceive = keyTimeRewardResponse.data.receiveStatus != 0;
                    lastTime = keyTimeRewardResponse.data.lastReceiveTime;
                    if(mBaseListener != null) {
                        mBaseListener.onTimeRewardRedStatus(isReceive, lastTime);
                    }
                    if(isReceive) {
                        setControlsVisible(true);
                    } else {
                        dismiss();
                    }
                }
            }

            @Override
            public void onFail(int status, String message, Object result) {
                // A network failure reports (false, 0) and closes, the same as empty data.
                layoutLoading.setVisibility(View.GONE);
                if(mBaseListener != null) {
                    mBaseListener.onTimeRewardRedStatus(false, 0);
                }
                dismiss();
            }

            @Override
            public HashMap<String, Object> onParams(HashMap<String, Object> params) {
                return params;
            }
        });
    }

    @Override
    public void dismiss() {
        try {
            if(mBounceAnimator != null && mBounceAnimator.isRunning()) {
                mBounceAnimator.cancel();
            }
        } catch (Exception e) {
        }
        super.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSoftVisible(OnSoftVisibleEvent event) {
        dismiss();
    }

    /**
     * Collects from and listener, then create(view) builds the dialog as an attached dialog over
     * the window of the given view.
     */
    public static class Builder {
        private Context context;
        private int _from;
        private CommonListener _baseListener;

        public Builder(Context _context) {
            this.context = _context;
        }

        public Builder setFrom(int from){
            _from = from;
            return this;
        }

        public Builder setBaseListener(CommonListener listener) {
            this._baseListener = listener;
            return this;
        }

        /**
         * The view must already be attached, so that getWindowToken returns a token.
         * requestWindowFeature runs before any content is set, as Android requires. Cancel and
         * outside touch are turned off, so the dialog closes only through its own code.
         */
        public TimeRewardRedDialog create(View view) {
            final TimeRewardRedDialog dialog = new TimeRewardRedDialog(context);
            dialog.setFrom(_from);
            dialog.setBaseListener(_baseListener);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                params.token = view.getWindowToken();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
                // ALT_FOCUSABLE_IM inverts how the window interacts with the input method compared
                // with what its focusability alone implies.
                window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                // ARGB 0xb2 alpha gives a black backdrop at about 70% opacity behind the
                // full-screen content.
                window.setBackgroundDrawable(new ColorDrawable(0xb2000000));
            }
            dialog.setCanceledOnTouchOutside(false);//点击周围不消失
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
