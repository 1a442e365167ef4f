/* Stand-in for OkGo 3.x (not served): callback of an asynchronous request; convertResponse runs on the network thread, the rest on the main looper. */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {
    /** Called on the thread that calls execute, before the request is sent. */
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    /** Called after onSuccess or onError. */
    void onFinish();

    void downloadProgress(Progress progress);

    /** Turns the raw response into the body handed to onSuccess; a throw makes it an error. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
