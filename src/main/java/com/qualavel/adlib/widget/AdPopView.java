/*
 * Shows a pop-up ad card: the constructor inflates the layout and finds its views, loadAd asks
 * AdRequestHelper for an ad, and the result arrives in onRequestSuccess. A null entity falls back
 * to a locally configured default ad. Otherwise the entity's channel picks a renderer that fills
 * the title, image and logo views and registers the SDK's exposure and click callbacks. Those
 * callbacks report through the same helper and forward clicks to the OnAdClickListener. The
 * listener should be set before the ad can be clicked, and showBottomBtn can swap the single
 * bottom button for a two-button row.
 */
package com.qualavel.adlib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvenor.advlib.core.IMultiAdObject;
import com.jk.core.qjpsped.AdResBean;
import com.jk.core.qjpsped.BaseAdEntity;
import com.jk.cpc.qjp.CpcAdManager;
import com.jk.gdtcore.qjp.GDTAdManager;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.qualavel.adlib.R;
import com.qualavel.adlib.interfaces.AdChannelType;
import com.qualavel.adlib.interfaces.OnAdClickListener;
import com.qualavel.adlib.utils.AdCollectUtils;
import com.qualavel.adlib.utils.AdDefaultResHelper;
import com.qualavel.adlib.utils.AdRequestHelper;
import com.qualavel.client.fast.SkyNativeView;
import com.belratia.sdk.api.TTFeedOb;
import com.belratia.sdk.api.TTNativeOb;

import common.ConvertApp;
import common.support.thrid.img.widget.NetImageView;
import common.support.utils.DisplayUtil;
import common.support.utils.StringUtils;
import common.support.widget.moveview.GameBll;

import java.util.ArrayList;
import java.util.List;

public class AdPopView extends FrameLayout implements AdRequestHelper.AdRequestListener {

  /**
   * One helper per view; it performs the request and also collects show, callback and click data
   * for whichever ad is rendered.
   */
  private AdRequestHelper mHelper = new AdRequestHelper();
  private LinearLayout mBottomBtn;
  private LinearLayout llDoubleLayout;
  private TextView txtAdTitle;
  private TextView txtAdDesc;
  private NetImageView imgAdContent;
  private NetImageView imgAdLogo;
  private View mAdContent;
  private SkyNativeView skyNativeView;
  private FrameLayout ttVideoContainer;
  private MediaView mediaView;
  private NativeAdContainer gdtAdContainer;
  /**
   * Stored by loadAd so the default-ad fallback can look up resources for the same position.
   */
  private String mAdPositionId;
  /**
   * Emptied and set to null on detach, then looked up again on attach.
   */
  private FrameLayout cpcAdViewGroup;
  private LinearLayout rlAdLayout;
  private View backBtn, rightHereBtn;
  private OnAdClickListener clickListener;
  private GameBll gameBll;

  public AdPopView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  public AdPopView(Context context) {
    this(context, null);
  }

