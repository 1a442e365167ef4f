/*
 * Holds parallel tables for five input modes: entry i of every array describes the same mode's
 * name, mode id, engine type, icon and event number. All arrays must keep the same length and
 * order.
 */
package com.qualavel.client.pinyin.inputmode;

import com.brinotia.inputmethod.R;

public class InputModeData {

    /** 输入模式名称*/
    public static final String[] MODE_NAME = {"拼音9键","拼音26键", "手写", "笔画", "五笔26键"};
    /** 输入模式id*/
    public static final int[] MODE_TYPE = { 1, 0,3,2, 4};
    /** 输入模式*/
    public static final String[] ENGINE_TYPE = { "PY9_ENGINETYPE", "EN_ENGINETYPE","HW_ENGINETYPE", "SK_ENGINETYPE", "WB_ENGINETYPE"};
    /** 输入模式icon*/
    public static final int[] MODE_ICON = { R.drawable.sk_keyboard_nine_icon, R.drawable.sk_keyboard_bigmode_icon,R.drawable.sk_keyboard_hw_icon,R.drawable.sk_keyboard_bihua_icon,R.drawable.sk_keyboard_guide_wb_icon};

    /** 输入模式对应的埋点事件编号 */
    public static final int [] MODE_EVENT_NO = { 78 , 79 , 869 , 1512, 1580};

}
