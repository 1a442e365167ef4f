/*
 * Declares a chainable API for a floating FloatingMagnetView: all methods but getView return
 * FloatingView, covering adding and removing it, setting its icon, custom layout or view, listener
 * and layout params, and attaching to or detaching from a FrameLayout or an Activity.
 */
package common.support.widget.floatview;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public interface IFloatingView {

    FloatingView add();

    FloatingView remove();

    FloatingView icon(@DrawableRes int resId);

    FloatingView customView(@LayoutRes int resId);

    FloatingView customView(FloatingMagnetView view);

    FloatingView listener(MagnetViewListener magnetViewListener);

    FloatingView layoutParams(ViewGroup.LayoutParams params);

    FloatingMagnetView getView();

    FloatingView attach(FrameLayout frameLayout);

    FloatingView attach(Activity activity);

    FloatingView detach(FrameLayout frameLayout);

    FloatingView detach(Activity activity);
}
