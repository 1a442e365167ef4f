/*
 * Receives coin-wallet summary and list results, each as null when its request fails.
 */
package com.account.presenter;

import com.account.modle.CoinDetailListResponse;
import com.account.modle.CoinDetailResponse;

import common.support.base.IBaseView;

public interface ICoinDetailView extends IBaseView {
    void getDetailResult(CoinDetailResponse response);
    void getDetailListResult(CoinDetailListResponse response);
}
