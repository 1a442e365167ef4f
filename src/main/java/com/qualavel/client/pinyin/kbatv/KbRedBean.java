/*
 * KbvStorage matches the stored timeId against sid and returns overTimes.
 */
package com.qualavel.client.pinyin.kbatv;

public class KbRedBean {
    public int timeId;//sideId

    public long overTimes;
}
