/*
 * Reports skin-screen events as click or show counts through CountUtil, each with fixed numeric
 * codes. Most per-skin events send the id as the string value of a "SkinId" entry, while
 * showSkinTab uses a "SkinTab" key. Methods with empty bodies report nothing, so calling them has
 * no effect.
 */
package com.brinotia.jp.expression_skin.help;

import common.support.utils.CountUtil;

import java.util.HashMap;

/**
 * 皮肤监控
 */
public final class SkinMonitorHelper
{
    /**
     * Empty, so calling it sends no count.
     */
    public static void showSkin()
    {
    }

    /**
     * 皮肤Tab点击
     */
    public static void clickSkin()
    {
        // The only click report without an extra map.
        CountUtil.doClick(43, 1536);
    }

    public static void clickSkinTips()
    {
    }

    public static void clickSkinItem(int skin)
    {
        // The int id is stored as its decimal string, because the map carries string values only.
        HashMap<String, String> map = new HashMap<>();
        map.put("SkinId", String.valueOf(skin));
        CountUtil.doClick(43, 1538, map);
    }

    public static void clickRecommSkin()
    {
    }

    public static void showRecommSkin(int skin)
    {
        HashMap<String, String> map = new HashMap<>();
        map.put("SkinId", String.valueOf(skin));
        CountUtil.doShow(43, 1539, map);
    }

    public static void clickStart(int skin)
    {
        HashMap<String, String> map = new HashMap<>();
        map.put("SkinId", String.valueOf(skin));
        CountUtil.doClick(43, 1540, map);
    }


    public static void showStartSuccess(int skin)
    {
        HashMap<String, String> map = new HashMap<>();
        map.put("SkinId", String.valueOf(skin));
        // Uses 53 as the first code, where every other report here uses 43.
        CountUtil.doShow(53, 1541, map);
    }

    public static void showStarting(int skin)
    {
    }

    /**
     * Sends the value under "SkinTab" rather than "SkinId".
     */
    public static void showSkinTab(int skin)
    {
        HashMap<String, String> map = new HashMap<>();
        map.put("SkinTab", String.valueOf(skin));
        CountUtil.doShow(43, 1537, map);
    }

    public static void closeSkinDetail(int skin)
    {
    }

    public static void showStaring(int skin)
    {
    }

    public static void showStartError(int skin)
    {
    }

    public static void closeStarting(int skin)
    {
    }

    public static void clickDel(int skin)
    {
        HashMap<String, String> map = new HashMap<>();
        map.put("SkinId", String.valueOf(skin));
        // Reported as a click carrying the deleted skin's id.
        CountUtil.doClick(43, 1542, map);
    }
}
