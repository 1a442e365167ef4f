/*
 * Shows alert dialogs through one shared instance that holds at most one PublicAlertDialog at a
 * time. Each show method first dismisses and drops the dialog it still holds, then builds a new
 * one on the caller's context, sets its text, buttons and listeners, turns off cancelling by
 * touching outside, and shows it. Because all methods share that one field, showing a second
 * dialog closes the first. dismissDialog hides the held dialog; onDestory also drops it and the
 * shared instance, so the next getInstance starts from an empty instance.
 */
package common.support.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import common.support.R;

public class PublicDialogUtils {
    /**
     * Shared instance handed out by getInstance; set back to null by onDestory.
     */
    private static volatile PublicDialogUtils publicDialogUtils;
    /**
     * The one dialog this class tracks; each show method replaces it, and dismissDialog and
     * onDestory act on whatever it holds at that moment.
     */
    private PublicAlertDialog publicAlertDialog;

    /**
     * Creates the instance lazily on first call; synchronized so two threads calling at once
     * cannot each create one.
     */
    public static synchronized PublicDialogUtils getInstance() {

        if (publicDialogUtils == null) {
            publicDialogUtils = new PublicDialogUtils();
        }

        return publicDialogUtils;
    }

    public void showOneButtonAlertDialog(String message, final FragmentActivity context, String buttonTitle,
                                         final boolean isFinishActivity) {
        // Closing the old dialog before replacing the field keeps it from staying on screen with
        // nothing left that can dismiss it.
        if (publicAlertDialog != null) {
            dismissDialog();
            publicAlertDialog = null;
        }
        // The last constructor argument is false in the one-button methods and true in the
        // two-button ones.
        publicAlertDialog = new PublicAlertDialog(context, R.layout.dialog_publicalert, R.style.dialog, false);
        publicAlertDialog.setMessage(message);
        publicAlertDialog.setConfirmButtonText(buttonTitle);
        // The click handler reads the field when clicked, so it dismisses whatever dialog is held
        // then, before optionally finishing the activity.
        publicAlertDialog.setConfirmListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                publicAlertDialog.dismiss();
                // Only when the caller asked for it does the click also close the activity passed
                // in.
                if (isFinishActivity) {
                    context.finish();
                }
            }
        });
        publicAlertDialog.setCanceledOnTouchOutside(false);
        publicAlertDialog.show();
    }

    /**
     * Unlike the variant above, the caller's listener is set as is; nothing in this method
     * dismisses the dialog on click.
     */
    public void showOneButtonAlertDialog(String title, String message, FragmentActivity context, String buttonTitle,
                                         View.OnClickListener onClickListener) {
        if (publicAlertDialog != null) {
            dismissDialog();
            publicAlertDialog = null;
        }
        publicAlertDialog = new PublicAlertDialog(context, R.layout.dialog_publicalert, R.style.dialog, false);
        publicAlertDialog.setTitle(title);
        publicAlertDialog.setMessage(message);
        publicAlertDialog.setConfirmButtonText(buttonTitle);
        publicAlertDialog.setConfirmListener(onClickListener);
        publicAlertDialog.setCanceledOnTouchOutside(false);
        publicAlertDialog.show();
    }

    /**
     * 生成单个按钮的PublicAlertDialog
     *
     * @param content         主要的内容显示
     * @param context
     * @param buttonTitle     按钮的标题
     * @param onClickListener
     * @param cancelable      是否可以被取消
     */
    public void showOneButtonAlertDialog(String content, final FragmentActivity context, String buttonTitle,
                                         View.OnClickListener onClickListener, boolean cancelable) {
        // Same replace-then-build order as the other show methods.
        if (publicAlertDialog != null) {
            dismissDialog();
            publicAlertDialog = null;
        }
        publicAlertDialog = new PublicAlertDialog(context, R.layout.dialog_publicalert, R.style.dialog, false);
        publicAlertDialog.setMessage(content);
        publicAlertDialog.setConfirmButtonText(buttonTitle);
        publicAlertDialog.setConfirmListener(onClickListener);
        publicAlertDialog.setCanceledOnTouchOutside(false);
        // setCancelable(false) also blocks cancelling with the back key, which
        // setCanceledOnTouchOutside on the line before does not cover.
        publicAlertDialog.setCancelable(cancelable);
        publicAlertDialog.show();
    }

    public void showTwoButtonAlertDialog(String title, String message, final Context context, String leftText,
                                         String rightText, View.OnClickListener leftClickListener,
                                         View.OnClickListener rightClickListener) {

        // Any exception while building or showing the dialog is caught and logged, so the call can
        // end with no dialog shown.
        try {
            if (publicAlertDialog != null) {
                dismissDialog();
                publicAlertDialog = null;
            }
            publicAlertDialog = new PublicAlertDialog(context, R.layout.dialog_publicalert, R.style.dialog, true);
            publicAlertDialog.setTitle(title);
            publicAlertDialog.setMessage(message);
            publicAlertDialog.setLeftButtonText(leftText);
            publicAlertDialog.setRightButtonText(rightText);
            publicAlertDialog.setLeftButtonListener(leftClickListener);
            publicAlertDialog.setRightButtonListener(rightClickListener);
            publicAlertDialog.setCanceledOnTouchOutside(false);
            // Only an AppCompatActivity is checked for finishing, to avoid showing a dialog on a
            // closing screen; any other context shows without the check.
            if (context instanceof AppCompatActivity) {
                if (!((AppCompatActivity) context).isFinishing()) {
                    publicAlertDialog.show();
                }
            } else {
                publicAlertDialog.show();
            }

        } catch (Exception e) {
            Log.e("PublicDialogUtils", "showTwoButtonAlertDialog failed", e);
        }


    }

    /**
     * Unlike showTwoButtonAlertDialog, there is no try/catch and no finishing check here, so an
     * exception from building or showing reaches the caller.
     */
    public void showTwoButtonAlertDialogWithIcon(int resIcon, String title, String message, final Context context, String leftText,
                                                 String rightText, View.OnClickListener leftClickListener,
                                                 View.OnClickListener rightClickListener) {
        if (publicAlertDialog != null) {
            dismissDialog();
            publicAlertDialog = null;
        }
        publicAlertDialog = new PublicAlertDialog(context, R.layout.dialog_publicalert, R.style.dialog, true);
        publicAlertDialog.setMessage(message);
        publicAlertDialog.setTitle(title);
        publicAlertDialog.setTopIcon(resIcon);
        publicAlertDialog.setLeftButtonText(leftText);
        publicAlertDialog.setRightButtonText(rightText);
        publicAlertDialog.setLeftButtonListener(leftClickListener);
        publicAlertDialog.setRightButtonListener(rightClickListener);
        publicAlertDialog.setCanceledOnTouchOutside(false);
        publicAlertDialog.show();
    }

    public void showTwoButtonAlertDialog(String title, SpannableString message, final Context context, String leftText,
                                         String rightText, View.OnClickListener leftClickListener,
                                         View.OnClickListener rightClickListener, DialogInterface.OnCancelListener onCancelListener) {

        try {
            if (publicAlertDialog != null) {
                dismissDialog();
                publicAlertDialog = null;
            }
            // Uses the scroll layout rather than dialog_publicalert, and takes a SpannableString
            // so the message can carry styled spans.
            publicAlertDialog = new PublicAlertDialog(context, R.layout.dialog_publicalert_scroll, R.style.dialog, true);
            publicAlertDialog.setMessage(message);
            publicAlertDialog.setTitle(title);
            publicAlertDialog.setLeftButtonText(leftText);
            publicAlertDialog.setRightButtonText(rightText);
            publicAlertDialog.setLeftButtonListener(leftClickListener);
            publicAlertDialog.setRightButtonListener(rightClickListener);
            publicAlertDialog.setCanceledOnTouchOutside(false);

            // The cancel listener runs when the dialog is cancelled, such as by the back key,
            // since touching outside is turned off above.
            publicAlertDialog.setOnCancelListener(onCancelListener);
            if (context instanceof AppCompatActivity) {
                if (!((AppCompatActivity) context).isFinishing()) {
                    publicAlertDialog.show();
                }
            } else {
                publicAlertDialog.show();
            }

        } catch (Exception e) {
            Log.e("PublicDialogUtils", "showTwoButtonAlertDialog (scroll) failed", e);
        }


    }

    /**
     * 双button的展示
     *
     * @param message          消息
     * @param context          上下文
     * @param leftText         左侧button的文字
     * @param leftTextColor    左侧文字的颜色
     * @param leftTextSize     左侧文字的大小
     * @param rightText        右侧的文字
     * @param rightTextColor   右侧文字的颜色
     * @param rightTextSize    右侧文字的大小
     * @param leftClickListener 左侧按钮的点击事件
     * @param rightClickListener 右侧按钮的点击事件
     */
    public void showTwoButtonBaseAlertDialog(String message, final Activity context, String leftText, int leftTextColor, int leftTextSize,
                                             String rightText, int rightTextColor, int rightTextSize,
                                             View.OnClickListener leftClickListener,
                                             View.OnClickListener rightClickListener) {
        if (publicAlertDialog != null) {
            dismissDialog();
            publicAlertDialog = null;
        }
        publicAlertDialog = new PublicAlertDialog(context, R.layout.dialog_publicalert, R.style.dialog, true);
        publicAlertDialog.setMessage(message);
        // The left size is passed as 0 here, and the next two lines then set both button sizes on
        // the views found by dialog_leftbtn and dialog_rightbtn; TextView.setTextSize reads the
        // number as sp, so a leftTextSize of 14 gives 14sp, and being applied last, these are the
        // sizes that stay.
        publicAlertDialog.setLeftButton(leftText, leftTextColor, 0);
        publicAlertDialog.setRightButton(rightText, rightTextColor, rightTextSize);
        ((TextView) publicAlertDialog.findViewById(R.id.dialog_leftbtn)).setTextSize(leftTextSize);
        ((TextView) publicAlertDialog.findViewById(R.id.dialog_rightbtn)).setTextSize(rightTextSize);
        publicAlertDialog.setLeftButtonListener(leftClickListener);
        publicAlertDialog.setRightButtonListener(rightClickListener);
        publicAlertDialog.setCanceledOnTouchOutside(false);
        publicAlertDialog.show();
    }

    public void showTwoButtonAlertDialog(Spanned message, final Activity context, String leftText, int leftTextColor, String rightText, int rightTextColor, View.OnClickListener leftClickListener, View.OnClickListener rightClickListener) {
        if (publicAlertDialog != null) {
            dismissDialog();
            publicAlertDialog = null;
        }
        publicAlertDialog = new PublicAlertDialog(context, R.layout.dialog_publicalert, R.style.dialog, true);
        publicAlertDialog.setMessage(message);
        // Each button's text is set together with its own colour.
        publicAlertDialog.setLeftButtonText(leftText, leftTextColor);
        publicAlertDialog.setRightButtonText(rightText, rightTextColor);
        publicAlertDialog.setLeftButtonListener(leftClickListener);
        publicAlertDialog.setRightButtonListener(rightClickListener);
        publicAlertDialog.setCanceledOnTouchOutside(false);
        publicAlertDialog.show();
    }

    /**
     * Leaves the field set, so a later show call or onDestory still sees this dialog.
     */
    public void dismissDialog() {
        if (publicAlertDialog != null) {
            // Dismiss is only attempted while showing; an exception from dismiss, such as when the
            // window is already gone, is ignored.
            if (publicAlertDialog.isShowing()) {

                try {
                    publicAlertDialog.dismiss();
                } catch (Exception e) {

                }

            }
        }
    }

    /**
     * Drops the shared instance, so the next getInstance creates a new one; a caller that kept the
     * old instance still uses that object.
     */
    public void onDestory() {
        dismissDialog();
        publicAlertDialog = null;
        publicDialogUtils = null;
    }

    /**
     * Callback that receives the entered text as a String.
     */
    public interface InputSubmitListener {
        void submit(String input);
    }
}
