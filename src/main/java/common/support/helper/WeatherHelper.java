/*
 * Maps weather condition code strings to icon resources, fetches weather data through
 * CQRequestTool and passes the result to an IWeatherAkt callback, and stores a timestamp that
 * decides whether weather should be shown today. getWeatherIcon reads a static table filled once
 * when the class loads. isShowWeather and updateShowWeatherTimes share one preference key: the
 * first reads the stored time and the second writes the current time, so recording a showing makes
 * isShowWeather return false for the rest of that day.
 */
package common.support.helper;

import com.lzy.okgo.model.HttpParams;

import common.support.R;
import common.support.base.BaseApp;
import common.support.model.WeatherResponse;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.utils.SPUtils;
import common.support.utils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class WeatherHelper {

    private static final String KEY_KEYBOARD_TASK_WEATHER_SHOW = "key_keyboard_task_weather_show";

    /**
     * Keyed by the code as a string, not a number, so a code such as "05" does not match the "5"
     * entry.
     */
    private static Map<String, Integer> weatherMCode = new HashMap<>();

    static {
        weatherMCode.put("0", R.mipmap.w_c0);
        weatherMCode.put("1", R.mipmap.w_c1);
        weatherMCode.put("2", R.mipmap.w_c2);
        weatherMCode.put("3", R.mipmap.w_c3);
        weatherMCode.put("4", R.mipmap.w_c4);
        weatherMCode.put("5", R.mipmap.w_c5);
        weatherMCode.put("6", R.mipmap.w_c6);
        weatherMCode.put("7", R.mipmap.w_c7);
        weatherMCode.put("8", R.mipmap.w_c8);
        weatherMCode.put("9", R.mipmap.w_c9);
        weatherMCode.put("10", R.mipmap.w_c10);
        weatherMCode.put("11", R.mipmap.w_c11);
        weatherMCode.put("12", R.mipmap.w_c12);
        weatherMCode.put("13", R.mipmap.w_c13);
        weatherMCode.put("14", R.mipmap.w_c14);
        weatherMCode.put("15", R.mipmap.w_c15);
        weatherMCode.put("16", R.mipmap.w_c16);
        weatherMCode.put("17", R.mipmap.w_c17);
        weatherMCode.put("18", R.mipmap.w_c18);
        weatherMCode.put("19", R.mipmap.w_c19);
        weatherMCode.put("20", R.mipmap.w_c20);
        weatherMCode.put("21", R.mipmap.w_c21);
        weatherMCode.put("22", R.mipmap.w_c22);
        weatherMCode.put("23", R.mipmap.w_c23);
        weatherMCode.put("24", R.mipmap.w_c24);
        weatherMCode.put("25", R.mipmap.w_c25);
        weatherMCode.put("26", R.mipmap.w_c26);
        weatherMCode.put("27", R.mipmap.w_c27);
        weatherMCode.put("28", R.mipmap.w_c28);
        weatherMCode.put("29", R.mipmap.w_c29);
        weatherMCode.put("30", R.mipmap.w_c30);
        weatherMCode.put("31", R.mipmap.w_c31);
        weatherMCode.put("32", R.mipmap.w_c32);
        weatherMCode.put("33", R.mipmap.w_c33);
        weatherMCode.put("34", R.mipmap.w_c34);
        weatherMCode.put("35", R.mipmap.w_c35);
        weatherMCode.put("36", R.mipmap.w_c36);
        weatherMCode.put("37", R.mipmap.w_c37);
        weatherMCode.put("38", R.mipmap.w_c38);
        weatherMCode.put("99", R.mipmap.w_c99);
    }

    /**
     * Returns the mapped icon, or w_c99 for any code not in the table, including null, so callers
     * always get a resource id.
     */
    public static int getWeatherIcon(String cCode) {
        if (weatherMCode.containsKey(cCode)) {
            return weatherMCode.get(cCode);
        }
        return R.mipmap.w_c99;
    }

    /**
     * Asynchronous: the callback receives the response's data on success, and null when the
     * response or its data is null or the request fails, so a null argument means no usable
     * weather; if weatherAkt is null the result is dropped.
     */
    public static void getWeatherData(final IWeatherAkt weatherAkt) {
        CQRequestTool.getWeatherData(BaseApp.getContext(), WeatherResponse.class, new NetUtils.OnGetNetDataListener<WeatherResponse>() {
            @Override
            public void onSuccess(WeatherResponse resultData) {
                if (resultData != null) {
                    if (resultData.getData() != null) {
                        if (weatherAkt != null) {
                            weatherAkt.onWeatherCall(resultData.getData());
                        }
                        // Returning here keeps the null fallback below from also firing after the
                        // data has been delivered.
                        return;
                    }
                }
                if (weatherAkt != null) {
                    weatherAkt.onWeatherCall(null);
                }
            }

            @Override
            public void onFail(int state, String msg, WeatherResponse object) {
                if (weatherAkt != null) {
                    weatherAkt.onWeatherCall(null);
                }
            }

            @Override
            public HttpParams onParams(HttpParams params) {
                // Params are passed through unchanged, so this request adds no query parameters of
                // its own.
                return params;
            }
        });
    }

    /**
     * True when no time has been recorded (stored value 0, the default) or when the recorded time
     * is not today according to TimeUtils.isToDay; a time saved yesterday gives true, one saved
     * this morning gives false.
     */
    public static boolean isShowWeather() {
        long showState = (long) SPUtils.get(BaseApp.getContext(), KEY_KEYBOARD_TASK_WEATHER_SHOW, 0L);
        if( showState == 0 ) {
            return true;
        } else {
            return !TimeUtils.isToDay(showState);
        }
    }

    /**
     * Stores the current epoch milliseconds under the shared key, which isShowWeather then checks
     * against today.
     */
    public static void updateShowWeatherTimes() {
        SPUtils.put(BaseApp.getContext(), KEY_KEYBOARD_TASK_WEATHER_SHOW, System.currentTimeMillis());
    }

}
