/*
 * Builds a centered ad popup from a Builder: the constructor inflates the layout, wires the close
 * and action clicks, fills the texts and animations, then starts a native ad request and loads a
 * fallback image. Ad callbacks post messages to a Handler, which switches between the native ad
 * container and the fallback image. The close control is decided only in show(), where it is
 * hidden, shown at once, or shown after a per-second countdown. dismiss() notifies the dialog
 * listener, drops queued messages and stops the countdown.
 */
package com.norvarel.feed.ad;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvenor.advlib.core.AdRequestParam;
import com.elvenor.advlib.core.IMultiAdObject;
import com.elvenor.advlib.core.IMultiAdRequest;
import com.norvarel.feed.ad.listener.ADSimpleEventListener;
import com.norvarel.feed.ad.listener.OnAdButtonClickListener;
import com.norvarel.feed.ad.listener.OnAdClickListener;
import com.norvarel.feed.ad.listener.OnAdCloseListener;
import com.norvarel.feed.ad.listener.OnAdDialogListener;
import com.norvarel.feed.ad.listener.OnAdLoadListener;
import com.norvarel.feed.ad.model.ADRequestParams;
import com.norvarel.feed.video.R;
import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.feed.video.utils.AdUtils;
import com.norvarel.feed.video.utils.ReportUtils;
import com.norvarel.feed.video.utils.Utils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.platform.log.LogUtils;
import com.norvarel.qu.open.QWebViewActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 广告 弹框
 */
public class AdDialog extends BaseDialog {

    /**
     * Container the native ad is bound into; it is made visible only after the ad reports
     * exposure.
     */
    private FrameLayout mFlAdBidding;
    /**
     * Fallback image view, shown when the native ad cannot be requested, loaded or bound.
     */
    private ImageView mNivAdRender;
    private TextView mTvTitle, mTvSubTitle, mTvAdButton, mTvCloseTimer;
    private ImageView mIvShine, mIvClose;
    private LinearLayout mLlBg;
    /**
     * Countdown subscription; it is disposed before a new countdown starts and on dismiss.
     */
    private Disposable mCountTimerDisposable;

    public Builder builder;
    private Context mContext;

    private static final int UPDATE_FAILED_UI_MSG = 0;
    private static final int UPDATE_SUCCESS_UI_MSG = 1;

