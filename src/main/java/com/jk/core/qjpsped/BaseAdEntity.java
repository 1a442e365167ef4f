/*
 * Carries one ad from the request that loaded it to the code that shows it. A channel request
 * fills the display fields, records the dsp code and the position and place ids, and stamps
 * timeSpan with the load time. equals and hashCode both look only at adChannel, adPlaceId and
 * adPositionId, so two loads of the same slot match even when their titles, images or times
 * differ.
 */
package com.jk.core.qjpsped;

import android.graphics.Bitmap;

import java.util.List;

/**
 * One loaded ad: the common display fields plus the ad SDK's own object (adObject) of the channel
 * that served it, or a default resource (adResBean) when no channel did.
 */
public class BaseAdEntity {
    private String adTitle;
    private String adDescription;
    /**
     * TTRequest fills this with at most the first valid image URL, and it stays null when no image
     * qualifies.
     */
    private List<String> imageLis;
    private long timeSpan;
    private int adChannel;
    /**
     * Taken from the channel bean's position type.
     */
    private int adType;
    /**
     * TTRequest sets this true when the SDK's interaction type equals 4.
     */
    private boolean isDownload;
    private String adPositionId;
    private String adPlaceId;
    private String adDspLogo;
    private String adAppCode;
    private Bitmap adDspLogoBitmap;
    /**
     * TTRequest maps the feed's image mode onto 0 to 3 here.
     */
    private int advStyle;
    /**
     * Held as Object so that any channel's SDK type fits, which means readers must cast it back to
     * the type of adChannel's SDK.
     */
    private Object adObject;
    private AdResBean adResBean;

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

    /**
     * When the ad was loaded (milliseconds), for the cache's time-out.
     */
    public long getTimeSpan() {
        return timeSpan;
    }

    public void setTimeSpan(long timeSpan) {
        this.timeSpan = timeSpan;
    }

    public int getAdChannel() {
        return adChannel;
    }

    public void setAdChannel(int adChannel) {
        this.adChannel = adChannel;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public String getAdPositionId() {
        return adPositionId;
    }

    public void setAdPositionId(String adPositionId) {
        this.adPositionId = adPositionId;
    }

    public String getAdPlaceId() {
        return adPlaceId;
    }

    public void setAdPlaceId(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public String getAdDspLogo() {
        return adDspLogo;
    }

    public String getAdAppCode() {
        return adAppCode;
    }

    public void setAdAppCode(String adAppCode) {
        this.adAppCode = adAppCode;
    }

    public Bitmap getAdDspLogoBitmap() {
        return adDspLogoBitmap;
    }

    public void setAdDspLogoBitmap(Bitmap adDspLogoBitmap) {
        this.adDspLogoBitmap = adDspLogoBitmap;
    }

    public int getAdvStyle() {
        return advStyle;
    }

    public void setAdvStyle(int advStyle) {
        this.advStyle = advStyle;
    }

    public Object getAdObject() {
        return adObject;
    }

    public void setAdObject(Object adObject) {
        this.adObject = adObject;
    }

    public AdResBean getAdResBean() {
        return adResBean;
    }

    public void setAdResBean(AdResBean adResBean) {
        this.adResBean = adResBean;
    }

    /**
     * Two entities are the same ad when channel, place id and position id match; the other
     * entity's ids must be set.
     */
    @Override
    public boolean equals(Object obj) {
        // A null argument is rejected before the identity check, and any object that is not an
        // entity also gives false.
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof BaseAdEntity) {
            BaseAdEntity entity = (BaseAdEntity) obj;
            // Channel codes compare by value, while the ids are compared with the other entity's
            // strings as the receiver.
            return entity.getAdChannel() == adChannel && entity.getAdPlaceId().equals(adPlaceId)
                    && entity.getAdPositionId().equals(adPositionId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the same three fields as equals with factor 31, and null ids add 0, so channel 5
        // with both ids null gives 31 × 155 = 4805.
        int result = adChannel;
        result = 31 * result + (adPlaceId != null ? adPlaceId.hashCode() : 0);
        result = 31 * result + (adPositionId != null ? adPositionId.hashCode() : 0);
        return result;
    }
}
