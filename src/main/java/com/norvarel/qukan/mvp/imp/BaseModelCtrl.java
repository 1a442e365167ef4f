package com.norvarel.qukan.mvp.imp;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.norvarel.qukan.mvp.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * The data half of a BasePresenter page: it fetches the page's data and tells its observers of new
 * data and of each status (0 invalid, 1 empty, 2 data, 12 loading, 13 server error, 14 network
 * error; 11 and 15-17 keep what is shown). It is kept across a restore as a Parcelable (status and
 * extras; a subclass adds its own fields and a CREATOR).
 */
public abstract class BaseModelCtrl implements Parcelable {
    private int status;
    private Bundle extras = new Bundle();
    protected boolean restored;
    private final List<Model.ModelObserver> observers = new ArrayList<>();

    protected BaseModelCtrl() {
    }

    protected BaseModelCtrl(Parcel in) {
        status = in.readInt();
        extras = in.readBundle(getClass().getClassLoader());
    }

    /**
     * Fetches the page's data again.
     */
    public abstract void reload();

    public int getStatus() {
        return status;
    }

    public Bundle getExtras() {
        return extras;
    }

    /**
     * Marks a model unparcelled from saved state, whose data need not be fetched again.
     */
    public void setRestored() {
        restored = true;
    }

    public void registerModelObserver(Model.ModelObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void destroy() {
        observers.clear();
    }

    protected void setStatus(int status) {
        this.status = status;
        for (Model.ModelObserver observer : new ArrayList<>(observers)) {
            observer.onStatusChanged(new Model.ModelStatusChangeEvent(status));
        }
    }

    protected void notifyDataChanged(Object data) {
        for (Model.ModelObserver observer : new ArrayList<>(observers)) {
            observer.onDataChanged(new Model.ModelChangeEvent(data));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeBundle(extras);
    }
}
