/*
 * Two fire-and-forget network calls: one reports whether BasePermissionUtils.checkIsDefault holds,
 * as "1" or "0", sending only when that value differs from the one last stored; the other fetches
 * the keyboard pop configuration and hands it to ConfigUtils.saveKeyboardPopAct. Neither reacts to
 * a failed request.
 */
package common.support.helper;

import android.content.Context;

import com.lzy.okgo.model.HttpParams;

import common.support.model.BaseResponse;
import common.support.model.response.KeyboardPopData;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.utils.BasePermissionUtils;
import common.support.utils.ConfigUtils;
import common.support.utils.SPUtils;

import java.util.HashMap;

public class ConfigHelper {
    /**
     * 检测系统键盘状态上报启动
     *
     * @param context
     */
    public static void reportKeyboardStatus(Context context) {
        if (context == null) {
            return;
        }

        String status = "0";// 未开启

        if (BasePermissionUtils.checkIsDefault(context)) {
            status = "1";// 开启
        }

        // On the first call nothing is stored, and the default "" matches neither "0" nor "1", so
        // a report is sent.
        String oldStatus = (String) SPUtils.get(context, "save_keyboard_status", "");
        if (status.equals(oldStatus)) {
            return;
        }
        // Saved before the request is made, so a failed report is not resent until the status
        // changes again.
        SPUtils.put(context, "save_keyboard_status", status);

        String finalStatus = status;
        CQRequestTool.reportKeyboardStatus(context, BaseResponse.class, new NetUtils.OnPostNetDataListener() {
            @Override
            public HashMap<String, Object> onParams(HashMap hashMap) {
                // Read when parameters are built; an empty string is sent if no client id has been
                // stored.
                String clientId = (String) SPUtils.get(context, "save_client_id", "");
                hashMap.put("status", finalStatus);
                hashMap.put("clientId", clientId);
                return hashMap;
            }

            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFail(int errCode, String errorMsg, Object data) {

            }
        });
    }

    /**
     * 键盘悬浮窗引导配置
     */
    public static void requestKeyboardPopConfig(Context context) {
        CQRequestTool.getKeyboardPopConfig(context, KeyboardPopData.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public void onSuccess(Object data) {
                // Anything that is not a KeyboardPopData, null included, is dropped and the saved
                // config stays as it was.
                if (data instanceof KeyboardPopData) {
                    ConfigUtils.saveKeyboardPopAct((KeyboardPopData) data);
                }
            }

            @Override
            public void onFail(int errCode, String errorMsg, Object data) {

            }

            @Override
            public HttpParams onParams(HttpParams params) {
                return params;
            }
        });
    }
}
