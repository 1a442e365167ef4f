/*
 * Tab view made of a label and an indicator image inflated from a layout. XML attributes can
 * preset the icon and the text, and the setters change the text, the text size in sp and the
 * indicator's visibility at runtime.
 */
package com.fennetec.ui.album;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennetec.R;

public class CollectTabView extends RelativeLayout {

    private TextView tabText;
    private ImageView tabIndicator;//滑块图片

    public CollectTabView(Context context) {
        this(context, null);
    }

    public CollectTabView(Context context, AttributeSet attrs) {
        super(context, attrs);

        //布局与填充部件
        LayoutInflater.from(context).inflate(R.layout.layout_collect_tab, this, true);

        //图片与文字
        tabText = (TextView) findViewById(R.id.tv_tab_text);
        tabIndicator = (ImageView) findViewById(R.id.iv_tab_icon);

        // The one-argument constructor passes null attrs, so attribute reading is skipped and the
        // layout defaults stay.
        if (attrs != null) {
            TypedArray typedArray = getResources().obtainAttributes(attrs, R.styleable.CollectTabView);
            // -1 is the default when collectTabIcon is absent, so the layout's image is kept.
            int iconId = typedArray.getResourceId(R.styleable.CollectTabView_collectTabIcon, -1);
            if (iconId != -1) {
                tabIndicator.setImageResource(iconId);//设置图片
            }

            String text = typedArray.getString(R.styleable.CollectTabView_collectTabText);
            // A missing or empty collectTabText keeps the text from the layout.
            if (!TextUtils.isEmpty(text)) {
                tabText.setText(text);
            }

            // The TypedArray must be recycled after reading.
            typedArray.recycle();//释放typedArray
        }
    }

    //设置文字
    public void setTabText(CharSequence text) {
        tabText.setText(text);
    }

    public void isShowIndicator(boolean is){
        // INVISIBLE rather than GONE keeps the indicator's space reserved when selection changes.
        tabIndicator.setVisibility(is?VISIBLE:INVISIBLE);
    }

    public void setTabTextSize(float sp){
        tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP,sp);
    }

}
