/*
 * Sends a string body to a cloud endpoint encrypted with PinyinCore and Base64, parses the reply
 * into the given class, and reports it to an OnGetNetDataListener. The public entry checks
 * connectivity and the login token first; when the token is empty it calls doVisiter and sends
 * only after that login succeeds. The private sender encrypts, POSTs, optionally decrypts and
 * parses JSON in RxTools.newThread's onExecute, and onDone turns a null result into onFail.
 * bookHttpMark gets -1 before sending, the HTTP code after a response, and 0 on each early
 * failure.
 */
package com.qualavel.client.pinyin.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.lib.pinyincore.PinyinCore;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import common.support.R;
import common.support.base.BaseApp;
import common.support.helper.LoginListener;
import common.support.net.JsonUtil;
import common.support.net.NetUtils;
import common.support.utils.RxTools;
import common.support.utils.UserUtils;

import java.nio.charset.Charset;

import okhttp3.Response;

public class InputMethodNetUtils extends NetUtils {

    /**
     * Defaults isNeedEncry to true, so the reply is Base64-decoded and decrypted before parsing.
     */
    public static <T> void cloudCoreRequestStringCallBack(final Context context, final String url, final String content,
            final Class<T> cls, final OnGetNetDataListener listener) {
        cloudCoreRequestStringCallBack(context, url, content, cls, listener, true);
    }

    public static <T> void cloudCoreRequestStringCallBack(final Context context, final String url, final String content, final Class<T> cls,
            final OnGetNetDataListener listener, final boolean isNeedEncry) {
        // When offline, the listener gets code 0 and no request is made.
        if (!isInternetUseable(context)) {
            if (listener != null) {
                listener.onFail(0, "网络异常，请加载重试", null);
            }
            bookHttpMark(url, 0, context, true);
            return;
        }
        String access_token = UserUtils.getToken();
        if (TextUtils.isEmpty(access_token)) {
            // With no token, doVisiter runs first and the request is sent only from
            // onLoginSuccess; on failure the login message goes to onFail with code 0.
            doVisiter(context, new LoginListener() {
                @Override
                public void onLoginSuccess() {
                    requestParamsStringCallBack(context, url, content, cls, listener, isNeedEncry);
                }

                @Override
                public void onLoginFail(int errorCode, String msg) {
                    if (listener != null) {
                        listener.onFail(0, msg, null);
                    }
                    bookHttpMark(url, 0, context, false);
                }
            });
            return;
        }
        requestParamsStringCallBack(context, url, content, cls, listener, isNeedEncry);
    }


    private static <T> void requestParamsStringCallBack(final Context context, final String url, final String content, final Class<T> cls, final OnGetNetDataListener listener, final boolean isNeedEncry) {
        bookHttpMark(url, -1, context, true);
        RxTools.newThread(new RxTools.IRxNewThread<T>() {
            @Override
            public T onExecute(Object params) {
                try {
                    byte[] encContent = content.getBytes(Charset.forName("UTF-8"));
                    // CoreEncryptData writes into a buffer the same length as the UTF-8 input; the
                    // request body is always encrypted, whatever isNeedEncry says.
                    byte[] retContent = new byte[encContent.length];
                    PinyinCore.CoreEncryptData(encContent, encContent.length, retContent);

                    String retRequest = new String(Base64.encode(retContent, Base64.NO_WRAP));

                    PostRequest request = OkGo.<String>post(url).tag(context);
                    Response response = request.upString(retRequest).execute();
                    if (response != null) {
                        bookHttpMark(url, response.code(), context, false);
                        if (response.body() != null) {
                            String res = response.body().string();
                            // isNeedEncry only governs the reply: when true it is Base64-decoded,
                            // passed through CoreDecryptData into a same-length buffer, and read
                            // as UTF-8 JSON.
                            if(isNeedEncry) {
                                byte[] decResult = Base64.decode(res.getBytes(), Base64.NO_WRAP);
                                byte[] decdata = new byte[decResult.length];
                                PinyinCore.CoreDecryptData(decResult, decResult.length, decdata);
                                return JsonUtil.objectFromJson(new String(decdata, Charset.forName("UTF-8")), cls);
                            }else{
                                return JsonUtil.objectFromJson(res, cls);
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onDone(T result) {
                if (listener != null) {
                    if (result != null) {
                        listener.onSuccess(result);
                    } else {
                        // Failures from this path always carry code 0, the getdata_fail string
                        // resource and no response object.
                        listener.onFail(0, BaseApp.getContext().getString(R.string.getdata_fail), null);
                    }
                }
            }
        });
    }
}
