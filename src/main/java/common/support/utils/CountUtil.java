/*
 * Reports analytics events through the InnoCommon library. The public doClick, doShow, doClose,
 * doCount and doCustomer overloads fill in a default context from BaseApp and a null parameter
 * map, then call doCountCommitAsync, which runs doCountCommit on a shared pool thread; doShowSync
 * alone runs it on the caller's thread. doCountCommit copies the caller's non-empty entries, adds
 * device, app, network and user fields plus the page and event numbers, and sends the map through
 * the InnoCommon call chosen by the UploadType.
 */
package common.support.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.sylelix.innocommon.pb.InnoCommon;
import com.sylelix.innosdk.pb.InnoMain;

import common.support.base.BaseApp;
import common.support.constant.ConstantValues;
import common.support.utils.pools.ThreadPoolProxyFactory;

import java.util.HashMap;
import java.util.Map;

public class CountUtil {

    private static final String THREAD_NAME = "CountUtil";

    public static void countPageOnStart(String key) {

    }

    public static boolean debugSaveFile;
    public static void countPageOnEnd(String key) {

    }

    public static void countOnResume(Context context, boolean isCount) {

    }

    public static void countOnPause(Context context, boolean isCount) {

    }

    public static void doCountGroupBeginTime(Context context, final int pageCode, final int eventNo) {
        String str = "集团计时 begin：" + pageCode + ", " + eventNo;
    }

    public static void doCountGroupEndTime(Context context, final int pageCode, final int eventNo) {
        String str = "集团计时 end：" + pageCode + ", " + eventNo;

    }

    /**
     * Reports as CUSTOMER, the same type doCustomer uses.
     */
    public static void doCount(Context context, final int pageNo, final int eventNo) {
        doCount(context, pageNo, eventNo, null);
    }

