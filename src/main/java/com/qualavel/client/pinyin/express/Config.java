/*
 * Process-wide mutable static fields holding flags, timestamps and a share type, plus two fixed
 * durations. No code here resets them, so values last for the life of the process.
 */
package com.qualavel.client.pinyin.express;

public class Config {

    public static boolean isReadAppRecordOpened = false;
    public static long START_SEND_PIC_TIME;
    public static boolean PIC_INLOADING;
    /**
     * 30 × 60 × 1000 = 1,800,000 ms; the 5-minute value below works out to 300,000 ms.
     */
    public static final long TIME_30_MIN = 30 * 60 * 1000L;
    public static final long TIME_5_MIN = 5 * 60 * 1000L;
    public static long PRESS_EXPRESSION_TIME;//按表情时间
    public static int shareType = 1;//分享类型

    public static boolean inWxChat = false;
    public static boolean inQQChat = false;
    public static boolean inSelfDeal = false;
    public static boolean setAppRecordFlag = false;
}
