package com.fennetec.modle.bean;

import com.jk.lgxs.PlatformType;

/**
 * Asks the share activity (posted sticky) to share an expression (an EmotionBean) to a platform.
 */
public class EmotionBeanShareEvent {
    public Object shareObject;
    public PlatformType shareMedia;
}
