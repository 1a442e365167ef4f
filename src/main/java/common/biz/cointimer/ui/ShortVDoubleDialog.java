/*
 * Shows a dialog that cannot be cancelled, displaying the coin amount and multiplier given to the
 * constructor, with a close button and a double button. onCreate sets the layout, then initView
 * binds the views, wires both clicks and fills the two text fields. Both buttons dismiss the
 * dialog and log a click through CountUtil; the double button also invokes the RewardOnDouble
 * callback registered with setRewardOnDouble.
 */
package common.biz.cointimer.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.support.R;
import common.support.base.BaseDialog;
import common.support.utils.CountUtil;

/**
 * 金币翻倍弹窗
 */
public class ShortVDoubleDialog extends BaseDialog {

    private TextView tvShortDCoin;
    private TextView tvDbCount;
    private RelativeLayout relayBtn;
    private Integer _extra;
    private int _multiple;


    /**
     * With this constructor _extra stays null, so the coin field shows the text "null" and the
     * multiplier shows 0.
     */
    public ShortVDoubleDialog(Context context) {
        super(context, R.style.dialog);
    }

    public ShortVDoubleDialog(Context context, Integer extra, int muliple) {
        super(context, R.style.dialog);
        this._extra = extra;
        this._multiple = muliple;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_short_v);
        // Together with setCancelable(false), neither outside touches nor the back key close the
        // dialog, leaving the two buttons or a dismiss call from code.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        initView();
    }

    ImageView ivClose;

    private void initView() {
        ivClose = (ImageView) findViewById(R.id.ivDbClosed);
        tvShortDCoin = (TextView) findViewById(R.id.tvShortDCoin);
        tvDbCount = (TextView) findViewById(R.id.tvDbCount);
        relayBtn = (RelativeLayout) findViewById(R.id.relayBtn);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                CountUtil.doClick(98, 1615);

            }
        });
        relayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The callback is optional and is read at click time; without one the dialog still
                // dismisses and logs the click.
                if (rewardOnDouble != null) {
                    rewardOnDouble.onDoubleClick();
                }
                CountUtil.doClick(98, 1614);

            }
        });
        tvShortDCoin.setText(String.valueOf(this._extra));
        tvDbCount.setText(String.valueOf(_multiple));
    }

    private RewardOnDouble rewardOnDouble;

    public void setRewardOnDouble(RewardOnDouble rewardOnDouble) {
        this.rewardOnDouble = rewardOnDouble;
    }

    public interface RewardOnDouble {
        void onDoubleClick();
    }


}
