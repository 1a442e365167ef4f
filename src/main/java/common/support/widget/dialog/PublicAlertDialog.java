/*
 * General alert dialog whose content comes from a caller-supplied layout, which must contain the
 * button, title and message views looked up by id. Either constructor sets the content, chooses
 * between the two-button row and the single confirm button, and centres the window at a dp width
 * times the screen density. Callers then fill in text, colours, listeners and an optional top icon
 * through setters that look the views up on each call. Listeners are set directly on the buttons,
 * so the dialog closes only if the caller's listener dismisses it.
 */
package common.support.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.support.R;
import common.support.utils.DisplayUtil;

public class PublicAlertDialog extends Dialog {
    View.OnClickListener LeftBtnListener;
    View.OnClickListener confirmBtnListener;
    String message;
    View.OnClickListener rightBtnListener;
    /**
     * Width in dp, multiplied by the display density whenever it is applied to the window.
     */
    private int default_width = 284;

    boolean hasTwoButton = false;

    /**
     * Always shows the two-button row and hides the confirm button. For example, at density 2.0
     * the window is 284 × 2 = 568 px wide.
     */
    public PublicAlertDialog(Context context, int layout, int style, boolean flag,
                             boolean touchExit) {
        super(context, style);
        this.setContentView(layout);
        findViewById(R.id.dialog_twobtn_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.dialog_affirm_btn).setVisibility(View.GONE);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams wlp = dialogWindow.getAttributes();
        float density = getDensity(context);
        wlp.width = (int) (default_width * density);
        wlp.gravity = Gravity.CENTER;

        dialogWindow.setAttributes(wlp);
    }


    /**
     * The dialog is not cancelable, so the back key does not close it. hasTwoButton picks the
     * two-button row or the single confirm button, and the window dims what is behind it by 0.8.
     */
    public PublicAlertDialog(final Context context, final int layoutID, final int themeID, final boolean hasTwoButton) {

        super(context, themeID);

        this.setContentView(layoutID);
        this.setCancelable(false);
        if (hasTwoButton) {
            findViewById(R.id.dialog_twobtn_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.dialog_affirm_btn).setVisibility(View.GONE);
        } else {
            findViewById(R.id.dialog_affirm_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.dialog_twobtn_layout).setVisibility(View.GONE);
        }

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams wlp = dialogWindow.getAttributes();
        float density = getDensity(context);
        wlp.width = (int) (default_width * density);
        wlp.gravity = Gravity.CENTER;
        wlp.dimAmount = 0.8f;
        dialogWindow.setAttributes(wlp);
    }

    private float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Stores the new dp width and reapplies it. For example, 300 at density 3.0 sets the window to
     * 900 px.
     */
    public void setWidth(int width) {
        default_width = width;
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams wlp = dialogWindow.getAttributes();
        wlp.width = (int) (default_width * getDensity(getContext()));
        dialogWindow.setAttributes(wlp);
    }

    public void setHeight(int height) {
    }

    /**
     * Replaces the button's click listener outright; the dialog stays open unless the listener
     * dismisses it.
     */
    public void setLeftButtonListener(final View.OnClickListener l) {
        findViewById(R.id.dialog_leftbtn).setOnClickListener(l);
    }

    public void setRightButtonListener(final View.OnClickListener l) {
        findViewById(R.id.dialog_rightbtn).setOnClickListener(l);
    }

    public void setConfirmListener(final View.OnClickListener l) {
        findViewById(R.id.dialog_affirm_btn).setOnClickListener(l);
    }

    public void setConfirmButtonText(final String text) {
        Button v = (Button) this.findViewById(R.id.dialog_affirm_btn);
        v.setText(text);
    }

    /**
     * A colour of 0 keeps the button's current text colour.
     */
    public void setLeftButtonText(final String text, final int color) {
        Button v = (Button) this.findViewById(R.id.dialog_leftbtn);
        v.setText(text);
        if (color != 0)
            v.setTextColor(color);
    }

    public void setLeftButtonText(final String text) {
        try {
            Button v = (Button) this.findViewById(R.id.dialog_leftbtn);
            v.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A value of 0 for either colour leaves that colour unchanged.
     */
    public void setLeftButton(final String text, final int color, final int backgroundColor) {
        Button v = (Button) this.findViewById(R.id.dialog_leftbtn);
        v.setText(text);
        if (color != 0)
            v.setTextColor(color);
        if (backgroundColor != 0)
            v.setBackgroundColor(backgroundColor);
    }

    public void setRightButtonText(final String text, final int color) {
        Button v = (Button) this.findViewById(R.id.dialog_rightbtn);
        v.setText(text);
        if (color != 0)
            v.setTextColor(color);
    }

    public void setRightButtonText(final String text) {
        try {
            Button v = (Button) this.findViewById(R.id.dialog_rightbtn);
            v.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the second argument is applied, as the text colour; 0 keeps the current colour.
     */
    public void setRightButton(final String text, final int color, final int textColor) {
        Button v = (Button) this.findViewById(R.id.dialog_rightbtn);
        v.setText(text);
        if (color != 0)
            v.setTextColor(color);
    }

    /**
     * A null or empty message hides the whole message layout and switches the title to a normal
     * typeface.
     */
    public void setMessage(final String msg) {
        TextView tv = (TextView) this.findViewById(R.id.dialog_message_tv);
        tv.setText(msg);
        tv.setGravity(Gravity.CENTER);
        if (TextUtils.isEmpty(msg)) {
            findViewById(R.id.dialog_message_layout).setVisibility(View.GONE);
            setTitleUnBold();
        } else {
            findViewById(R.id.dialog_message_layout).setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(String msg) {
        TextView tv = (TextView) this.findViewById(R.id.text_title);
        tv.setText(msg);
    }

    /**
     * Sets the top image's background and gives the title a 78 dp top margin. This needs the
     * title's layout params to be LinearLayout ones; a failure is printed and skipped.
     */
    public void setTopIcon(int drawbleRes) {
        try {
            View top = findViewById(R.id.image_top);
            top.setBackgroundResource(drawbleRes);

            TextView tv = (TextView) this.findViewById(R.id.text_title);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
            layoutParams.setMargins(0, DisplayUtil.dip2px(78.0F), 0, 0);
            tv.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * LinkMovementMethod makes clickable spans in the message respond to taps. Unlike the String
     * overload, this does not hide an empty message.
     */
    public void setMessage(final Spanned msg) {
        try {
            TextView textView = (TextView) this.findViewById(R.id.dialog_message_tv);
            textView.setText(msg);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setTitleUnBold() {
        TextView text = (TextView) this.findViewById(R.id.text_title);
        text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

}
