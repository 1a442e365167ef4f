/*
 * A static placeholder view: each constructor inflates voice_not_support_view into itself and
 * attaches no listeners or state.
 */
package com.qualavel.client.voice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.brinotia.inputmethod.R;

public class VoiceNotSupportWidget extends LinearLayout {

    private View mRootView;

    public VoiceNotSupportWidget(Context context) {
        super(context);
        initView();
    }

    public VoiceNotSupportWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VoiceNotSupportWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this as root attaches the layout's views as children, so mRootView is this
        // widget itself.
        mRootView = View.inflate(getContext(), R.layout.voice_not_support_view,this);
    }
}
