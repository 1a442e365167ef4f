/*
 * Captures List<AdChannelBean> at runtime so Gson can build a list adapter.
 */
package com.qualavel.adlib.bean;

public class AdConfigconfigListTypeToken extends com.google.gson.reflect.TypeToken<java.util.List<com.jk.core.qjpsped.AdChannelBean>> {}
