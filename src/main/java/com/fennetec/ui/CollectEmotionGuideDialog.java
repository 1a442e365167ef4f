/*
 * Shows a full-screen, bottom-anchored guide dialog over another view's window, with two phrases
 * of its message highlighted. Builder.create attaches it to the root view's window and stores a
 * height, and initView applies that height to the content block when the dialog is first created
 * on show. A tap on the layout root or on the message dismisses it. Showing it and tapping the
 * message are each reported to CountUtil.
 */
package com.fennetec.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fennetec.R;

import common.support.base.BaseDialog;
import common.support.utils.CountUtil;

public class CollectEmotionGuideDialog extends BaseDialog {

    public static class Builder {

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * rootView must already be attached to a window, because its token is what lets this
         * attached-dialog window be added; the height goes to the content block, while the window
         * itself fills the parent.
         */
        public CollectEmotionGuideDialog create(View rootView, int height) {
            CollectEmotionGuideDialog dialog = new CollectEmotionGuideDialog(context);
            dialog.setHeight(height);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                params.token = rootView.getWindowToken();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                params.horizontalMargin = 0;
                params.verticalMargin = 0;
                params.gravity = Gravity.BOTTOM;
                window.setAttributes(params);
                // For a focusable window this flag marks it as not needing to interact with the
                // input method, so it can sit over the keyboard.
                window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }

    public CollectEmotionGuideDialog(Context context) {
        this(context, R.style.BottomDialog);
    }

    public CollectEmotionGuideDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CollectEmotionGuideDialog(Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public int height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Must be called before the first show, since onCreate reads the value once; it stays 0 when
     * the dialog is built without the Builder.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    private void initView() {
        View parent = LayoutInflater.from(getContext()).inflate(R.layout.dialog_collect_emotion_guide, null);
        setContentView(parent);

        // The content block takes the caller's height in pixels, while the full-screen root around
        // it catches the taps that dismiss.
        final View dialogContent = parent.findViewById(R.id.dialogContent);
        ViewGroup.LayoutParams layoutParams = dialogContent.getLayoutParams();
        layoutParams.height = height;
        dialogContent.setLayoutParams(layoutParams);

        findViewById(R.id.parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        findViewById(R.id.text_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                CountUtil.doClick(27, 1248);
            }
        });

        TextView textView = findViewById(R.id.text_view);
        // Span offsets are UTF-16 indices with the end excluded: 2 to 6 covers the four characters
        // after 你的, and 7 to 11 covers the four after the enumeration comma.
        SpannableString spannableString = new SpannableString("你的浏览历史、收藏表情都会在这里显示哦～");
        //设置字体颜色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE5A5A")), 2, 6,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE5A5A")), 7, 11,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    @Override
    public void show() {
        super.show();
        // Counts a show event each time the dialog is shown, including repeat shows.
        CountUtil.doShow(27, 1249);
    }
}
