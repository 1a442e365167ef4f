package com.qualavel.adlib.bean;

/**
 * Holds List<ResConfigBean> for Gson adapter lookup in AdDefaultRes reading and writing.
 */
public class AdDefaultResres_configTypeToken extends com.google.gson.reflect.TypeToken<java.util.List<com.qualavel.adlib.bean.ResConfigBean>> {}
