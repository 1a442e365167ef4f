/*
 * Reports game keyboard clicks through CountUtil.doClick, with each method sending a fixed pair of
 * numbers that identifies its event.
 */
package com.qualavel.client.pinyin.game;

import common.support.utils.CountUtil;

import java.util.HashMap;

/**
 * 游戏键盘埋点
 */
public class GameKeyboardTrack {

    /**
     * 游戏键盘开关，1：开，0：关
     */
    public static void clickGameKeyboardSwitch(boolean isOpen) {
        HashMap<String, String> map = new HashMap<>();
        // The switch state goes in under "type", "1" for on and "0" for off;
        // clickGameKeyboardTraditionSwitch sends its state the same way.
        map.put("type", isOpen ? "1" : "0");
        CountUtil.doClick(7, 1645, map);
    }

    /**
     * 点击游戏键盘菜单
     */
    public static void clickGameKeyboardMenu() {
        // This click and the other plain clicks below carry no extra parameters, only their number
        // pair.
        CountUtil.doClick(9, 2353);
    }

    /**
     * 点击游戏键盘emoji
     */
    public static void clickGameKeyboardEmoji() {
        CountUtil.doClick(9, 2354);
    }

    /**
     * 点击游戏键盘快捷回复
     */
    public static void clickGameKeyboardFastReply() {
        CountUtil.doClick(9, 2355);
    }

    /**
     * 点击游戏键盘MODE
     */
    public static void clickGameKeyboardMode() {
        CountUtil.doClick(9, 2356);
    }

    /**
     * 点击游戏键盘声音设置
     */
    public static void clickGameKeyboardSoundSetting() {
        CountUtil.doClick(9, 2357);
    }

    /**
     * 点击游戏键盘繁体开关，1：开，0：关
     */
    public static void clickGameKeyboardTraditionSwitch(boolean isOpen) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", isOpen ? "1" : "0");
        CountUtil.doClick(9, 2358, map);
    }

    /**
     * 点击游戏键盘：其他设置
     */
    public static void clickGameKeyboardOtherSetting() {
        CountUtil.doClick(9, 2359);
    }
}
