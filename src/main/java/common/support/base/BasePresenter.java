package common.support.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * Holds its view between attachView and detachView; getView() is null outside that span.
 */
public abstract class BasePresenter<V extends IBaseView> {

    private V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public V getView() {
        return mView;
    }

    /**
     * The context of the attached view: the activity itself, or the context a dialog runs in.
     */
    public Context getActivity() {
        if (mView instanceof Activity) {
            return (Activity) mView;
        }
        if (mView instanceof Dialog) {
            return ((Dialog) mView).getContext();
        }
        return null;
    }
}
