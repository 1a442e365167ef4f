/*
 * Lets the user turn fuzzy pinyin matching on or off and pick which of twelve syllable pairs count
 * as alike, keeping every choice in SPUtils preferences. The master switch lives under
 * KEY_SETTING_SWITCH_FUZZY_SYLLABLES, each pair under its own label such as "zh=z", and the
 * combined bit mask of enabled pairs under KEY_SETTING_FRZZY_SYLLABLES_DATA. initViews restores
 * the switch, shows or hides the list and rebuilds it. The toggle listener and onItemChange then
 * rewrite the stored mask as the user changes things.
 */
package com.qualavel.client.ui.setting;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brinotia.inputmethod.R;

import common.support.base.BaseActivity;
import common.support.base.BaseApp;
import common.support.model.InputSwitch;
import common.support.utils.CountUtil;
import common.support.utils.SPUtils;
import common.support.widget.AppToggleButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

/**
 * 拼音其他设置3
 */
public class ThirdInSettingActivity extends BaseActivity implements SettingInputAdapter.ItemChangeListener {
    public static final String KEY_INPUTSWITCH = "KEY_INPUTSWITCH";
    /**
     * Intent extra that getTitleData reads to set the title bar text.
     */
    public static final String KEY_INPUTSWITCH_TITLE = "KEY_INPUTSWITCHTITLE";
    private RecyclerView recycleView;
    private SettingInputAdapter settingInputAdapter;
    private AppToggleButton toggleVibration;
    private TextView settingTitle;
    private TextView settingSwitchTitle;
    private List<InputSwitch> fruzzInputList;
    /**
     * Each label is also the preference key of its pair, and index i lines up with syablleData[i],
     * so both arrays must keep the same length and order.
     */
    private String[] syablle = new String[]{"zh=z", "ch=c", "sh=s", "g=k",
            "l=n", "r=l", "f=h", "an=ang",
            "en=eng", "in=ing", "ian=iang", "uan=uang"};
    /**
     * One bit per pair, with 0x0080 and 0x0100 left out, so the masks run 0x0001 to 0x0040 and
     * then 0x0200 to 0x2000.
     */
    private int[] syablleData = new int[]{0x0001, 0x0002, 0x0004, 0x0008,
            0x0010, 0x0020, 0x0040, 0x0200,
            0x0400, 0x0800, 0x1000, 0x2000};
    private boolean errorCorrectSwitchStatus;

    @Override
    public int getContentView() {
        return R.layout.layout_setting_third;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public boolean needFullScreen() {
        return false;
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
    public void titleBarLeftClick() {
        finish();
    }

    @Override
    public void titleBarRightClick() {

    }

    @Override
    public void initViews() {
        settingTitle = findViewById(R.id.settingTitle);
        settingSwitchTitle = findViewById(R.id.settingSwitchTitle);
        toggleVibration = findViewById(R.id.toggleVibration);

        recycleView = findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        settingInputAdapter = new SettingInputAdapter(this);
        recycleView.setAdapter(settingInputAdapter);
        settingInputAdapter.setItemChangeListener(this);

        fruzzInputList = new ArrayList<>();

        int colorInt = SkinCompatResources.getColor(this, R.color.skin_back_function_color);
        toggleVibration.setCheckedColor(colorInt);

        settingTitle.setText("全局设置");
        settingSwitchTitle.setText("模糊音开启");

        errorCorrectSwitchStatus = (Boolean) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_SWITCH_ERRORCORRECT",
                true);
        // The master switch defaults to off, so on a fresh install the list starts hidden.
        boolean isFruzzy = (Boolean) SPUtils.get(BaseApp.getContext(),
                "KEY_SETTING_SWITCH_FUZZY_SYLLABLES", false);
        // The stored state is applied before the listener below is attached, so restoring it goes
        // through the direct calls to changeData and the list rebuild instead.
        toggleVibration.setChecked(isFruzzy);
        changeData(isFruzzy);
        addAllFruzzSyablleData(isFruzzy);

        toggleVibration.setOnCheckedChangeListener(new AppToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(AppToggleButton button, boolean isChecked) {
                // Rebuilding first rewrites the stored mask from the current per-pair keys, before
                // the master switch itself is saved.
                addAllFruzzSyablleData(isChecked);
                changeData(isChecked);
                SPUtils.put(BaseApp.getContext(), "KEY_SETTING_SWITCH_FUZZY_SYLLABLES", isChecked);
                HashMap<String, String> map = new HashMap<>();
                map.put("state", isChecked ? "1" : "0");
                CountUtil.doClick(BaseApp.getContext(), 44, 387, map);
            }
        });

        CountUtil.doShow(BaseApp.getContext(), 44, 386);
    }

