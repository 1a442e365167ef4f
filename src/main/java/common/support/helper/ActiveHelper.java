/*
 * Reports an activation event to the server once a device id is available, choosing between a
 * first-activation report, a next-day retention report, or a type passed in by the caller. State
 * lives in SPUtils under two keys: a first-run flag, cleared only after a successful default-path
 * report, and a date string naming the day on which a retention report is due. The default path
 * keeps sending first-activation until one succeeds, then sends retention on the day after the
 * last successful report. A failed or non-200 reply changes no state, so a later call tries again.
 */
package common.support.helper;

import android.text.TextUtils;

import com.lzy.okgo.model.HttpParams;

import common.support.base.BaseApp;
import common.support.model.BaseResponse;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.utils.DeviceUtils;
import common.support.utils.PhoneInfoUtil;
import common.support.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

public class ActiveHelper {
    /**
     * Values sent as the request's type parameter.
     */
    public static final int TYPE_FIRST_ACTIVE = 0;
    public static final int TYPE_SECOND_RETENTION = 1;
    public static final int TYPE_IME_SETTING_SUCCESS = 2;
    /**
     * Sentinel that selects the default path; it is never sent itself, because that path maps it
     * to first-activation or retention, or sends nothing.
     */
    private static final int UNKNOWN = -1;

    private static Logger logger = Logger.getLogger(ActiveHelper.class.getSimpleName());

    public static void activeApp() {
        activeApp(UNKNOWN);
    }

    /**
     * @param type 激活类型，传-1时按默认逻辑上报:
     *             1.首次激活上报一次
     *             2.次日留存上报一次
     */
    public static void activeApp(int type) {
        // With an empty device id the call does nothing and reads or writes no state.
        if (!TextUtils.isEmpty(DeviceUtils.getDeviceId(BaseApp.getContext()))) {
            if (type != UNKNOWN) {
                // Explicit types never clear "active_ad_user". A success here still moves
                // "active_second_time" to the next day, or clears it for retention.
                upload(type, false);
            } else {
                // Defaults to true, so a fresh install takes the first-activation path until a
                // successful report stores false.
                boolean isFirst = (boolean) SPUtils.get(BaseApp.getContext(), "active_ad_user", true);
                boolean isSecondRetention = isSecondRetention();
                // When both hold, first activation wins, so a device whose first report keeps
                // failing never sends retention.
                if (isFirst || isSecondRetention) {
                    upload(isFirst ? TYPE_FIRST_ACTIVE : TYPE_SECOND_RETENTION, true);
                }
            }
        }
    }

    /**
     * @param type      激活类型
     * @param saveState 上报成功后是否记录已完成首次激活
     */
    private static void upload(int type, boolean saveState) {
        logger.info(String.format("type = %d,saveState = %b", type, saveState));
        // The listener supplies the request parameters and receives the reply; the stored state is
        // only updated from onSuccess.
        CQRequestTool.activeAdUser(BaseApp.getContext(), BaseResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public HttpParams onParams(HttpParams params) {
                params.put("androidid", DeviceUtils.getAndroidId(BaseApp.getContext()));
                // If reading the device id throws SecurityException, imei is left out and the
                // request still goes out with the other fields.
                try {
                    params.put("imei", DeviceUtils.getDeviceId(BaseApp.getContext()));
                } catch (SecurityException e) {
                }
                params.put("mac", PhoneInfoUtil.getMac(BaseApp.getContext()));
                params.put("type", type);
                return params;
            }

            @Override
            public void onSuccess(Object data) {
                BaseResponse response = (BaseResponse) data;
                // Only code 200 counts: any other code, or a null response, leaves both keys as
                // they were, so the default path repeats the same report on its next call.
                if (response != null && response.getCode() == 200) {
                    // True only on the default path, so explicit types never clear the first-run
                    // flag.
                    if (saveState) {
                        SPUtils.put(BaseApp.getContext(), "active_ad_user", false);
                    }
                    // Any exception while building the date leaves the old stored date in place;
                    // the first-run flag has already been written by then.
                    try {
                        Date date = new Date();
                        Calendar calendar = new GregorianCalendar();
                        calendar.setTime(date);
                        // Stores tomorrow's date: a success on day D saves D+1 as yyyy-MM-dd,
                        // which isSecondRetention matches on D+1 only. A retention success
                        // stores "" instead, so retention is reported once.
                        calendar.add(Calendar.DATE, 1);//把日期往后增加一天,整数  往后推,负数往前移动  
                        date = calendar.getTime();   //这个时间就是日期往后推一天的结果
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        String tomorrow = formatter.format(date);
                        SPUtils.put(BaseApp.getContext(), "active_second_time",
                                type == TYPE_SECOND_RETENTION ? "" : tomorrow);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errorMsg, Object data) {

            }
        });
    }

    /**
     * 判断是否次日留存
     */
    private static boolean isSecondRetention() {
        boolean result = false;
        try {
            // The default "" never equals a formatted date, so with nothing stored the result is
            // false.
            String activeTime = (String) SPUtils.get(BaseApp.getContext(), "active_second_time", "");
            Date date = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String today = formatter.format(date);
            // The strings are compared as yyyy-MM-dd in the default time zone: a value stored as
            // D+1 matches only on day D+1, and from D+2 on stays false until another success
            // rewrites it.
            result = today.equals(activeTime);
        } catch (Exception e) {
        }
        return result;
    }
}
