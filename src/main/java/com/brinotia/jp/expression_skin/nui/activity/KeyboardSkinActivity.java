/*
 * Hosts the skin list as two pager tabs, recommended skins first and the user's own skins second.
 * The views are wired in initViews and the pager is filled in initData, which needs the tab and
 * pager views already found. onCreate also registers a HomeKeyReceiver for close-system-dialogs
 * broadcasts, and onDestroy unregisters it. Each onResume compares the applied skin name with the
 * one seen last time and moves to the second tab when it has changed. A new intent that asks for
 * an ad is passed on to whichever tab is showing.
 */
package com.brinotia.jp.expression_skin.nui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.brinotia.jp.expression_skin.R;
import com.brinotia.jp.expression_skin.help.SkinMonitorHelper;
import com.brinotia.jp.expression_skin.nui.fragment.MySkinFragment;
import com.brinotia.jp.expression_skin.nui.fragment.SkinFragment;
import com.brinotia.jp.expression_skin.widget.TabLayout;

import common.support.base.BaseActivity;
import common.support.base.BaseApp;
import common.support.base.BaseFragment;
import common.support.constant.ConstantLib;
import common.support.constant.ConstantValues;
import common.support.net.Urls;
import common.support.utils.ResUtil;
import common.support.utils.UserUtils;
import common.support.utils.receiver.HomeKeyReceiver;

import java.util.ArrayList;
import java.util.List;

import skin.support.utils.SkinPreference;

@Route(path = "/skin/list")
public class KeyboardSkinActivity extends BaseActivity {
    /**
     * Intent extra key for where the list was opened from; SkinOpenActivity reads the same key.
     */
    public static final String SKIN_FROM = "skin_from";
    private TabLayout myTab;
    private List<String> myTitle;
    private LinearLayout image_back;
    private ViewPager vp_pager;
    private List<BaseFragment> myFragment;
    private MySkinFragment mySkinFragment;
    private SkinFragment recommendFragment;
    private HomeKeyReceiver keyReceiver;
    private int mFrom;
    /**
     * Applied skin name seen at the last onResume; it stays empty until the first resume, which is
     * why that first check never switches tabs.
     */
    private String mSkinName = "";

    @Override
    public int getContentView() {
        return R.layout.skin_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .init();
        Urls.refresh();
        UserUtils.refresh();
        //初始化广播接收前，初始化HomeKeyReceiver
        keyReceiver = new HomeKeyReceiver();
        //初始化广播接收前的意图，用于过滤广播事件
        IntentFilter mHomeKeyIntentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        //注册广播，用于监听点击 home 键、多任务键
        KeyboardSkinActivity.this.registerReceiver(keyReceiver, mHomeKeyIntentFilter);

        // Tapping the outer container calls setDelAdapter(false) on the my-skins fragment, as a
        // tab change does.
        findViewById(R.id.id_container_ll).setOnClickListener((v) -> {
            if (mySkinFragment != null) {
                mySkinFragment.setDelAdapter(false);
            }
        });
    }


    @Override
    public void initViews() {
        // Defaults to 0 when the extra is absent and is handed to both fragments in initData.
        mFrom = getIntent().getIntExtra(SKIN_FROM, 0);
        image_back = findViewById(R.id.image_back);
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                titleBarLeftClick();
            }
        });

        myTab = findViewById(R.id.myTab);
        vp_pager = findViewById(R.id.vp_pager);
        myTab.setOnTabSelectedListener((tab, position) -> {
            if (mySkinFragment != null) {
                mySkinFragment.setDelAdapter(false);
            }
        });
        myTab.setOnTabClickListener((tab, position) -> {
            // Only taps on the first (recommended) tab are reported.
            if (position == 0) {
                SkinMonitorHelper.clickRecommSkin();
            }
        });

    }

    @Override
    public void titleBarLeftClick() {
        finish();
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onCreate; the receiver is registered exactly once per
        // instance.
        unregisterReceiver(keyReceiver);
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        String skinName = SkinPreference.getInstance().getSkinName();
        // Example: the first resume sees "A" with mSkinName empty, so it only stores "A". A later
        // resume that sees "B" moves from tab 0 to the my-skins tab; if tab 1 is already showing,
        // nothing moves.
        if (!skinName.equals(mSkinName) && !TextUtils.isEmpty(mSkinName)) {
            if (vp_pager != null && vp_pager.getCurrentItem() == 0) {
                vp_pager.setCurrentItem(1);
            }
        }
        mSkinName = skinName;
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent below reads the new extras, not the launch
        // ones.
        setIntent(intent);
        // Any exception while relaying the ad request is printed and swallowed, so a new intent
        // cannot crash the screen.
        try {
            if (getIntent().getBooleanExtra(ConstantLib.IS_SHOW_AD_IN_MAIN, false)) {
                //显示皮肤广告
                if (vp_pager.getCurrentItem() == 0) {
                    recommendFragment.addCusTimesAdClose();
                } else {
                    mySkinFragment.addCusTimesAdClose();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initData() {
        myTitle = new ArrayList<>();
        myTitle.add(ResUtil.getString(BaseApp.getContext(), R.string.skin_recommend));
        myTitle.add(ResUtil.getString(BaseApp.getContext(), R.string.skin_my));
        myFragment = new ArrayList<>();
        recommendFragment = new SkinFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ConstantValues.KEY_STRING, "hot_recommend");
        recommendFragment.setArguments(bundle);
        mySkinFragment = new MySkinFragment();
        recommendFragment.setFrom(mFrom);
        mySkinFragment.setFrom(mFrom);
        myFragment.add(recommendFragment);
        myFragment.add(mySkinFragment);
        // The limit equals the page count (2), so both fragments stay alive and the direct
        // references held here keep pointing at attached fragments.
        vp_pager.setOffscreenPageLimit(myFragment.size());
        // The adapter hands back the fragment instances built above instead of creating new ones,
        // so the fields and the pages are the same objects.
        vp_pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return myFragment.get(position);
            }

            @Override
            public int getCount() {
                return myFragment.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return myTitle.get(position);
            }
        });
        myTab.setBackgroundResource(R.color.transparent);
        // Binds the tab strip to the pager after the adapter is set; titles come from
        // getPageTitle.
        myTab.setWithViewPager(vp_pager);
    }

    @Override
    public boolean needFullScreen() {
        return false;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public boolean hasTitleBarLeftBtn() {
        return false;
    }

    @Override
    public boolean hasTitleBarRightBtn() {
        return false;
    }

    @Override
    public void titleBarRightClick() {

    }
}
