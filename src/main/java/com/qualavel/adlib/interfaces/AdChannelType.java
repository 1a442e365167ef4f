/*
 * Source-retained annotation whose int constants number the ad channels from 1 to 13. The
 * annotation itself is dropped at compile time, while the constants stay usable as plain ints, as
 * in getChannelId().
 */
package com.qualavel.adlib.interfaces;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdChannelType {
    int ADCHANNEL_GDT = 1;
    int ADCHANNEL_TTAD = 2;
    int ADCHANNEL_XIAOMI = 3;
    int ADCHANEL_BAIDU = 4;
    int ADCHANEL_YOUDAO = 5;

    // cpc 联盟
    int ADCHANEL_CPC = 6;

    int ADCHANEL_WX = 7;

    // 睿狮联盟
    int ADCHANNEL_RUISHI = 8;

    // DOTC 联盟
    int ADCHANNEL_DOTC = 9;

    // 旺脉 联盟
    int ADCHANNEL_WANGMAI = 10;

    int ADCHANNEL_TONGWAN = 11;

    int ADCHANNEL_FSA = 12;

    int ADCHANNEL_ASKBID_CPC = 13;
}
