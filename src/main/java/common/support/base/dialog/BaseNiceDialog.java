/*
 * Runs a configurable dialog fragment. The setters store window settings and return the dialog so
 * calls can be chained. onCreate applies the no-title style, and onCreateView inflates and binds
 * the layout. onStart copies the stored settings onto the window each time the dialog starts, so a
 * setter takes effect at the next onStart. A dismissal is passed on to whatever listener
 * setOnDismissListener stored.
 */
package common.support.base.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import common.support.R;

/**
 * Dialog fragment over the layout intLayoutId() names, bound by convertView. The window is as
 * wide as the screen less the margin (dp) on each side, wraps its content in height, and sits at
 * the given gravity. outCancel lets a touch outside close it; Back closes it when outCancel or
 * backDismiss is set.
 */
public abstract class BaseNiceDialog extends DialogFragment {

    /**
     * Lets a lambda supply only handleDialogDismiss. The default onDismiss forwards to it, so the
     * result can be given straight to setOnDismissListener.
     */
    public interface DialogDismissListener extends DialogInterface.OnDismissListener {
        void handleDialogDismiss(DialogInterface dialog);

        @Override
        default void onDismiss(DialogInterface dialog) {
            handleDialogDismiss(dialog);
        }
    }

    private int margin;
    /**
     * Defaults are half dimming, centred, closable by an outside touch, no margin, and the theme's
     * own window animation (animStyle 0).
     */
    private float dimAmount = 0.5f;
    private int gravity = Gravity.CENTER;
    private boolean outCancel = true;
    private boolean backDismiss;
    private int animStyle;
    private DialogInterface.OnDismissListener dismissListener;

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle is called in onCreate because DialogFragment needs the style before it creates
        // the dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BaseNiceDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(intLayoutId(), container, false);
        // convertView runs once per inflation, before the view is returned to the dialog.
        convertView(new ViewHolder(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Back cancels when either flag is set, but an outside touch cancels only when outCancel
        // is set. So outCancel false with backDismiss true gives a dialog that closes on Back
        // alone.
        getDialog().setCancelable(outCancel || backDismiss);
        getDialog().setCanceledOnTouchOutside(outCancel);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = dimAmount;
        lp.gravity = gravity;
        // margin is in dp and converted here. For example, margin 20 at density 3 is 60 px, so a
        // 1080 px wide screen gives a 960 px window.
        int marginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin,
                getResources().getDisplayMetrics());
        lp.width = getResources().getDisplayMetrics().widthPixels - 2 * marginPx;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 0 means no animation was set, so the window keeps the theme's one.
        if (animStyle != 0) {
            window.setWindowAnimations(animStyle);
        }
        // The edited attributes reach the window only through setAttributes.
        window.setAttributes(lp);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    public BaseNiceDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public BaseNiceDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public BaseNiceDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseNiceDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public BaseNiceDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseNiceDialog setBackDismiss(boolean backDismiss) {
        this.backDismiss = backDismiss;
        return this;
    }

    public BaseNiceDialog setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    public BaseNiceDialog show(FragmentManager manager) {
        // The tag is the current time in milliseconds, so it cannot be used to find the dialog
        // later. commitAllowingStateLoss does not throw after state is saved, but the add can then
        // be lost if the activity is recreated.
        manager.beginTransaction().add(this, String.valueOf(System.currentTimeMillis())).commitAllowingStateLoss();
        return this;
    }
}