    /**
     * INVISIBLE rather than GONE keeps the list's space in the layout, so the screen does not
     * shift when the switch flips.
     */
    public void changeData(boolean isChecked) {
        if (isChecked) {
            recycleView.setVisibility(View.VISIBLE);
        } else {
            recycleView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initData() {
        setTitleText(getTitleData());
        setTitleTextColor(Color.BLACK);
    }

    private String getTitleData() {
        // Null when the launching intent carries no such extra.
        return getIntent().getStringExtra(KEY_INPUTSWITCH_TITLE);
    }

    /**
     * Clears and refills fruzzInputList with a type-1 header item followed by one type-3 item per
     * pair, so list index p holds pair p-1. Each pair's state is read from its own key with true
     * as the default, and the mask is rebuilt from zero.
     */
    private void addAllFruzzSyablleData(boolean isFruzz) {
        useSyablleData = 0;
        fruzzInputList.clear();
        InputSwitch inputSwitch = new InputSwitch();
        inputSwitch.setType(1);
        inputSwitch.setTitle("具体设置");
        fruzzInputList.add(inputSwitch);

        for (int i = 0; i < syablle.length; i++) {
            InputSwitch item = new InputSwitch();
            item.setType(3);
            item.setTitle(syablle[i]);
            item.setNeedSwitchStatus(false);
            item.setSaveKey(syablle[i]);
            boolean switchStatus = (Boolean) SPUtils.get(BaseApp.getContext(),
                    syablle[i], true);
            item.setSwitchStatus(switchStatus);
            // Both branches give the same value because 0 | x is x. With only "zh=z" and "an=ang"
            // on, the mask is 0x0001 | 0x0200 = 0x0201; with all twelve on, it is 0x3E7F.
            if (switchStatus) {
                if (useSyablleData == 0) {
                    useSyablleData = syablleData[i];
                } else {
                    useSyablleData = useSyablleData | syablleData[i];
                }
            }
            fruzzInputList.add(item);
        }

        // The mask is saved whether the master switch is on or off.
        SPUtils.put(BaseApp.getContext(), "KEY_SETTING_FRZZY_SYLLABLES_DATA", useSyablleData);

        settingInputAdapter.setInputSwitchs(fruzzInputList);
    }

    /**
     * Scratch mask shared by addAllFruzzSyablleData and setSoMode, each of which resets it to 0
     * before rebuilding.
     */
    private int useSyablleData = 0;

    /**
     * Rebuilds the mask only from what is stored under each pair's key, so the result reflects a
     * toggle only if that key has already been written when this runs. The result replaces
     * KEY_SETTING_FRZZY_SYLLABLES_DATA.
     */
    private void setSoMode(boolean status, int position) {
        useSyablleData = 0;
        for (int i = 0; i < syablle.length; i++) {
            boolean swtichStatus = true;
            if (position == i) {
                swtichStatus = (Boolean) SPUtils.get(BaseApp.getContext(),
                        syablle[position], true);
            } else {
                swtichStatus = (Boolean) SPUtils.get(BaseApp.getContext(),
                        syablle[i], true);
            }
            if (swtichStatus) {
                if (useSyablleData == 0) {
                    useSyablleData = syablleData[i];
                } else {
                    useSyablleData = useSyablleData | syablleData[i];
                }
            }
        }

        boolean switchStatus = (Boolean) SPUtils.get(BaseApp.getContext(),
                "KEY_SETTING_SWITCH_FUZZY_SYLLABLES", false);
        SPUtils.put(BaseApp.getContext(), "KEY_SETTING_FRZZY_SYLLABLES_DATA", useSyablleData);
    }

    @Override
    public void onDestroy() {
        CountUtil.doClose(BaseApp.getContext(), 44, 657);
        super.onDestroy();
    }

    @Override
    public void onItemChange(int position, boolean status, InputSwitch inputSwitch) {
        setSoMode(status, position);
        HashMap<String, String> map = new HashMap<>();
        map.put("state", status ? "1" : "0");
        map.put("content", fruzzInputList.get(position).getTitle());
        CountUtil.doClick(BaseApp.getContext(), 44, 388, map);
    }
}
