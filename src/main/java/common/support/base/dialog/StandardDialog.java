package common.support.base.dialog;

import android.content.Context;
import android.widget.TextView;

import common.support.R;
import common.support.base.BaseDialog;

/**
 * Confirmation dialog with a title, Cancel, Confirm and a close button. It shows itself when
 * created; each button closes it and reports to the action.
 */
public class StandardDialog extends BaseDialog {

    public StandardDialog(Context context, String title, IStandardDialogAction action) {
        super(context, R.style.BaseNiceDialogStyle);
        setContentView(R.layout.dialog_standard);
        ((TextView) findViewById(R.id.tvStandardTitle)).setText(title);
        findViewById(R.id.tvStandardConfirm).setOnClickListener(v -> {
            dismiss();
            action.clickConfirm();
        });
        findViewById(R.id.tvStandardCancel).setOnClickListener(v -> {
            dismiss();
            action.clickCancel();
        });
        findViewById(R.id.ivStandardClose).setOnClickListener(v -> {
            dismiss();
            action.clickClose();
        });
        show();
    }
}
