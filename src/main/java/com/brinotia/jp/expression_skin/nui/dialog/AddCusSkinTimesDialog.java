/*
 * Shows a dialog that tells the user how many custom-skin uses were added today, with a close icon
 * and a confirm button. onCreate inflates the layout, dims the screen behind it and wires both
 * views. Each click dismisses the dialog first and then calls the optional
 * AddTimesDialogClickListener, onCancel for the icon and onConfirm for the button. setAddTimes
 * fills the message and needs onCreate to have run, which Dialog does on the first show().
 */
package com.brinotia.jp.expression_skin.nui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.jp.expression_skin.R;

import common.SizeLabel;
import common.support.base.BaseDialog;

public class AddCusSkinTimesDialog extends BaseDialog {
    private ImageView ivClose;
    private TextView tvMessage;
    private TextView confirm;
    private AddTimesDialogClickListener addTimesDialogClickListener;

    public AddCusSkinTimesDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_cus_skin_times_dialog);
        // Touches outside the dialog and the back key are both ignored, so the close icon and the
        // confirm button are the only ways out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window window = getWindow();//计算背黑的公式 计算：255 * （dimAmount * 100）% = 黑色透明度
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.8f;
            window.setAttributes(params);
        }
        ivClose = (ImageView) findViewById(R.id.dialog_close);
        tvMessage = (TextView) findViewById(R.id.dialog_content);
        confirm = (TextView) findViewById(R.id.dialog_confirm);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (addTimesDialogClickListener!=null){
                    addTimesDialogClickListener.onCancel();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (addTimesDialogClickListener!=null){
                    addTimesDialogClickListener.onConfirm();
                }
            }
        });
    }
    /**
     * tvMessage is only assigned in onCreate, so calling this before the first show() does nothing
     * and the count is lost. For times = 3 the formatted text shows "+3" inside the red font tag.
     */
    public void setAddTimes(int times){
        if (tvMessage!=null){
            String html = String.format("<a>今日皮肤自定义数<font color=#FE5A5A size='30sp'>+<size>%d</size></font>哦！</a>", times);
            // The third argument of Html.fromHtml is its TagHandler, and it receives the custom
            // size tag, which the built-in parser does not handle.
            tvMessage.setText(Html.fromHtml(html,null,new SizeLabel(20)));
        }
    }
    public void setAddTimesClickListener(AddTimesDialogClickListener addTimesDialogClickListener) {
        this.addTimesDialogClickListener = addTimesDialogClickListener;
    }

    /**
     * Both methods run after the dialog has already been dismissed.
     */
    public interface AddTimesDialogClickListener{
        void onConfirm();
        void onCancel();
    }
}
