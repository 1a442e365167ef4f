/*
 * Shows a centered popup image that opens a link when tapped and appears only after the image file
 * has been fetched. show(imageUrl, redirectUrl) saves the link and starts a Glide file download.
 * When the download completes and cancelShow has not been called, the image is loaded into the
 * view and the dialog is shown; show() then centers it and dims what is behind. The Builder and
 * newInstance attach the window to a given view's window token, and the close view or an outside
 * tap dismisses it.
 */
package com.fennetec.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fennetec.R;

import common.support.base.BaseDialog;
import common.support.utils.NavigationHelper;

import java.io.File;

public class ExpressionPopDialog extends BaseDialog {

    public static class Builder {

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * rootView must be attached so that its window token is set; the window wraps its content,
         * and show() later centers it and sets the dim.
         */
        public ExpressionPopDialog create(View rootView) {
            ExpressionPopDialog dialog = new ExpressionPopDialog(context);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                params.token = rootView.getWindowToken();
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
                window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }

    private ImageView imageView;
    private View closeView;

    public ExpressionPopDialog(Context context) {
        this(context, R.style.ExpressionPopDialog);
        init();
    }

    public ExpressionPopDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected ExpressionPopDialog(Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    /**
     * Inflates the layout and wires the clicks when the dialog object is built, so imageView
     * exists before show(imageUrl, ...) loads into it.
     */
    private void init() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_expression_pop, null);
        setContentView(root);

        imageView = root.findViewById(R.id.image_view);
        closeView = root.findViewById(R.id.close_view);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no link a tap does nothing and the dialog stays open. Links starting with
                // http open in the in-app web page; anything else goes out as an ACTION_VIEW
                // intent with NEW_TASK, because the dialog's context need not be an activity. If
                // nothing handles it, the exception is dropped and the dialog still closes.
                if (!TextUtils.isEmpty(redirectUrl)) {
                    try {
                        if (redirectUrl.startsWith("http")) {
                            NavigationHelper.jumpToWebActivity(getContext(), redirectUrl, true);
                        } else {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse(redirectUrl));
                            getContext().startActivity(intent);
                        }
                    } catch (Exception e) { }
                    dismiss();
                }
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setCanceledOnTouchOutside(true);
    }

    /**
     * Once cancelShow sets it, it is never cleared, so later show(imageUrl, ...) calls on this
     * instance never display.
     */
    private boolean canceled = false;

    //view 为父view，必需设置
    public static ExpressionPopDialog newInstance(Context context, View view) {
        return new ExpressionPopDialog.Builder(context).create(view);
    }

    /**
     * Calling this before the download finishes stops the pending show; dismissing a dialog that
     * was never shown is allowed.
     */
    public void cancelShow() {
        dismiss();
        canceled = true;
    }

    private String redirectUrl;

    /**
     * Nothing appears until Glide has the file; if the download fails, no callback here runs and
     * the dialog is never shown.
     */
    public void show(final String imageUrl, String redirectUrl) {
        this.redirectUrl = redirectUrl;
        Glide.with(getContext())
                .asFile()
                .load(imageUrl)
                .into(new SimpleTarget<File>() {

                    @Override
                    public void onResourceReady(File resource,
                            Transition<? super File> transition) {
                        new StringBuilder("file path:").append(resource.getAbsolutePath());
                        if (!canceled) {
                            Glide.with(imageView).load(imageUrl).into(imageView);
                            // 在文件下载回来之后再show
                            show();
                        }
                    }
                });
    }

    /**
     * The window settings are applied after super.show(), so they override the style and hold on
     * the visible window each time.
     */
    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // dimAmount runs from 0 (no dim) to 1 (black) and takes effect only because
        // FLAG_DIM_BEHIND was added above.
        params.dimAmount = 0.6f;
        window.setAttributes(params);
    }

}
