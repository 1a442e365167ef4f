/*
 * Fetches server switches and keeps them where other code and processes can read them. The
 * trial-mode request writes auditMode through ProcessKVHelper and the whole response as JSON in
 * SPUtils, which isReplaceHomePage, isClearCoin and getTrailMode parse back. getIndexConfig
 * retries a failed fetch itself and gives its listener null after repeated failures. reportActive
 * sends an active report unless one already succeeded today, retrying failures. The counters are
 * static and shared by all callers.
 */
package common.support.helper;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import common.support.base.BaseApp;
import common.support.model.BaseResponse;
import common.support.model.TrialModeResponse;
import common.support.model.config.IndexConfigResponse;
import common.support.net.CQRequestTool;
import common.support.net.JsonUtil;
import common.support.net.NetUtils;
import common.support.utils.SPUtils;
import common.support.utils.TimeUtils;

/**
 * 试玩模式
 */
public final class TrialModeHelper {

    /**
     * Shared by every getIndexConfig chain and not reset on success; it goes back to 0 only when
     * null is delivered to a non-null listener.
     */
    private static int countFailRequest = 0;
    /**
     * With 3, a chain makes four attempts: the fourth failure raises the count to 4, which exceeds
     * the limit and stops retrying.
     */
    private static final int MAX_Fail_REQUEST = 3;


    /**
     * Set to 0 by each reportActive call and by each success.
     */
    private static int countRequest = 0;

    /**
     * Cache for getTrailMode: set by the listener variant on success and cleared on its failure;
     * the no-listener variant leaves it alone.
     */
    private static TrialModeResponse modeResponse;


