package com.qualavel.client.fast.home;

import android.support.v4.app.Fragment;

/**
 * 统一和{@link android.support.design.widget.TabLayout}的交互
 *
 */
public interface IHomeTab {

    /**
     * desc:提供对应的fragment
     *
     * @return
     */
    Fragment getFragment();


    /**
     * desc:给自定义的视图设置Tab的样式
     */
    void decorateBottomTab(HomeTabView homeTabView);
    /**
     * Transparent-bar counterpart of decorateBottomTab. BoTabNavigationManager.initTab calls only
     * one of the two per tab, chosen by mode.
     */
    void decorateBottomTransTab(HomeTabView homeTabView);

    /**
     * desc:设置tab icon url，由服务端返回
     * @param selectedIconUrl 选中的icon
     * @param defaultIconUrl 未选中的icon
     */
    void setTabIcon(String selectedIconUrl, String defaultIconUrl);

    /**
     * 设置红点的可见性
     * @param bgRes 红点的背景图片
     */
    void setRedDotVisibility(final int visibility, final int bgRes, final boolean bubbleIsAnimation);
    /**
     * Red-dot counterpart for the view decorated through decorateBottomTransTab.
     */
    void setTransRedDotVisibilty(final int visibility, final int bgRes, final boolean bubbleIsAnimation);

    String getName();
}
