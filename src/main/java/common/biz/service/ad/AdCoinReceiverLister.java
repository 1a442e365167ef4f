/*
 * Receives the coin request result: coins and tag, or error code and message.
 */
package common.biz.service.ad;

/**
 * 广告可以有页面，如果需要请求金币，则需要设置这个接口 并且处理 返回值
 */

public interface AdCoinReceiverLister {
    void onReceiverCoinSuccess(int coins, int tag);
    void onReceiverCoinError(int code, String msg);
}