    public static void getTrialMode(final ITrialModeL iTrialModeL) {
        CQRequestTool.getTrialMode(BaseApp.getContext(), TrialModeResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    modeResponse = (TrialModeResponse) data;
                    // The listener hears trial mode only for auditMode 1; the raw value is stored
                    // for isTrialMode.
                    int valueMode = modeResponse.data.auditMode;
                    ProcessKVHelper.saveInt("app_is_trial_mode_new", valueMode);
                    String json = JsonUtil.jsonFromObject(modeResponse);
                    // This JSON is what isReplaceHomePage, isClearCoin and getTrailMode read
                    // later.
                    SPUtils.put(BaseApp.getContext(), "AB_TEST_INFO_RESPONSE", json);
                    if (iTrialModeL != null) {
                        iTrialModeL.onGetTrialMode(valueMode == 1);
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errorMsg, Object data) {
                modeResponse = null;
                // Stores 0, so isTrialMode then gives 0 instead of its -1 default for nothing
                // stored.
                ProcessKVHelper.saveInt("app_is_trial_mode_new", 0);
                if (iTrialModeL != null) {
                    iTrialModeL.onGetTrialMode(false);
                }
            }

            @Override
            public HttpParams onParams(HttpParams params) {
                return params;
            }
        });
    }

    public static void getTrialMode() {
        CQRequestTool.getTrialMode(BaseApp.getContext(), TrialModeResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    // This local shadows the static field, so the getTrailMode cache is not
                    // updated here.
                    TrialModeResponse modeResponse = (TrialModeResponse) data;
                    int valueMode = modeResponse.data.auditMode;
                    ProcessKVHelper.saveInt("app_is_trial_mode_new", valueMode);
                    String json = JsonUtil.jsonFromObject(modeResponse);
                    SPUtils.put(BaseApp.getContext(), "AB_TEST_INFO_RESPONSE", json);
                }
            }

            @Override
            public void onFail(int errCode, String errorMsg, Object data) {
                ProcessKVHelper.saveInt("app_is_trial_mode_new", 0);
            }

            @Override
            public HttpParams onParams(HttpParams params) {
                return params;
            }
        });
    }

    public static void getIndexConfig(final LinitIndexConfig indexConfig) {
        CQRequestTool.getInitIndexConfig(BaseApp.getContext(), IndexConfigResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    IndexConfigResponse configResponse = (IndexConfigResponse) data;
                    if (indexConfig != null) {
                        indexConfig.onIndexConfig(configResponse.data);
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errorMsg, Object data) {
                countFailRequest++;
                if (countFailRequest > MAX_Fail_REQUEST) {
                    // With a null listener the count stays above the limit, so the next failing
                    // chain stops after its first failure.
                    if (indexConfig != null) {
                        countFailRequest = 0;
                        indexConfig.onIndexConfig(null);
                    }
                } else {
                    // Retries at once with the same listener, with no delay between attempts.
                    getIndexConfig(indexConfig);
                }
            }

            @Override
            public HttpParams onParams(HttpParams params) {
                return params;
            }
        });
    }

    public static void reportActive() {
        countRequest = 0;
        try {
            // Millis of the last successful report; 0 or a day other than today, as judged by
            // TimeUtils.isToDay, triggers a send.
            Long oldTime = (Long) SPUtils.get(BaseApp.getContext(), "a_ac_k", 0l);
            if (oldTime == 0 || !TimeUtils.isToDay(oldTime)) {
                // new Handler() binds to the calling thread's Looper, so reportActive must run on
                // a thread that has one; the send happens 1.5 seconds later.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        postActive();
                    }
                }, 1500);
            }
        } catch (Exception e) {
            // If reading or checking the stored time throws, the report is still sent after the
            // same delay.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    postActive();
                }
            }, 1500);
        }
    }

    private static void postActive() {
        CQRequestTool.reportActive(BaseApp.getContext(), BaseResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public void onSuccess(Object data) {
                countRequest = 0;
                // Today's stamp stops further sends until the date changes.
                SPUtils.put(BaseApp.getContext(), "a_ac_k", System.currentTimeMillis());
            }

            @Override
            public void onFail(int errCode, String errorMsg, Object data) {
                countRequest++;
                if (countRequest > MAX_Fail_REQUEST) {
                    return;
                }
                // Retries at once; after the fourth failure in a row it stops until the next
                // reportActive call resets the count.
                postActive();
                new StringBuilder("report active onfail code:").append(errCode).append(";msg:").append(errorMsg);
            }

            @Override
            public HttpParams onParams(HttpParams params) {
                return params;
            }
        });
    }

    public static int isTrialMode() {
        // -1 when nothing is stored or the read fails; otherwise the stored auditMode, which is 0
        // after a failed fetch.
        return ProcessKVHelper.getInt("app_is_trial_mode_new", -1);
    }


    public static boolean isReplaceHomePage() {
        boolean replaceHomePage = false;
        try {
            // The stored JSON is parsed on every call; a missing or unparsable value, or one
            // without data, gives false.
            final String jsonStr = SPUtils.getString(BaseApp.getContext(), "AB_TEST_INFO_RESPONSE", "");
            if (!TextUtils.isEmpty(jsonStr)) {
                Gson gson = new Gson();
                TrialModeResponse modeResponse = gson.fromJson(jsonStr, TrialModeResponse.class);
                if (modeResponse != null && modeResponse.data != null) {
                    // Only the value 1 counts as true.
                    replaceHomePage = modeResponse.data.replaceHomePage == 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return replaceHomePage;
    }


    public static boolean isClearCoin() {
        boolean clearCoin = false;
        try {
            final String jsonStr = SPUtils.getString(BaseApp.getContext(), "AB_TEST_INFO_RESPONSE", "");
            if (!TextUtils.isEmpty(jsonStr)) {
                Gson gson = new Gson();
                TrialModeResponse modeResponse = gson.fromJson(jsonStr, TrialModeResponse.class);
                if (modeResponse != null && modeResponse.data != null) {
                    // Same rule: only 1 counts, and anything else gives false.
                    clearCoin = modeResponse.data.clearCoin == 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clearCoin;
    }

    public static TrialModeResponse getTrailMode() {
        // Fills the cache from stored JSON only while it is null and returns null if nothing is
        // stored; unlike the two readers above, parse errors reach the caller.
        if (modeResponse == null) {
            final String jsonStr = SPUtils.getString(BaseApp.getContext(), "AB_TEST_INFO_RESPONSE", "");
            if (!TextUtils.isEmpty(jsonStr)) {
                Gson gson = new Gson();
                modeResponse = gson.fromJson(jsonStr, TrialModeResponse.class);
            }
        }
        return modeResponse;
    }

}
