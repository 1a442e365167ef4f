/*
 * Sends the app's HTTP requests through OkGo and reports when each one starts and ends to
 * CountUtil. Most public request methods first check connectivity. When no token is stored they
 * run the visitor login in doVisiter, and only then hand off to a private sender. The senders
 * build a millisecond timestamp, a nonce and a signature wrapped by InnoSecureUtils.secureSo,
 * record a start mark with bookHttpMark, attach the trackId that mark stored in url_trackId, and
 * pass the parsed body through handleResponse or handleSyncResponse to the caller's listener. The
 * static tryCount and url_trackId are shared by all callers.
 */
package common.support.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.sylelix.innosdk.pb.InnoMain;
import com.sylelix.innosecure.InnoSecureUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

import common.ConvertApp;
import common.support.R;
import common.support.base.BaseApp;
import common.support.constant.ConstantValues;
import common.support.helper.LoginListener;
import common.support.model.BaseResponse;
import common.support.model.LoginData;
import common.support.model.event.LoginEvent;
import common.support.model.response.LoginResponse;
import common.support.utils.CountUtil;
import common.support.utils.DeviceUtils;
import common.support.utils.MD5Util;
import common.support.utils.RxTools;
import common.support.utils.StringUtils;
import common.support.utils.UserUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members. The nested JSAPIUtils reuses the outer connectivity check, visitor
 * login, signing steps and tracking marks, but hands raw body text to its listeners instead of
 * typed objects.
 */
public class NetUtils {


    /**
     * 添加访问接口用的公共头 header
     *
     * @param context context
     */
    public static HashMap<String, Object> getPublicParams(Context context) {
        // Builds a new header map on each call, so a caller may add keys to it without affecting
        // other requests. Auth-Token carries whatever UserUtils.getToken returns, including an
        // empty value before any login. GK-Timestamp is the current epoch time in milliseconds
        // written as text.
        HashMap<String, Object> params = new HashMap<>();
        params.put("Auth-Token", UserUtils.getToken());

        // Below, every '/' in the device model is replaced by '_', so a model reported as "AB/C"
        // is sent as "AB_C"; the other device fields are passed as their helpers return them.
        params.put("User-Agent-Platform", "android");
        //手机型号
        params.put("User-Agent-Device-Type", Build.MODEL.replace('/', '_'));
        //设备码
        params.put("User-Agent-Device-Id", DeviceUtils.getAndroidId(context));
        //渠道号
        params.put("User-Agent-Channel", StringUtils.getChannel(context));
        //系统版本
        params.put("User-Agent-System-Version", Build.VERSION.RELEASE);
        //App版本号
        params.put("User-Agent-App-Version", DeviceUtils.getVersionName(context));
        //时间戳
        params.put("GK-Timestamp", System.currentTimeMillis() + "");

        // These two literals are the same ones that getGKSignatureParams concatenates, so changing
        // one here without changing it there makes the headers and the signature input disagree.
        params.put("GK-App-Key", "YOUR_GK_APP_KEY");
        params.put("GK-App-Secret", "YOUR_GK_APP_SECRET");

        //动态数字指纹
        String tk = InnoMain.checkInfo(BaseApp.getContext());
        // A single checkInfo result is sent as User-Agent-TK and also feeds the nonce below.
        // Because the nonce input ends in a random UUID, two calls made in the same millisecond
        // still hash different text.
        params.put("User-Agent-TK", tk);
        //nonce 加密值
        params.put("GK-Nonce", MD5Util.encode(tk + UUID.randomUUID()));
        return params;
    }

    /*
     * GK-Signature 拼接格式  key + timeStamp + nonce + secret，再做 md5
     *
     * @param context context
     *
     * */
    public static String getGKSignatureParams(Context context, String nonce, String timeStamp) {
        InnoMain.checkInfo(BaseApp.getContext());
        // The signature input is the app key, then timeStamp, then nonce, then the secret, joined
        // with no separator, and the MD5 of that text is returned. For timeStamp "123" and nonce
        // "ab", the hashed text is the key literal followed by "123ab" and then the secret
        // literal. Swapping the order of timeStamp and nonce yields a different hash.
        String signatureParams = "YOUR_GK_APP_KEY" + timeStamp + nonce + "YOUR_GK_APP_SECRET";
        return MD5Util.encode(signatureParams);
    }


    /**
     * Counts failed visitor-login attempts in the current retry chain. reTryLogin starts another
     * attempt only while the count is below 3, and it resets the count to 0 on success, on the 504
     * shortcut and after the final failure. Because the field is static, every concurrent
     * doVisiter chain counts against the same value.
     */
    public static int tryCount = 0;

    //注册游客
    public static void doVisiter(Context context, LoginListener loginListener) {

        // The visitor login goes through CQRequestTool.visiterLoginMobile. Each answer ends either
        // in a stored login followed by loginListener.onLoginSuccess, or in a call to reTryLogin
        // after tryCount has been incremented.
        CQRequestTool.visiterLoginMobile(context, LoginResponse.class, new OnPostNetDataListener<LoginResponse>() {
            @Override
            public HashMap<String, Object> onParams(HashMap<String, Object> params) {
                // The visitor request sets isVisitor to 1 and sends continueCode, checkcode and
                // mobile as empty strings, along with the device identifiers oaid, imei and
                // androidid read at the moment the parameters are built.
                params.put("isVisitor", 1);
                params.put("continueCode", "");
                params.put("checkcode", "");
                params.put("mobile", "");
                params.put("oaid", ConstantValues.OAID);
                params.put("imei", DeviceUtils.getDeviceId(context));

                params.put("androidid", DeviceUtils.getAndroidId(context));
                return params;
            }

            @Override
            public void onSuccess(LoginResponse response) {
                // A success only counts when the response, its data object and a non-empty token
                // are all present. Any missing piece takes the same path as a failed call, but
                // with code 0 and an empty message, so the 504 shortcut in reTryLogin cannot apply
                // to these cases.
                if (response != null) {
                    LoginData loginData = response.getData();
                    // When the response carries no data object, the attempt counts as failed and
                    // is retried.
                    if (loginData != null) {
                        if (!StringUtils.isEmpty(loginData.getToken())) {
                            // The counter is reset first, so the next login chain starts again
                            // from zero attempts. The user data is saved before LoginEvent(true)
                            // is posted and before the listener runs, so any request those
                            // callbacks start already finds the new token through
                            // UserUtils.getToken.
                            tryCount = 0;
                            UserUtils.saveUserData(loginData);
                            EventBus.getDefault().post(new LoginEvent(true));
                            if (loginListener != null) {
                                loginListener.onLoginSuccess();
                            }
                        } else {
                            tryCount++;
                            reTryLogin(context, 0, "", loginListener);
                        }
                    } else {
                        tryCount++;
                        reTryLogin(context, 0, "", loginListener);
                    }
                } else {
                    tryCount++;
                    reTryLogin(context, 0, "", loginListener);
                }
            }

            @Override
            public void onFail(int code, String msg, LoginResponse obj) {
                // The server's code and message are passed on unchanged, which lets reTryLogin
                // recognise a 504 and hand the final failure's code and message to the caller.
                tryCount++;
                reTryLogin(context, code, msg, loginListener);
            }
        });
    }

    /**
     * Decides what happens after an unsuccessful visitor attempt. A login that already exists
     * wins; a 504 while a token is still stored counts as success; otherwise a new attempt starts
     * while tryCount is below 3. Trace with repeated code 500: tryCount becomes 1 and then 2, and
     * each time doVisiter runs again; after the third failure 3 < 3 is false, so the count returns
     * to 0, LoginEvent(false) is posted and onLoginFail receives the last code and message. That
     * makes three attempts in all.
     */
    private static void reTryLogin(Context context, int code, String msg, LoginListener loginListener) {
        boolean isLogin = UserUtils.isLogin();
        // A login may already exist by now. In that case the counter is reset and loginListener
        // is told of success, so the caller continues with the stored login.
        if (isLogin) {
            //已登录，重置重试次数
            tryCount = 0;
            if (loginListener != null) {
                loginListener.onLoginSuccess();
            }
        } else {
            // A 504 while a token is still present keeps that token and reports success, so the
            // waiting request proceeds with the existing token rather than starting another
            // visitor attempt.
            if (code == 504 && !TextUtils.isEmpty(UserUtils.getToken())) {
                //使用游客身份，
                tryCount = 0;
                if (loginListener != null) {
                    loginListener.onLoginSuccess();
                }
            } else {
                if (tryCount < 3) {
                    doVisiter(context, loginListener);
                } else {
                    tryCount = 0;
                    EventBus.getDefault().post(new LoginEvent(false));
                    if (loginListener != null) {
                        loginListener.onLoginFail(code, msg);
                    }
                }
            }
        }

    }

    //get带双泛型
    public static <T, T1, T2> void getRequest(Context context, final String url, final Class<T> c, final Class<T1> c1, final Class<T2> c2, final OnGetNetDataListener onGetNetDataListener) {
        // Offline, the listener receives code 0 with the fixed network message, and a start mark
        // with code 0 is recorded; that mark also creates and stores a fresh trackId for the URL.
        // The request is neither queued nor retried once the network returns.
        if (!isInternetUseable(BaseApp.getContext())) {
            if (onGetNetDataListener != null) {
                onGetNetDataListener.onFail(0, "网络异常，请加载重试", null);
            }
            bookHttpMark(url, 0, context, true);
            return;
        }
        // Without a token the request waits for doVisiter. If the login finally fails, the
        // listener gets the login's code and message instead of a request result, and an end mark
        // with code 0 is recorded under the URL's current trackId.
        if (TextUtils.isEmpty(UserUtils.getToken())) {//判断是否已登录
            doVisiter(context, new LoginListener() {
                @Override
                public void onLoginSuccess() {
                    requestParams(context, url, c, c1, c2, onGetNetDataListener);
                }

                @Override
                public void onLoginFail(int loginCode, String loginMsg) {
                    if (onGetNetDataListener != null) {
                        onGetNetDataListener.onFail(loginCode, loginMsg, null);
                    }
                    bookHttpMark(url, 0, context, false);
                }
            });
        } else {
            requestParams(context, url, c, c1, c2, onGetNetDataListener);
        }
    }

