package com.brinotia.jb.combusiness.netease;

public class Account {
    public static String sMHSDKAuth; //MH sdk鉴权用
    public static String sYDSDKAuth; //YD sdk鉴权用
    /**
     * These are static, process-wide fields; sIsAnonymous stays true until something sets it
     * false.
     */
    public static boolean sIsAnonymous = true;
}
