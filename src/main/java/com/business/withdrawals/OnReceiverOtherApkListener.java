/*
 * Two-method listener reporting success or failure, carrying no data.
 */
package com.business.withdrawals;

public interface OnReceiverOtherApkListener {
    void onSuccess();
    void onFailed();
}
