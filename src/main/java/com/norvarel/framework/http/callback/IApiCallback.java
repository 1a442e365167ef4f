package com.norvarel.framework.http.callback;

import com.norvarel.framework.http.model.APIStatus;
import com.norvarel.framework.http.model.ProgressUpdateEvent;

/**
 * Hears one API request from its start to its end: the result, success or failure, progress.
 */
public interface IApiCallback<T> {
    void onStart();

    void onCompleted();

    void onResponse(T t);

    void onSuccess(T t);

    void onFailed(APIStatus<T> status);

    void onProgress(ProgressUpdateEvent update);
}
