/*
 * Inflates a fixed loading layout into a RelativeLayout and adds no behaviour of its own;
 * VChangePanelView shows it while templates are fetched and hides it once they load or the fetch
 * fails.
 */
package com.qualavel.client.voice.vchange;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.brinotia.inputmethod.R;

public class VoiceTemplateLoadingView extends RelativeLayout {
    private View mRootView;

    public VoiceTemplateLoadingView(Context context) {
        super(context);
        initView();
    }

    public VoiceTemplateLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VoiceTemplateLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // Each constructor calls this, attaching the layout's views as children of this view.
        mRootView = View.inflate(getContext(), R.layout.voice_template_loading_view, this);
    }
}
