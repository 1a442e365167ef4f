/*
 * Listener for the time-reward red dot state and click results, passed as CLICK_CLOSE or CLICK_OK.
 */
package common.biz.service;

public interface CommonListener {

    int CLICK_CLOSE = 0;
    int CLICK_OK = 1;

    void onTimeRewardRedStatus(boolean isShow,long lastReceiveTime);

    void onClickCallBack(int type);


}
