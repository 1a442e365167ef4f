/*
 * Manual tester for ad SDK channels. The user picks an ad type and a channel from spinners, types
 * a position code, and requestAd sends an AdChannelBean through the presenter. Feed results are
 * drawn in one of three layouts chosen by channel, and click listeners are then attached.
 * Reward-video results are shown by testing the object's concrete SDK class. The loading view
 * stays visible from the request until a success or failure callback, and the log text view
 * reports each outcome.
 */
package com.qualavel.adlib.adtest.view;

import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elvenor.advlib.core.IMultiAdObject;
import com.jk.core.qjpsped.AdChannelBean;
import com.jk.core.qjpsped.BaseAdEntity;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.util.AdError;
import com.qualavel.adlib.R;
import com.qualavel.adlib.adtest.presenter.AdTestPresenter;
import com.qualavel.adlib.interfaces.AdChannelType;
import com.qualavel.client.fast.SkyDexReward;
import com.belratia.sdk.api.TTFeedOb;
import com.belratia.sdk.api.TTNativeOb;
import com.belratia.sdk.api.TTRewardVideoOb;

import common.support.base.BaseMvpActivity;
import common.support.thrid.img.widget.NetImageView;

import java.util.ArrayList;
import java.util.List;

public class AdTestActivity extends BaseMvpActivity<IAdTestView, AdTestPresenter> implements IAdTestView {
    private AppCompatSpinner adTypeSpinner;
    private AppCompatSpinner adChannelSpinner;
    private Button btnRequestAd;

    private EditText mEditTextId;
    private TextView txtLog;

    /**
     * Defaults to 1, the feed path in the presenter, until the type spinner reports a selection.
     */
    private int adType = 1;
    /**
     * Channel id sent in the AdChannelBean; it is replaced by the number parsed from the channel
     * spinner's selected text.
     */
    private int adChannel = 2;

    private View viewLoading;
    private View clAdContainer;

    /**
     * Views for the GDT native layout; the rows below this group are the generic layout.
     */
    private NativeAdContainer nativeAdContainer;
    private NetImageView adImg;
    private NetImageView imgAdLogo;
    private TextView txtAdTitle;
    private TextView txtAdDesc;

    /**
     * Views filled and bound only when the result comes from the GDT channel.
     */
    private NetImageView imgGdt;
    private NetImageView imgLogo;
    private TextView txtGdtTitle;
    private TextView txtGdtDesc;

    /**
     * Container into which the CPC ad object binds its own view.
     */
    private FrameLayout cpcFrame;

    @Override
    public int getContentView() {
        return R.layout.activity_ad_test;
    }

