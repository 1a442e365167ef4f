/*
 * Single-method callback fired when a recording retry is requested.
 */
package com.qualavel.client.voice;

public interface RetryRecordAction {
    public void onRetryAction();
}
