/*
 * Settings screen that lists InputSwitch rows handed over in the intent. initViews makes the
 * adapter and registers this activity as both its click and change listener; initData then reads
 * the title and rows and passes the rows to it, so it needs the adapter from initViews. onResume
 * reloads stored states for some rows, onItemClick opens the fuzzy-syllable screen, and
 * onItemChange updates the in-memory row and counts the change.
 */
package com.qualavel.client.ui.setting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.brinotia.inputmethod.R;

import common.support.base.BaseActivity;
import common.support.base.BaseApp;
import common.support.model.InputSwitch;
import common.support.utils.CountUtil;
import common.support.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 拼音设置2: the rows the caller hands over (KEY_INPUTSWITCH, titled KEY_INPUTSWITCHTITLE). A
 * switch row saves itself under its key (SettingInputAdapter); the fuzzy-syllable row opens the
 * fuzzy screen and shows its state again when this screen comes back.
 */
public class SecondInSettingActivity extends BaseActivity implements SettingInputAdapter.ItemChangeListener,
        SettingInputAdapter.ItemViewListener {
    private RecyclerView recycleView;
    private SettingInputAdapter settingInputAdapter;
    /**
     * Starts empty so onResume and onItemChange still work when the intent carries no rows.
     */
    private List<InputSwitch> inputSwitchList = new ArrayList<>();

    @Override
    public int getContentView() {
        return R.layout.layout_setting;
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
    public void titleBarLeftClick() {
        finish();
    }

    @Override
    public boolean hasTitleBarRightBtn() {
        return false;
    }

    @Override
    public void titleBarRightClick() {
    }

    @Override
    public boolean needFullScreen() {
        return false;
    }

    @Override
    public void initViews() {
        recycleView = findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        settingInputAdapter = new SettingInputAdapter(this);
        recycleView.setAdapter(settingInputAdapter);
        settingInputAdapter.setItemViewListener(this);
        settingInputAdapter.setItemChangeListener(this);
    }

    @Override
    public void initData() {
        setTitleText(getIntent().getStringExtra(ThirdInSettingActivity.KEY_INPUTSWITCH_TITLE));
        setTitleTextColor(0xff000000);
        ArrayList<InputSwitch> list = getIntent().getParcelableArrayListExtra(ThirdInSettingActivity.KEY_INPUTSWITCH);
        // A missing extra keeps the empty list, and the adapter then shows no rows.
        if (list != null) {
            inputSwitchList = list;
        }
        settingInputAdapter.setInputSwitchs(inputSwitchList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fuzzy screen changes its master switch; the row shows the stored state again.
        for (InputSwitch inputSwitch : inputSwitchList) {
            // Only rows of type 2 that need a switch state are reread; with nothing stored they
            // show off.
            if (inputSwitch.getType() == 2 && inputSwitch.isNeedSwitchStatus()) {
                inputSwitch.setSwitchStatus((boolean) SPUtils.get(BaseApp.getContext(), inputSwitch.getSaveKey(), false));
            }
        }
        // All rows are redrawn, whether or not any state changed.
        settingInputAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position, InputSwitch inputSwitch) {
        // The fuzzy row is found by its title text, not its type; clicks on other rows do nothing
        // here.
        if ("模糊音设置".equals(inputSwitch.getTitle())) {
            Bundle bundle = new Bundle();
            // The row's title is passed on so the next screen can show it.
            bundle.putString(ThirdInSettingActivity.KEY_INPUTSWITCH_TITLE, inputSwitch.getTitle());
            PageUtil.jumpToActivity(this, ThirdInSettingActivity.class, bundle);
            CountUtil.doClick(BaseApp.getContext(), 44, 385);
        }
    }

    @Override
    public void onItemChange(int position, boolean isChecked, InputSwitch inputSwitch) {
        // Only the in-memory row is updated here, so onResume and later redraws show the new
        // state.
        inputSwitchList.get(position).setSwitchStatus(isChecked);
        HashMap<String, String> map = new HashMap<>();
        map.put("state", isChecked ? "1" : "0");
        // Three titles are each counted with their own id, with state "1" for on and "0" for off;
        // any other title only updates the row.
        switch (inputSwitch.getTitle()) {
            case "中文联想":
                CountUtil.doClick(BaseApp.getContext(), 44, 389, map);
                break;
            case "空格键选择联想词":
                CountUtil.doClick(BaseApp.getContext(), 44, 390, map);
                break;
            case "智能纠错":
                CountUtil.doClick(BaseApp.getContext(), 44, 391, map);
                break;
            default:
                break;
        }
    }
}
