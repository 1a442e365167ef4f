package common.support.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import common.support.swienvironment.bean.UrlInfo;

/**
 * Hosts of the app's backend. Every host derives from one base URL, the server environment in
 * force, and each service of the backend sits under its own path below it. The environment is,
 * in this order: the system property "app.server.url" when the host process sets it (the start
 * harness and the tests point it at the local server), else the environment chosen in the
 * environment switcher (a UrlInfo kept as JSON under KEY_URL_INFO in the SharedPreferences file
 * PREFS_NAME, read once init has given a Context), else production.
 */
public class Urls {

    /**
     * App id of this product with the device-id SDK; the feed's HTTP layer asks for it.
     */
    public static String tk = "YOUR_INNSDK_APP_ID";

    /**
     * SharedPreferences file and key where the environment switcher keeps its choice.
     */
    public static final String PREFS_NAME = "base_url_environment";
    public static final String KEY_URL_INFO = "url_info";

    private static final String PROPERTY_SERVER_URL = "app.server.url";
    private static final String PRODUCTION_URL = "https://api.app.example";

    private static Context context;
    private static String baseUrl;

    /**
     * Lets Urls read the switcher's choice; the Application calls it once at start.
     */
    public static void init(Context context) {
        Urls.context = context.getApplicationContext();
        refresh();
    }

    /**
     * Reads the environment again, so a change made by the switcher or by the host takes effect.
     */
    public static void refresh() {
        String url = System.getProperty(PROPERTY_SERVER_URL);
        if (TextUtils.isEmpty(url) && context != null) {
            String json = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_URL_INFO, "");
            if (!TextUtils.isEmpty(json)) {
                UrlInfo info = new Gson().fromJson(json, UrlInfo.class);
                if (info != null) {
                    url = info.getBaseUrl();
                }
            }
        }
        if (TextUtils.isEmpty(url)) {
            url = PRODUCTION_URL;
        }
        // "http://host:1234/" and "http://host:1234" give the same hosts.
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        baseUrl = url;
    }

    private static String base() {
        if (baseUrl == null) {
            refresh();
        }
        return baseUrl;
    }

    // 业务接口
    public static String getBaseUrl() {
        return base();
    }

    // 用户中心：登录、验证码、资料、注销
    public static String getUserLoginUrl() {
        return base() + "/uc";
    }

    // 消息中心
    public static String getUserMessageUrl() {
        return base() + "/msg";
    }

    // 表情、皮肤
    public static String getEmotionUrl() {
        return base() + "/emotion";
    }

    // 表情图片上传
    public static String getEmotionUploadUrl() {
        return base() + "/emotion-upload";
    }

    // 广告配置与上报
    public static String getAdApi() {
        return base() + "/adapi";
    }

    // 云输入、词库
    public static String getDictUrl() {
        return base() + "/dict";
    }

    // 推送
    public static String getBusUrl() {
        return base() + "/bus";
    }

    // 新人红包页
    public static String getNewsPUrl() {
        return base() + "/h5/newsperson/index.html";
    }

    // 成就页
    public static String getAchievementUrl() {
        return base() + "/h5/achievement/index.html";
    }

    // 期权金币页
    public static String getQiQuanUrl() {
        return base() + "/h5/qiquan/index.html";
    }
}
