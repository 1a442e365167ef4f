package common.biz.service.ad;

/**
 * show Ad Pop View from bussiness support
 */

public interface AdListener {
    /**
     * Reports only the close. Coin results go through AdCoinReceiverLister.
     */
    void OnAdClosed();
}
