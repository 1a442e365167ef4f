/*
 * Shows the top-level settings screen as six menu rows and opens the matching settings page when a
 * row is tapped. initViews builds every row through SettingUtil with view type 2, so
 * SettingInputAdapter draws each as a plain menu row with its status label hidden, and sets this
 * activity as the adapter's click and change listener. onItemClick turns the tapped row's title
 * into a number. Five titles open InputSettingActivity with the title in a bundle, and the account
 * row opens AccountSettingActivity or, when no user is logged in, the login route. The activity
 * registers with EventBus in initViews and unregisters in onDestroy.
 */
package com.qualavel.client.ui.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brinotia.inputmethod.R;
import com.qualavel.client.pinyin.Settings;

import common.support.base.BaseActivity;
import common.support.base.BaseApp;
import common.support.model.InputSwitch;
import common.support.utils.CountUtil;
import common.support.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置 页面
 */
@Route(path = "/inputmethod/setting")
public class SettingActivity extends BaseActivity implements SettingInputAdapter.ItemChangeListener,
        SettingInputAdapter.ItemViewListener {
    private RecyclerView recycleView;
    private SettingInputAdapter settingInputAdapter;
    /**
     * Holds the ACTION_FROM intent extra read in initData; it is null when the launching intent
     * has no such extra.
     */
    private String from;

    @Override
    public int getContentView() {
        return R.layout.layout_setting;
    }

    @Override
    public void titleBarRightClick() {

    }

    @Override
    public void titleBarLeftClick() {
        finish();
    }

    @Override
    public void initViews() {
        // EventBus rejects a second registration of the same subscriber, so this guard keeps a
        // repeated initViews call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recycleView = findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        settingInputAdapter = new SettingInputAdapter(this);
        recycleView.setAdapter(settingInputAdapter);
        settingInputAdapter.setItemViewListener(this);
        settingInputAdapter.setItemChangeListener(this);
        // Every row has type 2 and an empty save key, so SettingUtil skips its SPUtils lookup and
        // the adapter shows no status text on any row.
        List<InputSwitch> list = new ArrayList<>();
        list.add(SettingUtil.getInputSwitch(2, "输入设置", "",
                false, false, false));
        list.add(SettingUtil.getInputSwitch(2, "键盘设置",
                "", false, false, false));
        list.add(SettingUtil.getInputSwitch(2, "账号设置"
                , "", false,
                false, false));
        list.add(SettingUtil.getInputSwitch(2, "权限设置",
                "", false, false, false));
        list.add(SettingUtil.getInputSwitch(2, "推送设置", "",
                false, false, false));
        list.add(SettingUtil.getInputSwitch(2, "音效设置", "",
                false, false, false));
        settingInputAdapter.setInputSwitchs(list);
        // Records the page show through CountUtil; the matching close is recorded in onDestroy.
        CountUtil.doShow(BaseApp.getContext(), 44, 377);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the page comes back to the foreground, including the return from a
        // sub-page opened here.
        Settings.refresh();
        if (isOpenPermission) {
            isOpenPermission = false;
        }
    }

    private boolean isOpenPermission = false;

    @Override
    public void initData() {
        setTitleText("设置");
        setTitleTextColor(Color.BLACK);
        getIntentData();
    }

    private void getIntentData() {
        // getStringExtra returns null when the extra is missing, which is why onPause tests from
        // with TextUtils.isEmpty first.
        from = getIntent().getStringExtra("ACTION_FROM");
    }

    @Override
    public void onItemClick(int position, InputSwitch inputSwitch) {
        // The title strings here must match the labels built in initViews exactly. A title not
        // listed leaves type at -1, and the second switch then does nothing for that row. Example:
        // tapping 推送设置 gives type 3.
        int type = -1;
        switch (inputSwitch.getTitle()) {
            case "输入设置":
                type = 0;
                break;
            case "键盘设置":
                type = 2;
                break;
            case "账号设置":
                type = 5;
                break;
            case "权限设置":
                type = 1;
                break;
            case "推送设置":
                type = 3;
                break;
            case "音效设置":
                type = 4;
                break;
        }
        switch (type) {
            // Types 0 to 4 share one path: InputSettingActivity receives only the title under
            // KEY_INPUTSWITCHTITLE, not the numeric type.
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                Bundle bundle = new Bundle();
                bundle.putString("KEY_INPUTSWITCHTITLE", inputSwitch.getTitle());
                PageUtil.jumpToActivity(this, InputSettingActivity.class, bundle);
                // The push row records a different click event from the other four rows.
                if ("推送设置".equals(inputSwitch.getTitle())) {
                    CountUtil.doClick(8, 1621);
                } else {
                    CountUtil.doClick(BaseApp.getContext(), 44, 381);
                }
                break;
            case 5:
                // UserUtils.isLogin decides between opening the account page directly and going
                // through the login route.
                if (UserUtils.isLogin()) {
                    PageUtil.jumpToActivity(this, AccountSettingActivity.class, null);
                } else {
                    // 未登录时先进入登录页，登录成功后再路由到账号设置
                    ARouter.getInstance().build("/account/login").withString("from", "0")
                            .withString("after_login_to_route", "/inputmethod/account/setting")
                            .withBoolean("is_route_intercept", true).navigation(this);
                }
                break;
        }
    }

    /**
     * SettingInputAdapter raises this callback only from toggle rows (type 3), and initViews
     * builds only menu rows, so it is not reached here.
     */
    @Override
    public void onItemChange(int position, boolean isChecked, InputSwitch inputSwitch) {
        
    }

    @Override
    public void onPause() {
        if (!TextUtils.isEmpty(from) && from.equals("keyboard")) {

        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        CountUtil.doClose(BaseApp.getContext(), 44, 654);
        // Pairs with the guarded register call in initViews.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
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
        return false;
    }

    @Override
    public boolean needFullScreen() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object object) {

    }
}
