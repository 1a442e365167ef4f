package com.qualavel.adlib.bean;

/**
 * Holds List<AdResBean> as a runtime type for Gson adapters in AdDefaultRes.
 */
public class AdDefaultResdefault_resTypeToken extends com.google.gson.reflect.TypeToken<java.util.List<com.jk.core.qjpsped.AdResBean>> {}
