/*
 * Implements both CommonListener callbacks as no-ops, so subclasses override only the ones they
 * need.
 */
package common.biz.service;

public class ComBusinessListener implements CommonListener{

    @Override
    public void onTimeRewardRedStatus(boolean isShow, long lastReceiveTime) {

    }

    @Override
    public void onClickCallBack(int clickType) {

    }
}
