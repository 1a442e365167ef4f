/*
 * Shows and hides the soft keyboard through the InputMethodManager fetched from a Context or from
 * a View's context. Most methods return silently when given null or when the service is
 * unavailable, and every hide call goes through the view's window token.
 */
package com.norvarel.framework.core.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 输入法工具类
 */
public class KeyboardUtil {

    public static void openSoftKeyboard(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager ime = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (ime == null) {
            return;
        }
        // toggleSoftInput flips the current state, so this hides the keyboard if it is already
        // showing; the second argument controls the hide side of that toggle.
        ime.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void openKeyboardByForce(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, but the toggle still
        // hides it if it is already visible.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void openSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager ime = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (ime == null) {
            return;
        }
        // SHOW_IMPLICIT marks the request as not explicit, and the view normally has to be the
        // focused input target for this call to take effect.
        ime.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 过时的，最好采用 closeSoftKeyboard(View v) 方法
     */
    @Deprecated
    public static void closeSoftKeyboard(Context context, View view) {
        // The context argument is ignored; the service comes from the view's own context.
        if (view == null) {
            return;
        }
        InputMethodManager ime = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (ime == null) {
            return;
        }
        ime.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void closeSoftKeyboard(View v) {
        if (v == null) {
            return;
        }

        InputMethodManager ime = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (ime == null) {
            return;
        }
        ime.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void isShowOrCloseSoftKeyboard(View v, boolean show) {
        if (v == null) {
            return;
        }

        InputMethodManager ime = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (ime == null) {
            return;
        }
        if (show) {
            ime.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        } else {
            ime.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
