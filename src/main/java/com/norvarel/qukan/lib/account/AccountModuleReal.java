/*
 * Carries out account operations in the main process. It reads and writes the signed-in user
 * through InnerAccountLocal, calls the server through InnerAccountRemote, and tells registered
 * AccountChangeListeners about logins and logouts. Remote operations are returned as lazy RxJava
 * Completable or Single chains subscribed on the io scheduler, so nothing runs until the caller
 * subscribes. Most chains first read the stored token, then make the remote call, and then touch
 * local storage either before or after that call depending on the operation. The singleton is
 * created on the first get(), and every get() in the main process also moves a user saved under
 * older storage keys into the current store.
 */
package com.norvarel.qukan.lib.account;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.core.utils.ProcessUtil;
import com.norvarel.qukan.lib.Modules;
import com.norvarel.qukan.lib.account.model.UserModel;
import com.norvarel.qukan.lib.datasource.kv.KvDataSource;
import com.norvarel.qukan.utils.InnoTkUtil;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

class AccountModuleReal implements IAccountModule {

    /**
     * Created lazily in get() under the class lock and never replaced afterwards.
     */
    private static AccountModuleReal INSTANCE;

    /**
     * Copy-on-write, so notifyLogin and notifyLogout can iterate while another thread registers.
     * Duplicates are kept, so a listener added twice is called twice.
     */
    private List<AccountChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized AccountModuleReal get() {

        if (INSTANCE == null) {
            INSTANCE = new AccountModuleReal();
        }

        // Migration runs on every call from the main process, not only the first. Once the old
        // keys are gone it reads three empty strings and returns.
        Application app = App.get();
        if (app != null && ProcessUtil.runInMainProcess(app)) {
            migrateOldVersionAccountIfNeed(app, INSTANCE);
        }

        return INSTANCE;
    }

    /**
     * Moves a user saved under the older key_user_* entries into the current store. key_user_json
     * is removed as soon as it parses, even when id or token is missing. The id and token keys are
     * removed only once both are non-empty. Example: id "123", token "abc" and no JSON give a new
     * UserModel with those two values, which is saved through setUser. Malformed JSON is printed
     * and left in place, while the id and token still migrate.
     */
    static void migrateOldVersionAccountIfNeed(Context context, AccountModuleReal accountModule) {
        if (context == null) {
            return;
        }
        KvDataSource kv = Modules.dataSource(context).kv();
        String id = kv.getString("key_user_id", "");
        String token = kv.getString("key_user_token", "");
        String json = kv.getString("key_user_json", "");

        UserModel userModel = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                userModel = new Gson().fromJson(json, UserModel.class);
                kv.remove("key_user_json");
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(token)) {
            return;
        }

        if (userModel == null) {
            userModel = new UserModel();
        }

        // The stored id and token override whatever the parsed JSON held.
        userModel.setMemberId(id);
        userModel.setToken(token);

