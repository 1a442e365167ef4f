/*
 * Extends the ad business service with three parts: a patch ad request, two H5 entry points that
 * take full-screen and hide-back flags as ints, and video ad playback. Both the patch request and
 * video playback report their outcome through PlayVideoAdCall.
 */
package common.biz.service;

public interface FastAppAdService extends AdBussinessService {
    void requestPatchAd(String position_id, final PlayVideoAdCall callback);

    /**
     * 升级素材H5接口
     */
    void invokeChengJiu(String url, int isFullScreen, int isHideBack);

    /**
     * 通用H5素材接口
     */
    void invokeGeneralH5(String url, int isFullScreen, int isHideBack);

    interface PlayVideoAdCall {
        /**
         * @param completedFlag 0 激励广告和插屏广告播放没看完 => 不给金币, 正常后退
         * 1 激励广告和插屏广告播放完成，给金币，正常后退
         * 2 轮播广告点击没有点击，不给金币，直接播放漫画
         * 3 轮播广告点击没有点击，给金币，直接播放漫画
         * 4 轮播广告点击了，给金币，去广告落地页
         */
        void callBack(int completedFlag);
    }

    void playVideoAd(String appName, String adName, String adId, PlayVideoAdCall callback);
}
