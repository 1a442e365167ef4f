/*
 * Builds the update dialog. The setters store texts, flags and listeners, and create inflates the
 * layout, fills it and wires both buttons. Nothing is read until create, so changing a setter
 * afterwards does not affect a dialog already made. The dialog comes back unshown.
 */
package common.support.download.update;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import common.support.R;
import common.support.utils.UIUtils;

/**
 * The app update dialog: version, download size, release notes ("|" starts a new line), an update
 * button and, for optional updates, a close button.
 */
public class UpdateDialog extends Dialog {

    public UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private String version;
        private String content;
        private String size;
        /**
         * Defaults to true, so the close button shows unless isShowCloseBtn(false) hides it.
         */
        private boolean showCloseBtn = true;
        private DialogInterface.OnClickListener positiveListener;
        private UpdateCloseBtnListener closeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setSizeTv(String size) {
            this.size = size;
            return this;
        }

        public Builder isShowCloseBtn(boolean show) {
            this.showCloseBtn = show;
            return this;
        }

        /**
         * Runs on the update button; the listener decides whether the dialog closes.
         */
        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        /**
         * Runs on the close button, before the dialog is dismissed.
         */
        public Builder setCloseListener(UpdateCloseBtnListener listener) {
            this.closeListener = listener;
            return this;
        }

        public UpdateDialog create() {
            final UpdateDialog dialog = new UpdateDialog(context, R.style.custom_dialog_style);
            // Inflated with a null parent, so the XML root's layout params are not applied. This
            // is why the window size is set explicitly below.
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
            ((TextView) layout.findViewById(R.id.tvVersion)).setText("发现新版本 V" + (version == null ? "" : version));
            TextView sizeTv = layout.findViewById(R.id.tvSize);
            // A null or empty size hides the size line instead of showing a bare label.
            if (TextUtils.isEmpty(size)) {
                sizeTv.setVisibility(View.GONE);
            } else {
                sizeTv.setText("大小：" + size);
            }
            // Without content, the text view keeps what the layout holds. For example,
            // "Fixes|Speed" shows Fixes and Speed on two lines. The pipe is escaped because a bare
            // | means alternation in a regex.
            if (!TextUtils.isEmpty(content)) {
                ((TextView) layout.findViewById(R.id.contentTv)).setText(content.replaceAll("\\|", "\n"));
            }
            // The update button never dismisses on its own. The listener gets the dialog and
            // BUTTON_POSITIVE and must call dismiss if the dialog should close.
            layout.findViewById(R.id.confirm_btn).setOnClickListener(v -> {
                if (positiveListener != null) {
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            View close = layout.findViewById(R.id.ivClose);
            close.setVisibility(showCloseBtn ? View.VISIBLE : View.GONE);
            // The close listener runs before dismiss, so it still sees the dialog open.
            close.setOnClickListener(v -> {
                if (closeListener != null) {
                    closeListener.onClick();
                }
                dialog.dismiss();
            });
            dialog.setContentView(layout);
            // setLayout after setContentView fixes the width at 300 dp converted to pixels, with
            // content height.
            dialog.getWindow().setLayout(UIUtils.dipToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }
    }

    public interface UpdateCloseBtnListener {
        void onClick();
    }
}