  public AdPopView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  private void init() {
    LayoutInflater.from(getContext()).inflate(R.layout.view_pop_ad, this, true);
    txtAdTitle = findViewById(R.id.txt_ad_title);
    imgAdContent = findViewById(R.id.img_ad);
    txtAdDesc = findViewById(R.id.txt_ad_desc);
    imgAdLogo = findViewById(R.id.iv_ad_logo);
    mBottomBtn = findViewById(R.id.bottomBtn);
    ttVideoContainer = findViewById(R.id.fl_ad_video);
    skyNativeView = findViewById(R.id.bd_video_view);
    mediaView = findViewById(R.id.gdt_video_view);
    gdtAdContainer = findViewById(R.id.gdt_ad_container);
    mAdContent = findViewById(R.id.rl_ad_content);
    llDoubleLayout = findViewById(R.id.double_layout);
    backBtn = findViewById(R.id.backBtn);
    rightHereBtn = findViewById(R.id.rightHereBtn);
    cpcAdViewGroup = findViewById(R.id.cpc_ad_group);
    rlAdLayout = findViewById(R.id.rl_ad_layout);
    // Rounds the ad card's outline to a 10dp corner radius, recomputed from the view's current
    // size.
    rlAdLayout.setOutlineProvider(new ViewOutlineProvider() {
      @Override
      public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(),
          view.getHeight(), DisplayUtil.dip2px(10));
      }
    });

    // Without clipping, the outline would only shape the shadow; with it, children are cut to the
    // rounded corners.
    rlAdLayout.setClipToOutline(true);
  }

  public void loadAd(String adPositionId) {
    mAdPositionId = adPositionId;
    // The helper calls back onRequestSuccess on this view with the chosen entity, or with null
    // when the fallback should be shown.
    mHelper.requestAd(adPositionId, false, this);
  }

  public void hideTitle() {
    if (txtAdTitle != null) {
      txtAdTitle.setVisibility(View.GONE);
    }
  }

  public void setOnAdClickListener(OnAdClickListener listener) {
    clickListener = listener;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Detaching sets the field to null, so a view re-attached later needs it found again before
    // renderCpc uses it.
    if (cpcAdViewGroup == null) {
      cpcAdViewGroup = findViewById(R.id.cpc_ad_group);
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (cpcAdViewGroup != null) {
      cpcAdViewGroup.removeAllViews();
      cpcAdViewGroup = null;
    }
    // Runs on every detach, even when no CPC ad was shown.
    CpcAdManager.getInstance().destoryObj();
  }

  @Override
  public void onRequestSuccess(BaseAdEntity adEntity) {
    // Any exception thrown while rendering is printed and swallowed, so a malformed entity leaves
    // the card partly filled instead of crashing the caller.
    try {
      startMoveView();
      if (adEntity == null) {
        renderDefaultAd();
        return;
      }
      dispatchRender(adEntity);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Returns without changing the card if no default resource exists for the position. Otherwise it
   * reports one "show" event when rendered and a "click" event on each tap of the content area
   * before the helper handles the jump.
   */
  private void renderDefaultAd() {
    AdDefaultResHelper helper = new AdDefaultResHelper();
    final AdResBean bean = helper.loadDefaultRes(mAdPositionId);
    if (bean == null){
      return;
    }
    txtAdTitle.setText(bean.getTitle());
    imgAdContent.display(bean.getImgUrl());
    imgAdContent.setVisibility(View.VISIBLE);
    AdCollectUtils.collectDefAdEvent(mAdPositionId,1,"show",
      bean.getTitle(), bean.getJumpUrl());
    mAdContent.setOnClickListener(view -> {
      AdCollectUtils.collectDefAdEvent(mAdPositionId,1,"click",
        bean.getTitle(), bean.getJumpUrl());
      helper.handleClick(bean, null);
      onCoustomAdClick();
    });
  }

  /**
   * A channel that matches none of the branches renders nothing; the two CPC channel constants
   * share one renderer.
   */
  private void dispatchRender(BaseAdEntity adEntity) {
    int adChannel = adEntity.getAdChannel();
    if (adChannel == AdChannelType.ADCHANNEL_TTAD) {
      //穿山甲广告
      renderTTAd(adEntity);
    } else if (adChannel == AdChannelType.ADCHANNEL_GDT) {
      //广点通广告
      renderGdt(adEntity);
    } else if (adChannel == AdChannelType.ADCHANEL_BAIDU) {
      //百度广告
      renderBaiDu(adEntity);
    } else if (adChannel == AdChannelType.ADCHANEL_CPC
      || adChannel == AdChannelType.ADCHANNEL_ASKBID_CPC) {
      //有量广告
      renderCpc(adEntity);
    } else if (adChannel == AdChannelType.ADCHANNEL_WANGMAI) {
      renderWX(adEntity);
    }
  }

  private void renderWX(BaseAdEntity adEntity) {

  }


  private void renderBaiDu(BaseAdEntity adEntity) {


  }

  private void renderBdVideo(BaseAdEntity adEntity) {

  }

  /**
   * Image mode 5 takes the video path and any other mode takes the image path. Both the bottom
   * button and the content area are registered as clickable, and both click callbacks report a
   * click and notify the listener.
   */
  private void renderTTAd(final BaseAdEntity adEntity) {
    if (adEntity.getAdObject() == null) {
      return;
    }
    TTFeedOb ob = null;
    if (adEntity.getAdObject() instanceof TTFeedOb) {
      ob = (TTFeedOb) adEntity.getAdObject();
    }

    if (ob.getImageMode() == 5) {
      renderTTVideo(adEntity);
    } else {
      renderImgAd(adEntity);
    }
    List<View> clickView = new ArrayList<>();
    clickView.add(mBottomBtn);
    clickView.add(mAdContent);
    //设置广告交互的监听
    ob.registerViewForInteraction(this, clickView,
      null, new TTNativeOb.ObInteractionListener() {
        @Override
        public void onObClicked(View view, TTNativeOb ob) {
          mHelper.collectClickData(adEntity);
          onCoustomAdClick();
        }

        @Override
        public void onObCreativeClick(View view, TTNativeOb ob) {
          mHelper.collectClickData(adEntity);
          onCoustomAdClick();
        }

        @Override
        public void onObShow(TTNativeOb ob) {
          // The SDK's show event is reported as callback data, separate from the show data
          // collected while rendering.
          mHelper.collectCallbackData(adEntity);
        }
      });
  }

  /**
   * Unlike renderImgAd, a logo bitmap here overrides a logo URL when both are present, because the
   * bitmap is applied second.
   */
  private void renderTTVideo(BaseAdEntity adEntity) {
    String title = adEntity.getAdTitle();
    String desc = adEntity.getAdDescription();
    String logo = adEntity.getAdDspLogo();
    Bitmap logoBitmap = adEntity.getAdDspLogoBitmap();
    ttVideoContainer.setVisibility(VISIBLE);
    txtAdTitle.setText(title);
    txtAdDesc.setText(desc);
    if (!StringUtils.isEmpty(logo)) {
      imgAdLogo.display(logo);
    }
    if (logoBitmap != null) {
      imgAdLogo.setImageBitmap(logoBitmap);
    }

    TTFeedOb ob = null;

    if (adEntity.getAdObject() == null) {
      return;
    }
    if (adEntity.getAdObject() instanceof TTFeedOb) {
      ob = (TTFeedOb) adEntity.getAdObject();
    }

    // The SDK supplies its own video view, which is added to the container rather than replacing
    // its children.
    View videoView = ob.getObView();
    ttVideoContainer.addView(videoView);
    ob.setVideoObListener(mHelper.getTTVideoListener(adEntity));
    mHelper.collectShowData(adEntity);
  }

  private void startMoveView() {

  }

  /**
   * The image layout is rendered first and the entity is then bound to the SDK container. The
   * SDK-placed overlay goes at the bottom-end corner, with a 69dp bottom margin and a 7dp right
   * margin.
   */
  private void renderGdt(final BaseAdEntity adEntity) {
    if (adEntity.getAdObject() == null) {
      return;
    }
    NativeUnifiedADData ob = null;
    if (adEntity.getAdObject() instanceof NativeUnifiedADData) {
      ob = (NativeUnifiedADData) adEntity.getAdObject();
    }

    renderImgAd(adEntity);
    final List<View> clickableViews = new ArrayList<>();
    clickableViews.add(mAdContent);
    clickableViews.add(mBottomBtn);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    params.bottomMargin = DisplayUtil.dip2px(69);
    params.rightMargin = DisplayUtil.dip2px(7);
    params.gravity = Gravity.END | Gravity.BOTTOM;
    // The clickable list must be built before binding, since the SDK receives it here along with
    // the overlay params.
    ob.bindAdToView(getContext(), gdtAdContainer,params, clickableViews);
    ob.setNativeAdEventListener(new NativeADEventListener() {
      @Override
      public void onADExposed() {
        mHelper.collectCallbackData(adEntity);
      }

      @Override
      public void onADClicked() {
        mHelper.collectClickData(adEntity);
        onCoustomAdClick();
      }

      @Override
      public void onADError(AdError adError) {
      }

      @Override
      public void onADStatusChanged() {
      }
    });
    // The bound object is handed to the shared manager so other code can reach the currently shown
    // ad.
    GDTAdManager.getInstance().setNativeUnifiedAD(ob);
    // pattern type 2: video ad
    if (ob.getAdPatternType() == 2) {
      imgAdContent.display("");
      // The static image is hidden so the media view takes its place for video creatives.
      imgAdContent.setVisibility(View.GONE);
      mediaView.setVisibility(View.VISIBLE);
      VideoOption option = GDTAdManager.getInstance().getVieoOption();
      ob.bindMediaView(mediaView, option, mHelper.getGDTVideoListener());
    }
  }

  /**
   * Only an IMultiAdObject is rendered. The SDK draws its own content into cpcAdViewGroup, so the
   * bottom button and title are hidden and the card height follows the bound content.
   */
  private void renderCpc(final BaseAdEntity adEntity) {
    if (adEntity.getAdObject() == null) {
      return;
    }

    IMultiAdObject multiAdObject = null;
    if (adEntity.getAdObject() instanceof IMultiAdObject) {
      multiAdObject = (IMultiAdObject) adEntity.getAdObject();
    }

    if (multiAdObject != null) {
      mBottomBtn.setVisibility(GONE);
      txtAdTitle.setVisibility(GONE);
      cpcAdViewGroup.setVisibility(VISIBLE);

      // The cast requires rlAdLayout's parent in the layout to be a RelativeLayout; otherwise the
      // ClassCastException is swallowed in onRequestSuccess.
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlAdLayout.getLayoutParams();
      params.height = LayoutParams.WRAP_CONTENT;
      rlAdLayout.setLayoutParams(params);

      multiAdObject.bindView(cpcAdViewGroup, new IMultiAdObject.ADEventListener() {
        @Override
        public void onAdFailed(String s) {

        }

        @Override
        public void onADExposed() {
          // Exposure is reported as show data here, whereas the other channels report exposure as
          // callback data.
          mHelper.collectShowData(adEntity);

        }

        @Override
        public void onAdClick() {
          mHelper.collectClickData(adEntity);
          onCoustomAdClick();
        }
      });
    }
  }

  /**
   * Only the first image URL is used, so the entity's image list must be non-empty; an empty list
   * throws, and the exception is swallowed upstream. A logo URL wins over a logo bitmap, and show
   * data is collected as soon as the card is filled.
   */
  private void renderImgAd(BaseAdEntity adEntity) {
    String title = adEntity.getAdTitle();
    String imgUrl = adEntity.getImageLis().get(0);
    String logo = adEntity.getAdDspLogo();
    Bitmap logoBitmap = adEntity.getAdDspLogoBitmap();
    String desc = adEntity.getAdDescription();
    imgAdContent.setVisibility(View.VISIBLE);
    txtAdTitle.setText(title);
    imgAdContent.display(imgUrl);
    txtAdDesc.setText(desc);
    if (!StringUtils.isEmpty(logo)) {
      imgAdLogo.display(logo);
    } else if (logoBitmap != null) {
      imgAdLogo.setImageBitmap(logoBitmap);
    }
    mHelper.collectShowData(adEntity);
  }

  /**
   * Clicks are dropped silently when no listener has been set.
   */
  private void onCoustomAdClick() {
    if (clickListener != null) {
      clickListener.onAdClick();
    }
  }

  /**
   * Hides the single bottom button, shows the two-button row and wires the given listeners to its
   * back and right buttons.
   */
  public void showBottomBtn(View.OnClickListener back_listener, View.OnClickListener right_listener) {
    mBottomBtn.setVisibility(GONE);
    llDoubleLayout.setVisibility(VISIBLE);

    backBtn.setOnClickListener(back_listener);
    rightHereBtn.setOnClickListener(right_listener);
    // The field is typed as View, so the label is set only when the layout actually uses a
    // TextView; ConvertApp.isFastApp() picks which of the two labels is used.
    if(rightHereBtn instanceof TextView){
      ((TextView) rightHereBtn).setText(ConvertApp.isFastApp()?"留在极速版":"留在趣键盘");
    }
  }

}
