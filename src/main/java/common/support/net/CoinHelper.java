/*
 * Converts coins to money and back with the exchange rate from ConfigUtils. Wraps coin network
 * requests (add, confirm, double, sign-in double, task reward, ad collection) so results arrive
 * through small listener interfaces. getHongbaoJinBi chains two of them: the ticket returned by
 * addCoin is passed to ConfirmCoin. The rest keeps counters, a status string, a timestamp and a
 * daily flag in SharedPreferences through SPUtils, under fixed keys.
 */
package common.support.net;

import android.content.Context;

import com.lzy.okgo.model.HttpParams;

import common.support.base.BaseApp;
import common.support.model.AddCoinResponse;
import common.support.model.CardData;
import common.support.model.CollectAdData;
import common.support.model.CollectAdResponse;
import common.support.model.ConfirmOrDoubleCoinResponse;
import common.support.model.config.GoldBoxConfig;
import common.support.model.config.ParameterConfig;
import common.support.utils.ConfigUtils;
import common.support.utils.SPUtils;
import common.support.utils.StringUtils;
import common.support.utils.TimeUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.HashMap;

/**
 * 金币工具类
 */
public class CoinHelper {

    /**
     * 金币兑换现金比例
     */
    public static double coinConvertToMoney(int coin) {
        // Multiplies the coin count by the configured rate and truncates to two decimals with
        // ROUND_DOWN. For example, 1234 coins at a rate of 0.0001 gives 0.1234, returned as 0.12.
        // A missing config, a missing rate or any exception gives 0.
        try {
            ParameterConfig parameterConfig = ConfigUtils.getConfig();
            if (parameterConfig != null) {
                BigDecimal coinDecimal = BigDecimal.valueOf(coin);
                BigDecimal coinExchangeRate = parameterConfig.coinExchangeRate;
                if (coinExchangeRate != null) {
                    return coinDecimal.multiply(coinExchangeRate).setScale(2,
                            BigDecimal.ROUND_DOWN).doubleValue();
                }
            }
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }

    /**
     * Same rules as the int overload. BigDecimal.valueOf(long) keeps large counts exact before the
     * multiplication.
     */
    public static double coinConvertToMoney(long coin) {
        try {
            ParameterConfig parameterConfig = ConfigUtils.getConfig();
            if (parameterConfig != null) {
                BigDecimal coinDecimal = BigDecimal.valueOf(coin);
                BigDecimal coinExchangeRate = parameterConfig.coinExchangeRate;
                if (coinExchangeRate != null) {
                    return coinDecimal.multiply(coinExchangeRate).setScale(2,
                            BigDecimal.ROUND_DOWN).doubleValue();
                }
            }
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }

    /**
     * 现金转换金币比例
     */
    public static double moneyConvertToCoin(double money) {
        // Unlike the coin-to-money conversions, this has no catch, so an exception from
        // ConfigUtils.getConfig reaches the caller. The quotient is not truncated to two places.
        ParameterConfig parameterConfig = ConfigUtils.getConfig();
        if (parameterConfig != null) {
            BigDecimal moneyDecimal = BigDecimal.valueOf(money);
            BigDecimal coinExchangeRate = parameterConfig.coinExchangeRate;
            // A non-terminating quotient, such as a rate of 0.0003, is rounded to 34 significant
            // digits by DECIMAL128 rather than throwing ArithmeticException.
            if (coinExchangeRate != null && coinExchangeRate.signum() != 0) {
                // divide with DECIMAL128 keeps a terminating quotient exact: with a rate of
                // 0.0001, 1.5 gives 15000 coins. A zero rate falls through to 0.
                return moneyDecimal.divide(coinExchangeRate, MathContext.DECIMAL128).doubleValue();
            }
        }
        return 0;
    }

    /**
     * Receives the ticket from addCoin. When the response carries no data, the ticket is the empty
     * string.
     */
    public interface AddCoinListener {
        void onGetTicket(String ticket);
        void onGetError(int code, String msg);
    }

    public interface AddCoinCheckSpeedCardListener {
        void onSuccess(String ticket, CardData cardData);
        void onGetError(int code, String msg);
    }

    /**
     * Posts eventId to the add-coin request. When the response object is null, neither callback
     * runs.
     */
    public static void addCoin(Context context, String eventId, AddCoinListener listener) {
            CQRequestTool.addCoin(context, AddCoinResponse.class, new NetUtils.OnPostNetDataListener() {


                @Override
                public HashMap<String, Object> onParams(HashMap<String, Object> params) {
                    // Adds eventId to the map supplied by the request tool and returns that same
                    // map, so the request sends it along with the other parameters.
                    params.put("eventId", eventId);
                    return params;
                }

                @Override
                public void onSuccess(Object o) {
                    if (o != null) {
                        AddCoinResponse result = (AddCoinResponse) o;
                        if (listener != null && result.data != null) {
                            listener.onGetTicket(result.data.ticket);
                        } else {
                            listener.onGetTicket("");
                        }
                    }
                }

                @Override
                public void onFail(int code, String msg, Object o) {
                    // Failure code and message pass to the listener unchanged.
                    listener.onGetError(code, msg);
                }
            });
    }

    /**
     * Posts the ticket, normally one obtained from addCoin. The listener gets result.data, or null
     * when the response has no data. A null response object produces no callback.
     */
    public static void ConfirmCoin(Context context, String ticket, ConfirmCoinListener listener) {
        CQRequestTool.confirmCoin(context, ConfirmOrDoubleCoinResponse.class, new NetUtils.OnPostNetDataListener() {


            @Override
            public HashMap<String, Object> onParams(HashMap<String, Object> params) {
                params.put("ticket", ticket);
                return params;
            }

            @Override
            public void onSuccess(Object o) {
                if (o != null) {
                    ConfirmOrDoubleCoinResponse result = (ConfirmOrDoubleCoinResponse) o;
                    if (listener != null && result.data != null) {
                        listener.onGetConfirmCoin(result.data);
                    } else {
                        listener.onGetConfirmCoin(null);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg, Object o) {
                listener.onGetError(code, msg);
            }
        });
    }

    /**
     * Same flow as ConfirmCoin, but it sends the ticket to the doubling request and reports
     * through onGetDoubleCoin.
     */
    public static void DoubleCoin(Context context, String ticket, DoubleCoinListener listener) {
        CQRequestTool.doubleCoin(context, ConfirmOrDoubleCoinResponse.class, new NetUtils.OnPostNetDataListener() {


            @Override
            public HashMap<String, Object> onParams(HashMap<String, Object> params) {
                params.put("ticket", ticket);
                return params;
            }

            @Override
            public void onSuccess(Object o) {
                if (o != null) {
                    ConfirmOrDoubleCoinResponse result = (ConfirmOrDoubleCoinResponse) o;
                    if (listener != null && result.data != null) {
                        listener.onGetDoubleCoin(result.data);
                    } else {
                        listener.onGetDoubleCoin(null);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg, Object o) {
                listener.onGetError(code, msg);
            }
        });
    }

    /**
     * Uses the GET-style listener. onParams returns the HttpParams unchanged, so nothing is added
     * to the request.
     */
    public static void signDoubleCoin(Context context, DoubleCoinListener listener) {
        CQRequestTool.signDoubleCoin(context, ConfirmOrDoubleCoinResponse.class, new NetUtils.OnGetNetDataListener() {

            @Override
            public void onSuccess(Object o) {
                if (o != null) {
                    ConfirmOrDoubleCoinResponse result = (ConfirmOrDoubleCoinResponse) o;
                    if (listener != null && result.data != null) {
                        listener.onGetDoubleCoin(result.data);
                    } else {
                        listener.onGetDoubleCoin(null);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg, Object o) {
                listener.onGetError(code, msg);
            }

            @Override
            public HttpParams onParams(HttpParams params) {
                return params;
            }
        });
    }

        public interface ConfirmCoinListener {
        void onGetConfirmCoin(ConfirmOrDoubleCoinResponse.ConfirmDoubleData data);
        void onGetError(int code, String msg);
    }

    public interface DoubleCoinListener {
        void onGetDoubleCoin(ConfirmOrDoubleCoinResponse.ConfirmDoubleData data);
        void onGetError(int code, String msg);
    }

    /**
     * Posts the task code as "code". Unlike the other requests, a null response still calls
     * onGetConfirmCoin(null). result.data itself may also be null, so the listener must accept
     * null.
     */
    public static void getTaskAddCoin(Context context, final String taskCode, ConfirmCoinListener listener) {
        CQRequestTool.taskAddCoin(context, ConfirmOrDoubleCoinResponse.class, new NetUtils.OnPostNetDataListener() {


            @Override
            public HashMap<String, Object> onParams(HashMap<String, Object> params) {
                params.put("code", taskCode);
                return params;
            }

            @Override
            public void onSuccess(Object o) {
                if (o != null) {
                    ConfirmOrDoubleCoinResponse result = (ConfirmOrDoubleCoinResponse) o;
                    if (result != null) {
                        listener.onGetConfirmCoin(result.data);
                    } else {
                        listener.onGetConfirmCoin(null);
                    }
                } else {
                    listener.onGetConfirmCoin(null);
                }
            }

            @Override
            public void onFail(int code, String msg, Object o) {
                listener.onGetError(code, msg);
            }
        });
    }

    /**
     * Works as fire-and-forget: it sends four fields of adData, reads the success result only
     * through getData, and ignores failures. adData must be non-null when onParams runs.
     */
    public static void collectAd(Context context, CollectAdData adData) {
        CQRequestTool.getCollectAd(context, CollectAdResponse.class, new NetUtils.OnPostNetDataListener() {


            @Override
            public HashMap<String, Object> onParams(HashMap<String, Object> params) {
                params.put("action", adData.action);
                params.put("channel", adData.channel);
                params.put("adType", adData.adType);
                params.put("eventId", adData.eventId);
                return params;
            }

            @Override
            public void onSuccess(Object o) {
                CollectAdResponse result = (CollectAdResponse) o;
                if (result != null) {
                    result.getData();
                }
            }

            @Override
            public void onFail(int code, String msg, Object o) {
            }
        });
    }

    /**
     * The caller's listener supplies the request parameters and handles both outcomes.
     */
    public static void collectAdWithResponse(Context context, NetUtils.OnPostNetDataListener listener) {
        CQRequestTool.getCollectAd(context, CollectAdResponse.class, listener);
    }

    public static final String COIN_GET_THREE_KEY = "COIN_GET_THREE_KEY";
    public static final String COIN_DOUBLE_KEY = "COIN_DOUBLE_KEY";

    public interface OnGetHongBaoListener {
        void onSuccess();

        void onFailed(int code, String msg);
    }

    /**
     * Runs two requests in order. addCoin obtains a ticket, then ConfirmCoin redeems it. onSuccess
     * fires only after the confirm step returns, even when its data is null. An error from either
     * step goes to onFailed. A null listener is allowed and skips the callbacks.
     */
    public static void getHongbaoJinBi(Context context, String eventId, OnGetHongBaoListener onGetHongBaoListener) {
        addCoin(context, eventId, new AddCoinListener() {
            @Override
            public void onGetTicket(String ticket) {
                // The ticket may be "" when addCoin returned no data. The confirm request is still
                // sent with it.
                CoinHelper.ConfirmCoin(context, ticket, new ConfirmCoinListener() {
                    @Override
                    public void onGetConfirmCoin( ConfirmOrDoubleCoinResponse.ConfirmDoubleData data) {
                        if (onGetHongBaoListener != null){
                            onGetHongBaoListener.onSuccess();
                        }
                    }

                    @Override
                    public void onGetError(int code, String msg) {
                        if (onGetHongBaoListener != null){
                            onGetHongBaoListener.onFailed(code, msg);
                        }
                    }
                });
            }

            @Override
            public void onGetError(int code, String msg) {
                if (onGetHongBaoListener != null){
                    onGetHongBaoListener.onFailed(code, msg);
                }
            }
        });
    }

    /**
     * Falls back to 2 only when there is no config. With a config, wordDoubleFixTime is returned
     * whatever its value.
     */
    public static int getDefaultDoubleCount(){
        int doubleCount = 2;
        ParameterConfig config = ConfigUtils.getConfig();
        if (config != null){
            doubleCount = config.wordDoubleFixTime;
        }
        return doubleCount;
    }

    public static final String GOLD_BOX_COUNT = "GOLD_BOX_COUNT";

    public static final String GOLD_RECEIVE_COUNT = "GOLD_RECEIVE_COUNT";
    public static void saveReceiveGoldCount(int count){
        SPUtils.put(BaseApp.getContext(), GOLD_RECEIVE_COUNT, count);
    }

    public static final String GOLD_BOX_STATUS = "gold_box_status";
    public static void saveGoldBoxStatus(String status) {
        SPUtils.put(BaseApp.getContext(), GOLD_BOX_STATUS, status);
    }

    /**
     * Returns "000" when no status has been saved.
     */
    public static String getGoldBoxStatus() {
        return (String) SPUtils.get(BaseApp.getContext(), GOLD_BOX_STATUS, "000");
    }

    /**
     * Reads through getReceiveGoldCount, so an unset count starts from the config value. For
     * example, a stored 0 with config cnt "5" saves 6.
     */
    public static void addGoldCount(){
        saveReceiveGoldCount(getReceiveGoldCount() + 1);
    }

    /**
     * A stored 0 is treated as unset, and the count falls back to the gold box config's cnt,
     * parsed with StringUtils.parseInt. A real count of zero therefore cannot be told apart from
     * no value.
     */
    public static int getReceiveGoldCount(){
        // The cast expects an Integer to have been stored under this key, as saveReceiveGoldCount
        // does.
        int count = (int) SPUtils.get(BaseApp.getContext(), GOLD_RECEIVE_COUNT, 0);
        if (count == 0) {
            GoldBoxConfig config = ConfigUtils.getGoldBoxConfig();
            if (config != null) {
                count = StringUtils.parseInt(config.getCnt());
            }
        }
        return count;
    }

    public static int getGoldBoxCount() {
        return (int) SPUtils.get(BaseApp.getContext(), GOLD_BOX_COUNT, 0);
    }

    public static void saveGoldBoxCount(int count) {
        SPUtils.put(BaseApp.getContext(), GOLD_BOX_COUNT, count);
    }

    /**
     * Uses its own key, "count_get_gold", kept apart from the GOLD_* keys, and the caller's
     * Context rather than BaseApp's.
     */
    public static void setCoinDaZiCount(Context context, int count) {
        SPUtils.put(context, "count_get_gold", count);
    }
    public static int getCoinDaZiCount(Context context) {
        return (int) SPUtils.get(context, "count_get_gold", 0);
    }

    /**
     * The value stored under "is_first_get_coin" is whatever long setReceiverCoinCount saved, a
     * time value by its parameter name. The (long) 0 default is boxed as Long so the cast succeeds
     * on first read.
     */
    public static long getReceiverCoinCount(){
        return  (long) SPUtils.get(BaseApp.getContext(), "is_first_get_coin", (long) 0);
    }

    public static void setReceiverCoinCount(long currentTime){
        SPUtils.put(BaseApp.getContext(), "is_first_get_coin", currentTime);
    }

    /**
     * The first key holds the clear flag for the current day; the second holds when that flag was
     * last reset.
     */
    private static final String GOLD_DOUBLE_CLEAR_FLAG      = "GOLD_DOUBLE_CLEAR_FLAG";
    private static final String GOLD_DOUBLE_CLEAR_TIME_FLAG = "GOLD_DOUBLE_CLEAR_TIME_FLAG";
    /**
     * Returns true when the clear flag is false and the current time is past 02:00:00. On the
     * first call of a new day, it resets the flag to false and stamps the current time.
     */
    public static boolean isClearOp(Context context) {
        // With no stored time, the 1000L default is one second after the epoch, so the first check
        // takes the reset branch.
        boolean isToday = TimeUtils.isToDay((Long) SPUtils.get(context, GOLD_DOUBLE_CLEAR_TIME_FLAG, 1000L));
        boolean isDateAfter = TimeUtils.isDateAfter("02:00:00");
        if (!isToday) {
            SPUtils.put(context, GOLD_DOUBLE_CLEAR_FLAG, false);
            SPUtils.put(context, GOLD_DOUBLE_CLEAR_TIME_FLAG, System.currentTimeMillis());
        }
        // The reset above must run before this read so that a new day sees the flag as false.
        if (!(boolean) SPUtils.get(context, GOLD_DOUBLE_CLEAR_FLAG, false) && isDateAfter) {
            return true;
        }
        return false;
    }
}
