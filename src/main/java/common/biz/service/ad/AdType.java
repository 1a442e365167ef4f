/*
 * Source-retained annotation whose int constants 1 to 4 name kinds of ad presentation; it is
 * absent at runtime.
 */
package common.biz.service.ad;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告类型
 */

@Retention(RetentionPolicy.SOURCE)
public @interface AdType {

    int AD_POPWINDOW = 0x01; //不带点击动画与关闭动画的

    int AD_VIDEO = 0x02; //看视频

    int AD_SLICE = 0x03; //带轮播

    int AD_VERTICAL_VIDEO = 0x04; //看竖屏视频


}
