package com.account.factory;

import com.account.R;
import com.account.modle.SettingMenuData;

import common.biz.ServiceManager;
import common.biz.service.CommonBizService;
import common.biz.service.FastAppComService;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives the "me" pages the common business service (the one the app registered with
 * ServiceManager, or the no-op one before that) and the menu component.
 */
public class MeWidgetFactory {
    private static final MeWidgetFactory INSTANCE = new MeWidgetFactory();

    /**
     * The menu of this build: the third row is "成就系统", which MeFragment fills with the user's
     * achievements.
     */
    private final IMeComponent meComponent = () -> {
        List<SettingMenuData> list = new ArrayList<>();
        list.add(menu(R.mipmap.account_ic_menu_collect, "表情收藏"));
        list.add(menu(R.mipmap.account_ic_menu_skin, "皮肤中心"));
        list.add(menu(R.mipmap.account_ic_menu_achievement, "成就系统"));
        list.add(menu(R.mipmap.account_ic_menu_share, "App分享"));
        list.add(menu(R.mipmap.account_ic_menu_help, "常见问题"));
        list.add(menu(R.mipmap.account_ic_menu_help, "帮助与反馈"));
        list.add(menu(R.mipmap.account_ic_menu_about, "关于我们"));
        return list;
    };

    private MeWidgetFactory() {
    }

    public static MeWidgetFactory getInstance() {
        return INSTANCE;
    }

    public CommonBizService getCommonService() {
        CommonBizService service = ServiceManager.getService(FastAppComService.class);
        if (service == null) {
            service = ServiceManager.getService(CommonBizService.class);
        }
        return service != null ? service : CommonBizService.EMPTY;
    }

    public IMeComponent getMeComponent() {
        return meComponent;
    }

    private static SettingMenuData menu(int icon, String text) {
        SettingMenuData data = new SettingMenuData();
        data.setResIcon(icon);
        data.setMenuText(text);
        data.setVisible(true);
        return data;
    }
}
