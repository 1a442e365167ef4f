/*
 * Builds ad analytics events and hands them off. The collectAdData pair fills a CollectAdData
 * model for CoinHelper. The other report methods flatten page, platform, slot, action, counts and
 * ad details into a string map for CountUtil.countAd. Private helpers turn platform ints into
 * names and app ids, and isCallSDK decides the reqtype flag. collectAdEvent is a thin wrapper over
 * reportAdEvent, while the default-video, default-ad and HotSoon variants build their own maps
 * with fixed or reduced fields. Nothing is cached, so every call reads the app version and reports
 * at once.
 */
package com.qualavel.adlib.utils;

import android.text.TextUtils;

import com.jk.core.qjpsped.BaseAdEntity;
import com.qualavel.adlib.interfaces.AdChannelType;

import common.support.base.BaseApp;
import common.support.model.CollectAdData;
import common.support.net.CoinHelper;
import common.support.net.NetUtils;
import common.support.utils.CountUtil;
import common.support.utils.DeviceUtils;
import common.support.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public final class AdCollectUtils {

    /**
     * Values written under the "action" key. The report methods compare action against the
     * literals "click" and "show", which equal the click and show constants here.
     */
    public static final String AD_COLLECT_ACTION_REQUEST = "request";
    public static final String AD_COLLECT_ACTION_RETURN = "return";
    public static final String AD_COLLECT_ACTION_CALLBACK = "callback";
    public static final String AD_COLLECT_ACTION_CLICK = "click";
    public static final String AD_COLLECT_ACTION_SHOW = "show";
    /**
     * Action values for the ad config request and its response, plus the map key under which
     * reportResponseAdConfig stores the response state.
     */
    public static final String REQUEST_AD_CONFIG_S_ACTION = "request_s";
    public static final String RESPONCE_AD_CONFIG_S_ACTION = "return_s";
    public static final String RESPONCE_STATE_AD_CONFIG_S_ACTION = "return_s_state";
    /**
     * Map key used by reportAdShowType; that event carries only this key, with no action.
     */
    public static final String AD_SOURCE_PLACE = "show_type";
    //广告拉取上报类型
    public static final int AD_CLICK_REPORT_ACTION = 1;
    //广告拉取上报类型
    public static final int AD_SHOW_REPORT_ACTION = 2;
    //广告拉取上报类型
    public static final int AD_UNSHOW_REPORT_ACTION = 3;

    /**
     * 数据上报：
     */
    public static void collectAdData(int action, int adType, int channel, int eventId,
                                     String adsense) {
        // Fills a CollectAdData with the raw ints and adsense and sends it through CoinHelper with
        // the application context, so no Activity is needed.
        CollectAdData collectAdData = new CollectAdData();
        collectAdData.action = action;
        collectAdData.adType = adType;
        collectAdData.channel = channel;
        collectAdData.eventId = eventId;
        collectAdData.adsense = adsense;
        CoinHelper.collectAd(BaseApp.getContext(), collectAdData);
    }

    /**
     * Uses the same model as collectAdData but posts it through collectAdWithResponse with a
     * listener that sets the request parameters itself. The success and failure callbacks are
     * empty, so the caller learns nothing about the outcome.
     */
    public static void collectAdDataWithResponse(int action, int adType, int channel, int eventId,
                                                 String adsense) {
        CollectAdData collectAdData = new CollectAdData();
        collectAdData.action = action;
        collectAdData.adType = adType;
        collectAdData.channel = channel;
        collectAdData.eventId = eventId;
        collectAdData.adsense = adsense;
        CoinHelper.collectAdWithResponse(BaseApp.getContext(), new NetUtils.OnPostNetDataListener() {

            @Override
            public HashMap<String, Object> onParams(HashMap<String, Object> params) {
                // Copies action, channel, adType and eventId from the captured model into the
                // params map the network layer supplies, then returns that same map.
                params.put("action", collectAdData.action);
                params.put("channel", collectAdData.channel);
                params.put("adType", collectAdData.adType);
                params.put("eventId", collectAdData.eventId);
                return params;
            }

            @Override
            public void onSuccess(Object responseData) {

            }

            @Override
            public void onFail(int code, String msg, Object responseData) {

            }
        });
    }

    /**
     * 数据上报
     *
     * @param pgType                  页面
     * @param position                模块
     * @param advId                   广告id
     * @param adCount                 请求数
     * @param backCount               回调数
     * @param advType                 广告类型
     * @param platform                广告平台（gdt:1,toutiao:2）
     * @param action                  action
     * @param adData                  广告数据
     */
    public static void collectAdEvent(String pgType, String position, String advId,
                                      int adCount, int backCount, int advType, int platform,
                                      String action, BaseAdEntity adData) {
        // Delegates to reportAdEvent, passing an empty string as the retreat-ad flag.
        reportAdEvent(pgType, position,
                advId, adCount,
                backCount, advType, platform, action, adData, "");
    }

    /**
     * Produces the same keys as reportAdEvent except isretreatad and advstyle, which are never
     * added here.
     */
    public static void collectDefaultVideoAdEvent(String pgType, String position, String advId,
                                                  int adCount, int backCount, int advType, int platform,
                                                  String action, BaseAdEntity adData) {
        String appver = DeviceUtils.getVersionName(BaseApp.getContext());

        Map<String, String> map = new HashMap<>();
        map.put("pgtype", pgType);
        map.put("position", position);
        // reqtype is "0" when isCallSDK holds and "1" otherwise; only advType 2 on the Youdao or
        // WX channels yields "1".
        map.put("reqtype", isCallSDK(platform, advType) ? "0" : "1");
        map.put("appver", appver);
        map.put("adurl", "-");
        map.put("platform", getAdPlatform(platform));
        map.put("advtype", String.valueOf(advType));
        map.put("advid", advId);
        map.put("appid", getAdAppId(platform));
        map.put("action", action);
        // Counts are optional: zero or negative values leave adcount and backcount out of the map
        // entirely rather than sending "0".
        if (adCount > 0) {
            map.put("adcount", String.valueOf(adCount));
        }
        if (backCount > 0) {
            map.put("backcount", String.valueOf(backCount));
        }
        // A missing or empty title becomes "-"; with null adData the adtitle key is absent.
        if (adData != null) {
            String adTitle = TextUtils.isEmpty(adData.getAdTitle()) ? "-" :
                    adData.getAdTitle();
            map.put("adtitle", adTitle);
        }
        // isdownload is sent only for click and show actions. With null adData it falls back on
        // advType, so advType 2 gives "1".
        if ("click".equals(action) || "show".equals(action)) {
            String isDownload = getIsDownload(adData, advType);
            map.put("isdownload", isDownload);
        }

        CountUtil.countAd(map);
    }

    public static void collectDefAdEvent(String pgType, int advType, String action, String adTitle) {
        // Uses "-" as the ad URL for callers that have none.
        collectDefAdEvent(pgType, advType, action, adTitle, "-");
    }

    public static void collectDefAdEvent(String pgType, int advType, String action, String adTitle, String adUrl) {
        // Reports a default ad with fixed values: platform "dadi", reqtype "1", isdownload "0",
        // and "-" for advid and appid.
        String appver = DeviceUtils.getVersionName(BaseApp.getContext());

        Map<String, String> map = new HashMap<>();
        map.put("pgtype", pgType);
        map.put("reqtype", "1");
        map.put("appver", appver);
        map.put("adurl", adUrl);
        map.put("platform", "dadi");
        map.put("advtype", String.valueOf(advType));
        map.put("advid", "-");
        map.put("appid", "-");
        map.put("action", action);
        // adTitle goes in unchanged, so unlike the other reporters a null or empty title is not
        // replaced by "-".
        map.put("adtitle", adTitle);
        map.put("isdownload", "0");

        CountUtil.countAd(map);
    }

    /**
     * 资讯页、DAU公式 的短剧 广告数据上报
     *
     * @param pgType       页面
     * @param advId        广告id
     * @param advType      广告类型
     * @param platform     广告平台
     * @param action       action
     * @param adTitle      广告名称
     * @param isDownload   是否下载 1:是 0：否
     * @param adCount      请求数
     * @param responseCount 回调数
     */
    public static void collectHotSoonVideoAdEvent(String pgType, String advId,
                                                  int advType, int platform,
                                                  int adCount, int responseCount,
                                                  boolean isDownload, String action,
                                                  String adTitle) {
        // Unlike reportAdEvent, reqtype is always "0", there is no position key, and isdownload
        // comes from the caller's boolean rather than from an ad entity.
        String appver = DeviceUtils.getVersionName(BaseApp.getContext());

        Map<String, String> map = new HashMap<>();
        map.put("pgtype", pgType);
        map.put("reqtype", "0");
        map.put("appver", appver);
        // Null or empty titles are reported as "-".
        String adTitleNo = TextUtils.isEmpty(adTitle) ? "-" : adTitle;
        map.put("adtitle", adTitleNo);
        map.put("adurl", "-");
        map.put("platform", getAdPlatform(platform));
        map.put("advtype", String.valueOf(advType));
        String downloadNo = isDownload ? "1" : "0";
        map.put("isdownload", downloadNo);
        map.put("advid", advId);
        map.put("appid", getAdAppId(platform));
        map.put("action", action);
        // Same rule as the other reporters: non-positive counts are left out.
        if (adCount > 0) {
            map.put("adcount", String.valueOf(adCount));
        }
        if (responseCount > 0) {
            map.put("backcount", String.valueOf(responseCount));
        }

        CountUtil.countAd(map);
    }

    /**
     * 新数据上报
     *
     * @param pgType       页面
     * @param position     模块
     * @param advId        广告id
     * @param adCount      请求数
     * @param responseCount 回调数
     * @param advType      广告类型
     * @param platform     广告平台
     * @param action       action
     * @param adData       广告数据
     */
    public static void reportAdEvent(String pgType, String position, String advId,
                                     int adCount, int responseCount, int advType,
                                     int platform, String action, BaseAdEntity adData, String isRecommendAd) {
        // Builds the fullest event map, with four optional parts: counts only when positive, title
        // and advstyle only with adData, isdownload only for click or show, and isretreatad only
        // when isRecommendAd is non-empty. Example: action "show", adCount 1, responseCount 0,
        // adData null and advType 2 give adcount "1" and isdownload "1", with no backcount,
        // adtitle or advstyle.
        String appver = DeviceUtils.getVersionName(BaseApp.getContext());

        Map<String, String> map = new HashMap<>();
        map.put("pgtype", pgType);
        map.put("position", position);
        map.put("reqtype", isCallSDK(platform, advType) ? "0" : "1");
        map.put("appver", appver);
        map.put("adurl", "-");
        map.put("platform", getAdPlatform(platform));
        map.put("advtype", String.valueOf(advType));
        map.put("advid", advId);
        map.put("appid", getAdAppId(platform));
        map.put("action", action);
        if (adCount > 0) {
            map.put("adcount", String.valueOf(adCount));
        }
        if (responseCount > 0) {
            map.put("backcount", String.valueOf(responseCount));
        }
        if (adData != null) {
            String adTitle = TextUtils.isEmpty(adData.getAdTitle()) ? "-" : adData.getAdTitle();
            map.put("adtitle", adTitle);
        }
        if ("click".equals(action) || "show".equals(action)) {
            String isDownload = getIsDownload(adData, advType);
            map.put("isdownload", isDownload);
        }
        if (!StringUtils.isEmpty(isRecommendAd)) {
            map.put("isretreatad", isRecommendAd);
        }
        if (adData != null) {
            // advstyle is the entity's style int as text.
            map.put("advstyle", String.valueOf(adData.getAdvStyle()));
        }

        CountUtil.countAd(map);
    }

    public static void reportResponseAdConfig(String configState) {
        // Sends the return_s action with the caller's state string; no page, platform or version
        // fields are added.
        Map<String, String> map = new HashMap<>();
        map.put("action", RESPONCE_AD_CONFIG_S_ACTION);
        map.put(RESPONCE_STATE_AD_CONFIG_S_ACTION, configState);
        CountUtil.countAd(map);
    }

    public static void reportRequestAdConfig() {
        // Marks the start of a config request with action request_s and nothing else.
        Map<String, String> map = new HashMap<>();
        map.put("action", REQUEST_AD_CONFIG_S_ACTION);
        CountUtil.countAd(map);
    }

    public static void reportAdShowType(String showType) {
        Map<String, String> map = new HashMap<>();
        map.put(AD_SOURCE_PLACE, showType);
        CountUtil.countAd(map);
    }

    private static boolean isCallSDK(int platform, int advType) {
        // True in every case except advType 2 on the Youdao or WX channel. Example: advType 2 with
        // ADCHANEL_WX gives false, so reqtype becomes "1"; advType 1 on the same channel gives
        // true.
        return advType != 2 || (platform != AdChannelType.ADCHANEL_YOUDAO && platform != AdChannelType.ADCHANEL_WX);
    }

    private static String getAdAppId(int platform) {
        // Only the GDT and TTAD platforms get an app id; every other platform yields an empty
        // string.
        String appId = "";
        if (platform == AdChannelType.ADCHANNEL_GDT) {
            appId = "YOUR_GDT_APP_ID";
        } else if (platform == AdChannelType.ADCHANNEL_TTAD) {
            appId = "YOUR_TOUTIAO_APP_ID";
        }
        return appId;
    }

    private static String getIsDownload(BaseAdEntity data, int advType) {
        // Prefers the entity's own download flag; without an entity, advType 2 counts as a
        // download ad.
        if (data != null) {
            return data.isDownload() ? "1" : "0";
        }

        return advType == 2 ? "1" : "0";
    }

    private static String getAdPlatform(int platform) {
        // Maps channel ints to report names; any value without a matching case is reported as
        // "toutiao".
        String adPlatform;
        switch (platform) {
            case AdChannelType.ADCHANNEL_GDT:
                adPlatform = "gdt";
                break;
            case AdChannelType.ADCHANNEL_XIAOMI:
                adPlatform = "xiaomi";
                break;
            case AdChannelType.ADCHANEL_BAIDU:
                adPlatform = "baidu";
                break;
            case AdChannelType.ADCHANEL_YOUDAO:
                adPlatform = "youdao";
                break;
            case AdChannelType.ADCHANEL_CPC:
                adPlatform = "cpc";
                break;
            case AdChannelType.ADCHANEL_WX:
                adPlatform = "wangxiang";
                break;
            case AdChannelType.ADCHANNEL_RUISHI:
                adPlatform = "ruishi";
                break;
            case AdChannelType.ADCHANNEL_DOTC:
                adPlatform = "dotC";
                break;
            case AdChannelType.ADCHANNEL_WANGMAI:
                adPlatform = "wangmai";
                break;
            case AdChannelType.ADCHANNEL_TONGWAN:
                adPlatform = "tongwan";
                break;
            case 12:
                adPlatform = "fengxing";
                break;
            case AdChannelType.ADCHANNEL_ASKBID_CPC:
                adPlatform = "cpc2";
                break;
            default:
                adPlatform = "toutiao";
                break;
        }
        return adPlatform;
    }
}
