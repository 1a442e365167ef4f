/* Stand-in for the sign-in and share SDK (not served): the platforms the app names. */
package com.jk.lgxs;

public enum PlatformType {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA_WB
}
