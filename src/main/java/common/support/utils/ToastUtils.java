/*
 * Shows toasts that use custom layouts instead of the default toast view. Most entry points return
 * early for a null context or an Activity that is finishing. They then wrap the context in
 * SafeToastContext, inflate a layout, set its text and show a new Toast inside a try block, so
 * inflation or show failures are caught rather than thrown. The plain-text variants all delegate
 * to showQJPTextToast with different durations. The custom, coin and reward variants keep the
 * Toast they build in the static field toasts, which cancleToast uses.
 */
package common.support.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import common.support.R;

public class ToastUtils {
    /**
     * Holds the most recent Toast built by showCustomToast, showCoinToast or either reward method.
     * showQJPTextToast uses a local variable instead, so its toasts are never stored here. Each
     * new show replaces this reference without cancelling the toast it held before.
     */
    private static Toast toasts;

    /**
     * Short text toast. A null context or finishing Activity returns silently, and any exception
     * is printed instead of propagating.
     */
    public static void showToast(Context mContext, String text) {
        if (mContext == null) {
            return;
        }
        try {
            if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                return;
            }
            ToastUtils.showQJPTextToast(mContext, text, Toast.LENGTH_SHORT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same checks and path as showToast, but with Toast.LENGTH_LONG instead of LENGTH_SHORT.
     */
    public static void showSafeToast(Context mContext, String text) {
        if (mContext == null) {
            return;
        }
        try {
            if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                return;
            }
            ToastUtils.showQJPTextToast(mContext, text, Toast.LENGTH_LONG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The duration is passed straight to Toast.setDuration through showQJPTextToast, so it should
     * be Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static void showToast(Context mContext, String text, int duration) {

        if (mContext == null) {
            return;
        }
        try {
            if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                return;
            }
            ToastUtils.showQJPTextToast(mContext, text, duration);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike the other overloads, this one also rejects null text. It passes the application
     * context, so the finishing-Activity check in the overload it calls cannot match on this path.
     * The gravity is fixed to center.
     */
    public static void showCustomToast(Context mContext, String text) {
        if (mContext == null || text == null) {
            return;
        }
        showCustomToast(mContext.getApplicationContext(), text, Gravity.CENTER);
    }

    /**
     * 展示自定义TOAST
     *
     * @param mContext mContext
     * @param text     显示内容
     * @param gravity  摆放的方式
     */
    public static void showCustomToast(Context mContext, String text, int gravity) {

        if (mContext == null) {
            return;
        }
        try {
            if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                return;
            }
            // Every view and the Toast are built from this wrapper rather than from the caller's
            // context.
            SafeToastContext safeToastContext = new SafeToastContext(mContext);
            View toastRoot = null;

            // Only Gravity.BOTTOM picks layout_toast_bottom. Any other gravity value, including
            // CENTER, uses layout_toast.
            if (gravity == Gravity.BOTTOM) {
                toastRoot = LayoutInflater.from(safeToastContext).inflate(R.layout.layout_toast_bottom, null);
            } else {
                toastRoot = LayoutInflater.from(safeToastContext).inflate(R.layout.layout_toast, null);
            }
            TextView tv = (TextView) toastRoot.findViewById(R.id.textView);
            tv.setText(text);
            toasts = new Toast(safeToastContext);
            toasts.setView(toastRoot);

            // For BOTTOM, the y offset is 135 dp converted to pixels by UIUtils.dipToPx, which
            // lifts the toast off the bottom edge. Every other gravity gets a zero offset.
            toasts.setGravity(gravity, 0, gravity == Gravity.BOTTOM ? UIUtils.dipToPx(135) : 0);

            toasts.setDuration(Toast.LENGTH_SHORT);
            toasts.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels only the toast held in toasts and does nothing if none has been stored yet. The
     * reference is not cleared afterwards.
     */
    public static void cancleToast() {
        if (toasts != null) {
            toasts.cancel();
        }
    }


    /**
     * Has no null check and no try/catch, so a direct call with a null context or a failed
     * inflation throws to the caller. The guarded wrappers above catch that. The toast is always
     * centered with no offset.
     */
    public static void showQJPTextToast(Context context, String msg, int length) {
        SafeToastContext safeToastContext = new SafeToastContext(context);
        View layout = LayoutInflater.from(safeToastContext).inflate(R.layout.layout_qjp_toast, null);
        TextView text = (TextView) layout.findViewById(R.id.tv_msg);
        text.setText(msg);
        Toast toast = new Toast(safeToastContext);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(length);
        toast.show();
    }

    public static void showCoinToast(Context context, String coinMsg) {
        if (context == null) {
            return;
        }
        try {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            SafeToastContext safeToastContext = new SafeToastContext(context);
            View layout = LayoutInflater.from(safeToastContext).inflate(R.layout.layout_toast_gold, null);
            TextView text = (TextView) layout.findViewById(R.id.tvCoin);
            // Prefixes the message with a plus sign, so "50" is shown as "+50".
            text.setText(String.format("+%s", coinMsg));
            toasts = new Toast(safeToastContext);
            toasts.setView(layout);
            toasts.setGravity(Gravity.CENTER, 0, 0);
            toasts.setDuration(Toast.LENGTH_LONG);
            toasts.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void showShortVideoRewardAfterDouble(Context context, String coinMsg) {
        if (context == null) {
            return;
        }
        // Here the finishing check sits outside the try block. Exceptions inside it are swallowed
        // without being printed.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        try {
            SafeToastContext safeToastContext = new SafeToastContext(context);
            View layout = LayoutInflater.from(safeToastContext).inflate(R.layout.layout_short_v_reward_t, null);
            TextView text = (TextView) layout.findViewById(R.id.tvRewardCoin);
            text.setText(coinMsg);
            toasts = new Toast(safeToastContext);
            toasts.setView(layout);
            toasts.setGravity(Gravity.CENTER, 0, 0);
            toasts.setDuration(Toast.LENGTH_LONG);
            toasts.show();
        } catch (Exception e) {

        }

    }

    public static void showVideoRewardAfterRed(Context context, String coinMsg) {
        if (context == null) {
            return;
        }

        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        try {
            SafeToastContext safeToastContext = new SafeToastContext(context);
            View layout = LayoutInflater.from(safeToastContext).inflate(R.layout.layout_short_v_reward_t, null);
            TextView text = (TextView) layout.findViewById(R.id.tvRewardCoin);
            // Uses the same layout as showShortVideoRewardAfterDouble, but hides tvRels. GONE also
            // removes the space that view took.
            View tvRels = layout.findViewById(R.id.tvRels);
            tvRels.setVisibility(View.GONE);
            text.setText(coinMsg);
            toasts = new Toast(safeToastContext);
            toasts.setView(layout);
            toasts.setGravity(Gravity.CENTER, 0, 0);
            toasts.setDuration(Toast.LENGTH_LONG);
            toasts.show();
        } catch (Exception e) {

        }

    }
}
