/*
 * Keeps the current watermark (a text plus a style held as a JSON string) and falls back to a
 * built-in default when no usable one is available. updateCurrentWatermark fetches the watermark
 * asynchronously and, on success, saveData stores it both in the in-memory field and through
 * SPUtils under the key "watermark". getCurrentWatermark looks in memory first, then in the stored
 * JSON, then uses the default. getStyle parses the style string of that result into whatever class
 * the caller passes.
 */
package com.fennetec.utily;

import android.content.Context;

import com.fennetec.modle.response.WatermarkData;
import com.fennetec.modle.response.WatermarkResponse;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.utils.SPUtils;
import common.support.utils.StringUtils;

/**
 * 管理当前用户的水印信息，
 * 如果没有可用的水印文字或样式，则使用app自带的默认水印
 */
public class WatermarkManager {
    /**
     * Created lazily by getInstance, whose synchronized modifier ensures only one instance is
     * built even when the first calls overlap.
     */
    private static volatile WatermarkManager instance;
    /**
     * 如果没有可用的水印文字或样式，则使用此默认水印
     */
    private WatermarkData DEFAULT = new WatermarkData();
    /**
     * In-memory cache: null until saveData runs or the first read loads it from storage, and
     * replaced by DEFAULT when its text or style is missing.
     */
    private WatermarkData data;
    private Gson gson = new Gson();

    private WatermarkManager() {
        // The default style is kept as a JSON string, the same form a fetched style has, so
        // getStyle parses both the same way.
        DEFAULT.setWatermarkStyle("{\n" +
                "\t\"fontAlpha\": 204,\n" +
                "\t\"fontColor\": -1,\n" +
                "\t\"fontSize\": 33.0,\n" +
                "\t\"fontTypeface\": 0,\n" +
                "\t\"gravity\": 8388693,\n" +
                "\t\"height\": 624,\n" +
                "\t\"marginBottom\": 24,\n" +
                "\t\"marginLeft\": 24,\n" +
                "\t\"marginRight\": 24,\n" +
                "\t\"marginTop\": 24,\n" +
                "\t\"paddingBottom\": 15,\n" +
                "\t\"paddingLeft\": 30,\n" +
                "\t\"paddingRight\": 30,\n" +
                "\t\"paddingTop\": 15,\n" +
                "\t\"width\": 624\n" +
                "}");
        DEFAULT.setWatermarkText("趣键盘");
    }

    public synchronized static WatermarkManager getInstance() {
        if (instance == null) {
            instance = new WatermarkManager();
        }
        return instance;
    }

    /**
     * 请求接口获取当前水印，成功后缓存
     */
    public void updateCurrentWatermark(Context context) {
        // The request is asynchronous, so this method returns before any result arrives and only
        // the callbacks below update the cache.
        CQRequestTool.getCurrentWatermark(context, WatermarkResponse.class, new NetUtils.OnGetNetDataListener() {

            @Override
            public void onSuccess(Object o) {
                // A response of another type, or one without data, is ignored and leaves the
                // previous cache in place.
                if ((o instanceof WatermarkResponse)) {
                    WatermarkData watermarkData = ((WatermarkResponse) o).getData();
                    if (watermarkData != null) {
                        saveData(context, watermarkData);
                    }
                }
            }

            // On failure the cached or default watermark stays in use.
            @Override
            public void onFail(int i, String s, Object o) {
                // do nothing
            }

            @Override
            public HttpParams onParams(HttpParams httpParams) {
                return httpParams;
            }
        });
    }

    private void saveData(Context context, WatermarkData data) {
        // Memory is updated before persisting, so the current session sees the new data even if
        // the write below throws.
        this.data = data;
        try {
            SPUtils.putString(context, "watermark", gson.toJson(data, WatermarkData.class));
        } catch (Exception e) {
            // do nothing
        }
    }

    public <T> T getStyle(Context context, Class<T> clazz) {
        // getCurrentWatermark never returns null here; a malformed style string makes Gson's
        // fromJson throw, and nothing in this method catches it.
        String style = getCurrentWatermark(context).getWatermarkStyle();
        return gson.fromJson(style, clazz);
    }

    public WatermarkData getCurrentWatermark(Context context) {
        try {
            // Storage is read only while nothing is cached, so after one successful load later
            // calls skip it.
            if (data == null) {
                String dataStr = SPUtils.getString(context, "watermark", null);
                if (!StringUtils.isEmpty(dataStr)) {
                    data = gson.fromJson(dataStr, WatermarkData.class);
                }
            }
        } catch (Exception e) {
            // A storage or parse failure is only printed; data stays null and the default is used
            // below.
            e.printStackTrace();
        }
        // Assigning DEFAULT to data means later calls return it without retrying storage until
        // saveData replaces it.
        if (data == null || data.getWatermarkText() == null || data.getWatermarkStyle() == null) {
            // 水印需要text和style都存在
            data = DEFAULT;
        }
        return data;
    }
}