    /**
     * Created without an explicit Looper, so messages run on the looper of the thread that
     * constructs the dialog. Failure shows the fallback image and hides the ad container; success
     * does the reverse.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_FAILED_UI_MSG:
                    mNivAdRender.setVisibility(View.VISIBLE);
                    mFlAdBidding.setVisibility(View.GONE);
                    break;
                case UPDATE_SUCCESS_UI_MSG:
                    mFlAdBidding.setVisibility(View.VISIBLE);
                    mNivAdRender.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Order matters: views must exist before texts are applied, and initAd runs last because its
     * callbacks touch those views and the handler.
     */
    public AdDialog(Builder builder) {
        super(builder.context, R.style.feed_id_dialog_ad_style);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.feedDialogWindowAnim);
        }
        setCanceledOnTouchOutside(false);//点击dialog范围外，不隐藏弹框
        this.builder = builder;
        mContext = builder.context;
        initView(mContext);
        setContentViewData();
        initAd();
    }

    /**
     * 初始化view
     */
    private void initView(Context context) {

        // Inflated with a null root and then handed to setContentView as the whole dialog content.
        View view = LayoutInflater.from(context).inflate(R.layout.feed_item_ad_view_layout, null);

        mLlBg = view.findViewById(R.id.ll_bg);
        mIvClose = view.findViewById(R.id.iv_close);
        mTvCloseTimer = view.findViewById(R.id.tv_close_timer);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvSubTitle = view.findViewById(R.id.tv_subtitle);
        mTvAdButton = view.findViewById(R.id.tv_ad_button);
        mFlAdBidding = view.findViewById(R.id.fl_ad_bidding);
        mNivAdRender = view.findViewById(R.id.niv_ad_render);
        mIvShine = view.findViewById(R.id.iv_shine);

        setListener();

        setContentView(view);
    }

    private void setListener() {

        // The close listener fires before dismiss(), so onAdCloseClick comes before
        // onAdDialogDismiss.
        mIvClose.setOnClickListener(v -> {
            if (builder.onAdCloseListener != null)
                builder.onAdCloseListener.onAdCloseClick();
            dismiss();
        });

        // Same order for the action button: onAdButtonClick is called first, then the dialog
        // closes.
        mTvAdButton.setOnClickListener(v -> {
            if (builder.onAdButtonClickListener != null)
                builder.onAdButtonClickListener.onAdButtonClick();
            dismiss();
        });
    }

    /**
     * 设置 UI 显示
     */
    private void setContentViewData() {
        if (builder == null) {
            return;
        }

        // The shine image rotates only when iconLight is exactly "whirl"; any other value leaves
        // it still.
        if ("whirl".equals(builder.iconLight)) {
            Animation shineAnim = AnimationUtils.loadAnimation(mContext, R.anim.feed_common_shine_rotate);
            mIvShine.startAnimation(shineAnim);
        }

        //标题
        setRichText(mTvTitle, builder.title);

        //子标题
        setRichText(mTvSubTitle, builder.subTitle);

        //按钮文字
        setRichText(mTvAdButton, builder.btnText);
        // Relies on setRichText having hidden the button when btnText is empty, so the zoom
        // animation runs only on a visible button.
        if (mTvAdButton.getVisibility() == View.VISIBLE && "zoom".equals(builder.btnStyle)) {//缩放
            Animation sparkleAnimation = AnimationUtils.loadAnimation(FeedConfig.getApplication(), R.anim.feed_ad_button_scale_anim);
            mTvAdButton.startAnimation(sparkleAnimation);
        }

        //默认都是隐藏
        mIvClose.setVisibility(View.GONE);
        // Both close controls start hidden; setCloseButton, called from show(), reveals one of
        // them.
        mTvCloseTimer.setVisibility(View.GONE);
    }

    /**
     * A null or empty value hides the view instead of showing blank text. Otherwise the string is
     * parsed as HTML, so "<b>Go</b>" shows a bold "Go". API 24 and later use the flagged overload;
     * older versions use the single-argument one.
     */
    protected void setRichText(TextView textView, String value) {
        if (!TextUtils.isEmpty(value)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(value));
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化广告
     */
    private void initAd() {

        // A native ad is requested only when the config has a non-empty slot id.
        if (builder.adConfig != null && !TextUtils.isEmpty(builder.adConfig.getAdslotId())) {
            setAd(builder.adConfig.getAdslotId(), builder.adConfig.getGdtAppId());
        }

        // The fallback needs both a click URL and an image. It is loaded alongside any native
        // request, and the handler later decides which of the two stays visible.
        if (builder.adConfig != null && !TextUtils.isEmpty(builder.adConfig.getDefaultAdUrl()) && !TextUtils.isEmpty(builder.adConfig.getDefaultAdImg())) {
            Utils.loadImage(mNivAdRender.getContext(), builder.adConfig.getDefaultAdImg(), mNivAdRender, 0, 0, R.color.white, R.color.white, false, ScreenUtil.dp2px(6.0F), true);
            mNivAdRender.setOnClickListener(v -> {
                //默认广告点击
                if (builder.onAdClickListener != null)
                    builder.onAdClickListener.onAdClick();

                // The click opens the fallback URL in a web view activity without closing the
                // dialog.
                QWebViewActivity.start(getContext(), builder.adConfig.getDefaultAdUrl());
            });
        }

    }

    /**
     * 设置bidding广告
     */
    private void setAd(String adslotId, String gdtAppId) {
        // The same container is given to the request here and to bindView on load.
        AdRequestParam adRequestParam = new AdRequestParam.Builder()
                .adslotID(adslotId)
                .gdtAppID(gdtAppId)
                .bannerSize(100, 200)
                .adType(3)
                .expectedPicSize(640, 320)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject response) {
                        // A null response does nothing: no listener call and no visibility change.
                        LogUtils.e("AD.LOG", "onADLoaded");
                        if (response != null) {
                            // Success is reported on exposure, not on load. onAdLoadSuccess and
                            // the switch to the ad container happen only once the bound ad is
                            // exposed.
                            response.bindView(mFlAdBidding, new ADSimpleEventListener() {
                                @Override
                                public void onADExposed() {
                                    super.onADExposed();
                                    if (builder.onAdLoadListener != null)
                                        builder.onAdLoadListener.onAdLoadSuccess();
                                    handler.sendEmptyMessage(UPDATE_SUCCESS_UI_MSG);
                                }

                                @Override
                                public void onAdFailed(String s) {
                                    super.onAdFailed(s);
                                    if (builder.onAdLoadListener != null)
                                        builder.onAdLoadListener.onAdLoadFailed();
                                    handler.sendEmptyMessage(UPDATE_FAILED_UI_MSG);
                                    // The report tag differs from the request-failure path, so a
                                    // bind failure can be told apart from a load failure.
                                    ReportUtils.uploadVideoErrorEvent("atTimerWhenBind");
                                }
                            });
                        }
                    }

                    @Override
                    public void onAdFailed(String errMsg) {
                        LogUtils.e("AD.LOG", "onAdFailed:" + errMsg);
                        if (builder.onAdLoadListener != null)
                            builder.onAdLoadListener.onAdLoadFailed();
                        handler.sendEmptyMessage(UPDATE_FAILED_UI_MSG);
                        ReportUtils.uploadVideoErrorEvent("atTimerWhenLoad");
                    }
                }).adViewContainer(mFlAdBidding).build();

        // If no request object can be created, only the fallback is shown; onAdLoadFailed is not
        // called and nothing is reported.
        IMultiAdRequest adRequest = FeedConfig.getICliFactory().createNativeMultiAdRequest();
        if (adRequest == null) {
            handler.sendEmptyMessage(UPDATE_FAILED_UI_MSG);
            return;
        }
        AdUtils.invokeADVWithWrapper(adRequest, adRequestParam);
    }


    /**
     * closeBtn below zero hides both controls, zero shows the icon at once, and a positive value
     * is a countdown in seconds. A Builder that never sets it keeps the default 0, so the icon
     * appears immediately.
     */
    private void setCloseButton() {
        if (builder.closeBtn < 0) {//不显示关闭按钮
            mIvClose.setVisibility(View.GONE);
            mTvCloseTimer.setVisibility(View.GONE);
        } else if (builder.closeBtn == 0) {//显示关闭icon
            mIvClose.setVisibility(View.VISIBLE);
            mTvCloseTimer.setVisibility(View.GONE);
        } else {
            mIvClose.setVisibility(View.GONE);
            mTvCloseTimer.setVisibility(View.VISIBLE);
            mTvCloseTimer.setText(String.valueOf(builder.closeBtn));
            startCountTimer(builder.closeBtn);
        }
    }

    /**
     * interval emits 0, 1, 2… starting immediately, take keeps time+1 items, and map turns each
     * into time minus the tick. For time=3 the label reads 3, 2, 1 and 0 at 0s, 1s, 2s and 3s, and
     * completion then swaps the label for the close icon. Errors are ignored.
     */
    private void startCountTimer(int time) {
        // Disposing first keeps repeated show() calls from running two countdowns that write the
        // same label.
        if (mCountTimerDisposable != null)
            mCountTimerDisposable.dispose();
        mCountTimerDisposable = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(time + 1)
                .map((aLong -> time - aLong))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Values arrive on the main thread through observeOn, so the label can be set
                    // directly.
                    if (mTvCloseTimer != null)
                        mTvCloseTimer.setText(String.valueOf(aLong < 0 ? 1 : aLong));
                }, e -> {
                }, () -> {
                    //timer 结束
                    if (mTvCloseTimer != null)
                        mTvCloseTimer.setVisibility(View.GONE);
                    if (mIvClose != null)
                        mIvClose.setVisibility(View.VISIBLE);
                });
    }


    @Override
    public void show() {
        // The window is shown first, then the close control is chosen. Each show() call restarts
        // the countdown from the full value.
        super.show();
        setCloseButton();

        //dialog 显示
        if (builder != null && builder.onAdDialogListener != null) {
            builder.onAdDialogListener.onAdDialogShow();
        }
    }


    @Override
    public void dismiss() {
        //dialog 消失
        if (builder != null && builder.onAdDialogListener != null) {
            // The listener is notified before teardown, while the views and timer still exist.
            builder.onAdDialogListener.onAdDialogDismiss();
        }
        // Drops visibility updates that were posted but not yet handled, so none run after
        // dismissal.
        handler.removeCallbacksAndMessages(null);
        if (mCountTimerDisposable != null)
            mCountTimerDisposable.dispose();
        super.dismiss();
    }

    /**
     * The dialog reads these private fields directly because Builder is nested. build() uses
     * context as the dialog's context, so it must be set.
     */
    public static class Builder {
        private Context context;
        private String iconLight;
        private int closeBtn;
        private String title;
        private String subTitle;
        private String btnText;
        private String btnStyle;
        private ADRequestParams.AdConfig adConfig;

        private OnAdButtonClickListener onAdButtonClickListener;
        private OnAdCloseListener onAdCloseListener;
        private OnAdClickListener onAdClickListener;
        private OnAdDialogListener onAdDialogListener;
        private OnAdLoadListener onAdLoadListener;

        private ADRequestParams mAdRequestParams;

        /**
         * Copies every display field and listener from the params. A null argument changes nothing
         * else. Setters called after this override the copied values, and setters called before it
         * are overwritten. Context is not copied, so setContext is still needed.
         */
        public Builder setAdRequestParams(ADRequestParams adRequestParams) {
            this.mAdRequestParams = adRequestParams;
            if (mAdRequestParams != null)
                setBtnStyle(adRequestParams.getBtnStyle())
                        .setBtnText(adRequestParams.getBtnText())
                        .setCloseBtn(adRequestParams.getCloseBtn())
                        .setIconLight(adRequestParams.getIconLight())
                        .setSubTitle(adRequestParams.getSubTitle())
                        .setTitle(adRequestParams.getTitle())
                        .setAdConfig(adRequestParams.getAdConfig())

                        .setOnAdButtonClickListener(adRequestParams.getOnAdButtonClickListener())
                        .setOnAdClickListener(adRequestParams.getOnAdClickListener())
                        .setOnAdDialogListener(adRequestParams.getOnAdDialogListener())
                        .setOnAdCloseListener(adRequestParams.getOnAdCloseListener())
                        .setOnAdLoadListener(adRequestParams.getOnAdLoadListener());
            return this;
        }

        public Builder setContext(Context mContext) {
            this.context = mContext;
            return this;
        }

        public Builder setIconLight(String iconLight) {
            this.iconLight = iconLight;
            return this;
        }

        public Builder setCloseBtn(int closeBtn) {
            this.closeBtn = closeBtn;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        public Builder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder setBtnText(String btnText) {
            this.btnText = btnText;
            return this;
        }

        public Builder setBtnStyle(String btnStyle) {
            this.btnStyle = btnStyle;
            return this;
        }

        public Builder setAdConfig(ADRequestParams.AdConfig adConfig) {
            this.adConfig = adConfig;
            return this;
        }

        public Builder setOnAdButtonClickListener(OnAdButtonClickListener onAdButtonClickListener) {
            this.onAdButtonClickListener = onAdButtonClickListener;
            return this;
        }

        public Builder setOnAdCloseListener(OnAdCloseListener onAdCloseListener) {
            this.onAdCloseListener = onAdCloseListener;
            return this;
        }

        public Builder setOnAdClickListener(OnAdClickListener onAdClickListener) {
            this.onAdClickListener = onAdClickListener;
            return this;
        }

        public Builder setOnAdDialogListener(OnAdDialogListener onAdDialogListener) {
            this.onAdDialogListener = onAdDialogListener;
            return this;
        }

        public Builder setOnAdLoadListener(OnAdLoadListener onAdLoadListener) {
            this.onAdLoadListener = onAdLoadListener;
            return this;
        }

        /**
         * Building starts the ad request and image load at once, before show() is called.
         */
        public AdDialog build() {
            return new AdDialog(this);
        }
    }

}