    //get不带泛型
    public static <T> void getRequest(Context context, final String url, final Class<T> c, final OnGetNetDataListener onGetNetDataListener) {
        // Follows the same guard and login order as the two-class overload; the only difference is
        // that requestParams receives the single class c, which its callback is built from.
        if (!isInternetUseable(BaseApp.getContext())) {
            if (onGetNetDataListener != null) {
                onGetNetDataListener.onFail(0, "网络异常，请加载重试", null);
            }
            bookHttpMark(url, 0, context, true);
            return;
        }
        if (TextUtils.isEmpty(UserUtils.getToken())) {//判断是否已登录
            doVisiter(context, new LoginListener() {
                @Override
                public void onLoginSuccess() {
                    requestParams(context, url, c, onGetNetDataListener);
                }

                @Override
                public void onLoginFail(int loginCode, String loginMsg) {
                    if (onGetNetDataListener != null) {
                        onGetNetDataListener.onFail(loginCode, loginMsg, null);
                    }
                    bookHttpMark(url, 0, context, false);
                }
            });
        } else {
            requestParams(context, url, c, onGetNetDataListener);
        }
    }

    //get同步不带泛型
    public static <T> void getRequestSync(Context context, final String url, final Class<T> c, final OnGetNetDataListener onGetNetDataListener) {
        // The request itself runs synchronously on the calling thread through requestParamsSync,
        // so with a stored token the listener is called before this method returns. When a visitor
        // login is needed first, the request runs from onLoginSuccess instead, on whichever thread
        // delivers that callback.
        if (!isInternetUseable(BaseApp.getContext())) {
            if (onGetNetDataListener != null) {
                onGetNetDataListener.onFail(0, "网络异常，请加载重试", null);
            }
            bookHttpMark(url, 0, context, true);
            return;
        }
        if (TextUtils.isEmpty(UserUtils.getToken())) {//判断是否已登录
            doVisiter(context, new LoginListener() {
                @Override
                public void onLoginSuccess() {
                    requestParamsSync(context, url, c, onGetNetDataListener);
                }

                @Override
                public void onLoginFail(int loginCode, String loginMsg) {
                    if (onGetNetDataListener != null) {
                        onGetNetDataListener.onFail(loginCode, loginMsg, null);
                    }
                    bookHttpMark(url, 0, context, false);
                }
            });
        } else {
            requestParamsSync(context, url, c, onGetNetDataListener);
        }
    }

    //get异步不带泛型
    public static <T> void getRequestAsync(Context context, final String url, final Class<T> c, final OnGetNetDataListener onGetNetDataListener) {
        // The signed request is handed to RxTools.newThread through requestParamsAsync. The
        // listener's onParams runs inside onExecute, while onSuccess and onFail are only reached
        // from onDone.
        if (!isInternetUseable(BaseApp.getContext())) {
            if (onGetNetDataListener != null) {
                onGetNetDataListener.onFail(0, "网络异常，请加载重试", null);
            }
            bookHttpMark(url, 0, context, true);
            return;
        }
        if (TextUtils.isEmpty(UserUtils.getToken())) {//判断是否已登录
            doVisiter(context, new LoginListener() {
                @Override
                public void onLoginSuccess() {
                    requestParamsAsync(context, url, c, onGetNetDataListener);
                }

                @Override
                public void onLoginFail(int loginCode, String loginMsg) {
                    if (onGetNetDataListener != null) {
                        onGetNetDataListener.onFail(loginCode, loginMsg, null);
                    }
                    bookHttpMark(url, 0, context, false);
                }
            });
        } else {
            requestParamsAsync(context, url, c, onGetNetDataListener);
        }
    }

    //get不带泛型
    public static <T> void getRequest(final String url, final Class<T> c, final OnGetNetDataListener onGetNetDataListener) {
        // Uses BaseApp.getContext() for every step, including the OkGo tag and the tracking marks,
        // so callers that hold no Context can still make a request.
        if (!isInternetUseable(BaseApp.getContext())) {
            if (onGetNetDataListener != null) {
                onGetNetDataListener.onFail(0, "网络异常，请加载重试", null);
            }
            bookHttpMark(url, 0, BaseApp.getContext(), true);
            return;
        }
        if (TextUtils.isEmpty(UserUtils.getToken())) {//判断是否已登录
            doVisiter(BaseApp.getContext(), new LoginListener() {
                @Override
                public void onLoginSuccess() {
                    requestParams(BaseApp.getContext(), url, c, onGetNetDataListener);
                }

                @Override
                public void onLoginFail(int loginCode, String loginMsg) {
                    if (onGetNetDataListener != null) {
                        onGetNetDataListener.onFail(loginCode, loginMsg, null);
                    }
                    bookHttpMark(url, 0, BaseApp.getContext(), false);
                }
            });
        } else {
            requestParams(BaseApp.getContext(), url, c, onGetNetDataListener);
        }
    }

