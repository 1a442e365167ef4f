/*
 * Builds the plain views a page shows in place of its content: a centered grey empty text, a
 * spinner above a loading text, and two error texts whose tap asks the presenter's model to
 * reload. Every text gets the same look from text(), and a null text is replaced by a built-in
 * Chinese string.
 */
package com.norvarel.qukan.mvp;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvarel.qukan.mvp.imp.BasePresenter;

/**
 * The tips a page shows instead of its content: empty, loading, and the two errors, which load
 * the page's data again when tapped. A null text takes the default one.
 */
public class TipViewBuilder {
    private final Activity activity;

    public TipViewBuilder(Activity activity) {
        this.activity = activity;
    }

    public View buildEmptyView() {
        return text("暂无内容");
    }

    public View buildLoading(String text) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(activity));
        layout.addView(text(text == null ? "加载中…" : text));
        return layout;
    }

    public View buildServerError(String text, BasePresenter<?, ?> presenter) {
        return retry(text == null ? "服务器开小差了，点击重试" : text, presenter);
    }

    public View buildNetError(String text, BasePresenter<?, ?> presenter) {
        return retry(text == null ? "网络不给力，点击重试" : text, presenter);
    }

    private View retry(String text, final BasePresenter<?, ?> presenter) {
        TextView view = text(text);
        // The model is looked up when tapped, not when the view is built, and a null model makes
        // the tap do nothing.
        view.setOnClickListener(v -> {
            if (presenter.getModelCtrl() != null) {
                presenter.getModelCtrl().reload();
            }
        });
        return view;
    }

    private TextView text(String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.parseColor("#999999"));
        // The single-argument setTextSize uses sp units.
        view.setTextSize(14);
        view.setGravity(Gravity.CENTER);
        // Converts 16 dp to pixels, so at density 2.0 this is 32 px on every side.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
