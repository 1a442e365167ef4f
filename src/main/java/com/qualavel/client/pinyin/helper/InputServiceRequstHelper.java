/*
 * Sends three requests through CQRequestTool, each with a listener whose onParams hands the
 * parameters back unchanged. The two config answers are written to ConfigUtils only when they
 * carry data. Their failures are ignored, so whatever was saved before stays in use. The keyboard
 * task answer goes straight to the toolbar: success passes on the task data, and failure passes
 * null.
 */
package com.qualavel.client.pinyin.helper;

import android.content.Context;

import com.lzy.okgo.model.HttpParams;
import com.qualavel.client.pinyin.toolbar.QmimeToolBarServiceInterface;

import java.util.HashMap;

import common.support.model.KeyboardTaskBean;
import common.support.model.config.AppConfig;
import common.support.model.config.GoldBoxConfig;
import common.support.model.response.GoldBoxConfigResponse;
import common.support.net.CQRequestTool;
import common.support.net.CoinHelper;
import common.support.net.NetUtils;
import common.support.utils.ConfigUtils;
import common.support.utils.StringUtils;

/**
 * The requests the keyboard service makes for itself: the app config and the gold box config
 * (kept in ConfigUtils, as the launcher keeps them) and, in the main app, the keyboard task shown
 * on the toolbar.
 */
public class InputServiceRequstHelper {

    /**
     * Only a non-null data payload is saved. An answer of another type, or one with no data,
     * leaves the stored config as it was.
     */
    public static void getAppConfig(Context context) {
        CQRequestTool.getConfig(context, AppConfig.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public void onSuccess(Object result) {
                if (result instanceof AppConfig && ((AppConfig) result).data != null) {
                    ConfigUtils.saveConfig(((AppConfig) result).data);
                }
            }

            @Override
            public void onFail(int code, String msg, Object errorData) {
            }

            @Override
            public HttpParams onParams(HttpParams params) {
                // Returned as given, so the request adds no query fields of its own.
                return params;
            }
        });
    }

    public static void getGoldBoxConfig(Context context) {
        CQRequestTool.requestGoldBoxConfig(context, GoldBoxConfigResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public void onSuccess(Object result) {
                if (result instanceof GoldBoxConfigResponse) {
                    GoldBoxConfig config = ((GoldBoxConfigResponse) result).getData();
                    // The gold box config and its box count are saved together, and only when the
                    // answer has data. The box count arrives as a string and is stored as an int.
                    if (config != null) {
                        ConfigUtils.saveGoldBoxConfig(config);
                        CoinHelper.saveGoldBoxCount(StringUtils.parseInt(config.getBoxCnt()));
                    }
                }
            }

            @Override
            public void onFail(int code, String msg, Object errorData) {
            }

            @Override
            public HttpParams onParams(HttpParams params) {
                return params;
            }
        });
    }

    /** The task of the toolbar's task icon; without one the icon shows no task. */
    public static void requestKeyboardTask(Context context, QmimeToolBarServiceInterface toolBar) {
        CQRequestTool.requestKeyboardTask(context, KeyboardTaskBean.class, new NetUtils.OnPostNetDataListener() {
            @Override
            public void onSuccess(Object result) {
                // A null toolBar drops the answer. Otherwise whatever getData returns is handed
                // over as it is.
                if (toolBar != null && result instanceof KeyboardTaskBean) {
                    toolBar.setIconState(((KeyboardTaskBean) result).getData());
                }
            }

            @Override
            public void onFail(int code, String msg, Object errorData) {
                if (toolBar != null) {
                    // Failure sets the icon state to null, the same state the icon has when there
                    // is no task.
                    toolBar.setIconState(null);
                }
            }

            @Override
            public HashMap<String, Object> onParams(HashMap<String, Object> params) {
                return params;
            }
        });
    }
}
