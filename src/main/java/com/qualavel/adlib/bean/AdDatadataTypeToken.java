/*
 * Captures List<AdConfig> at runtime for Gson adapter lookup.
 */
package com.qualavel.adlib.bean;

public class AdDatadataTypeToken extends com.google.gson.reflect.TypeToken<java.util.List<com.qualavel.adlib.bean.AdConfig>> {}
