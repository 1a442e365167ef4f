/*
 * Dialog form of the first-gold guide, built through the nested Builder and shown over the
 * keyboard's window. Builder.create attaches the dialog to the window of the given root view and
 * stores the callback and anchor. onCreate then inflates the same layout the popup guide uses,
 * wires the coin and background taps, and positions the coin from the anchor. Every dismissal
 * writes is_full_gold_first, the key InputGuideHelper also checks.
 */
package com.qualavel.client.pinyin.guide;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brinotia.inputmethod.R;

import common.support.base.BaseApp;
import common.support.base.BaseDialog;
import common.support.utils.DisplayUtil;
import common.support.utils.SPUtils;

/**
 * @desc 使用金币启动键盘 引导通知 （第一次）
 */
public class KeyFirstFullGoldGuide extends BaseDialog {

    private View mRootView;
    private ImageView ivGuideCoin;
    private Context mContext;
    private IFirstGoldFullEvent _firstGoldFullEvent;
    /**
     * Must be set by Builder.create before the dialog is shown, because onCreate passes it to
     * showWithAnchor.
     */
    private View _anchorView = null;


    /**
     * Private so that instances come only from Builder, which sets the fields onCreate relies on.
     */
    private KeyFirstFullGoldGuide(Context context) {
        super(context, R.style.KeyboardDialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_key_first_gold_guide, null);
        ivGuideCoin = mRootView.findViewById(R.id.ivGuideCoin);
        setContentView(mRootView);
        setLayoutFullScreen();

        // The callback runs before dismiss, and dismiss marks the guide seen whether or not a
        // callback exists.
        ivGuideCoin.setOnClickListener(_view -> {
            if (_firstGoldFullEvent != null) {
                _firstGoldFullEvent.onClickGoldEvent();
            }
            dismiss();
        });

        mRootView.setOnClickListener(_view -> dismiss());

        showWithAnchor(_anchorView);
    }

    /**
     * Sets the coin's top margin to a quarter of the anchor's vertical window position minus 32dp;
     * an anchor at y 800 on a density-3 screen gives 200 - 96 = 104 px, and a small y gives a
     * negative margin.
     */
    public void showWithAnchor(View anchor){
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // 获取布局参数
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivGuideCoin.getLayoutParams();
        params.topMargin =  location[1]/4 - DisplayUtil.dip2px(32);
        ivGuideCoin.setLayoutParams(params);
    }

    /**
     * Stretches the dialog window over the whole screen so the root view's tap listener covers the
     * area outside the coin.
     */
    private void setLayoutFullScreen() {
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        SPUtils.put(BaseApp.getContext(), "is_full_gold_first", true);
    }

    public static class Builder {

        private Context context;
        private IFirstGoldFullEvent mFirstGoldFullEvent;

        public Builder() {
            // Takes the application context instead of one supplied by the caller.
            context = BaseApp.getContext();
        }

        public Builder setClickGoldEvent(IFirstGoldFullEvent clickGoldEvent) {
            this.mFirstGoldFullEvent = clickGoldEvent;
            return this;
        }

        public KeyFirstFullGoldGuide create(View gifRootView, View anchorView) {
            KeyFirstFullGoldGuide dialog = new KeyFirstFullGoldGuide(context);
            // Requested here because a window feature must be set before the content view, which
            // onCreate sets later.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lps = window.getAttributes();
                // The attached-dialog type plus the root view's token places the dialog in that
                // view's window; gifRootView must already be attached, or its token is null.
                lps.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                lps.token = gifRootView.getWindowToken();
                lps.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lps.height = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#b3000000")));
                window.setAttributes(lps);
                // Marks the window as not needing to interact with the input method, so it can be
                // placed above the keyboard.
                window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
            // Outside taps cannot cancel the dialog; closing goes through the tap listeners set in
            // onCreate.
            dialog.setCanceledOnTouchOutside(false);
            dialog._firstGoldFullEvent = mFirstGoldFullEvent;
            dialog._anchorView = anchorView;
            return dialog;
        }
    }
}
