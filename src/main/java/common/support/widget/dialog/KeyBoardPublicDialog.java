/*
 * Shows a full-screen dialog with a transparent background, a message and left and right buttons,
 * attached to the window of a given keyboard view. Builder gathers the message and two click
 * listeners. create() then builds the dialog, sets the window type, token, size and IME flag, and
 * copies those values into the dialog's fields. The fields are only read in onCreate, which runs
 * when the dialog is first shown, so they must be set before show(). Each button dismisses the
 * dialog first and then calls its listener, if one was given.
 */
package common.support.widget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import common.support.R;
import common.support.base.BaseApp;
import common.support.base.BaseDialog;

public class KeyBoardPublicDialog extends BaseDialog {
    private Context mContext;
    private View mRootView;
    private String message;
    private View.OnClickListener leftBtnClickListener;
    private View.OnClickListener rightBtnClickListener;


    public KeyBoardPublicDialog(Context context) {
        super(context, R.style.KeyboardDialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Inflates the layout without a parent, wires both buttons and puts the stored message into
     * the text view (a null message leaves it empty). It then sets the content and makes the
     * window fill the screen.
     */
    private void initView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_keyboard_public, null);
        mRootView.findViewById(R.id.keyboard_dialog_leftbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before the callback means a null listener still closes the dialog,
                // and whatever the listener opens comes after this dialog is gone.
                dismiss();
                if (leftBtnClickListener != null) {
                    leftBtnClickListener.onClick(view);
                }
            }
        });
        mRootView.findViewById(R.id.keyboard_dialog_rightbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (rightBtnClickListener != null) {
                    rightBtnClickListener.onClick(view);
                }
            }
        });
        TextView messageTv = (TextView) mRootView.findViewById(R.id.keyboard_dialog_message);
        messageTv.setText(message);
        setContentView(mRootView);
        setLayoutFullScreen();
    }

    @Override
    public void show() {
        super.show();
    }

    private void setLayoutFullScreen() {
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

    }

    /**
     * Collects the message and listeners. The context comes from BaseApp.getContext() rather than
     * from the caller.
     */
    public static class Builder {
        private String message;
        private View.OnClickListener leftBtnClickListener;
        private View.OnClickListener rightBtnClickListener;
        private Context context;

        public Builder() {
            context = BaseApp.getContext();
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setLeftBtnClickListener(View.OnClickListener leftBtnClickListener) {
            this.leftBtnClickListener = leftBtnClickListener;
            return this;
        }

        public Builder setRightBtnClickListener(View.OnClickListener rightBtnClickListener) {
            this.rightBtnClickListener = rightBtnClickListener;
            return this;
        }

        @SuppressWarnings("deprecation")
        public KeyBoardPublicDialog create(final View keyboardView) {
            final KeyBoardPublicDialog dialog = new KeyBoardPublicDialog(context);
            // Called before any content is set, as Android requires for window features, so the
            // dialog has no title bar.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window dialogWindow = dialog.getWindow();
            //如果有就设置window属性
            if (null != dialogWindow) {
                //设置wlp属性
                WindowManager.LayoutParams wlp = dialogWindow.getAttributes();
                wlp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                wlp.token = keyboardView.getWindowToken();
                wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
                dialogWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
                dialogWindow.setAttributes(wlp);
                // With this flag set and FLAG_NOT_FOCUSABLE clear, the window behaves as if it
                // does not need to interact with the soft input method.
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
            dialog.message = this.message;
            dialog.leftBtnClickListener = leftBtnClickListener;
            dialog.rightBtnClickListener = rightBtnClickListener;
            dialog.setCanceledOnTouchOutside(false);

            return dialog;
        }

    }
}
