/*
 * Auto-turning image banner built from a ViewPager with a row of dot views layered over it in a
 * FrameLayout. setBannerData copies the list, installs a fresh adapter and rebuilds the dots. Page
 * selection, whether by swipe or by the timer, recolours the dots and notifies the selected
 * listener. The turnPage runnable reposts itself on the view's handler, so start and onPause
 * bracket its lifetime.
 */
package common.support.widget.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import common.support.model.banner.BannerData;
import common.support.thrid.img.widget.NetImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of BannerData covers: pages with dots below, turning every 3 s after start() until
 * onPause(). With setLoop(true) it goes round from the last page to the first; otherwise it stops
 * on the last page.
 */
public class QJPBannerView extends FrameLayout {
    /**
     * Delay in ms between automatic page turns, and before the first turn after start.
     */
    private static final long INTERVAL = 3000;
    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final List<BannerData> bannerDataList = new ArrayList<>();
    private boolean loop;
    private OnBannerClickListener onBannerClickListener;
    private OnBannerSelectedListener onBannerSelectedListener;
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            // With three banners on page 2, next is 3, which is past the end: it becomes 0 with
            // loop on, and with loop off the chain ends here.
            int next = viewPager.getCurrentItem() + 1;
            if (next >= bannerDataList.size()) {
                if (!loop) {
                    return;
                }
                next = 0;
            }
            // Moving back to page 0 jumps without smooth scrolling; forward moves animate.
            viewPager.setCurrentItem(next, next != 0);
            // Reposting from inside run keeps the chain going until onPause removes it.
            postDelayed(this, INTERVAL);
        }
    };

    public QJPBannerView(Context context) {
        this(context, null);
    }

    public QJPBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QJPBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The dots sit 6 dp above the bottom edge, centred over the pager.
        params.bottomMargin = dp(6);
        addView(indicator, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // This fires for swipes as well as timed turns, keeping the dots in step with the
                // page.
                updateIndicator(position);
                if (onBannerSelectedListener != null) {
                    onBannerSelectedListener.onBannerSelected(viewPager, position);
                }
            }
        });
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setBannerData(List<BannerData> list) {
        bannerDataList.clear();
        bannerDataList.addAll(list);
        viewPager.setAdapter(new BannerAdapter());
        indicator.removeAllViews();
        // A single banner gets no dots.
        if (bannerDataList.size() > 1) {
            for (int i = 0; i < bannerDataList.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dp(6), dp(6));
                dotParams.leftMargin = dp(3);
                dotParams.rightMargin = dp(3);
                indicator.addView(dot, dotParams);
            }
        }
        // Marks the first dot as current; with no dots the loop in updateIndicator does nothing.
        updateIndicator(0);
    }

    public List<BannerData> getBannerDataList() {
        return bannerDataList;
    }

    public int getPosition() {
        return viewPager.getCurrentItem();
    }

    public void start() {
        // Removing first keeps repeated start calls from running two chains at once.
        removeCallbacks(turnPage);
        // One banner or none never turns automatically.
        if (bannerDataList.size() > 1) {
            postDelayed(turnPage, INTERVAL);
        }
    }

    public void onPause() {
        removeCallbacks(turnPage);
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.onBannerClickListener = listener;
    }

    public void setOnBannerSelectedListener(OnBannerSelectedListener listener) {
        this.onBannerSelectedListener = listener;
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The current dot is opaque white and the rest are half-transparent white; each dot
            // gets its own drawable.
            dot.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(float dp) {
        // Adds 0.5 to round: 6 dp at density 2.75 is 16.5, giving 17 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return bannerDataList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity is the test.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            NetImageView imageView = new NetImageView(container.getContext());
            imageView.setScaleType(NetImageView.ScaleType.CENTER_CROP);
            imageView.setCorner();
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.display(bannerDataList.get(position).cover);
            // position is captured per page and the listener is read at click time, so the
            // listener can be set after the pages exist.
            imageView.setOnClickListener(v -> {
                if (onBannerClickListener != null) {
                    onBannerClickListener.onBannerClick(bannerDataList.get(position), position);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages the pager drops are removed from the container; instantiateItem builds a new
            // one when it is needed again.
            container.removeView((View) object);
        }
    }

    public interface OnBannerClickListener {
        void onBannerClick(BannerData data, int position);
    }

    public interface OnBannerSelectedListener {
        void onBannerSelected(View view, int position);
    }
}
