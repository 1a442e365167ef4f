package common.support.widget.loading;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Overlay laid over a page's root view while its data loads: a spinner (displayLoadView), or a
 * picture, a message and an optional button when there is no data or the load failed
 * (displayNoDataView). It adds itself to the root on creation and covers it until dismissed.
 */
public class LoadingView extends FrameLayout {
    private final ViewGroup rootView;
    private final ProgressBar loadView;
    private final LinearLayout errorView;
    private final ImageView errorImage;
    private final TextView errorText;
    private final ImageView errorButton;

    public LoadingView(Context context, ViewGroup rootView) {
        super(context);
        this.rootView = rootView;
        setBackgroundColor(Color.WHITE);
        // Taps are kept from reaching the page below.
        setClickable(true);
        float density = getResources().getDisplayMetrics().density;
        loadView = new ProgressBar(context);
        addView(loadView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorView = new LinearLayout(context);
        errorView.setOrientation(LinearLayout.VERTICAL);
        errorView.setGravity(Gravity.CENTER_HORIZONTAL);
        errorImage = new ImageView(context);
        errorView.addView(errorImage);
        errorText = new TextView(context);
        errorText.setTextColor(0xFF999999);
        errorText.setTextSize(14);
        errorText.setGravity(Gravity.CENTER);
        errorText.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
        errorView.addView(errorText);
        errorButton = new ImageView(context);
        errorView.addView(errorButton);
        errorView.setVisibility(GONE);
        addView(errorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        rootView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void displayLoadView() {
        setVisibility(VISIBLE);
        errorView.setVisibility(GONE);
        loadView.setVisibility(VISIBLE);
    }

    public void dismissLoadView() {
        loadView.setVisibility(GONE);
    }

    /**
     * A message with a picture (imageRes, -1 for none); the listener takes taps on the whole
     * overlay.
     */
    public void displayNoDataView(String message, int imageRes, View.OnClickListener listener) {
        showError(message, imageRes, -1);
        setOnClickListener(listener);
        errorButton.setOnClickListener(null);
    }

    /**
     * A message with a picture (imageRes) and a button drawn from buttonRes (such as "retry"); the
     * listener takes taps on the button. -1 leaves out the picture or the button.
     */
    public void displayNoDataView(String message, int buttonRes, int imageRes, View.OnClickListener listener) {
        showError(message, imageRes, buttonRes);
        setOnClickListener(null);
        errorButton.setOnClickListener(listener);
    }

    public void dismissErrorView() {
        errorView.setVisibility(GONE);
    }

    /**
     * Hides the whole overlay; displayLoadView shows it again.
     */
    public void dismissLayoutView() {
        setVisibility(GONE);
    }

    /**
     * Takes the overlay out of the root for good.
     */
    public void removeView() {
        rootView.removeView(this);
    }

    private void showError(String message, int imageRes, int buttonRes) {
        setVisibility(VISIBLE);
        loadView.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
        errorText.setText(message);
        setImage(errorImage, imageRes);
        setImage(errorButton, buttonRes);
    }

    private static void setImage(ImageView view, int resId) {
        if (resId == -1) {
            view.setVisibility(GONE);
        } else {
            view.setImageResource(resId);
            view.setVisibility(VISIBLE);
        }
    }
}
