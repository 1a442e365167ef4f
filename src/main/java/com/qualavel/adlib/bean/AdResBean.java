package com.qualavel.adlib.bean;

/**
 * The default ad resource held by an AdEntity; the same entry as com.jk.core.qjpsped.AdResBean.
 */
public class AdResBean extends com.jk.core.qjpsped.AdResBean {
}
