/*
 * Wraps CountUtil event reporting. Each method builds a fresh HashMap of string fields and passes
 * it with a fixed pair of numeric ids. Toolbar and panel clicks go through doClick, panel shows go
 * through doShow, and the two engine-error reporters go through doCount with the caller's Context.
 * clickKeyboardIcon sends no map.
 */
package com.qualavel.client.pinyin.eventtrack;

import android.content.Context;

import common.support.utils.CountUtil;

import java.util.HashMap;

public class TrackHelper {
    public static void clickToolbarIcon(String tag){
        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("type", tag);
        CountUtil.doClick(15, 2079, mMap);
    }

    public static void showPanelIcon(String tag){
        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("type", tag);
        CountUtil.doShow(61, 497, mMap);
    }

    public static void clickPanelIcon(String tag){
        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("type", tag);
        CountUtil.doClick(61, 668, mMap);
    }

    public static void clickKeyboardIcon(){
        CountUtil.doClick(9, 2246);
    }

    public static void reportHWEngineError(Context context,int code,String msg){
        HashMap<String, String> mMap = new HashMap<>();
        // The int code is converted because the map holds only String values; msg is stored as
        // given, and HashMap accepts null.
        mMap.put("errorcode", String.valueOf(code));
        mMap.put("errormsg", msg);
        CountUtil.doCount(context, 27, 2304, mMap);
    }
    public static void reportSkEngineError(Context context,int code,String msg){
        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("errorcode", String.valueOf(code));
        mMap.put("errormsg", msg);
        CountUtil.doCount(context, 27, 2305, mMap);
    }
}