        kv.remove("key_user_id");
        kv.remove("key_user_token");
        accountModule.setUser(context, userModel);
    }


    @Override
    public void registerStateChangeCallback(Context context, AccountChangeListener listener) {
        // Null listeners are ignored, and the context is not used.
        if (listener != null) listeners.add(listener);
    }

    @Override
    public void invalidateUser(Context context) {
        if (context == null) {
            return;
        }
        // Clears local storage only, with no server call, and notifies logout synchronously on the
        // caller's thread.
        setUser(context, null);
        notifyLogout();
    }

    @Override
    public UserModel getUser(Context context) {
        if (context == null) {
            return UserModel.EMPTY;
        }
        context = requireNonNull(context, "context shouldn't be null");
        return InnerAccountLocal.get().getUser(context);
    }

    @Override
    public String getMemberIdOrZero(Context context) {
        UserModel user = getUser(context);
        // Falls back to "0" when no user object is available.
        if (user == null) {
            return "0";
        }
        return user.getMemberIdOrZero();
    }

    @Override
    public void setUser(Context context, UserModel user) {
        if (context == null) {
            return;
        }
        context = requireNonNull(context, "context shouldn't be null");
        InnerAccountLocal.get().setUser(context, user);
    }

    @Override
    public Completable logout(Context context) {
        // Throws at call time for a null context, unlike getUser and setUser, which quietly return
        // on null.
        final Context appInnerContext = requireNonNull(context, "context shouldn't be null");
        return Single
                .create(new SingleOnSubscribe<String>() {
                    @Override
                    public void subscribe(SingleEmitter<String> emitter) throws Exception {
                        // The token is read inside the chain, so it is the one stored when the
                        // chain is subscribed, not when logout is called. This read runs on an io
                        // thread.
                        emitter.onSuccess(InnerAccountLocal.get().getUser(appInnerContext).getToken());
                    }
                })
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String token) throws Exception {
                        // The local user is cleared before the remote call, so the device is
                        // signed out even if the server request fails. Listeners, however, hear
                        // about the logout only when the remote call completes.
                        InnerAccountLocal.get().setUser(appInnerContext, null);
                    }
                })
                .flatMapCompletable(new Function<String, CompletableSource>() {
                    @Override
                    public CompletableSource apply(String s) throws Exception {
                        return InnerAccountRemote.get().logout(s, InnoTkUtil.getTk(appInnerContext));
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        notifyLogout();
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 只更新内容，不更新token
     * <b>与服务器同步数据</b>
     *
     * @param context 应用上下文
     * @param key     需要更新的字段名称，参考{@link UserModel}
     * @param value   需要更新的字段值
     * @return 更新完成的{@link Completable}
     */
    @Override
    public Completable updateUser(Context context, final String key, final String value) {
        final Context appInnerContext = requireNonNull(context, "context shouldn't be null");
        // An empty key or value completes at once without contacting the server.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return Completable.complete();
        }

        return Single
                .create(new SingleOnSubscribe<String>() {
                    @Override
                    public void subscribe(SingleEmitter<String> emitter) throws Exception {
                        emitter.onSuccess(InnerAccountLocal.get().getUser(appInnerContext).getToken());
                    }
                })
                .flatMapCompletable(new Function<String, CompletableSource>() {
                    @Override
                    public CompletableSource apply(String s) throws Exception {
                        return InnerAccountRemote.get().modifyUserInfo(s, key, value, InnoTkUtil.getTk(appInnerContext));
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // The local copy changes only after the server accepts the change; a
                        // remote error leaves it untouched.
                        InnerAccountLocal.get().updateUser(appInnerContext, key, value);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<String> updateUserNew(final Context context, final String key, final String value) {
        final Context appInnerContext = requireNonNull(context, "context shouldn't be null");
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            // Empty input yields "" instead of an error.
            return Completable.complete().toSingle(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return "";
                }
            });
        }

        return Single
                .create(new SingleOnSubscribe<String>() {
                    @Override
                    public void subscribe(SingleEmitter<String> emitter) throws Exception {
                        emitter.onSuccess(InnerAccountLocal.get().getUser(appInnerContext).getToken());
                    }
                })
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String token) throws Exception {
                        // modifyUserInfoNew returns its String synchronously inside map. An
                        // exception it throws becomes the Single's error and skips the local
                        // update.
                        return InnerAccountRemote.get().modifyUserInfoNew(token, key, value, InnoTkUtil.getTk(appInnerContext));
                    }
                })
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        InnerAccountLocal.get().updateUser(appInnerContext, key, value);
                        return s;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 只更新内容，从数据库
     */
    @Override
    public void updateUserInDB(Context context, final String key, final String value) {
        final Context appInnerContext = requireNonNull(context, "context shouldn't be null");

        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }

        // Local-only update with no server call.
        InnerAccountLocal.get().updateUser(appInnerContext, key, value);
    }

    @Override
    public Completable modifyPwd(Context context, final String smsCaptcha,
                                 final String phoneNumber, final String password) {
        final Context appInnerContext = requireNonNull(context, "context shouldn't be null");
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> emitter) throws Exception {
                emitter.onSuccess(InnerAccountLocal.get().getUser(appInnerContext).getToken());
            }
        }).flatMapCompletable(new Function<String, CompletableSource>() {
            @Override
            public CompletableSource apply(String s) throws Exception {
                // Uses the stored token but leaves local user data unchanged.
                return InnerAccountRemote.get().modifyPwd(smsCaptcha, phoneNumber, password, s, InnoTkUtil.getTk(appInnerContext));
            }
        });
    }

    @Override
    public Completable findPwd(Context context, String mobile, String smsCaptcha,
                               String password) {
        // Needs no stored token. The context goes only to InnoTkUtil and is not null-checked here.
        return InnerAccountRemote.get().findPwd(mobile, smsCaptcha, password, InnoTkUtil.getTk(context));
    }

    @Override
    public Single<UserModel> loginTel(Context context, List<NameValueUtils.NameValuePair> data) {
        final Context appInnerContext = requireNonNull(context, "context shouldn't be null");
        // doOnSuccess saves the user before the subscriber receives it, and doAfterSuccess
        // notifies listeners only after the subscriber has handled it. Listeners therefore always
        // find the new user already stored.
        return InnerAccountRemote.get().loginInternalTel(data)
                .doOnSuccess(new Consumer<UserModel>() {
                    @Override
                    public void accept(UserModel userModel) throws Exception {
                        InnerAccountLocal.get().setUser(appInnerContext, userModel);
                    }
                })
                .doAfterSuccess(new Consumer<UserModel>() {
                    @Override
                    public void accept(UserModel onlyResultValue) throws Exception {
                        notifyLogin();
                    }
                });
    }

    @Override
    public Single<UserModel> loginStrict(Context context, List<NameValueUtils.NameValuePair> data) {

        // Same flow as loginTel, including storage and the login notification.
        return loginTel(context, data);
    }

    @Override
    public Single<UserModel> bindUniq(final Context context, final int type,
                                      List<NameValueUtils.NameValuePair> data) {
        final Context appInnerContext = requireNonNull(context, "context shouldn't be null");
        // Same save-then-notify order as loginTel, with the bind type passed to the remote call.
        return InnerAccountRemote.get().forceBindUni(type, data)
                .doOnSuccess(new Consumer<UserModel>() {
                    @Override
                    public void accept(UserModel userModel) throws Exception {
                        InnerAccountLocal.get().setUser(appInnerContext, userModel);
                    }
                })
                .doAfterSuccess(new Consumer<UserModel>() {
                    @Override
                    public void accept(UserModel userModel) throws Exception {
                        notifyLogin();
                    }
                });
    }

    private UserModel requestUserInfo(UserModel loggedModel, String loginType) {
        if (loggedModel == null) {
            return null;
        }

        String token = loggedModel.getToken();
        if (TextUtils.isEmpty(token)) {
            return null;
        }

        UserModel remoteModel = InnerAccountRemote.get().tryRetrieveIntegratedUserInfoSync(token, loginType);
        if (remoteModel != null) {
            remoteModel.setToken(loggedModel.getToken());
            return remoteModel;
        }

        return null;
    }

    @Override
    public Single<UserModel> loginAccount(Context context, List<NameValueUtils.NameValuePair> data) {
        final Context appInnerContext = requireNonNull(context, "context shouldn't be null");
        // Follows the same save-then-notify order as loginTel.
        return InnerAccountRemote.get().loginInternalAccount(data)
                .doOnSuccess(new Consumer<UserModel>() {
                    @Override
                    public void accept(UserModel userModel) throws Exception {
                        InnerAccountLocal.get().setUser(appInnerContext, userModel);
                    }
                })
                .doAfterSuccess(new Consumer<UserModel>() {
                    @Override
                    public void accept(UserModel userModel) throws Exception {
                        notifyLogin();
                    }
                });
    }

    private void notifyLogin() {
        // Listeners run on whichever thread delivers the event, which for the remote flows is not
        // the caller's thread.
        for (AccountChangeListener listener : listeners) {
            if (listener != null) {
                listener.onAccountLogin();
            }
        }
    }

    private void notifyLogout() {
        for (AccountChangeListener listener : listeners) {
            if (listener != null) {
                listener.onAccountLogout();
            }
        }
    }

    /**
     * Lets the remote-facing methods fail at call time instead of inside the chain.
     */
    private static <T> T requireNonNull(T t, String message) {
        if (t == null) {
            throw new NullPointerException(message);
        }
        return t;
    }

}
