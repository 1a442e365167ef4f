package com.qualavel.client.fast;

import com.mobpack.internal.m;

import java.util.List;

/**
 * One Baidu feed ad: wraps the ad object of the loaded SDK code and reads it through reflection.
 */
public class SkyDexFeedNetworkResponse {
    private final Object mResponse;

    public enum MaterialType {
        NORMAL, VIDEO
    }

    public SkyDexFeedNetworkResponse(Object response) {
        mResponse = response;
    }

    private Object get(String name) {
        return m.a(mResponse, name, new Object[]{});
    }

    public String getTitle() {
        return (String) get("getTitle");
    }

    public String getDesc() {
        return (String) get("getDesc");
    }

    public boolean isDownloadApp() {
        return Boolean.TRUE.equals(get("isDownloadApp"));
    }

    @SuppressWarnings("unchecked")
    public List<String> getMultiPicUrls() {
        return (List<String>) get("getMultiPicUrls");
    }

    public String getImageUrl() {
        return (String) get("getImageUrl");
    }

    public String getIconUrl() {
        return (String) get("getIconUrl");
    }

    public String getLogoUrl() {
        return (String) get("getLogoUrl");
    }

    public String getAdLogoUrl() {
        return (String) get("getAdLogoUrl");
    }

    /**
     * VIDEO when the SDK's material type is named so, NORMAL otherwise.
     */
    public MaterialType getMaterialType() {
        Object type = get("getMaterialType");
        return type != null && "VIDEO".equals(type.toString()) ? MaterialType.VIDEO : MaterialType.NORMAL;
    }
}