    public static void doCount(final Context context, final int pageNo, final int eventNo,
                               final Map<String, String> params) {
        // This try covers only handing the task to the pool; anything thrown later inside
        // doCountCommit happens on the pool thread, outside this catch.
        try {
            doCountCommitAsync(context, pageNo, eventNo, params, UploadType.CUSTOMER);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Takes the application context from BaseApp, so callers without a Context of their own can
     * still report.
     */
    public static void doClick(final int pageNo, final int eventNo) {
        doClick(BaseApp.getContext(), pageNo, eventNo, null);
    }

    public static void doClick(final Context context, final int pageNo, final int eventNo) {
        doClick(context, pageNo, eventNo, null);
    }

    public static void doClick(final int pageNo, final int eventNo, final Map<String, String> params) {
        doClick(BaseApp.getContext(), pageNo, eventNo, params);
    }

    public static void doClick(final Context context, final int pageNo, final int eventNo,
                               final Map<String, String> params) {
        try {
            doCountCommitAsync(context, pageNo, eventNo, params, UploadType.CLICK);
        } catch (Exception e) {
            // ignore
        }
    }

    public static void doCustomer(Context context, int pageNo, int eventNo, Map<String, String> params) {
        try {
            doCountCommitAsync(context, pageNo, eventNo, params, UploadType.CUSTOMER);
        } catch (Exception e) {
            // ignore
        }
    }

    public static void doShow(final int pageNo, final int eventNo) {
        doShow(BaseApp.getContext(), pageNo, eventNo);
    }

    public static void doShow(final Context context, final int pageNo, final int eventNo) {
        doShow(context, pageNo, eventNo, null);
    }

    public static void doShow(final int pageNo, final int eventNo, final Map<String, String> params) {
        doShow(BaseApp.getContext(), pageNo, eventNo, params);
    }

    /**
     * Runs doCountCommit on the calling thread, so the device lookups and InnoCommon.showEvent
     * finish before this returns, and the catch here covers them.
     */
    public static void doShowSync(Context context, final int pageNo, final int eventNo,
                                  final Map<String, String> params) {
        try {
            doCountCommit(context, pageNo, eventNo, params, UploadType.SHOW);
        } catch (Exception e) {
            // ignore
        }
    }

    public static void doShow(final Context context, final int pageNo, final int eventNo,
                              final Map<String, String> params) {
        try {
            doCountCommitAsync(context, pageNo, eventNo, params, UploadType.SHOW);
        } catch (Exception e) {
            // ignore
        }
    }

    public static void doClose(final int pageNo, final int eventNo) {
        doClose(BaseApp.getContext(), pageNo, eventNo);
    }

    public static void doClose(final Context context, final int pageNo, final int eventNo) {
        doClose(context, pageNo, eventNo, null);
    }

    public static void doClose(int pageNo, int eventNo, Map<String, String> params) {
        doClose(BaseApp.getContext(), pageNo, eventNo, params);
    }

    public static void doClose(Context context, int pageNo, int eventNo, Map<String, String> params) {
        try {
            doCountCommitAsync(context, pageNo, eventNo, params, UploadType.CLOSE);
        } catch (Exception e) {
            // ignore
        }

    }

    /**
     * The Runnable keeps a reference to the caller's map and reads it only when the pool runs the
     * task, so changes the caller makes to the map after this call can reach the report.
     */
    private static void doCountCommitAsync(final Context context, final int pageNo, final int eventNo,
                                           final Map<String, String> params, final UploadType uploadType) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                doCountCommit(context, pageNo, eventNo, params, uploadType);
            }
        });
    }

    /**
     * Chooses which InnoCommon method doCountCommit calls; each constant maps to exactly one case
     * of the switch.
     */
    public enum UploadType {
        CUSTOMER, CLOSE, CLICK, SHOW
    }

    /**
     * Builds one parameter map per event and sends it; must be given a non-null context, since the
     * permission check and package lookups use it directly.
     */
    public static void doCountCommit(Context context, int pageNo, int eventNo,
                                     Map<String, String> moreParams,
                                     UploadType uploadType) {
        String userId = UserUtils.getUserId();
        // The user id is passed to InnoCommon only when non-empty; it is still written into the
        // map below either way.
        if (!TextUtils.isEmpty(userId)) {

            InnoCommon.setUserId(userId);
        }

        // A fresh map is used so the caller's map is never written to.
        Map<String, String> param = new HashMap<>();
        if (moreParams != null && moreParams.size() > 0) {
            for (Map.Entry<String, String> item : moreParams.entrySet()) {
                final String key = item.getKey();
                // A null value is treated as empty, so the empty check leaves it out.
                final String value = item.getValue() == null ? "" : item.getValue();
                if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(value)) {
                    param.put(key, value);
                }
            }
        }
        String imie = "";
        // The device id is read only when READ_PHONE_STATE is granted; otherwise imie stays empty
        // and the IMEI entry is left out.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            imie = DeviceUtils.getDeviceId(context);
        }
        if (!StringUtils.isEmpty(imie)) {
            param.put("IMEI", imie);
        }
        // These fixed fields are written after the caller's entries, so a caller key with the same
        // name, such as "OS" or "pageNo", is overwritten.
        param.put("OS", "android");
        param.put("appVersion", DeviceUtils.getVersionName(context));
        param.put("brand", android.os.Build.BRAND);
        param.put("model", android.os.Build.MODEL);
        param.put("oaid", ConstantValues.OAID);
        param.put("deviceToken", DeviceUtils.getAndroidId(context)); // Android设备ID
        param.put("packeageName", context.getPackageName());
        param.put("pageNo", String.valueOf(pageNo));
        param.put("eventNo", String.valueOf(eventNo));
        param.put("networkStatus", getNetStatus(context));

        // Unlike IMEI, this entry is added whatever the user id holds, including an empty value.
        param.put("userid", userId);
        param.put("tuid", InnoMain.loadTuid(context));

        // The event id joins both numbers with an underscore and the label is the event number
        // alone: page 12, event 3 gives id "12_3" and label "3".
        switch (uploadType) {
            case SHOW:
                InnoCommon.showEvent(pageNo + "_" + eventNo, String.valueOf(eventNo), param);

                break;
            case CLOSE:
                InnoCommon.closeEvent(pageNo + "_" + eventNo, String.valueOf(eventNo), param);

                break;
            case CLICK:
                InnoCommon.clickEvent(pageNo + "_" + eventNo, String.valueOf(eventNo), param);

                break;
            case CUSTOMER:
                InnoCommon.customEvent(pageNo + "_" + eventNo, String.valueOf(eventNo), param);
                break;
        }

    }


    /**
     * 广告位上报
     *
     * @param params 广告参数
     */
    public static void countAd(Map<String, String> params) {
        // The map goes to InnoCommon as given, without the device and user fields doCountCommit
        // adds.
        InnoCommon.adver(params);
    }


    /**
     * 获取当前网络连接的类型
     *
     * @param context context
     * @return int
     */
    private static int getConnectedType(Context context) {
        // Returns -1 when the context is null or there is no active, available network.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
                return mNetworkInfo.getType();
            }
        }
        return -1;
    }

    private static String getNetStatus(Context context) {
        String netStatus;
        // Any result other than Wi-Fi, including -1 for no network, is reported as "mobile".
        if (getConnectedType(context) == ConnectivityManager.TYPE_WIFI) {
            netStatus = "wifi";
        } else {
            netStatus = "mobile";
        }
        return netStatus;
    }

    public static void onKillProcess(Context context) {

    }
}
