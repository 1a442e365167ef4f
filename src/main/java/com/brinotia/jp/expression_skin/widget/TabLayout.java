/*
 * Horizontal row of equally wide text tabs built from the titles of a ViewPager's adapter.
 * setWithViewPager creates the tabs and links them to the pager both ways. A tap calls the click
 * listener and then moves the pager. The pager's page changes drive select, which bolds the
 * current tab, records it for the orange underline that dispatchDraw paints and calls the selected
 * listener.
 */
package com.brinotia.jp.expression_skin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs titled by a ViewPager's page titles. The tab of the current page is bold and
 * underlined; a tap on a tab shows its page.
 */
public class TabLayout extends LinearLayout {
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    /**
     * -1 means no tab is selected yet, so dispatchDraw draws no underline.
     */
    private int selected = -1;
    private OnTabListener onTabSelectedListener;
    private OnTabListener onTabClickListener;

    public interface OnTabListener {
        void onTab(View tab, int position);
    }

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(0xffff8d00);
    }

    public void setOnTabSelectedListener(OnTabListener listener) {
        onTabSelectedListener = listener;
    }

    public void setOnTabClickListener(OnTabListener listener) {
        onTabClickListener = listener;
    }

    public void setWithViewPager(ViewPager pager) {
        viewPager = pager;
        // Old tabs are dropped, but each call adds another page-change listener to the pager.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.setTextColor(0xff333333);
            tab.setOnClickListener(v -> {
                if (onTabClickListener != null) {
                    onTabClickListener.onTab(v, position);
                }
                // The page change reaches select through onPageSelected. Tapping the current tab
                // changes nothing beyond the click listener, because select skips a repeated
                // position.
                viewPager.setCurrentItem(position);
            });
            // Width 0 with weight 1 splits the row evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        // Skipping the current position keeps the selected listener from firing twice, and
        // positions past the last tab are ignored.
        if (position == selected || position >= getChildCount()) {
            return;
        }
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTypeface(i == position ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        invalidate();
        if (onTabSelectedListener != null) {
            onTabSelectedListener.onTab(getChildAt(position), position);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selected >= 0 && selected < getChildCount()) {
            View tab = getChildAt(selected);
            float density = getResources().getDisplayMetrics().density;
            float center = (tab.getLeft() + tab.getRight()) / 2f;
            // The underline is 20 dp wide and 3 dp high at the bottom, centred on the tab. With
            // density 3 and a tab from 0 to 360 px, it spans 150 to 210 px and covers the bottom 9
            // px.
            canvas.drawRect(center - 10 * density, getHeight() - 3 * density, center + 10 * density, getHeight(), indicatorPaint);
        }
    }
}
