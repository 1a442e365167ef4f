/*
 * Tab header view that inflates account_msg_tab and exposes its label and indicator image. The
 * msgTabIcon and msgTabText XML attributes set the starting icon and text, and setters change the
 * text, its size and whether the indicator shows.
 */
package com.account.ui.msgbox;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.R;

public class MessageTabView extends RelativeLayout {
    private TextView tabText;
    private ImageView tabIndicator;

    public MessageTabView(Context context) {
        this(context, null);
    }

    public MessageTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.account_msg_tab, this, true);
        tabText = findViewById(R.id.tv_tab_text);
        tabIndicator = findViewById(R.id.iv_tab_icon);
        if (attrs != null) {
            TypedArray typedArray = getResources().obtainAttributes(attrs, R.styleable.MsgTabView);
            int msgTabIconRes = typedArray.getResourceId(R.styleable.MsgTabView_msgTabIcon, -1);
            // -1 is the fallback when the attribute is absent, which leaves the layout's own image
            // in place.
            if (msgTabIconRes != -1) {
                tabIndicator.setImageResource(msgTabIconRes);
            }
            String msgTabText = typedArray.getString(R.styleable.MsgTabView_msgTabText);
            if (!TextUtils.isEmpty(msgTabText)) {
                tabText.setText(msgTabText);
            }
            // recycle hands the TypedArray back for reuse, so every read must happen before it.
            typedArray.recycle();
        }
    }

    public void setTabText(CharSequence text) {
        tabText.setText(text);
    }

    public void isShowIndicator(boolean isShow) {
        // INVISIBLE keeps the indicator's space, so the label does not shift when selection
        // changes.
        tabIndicator.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    public void setTabTextSize(float size) {
        // The size is read as scaled pixels, so it follows the user's font scale.
        tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

}
