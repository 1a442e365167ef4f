/*
 * Keeps one shared record of the bottom tab bar: a bar-type flag and the MakeMoneyTab found while
 * decorating. initTab pairs each IHomeTab with the TabLayout tab at the same index. It installs a
 * new HomeTabView there and lets the tab style it in normal or transparent form, storing any
 * MakeMoneyTab in the field for that form.
 */
package com.qualavel.client.fast.home;

import android.content.Context;
import android.support.design.widget.TabLayout;

import com.qualavel.client.fast.home.makemoney.MakeMoneyTab;

import java.util.List;

public class BoTabNavigationManager {
    public static BoTabNavigationManager getInstance() {
        return BoTabManagerHolder.INSTANCE;
    }

    /**
     * Starts at BTAB_NORMAL. setBTabType stores any int unchecked, and isNormalTab is true only
     * for BTAB_NORMAL.
     */
    private int bTabType = BTAB_NORMAL;

    public static final int BTAB_NORMAL = 1;

    public static final int BTAB_TRANS = 2;

    /**
     * INSTANCE is built the first time getInstance touches this holder, and JVM class
     * initialisation makes that happen once.
     */
    static class BoTabManagerHolder {
        private static final BoTabNavigationManager INSTANCE = new BoTabNavigationManager();

        private BoTabManagerHolder() {
        }
    }

    private IHomeTab normalMakeMoneyTab;
    private IHomeTab transMakeMoneyTab;

    public void setBTabType(int type) {
        bTabType = type;
    }

    public int getBTabType() {
        return bTabType;
    }

    /**
     * Indexes with no TabLayout tab are skipped. If several MakeMoneyTab instances appear, the
     * last one wins. isNormalMode is independent of bTabType.
     */
    public void initTab(Context context, List<IHomeTab> fragmentTabs, TabLayout tabLayout,boolean isNormalMode) {
        for (int i = 0; i < fragmentTabs.size(); i++) {
            HomeTabView homeTabView = new HomeTabView(context);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(homeTabView);
                IHomeTab homeTab = fragmentTabs.get(i);
                if (isNormalMode) {
                    homeTab.decorateBottomTab(homeTabView);
                    if (homeTab instanceof MakeMoneyTab) {
                        normalMakeMoneyTab = homeTab;
                    }
                } else {
                    homeTab.decorateBottomTransTab(homeTabView);
                    if (homeTab instanceof MakeMoneyTab) {
                        transMakeMoneyTab = homeTab;
                    }
                }
            }
        }
    }


    public IHomeTab getMakeMoneyTab() {
        return normalMakeMoneyTab;
    }


    public IHomeTab getTransMakeMoneyTab() {
        return transMakeMoneyTab;
    }


    public boolean isNormalTab() {
        return bTabType == BTAB_NORMAL;
    }
}