    //异步请求
    private static <T> void requestParamsAsync(Context context, final String url, final Class<T> c, final OnGetNetDataListener listener) {
        // onExecute returns either the parsed body or null. onDone turns null into getdata_fail
        // with an end mark of code 0. Every exception thrown during sending or parsing in
        // onExecute is also turned into null.
        RxTools.newThread(new RxTools.IRxNewThread<T>() {
            @Override
            public T onExecute(Object in) {
                HttpParams params = new HttpParams();
                params = listener.onParams(params);
                // 1、 添加checkInfo 动态指纹
                String timeStamp = System.currentTimeMillis() + ""; //时间戳
                String tk = InnoMain.checkInfo(BaseApp.getContext());//动态指纹
                String nonce = MD5Util.encode(tk + UUID.randomUUID());//GK-nonce  :  checkinfo + uuid
                // The signature is computed from exactly the timeStamp and nonce that are sent in
                // the GK-Timestamp and GK-Nonce headers, so all three must come from these same
                // local variables.
                String signatureParams = getGKSignatureParams(context, nonce, timeStamp);
                byte[] encrypt_new = InnoSecureUtils.secureSo(context, signatureParams); //加密 signatureParams
                if (encrypt_new != null) {
                    // NO_WRAP keeps the Base64 text on one line. The default flags insert a line
                    // break every 76 characters, and a header value cannot contain one.
                    String base64signStr = Base64.encodeToString(encrypt_new, Base64.NO_WRAP);
                    StringBuilder stringBuilder = new StringBuilder()
                            .append("request ：").append(signatureParams)
                            .append(" base64sign:").append(base64signStr);
                    try {
                        // The start mark must come before the map lookup: bookHttpMark with
                        // isStart true creates a trackId and stores it under this URL, and the
                        // next line reads that id back for the trackId header.
                        bookHttpMark(url, -1, context, true);
                        String TrackId = url_trackId.get(url);
                        Response response = OkGo.<T>get(url)
                                .tag(context)
                                .headers("Auth-Token", UserUtils.getToken())
                                .headers("GK-Signature", base64signStr)
                                .headers("GK-Timestamp", timeStamp)
                                .headers("GK-Nonce", nonce)
                                .headers("trackId", TrackId)
                                .headers("User-Agent-PRO", ConvertApp.isFastApp() ? "qujianpanpure" : "")
                                .headers("User-Agent-IMEI", DeviceUtils.getDeviceId(context))
                                .params(params)
                                .execute();//同步请求，执行请求
                        if (response != null && response.body() != null) {
                            // The body is read as bytes and decoded with the platform default
                            // charset, which is UTF-8 on Android, before Gson maps the text onto
                            // the class passed as c.
                            byte[] b = response.body().bytes();
                            String str = new String(b);
                            Gson gson = new Gson();
                            return gson.fromJson(str, c);
                        }
                    } catch (Exception e) {
                        return null;
                    }
                }
                return null;
            }

            @Override
            public void onDone(T t) {
                if (t != null) {
                    handleResponse(t, listener);
                    // Casting t to BaseResponse here means c must name a BaseResponse subclass.
                    // The end mark records the code from the parsed body, not the HTTP status.
                    bookHttpMark(url, ((BaseResponse) t).getCode(), context, false);
                } else {
                    listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), null);
                    bookHttpMark(url, 0, context, false);
                }
            }
        });
    }

    //同步请求
    private static <T> void requestParamsSync(Context context, final String url, final Class<T> c, final OnGetNetDataListener listener) {
        // Blocks the calling thread on execute(). If secureSo returns null, the listener receives
        // no callback and no end mark is recorded. Anything thrown is reported as getdata_fail.
        HttpParams params = new HttpParams();
        params = listener.onParams(params);
        // 1、 添加checkInfo 动态指纹
        String timeStamp = System.currentTimeMillis() + ""; //时间戳
        String tk = InnoMain.checkInfo(BaseApp.getContext());//动态指纹
        String nonce = MD5Util.encode(tk + UUID.randomUUID());//GK-nonce  :  checkinfo + uuid
        String signatureParams = getGKSignatureParams(context, nonce, timeStamp);
        byte[] encrypt_new = InnoSecureUtils.secureSo(context, signatureParams); //加密 signatureParams
        if (encrypt_new != null) {
            String base64signStr = Base64.encodeToString(encrypt_new, Base64.NO_WRAP);
            StringBuilder stringBuilder = new StringBuilder()
                    .append("request ：").append(signatureParams)
                    .append(" base64sign:").append(base64signStr);
            try {
                bookHttpMark(url, -1, context, true);
                String TrackId = url_trackId.get(url);
                Response response = OkGo.<T>get(url)
                        .tag(context)
                        .headers("Auth-Token", UserUtils.getToken())
                        .headers("GK-Signature", base64signStr)
                        .headers("GK-Timestamp", timeStamp)
                        .headers("GK-Nonce", nonce)
                        .headers("trackId", TrackId)
                        .headers("User-Agent-PRO", ConvertApp.isFastApp() ? "qujianpanpure" : "")
                        .headers("User-Agent-IMEI", DeviceUtils.getDeviceId(context))
                        .params(params)
                        .execute();//同步请求，执行请求
                // Both branches parse the body, so a reply with a non-2xx status still reaches the
                // listener with whatever code its JSON carries.
                if (response.isSuccessful()) {
                    handleSyncResponse(response.body(), c, listener);
                } else {
                    handleSyncResponse(response.body(), c, listener);
                }
            } catch (Exception e) {
                // Any exception from execute or from parsing is reported as code 0 with
                // getdata_fail, and an end mark with code 0 closes the trackId that was started
                // above.
                listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), null);
                bookHttpMark(url, 0, context, false);
            }
        }
    }

    //get带双泛型 请求
    private static <T, T1, T2> void requestParams(Context context, final String url, final Class<T> c, final Class<T1> c1, final Class<T2> c2, final OnGetNetDataListener listener) {
        // Uses the same signing steps as the single-class requestParams below. The only difference
        // is the callback, a JsonCallback2 constructed from c1 and c2.
        HttpParams params = new HttpParams();
        params = listener.onParams(params);
        // 1、 添加checkInfo 动态指纹
        String timeStamp = System.currentTimeMillis() + ""; //时间戳
        String tk = InnoMain.checkInfo(BaseApp.getContext());//动态指纹
        String nonce = MD5Util.encode(tk + UUID.randomUUID());//GK-nonce  :  checkinfo + uuid
        String signatureParams = getGKSignatureParams(context, nonce, timeStamp);
        byte[] encrypt_new = InnoSecureUtils.secureSo(context, signatureParams); //加密 signatureParams
        if (encrypt_new != null) {
            String base64signStr = Base64.encodeToString(encrypt_new, Base64.NO_WRAP);
            StringBuilder stringBuilder = new StringBuilder()
                    .append("request ：").append(signatureParams)
                    .append(" base64sign:").append(base64signStr);
            try {
                bookHttpMark(url, -1, context, true);
                String TrackId = url_trackId.get(url);
                OkGo.<T>get(url)
                        .tag(context)
                        .headers("Auth-Token", UserUtils.getToken())
                        .headers("GK-Signature", base64signStr)
                        .headers("GK-Timestamp", timeStamp)
                        .headers("GK-Nonce", nonce)
                        .headers("trackId", TrackId)
                        .headers("User-Agent-PRO", ConvertApp.isFastApp() ? "qujianpanpure" : "")
                        .headers("User-Agent-IMEI", DeviceUtils.getDeviceId(context))
                        .params(params)
                        .execute(new JsonCallback2<T, T1, T2>(c1, c2) {

                            @Override
                            public void onSuccess(com.lzy.okgo.model.Response<T> response) {
                                StringBuilder stringBuilder = new StringBuilder()
                                        .append("返回URL: ").append(url);

                                if (response != null) {
                                    handleResponse(response.body(), listener);
                                    // Here the end mark uses response.code(), the HTTP status,
                                    // whereas requestParamsAsync uses the code inside the body.
                                    // For example, an HTTP 200 reply whose body carries code 401
                                    // is marked as 200 here, while the listener still receives a
                                    // failure from handleResponse.
                                    bookHttpMark(url, response.code(), context, false);
                                } else {
                                    listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), null);
                                    bookHttpMark(url, 0, context, false);
                                    return;
                                }
                                StringBuilder stringBuilders = new StringBuilder()
                                        .append("请求地址：").append(url);

                            }

                            @Override
                            public void onError(com.lzy.okgo.model.Response<T> response) {
                                if (response != null) {
                                    // onError passes a response object too; when it is not null,
                                    // its body goes through handleResponse exactly as on success.
                                    // Only a null response is reduced to getdata_fail with code 0.
                                    handleResponse(response.body(), listener);
                                    bookHttpMark(url, response.code(), context, false);
                                } else {
                                    listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), null);
                                    bookHttpMark(url, 0, context, false);
                                }
                            }
                        });

            } catch (Exception e) {
            }
        }
    }

    // 普通请求
    private static <T> void requestParams(Context context, final String url, final Class<T> c, final OnGetNetDataListener listener) {
        HttpParams params = new HttpParams();
        params = listener.onParams(params);
        // 1、 添加checkInfo 动态指纹
        String timeStamp = System.currentTimeMillis() + ""; //时间戳
        String tk = InnoMain.checkInfo(BaseApp.getContext());//动态指纹
        String nonce = MD5Util.encode(tk + UUID.randomUUID());//GK-nonce  :  checkinfo + uuid
        String signatureParams = getGKSignatureParams(context, nonce, timeStamp);
        byte[] encrypt_new = InnoSecureUtils.secureSo(context, signatureParams); //加密 signatureParams
        // The request is built and sent only when secureSo returns bytes. When it returns null,
        // the method ends without a listener callback and without any mark.
        if (encrypt_new != null) {
            String base64signStr = Base64.encodeToString(encrypt_new, Base64.NO_WRAP);
            StringBuilder stringBuilder = new StringBuilder()
                    .append("request ：").append(signatureParams)
                    .append(" base64sign:").append(base64signStr);
            try {
                bookHttpMark(url, -1, context, true);
                String TrackId = url_trackId.get(url);
                String token = UserUtils.getToken();
                OkGo.<T>get(url)
                        .tag(context)
                        .headers("Auth-Token", token)
                        .headers("GK-Signature", base64signStr)
                        .headers("GK-Timestamp", timeStamp)
                        .headers("GK-Nonce", nonce)
                        .headers("trackId", TrackId)
                        .headers("User-Agent-PRO", ConvertApp.isFastApp() ? "qujianpanpure" : "")
                        .headers("User-Agent-IMEI", DeviceUtils.getDeviceId(context))
                        .params(params)
                        .execute(new JsonCallback<T>(c) {

                            @Override
                            public void onSuccess(com.lzy.okgo.model.Response<T> response) {
                                StringBuilder stringBuilder = new StringBuilder()
                                        .append("返回URL: ").append(url);

                                if (response != null) {
                                    handleResponse(response.body(), listener);
                                    bookHttpMark(url, response.code(), context, false);
                                } else {
                                    listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), null);
                                    bookHttpMark(url, 0, context, false);
                                    return;
                                }

                                StringBuilder stringBuilders = new StringBuilder()
                                        .append("请求地址：").append(url);
                            }

                            @Override
                            public void onError(com.lzy.okgo.model.Response<T> response) {
                                if (response != null) {
                                    handleResponse(response.body(), listener);
                                    bookHttpMark(url, response.code(), context, false);
                                } else {
                                    listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), null);
                                    bookHttpMark(url, 0, context, false);
                                }
                            }
                        });

            } catch (Exception e) {
            }
        }
    }

    //post请求
    public static <T> void visiterFirstRequest(Context context, final String url, final Class<T> c, final OnPostNetDataListener listener) {
        // Skips the token check and posts straight through postParams, so it can run before any
        // login exists. The offline case records an end mark (isStart false), reusing whatever
        // trackId is already stored for the URL rather than creating a new one.
        if (!isInternetUseable(context)) {
            if (listener != null) {
                listener.onFail(0, "网络异常，请加载重试", null);
            }
            bookHttpMark(url, 0, context, false);
            return;
        }
        postParams(context, url, c, listener);
    }


    /*
     * post json 的请求方式
     *
     * */

    public static <T> void postJsonRequest(Context context, final String url, final Class<T> c, final OnPostNetDataListener listener) {

        // Follows the same connectivity and login order as postRequest, but sends through
        // postJsonParams, which uploads plain JSON.
        if (!isInternetUseable(context)) {
            if (listener != null) {
                listener.onFail(0, "网络异常，请加载重试", null);
            }
            bookHttpMark(url, 0, context, true);
            return;
        }
        if (TextUtils.isEmpty(UserUtils.getToken())) {//判断是否已登录
            doVisiter(context, new LoginListener() {
                @Override
                public void onLoginSuccess() {
                    postJsonParams(context, url, c, listener);
                }

                @Override
                public void onLoginFail(int loginCode, String loginMsg) {
                    if (listener != null) {
                        listener.onFail(loginCode, loginMsg, null);
                    }
                    bookHttpMark(url, 0, context, false);
                }
            });
        } else {
            postJsonParams(context, url, c, listener);
        }
    }

    // post json 请求方式，参数不加密
    private static <T> void postJsonParams(Context context, final String url, final Class<T> c, final OnPostNetDataListener listener) {
        // The map is sent as JsonUtil's JSON text, without secureSo, and without the GK-Signature,
        // GK-Timestamp, GK-Nonce and User-Agent-IMEI headers. Only Auth-Token, User-Agent-PRO and
        // trackId are added, so the server receives the parameters readable as sent.
        HashMap<String, Object> params = new HashMap<>();
        params = listener.onParams(params);
        String jsonSign = JsonUtil.jsonFromObject(params);

        bookHttpMark(url, -1, context, true);
        String TrackId = url_trackId.get(url);
        ((PostRequest) OkGo.<T>post(url)
                .tag(context)
                .headers("Auth-Token", UserUtils.getToken())
                .headers("User-Agent-PRO", ConvertApp.isFastApp() ? "qujianpanpure" : "")
                .headers("trackId", TrackId)
                .isMultipart(false)
                .upJson(jsonSign))//上传json格式数据
                .execute(new JsonCallback<T>(c) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<T> response) {
                        if (response != null) {
                            handleResponse(response.body(), listener);
                            bookHttpMark(url, response.code(), context, false);
                        } else {
                            listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), null);
                            bookHttpMark(url, 0, context, false);
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<T> response) {
                        if (response != null) {
                            handleResponse(response.body(), listener);
                            bookHttpMark(url, response.code(), context, false);
                        } else {
                            listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), response);
                            bookHttpMark(url, 0, context, false);
                        }
                    }
                });
    }


    //异步请求
    public static <T> void postRequestAsync(Context context, final String url, final Class<T> c, final OnPostNetDataListener listener) {
        // Sends through postParamsAsync, where the request runs inside RxTools.newThread's
        // onExecute and the listener is only called from onDone.
        if (!isInternetUseable(context)) {
            if (listener != null) {
                listener.onFail(0, "网络异常，请加载重试", null);
            }
            bookHttpMark(url, 0, context, true);
            return;
        }
        if (TextUtils.isEmpty(UserUtils.getToken())) {//判断是否已登录
            doVisiter(context, new LoginListener() {
                @Override
                public void onLoginSuccess() {
                    postParamsAsync(context, url, c, listener);
                }

                @Override
                public void onLoginFail(int loginCode, String loginMsg) {
                    if (listener != null) {
                        listener.onFail(loginCode, loginMsg, null);
                    }
                    bookHttpMark(url, 0, context, false);
                }
            });
        } else {
            postParamsAsync(context, url, c, listener);
        }
    }

    //post请求
    public static <T> void postRequest(Context context, final String url, final Class<T> c, final OnPostNetDataListener listener) {
        // Posts through postParams, which sends the listener's map as secureSo-wrapped,
        // Base64-encoded text in a JSON body; a missing token triggers doVisiter first.
        if (!isInternetUseable(context)) {
            if (listener != null) {
                listener.onFail(0, "网络异常，请加载重试", null);
            }
            bookHttpMark(url, 0, context, true);
            return;
        }

        if (TextUtils.isEmpty(UserUtils.getToken())) {//判断是否已登录
            doVisiter(context, new LoginListener() {
                @Override
                public void onLoginSuccess() {
                    postParams(context, url, c, listener);
                }

                @Override
                public void onLoginFail(int loginCode, String loginMsg) {
                    if (listener != null) {
                        listener.onFail(loginCode, loginMsg, null);
                    }
                    bookHttpMark(url, 0, context, false);
                }
            });
        } else {
            postParams(context, url, c, listener);
        }

    }


    //post请求
    public static <T> void postRequestUsingMultiPart(Context context, final String url, final String imgFileKey, final List<File> imgFiles, final String textStyle, final Class<T> c, final OnPostNetDataListener listener) {
        // Uploads the list of files with the extra form fields of postParamsUsingMultiPart. The
        // visitor login, when needed, runs before any file is read.
        if (!isInternetUseable(context)) {
            if (listener != null) {
                listener.onFail(0, "网络异常，请加载重试", null);
            }
            bookHttpMark(url, 0, context, true);
            return;
        }

        if (TextUtils.isEmpty(UserUtils.getToken())) {//判断是否已登录
            doVisiter(context, new LoginListener() {
                @Override
                public void onLoginSuccess() {
                    postParamsUsingMultiPart(context, url, imgFileKey, imgFiles, textStyle, c, listener);
                }

                @Override
                public void onLoginFail(int loginCode, String loginMsg) {
                    if (listener != null) {
                        listener.onFail(loginCode, loginMsg, null);
                    }
                    bookHttpMark(url, 0, context, false);
                }
            });
        } else {
            postParamsUsingMultiPart(context, url, imgFileKey, imgFiles, textStyle, c, listener);
        }

    }


    /**
     * 同步方式 post请求
     *
     * @param context      context
     * @param url          url
     * @param imgFileKey   imgFileKey
     * @param imgFiles     imgFiles
     * @param textStyle    textStyle
     * @param c            c
     * @param listener     listener
     * @param <T>          T
     */
    public static <T> void postSyncRequestUsingMultiPart(Context context, final String url, final String imgFileKey, final List<File> imgFiles, final String textStyle, final Class<T> c, final OnPostNetDataListener listener) {
        // The upload runs synchronously and blocks the calling thread; without a token it first
        // waits for the visitor login, which answers on the main thread. Never call it from there.
        if (!isInternetUseable(context)) {
            if (listener != null) {
                listener.onFail(0, "网络异常，请加载重试", null);
            }
            bookHttpMark(url, 0, context, true);
            return;
        }

        if (TextUtils.isEmpty(UserUtils.getToken())) {//判断是否已登录
            // The latch lets this thread wait for the login callbacks. loggedIn is a one-element
            // array because the anonymous listener can only write through a variable that is
            // effectively final. Since countDown follows the write and await happens before the
            // read, the value written in onLoginSuccess is visible here.
            final CountDownLatch loginDone = new CountDownLatch(1);
            final boolean[] loggedIn = new boolean[1];
            doVisiter(context, new LoginListener() {
                @Override
                public void onLoginSuccess() {
                    loggedIn[0] = true;
                    loginDone.countDown();
                }

                @Override
                public void onLoginFail(int loginCode, String loginMsg) {
                    if (listener != null) {
                        listener.onFail(loginCode, loginMsg, null);
                    }
                    bookHttpMark(url, 0, context, false);
                    loginDone.countDown();
                }
            });
            try {
                // If the wait is interrupted, the interrupt flag is set again and loggedIn[0] is
                // read as it stands, so an unfinished login leads to no upload and no listener
                // call.
                loginDone.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // On a failed login the listener was already told inside onLoginFail, so only the
            // success case goes on to the upload.
            if (loggedIn[0]) {
                postSyncParamsUsingMultiPart(context, url, imgFileKey, imgFiles, textStyle, c, listener);
            }
        } else {
            postSyncParamsUsingMultiPart(context, url, imgFileKey, imgFiles, textStyle, c, listener);
        }

    }


    //post请求
    public static <T> void postRequestUsingSingle(Context context, final String url, final String imgFileKey, final File imgFile, final String textStyle, final Class<T> c, final OnPostNetDataListener listener) {
        // Like postRequestUsingMultiPart, but for a single file sent through
        // postParamsUsingSingleFile under imgFileKey.
        if (!isInternetUseable(context)) {
            if (listener != null) {
                listener.onFail(0, "网络异常，请加载重试", null);
            }
            bookHttpMark(url, 0, context, true);
            return;
        }
        if (TextUtils.isEmpty(UserUtils.getToken())) {//判断是否已登录
            doVisiter(context, new LoginListener() {
                @Override
                public void onLoginSuccess() {
                    postParamsUsingSingleFile(context, url, imgFileKey, imgFile, textStyle, c, listener);
                }

                @Override
                public void onLoginFail(int loginCode, String loginMsg) {
                    if (listener != null) {
                        listener.onFail(loginCode, loginMsg, null);
                    }
                    bookHttpMark(url, 0, context, false);
                }
            });
        } else {
            postParamsUsingSingleFile(context, url, imgFileKey, imgFile, textStyle, c, listener);
        }

    }


    /**
     * Sends the files as a multipart form together with fixed fields styles, startX, startY, endX,
     * endY and imgText, then every entry of the listener's map as text. The coordinates default to
     * 0 and imgText to null when the map lacks them. Unlike the synchronous variant, no
     * User-Agent-PRO header is set.
     */
    private static <T> void postParamsUsingMultiPart(Context context, final String url, final String imgFileKey, final List<File> imgFiles, final String textStyle, final Class<T> c, final OnPostNetDataListener listener) {

        HashMap<String, Object> params = new HashMap<>();
        params = listener.onParams(params);

        // 1、 添加checkInfo 动态指纹
        String timeStamp = System.currentTimeMillis() + ""; //时间戳
        String tk = InnoMain.checkInfo(BaseApp.getContext());//动态指纹
        String nonce = MD5Util.encode(tk + UUID.randomUUID());//GK-nonce  :  checkinfo + uuid
        String signatureParams = getGKSignatureParams(context, nonce, timeStamp);
        //  2、 加密 signature
        byte[] encrypt = InnoSecureUtils.secureSo(context, signatureParams); //加密 signatureParams
        String base64str = Base64.encodeToString(encrypt, Base64.NO_WRAP);

        StringBuilder stringBuilder = new StringBuilder()
                .append("request ：").append(signatureParams)
                .append(" base64sign:").append(base64str);

        // 再次加密接口
        String jsonSign = JsonUtil.jsonFromObject(params);
        byte[] encrypt_json = InnoSecureUtils.secureSo(context, jsonSign); //加密 params json
        String base64jsonStr = Base64.encodeToString(encrypt_json, Base64.NO_WRAP);

        bookHttpMark(url, -1, context, true);

        String TrackId = url_trackId.get(url);

        // 公共参数
        int startX = 0;
        if (params.containsKey("startX")) {
            // These casts need the values stored by onParams to be Integer, and Long for
            // expressionId. A value of another type, such as a Long under startX, throws
            // ClassCastException after the start mark but before the request is sent.
            startX = (int) params.get("startX");
        }

        int startY = 0;
        if (params.containsKey("startY")) {
            startY = (int) params.get("startY");
        }

        int endX = 0;
        if (params.containsKey("endX")) {
            endX = (int) params.get("endX");
        }

        int endY = 0;
        if (params.containsKey("endY")) {
            endY = (int) params.get("endY");
        }

        long expressionId = 0;
        if (params.containsKey("expressionId")) {
            expressionId = (long) params.get("expressionId");
        }

        String textPart = null;
        if (params.containsKey("imgText")) {
            textPart = (String) params.get("imgText");
        }

        // URLEncoder.encode form-encodes textStyle before it becomes the styles field; for example
        // "a b&c" becomes "a+b%26c". A null textStyle throws NullPointerException here.
        PostRequest<T> post = OkGo.<T>post(url)
                .tag(context)
                .headers("Auth-Token", UserUtils.getToken())
                .headers("GK-Signature", base64str)
                .headers("GK-Timestamp", timeStamp)
                .headers("GK-Nonce", nonce)
                .headers("trackId", TrackId)
                .headers("User-Agent-IMEI", DeviceUtils.getDeviceId(context))
                .isMultipart(true)//很重要 以表单的方式上传
                .params("styles", URLEncoder.encode(textStyle))
                .params("startX", startX)
                .params("startY", startY)
                .params("endX", endX)
                .params("endY", endY)
                .params("imgText", textPart)
                .addFileParams(imgFileKey, imgFiles);

        // Each map entry is then added again as its String.valueOf text, so a null value is sent
        // as "null" and the number 5 as "5".
        Set<String> keys = params.keySet();
        for (String key : keys) {
            post = post.params(key, String.valueOf(params.get(key)));
        }

        post.execute(new JsonCallback<T>(c) {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<T> response) {
                if (response != null) {
                    handleResponse(response.body(), listener);
                    bookHttpMark(url, response.code(), context, false);
                } else {
                    listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), null);
                    bookHttpMark(url, 0, context, false);
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<T> response) {
                if (response != null) {
                    handleResponse(response.body(), listener);
                    bookHttpMark(url, response.code(), context, false);
                } else {
                    listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), response);
                    bookHttpMark(url, 0, context, false);
                }
            }
        });

    }


    /**
     * 往 okGo request 添加键值对，外加一些默认的参数，并同步执行
     *
     * @param context      context
     * @param url          url
     * @param imgFileKey   imgFileKey
     * @param imgFiles     imgFiles
     * @param textStyle    textStyle
     * @param c            c
     * @param listener     listener
     * @param <T>          T
     */
    private static <T> void postSyncParamsUsingMultiPart(Context context, final String url, final String imgFileKey, final List<File> imgFiles, final String textStyle, final Class<T> c, final OnPostNetDataListener listener) {

        // Builds the same form as postParamsUsingMultiPart, with User-Agent-PRO added, but
        // executes it on the calling thread.
        HashMap<String, Object> params = new HashMap<>();
        params = listener.onParams(params);

        // 1、 添加checkInfo 动态指纹
        String timeStamp = System.currentTimeMillis() + ""; //时间戳
        String tk = InnoMain.checkInfo(BaseApp.getContext());//动态指纹
        String nonce = MD5Util.encode(tk + UUID.randomUUID());//GK-nonce  :  checkinfo + uuid
        String signatureParams = getGKSignatureParams(context, nonce, timeStamp);
        //  2、 加密 signature
        byte[] encrypt = InnoSecureUtils.secureSo(context, signatureParams); //加密 signatureParams
        String base64str = Base64.encodeToString(encrypt, Base64.NO_WRAP);

        StringBuilder stringBuilder = new StringBuilder()
                .append("request ：").append(signatureParams)
                .append(" base64sign:").append(base64str);

        // 再次加密接口
        String jsonSign = JsonUtil.jsonFromObject(params);
        byte[] encrypt_json = InnoSecureUtils.secureSo(context, jsonSign); //加密 params json
        String base64jsonStr = Base64.encodeToString(encrypt_json, Base64.NO_WRAP);

        bookHttpMark(url, -1, context, true);

        String TrackId = url_trackId.get(url);

        // 公共参数
        int startX = 0;
        if (params.containsKey("startX")) {
            startX = (int) params.get("startX");
        }

        int startY = 0;
        if (params.containsKey("startY")) {
            startY = (int) params.get("startY");
        }

        int endX = 0;
        if (params.containsKey("endX")) {
            endX = (int) params.get("endX");
        }

        int endY = 0;
        if (params.containsKey("endY")) {
            endY = (int) params.get("endY");
        }

        long expressionId = 0;
        if (params.containsKey("expressionId")) {
            expressionId = (long) params.get("expressionId");
        }

        String textPart = null;
        if (params.containsKey("imgText")) {
            textPart = (String) params.get("imgText");
        }

        PostRequest<T> post = OkGo.<T>post(url)
                .tag(context)
                .headers("Auth-Token", UserUtils.getToken())
                .headers("GK-Signature", base64str)
                .headers("GK-Timestamp", timeStamp)
                .headers("GK-Nonce", nonce)
                .headers("trackId", TrackId)
                .headers("User-Agent-PRO", ConvertApp.isFastApp() ? "qujianpanpure" : "")
                .headers("User-Agent-IMEI", DeviceUtils.getDeviceId(context))
                .isMultipart(true)//很重要 以表单的方式上传
                .params("styles", URLEncoder.encode(textStyle))
                .params("startX", startX)
                .params("startY", startY)
                .params("endX", endX)
                .params("endY", endY)
                .params("imgText", textPart)
                .addFileParams(imgFileKey, imgFiles);

        Set<String> keys = params.keySet();
        for (String key : keys) {
            post = post.params(key, String.valueOf(params.get(key)));
        }

        // execute() blocks until the reply arrives. Both status branches parse the body. Any
        // exception, including a parse error, reaches the listener as code -1 with an empty
        // message.
        try {
            Response response = post.execute();
            if (response.isSuccessful()) {
                handleSyncResponse(response.body(), c, listener);
            } else {
                handleSyncResponse(response.body(), c, listener);
            }
        } catch (Exception e) {
            listener.onFail(-1, "", null);
        }

    }


    // 处理同步请求返回的数据
    private static void handleSyncResponse(ResponseBody response, Class c, final OnPostNetDataListener listener) throws IOException {
        // Parses the raw body text into c with Gson and applies the POST rules. Codes 200 and 3043
        // are success; 401 clears the stored user data and is reported as code 0 with
        // getdata_fail; any other code is passed on with the server message and the parsed object.
        // response.string() consumes the body, so it can be read only once. With a null listener,
        // nothing is read.
        if (listener != null) {
            if (response != null) {
                Gson gson = new Gson();
                BaseResponse r = (BaseResponse) gson.fromJson(response.string(), c);
                if (r != null) {
                    int resCode = r.getCode();
                    if (resCode == 200 || resCode == 3043) {//成功
                        listener.onSuccess(r);
                    } else if (resCode == 401) {//已在别处登陆
                        UserUtils.clearUserData();
                        listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), null);
                    } else {
                        listener.onFail(r.getCode(), r.getMessage(), r);
                    }
                } else {
                    listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), null);
                }

            } else {
                // A missing body is reported as net_error when OkGo.getInstance() returns null,
                // and as getdata_fail otherwise, with code 0 in both cases.
                if (OkGo.getInstance() == null) {
                    listener.onFail(0, BaseApp.getContext().getString(R.string.net_error), null);
                } else {
                    listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), null);
                }

            }
        }
    }


    // 往 okGo request 添加键值对，外加一些默认的参数
    private static <T> void postParamsUsingSingleFile(Context context, final String url, final String imgFileKey, final File imgFile, final String textStyle, final Class<T> c, final OnPostNetDataListener listener) {

        // Sends one file under imgFileKey, plus the styles field and every map entry as text.
        // Unlike postParamsUsingMultiPart, it adds no coordinate or imgText fields unless the
        // listener's map holds them, and it sets no User-Agent-PRO header.
        HashMap<String, Object> params = new HashMap<>();
        params = listener.onParams(params);


        // 1、 添加checkInfo 动态指纹
        String timeStamp = System.currentTimeMillis() + ""; //时间戳
        String tk = InnoMain.checkInfo(BaseApp.getContext());//动态指纹
        String nonce = MD5Util.encode(tk + UUID.randomUUID());//GK-nonce  :  checkinfo + uuid
        String signatureParams = getGKSignatureParams(context, nonce, timeStamp);
        //  2、 加密 signature
        byte[] encrypt = InnoSecureUtils.secureSo(context, signatureParams); //加密 signatureParams
        String base64str = Base64.encodeToString(encrypt, Base64.NO_WRAP);

        StringBuilder stringBuilder = new StringBuilder()
                .append("request ：").append(signatureParams)
                .append(" base64sign:").append(base64str);

        // 再次加密接口
        String jsonSign = JsonUtil.jsonFromObject(params);
        byte[] encrypt_json = InnoSecureUtils.secureSo(context, jsonSign); //加密 params json
        String base64jsonStr = Base64.encodeToString(encrypt_json, Base64.NO_WRAP);

        bookHttpMark(url, -1, context, true);

        String TrackId = url_trackId.get(url);


        PostRequest<T> post = OkGo.<T>post(url)
                .tag(context)
                .headers("Auth-Token", UserUtils.getToken())
                .headers("GK-Signature", base64str)
                .headers("GK-Timestamp", timeStamp)
                .headers("GK-Nonce", nonce)
                .headers("trackId", TrackId)
                .headers("User-Agent-IMEI", DeviceUtils.getDeviceId(context))
                .isMultipart(true)//很重要 以表单的方式上传
                .params("styles", URLEncoder.encode(textStyle))
                .params(imgFileKey, imgFile);

        Set<String> keys = params.keySet();
        for (String key : keys) {
            post = post.params(key, String.valueOf(params.get(key)));
        }

        post.execute(new JsonCallback<T>(c) {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<T> response) {
                if (response != null) {
                    handleResponse(response.body(), listener);
                    bookHttpMark(url, response.code(), context, false);
                } else {
                    listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), null);
                    bookHttpMark(url, 0, context, false);
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<T> response) {
                if (response != null) {
                    handleResponse(response.body(), listener);
                    bookHttpMark(url, response.code(), context, false);
                } else {
                    listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), response);
                    bookHttpMark(url, 0, context, false);
                }
            }
        });
    }


    // 往 okGo request 添加键值对，外加一些默认的参数
    private static <T> void postParamsAsync(Context context, final String url, final Class<T> c, final OnPostNetDataListener listener) {

        // Signs and posts inside onExecute and returns the parsed body, or null for a missing body
        // or an IOException. onDone then casts the result to BaseResponse for the end mark, so c
        // must name a BaseResponse subclass.
        RxTools.newThread(new RxTools.IRxNewThread<T>() {
            @Override
            public T onExecute(Object in) {
                HashMap<String, Object> params = new HashMap<>();
                params = listener.onParams(params);

                // 1、 添加checkInfo 动态指纹
                String timeStamp = System.currentTimeMillis() + ""; //时间戳
                String tk = InnoMain.checkInfo(BaseApp.getContext());//动态指纹
                String nonce = MD5Util.encode(tk + UUID.randomUUID());//GK-nonce  :  checkinfo + uuid
                String signatureParams = getGKSignatureParams(context, nonce, timeStamp);
                //  2、 加密 signature
                byte[] encrypt = InnoSecureUtils.secureSo(context, signatureParams); //加密 signatureParams
                String base64str = Base64.encodeToString(encrypt, Base64.NO_WRAP);

                StringBuilder stringBuilder = new StringBuilder()
                        .append("request ：").append(signatureParams)
                        .append(" base64sign:").append(base64str);

                // The request body is the Base64 text of the secureSo output for the map's JSON,
                // not the JSON itself.
                String jsonSign = JsonUtil.jsonFromObject(params);
                byte[] encrypt_json = InnoSecureUtils.secureSo(context, jsonSign); //加密 params json
                String base64jsonStr = Base64.encodeToString(encrypt_json, Base64.NO_WRAP);

                bookHttpMark(url, -1, context, true);

                String TrackId = url_trackId.get(url);

                try {
                    Response response = OkGo.<T>post(url)
                            .tag(context)
                            .headers("Auth-Token", UserUtils.getToken())
                            .headers("GK-Signature", base64str)
                            .headers("GK-Timestamp", timeStamp)
                            .headers("GK-Nonce", nonce)
                            .headers("trackId", TrackId)
                            .headers("User-Agent-PRO", ConvertApp.isFastApp() ? "qujianpanpure" : "")
                            .headers("User-Agent-IMEI", DeviceUtils.getDeviceId(context))
                            .isMultipart(false)
                            .upJson(base64jsonStr)//上传json格式数据
                            .execute();
                    if (response != null && response.body() != null) {
                        byte[] b = response.body().bytes();
                        String str = new String(b);
                        Gson gson = new Gson();
                        return gson.fromJson(str, c);
                    } else {
                        return null;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }

            }

            @Override
            public void onDone(T t) {
                if (t != null) {
                    handleResponse(t, listener);
                    bookHttpMark(url, ((BaseResponse) t).getCode(), context, false);
                } else {
                    listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), null);
                    bookHttpMark(url, 0, context, false);
                }
            }
        });
    }


    // 往 okGo request 添加键值对，外加一些默认的参数
    private static <T> void postParams(Context context, final String url, final Class<T> c, final OnPostNetDataListener listener) {
        // This is the standard signed POST. The map returned by onParams becomes JSON, secureSo
        // wraps it, Base64 encodes the result, and that text is uploaded with upJson. The header
        // signature is built separately from the timestamp and nonce only, so it does not cover
        // the body.
        HashMap<String, Object> params = new HashMap<>();
        params = listener.onParams(params);

        // 1、 添加checkInfo 动态指纹
        String timeStamp = System.currentTimeMillis() + ""; //时间戳
        String tk = InnoMain.checkInfo(BaseApp.getContext());//动态指纹
        String nonce = MD5Util.encode(tk + UUID.randomUUID());//GK-nonce  :  checkinfo + uuid
        String signatureParams = getGKSignatureParams(context, nonce, timeStamp);
        //  2、 加密 signature
        byte[] encrypt = InnoSecureUtils.secureSo(context, signatureParams); //加密 signatureParams
        String base64str = Base64.encodeToString(encrypt, Base64.NO_WRAP);

        StringBuilder stringBuilder = new StringBuilder()
                .append("request ：").append(signatureParams)
                .append(" base64sign:").append(base64str);

        String jsonSign = JsonUtil.jsonFromObject(params);
        byte[] encrypt_json = InnoSecureUtils.secureSo(context, jsonSign); //加密 params json
        String base64jsonStr = Base64.encodeToString(encrypt_json, Base64.NO_WRAP);
        // The start mark is recorded only after both secureSo calls, so a failure in signing or
        // encoding happens before any trackId is created for this request.
        bookHttpMark(url, -1, context, true);

        String TrackId = url_trackId.get(url);

        ((PostRequest) OkGo.<T>post(url)
                .tag(context)
                .headers("Auth-Token", UserUtils.getToken())
                .headers("GK-Signature", base64str)
                .headers("GK-Timestamp", timeStamp)
                .headers("GK-Nonce", nonce)
                .headers("trackId", TrackId)
                .headers("User-Agent-PRO", ConvertApp.isFastApp() ? "qujianpanpure" : "")
                .headers("User-Agent-IMEI", DeviceUtils.getDeviceId(context))
                .isMultipart(false)
                .upJson(base64jsonStr)//上传json格式数据
        ).execute(new JsonCallback<T>(c) {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<T> response) {
                if (response != null) {
                    handleResponse(response.body(), listener);
                    bookHttpMark(url, response.code(), context, false);
                } else {
                    listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), null);
                    bookHttpMark(url, 0, context, false);
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<T> response) {
                if (response != null) {
                    handleResponse(response.body(), listener);
                    bookHttpMark(url, response.code(), context, false);
                } else {
                    listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), null);
                    bookHttpMark(url, 0, context, false);
                }
            }
        });
    }


    //post请求
    public static <T> void postRequest2(Context context, final String url, final Class<T> c, final OnPostNetDataListener listener) {
        // Differs from postRequest only in sending through postParams2. The offline case records
        // an end mark rather than a start mark, and a failed login records its end mark only when
        // a listener is present.
        if (!isInternetUseable(context)) {
            if (listener != null) {
                listener.onFail(0, "网络异常，请加载重试", null);
            }
            bookHttpMark(url, 0, context, false);
            return;
        }

        if (TextUtils.isEmpty(UserUtils.getToken())) {//判断是否已登录
            doVisiter(context, new LoginListener() {
                @Override
                public void onLoginSuccess() {
                    postParams2(context, url, c, listener);
                }

                @Override
                public void onLoginFail(int loginCode, String loginMsg) {
                    if (listener != null) {
                        listener.onFail(loginCode, loginMsg, null);
                        bookHttpMark(url, 0, context, false);
                    }
                }
            });
        } else {
            postParams2(context, url, c, listener);
        }

    }

    // 往 okGo request 添加键值对，外加一些默认的参数
    private static <T> void postParams2(Context context, final String url, final Class<T> c, final OnPostNetDataListener listener) {
        // Builds the same encrypted Base64 body as postParams but uploads it with upString instead
        // of upJson, so the body is sent through OkGo's string upload rather than its JSON upload.
        HashMap<String, Object> params = new HashMap<>();
        params = listener.onParams(params);

        // 1、 添加checkInfo 动态指纹
        String timeStamp = System.currentTimeMillis() + ""; //时间戳
        String tk = InnoMain.checkInfo(BaseApp.getContext());//动态指纹
        String nonce = MD5Util.encode(tk + UUID.randomUUID());//GK-nonce  :  checkinfo + uuid
        String signatureParams = getGKSignatureParams(context, nonce, timeStamp);
        //  2、 加密 signature
        byte[] encrypt = InnoSecureUtils.secureSo(context, signatureParams); //加密 signatureParams
        String base64str = Base64.encodeToString(encrypt, Base64.NO_WRAP);

        StringBuilder stringBuilder = new StringBuilder()
                .append("request ：").append(signatureParams)
                .append(" base64sign:").append(base64str);

        String jsonSign = JsonUtil.jsonFromObject(params);
        byte[] encrypt_json = InnoSecureUtils.secureSo(context, jsonSign); //加密 params json
        String base64jsonStr = Base64.encodeToString(encrypt_json, Base64.NO_WRAP);
        bookHttpMark(url, -1, context, true);

        String TrackId = url_trackId.get(url);

        ((PostRequest) OkGo.<T>post(url)
                .tag(context)
                .headers("Auth-Token", UserUtils.getToken())
                .headers("GK-Signature", base64str)
                .headers("GK-Timestamp", timeStamp)
                .headers("GK-Nonce", nonce)
                .headers("trackId", TrackId)
                .headers("User-Agent-PRO", ConvertApp.isFastApp() ? "qujianpanpure" : "")
                .headers("User-Agent-IMEI", DeviceUtils.getDeviceId(context))
                .isMultipart(false)
                .upString(base64jsonStr)//以字符串形式上传
        ).execute(new JsonCallback<T>(c) {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<T> response) {
                if (response != null) {
                    handleResponse(response.body(), listener);
                    bookHttpMark(url, response.code(), context, false);
                } else {
                    listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), null);
                    bookHttpMark(url, 0, context, false);
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<T> response) {
                if (response != null) {
                    handleResponse(response.body(), listener);
                    bookHttpMark(url, response.code(), context, false);
                } else {
                    listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), response);
                    bookHttpMark(url, 0, context, false);
                }
            }
        });
    }


    /**
     * put请求
     *
     * @param context    context
     * @param url        url
     * @param c          c
     * @param listener   listener
     * @param <T>        T
     */

    public static <T> void putRequest(Context context, final String url, final Class<T> c, final OnPostNetDataListener listener) {
        // Follows the same guard and login order as postRequest, then sends the parameters as a
        // PUT through putParams.
        if (!isInternetUseable(context)) {
            if (listener != null) {
                listener.onFail(0, "网络异常，请加载重试", null);
            }
            bookHttpMark(url, 0, context, true);
            return;
        }

        if (TextUtils.isEmpty(UserUtils.getToken())) {//判断是否已登录
            doVisiter(context, new LoginListener() {
                @Override
                public void onLoginSuccess() {
                    putParams(context, url, c, listener);
                }

                @Override
                public void onLoginFail(int loginCode, String loginMsg) {
                    if (listener != null) {
                        listener.onFail(loginCode, loginMsg, null);
                    }
                    bookHttpMark(url, 0, context, false);
                }
            });
        } else {
            putParams(context, url, c, listener);
        }

    }


    /**
     * put 请求中添加公共参数
     *
     * @param context    context
     * @param url        url
     * @param c          c
     * @param listener   listener
     * @param <T>        T
     */
    private static <T> void putParams(Context context, final String url, final Class<T> c, final OnPostNetDataListener listener) {
        // Signs the headers as the POST senders do, but the body is the listener's map as a plain
        // JSONObject, not wrapped by secureSo. When JsonUtil's text cannot be parsed by
        // JSONObject, the exception is printed and jsonObject stays null.
        HashMap<String, Object> params = new HashMap<>();
        params = listener.onParams(params);

        // 1、 添加checkInfo 动态指纹
        String timeStamp = System.currentTimeMillis() + ""; //时间戳
        String tk = InnoMain.checkInfo(BaseApp.getContext());//动态指纹
        String nonce = MD5Util.encode(tk + UUID.randomUUID());//GK-nonce  :  checkinfo + uuid
        String signatureParams = getGKSignatureParams(context, nonce, timeStamp);
        //  2、 加密 signature
        byte[] encrypt = InnoSecureUtils.secureSo(context, signatureParams); //加密 signatureParams
        String base64str = Base64.encodeToString(encrypt, Base64.NO_WRAP);

        StringBuilder stringBuilder = new StringBuilder()
                .append("request ：").append(signatureParams)
                .append(" base64sign:").append(base64str);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(JsonUtil.jsonFromObject(params));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        bookHttpMark(url, -1, context, true);

        String TrackId = url_trackId.get(url);

        ((PutRequest) OkGo.<T>put(url)
                .tag(context)
                .headers("Auth-Token", UserUtils.getToken())
                .headers("GK-Signature", base64str)
                .headers("GK-Timestamp", timeStamp)
                .headers("GK-Nonce", nonce)
                .headers("trackId", TrackId)
                .headers("User-Agent-PRO", ConvertApp.isFastApp() ? "qujianpanpure" : "")
                .headers("User-Agent-IMEI", DeviceUtils.getDeviceId(context))
                .isMultipart(false)
                .upJson(jsonObject)//上传json格式数据
        ).execute(new JsonCallback<T>(c) {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<T> response) {
                if (response != null) {
                    handleResponse(response.body(), listener);
                    bookHttpMark(url, response.code(), context, false);
                } else {
                    listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), null);
                    bookHttpMark(url, 0, context, false);
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<T> response) {
                if (response != null) {
                    handleResponse(response.body(), listener);
                    bookHttpMark(url, response.code(), context, false);
                } else {
                    listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), response);
                    bookHttpMark(url, 0, context, false);
                }
            }
        });
    }


    /**
     * delete请求
     *
     * @param context    context
     * @param url        url
     * @param c          c
     * @param listener   listener
     * @param <T>        T
     */

    public static <T> void deleteRequest(Context context, final String url, final Class<T> c, final OnPostNetDataListener listener) {
        // Offline, the listener is told but no tracking mark is recorded, and a failed visitor
        // login records none either.
        if (!isInternetUseable(context)) {
            if (listener != null) {
                listener.onFail(0, "网络异常，请加载重试", null);
            }
            return;
        }

        if (TextUtils.isEmpty(UserUtils.getToken())) {//判断是否已登录
            doVisiter(context, new LoginListener() {
                @Override
                public void onLoginSuccess() {
                    deleteParams(context, url, c, listener);
                }

                @Override
                public void onLoginFail(int loginCode, String loginMsg) {
                    if (listener != null) {
                        listener.onFail(loginCode, loginMsg, null);
                    }
                }
            });
        } else {
            deleteParams(context, url, c, listener);
        }

    }


    /**
     * delete 请求中添加公共参数
     *
     * @param context    context
     * @param url        url
     * @param c          c
     * @param listener   listener
     * @param <T>        T
     */
    private static <T> void deleteParams(Context context, final String url, final Class<T> c, final OnPostNetDataListener listener) {
        // No start mark is recorded and no trackId header is sent. The callbacks still record end
        // marks, using whatever id url_trackId holds for the URL, which is null if no earlier
        // request to it created one.
        HashMap<String, Object> params = new HashMap<>();
        params = listener.onParams(params);

        // 1、 添加checkInfo 动态指纹
        String timeStamp = System.currentTimeMillis() + ""; //时间戳
        String tk = InnoMain.checkInfo(BaseApp.getContext());//动态指纹
        String nonce = MD5Util.encode(tk + UUID.randomUUID());//GK-nonce  :  checkinfo + uuid
        String signatureParams = getGKSignatureParams(context, nonce, timeStamp);
        //  2、 加密 signature
        byte[] encrypt = InnoSecureUtils.secureSo(context, signatureParams); //加密 signatureParams
        String base64str = Base64.encodeToString(encrypt, Base64.NO_WRAP);

        StringBuilder stringBuilder = new StringBuilder()
                .append("request ：").append(signatureParams)
                .append(" base64sign:").append(base64str);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(JsonUtil.jsonFromObject(params));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ((DeleteRequest) OkGo.<T>delete(url)
                .tag(context)
                .headers("Auth-Token", UserUtils.getToken())
                .headers("GK-Signature", base64str)
                .headers("GK-Timestamp", timeStamp)
                .headers("GK-Nonce", nonce)
                .headers("User-Agent-PRO", ConvertApp.isFastApp() ? "qujianpanpure" : "")
                .headers("User-Agent-IMEI", DeviceUtils.getDeviceId(context))
                .isMultipart(false)
                .upJson(jsonObject)//上传json格式数据
        ).execute(new JsonCallback<T>(c) {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<T> response) {
                if (response != null) {
                    handleResponse(response.body(), listener);
                    bookHttpMark(url, response.code(), context, false);
                } else {
                    listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), null);
                    bookHttpMark(url, 0, context, false);
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<T> response) {
                if (response != null) {
                    handleResponse(response.body(), listener);
                    bookHttpMark(url, response.code(), context, false);
                } else {
                    listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), response);
                    bookHttpMark(url, 0, context, false);
                }
            }
        });
    }


    //封装埋点接口
    public static void bookHttpMark(String url, int code, Context context, boolean isStart) {
        // Sends one event through CountUtil.doCount carrying the code, URL, trackId and step,
        // which is "1" for a start and "999" for an end. A start creates a new trackId and stores
        // it under the URL, replacing any earlier one; an end reuses the stored id. Example: a GET
        // to URL U records code -1 and step 1 with id X, then code 200 and step 999 with the same
        // X.
        HashMap<String, String> params = new HashMap<>();
        params.put("code", String.valueOf(code));
        params.put("url", url);
        if (isStart) {
            String newTrackId = handlerTrackId(context, url);
            url_trackId.put(url, newTrackId);
            params.put("trackId", newTrackId);
        } else {
            params.put("trackId", url_trackId.get(url));
        }
        if (isStart) {
            params.put("step", "1");
        } else {
            params.put("step", "999");
        }
        CountUtil.doCount(BaseApp.getContext(), 1, 416, params);
    }


    /**
     * Maps each URL string to the trackId of its latest start mark. Overlapping requests to the
     * same URL share one entry, so both end marks carry the newer id. The WeakHashMap holds its
     * keys weakly, so an entry can disappear once no strong reference to that URL string remains,
     * and a later get then returns null. The synchronized wrapper serialises individual get and
     * put calls.
     */
    public static Map<String, String> url_trackId = Collections.synchronizedMap(new WeakHashMap<>());

    //生成当前的trackId
    public static String handlerTrackId(Context context, String url) {
        // The id is the checkInfo result, the URL, the current epoch milliseconds and a five-digit
        // random number, concatenated with no separator. nextDouble lies in [0, 1), so random
        // ranges from 10000 to 99999; a draw of 0.5 gives 10000 + 45000 = 55000. If any step
        // throws, the id is the empty string.
        String checkSum = "";
        try {
            checkSum = InnoMain.checkInfo(context);
            checkSum += url;
            checkSum += new Date().getTime();
            Random rd = new Random();
            int random = 10000 + (int) (rd.nextDouble() * 90000);
            checkSum += random;
        } catch (Exception e) {
            e.printStackTrace();
            checkSum = "";
        }
        return checkSum;
    }


    /**
     * 判断网络是否可用
     *
     * @param context Context对象
     */
    public static boolean isInternetUseable(Context context) {
        // Reports only whether the active network is marked available, not whether any server can
        // be reached. A null context, no active network, or any exception yields false.
        boolean isUseable = false;
        if (null != context) {
            try {
                //获取连接管理对象
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                //获取当前活动网络
                NetworkInfo netWorkInfo = connectivityManager.getActiveNetworkInfo();
                if (netWorkInfo != null) {
                    isUseable = netWorkInfo.isAvailable();
                }
            } catch (Exception e) {
                isUseable = false;
            }
        }
        return isUseable;
    }

    /**
     * Sends a GET with no token, signature or tracking headers and ignores the reply. The listener
     * is used only in the offline case, which also records a start mark with code 0.
     */
    public static <T> void reportCpc(Context context, final String url, final OnGetNetDataListener onGetNetDataListener) {
        if (!isInternetUseable(BaseApp.getContext())) {
            if (onGetNetDataListener != null) {
                onGetNetDataListener.onFail(0, "网络异常，请加载重试", null);
            }
            bookHttpMark(url, 0, context, true);
            return;
        }
        OkGo.<T>get(url)
                .tag(context)
                .execute(new JsonCallback<T>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<T> response) {
                    }
                });
    }


    /**
     * 请求Bitmap 数据
     */
    public static void postRequestBitmap(Context context, final String url, final OnGetBitmapListener onGetBitmapListener) {
        // When offline, returns without calling the listener. The listener must not be null, since
        // onParams is called unconditionally. Only success is delivered, as the Bitmap body from
        // BitmapCallback.
        if (!isInternetUseable(context)) {
            return;
        }
        //添加访问参数
        HttpParams params = new HttpParams();
        params = onGetBitmapListener.onParams(params);
        ((PostRequest) OkGo.<Bitmap>post(url).tag(context)).params(params)
                .execute(new BitmapCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<Bitmap> response) {
                        onGetBitmapListener.onSuccess(response.body());
                    }
                });
    }

    //请求数据回调接口
    public interface OnGetNetDataListener<T> {
        //添加访问参数
        HttpParams onParams(HttpParams params);

        //请求到的数据
        void onSuccess(T obj);

        /**
         * errorCode is 0 for offline, missing or unparsable responses and for a 401 body;
         * otherwise it is a server or login code. obj is null except where a parsed body with a
         * non-success code is handed back.
         */
        void onFail(int errorCode, String err, T obj);
    }

    //请求数据回调接口
    public interface OnPostNetDataListener<T> extends PostParams {
        //请求到的数据
        void onSuccess(T obj);

        /**
         * Follows the same code rules as OnGetNetDataListener, except that the POST handlers also
         * treat 3043 as success, so onSuccess can receive either a 200 or a 3043 body.
         */
        void onFail(int errorCode, String err, T obj);
    }

    // Not generic, so listeners written as the raw type still override onParams(HashMap<String, Object>).
    public interface PostParams {
        //添加访问参数
        HashMap<String, Object> onParams(HashMap<String, Object> params);
    }

    //请求 Bitmap 的回调接口
    public interface OnGetBitmapListener<T> {
        //添加访问参数
        HttpParams onParams(HttpParams params);

        //请求到的数据
        void onSuccess(Bitmap obj);

    }


    //处理数据并返回
    private static void handleSyncResponse(ResponseBody response, Class c, final OnGetNetDataListener listener) throws IOException {
        // Follows the same rules as the POST overload of handleSyncResponse. This GET form also
        // treats 3043 as success, unlike handleResponse for OnGetNetDataListener, which accepts
        // only 200.
        if (listener != null) {
            if (response != null) {
                Gson gson = new Gson();
                BaseResponse r = (BaseResponse) gson.fromJson(response.string(), c);
                if (r != null) {
                    int resCode = r.getCode();
                    if (resCode == 200 || resCode == 3043) {//成功
                        listener.onSuccess(r);
                    } else if (resCode == 401) {//已在别处登陆
                        UserUtils.clearUserData();
                        listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), null);
                    } else {
                        listener.onFail(r.getCode(), r.getMessage(), r);
                    }
                } else {
                    listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), null);
                }

            } else {
                if (OkGo.getInstance() == null) {
                    listener.onFail(0, BaseApp.getContext().getString(R.string.net_error), null);
                } else {
                    listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), null);
                }

            }
        }
    }


    //处理数据并返回
    private static <T> void handleResponse(T response, OnGetNetDataListener listener) {
        // Casts the body to BaseResponse, so the parsed type must extend it. Only 200 is success.
        // A 401 clears the stored user data and reports code 0 with getdata_fail. Other codes are
        // passed through with the message made non-null by StringUtils.noNull and the body as obj.
        // Example: a body with code 3043 is a failure here, while the POST overload treats it as
        // success.
        if (listener != null) {
            if (response != null) {
                BaseResponse r = (BaseResponse) response;
                if (r != null) {
                    int resCode = r.getCode();
                    if (resCode == 200) {//成功
                        listener.onSuccess(response);
                    } else if (resCode == 401) {//已在别处登陆
                        UserUtils.clearUserData();
                        listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), null);
                    } else {
                        listener.onFail(r.getCode(), StringUtils.noNull(r.getMessage()), response);
                    }
                } else {
                    listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), null);
                }

            } else {
                listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), null);

            }
        }
    }

    //处理数据并返回
    private static <T> void handleResponse(T response, OnPostNetDataListener listener) {
        // Differs from the GET overload in three ways: 3043 counts as success, the server message
        // is passed on without noNull, and a null body produces net_error instead of getdata_fail
        // when OkGo.getInstance() is null.
        if (listener != null) {
            if (response != null) {
                BaseResponse r = (BaseResponse) response;
                if (r != null) {
                    int resCode = r.getCode();
                    if (resCode == 200 || resCode == 3043) {//成功
                        listener.onSuccess(response);
                    } else if (resCode == 401) {//已在别处登陆
                        UserUtils.clearUserData();
                        listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), null);
                    } else {
                        listener.onFail(r.getCode(), r.getMessage(), response);
                    }
                } else {
                    listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), null);
                }

            } else {
                if (OkGo.getInstance() == null) {
                    listener.onFail(0, BaseApp.getContext().getString(R.string.net_error), null);
                } else {
                    listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), null);
                }

            }
        }
    }

    /**
     * Request helpers whose listeners receive the raw body text instead of a typed object. The
     * body is parsed only to read its code and message fields, and a 401 code becomes a
     * getdata_fail failure.
     */
    public static class JSAPIUtils {
        /**
         * Uses the application context for the check, the login and the request. The listener's
         * onSuccess receives the body as a String rather than a parsed type.
         */
        public static <T> void getJsRequest(final String url, final OnGetNetDataListener onGetNetDataListener) {
            if (!isInternetUseable(BaseApp.getContext())) {
                if (onGetNetDataListener != null) {
                    onGetNetDataListener.onFail(0, "网络异常，请加载重试", null);
                }
                bookHttpMark(url, 0, BaseApp.getContext(), true);
                return;
            }
            if (TextUtils.isEmpty(UserUtils.getToken())) {//判断是否已登录
                doVisiter(BaseApp.getContext(), new LoginListener() {
                    @Override
                    public void onLoginSuccess() {
                        requestJsParams(BaseApp.getContext(), url, onGetNetDataListener);
                    }

                    @Override
                    public void onLoginFail(int loginCode, String loginMsg) {
                        if (onGetNetDataListener != null) {
                            onGetNetDataListener.onFail(loginCode, loginMsg, null);
                        }
                        bookHttpMark(url, 0, BaseApp.getContext(), false);
                    }
                });
            } else {
                requestJsParams(BaseApp.getContext(), url, onGetNetDataListener);
            }
        }


        /**
         * Follows the same guard and login order as getJsRequest, but sends an encrypted POST
         * through postJsParams, passing the raw body text to an OnPostNetDataListener.
         */
        public static <T> void postJsRequest(final String url, final OnPostNetDataListener onGetNetDataListener) {
            if (!isInternetUseable(BaseApp.getContext())) {
                if (onGetNetDataListener != null) {
                    onGetNetDataListener.onFail(0, "网络异常，请加载重试", null);
                }
                bookHttpMark(url, 0, BaseApp.getContext(), true);
                return;
            }
            if (TextUtils.isEmpty(UserUtils.getToken())) {//判断是否已登录
                doVisiter(BaseApp.getContext(), new LoginListener() {
                    @Override
                    public void onLoginSuccess() {
                        postJsParams(BaseApp.getContext(), url, onGetNetDataListener);
                    }

                    @Override
                    public void onLoginFail(int loginCode, String loginMsg) {
                        if (onGetNetDataListener != null) {
                            onGetNetDataListener.onFail(loginCode, loginMsg, null);
                        }
                        bookHttpMark(url, 0, BaseApp.getContext(), false);
                    }
                });
            } else {
                postJsParams(BaseApp.getContext(), url, onGetNetDataListener);
            }
        }


        // 普通请求
        private static <T> void requestJsParams(Context context, final String url, final OnGetNetDataListener listener) {
            // Signs like requestParams, but constructs JsonCallback without a class, so the body
            // is whatever that callback produces and is turned into text with String.valueOf.
            HttpParams params = new HttpParams();
            params = listener.onParams(params);
            // 1、 添加checkInfo 动态指纹
            String timeStamp = System.currentTimeMillis() + ""; //时间戳
            String tk = InnoMain.checkInfo(BaseApp.getContext());//动态指纹
            String nonce = MD5Util.encode(tk + UUID.randomUUID());//GK-nonce  :  checkinfo + uuid
            String signatureParams = getGKSignatureParams(context, nonce, timeStamp);
            byte[] encrypt_new = InnoSecureUtils.secureSo(context, signatureParams); //加密 signatureParams
            if (encrypt_new != null) {
                String base64signStr = Base64.encodeToString(encrypt_new, Base64.NO_WRAP);
                StringBuilder stringBuilder = new StringBuilder()
                        .append("request ：").append(signatureParams)
                        .append(" base64sign:").append(base64signStr);
                try {
                    bookHttpMark(url, -1, context, true);
                    String TrackId = url_trackId.get(url);
                    OkGo.<T>get(url)
                            .tag(context)
                            .headers("Auth-Token", UserUtils.getToken())
                            .headers("GK-Signature", base64signStr)
                            .headers("GK-Timestamp", timeStamp)
                            .headers("GK-Nonce", nonce)
                            .headers("trackId", TrackId)
                            .headers("User-Agent-PRO", ConvertApp.isFastApp() ? "qujianpanpure" : "")
                            .headers("User-Agent-IMEI", DeviceUtils.getDeviceId(context))
                            .params(params)
                            .execute(new JsonCallback<T>() {

                                @Override
                                public void onSuccess(com.lzy.okgo.model.Response<T> response) {
                                    StringBuilder stringBuilder = new StringBuilder()
                                            .append("返回URL: ").append(url);
                                    // The body must be JSON with both a code and a message field;
                                    // getString also returns a numeric code as text, which
                                    // Integer.parseInt then reads. Example:
                                    // {"code":200,"message":"ok"} reaches onSuccess as the whole
                                    // text, while a code of 401 becomes getdata_fail. The end mark
                                    // records the parsed code.
                                    if (response != null && response.body() != null) {
                                        JSONObject bodyJson = null;
                                        try {
                                            bodyJson = new JSONObject(String.valueOf(response.body()));
                                            String code = bodyJson.getString("code");
                                            String message = bodyJson.getString("message");
                                            int responseCode = Integer.parseInt(code);
                                            // Unlike the success path of postJsParams, a 401 here
                                            // does not clear the stored user data.
                                            if (responseCode == 401) {
                                                listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), null);
                                            } else {
                                                listener.onSuccess(String.valueOf(response.body()));
                                            }
                                            bookHttpMark(url, responseCode, context, false);
                                        } catch (JSONException e) {
                                            listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), null);
                                            bookHttpMark(url, 0, context, false);
                                        }
                                    } else {
                                        listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), null);
                                        bookHttpMark(url, 0, context, false);
                                        return;
                                    }

                                    StringBuilder stringBuilders = new StringBuilder()
                                            .append("请求地址：").append(url);
                                }

                                @Override
                                public void onError(com.lzy.okgo.model.Response<T> response) {
                                    // On the error path, a code other than 401 is reported as a
                                    // failure with that code and its message, never as success,
                                    // and obj is always null.
                                    if (response != null && response.body() != null) {
                                        JSONObject bodyJson = null;
                                        try {
                                            bodyJson = new JSONObject(String.valueOf(response.body()));
                                            String code = bodyJson.getString("code");
                                            String message = bodyJson.getString("message");
                                            int responseCode = Integer.parseInt(code);
                                            if (responseCode == 401) {
                                                listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), null);
                                            } else {
                                                listener.onFail(responseCode, StringUtils.noNull(message), null);
                                            }
                                            bookHttpMark(url, responseCode, context, false);
                                        } catch (JSONException e) {
                                            // A body that is not such JSON is reported as
                                            // getdata_fail.
                                            e.printStackTrace();
                                            listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), null);
                                            bookHttpMark(url, 0, context, false);
                                        }
                                    } else {
                                        listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), null);
                                        bookHttpMark(url, 0, context, false);
                                    }
                                }
                            });

                } catch (Exception e) {
                }
            }
        }

        // 往 okGo request 添加键值对，外加一些默认的参数
        private static <T> void postJsParams(Context context, final String url, final OnPostNetDataListener listener) {

            // Encrypts the map exactly as postParams does, but uploads the Base64 text with
            // upString and an explicitly set application/json; charset=utf-8 media type.
            HashMap<String, Object> params = new HashMap<>();
            params = listener.onParams(params);

            // 1、 添加checkInfo 动态指纹
            String timeStamp = System.currentTimeMillis() + ""; //时间戳
            String tk = InnoMain.checkInfo(BaseApp.getContext());//动态指纹
            String nonce = MD5Util.encode(tk + UUID.randomUUID());//GK-nonce  :  checkinfo + uuid
            String signatureParams = getGKSignatureParams(context, nonce, timeStamp);
            //  2、 加密 signature
            byte[] encrypt = InnoSecureUtils.secureSo(context, signatureParams); //加密 signatureParams
            String base64str = Base64.encodeToString(encrypt, Base64.NO_WRAP);
            StringBuilder stringBuilder = new StringBuilder()
                    .append("request ：").append(signatureParams)
                    .append(" base64sign:").append(base64str);

            // 3、 参数 json 加密
            String jsonSign = JsonUtil.jsonFromObject(params);
            byte[] encrypt_json = InnoSecureUtils.secureSo(context, jsonSign); //加密 params json
            String base64jsonStr = Base64.encodeToString(encrypt_json, Base64.NO_WRAP);
            bookHttpMark(url, -1, context, true);
            String TrackId = url_trackId.get(url);
            ((PostRequest) OkGo.<T>post(url)
                    .tag(context)
                    .headers("Auth-Token", UserUtils.getToken())
                    .headers("GK-Signature", base64str)
                    .headers("GK-Timestamp", timeStamp)
                    .headers("GK-Nonce", nonce)
                    .headers("trackId", TrackId)
                    .headers("User-Agent-PRO", ConvertApp.isFastApp() ? "qujianpanpure" : "")
                    .headers("User-Agent-IMEI", DeviceUtils.getDeviceId(context))
                    .isMultipart(false)
                    .upString(base64jsonStr, MediaType.parse("application/json;charset=utf-8"))
            ).execute(new JsonCallback<T>() {
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<T> response) {
                    if (response != null && response.body() != null) {
                        JSONObject bodyJson = null;
                        try {
                            bodyJson = new JSONObject(String.valueOf(response.body()));
                            String code = bodyJson.getString("code");
                            String message = bodyJson.getString("message");

                            int responseCode = Integer.parseInt(code);
                            // A 401 on the success path clears the stored user data before
                            // reporting getdata_fail. Every other code, whatever its value, hands
                            // the raw text to onSuccess.
                            if (responseCode == 401) {
                                UserUtils.clearUserData();
                                listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), null);
                            } else {
                                listener.onSuccess(String.valueOf(response.body()));
                            }
                            bookHttpMark(url, responseCode, context, false);
                        } catch (JSONException e) {
                            // A body without parsable code and message fields is reported as
                            // getdata_fail.
                            e.printStackTrace();
                            listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), null);
                            bookHttpMark(url, 0, context, false);
                        }
                    } else {
                        listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), null);
                        bookHttpMark(url, 0, context, false);
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<T> response) {
                    if (response != null && response.body() != null) {
                        JSONObject bodyJson = null;
                        try {
                            bodyJson = new JSONObject(String.valueOf(response.body()));
                            String code = bodyJson.getString("code");
                            String message = bodyJson.getString("message");
                            int responseCode = Integer.parseInt(code);
                            if (responseCode == 401) {
                                // The error path reports a 401 as getdata_fail without clearing
                                // the stored user data, unlike the success path above.
                                listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), null);
                            } else {
                                listener.onFail(responseCode, StringUtils.noNull(message), null);
                            }
                            bookHttpMark(url, responseCode, context, false);
                        } catch (JSONException e) {
                            // Unparsable error bodies here are reported as getdata_fail too.
                            e.printStackTrace();
                            listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), null);
                            bookHttpMark(url, 0, context, false);
                        }
                    } else {
                        listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), null);
                        bookHttpMark(url, 0, context, false);
                    }
                }
            });
        }
    }
}
