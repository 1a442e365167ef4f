/*
 * Decides whether the app runs in the MMO channel by comparing the configured channel type with
 * CHANNEL_TYPE_MMO.
 */
package com.qualavel.client.pinyin;

import common.support.model.config.ParameterConfig;
import common.support.utils.ConfigUtils;

public class InputMethodGuideHelper {
    /**
     * 渠道类型：MMO
     */
    public static final int CHANNEL_TYPE_MMO = 1;

    /**
     * 是否是MMO渠道
     */
    public static boolean isMMOChannel() {
        // A missing config counts as not MMO.
        ParameterConfig parameterConfig = ConfigUtils.getConfig();
        return parameterConfig != null && parameterConfig.channelType == CHANNEL_TYPE_MMO;
    }



}
