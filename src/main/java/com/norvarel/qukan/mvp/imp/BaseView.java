package com.norvarel.qukan.mvp.imp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvarel.qukan.mvp.Model;

/**
 * The UI half of a BasePresenter page: it makes the content view, fills it from the model, keeps
 * its own state across a restore, and follows the page's lifecycle.
 */
public interface BaseView {
    View createView(LayoutInflater inflater, ViewGroup container);

    void bindViews(View contentView);

    /**
     * Shows the model's current data.
     */
    void updateView();

    void updateView(Model.ModelChangeEvent event);

    void saveViewState(Bundle outState);

    void restoreViewState(Bundle savedState);

    void onViewStart();

    void onViewResume();

    void onViewPause();

    void onViewStop();

    void onViewDestroy();
}
