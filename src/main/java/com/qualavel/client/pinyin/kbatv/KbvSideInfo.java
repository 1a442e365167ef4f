/*
 * A server entry; KbActiveFloatWindowManager.parse picks the first one whose type is 1 or 2.
 */
package com.qualavel.client.pinyin.kbatv;

import java.io.Serializable;

public class KbvSideInfo implements Serializable {
    private static final long serialVersionUID = -3285118210207497445L;

    public String name;
    public int env;

    public int type;

    public int countDown;

    public int timeId;

    public String url;
}
