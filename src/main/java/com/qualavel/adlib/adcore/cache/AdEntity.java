/*
 * Serializable holder for one loaded ad: shared display fields such as title, description, images,
 * logo and icon sit next to the raw objects returned by several ad networks and the in-house
 * AdResBean. Plain getters and setters fill and read it. Equality depends only on the channel,
 * place id and position id, and toString prints a subset of fields for logging.
 */
package com.qualavel.adlib.adcore.cache;

import android.graphics.Bitmap;
import android.view.View;

import com.elvenor.advlib.core.IMultiAdObject;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qualavel.adlib.bean.AdResBean;
import com.qualavel.client.fast.SkyDexFeedNetworkResponse;
import com.belratia.sdk.api.TTFeedOb;
import com.belratia.sdk.api.TTSplashOb;

import java.io.Serializable;
import java.util.List;

public class AdEntity implements Serializable {
    private String adTitle;  //广告标题
    private String adDescription;
    /**
     * The setter stores the caller's list reference as given, so later changes to that list show
     * up here.
     */
    private List<String> imageLis;
    private View adView;
    private long timeSpan;
    private int adChannel;//广告渠道
    private int adType;//广告类型
    private boolean isDownload;
    private String adPositionId;//广告位
    private String adPlaceId;//广告应用id
    private String adDspLogo;
    private String adSmallIcon;
    private String adAppCode;
    private Bitmap adDspLogoBitmap;
    //穿山甲
    private TTFeedOb csjAdFeed;
    //百度
    private SkyDexFeedNetworkResponse baiduAdFeed;
    //激励视频/全屏视频等
    private IMultiAdObject multiAdObject;
    //广点通广告
    private NativeUnifiedADData gdtData;
    //开发者后台商业化广告
    private AdResBean adResBean;

    /**
     * Splash ad object, held separately from the feed objects above.
     */
    private TTSplashOb ttSplashAd;
    private int advStyle;//自定义广告类型

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAdDescription() {
        return adDescription;
    }

    public void setAdDescription(String adDescription) {
        this.adDescription = adDescription;
    }

    public List<String> getImageLis() {
        return imageLis;
    }

    public void setImageLis(List<String> imageLis) {
        this.imageLis = imageLis;
    }

    public View getAdView() {
        return adView;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public long getTimeSpan() {
        return timeSpan;
    }

    public void setTimeSpan(long timeSpan) {
        this.timeSpan = timeSpan;
    }

    public void setAdChannel(int adChannel) {
        this.adChannel = adChannel;
    }

    public int getAdChannel() {
        return adChannel;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getAdType() {
        return adType;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }


    public void setAdPlaceId(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public String getAdPlaceId() {
        return adPlaceId;
    }

    public void setAdPositionId(String adPositionId) {
        this.adPositionId = adPositionId;
    }

    public String getAdPositionId() {
        return adPositionId;
    }

    public void setAdDspLogo(String adDspLogo) {
        this.adDspLogo = adDspLogo;
    }

    public String getAdDspLogo() {
        return adDspLogo;
    }

    public void setAdSmallIcon(String adSmallIcon) {
        this.adSmallIcon = adSmallIcon;
    }

    public String getAdSmallIcon() {
        return adSmallIcon;
    }

    public void setAdDspLogoBitmap(Bitmap adDspLogoBitmap) {
        this.adDspLogoBitmap = adDspLogoBitmap;
    }

    public Bitmap getAdDspLogoBitmap() {
        return adDspLogoBitmap;
    }

    public void setCsjAdFeed(TTFeedOb csjAdFeed) {
        this.csjAdFeed = csjAdFeed;
    }

    public TTFeedOb getCsjAdFeed() {
        return csjAdFeed;
    }

    public void setBaiduAdFeed(SkyDexFeedNetworkResponse baiduAdFeed) {
        this.baiduAdFeed = baiduAdFeed;
    }

    public SkyDexFeedNetworkResponse getBaiduAdFeed() {
        return baiduAdFeed;
    }


    public IMultiAdObject getMultiAdObject() {
        return multiAdObject;
    }

    public void setMultiAdObject(IMultiAdObject multiAdObject) {
        this.multiAdObject = multiAdObject;
    }

    public NativeUnifiedADData getGdtData() {
        return gdtData;
    }

    public void setGdtData(NativeUnifiedADData gdtData) {
        this.gdtData = gdtData;
    }

    public AdResBean getAdResBean() {
        return adResBean;
    }

    public void setAdResBean(AdResBean adResBean) {
        this.adResBean = adResBean;
    }

    public TTSplashOb getTtSplashAd() {
        return ttSplashAd;
    }

    public void setTtSplashAd(TTSplashOb ttSplashAd) {
        this.ttSplashAd = ttSplashAd;
    }

    public int getAdvStyle() {
        return advStyle;
    }

    public void setAdvStyle(int advStyle) {
        this.advStyle = advStyle;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // The identity check follows the null check, so the same reference is equal without any
        // field comparison.
        if (this == obj) {
            return true;
        }
        if (obj instanceof AdEntity) {
            AdEntity entity = (AdEntity) obj;
            // Only the channel number and the place and position ids are compared; title, views,
            // network objects and the rest are ignored, so two entities on channel 3 with the same
            // place and position ids are equal even when their content differs.
            if (entity.getAdChannel() == adChannel && entity.getAdPlaceId().equals(adPlaceId)
                    && entity.getAdPositionId().equals(adPositionId)) {
                return true;
            }
        }
        // Any object that is not an AdEntity, or a mismatch in any of the three keys, gives false.
        return false;
    }

    @Override
    public String toString() {
        // Nine fields are printed; the download flag, logo, icon, app code, style and network
        // objects are left out, and adView appears through its own toString.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("AdEntity:*****");
        stringBuilder.append(":adTitle:").append(adTitle)
                .append(";adDescription:").append(adDescription)
                .append(";imageLis :").append(imageLis)
                .append(";adView:").append(adView)
                .append(";timeSpan:").append(timeSpan)
                .append(";adChannel:").append(adChannel)
                .append(";adType:").append(adType)
                .append(";adPlaceId:").append(adPlaceId)
                .append(";adPositionId").append(adPositionId);
        stringBuilder.append("**********");
        return stringBuilder.toString();
    }

    public String getAdAppCode() {
        return adAppCode;
    }

    public void setAdAppCode(String adAppCode) {
        this.adAppCode = adAppCode;
    }
}
