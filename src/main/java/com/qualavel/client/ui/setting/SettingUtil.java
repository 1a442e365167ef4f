/*
 * Builds InputSwitch items for SettingInputAdapter. For toggle rows (type 3), the starting status
 * is read from SPUtils under saveKey, with the passed switchStatus as the fallback. For any other
 * type, the switchStatus argument is not applied to the item at all.
 */
package com.qualavel.client.ui.setting;

import common.support.base.BaseApp;
import common.support.model.InputSwitch;
import common.support.utils.CountUtil;
import common.support.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class SettingUtil {

    public static InputSwitch getInputSwitch(int type, String title, String saveKey,
                                             boolean switchStatus, boolean needSwitchStatus, boolean needSubTitle) {
        InputSwitch inputSwitch = new InputSwitch();
        inputSwitch.setType(type);
        inputSwitch.setTitle(title);
        inputSwitch.setSaveKey(saveKey);
        if (type == 3) {
            // For type 3, the value stored under saveKey must be a Boolean for this cast. saveKey
            // must be non-null, because equals is called on it next. Example: the pinyin-toast key
            // with a stored true reports state 1 to CountUtil.
            switchStatus = (boolean) SPUtils.get(BaseApp.getContext(), saveKey, switchStatus);
            inputSwitch.setSwitchStatus(switchStatus);
            if (saveKey.equals("KEY_SETTING_SWITCH_HW_SHOW_PINYIN_TOAST")) {
                Map<String,String> map = new HashMap<>();
                map.put("state", switchStatus ? "1" : "0");
                CountUtil.doClick(BaseApp.getContext(), 8, 1620, map);
            }

        }
        inputSwitch.setNeedSwitchStatus(needSwitchStatus);
        inputSwitch.setNeedSubTitle(needSubTitle);
        return inputSwitch;
    }
}
