/*
 * Button-like layout that inflates layout_speed_text into itself and fills its progress bar. It
 * switches between four displays: a cost label, an enable prompt, an enabled label, and a percent
 * readout. setState sets the settled states, and setProcess shows download progress.
 */
package com.brinotia.jp.expression_skin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.jp.expression_skin.R;

public class SpeedTextView extends RelativeLayout {

	public ProgressBar speed_process;
	public TextView text_info;
	private LinearLayout coinLayout;
	private TextView textCoin;

	public SpeedTextView(Context context) {
		super(context);
		init();
	}

	public SpeedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SpeedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void init() {

		// The layout is inflated without a parent, so its layout params are built here. The height
		// comes from btn_dialog_height, which replaces WRAP_CONTENT.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_speed_text, null);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.height = getResources().getDimensionPixelSize(R.dimen.btn_dialog_height);

		view.setLayoutParams(layoutParams);
		speed_process = (ProgressBar) view.findViewById(R.id.pg_update_download);
		text_info = (TextView) view.findViewById(R.id.text_info);
		coinLayout = (LinearLayout) view.findViewById(R.id.coin_layout);
		textCoin = (TextView) view.findViewById(R.id.text_coin);
		addView(view);

	}

	public void setState(int state,int coinValue) {
		// Only state 1 counts as not yet enabled; any other value shows the enabled label and
		// blocks clicks.
		if (state == 1) {
			// The cost branch leaves the clickable flag as it was before; only the free branch
			// sets it to true.
			if(coinValue>0) {
				coinLayout.setVisibility(View.VISIBLE);
				text_info.setVisibility(View.GONE);
				textCoin.setText("花费" + String.valueOf(coinValue));
			}else{
				coinLayout.setVisibility(View.GONE);
				text_info.setVisibility(View.VISIBLE);
				text_info.setText("立即启用");
				setClickable(true);
			}
		} else {
			setClickable(false);
			coinLayout.setVisibility(View.GONE);
			text_info.setVisibility(View.VISIBLE);
			text_info.setText("已启用");
		}
		// The bar is drawn full in every settled state.
		speed_process.setProgress(100);
	}

	public void setProcess(int process) {
		speed_process.setProgress(process);
		coinLayout.setVisibility(View.GONE);
		text_info.setVisibility(View.VISIBLE);
		text_info.setText(process+"%");
		// The view is clickable only at 100 or above. For example, 99 shows "99%" and blocks
		// clicks.
		if (process < 100)
			setClickable(false);
		else
			setClickable(true);
		invalidate();
	}

}
