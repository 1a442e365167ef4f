/*
 * Each account call builds its parameters with params, then goes through call, which runs the
 * request synchronously on NAPIModule, checks the envelope and returns the data as text. The
 * Completable and Single wrappers defer that work until subscription, so nothing is sent until a
 * caller subscribes, and any failure reaches them as an error. Login calls parse the returned data
 * into a UserModel holding only the member id and token.
 */
package com.norvarel.qukan.lib.account;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.http.napi.HttpResponse;
import com.norvarel.framework.http.napi.Method;
import com.norvarel.framework.http.napi.NAPIModule;
import com.norvarel.framework.http.napi.StreamResource;
import com.norvarel.qukan.lib.account.model.UserModel;

import org.json.JSONObject;

import common.support.net.Urls;
import io.reactivex.Completable;
import io.reactivex.Single;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The account library's calls to the user server (the user host of common.support.net.Urls): the
 * caller's token goes in the Auth-Token header, the device token as the parameter tk. The answer
 * is the envelope {code, message, data}; any code but 200 fails with the server's message.
 */
class InnerAccountRemote {

    private static InnerAccountRemote INSTANCE;

    /**
     * Created lazily under the class lock so concurrent first callers share one instance.
     */
    static synchronized InnerAccountRemote get() {
        if (INSTANCE == null) {
            INSTANCE = new InnerAccountRemote();
        }
        return INSTANCE;
    }

    Completable logout(final String token, final String tk) {
        // Completable keeps only completion or failure; the returned data text is discarded.
        return Completable.fromCallable(() -> call(Method.Post, Urls.getUserLoginUrl() + "/account/logout", token, params("tk", tk)));
    }

    Completable modifyUserInfo(final String token, final String key, final String value, final String tk) {
        return Completable.fromCallable(() -> modifyUserInfoNew(token, key, value, tk));
    }

    /**
     * Changes one field of the user (key as UserModel names it); returns the server's data text.
     */
    String modifyUserInfoNew(String token, String key, String value, String tk) throws IOException {
        return call(Method.Post, Urls.getUserLoginUrl() + "/account/modify", token, params("key", key, "value", value, "tk", tk));
    }

    Completable modifyPwd(final String smsCaptcha, final String phoneNumber, final String password, final String token, final String tk) {
        return Completable.fromCallable(() -> call(Method.Post, Urls.getUserLoginUrl() + "/account/password/modify", token,
                params("mobile", phoneNumber, "checkcode", smsCaptcha, "password", password, "tk", tk)));
    }

    Completable findPwd(final String mobile, final String smsCaptcha, final String password, final String tk) {
        // Finding a password goes without a user token.
        return Completable.fromCallable(() -> call(Method.Post, Urls.getUserLoginUrl() + "/account/password/find", null,
                params("mobile", mobile, "checkcode", smsCaptcha, "password", password, "tk", tk)));
    }

    /**
     * Login with the mobile and the SMS code in data.
     */
    Single<UserModel> loginInternalTel(List<NameValueUtils.NameValuePair> data) {
        return login(Urls.getUserLoginUrl() + "/login/register", data);
    }

    /**
     * Login with a third-party account of this type (data: its account, nickName, portrait); the
     * account stays bound to one user.
     */
    Single<UserModel> forceBindUni(int type, List<NameValueUtils.NameValuePair> data) {
        // Copied so the caller's list is not changed by the added type.
        List<NameValueUtils.NameValuePair> all = new ArrayList<>(data);
        all.add(new NameValueUtils.NameValuePair("type", String.valueOf(type)));
        return login(Urls.getUserLoginUrl() + "/account/bind", all);
    }

    /**
     * Login with the mobile and the password in data.
     */
    Single<UserModel> loginInternalAccount(List<NameValueUtils.NameValuePair> data) {
        return login(Urls.getUserLoginUrl() + "/account/login", data);
    }

    /**
     * The token's user as the server knows it, or null when that fails.
     */
    UserModel tryRetrieveIntegratedUserInfoSync(String token, String loginType) {
        try {
            // Uses the base host, not the user host, and turns any failure, whether network,
            // envelope or a data without id or token, into null.
            return user(call(Method.Get, Urls.getBaseUrl() + "/user/info", token, params("login_type", loginType)));
        } catch (Exception e) {
            return null;
        }
    }

    private Single<UserModel> login(final String url, final List<NameValueUtils.NameValuePair> data) {
        return Single.fromCallable(new Callable<UserModel>() {
            @Override
            public UserModel call() throws Exception {
                return user(InnerAccountRemote.this.call(Method.Post, url, null, data));
            }
        });
    }

    /**
     * data must be a JSON object with string fields id and token; a missing one throws, which
     * fails a login Single.
     */
    private static UserModel user(String data) throws Exception {
        JSONObject o = new JSONObject(data);
        UserModel user = new UserModel();
        user.setMemberId(o.getString("id"));
        user.setToken(o.getString("token"));
        return user;
    }

    private static List<NameValueUtils.NameValuePair> params(String... nameValues) {
        List<NameValueUtils.NameValuePair> list = new ArrayList<>();
        // Reads name and value pairs; an odd trailing name is dropped: five arguments give two
        // pairs, since at i = 4 the check 5 < 5 fails.
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            list.add(new NameValueUtils.NameValuePair(nameValues[i], nameValues[i + 1]));
        }
        return list;
    }

    private String call(Method method, String url, String token, List<NameValueUtils.NameValuePair> params) throws IOException {
        List<NameValueUtils.NameValuePair> headers = new ArrayList<>();
        headers.add(new NameValueUtils.NameValuePair("Auth-Token", token));
        // try-with-resources closes the response, and with it the body, whatever the outcome.
        try (HttpResponse response = NAPIModule.napi().execSync(method, url, params, headers, null)) {
            StreamResource resource = response.resource();
            // A response without a body is read as empty text, which is not valid JSON and so
            // fails below.
            String text = resource == null ? "" : read(resource.openStream());
            JSONObject o = new JSONObject(text);
            // A missing code counts as 0, so it fails like any other non-200 code; without a
            // message the error carries the HTTP status.
            if (o.optInt("code") != 200) {
                throw new IOException(o.optString("message", "请求失败(" + response.statusCode() + ")"));
            }
            Object data = o.opt("data");
            // A data of any type comes back as its text; a missing data gives an empty string.
            return data == null ? "" : data.toString();
        } catch (org.json.JSONException e) {
            // Malformed JSON is rethrown as IOException so callers see a single failure type.
            throw new IOException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        // The stream is closed once read; the bytes are decoded as UTF-8.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = input.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
