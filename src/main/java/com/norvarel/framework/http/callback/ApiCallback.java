/*
 * Base callback whose hooks are empty for subclasses to override. onResponse sorts a raw response:
 * null or an unsuccessful AbsBaseResult goes to onFailed, a successful one goes to onSuccess, and
 * anything else goes to onNoResult. The onResult overloads are a separate entry that sets hasData
 * before calling onSuccess, so onSuccess can read hasData to choose an empty state.
 */
package com.norvarel.framework.http.callback;

import com.norvarel.framework.http.model.APIStatus;
import com.norvarel.framework.http.model.AbsBaseResult;
import com.norvarel.framework.http.model.ProgressUpdateEvent;

import java.util.List;

import okhttp3.Response;

public class ApiCallback<T> implements IApiCallback<T> {

    public Response response;

    /**
     * Only the onResult overloads change this, and onResponse never resets it, so a value from an
     * earlier call persists.
     */
    public boolean hasData = true;

    @Override
    public void onStart() {

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onResponse(T t) {
        // A null response becomes failure code -10000 with a network-error message. A
        // ClassCastException raised while reporting it is printed and swallowed.
        if (t == null) {
            try {
                onFailed(new APIStatus<T>(-10000, "网络错误"));
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        } else if (t instanceof AbsBaseResult) {
            if (((AbsBaseResult) t).success()) {
                onSuccess(t);
            } else {
                try {
                    onFailed(new APIStatus<T>(((AbsBaseResult) t).code(), ((AbsBaseResult) t).message(), t));
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Non-null values that are not AbsBaseResult reach neither onSuccess nor onFailed.
            onNoResult();
        }
    }

    public void onNoResult(){

    }

    @Override
    public void onSuccess(T t) {
    }

    // 缓存回调返回的t有可能为空,所以把t设置为没有数据.

    /**
     * 成功接口,回调结果不建议进行UI操作,onResult(t)->onSuccess(t)
     */
    public void onResult(T t) {
        if (t == null) {
            hasData = false;
        }
        // An empty list gives false. A non-null value that is not a List leaves hasData as it was.
        if (t instanceof List) {
            hasData = ((List) t) != null && ((List) t).size() != 0;
        }
        onSuccess(t);
    }

    /**
     * 成功接口,回调结果不建议进行UI操作
     * 需要动态设置是否有数据时使用这个方法
     * @param hasData 数据为空时，通过该参数来自定义是否显示无数据页面.因为onResult(t)方法无法设置hasData=false
     */
    public void onResult(T t, boolean hasData) {
        this.hasData = hasData;
        onSuccess(t);
    }

    /**
     * 成功接口,回调结果不建议进行UI操作
     * 请求成功但没有数据时使用，不需要再传null
     */
    public void onResult(boolean hasData) {
        this.hasData = hasData;
        onSuccess(null);
    }

    @Override
    public void onFailed(APIStatus<T> status) {

    }

    @Override
    public void onProgress(ProgressUpdateEvent update) {

    }

    public void onDownload(ProgressUpdateEvent update) {

    }
}
