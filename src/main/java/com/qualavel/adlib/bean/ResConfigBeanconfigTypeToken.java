/*
 * Holds List<ResConfigBean.ConfigBean> for Gson when reading and writing ResConfigBean.config.
 */
package com.qualavel.adlib.bean;

public class ResConfigBeanconfigTypeToken extends com.google.gson.reflect.TypeToken<java.util.List<com.qualavel.adlib.bean.ResConfigBean.ConfigBean>> {}
