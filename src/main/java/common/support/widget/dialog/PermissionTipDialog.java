/*
 * Builds a centred two-button permission prompt attached to a keyboard view's window. newInstance
 * runs Builder.create, which constructs the dialog (inflating the layout and wiring the buttons in
 * init). It then sets the window type, the keyboard view's token, a wrap-content size and the IME
 * flag. Callers then set the title, message, button texts and listeners, and call show(), which
 * fixes the window width and centres it. Each button dismisses the dialog before calling its
 * listener, if any.
 */
package common.support.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import common.support.R;
import common.support.base.BaseDialog;
import common.support.utils.DisplayUtil;

public class PermissionTipDialog extends BaseDialog {
    private View.OnClickListener leftBtnClickListener;
    private View.OnClickListener rightBtnClickListener;
    /**
     * Pixel width computed once per instance from 284 dp; show() applies it to the window.
     */
    private int default_width = DisplayUtil.dp2px(284.0F);


    /**
     * The keyboard view supplies the window token, so it must be non-null whenever the dialog has
     * a window.
     */
    public static PermissionTipDialog newInstance(final Context context, final View keyboardView) {
        return new Builder(context).create(keyboardView);
    }

    public PermissionTipDialog(final Context context) {
        this(context, R.style.dialog);
        init();
    }

    public PermissionTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    public void setLeftButtonListener(final View.OnClickListener l) {
        leftBtnClickListener = l;
    }

    public void setRightButtonListener(final View.OnClickListener l) {
        rightBtnClickListener = l;
    }

    /**
     * Any failure, such as the button not being found, is printed and the text is left unchanged.
     */
    public void setLeftButtonText(final String s) {
        try {
            Button v = (Button) this.findViewById(R.id.dialog_leftbtn);
            v.setText(s);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setRightButtonText(final String s) {
        try {
            Button v = (Button) this.findViewById(R.id.dialog_rightbtn);
            v.setText(s);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike the button-text setters, this method and setMessage do not catch errors.
     */
    public void setTitle(String msg) {
        TextView tv = (TextView) this.findViewById(R.id.text_title);
        tv.setText(msg);
    }

    /**
     * A null or empty message hides the message view so that only the title shows. Any other text
     * makes the view visible again.
     */
    public void setMessage(String msg) {
        TextView tv = (TextView) this.findViewById(R.id.dialog_message_tv);
        tv.setText(msg);
        tv.setGravity(Gravity.CENTER);
        if (TextUtils.isEmpty(msg)) {
            findViewById(R.id.dialog_message_tv).setVisibility(View.GONE);
        } else {
            findViewById(R.id.dialog_message_tv).setVisibility(View.VISIBLE);
        }
    }


    /**
     * Inflates the alert layout, shows the two-button row and hides the single confirm button, so
     * only the left and right buttons can be pressed.
     */
    private void init() {
        final View v = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_publicalert, null);
        this.setContentView(v);

        this.setCanceledOnTouchOutside(true);

        findViewById(R.id.dialog_twobtn_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.dialog_affirm_btn).setVisibility(View.GONE);


        findViewById(R.id.dialog_leftbtn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismisses first so that a null listener still closes the dialog.
                dismiss();
                if (leftBtnClickListener != null) {
                    leftBtnClickListener.onClick(v);
                }
            }
        });

        findViewById(R.id.dialog_rightbtn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                if (rightBtnClickListener != null) {
                    rightBtnClickListener.onClick(v);
                }
            }
        });

    }

    @Override
    public void show() {
        // Attributes are written after super.show(), so this fixed width replaces the WRAP_CONTENT
        // width set by Builder.create.
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams wlp = dialogWindow.getAttributes();
        wlp.width = default_width;
        wlp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(wlp);
    }

    public static class Builder {
        private Context context;

        public Builder(final Context context) {
            this.context = context;
        }

        @SuppressWarnings("deprecation")
        public PermissionTipDialog create(final View keyboardView) {
            final PermissionTipDialog dialog = new PermissionTipDialog(context);
            Window dialogWindow = dialog.getWindow();
            //如果有就设置window属性
            if (null != dialogWindow) {
                //设置wlp属性
                WindowManager.LayoutParams wlp = dialogWindow.getAttributes();
                // TYPE_APPLICATION_ATTACHED_DIALOG together with the keyboard view's token places
                // this window over the window that holds that view.
                wlp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                wlp.token = keyboardView.getWindowToken();
                wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(wlp);
                // With this flag set and FLAG_NOT_FOCUSABLE clear, the window acts as if it need
                // not interact with the soft input method.
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
            // Repeats the outside-touch setting already made in init.
            dialog.setCanceledOnTouchOutside(true);

            return dialog;
        }

    }
}
