package com.norvarel.feed.video.timer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvarel.feed.video.R;

/**
 * A bubble of text over the reading timer, centred on the point given (screen coordinates).
 */
public class TimerTipsView extends FrameLayout {
    private final TextView mTvTitle;

    public TimerTipsView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.feed_timer_tips_view, this);
        mTvTitle = findViewById(R.id.feed_timer_tips_text);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * centerX: the anchor's horizontal middle, top: its top edge (screen coordinates), width: its
     * width. The bubble sits right above the anchor, centred on it as far as the screen allows.
     */
    public void updateAnchorView(final int centerX, final int top, final int width) {
        if (getParent() == null) {
            return;
        }
        if (getHeight() == 0 || mTvTitle.getWidth() == 0) {
            post(() -> updateAnchorView(centerX, top, width));
            return;
        }
        int[] parent = new int[2];
        ((android.view.View) getParent()).getLocationOnScreen(parent);
        int x = centerX - parent[0] - mTvTitle.getWidth() / 2;
        mTvTitle.setTranslationX(Math.max(0, Math.min(getWidth() - mTvTitle.getWidth(), x)));
        setTranslationY(top - parent[1] - getHeight());
    }
}
