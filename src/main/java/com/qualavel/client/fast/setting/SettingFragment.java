/*
 * Shows the keyboard settings list in a RecyclerView and routes taps to the sub-setting screens.
 * When the view is created it builds one InputSwitch row per index of four parallel arrays and
 * hands them to SettingInputAdapter, registering itself as both the click listener and the
 * switch-change listener. Each onResume rebuilds the Chinese-input sub-list from values read
 * through SPUtils and, when allowed, pushes the current options into PinyinCore. Clicks open the
 * matching activity by row position. Switch changes and the create and destroy steps pass event
 * ids to CountUtil.
 */
package com.qualavel.client.fast.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lib.pinyincore.PinyinCore;
import com.qualavel.client.fast.R;
import com.qualavel.client.ui.setting.HWSettingActivity;
import com.qualavel.client.ui.setting.PageUtil;
import com.qualavel.client.ui.setting.SecondInSettingActivity;
import com.qualavel.client.ui.setting.SettingInputAdapter;
import com.qualavel.client.ui.setting.SoundVibraActivity;
import com.qualavel.client.ui.setting.TextSizeSettingActivity;
import com.qualavel.client.ui.setting.WbSettingActivity;

import common.support.base.BaseApp;
import common.support.model.InputSwitch;
import common.support.utils.BasePermissionUtils;
import common.support.utils.CountUtil;
import common.support.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SettingFragment extends Fragment implements SettingInputAdapter.ItemChangeListener, SettingInputAdapter.ItemViewListener {

    private RecyclerView recycleView;
    private SettingInputAdapter settingInputAdapter;
    /**
     * title, type, isNeedSwitchStatus and key are parallel arrays read with the same index, so all
     * four must keep nine entries in the same order. The positions in onItemClick and onItemChange
     * refer to this order, so inserting a row shifts every case after it.
     */
    private String title[] = new String[]{"输入设置", "中文输入", "五笔输入", "手写输入", "上滑输入数字或符号", "键盘设置", "按键反馈", "候选字大小", "候选区显示剪切板内容"};
    /**
     * Only rows of type 3 get a stored switch state loaded in initView; what types 1 and 2 mean is
     * left to SettingInputAdapter.
     */
    private int type[] = new int[]{1, 2, 2, 2, 3, 1, 2, 2, 3};
    private boolean isNeedSwitchStatus[] = new boolean[]{false, false, false, false, false, false, false, false, false};
    /**
     * Preference keys for the two type 3 rows at indexes 4 and 8; the empty strings sit at rows
     * whose key is never looked up here.
     */
    private String key[] = new String[]{"", "", "", "", "KEY_SETTING_SWITCH_SLIDING_UP_INPUT", "", "", "", "KEY_SETTING_SWITCH_CLIPBOARD"};
    /**
     * Created in initView and refilled on every onResume, so it holds the values stored at that
     * moment when it is passed to SecondInSettingActivity.
     */
    private ArrayList<InputSwitch> chineseInputList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        recycleView = (RecyclerView) view.findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        settingInputAdapter = new SettingInputAdapter(getContext());
        recycleView.setAdapter(settingInputAdapter);
        settingInputAdapter.setItemViewListener(this);
        settingInputAdapter.setItemChangeListener(this);

        List<InputSwitch> datas = new ArrayList<>();
        for (int i = 0; i < title.length; i++) {
            InputSwitch item = new InputSwitch();
            item.setType(type[i]);
            item.setTitle(title[i]);
            item.setNeedSwitchStatus(isNeedSwitchStatus[i]);
            item.setSaveKey(key[i]);

            // A type 3 switch defaults to on when its key has never been stored, so the clipboard
            // switch at index 8 reads true on first launch.
            if (type[i] == 3) {
                item.setSwitchStatus((boolean) SPUtils.get(getContext(), key[i], true));
            }

            datas.add(item);
        }
        settingInputAdapter.setInputSwitchs(datas);
        // Created empty here because onResume, which runs after onViewCreated, clears and fills it
        // and needs the list to exist.
        chineseInputList = new ArrayList<>();
        // Reports a show event to CountUtil with the pair 44, 377; the click and close calls below
        // use the same first id with other second ids.
        CountUtil.doShow(BaseApp.getContext(), 44,377);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume so the sub-list and the core options reflect whatever is stored
        // when the user returns to this screen.
        initChineseInputDatas();
    }

    private void initChineseInputDatas() {
        // Clearing first keeps the four items from piling up over repeated resumes.
        chineseInputList.clear();
        InputSwitch item2 = new InputSwitch();
        item2.setType(2);
        item2.setTitle("模糊音设置");
        item2.setNeedSwitchStatus(true);
        item2.setSaveKey("KEY_SETTING_SWITCH_FUZZY_SYLLABLES");
        // The fuzzy-syllables row is the only one here that needs a switch status and defaults to
        // off; the three rows after it default to on, off and on.
        item2.setSwitchStatus((boolean) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_SWITCH_FUZZY_SYLLABLES", false));
        chineseInputList.add(item2);

        //中文联想
        InputSwitch item3 = new InputSwitch();
        item3.setType(3);
        item3.setTitle("中文联想");
        item3.setSaveKey("KEY_SETTING_SWITCH_THINKS");
        item3.setSwitchStatus((boolean) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_SWITCH_THINKS", true));
        chineseInputList.add(item3);


        //空格键选择联想词
        InputSwitch item3s = new InputSwitch();
        item3s.setType(3);
        item3s.setTitle("空格键选择联想词");
        item3s.setSaveKey("KEY_SETTING_SWITCH_SPACE_THINKS");
        item3s.setSwitchStatus((boolean) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_SWITCH_SPACE_THINKS", false));
        chineseInputList.add(item3s);


        InputSwitch item4 = new InputSwitch();
        item4.setType(3);
        item4.setTitle("智能纠错");
        item4.setSaveKey("KEY_SETTING_SWITCH_ERRORCORRECT");
        boolean isErrorCorrect = (boolean) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_SWITCH_ERRORCORRECT", true);
        item4.setSwitchStatus(isErrorCorrect);
        chineseInputList.add(item4);

        boolean fuzzyStatus = (boolean) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_SWITCH_FUZZY_SYLLABLES", false);
        // saveIndex is the stored fuzzy-syllable selection, defaulting to 0; it only reaches the
        // core when fuzzyStatus is true.
        int saveIndex = (int) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_FRZZY_SYLLABLES_DATA", 0);
        //是否为默认输入法
        boolean isDefault = BasePermissionUtils.checkIsDefault(BaseApp.getContext());
        //五笔
        boolean isWbSwitchThreeCode = (boolean) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_SWITCH_WB_CODE_TOAST", true);
        //同时支持拼音和五笔
        boolean isWbSwitchTogether = (boolean) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_SWITCH_WB_AND_PINYIN", true);

        //重置设置信息
        if (isDefault && BaseApp.isInitSoSuccess) {
            // When fuzzy input is off, 0 is sent in place of the stored index, so fuzzyStatus
            // false with saveIndex 5 sends 0. The call is skipped unless the keyboard is the
            // default input method and BaseApp.isInitSoSuccess is true.
            PinyinCore.CoreSetOptions(isErrorCorrect, fuzzyStatus ? saveIndex : 0, isWbSwitchTogether, isWbSwitchThreeCode);
        }
    }

    @Override
    public void onItemClick(int position, InputSwitch inputSwitch) {
        // Rows 0, 4, 5 and 8 do nothing on click. Rows 1, 2, 3, 6 and 7 open a screen, and only
        // rows 1, 6 and 7 also report a click.
        switch (position) {
            case 1://中文输入
                Bundle bundle = new Bundle();
                // The Chinese sub-list is sent as a parcelable list, which requires InputSwitch to
                // be Parcelable for this bundle to compile.
                bundle.putParcelableArrayList("KEY_INPUTSWITCH", chineseInputList);
                bundle.putString("KEY_INPUTSWITCHTITLE", inputSwitch.getTitle());
                PageUtil.jumpToActivity(getContext(), SecondInSettingActivity.class, bundle);
                CountUtil.doClick(BaseApp.getContext(), 44,378);
                break;
            case 2://五笔输入
                PageUtil.jumpToActivity(getContext(), WbSettingActivity.class);
                break;
            case 3://手写输入
                PageUtil.jumpToActivity(getContext(), HWSettingActivity.class);
                break;
            case 6://按键设置
                PageUtil.jumpToActivity(getContext(), SoundVibraActivity.class);
                CountUtil.doClick(BaseApp.getContext(), 44,381);
                break;
            case 7://候选字设置
                PageUtil.jumpToActivity(getContext(), TextSizeSettingActivity.class);
                CountUtil.doClick(BaseApp.getContext(), 44,382);
                break;
        }
    }

    @Override
    public void onItemChange(int position, boolean switchStatus, InputSwitch inputSwitch) {
        HashMap<String, String> paramMap = new HashMap<>();
        // Only the switch rows at positions 4 and 8 report, sending state "1" for on and "0" for
        // off; any other position does nothing.
        switch (position) {
            case 4://上滑输入数字或符号
                paramMap.put("state", switchStatus ? "1" : "0");
                CountUtil.doClick(BaseApp.getContext(), 44,380, paramMap);
                break;
            case 8://候选区显示剪切板内容
                paramMap.put("state", switchStatus ? "1" : "0");
                CountUtil.doClick(BaseApp.getContext(), 44,383, paramMap);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Reports the close event before the superclass teardown runs.
        CountUtil.doClose(BaseApp.getContext(), 44,654);
        super.onDestroy();
    }
}
