/*
 * Callback for ad coin rewards: success with source, error with message, and ad closing.
 */
package common.biz.service;

public interface AdCallback {
    void onReceiverCoinSuccess(int source, int currSpecialBitsAnimSrc);

    void onReceiverCoinError(int source, String errMsg);

    void OnAdClosed();

}
