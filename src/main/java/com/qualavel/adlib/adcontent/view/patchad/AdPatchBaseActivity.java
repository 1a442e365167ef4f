/*
 * Shows one ad for the task passed in the intent. initData gives the TaskInfo to the presenter and
 * asks it for an ad; the presenter answers through onGetAdInfo or onGetOpenAd. Those callbacks
 * choose a layout by the entity's channel: the splash container, the CPC container, the GDT native
 * container, the TTFeed feed views, or a locally configured default ad. They bind SDK listeners
 * that report show and click events back through the presenter. A three-second countdown reveals
 * the close button, and a separate three-second delay unlocks the back key. Closing notifies
 * AdFactory's adListener and then clears it.
 */
package com.qualavel.adlib.adcontent.view.patchad;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.callback.ImageOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.elvenor.advlib.core.IMultiAdObject;
import com.jk.core.qjpsped.AdResBean;
import com.jk.core.qjpsped.BaseAdEntity;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.qualavel.adlib.AdFactory;
import com.qualavel.adlib.Constants;
import com.qualavel.adlib.R;
import com.qualavel.adlib.adcontent.presenter.PatchAdActivityPresenter;
import com.qualavel.adlib.interfaces.AdChannelType;
import com.qualavel.adlib.utils.AdCollectUtils;
import com.qualavel.adlib.utils.AdDefaultResHelper;
import com.belratia.sdk.api.TTFeedOb;
import com.belratia.sdk.api.TTNativeOb;
import com.belratia.sdk.api.TTObAppDownloadListener;
import com.belratia.sdk.api.TTSplashOb;
import com.belratia.sdk.api.model.TTObImage;

