/* Stand-in for the qbase video player SDK (not served): the view that shows one video (its render view under the controller). */
package com.norvarel.open.qbase.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class QkVideoView extends FrameLayout {

    public QkVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    protected void setRenderView(View renderView) {
        removeAllViews();
        addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }
}