    @Override
    public void initViews() {
        adTypeSpinner = findViewById(R.id.spinnerType);
        adChannelSpinner = findViewById(R.id.spinnerChannel);
        mEditTextId = findViewById(R.id.edt_adid);
        txtLog = findViewById(R.id.txt_log);

        btnRequestAd = findViewById(R.id.btn_display);
        adImg = findViewById(R.id.img_ad);
        imgAdLogo = findViewById(R.id.img_ad_logo);
        btnRequestAd.setOnClickListener(view -> {
            requestAd();
        });

        txtAdTitle = findViewById(R.id.ad_title);
        txtAdDesc = findViewById(R.id.txt_ad_desc);
        imgAdLogo = findViewById(R.id.img_ad_logo);

        clAdContainer = findViewById(R.id.cl_ad);

        nativeAdContainer = findViewById(R.id.gdt_ad_container);
        viewLoading = findViewById(R.id.view_loading);

        imgGdt = findViewById(R.id.img_gdt_ad);
        imgLogo = findViewById(R.id.img_gdt_ad_logo);
        txtGdtTitle = findViewById(R.id.ad_gdt_title);
        txtGdtDesc = findViewById(R.id.txt_ad_gdt_desc);
        cpcFrame = findViewById(R.id.cpcFrame);
        findViewById(R.id.txt_ad_desc);
        adTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                onSelectAdType(i);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        adChannelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only a TextView row can be parsed. The text before the first dash must be an
                // integer, otherwise parseInt throws; for example, "5-Name" gives channel 5.
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    String txt = textView.getText().toString();
                    // entries look like "<channel>-<name>"
                    txt = txt.split("-")[0];
                    adChannel = Integer.parseInt(txt);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    @Override
    public void initData() {

    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void titleBarLeftClick() {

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
    public void titleBarRightClick() {

    }

    @Override
    public boolean needFullScreen() {
        return false;
    }

    /**
     * First entry gives type 1 and second gives type 2, the video path. The presenter also sends
     * type 3 down the feed path.
     */
    private void onSelectAdType(int selectIndex) {
        adType = selectIndex + 1;
    }

    @Deprecated
    private void onSelectChannel(int selectIndex) {
        adChannel = selectIndex + 1;
    }

    @Override
    protected AdTestPresenter createPresenter() {
        return new AdTestPresenter();
    }

    /**
     * Clears the previous log and shows the loading view before building the bean. The bean takes
     * the current spinner state and the typed position code as entered.
     */
    private void requestAd() {
        txtLog.setText("");
        viewLoading.setVisibility(View.VISIBLE);
        String adId = mEditTextId.getText().toString();

        AdChannelBean adChannelBean = new AdChannelBean(adChannel);
        adChannelBean.setDspPositionCode(adId);
        adChannelBean.setPositionType(adType);
        mPresenter.requestAd(adChannelBean);
    }

    /**
     * A null entity is reported through onGetAdFail with code 1001, so the loading view is hidden
     * and the log is updated on both outcomes.
     */
    @Override
    public void onGetAdInfo(BaseAdEntity adEntity) {
        viewLoading.setVisibility(View.GONE);
        if (adEntity == null) {
            onGetAdFail(1001, "数据为空");
            return;
        }
        setAdView(adEntity);
    }

    /**
     * Checks the known reward-video classes in order and shows the first match. An object of any
     * other type is dropped, with the loading view hidden and no log written.
     */
    @Override
    public void onGetVideoSuccess(Object o) {
        viewLoading.setVisibility(View.GONE);

        if (o instanceof RewardVideoAD) {
            RewardVideoAD rewardVideoAD = (RewardVideoAD) o;
            rewardVideoAD.showAD();
        } else if (o instanceof TTRewardVideoOb) {
            TTRewardVideoOb rewardVideoOb = (TTRewardVideoOb) o;
            rewardVideoOb.showRewardVideoOb(this);
        } else if (o instanceof SkyDexReward) {
            SkyDexReward skyDexReward = (SkyDexReward) o;
            skyDexReward.show();
        } else if (o instanceof IMultiAdObject) {
            IMultiAdObject multiAdObject = (IMultiAdObject) o;
            multiAdObject.showRewardVideo(this);
        }
    }

    /**
     * Makes exactly one of the three containers visible. The GDT branch casts the ad object to
     * NativeUnifiedADData, so it depends on the entity's channel matching its object type.
     */
    private void setAdView(BaseAdEntity entity) {
        if (entity.getAdChannel() == AdChannelType.ADCHANNEL_GDT) {
            nativeAdContainer.setVisibility(View.VISIBLE);
            clAdContainer.setVisibility(View.GONE);
            cpcFrame.setVisibility(View.GONE);
            NativeUnifiedADData adData = (NativeUnifiedADData) entity.getAdObject();
            imgGdt.display(adData.getImgUrl());
            String title = adData.getTitle();
            txtGdtTitle.setText(title);
            String desc = adData.getDesc();
            txtGdtDesc.setText(desc);
            txtLog.setText("广点通广告请求成功");
        } else if (entity.getAdChannel() == AdChannelType.ADCHANNEL_ASKBID_CPC || entity.getAdChannel() == AdChannelType.ADCHANEL_CPC) {
            clAdContainer.setVisibility(View.GONE);
            nativeAdContainer.setVisibility(View.GONE);
            cpcFrame.setVisibility(View.VISIBLE);
            IMultiAdObject mixadObject = (IMultiAdObject) entity.getAdObject();
            if (mixadObject != null) {
                mixadObject.bindView(cpcFrame, new IMultiAdObject.ADEventListener() {
                    @Override
                    public void onAdFailed(String s) {
                        txtLog.setText(s);
                    }

                    @Override
                    public void onADExposed() {

                    }

                    @Override
                    public void onAdClick() {

                    }
                });
            }

        } else {
            nativeAdContainer.setVisibility(View.GONE);
            cpcFrame.setVisibility(View.GONE);
            clAdContainer.setVisibility(View.VISIBLE);
            // Only the first image is shown; a null or empty list leaves the previous image in
            // place.
            List<String> images = entity.getImageLis();
            if (images != null && !images.isEmpty()) {
                String img = entity.getImageLis().get(0);
                adImg.display(img);
            }
            String title = entity.getAdTitle();
            txtAdTitle.setText(title);
            String desc = entity.getAdDescription();
            txtAdDesc.setText(desc);
            String channelName = getChannelTxt(entity.getAdChannel());
            String log = channelName + " 广告请求成功";
            txtLog.setText(log);
        }
        // Runs after the layout is chosen, so click registration targets views that are already
        // visible.
        countEvent(entity);
    }

    /**
     * Only the GDT and TT channels get listeners; every other channel falls through its empty
     * branch with no click handling.
     */
    private void countEvent(BaseAdEntity adEntity) {
        if (adEntity.getAdChannel() == AdChannelType.ADCHANNEL_GDT) {
            setGdtClick(adEntity);
        } else if (adEntity.getAdChannel() == AdChannelType.ADCHANNEL_TTAD) {
            TTFeedOb ttFeedOb = (TTFeedOb) adEntity.getAdObject();
            if (ttFeedOb != null) {
                List<View> clickViews = new ArrayList<>();
                clickViews.add(adImg);
                // Registers the image as the only clickable view. clAdContainer is cast to
                // ViewGroup, so the cl_ad view must be a ViewGroup.
                ttFeedOb.registerViewForInteraction((ViewGroup) clAdContainer, clickViews, null, new TTNativeOb.ObInteractionListener() {
                    @Override
                    public void onObShow(TTNativeOb ob) {

                    }

                    @Override
                    public void onObCreativeClick(View view, TTNativeOb ob) {
                        // A creative click and a normal click write the same log text.
                        String log = "点击穿山甲广告 advid = " + adEntity.getAdPlaceId();
                        txtLog.setText(log);
                    }

                    @Override
                    public void onObClicked(View view, TTNativeOb ob) {
                        String log = "点击穿山甲广告 advid = " + adEntity.getAdPlaceId();
                        txtLog.setText(log);

                    }
                });
            }

        } else if (adEntity.getAdChannel() == AdChannelType.ADCHANNEL_XIAOMI) {
        } else if (adEntity.getAdChannel() == AdChannelType.ADCHANEL_BAIDU) {
        } else if (adEntity.getAdChannel() == AdChannelType.ADCHANEL_YOUDAO) {
        }
    }

    /**
     * Binds the ad into nativeAdContainer with imgGdt as the only clickable view. Clicks are
     * reported in the log with the entity's place id.
     */
    private void setGdtClick(BaseAdEntity adEntity) {
        NativeUnifiedADData adData = (NativeUnifiedADData) adEntity.getAdObject();
        List<View> cliclViews = new ArrayList<>();
        cliclViews.add(imgGdt);

        adData.bindAdToView(this, nativeAdContainer, null, cliclViews);
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {

            }

            @Override
            public void onADClicked() {
                String log = "点击广点通广告 advid = " + adEntity.getAdPlaceId();
                txtLog.setText(log);
            }

            @Override
            public void onADError(AdError error) {

            }

            @Override
            public void onADStatusChanged() {

            }
        });
    }

    private void setWmAdEvent(BaseAdEntity entity) {
    }

    /**
     * Builds the log line from code and message. For example, code 1002 from the presenter's
     * empty-list case produces "code = 1002" followed by that message.
     */
    @Override
    public void onGetAdFail(int code, String msg) {
        viewLoading.setVisibility(View.GONE);
        String log = "广告请求失败: code = " + code + " errMsg =" + msg;
        txtLog.setText(log);
    }

    /**
     * While a request is pending, the first back press only hides the loading view. The request is
     * not cancelled, so a later callback can still update the screen.
     */
    @Override
    public void onBackPressed() {
        if (viewLoading.getVisibility() == View.VISIBLE) {
            viewLoading.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Any channel not listed here, such as ADCHANNEL_XIAOMI, gets the default unknown-channel
     * label.
     */
    private String getChannelTxt(int channel) {
        String txtName = "未知渠道";
        switch (channel) {
            case AdChannelType.ADCHANNEL_GDT:
                txtName = "广点通";
                break;
            case AdChannelType.ADCHANNEL_TTAD:
                txtName = "穿山甲";
                break;
            case AdChannelType.ADCHANEL_BAIDU:
                txtName = "百度";
                break;
            case AdChannelType.ADCHANEL_YOUDAO:
                txtName = "有道";
                break;
            case AdChannelType.ADCHANEL_WX:
                txtName = "旺翔";
                break;
            case AdChannelType.ADCHANNEL_RUISHI:
                txtName = "瑞狮";
                break;
            case AdChannelType.ADCHANNEL_TONGWAN:
                txtName = "同玩";
                break;
            case AdChannelType.ADCHANEL_CPC:
                txtName = "CPC";
                break;
            case AdChannelType.ADCHANNEL_ASKBID_CPC:
                txtName = "CPC2";
                break;
        }
        return txtName;
    }

    @Override
    public void onGetAdConfig() {

    }
}