import common.support.base.BaseMvpActivity;
import common.support.model.TaskInfo;
import common.support.utils.StringUtils;
import common.support.utils.ToastUtils;
import common.support.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class AdPatchBaseActivity extends BaseMvpActivity<IPatchAdView, PatchAdActivityPresenter> implements IPatchAdView {

    protected static String TAG = "AdContent";
    public final static String ACTION_INTENT_CONTENT = "com.qbbq.fast.intent.contentad";

    protected ImageView img_poster;
    protected LinearLayout llyInfo;
    protected ImageView img_logo;
    protected TextView text_title;
    protected TextView text_desc;
    protected Button btn_download;
    protected LinearLayout native_3img;
    protected LinearLayout native_ad_container;
    /**
     * Splash container; fillTTAd and the other paths toggle it against llNormalAd, so only one of
     * the two is visible at a time.
     */
    private FrameLayout flOpenAd;
    private LinearLayout llNormalAd;
    private View otherAdView;
    private NativeAdContainer nativeAdContainer;
    /**
     * Assigned only on the GDT path in fillGdtData, and kept as a field so onResume and onDestroy
     * can resume and destroy the same object.
     */
    private NativeUnifiedADData nativeUnifiedADData;

    protected ImageView img_1;
    protected ImageView img_2;
    protected ImageView img_3;

    protected ImageView ivAdChannellogo;
    protected AQuery aQuery;
    protected TaskInfo taskInfo;

    private TextView tvCountDownTime;
    private FrameLayout cpcContainer;
    private FrameLayout flAdVideo;
    protected ImageView iv_close;
    /**
     * Holds the timer from the latest startCountDown call, so onDestroy can cancel it; each call
     * replaces the previous reference.
     */
    private CountDownTimer countDownTimer;

    /**
     * Set only by delayToOpenBack, which runs only after an ad callback, so back stays blocked if
     * the presenter never calls back.
     */
    private boolean needBack = false;//是否允许返回,3秒后才允许返回


    @Override
    public int getContentView() {
        return R.layout.ad_content_layout;
    }

    @Override
    public void initViews() {
        // Binds views from ad_content_layout; the GDT path inflates its own copies of many of
        // these ids from a separate layout.
        img_poster = findViewById(R.id.img_poster);
        llyInfo = findViewById(R.id.llyInfo);
        img_logo = findViewById(R.id.img_logo);
        text_title = findViewById(R.id.text_name);
        text_desc = findViewById(R.id.text_desc);
        btn_download = findViewById(R.id.btn_download);

        native_3img = findViewById(R.id.native_3img);
        otherAdView = findViewById(R.id.view_ad);
        native_ad_container = findViewById(R.id.native_ad_container);

        img_1 = findViewById(R.id.img_1);
        img_2 = findViewById(R.id.img_2);
        img_3 = findViewById(R.id.img_3);
        nativeAdContainer = findViewById(R.id.gdtAdView);
        ivAdChannellogo = findViewById(R.id.ivAdChannellogo);
        tvCountDownTime = findViewById(R.id.tvCountDownTime);
        flAdVideo = findViewById(R.id.fl_ad_video);
        iv_close = findViewById(R.id.iv_close);
        // The listener is nulled after OnAdClosed so that the identical check in onDestroy does
        // not report the close a second time.
        iv_close.setOnClickListener(v -> {
            if (AdFactory.getInstance().adListener != null) {
                AdFactory.getInstance().adListener.OnAdClosed();
                AdFactory.getInstance().adListener = null;
            }
            finish();
        });

        // A single AQuery bound to this activity serves every remote image load in the class,
        // including loads into views of the inflated GDT layout.
        aQuery = new AQuery(this);
        llNormalAd = findViewById(R.id.ll_normal_ad);
        flOpenAd = findViewById(R.id.container_open_ad);
        cpcContainer = findViewById(R.id.view_cpc);
        // Applies the transparent status bar for normal ads; setCpcView later overrides it with
        // fitCpcStatus when a CPC ad is bound.
        initStatusBar();
    }

    //普通广告时沉浸式状态
    private void initStatusBar() {
        ImmersionBar.with(this).transparentStatusBar()  //透明状态栏
                .statusBarDarkFont(false) //状态栏字体不使用深色
                .autoStatusBarDarkModeEnable(true, 0.16f)  //结合状态栏字体的颜色自动调整状态栏颜色，0.16f是状态栏颜色变化深度
                .init();
    }

    //cpc广告状态stutus bar
    private void fitCpcStatus() {
        // Makes the content fit the system windows under a black status bar, so the CPC SDK view
        // is laid out below the status bar rather than behind it.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.black).init();
    }

    @Override
    public void initData() {
        // Expects a Serializable TaskInfo under Constants.TASK_INFO; without it the activity shows
        // a toast and closes without any request. initTaskInfo must run before dispatchRequestAd,
        // because the request depends on the task held by the presenter.
        taskInfo = (TaskInfo) getIntent().getSerializableExtra(Constants.TASK_INFO);
        if (taskInfo != null) {
            mPresenter.initTaskInfo(taskInfo);
            mPresenter.dispatchRequestAd();
        } else {
            ToastUtils.showToast(this, getString(R.string.getdata_fail));
            finish();
        }
    }

    @Override
    protected PatchAdActivityPresenter createPresenter() {
        return new PatchAdActivityPresenter();
    }

    @Override
    public void onGetAdInfo(BaseAdEntity adEntity) {
        try {
            // The back delay starts first, so back unlocks three seconds after the callback even
            // if rendering throws. switchAdView sets container visibility before setAdView fills
            // the views, and a null entity falls back to the default ad. Exceptions are only
            // printed, so a failure mid-render leaves whatever views were already changed.
            delayToOpenBack();
            switchAdView(adEntity);
            if (adEntity != null) {
                setAdView(adEntity);
            } else {
                showDefaultAd();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onGetOpenAd(BaseAdEntity adEntity) {
        try {
            // A null splash entity switches back to the normal layout and shows the default ad
            // instead.
            delayToOpenBack();
            if (adEntity == null) {
                flOpenAd.setVisibility(View.GONE);
                llNormalAd.setVisibility(View.VISIBLE);
                showDefaultAd();
                return;
            }
            fillTTAd(adEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void fillTTAd(BaseAdEntity entity) {
        // The splash container is shown and the normal layout is hidden before the ad object is
        // checked, so a null object leaves only the container with its background.
        flOpenAd.setBackgroundResource(R.mipmap.ad_ic_logo_bg);
        flOpenAd.setVisibility(View.VISIBLE);
        llNormalAd.setVisibility(View.GONE);
        if (entity.getAdObject() == null)
            return;
        TTSplashOb tSplashOb = null;
        if (entity.getAdObject() instanceof TTSplashOb) {
            tSplashOb = (TTSplashOb) entity.getAdObject();
        }
        View splashView = tSplashOb.getSplashView();
        // Existing children are cleared first so that a repeated call does not stack two splash
        // views.
        flOpenAd.removeAllViews();
        flOpenAd.addView(splashView);
        //开屏广告展示
        mPresenter.collectOpenShowData(entity);

        tSplashOb.setSplashInteractionListener(new TTSplashOb.ObInteractionListener() {
            @Override
            public void onObShow(View view, int i) {
            }

            @Override
            public void onObClicked(View view, int i) {
                mPresenter.collectOpenClickData(entity);
            }

            // Only a skip closes the activity; onObTimeOver is empty, so the page stays open after
            // the splash time runs out.
            @Override
            public void onObSkip() {
                finish();
            }

            @Override
            public void onObTimeOver() {
            }
        });
    }

    private void setAdView(BaseAdEntity adEntity) {
        // CPC channels skip collectShowData here because setCpcView reports the show from the
        // SDK's exposure callback; every other channel reports the show immediately, before
        // filling. ADCHANNEL_WANGMAI gets neither a fill nor the default ad, so it keeps the
        // visibility set by switchAdView.
        if (adEntity.getAdChannel() == AdChannelType.ADCHANEL_CPC || adEntity.getAdChannel() == AdChannelType.ADCHANNEL_ASKBID_CPC) {//cpc
            setCpcView(adEntity);
        } else {
            //展示上报
            mPresenter.collectShowData(adEntity);
            if (adEntity.getAdChannel() == AdChannelType.ADCHANNEL_TTAD) {
                //头条
                fillTTData(adEntity);
            } else if (adEntity.getAdChannel() == AdChannelType.ADCHANEL_BAIDU) {
                //百度sdk
                fillBaiDuData(adEntity);
            } else if (adEntity.getAdChannel() == AdChannelType.ADCHANNEL_GDT) {
                //腾讯广告
                fillGdtData(adEntity);
            } else if (adEntity.getAdChannel() != AdChannelType.ADCHANNEL_WANGMAI) {
                //展示默认广告
                showDefaultAd();
            }
        }
    }

    private void fillTTData(BaseAdEntity adEntity) {
        //头条
        if (adEntity.getAdObject() == null)
            return;
        // Image mode 5 (video) binds to flAdVideo and returns early; mode 4 and every other mode
        // fall through to initImgView and bind to native_ad_container.
        TTFeedOb ttFeedOb = null;
        if (adEntity.getAdObject() instanceof TTFeedOb) {
            ttFeedOb = (TTFeedOb) adEntity.getAdObject();
        }

        if (ttFeedOb.getImageMode() == 4) {
            //大图

        } else if (ttFeedOb.getImageMode() == 5) {
            //视频
            initTTVideo(ttFeedOb, adEntity);
            bindData(ttFeedOb, flAdVideo, adEntity);
            return;
        } else {
            //小图
        }
        initImgView(ttFeedOb);
        bindData(ttFeedOb, native_ad_container, adEntity);
    }

    private void initTTVideo(TTFeedOb ttFeedOb, BaseAdEntity adEntity) {
        // The getParent() == null check matters because Android throws if a view that already has
        // a parent is added to another ViewGroup.
        flAdVideo.setVisibility(View.VISIBLE);
        native_3img.setVisibility(View.GONE);
        native_ad_container.setVisibility(View.VISIBLE);
        if (flAdVideo != null) {
            View videoView = ttFeedOb.getObView();
            if (videoView != null && videoView.getParent() == null) {
                flAdVideo.removeAllViews();
                flAdVideo.addView(videoView);
            }
        }
        ttFeedOb.setVideoObListener(new TTFeedOb.VideoObListener() {
            @Override
            public void onVideoObComplete(TTFeedOb ttFeedOb) {
            }

            @Override
            public void onVideoLoad(TTFeedOb ttFeedOb) {
                if (mPresenter != null) {
                    // A loaded video is reported through collectCallbackData, the same report the
                    // GDT path sends on exposure.
                    mPresenter.collectCallbackData(adEntity);
                }
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {
            }

            @Override
            public void onVideoObStartPlay(TTFeedOb ttFeedOb) {

            }

            @Override
            public void onVideoObPaused(TTFeedOb ttFeedOb) {

            }

            @Override
            public void onVideoObContinuePlay(TTFeedOb ttFeedOb) {

            }
        });
    }


    private void fillGdtData(BaseAdEntity adEntity) {
        // Inflates view_patch_ad_gdt, which has its own poster, title, countdown and close views.
        // The locals native_ad_container, tvCountDownTime and iv_close shadow fields of the same
        // name, so on this path the countdown and the close button act on the inflated copies, not
        // on the activity layout.
        View adView = LayoutInflater.from(this).inflate(R.layout.view_patch_ad_gdt, null, false);
        ImageView ivAdImg = adView.findViewById(R.id.img_poster);
        ImageView ivAdIcon = adView.findViewById(R.id.img_logo);
        TextView tvAdName = adView.findViewById(R.id.text_name);
        TextView tvAdDesc = adView.findViewById(R.id.text_desc);
        Button btnDownLoad = adView.findViewById(R.id.btn_download);
        LinearLayout imgs3 = adView.findViewById(R.id.native_3img);
        LinearLayout native_ad_container = adView.findViewById(R.id.native_ad_container);
        TextView tvCountDownTime = adView.findViewById(R.id.tvCountDownTime);
        ImageView iv_close = adView.findViewById(R.id.iv_close);
        MediaView mediaView = adView.findViewById(R.id.gdt_video_view);

        String title = adEntity.getAdTitle();
        String desc = adEntity.getAdDescription();
        if (adEntity.getAdObject() == null)
            return;
        if (adEntity.getAdObject() instanceof NativeUnifiedADData) {
            nativeUnifiedADData = (NativeUnifiedADData) adEntity.getAdObject();
        }
        List<View> clickableViews = new ArrayList<>();
        ivAdImg.setVisibility(View.VISIBLE);

        String imgUrl = nativeUnifiedADData.getImgUrl();
        int adPatternType = nativeUnifiedADData.getAdPatternType();

        // When the main image URL is empty, the first entry of the image list is used instead.
        if (StringUtils.isEmpty(imgUrl))
            imgUrl = nativeUnifiedADData.getImgList().get(0);

        imgs3.setVisibility(View.GONE);
        native_ad_container.setVisibility(View.VISIBLE);
        aQuery.id(ivAdImg).image(imgUrl);
        // The inflated container and the button are the views handed to bindAdToView as clickable,
        // so the SDK handles taps on them.
        clickableViews.add(native_ad_container);
        aQuery.id(ivAdIcon).image(nativeUnifiedADData.getIconUrl(), false, true);
        aQuery.id(tvAdName).text(title);
        aQuery.id(tvAdDesc).text(desc);
        aQuery.id(btnDownLoad).text("立即查看");
        clickableViews.add(btnDownLoad);

        // adView goes into nativeAdContainer, which switchAdView made visible for GDT, before the
        // ad is bound to that container.
        nativeAdContainer.addView(adView);
        nativeUnifiedADData.bindAdToView(this, nativeAdContainer, null, clickableViews);


        // Exposure sends collectCallbackData and a click sends collectClickData; the show itself
        // was already reported by setAdView.
        nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                if (mPresenter != null) {
                    mPresenter.collectCallbackData(adEntity);
                }
            }

            @Override
            public void onADClicked() {
                mPresenter.collectClickData(adEntity);
            }

            @Override
            public void onADError(AdError adError) {
                StringBuilder stringBuilder = new StringBuilder("onADError: ");
                stringBuilder.append(adError.getErrorMsg());
            }

            @Override
            public void onADStatusChanged() {
            }
        });
        // Pattern type 2 takes the video path: the poster is cleared and hidden, and the MediaView
        // is shown. The media is bound with muted video options and then started explicitly with
        // startVideo.
        if (adPatternType == 2) {
            aQuery.id(ivAdImg).image("");
            ivAdImg.setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(0).setAutoPlayMuted(true)
                    .setNeedCoverImage(true).setNeedProgressBar(true).setEnableDetailPage(true)
                    .setEnableUserControl(false);
            VideoOption videoOption = builder.build();
            nativeUnifiedADData.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoading() {
                }

                @Override
                public void onVideoReady() {
                }

                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoPause() {
                }

                @Override
                public void onVideoResume() {
                }

                @Override
                public void onVideoLoaded(int i) {
                }

                @Override
                public void onVideoCompleted() {
                }

                @Override
                public void onVideoStop() {
                }

                @Override
                public void onVideoClicked() {
                }

                @Override
                public void onVideoError(AdError adError) {
                    StringBuilder stringBuilder = new StringBuilder("onVideoError msg = ");
                    stringBuilder.append(adError.getErrorMsg());
                }
            });
            nativeUnifiedADData.startVideo();
        }

        // Same close handling as the activity-level close button, here attached to the inflated
        // copy.
        iv_close.setOnClickListener(v -> {
            if (AdFactory.getInstance().adListener != null) {
                AdFactory.getInstance().adListener.OnAdClosed();
                AdFactory.getInstance().adListener = null;
            }
            finish();
        });

        // Runs the countdown on the inflated countdown text and close button.
        startCountDown(tvCountDownTime, iv_close);

    }

    @Override
    public void onResume() {
        // Resumes the GDT ad on each return to the foreground; it is a no-op unless the GDT path
        // has run.
        super.onResume();
        if (nativeUnifiedADData != null) {
            nativeUnifiedADData.resume();
        }
    }

    /**
     * Counts 3000 ms in 1000 ms steps and shows the seconds left, rounded up: 2995 ms gives 2+1 =
     * 3, 1995 gives 2, and 995 gives 1. onFinish hides the count and reveals the close button. A
     * null text view returns before any timer exists, so the close button keeps its layout
     * visibility.
     */
    private void startCountDown(TextView tvCountDownTime, View iv_close) {
        if (tvCountDownTime == null)
            return;
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String text = String.valueOf(millisUntilFinished / 1000 + 1);
                tvCountDownTime.setText(text);
            }

            @Override
            public void onFinish() {
                tvCountDownTime.setVisibility(View.GONE);
                iv_close.setVisibility(View.VISIBLE);
            }
        };
        countDownTimer.start();
    }

    /**
     * Always returns to the normal layout, then shows exactly one of three views: cpcContainer for
     * either CPC channel, nativeAdContainer for GDT, and otherAdView for null or any other
     * channel.
     */
    private void switchAdView(BaseAdEntity adEntity) {
        flOpenAd.setVisibility(View.GONE);
        llNormalAd.setVisibility(View.VISIBLE);
        if (adEntity == null) {
            otherAdView.setVisibility(View.VISIBLE);
            cpcContainer.setVisibility(View.GONE);
            nativeAdContainer.setVisibility(View.GONE);
            return;
        }
        if (adEntity.getAdChannel() == AdChannelType.ADCHANNEL_ASKBID_CPC || adEntity.getAdChannel() == AdChannelType.ADCHANEL_CPC) {
            otherAdView.setVisibility(View.GONE);
            cpcContainer.setVisibility(View.VISIBLE);
            nativeAdContainer.setVisibility(View.GONE);
        } else if (adEntity.getAdChannel() == AdChannelType.ADCHANNEL_GDT) {//腾讯gdt
            otherAdView.setVisibility(View.GONE);
            cpcContainer.setVisibility(View.GONE);
            nativeAdContainer.setVisibility(View.VISIBLE);
        } else {
            otherAdView.setVisibility(View.VISIBLE);
            cpcContainer.setVisibility(View.GONE);
            nativeAdContainer.setVisibility(View.GONE);
        }
    }


    /**
     * taskInfo is non-null here because initData closes the activity when it is missing. The
     * default resource is looked up by adPositionId; a null result stops before the show report
     * and before the countdown starts. The poster and the button both route to onDefaultAdClick.
     */
    private void showDefaultAd() {
        otherAdView.setVisibility(View.VISIBLE);
        nativeAdContainer.setVisibility(View.GONE);
        //使用默认图
        AdDefaultResHelper adDefaultResHelper = new AdDefaultResHelper();
        AdResBean adResBean = adDefaultResHelper.loadDefaultRes(taskInfo.adPositionId);
        if (adResBean == null) return;
        aQuery.id(img_poster).image(adResBean.getImgUrl());
        img_logo.setImageResource(R.mipmap.fastapp_ic_logo);
        text_title.setText("趣键盘极速版");
        text_desc.setText(adResBean.getTitle());
        findViewById(R.id.ivDefaultStar).setVisibility(View.VISIBLE);
        btn_download.setText("立即试玩");
        //曝光上报
        AdCollectUtils.collectDefAdEvent(taskInfo.adPositionId, 3, "show", adResBean.getTitle(), adResBean.getJumpUrl());

        //点击事件上报
        btn_download.setOnClickListener(v -> {
            onDefaultAdClick(adResBean, adDefaultResHelper);
        });

        img_poster.setOnClickListener(v -> {
            onDefaultAdClick(adResBean, adDefaultResHelper);
        });

        startCountDown(tvCountDownTime, iv_close);

    }

    //处理点击事件
    private void onDefaultAdClick(AdResBean adResBean, AdDefaultResHelper adDefaultResHelper) {
        // The click is reported before navigation, and the activity closes only in onArrival, so
        // navigation that never arrives leaves the page open.
        if (adResBean == null || adDefaultResHelper == null)
            return;
        AdCollectUtils.collectDefAdEvent(taskInfo.adPositionId, 3, "click", adResBean.getTitle(), adResBean.getJumpUrl());
        adDefaultResHelper.handleClick(adResBean, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                //跳转之后关闭广告页
                finish();
            }
        });
    }

    /**
     * Needs at least three images; it shows the three-image row and loads the first three, and an
     * invalid entry leaves its slot unchanged.
     */
    private void initGroupView(TTFeedOb ttFeedOb) {
        if (ttFeedOb.getImageList() != null && ttFeedOb.getImageList().size() >= 3) {
            native_3img.setVisibility(View.VISIBLE);
            native_ad_container.setVisibility(View.GONE);
            flAdVideo.setVisibility(View.GONE);
            TTObImage image1 = ttFeedOb.getImageList().get(0);
            TTObImage image2 = ttFeedOb.getImageList().get(1);
            TTObImage image3 = ttFeedOb.getImageList().get(2);
            if (image1 != null && image1.isValid()) {
                aQuery.id(img_1).image(image1.getImageUrl());
            }
            if (image2 != null && image2.isValid()) {
                aQuery.id(img_2).image(image2.getImageUrl());
            }
            if (image3 != null && image3.isValid()) {
                aQuery.id(img_3).image(image3.getImageUrl());
            }
        }
    }

    /**
     * Uses only the first image; an empty list or an invalid first image leaves every visibility
     * as it was.
     */
    private void initImgView(TTFeedOb ttFeedOb) {
        if (ttFeedOb.getImageList() != null && !ttFeedOb.getImageList().isEmpty()) {
            TTObImage image = ttFeedOb.getImageList().get(0);
            if (image != null && image.isValid()) {
                native_3img.setVisibility(View.GONE);
                native_ad_container.setVisibility(View.VISIBLE);
                flAdVideo.setVisibility(View.GONE);
                // The screen width is the target width for AQuery and for the resized layout
                // below.
                int targetW = UIUtils.getWidth();
                aQuery.id(img_poster).image(image.getImageUrl(), false, true, targetW, 0, new BitmapAjaxCallback() {
                    @Override
                    public void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                        if (bm == null)
                            return;
                        int width = bm.getWidth();
                        int height = bm.getHeight();
                        iv.setImageBitmap(bm);
                        StringBuilder bitmapLog = new StringBuilder(" ad Bitmap ivW:").append(width).append(";ivH:").append(height);
                        StringBuilder viewLog = new StringBuilder(" ad ImageView ivW:").append(iv.getWidth()).append(";ivH:")
                                .append(iv.getHeight());
                        //按屏幕宽度等比缩放图片高度
                        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                        layoutParams.width = targetW;
                        layoutParams.height = (int) ((float) (targetW * height) / width);
                        iv.setLayoutParams(layoutParams);
                    }
                });
            }
        }
    }

    private void fillBaiduPicView(BaseAdEntity adEntity) {

    }

    private void fillBdVideoAd(BaseAdEntity adEntity) {
    }

    /**
     * Only an IMultiAdObject is bound; any other object type leaves cpcContainer empty. The status
     * bar is switched before binding. Exposure sends collectShowData and a click sends
     * collectClickData.
     */
    private void setCpcView(BaseAdEntity adEntity) {
        if (adEntity.getAdObject() == null)
            return;
        IMultiAdObject multiAdObject = null;
        if (adEntity.getAdObject() instanceof IMultiAdObject) {
            multiAdObject = (IMultiAdObject) adEntity.getAdObject();
        }
        if (multiAdObject != null) {
            fitCpcStatus();
            multiAdObject.bindView(cpcContainer, new IMultiAdObject.ADEventListener() {
                @Override
                public void onAdClick() {
                    mPresenter.collectClickData(adEntity);
                }

                @Override
                public void onADExposed() {
                    mPresenter.collectShowData(adEntity);
                }

                @Override
                public void onAdFailed(String msg) {
                }
            });
        }
    }

    private void fillCPCAd(BaseAdEntity adEntity) {

    }

    private void initCpcAdView() {
    }

    private void fillBaiDuData(BaseAdEntity adEntity) {
    }


    /**
     * setActivityForDownloadApp is called before registration. The container is registered as the
     * click view and btn_download as the creative view, and both report through collectClickData.
     * onObShow reports nothing because setAdView already reported the show.
     */
    private void bindData(TTFeedOb tOb, ViewGroup container, BaseAdEntity adEntity) {
        tOb.setActivityForDownloadApp(this);
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(container);

        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(btn_download);

        tOb.registerViewForInteraction(container, clickViewList, creativeViewList,
                new TTNativeOb.ObInteractionListener() {
                    @Override
                    public void onObShow(TTNativeOb ttOb) {
                        if (ttOb != null) {
                            StringBuilder stringBuilder = new StringBuilder("广告").append(ttOb.getTitle()).append("展示");
                        }
                    }

                    @Override
                    public void onObClicked(View view, TTNativeOb ttOb) {
                        if (ttOb != null) {
                            mPresenter.collectClickData(adEntity);
                            StringBuilder stringBuilder = new StringBuilder("广告").append(ttOb.getTitle()).append("被点击");
                        }

                    }

                    @Override
                    public void onObCreativeClick(View view, TTNativeOb ttOb) {
                        if (ttOb != null) {
                            mPresenter.collectClickData(adEntity);
                            StringBuilder stringBuilder = new StringBuilder("广告").append(ttOb.getTitle()).append("被创意按钮被点击");
                        }

                    }
                });
        text_title.setText(tOb.getTitle());
        text_desc.setText(tOb.getDescription());
        aQuery.id(ivAdChannellogo).image(tOb.getObLogo());
        TTObImage image = tOb.getIcon();
        if (image != null && image.isValid()) {
            ImageOptions options = new ImageOptions();
            aQuery.id(img_logo).image(image.getImageUrl(), options);
        }

        // Only interaction types 2 to 5 change the button; type 4 also gets the download listener,
        // and any other type keeps the button as the layout defines it.
        Button adCreativeButton = btn_download;
        int interactionType = tOb.getInteractionType();
        switch (interactionType) {
            case 2:
            case 3:
                adCreativeButton.setVisibility(View.VISIBLE);
                adCreativeButton.setText("查看详情");
                break;
            case 4:
                adCreativeButton.setVisibility(View.VISIBLE);
                adCreativeButton.setText("立即下载");
                bindDownloadListener(adCreativeButton, tOb);
                break;
            case 5:
                adCreativeButton.setVisibility(View.VISIBLE);
                adCreativeButton.setText("立即拨打");
                break;
        }
        // Starts the activity-level countdown that reveals iv_close.
        startCountDown(tvCountDownTime, iv_close);
    }


    /**
     * Progress uses long integer division: 25 of 200 bytes gives 2500/200 = 12, and 25 of 300
     * bytes gives 2500/300 = 8, truncated. A totalBytes of zero or less shows 0 and avoids
     * dividing by zero.
     */
    private void bindDownloadListener(Button adCreativeButton, TTFeedOb tOb) {
        tOb.setDownloadListener(new TTObAppDownloadListener() {
            @Override
            public void onIdle() {
                adCreativeButton.setText("开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (totalBytes <= 0L) {
                    adCreativeButton.setText("下载中 percent: 0");
                } else {
                    adCreativeButton.setText("下载中 percent: " + currBytes * 100L / totalBytes);
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (totalBytes <= 0L) {
                    adCreativeButton.setText("下载暂停 percent: 0");
                } else {
                    adCreativeButton.setText("下载暂停 percent: " + currBytes * 100L / totalBytes);
                }

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                adCreativeButton.setText("重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                adCreativeButton.setText("点击打开");

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                adCreativeButton.setText("点击安装");

            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels the held timer and destroys the GDT ad. It reports the close only if the close
        // button has not already reported it and cleared the listener.
        super.onDestroy();
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (nativeUnifiedADData != null)
            nativeUnifiedADData.destroy();
        if (AdFactory.getInstance().adListener != null) {
            AdFactory.getInstance().adListener.OnAdClosed();
            AdFactory.getInstance().adListener = null;
        }
    }

    /**
     * Hooks for the base activity: not full screen and no title bar, so both title bar click
     * handlers below do nothing.
     */
    @Override
    public boolean needFullScreen() {
        return false;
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

    private void delayToOpenBack() {
        // The Handler takes the calling thread's looper. Each ad callback posts its own delay, and
        // needBack becomes true 3000 ms after the first of them.
        new Handler().postDelayed(() -> needBack = true, 3000);
    }

    private Point pointDown = null, pointUp = null;

    @Override
    public void onBackPressed() {
        // Back presses are swallowed until needBack is set; until then, the close button is the
        // only way out.
        if (needBack) {
            super.onBackPressed();
        }
    }
}
