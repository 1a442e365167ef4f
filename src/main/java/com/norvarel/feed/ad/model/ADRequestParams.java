/*
 * A mutable holder that callers fill through its setters and the dialog reads through its getters.
 * It holds the text and styles of the dialog, one AdConfig naming the ad to load and its fallback,
 * and the listeners the dialog reports to. Each listener is null until set.
 */
package com.norvarel.feed.ad.model;

import com.norvarel.feed.ad.listener.OnAdButtonClickListener;
import com.norvarel.feed.ad.listener.OnAdClickListener;
import com.norvarel.feed.ad.listener.OnAdCloseListener;
import com.norvarel.feed.ad.listener.OnAdDialogListener;
import com.norvarel.feed.ad.listener.OnAdLoadListener;

/**
 * What the feed's reward ad dialog shows (title, subtitle, button text and styles, close button)
 * and which ad it loads, with the listeners it reports to.
 */
public class ADRequestParams {
    private String title;
    private String subTitle;
    private String btnText;
    private String btnStyle;
    private String iconLight;
    /**
     * There is only a getter, so a fresh object reads 0.
     */
    private int closeBtn;
    /**
     * Made with the object and never replaced, so getAdConfig never returns null and the slot id
     * can be set on it straight away.
     */
    private AdConfig adConfig = new AdConfig();
    private OnAdButtonClickListener onAdButtonClickListener;
    /**
     * There is only a getter, so this stays null on a fresh object.
     */
    private OnAdClickListener onAdClickListener;
    private OnAdCloseListener onAdCloseListener;
    private OnAdDialogListener onAdDialogListener;
    /**
     * There is only a getter, so this stays null on a fresh object.
     */
    private OnAdLoadListener onAdLoadListener;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public String getBtnStyle() {
        return btnStyle;
    }

    public void setBtnStyle(String btnStyle) {
        this.btnStyle = btnStyle;
    }

    public String getIconLight() {
        return iconLight;
    }

    public void setIconLight(String iconLight) {
        this.iconLight = iconLight;
    }

    public int getCloseBtn() {
        return closeBtn;
    }

    /**
     * Returns the held object itself, so a change made through it changes these params.
     */
    public AdConfig getAdConfig() {
        return adConfig;
    }

    public OnAdButtonClickListener getOnAdButtonClickListener() {
        return onAdButtonClickListener;
    }

    public void setOnAdButtonClickListener(OnAdButtonClickListener onAdButtonClickListener) {
        this.onAdButtonClickListener = onAdButtonClickListener;
    }

    public OnAdClickListener getOnAdClickListener() {
        return onAdClickListener;
    }

    public OnAdCloseListener getOnAdCloseListener() {
        return onAdCloseListener;
    }

    public void setOnAdCloseListener(OnAdCloseListener onAdCloseListener) {
        this.onAdCloseListener = onAdCloseListener;
    }

    public OnAdDialogListener getOnAdDialogListener() {
        return onAdDialogListener;
    }

    public void setOnAdDialogListener(OnAdDialogListener onAdDialogListener) {
        this.onAdDialogListener = onAdDialogListener;
    }

    public OnAdLoadListener getOnAdLoadListener() {
        return onAdLoadListener;
    }

    /**
     * The ad slot to load, its app id, and the picture and page shown when no ad comes.
     */
    public static class AdConfig {
        /**
         * The only AdConfig field with a setter.
         */
        private String adslotId;
        /**
         * There is only a getter, so this is null on a fresh AdConfig.
         */
        private String gdtAppId;
        /**
         * Read by getDefaultAdUrl; like the image below, it has no setter here.
         */
        private String defaultAdUrl;
        private String defaultAdImg;

        public String getAdslotId() {
            return adslotId;
        }

        public void setAdslotId(String adslotId) {
            this.adslotId = adslotId;
        }

        public String getGdtAppId() {
            return gdtAppId;
        }

        public String getDefaultAdUrl() {
            return defaultAdUrl;
        }

        public String getDefaultAdImg() {
            return defaultAdImg;
        }
    }
}
