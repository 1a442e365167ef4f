/*
 * Shows the user's collected items as two tabbed pages, album and emotion, in a ViewPager with
 * swiping turned off, and a title-bar right button that toggles the current page's edit mode.
 * initViews builds the pages, the adapter and the custom tab views. After that, the page listener
 * keeps selectTabIndex in step and re-syncs the right-button label, and the tab listener restyles
 * the tabs. On a window-focus change, when no guide has been shown yet or the version code has
 * grown, a chain of highlight steps is built in guideview and shown. Right-button taps, tab
 * selection and the last tip image each advance that chain.
 */
package com.fennetec.ui.album;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fennetec.R;
import com.fennetec.adapter.CollectPageAdapter;
import com.fennetec.widget.GuideLayout;
import com.brinotia.lib.utils.DensityUtil;

import common.support.base.BaseActivity;
import common.support.utils.CountUtil;
import common.support.utils.DeviceUtils;
import common.support.utils.SPUtils;
import common.support.widget.SwipeControlViewPager;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/collect/my")
public class ExpressionCollectActivity extends BaseActivity {
    /**
     * Intent extra naming the tab to open first; initViews reads it with default 0, so a missing
     * extra opens the first page.
     */
    public static final String SELECT_TAB_KEY = "SELECT_TAB_KEY";
    /**
     * Index of the shown page. It is set from the intent and then changed only by onPageSelected;
     * handleCollectAndRightTitle reads it to find the page to act on.
     */
    private int selectTabIndex;
    private ViewPager mViewPager;
    private AlbumCollectPage albumCollectPage;
    private EmotionCollectPage emotionCollectPage;
    /**
     * Order in this list is tab order: index 0 is the album page and 1 the emotion page, matching
     * the indices getEventNo maps.
     */
    private List<ICollectPageAction> collectTabs = new ArrayList<>(3);
    private CollectPageAdapter collectPageAdapter;
    private TabLayout tabcollect;
    private GuideLayout guideview;

    @Override
    public int getContentView() {
        return R.layout.activity_expression_collect;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public boolean hasTitleBarLeftBtn() {
        return true;
    }

    @Override
    public boolean hasTitleBarRightBtn() {
        return true;
    }

    @Override
    public boolean needFullScreen() {
        return false;
    }


    @Override
    public void initData() {

    }

    @Override
    public void titleBarLeftClick() {
        finish();
    }

    @Override
    public void titleBarRightClick() {
        // A right-button tap both toggles the current page's edit mode and, while the guide is
        // visible, moves the guide to its next step.
        handleCollectAndRightTitle(true);
        showNextGuideIfNeeded();
    }

    @Override
    public void initViews() {
        setTitleText("我的收藏");
        setRightText("管理", getResources().getColor(R.color.emotion_collect_title_right), 16);
        selectTabIndex = getIntent().getIntExtra(SELECT_TAB_KEY, 0);
        tabcollect = (TabLayout) findViewById(R.id.tl_collect);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        guideview = (GuideLayout) findViewById(R.id.guideview);
        ((SwipeControlViewPager) mViewPager).setSwipeEnable(false);
        // The built-in indicator gets zero height; each CollectTabView shows its own indicator
        // through isShowIndicator.
        tabcollect.setSelectedTabIndicatorHeight(0);
        albumCollectPage = new AlbumCollectPage();
        emotionCollectPage = new EmotionCollectPage();
        collectTabs.add(albumCollectPage);
        collectTabs.add(emotionCollectPage);
        // A limit of size minus one (1 for two pages) keeps every page attached, so switching tabs
        // does not tear down the other page's fragment.
        mViewPager.setOffscreenPageLimit(collectTabs.size() - 1);
        collectPageAdapter = new CollectPageAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(collectPageAdapter);
        collectPageAdapter.setData(collectTabs);
        // Tabs are created from the adapter here, so this call must follow setAdapter and setData
        // and come before the getTabAt loop.
        tabcollect.setupWithViewPager(mViewPager);
        // This runs before either listener is added, so the initial page fires no onPageSelected,
        // click count or label sync; the loop instead styles the initial tab through
        // decorateBottomTab.
        mViewPager.setCurrentItem(selectTabIndex);
        for (int i = 0; i < collectTabs.size(); i++) {
            CollectTabView customView = new CollectTabView(this);
            TabLayout.Tab tab = tabcollect.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(customView);
                collectTabs.get(i).decorateBottomTab(customView, i == selectTabIndex);
            }
        }
        mViewPager.addOnPageChangeListener(onPageChangeListener);
        tabcollect.addOnTabSelectedListener(onTabSelectedListener);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This runs on every focus change, gained or lost, and the flag and version code written
        // below stop it from repeating. With nothing stored, the default 0 makes any positive
        // current version code count as newer, so either check alone triggers the guide.
        boolean emotionGuideShowed = SPUtils.getBoolean(this, "emotionGuideShowed");
        int currentVersionCode = DeviceUtils.getVersionCode(this);
        int lastVersionCode = SPUtils.getInt(this,"versionCode" , 0);
        if (!emotionGuideShowed || currentVersionCode > lastVersionCode) {
            // initGuide measures views by their on-screen position, so it runs here, after layout,
            // rather than in initViews.
            initGuide();
            guideview.showNextGuide();
            SPUtils.putBoolean(this, "emotionGuideShowed", true);
            SPUtils.putInt(this, "versionCode", currentVersionCode);
        }
    }

