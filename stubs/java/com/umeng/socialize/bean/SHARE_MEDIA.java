/* Stand-in for Umeng share (not served): share targets named by the app's older share adapter. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