    /**
     * Appends up to two steps to the guide chain, each a circle centred on a target view plus
     * images placed by dp offsets. The first step targets the third tab and needs more than two
     * tabs and a custom view on that tab; the second targets the title-bar right text when it is
     * not GONE. Centre example: a view at screen (900, 60) that is 100 by 40 px gives centre (950,
     * 80).
     */
    private void initGuide() {
        if (tabcollect.getTabCount() > 2) {
            TabLayout.Tab tabAt = tabcollect.getTabAt(2);
            if (null == tabAt || null == tabAt.getCustomView()) {
                return;
            }
            View view = tabAt.getCustomView();
            int location[] = new int[2];
            view.getLocationOnScreen(location);
            int width = view.getWidth();
            int height = view.getHeight();

            GuideLayout.GuideBean guideBean = guideview.getGuideBean();
            guideBean.centerX = location[0] + width * 0.5f;
            guideBean.centerY = location[1] + height * 0.5f;
            guideBean.radius = DensityUtil.dip2px(this, 36);
            GuideLayout.ImageBean imageBean = guideview.getImageBean();
            imageBean.imageRes = R.mipmap.collect_guide_tip1;
            imageBean.width = DensityUtil.dip2px(this, 260);
            imageBean.height = DensityUtil.dip2px(this, 127);
            imageBean.offsetX = DensityUtil.dip2px(this, 61.5f);
            imageBean.offsetY = DensityUtil.dip2px(this, 114.5f);
            guideBean.image.add(imageBean);
            guideview.addGuideChain(guideBean);
        }
        if (rightTv.getVisibility() != View.GONE) {
            int location[] = new int[2];
            rightTv.getLocationOnScreen(location);
            int width = rightTv.getWidth();
            int height = rightTv.getHeight();

            GuideLayout.GuideBean guideBean = guideview.getGuideBean();
            guideBean.centerX = location[0] + width * 0.5f;
            guideBean.centerY = location[1] + height * 0.5f;
            guideBean.radius = DensityUtil.dip2px(this, 27);

            GuideLayout.ImageBean imageBean = guideview.getImageBean();
            imageBean.imageRes = R.mipmap.collect_guide_tip2;
            imageBean.width = DensityUtil.dip2px(this, 251.5f);
            imageBean.height = DensityUtil.dip2px(this, 127);
            imageBean.offsetX = DensityUtil.dip2px(this, 62);
            imageBean.offsetY = DensityUtil.dip2px(this, 56);
            guideBean.image.add(imageBean);

            GuideLayout.ImageBean tipImageBean = guideview.getImageBean();
            tipImageBean.imageRes = R.mipmap.collect_guide_tip3;
            tipImageBean.width = DensityUtil.dip2px(this, 175);
            tipImageBean.height = DensityUtil.dip2px(this, 66);
            tipImageBean.offsetX = DensityUtil.dip2px(this, 100);
            tipImageBean.offsetY = DensityUtil.dip2px(this, 257);
            // Tapping this tip image advances the guide the same way the right button does.
            tipImageBean.listener=new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showNextGuideIfNeeded();
                }
            };
            guideBean.image.add(tipImageBean);
            guideview.addGuideChain(guideBean);
        }

    }

    /**
     * Advances only while guideview exists and is not GONE; otherwise the calls from right-button
     * taps and tab selection do nothing.
     */
    private void showNextGuideIfNeeded() {
        if(guideview!=null&&guideview.getVisibility()!=View.GONE){
            guideview.showNextGuide();
        }
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The index must be updated first, because handleCollectAndRightTitle reads it to pick
            // the newly shown page.
            selectTabIndex = position;
            // false only relabels the button from the new page's state; it never toggles.
            handleCollectAndRightTitle(false);
            CountUtil.doClick(1, getEventNo(selectTabIndex));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The cast relies on initViews having given each tab a CollectTabView; a tab without a
            // custom view would throw here.
            CollectTabView rcTabView =(CollectTabView) tab.getCustomView();
            rcTabView.setTabTextSize(16);
            rcTabView.isShowIndicator(true);
            rcTabView.setSelected(true);
            showNextGuideIfNeeded();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            CollectTabView   rcTabView = (CollectTabView) tab.getCustomView();
            rcTabView.setTabTextSize(14);
            rcTabView.isShowIndicator(false);
            rcTabView.setSelected(false);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };
    public void resetRightTitle(){
        setRightText("管理");
    }

    /**
     * Acts on the page at selectTabIndex and returns silently when the adapter has no page or
     * fragment for it. A page with no items gets the default label and keeps its state. With
     * isClickRightTitle the state flips and the label shows the new state: false becomes true, the
     * label becomes 完成, and the fragment is refreshed with true. Without it, the label only
     * mirrors the current state. Both fragment types are handled the same way.
     */
    private void handleCollectAndRightTitle(boolean isClickRightTitle) {
        ICollectPageAction page = collectPageAdapter.getCollectPage(selectTabIndex);
        if (page == null) {
            return;
        }
        Fragment fragment = page.getFragment();
        if (fragment == null) {
            return;
        }
        if (fragment instanceof AlbumCollectFragment) {
            AlbumCollectFragment albumFragment = (AlbumCollectFragment) fragment;
            boolean state = albumFragment.getState();
            int count = albumFragment.getItemCount();
            if (count <= 0) {
                resetRightTitle();
                return;
            }
            if (isClickRightTitle) {
                albumFragment.setState(!state);
                setRightText(state ? "管理" : "完成");
                albumFragment.notifyDataSetChanged(!state);
            } else {
                setRightText(!state ? "管理" : "完成");
            }
        } else if (fragment instanceof EmotionCollectFragment) {
            EmotionCollectFragment emotionCollectFragment = (EmotionCollectFragment) fragment;
            boolean state = emotionCollectFragment.getState();
            int count = emotionCollectFragment.getItemCount();
            if (count <= 0) {
                resetRightTitle();
                return;
            }
            if (isClickRightTitle) {
                emotionCollectFragment.setState(!state);
                setRightText(state ? "管理" : "完成");
                emotionCollectFragment.notifyDataSetChanged(!state);

            } else {
                setRightText(!state ? "管理" : "完成");
            }
        }
    }

    /**
     * Maps a tab index to the event number passed to CountUtil.doClick: 0 gives 884, 1 gives 885
     * and 2 gives 1071; any other index falls back to 884.
     */
    private int getEventNo(int position) {
        switch (position) {
            case 0:
                return 884;
            case 1:
                return 885;
            case 2:
                return 1071;
        }
        return 884;
    }
}
