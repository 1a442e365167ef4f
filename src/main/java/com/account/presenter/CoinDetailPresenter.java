/*
 * Loads coin-wallet data for an ICoinDetailView: a summary through getPocketInfo and one page of
 * entries through getPocketCoinList, both using a page size of 20. Each request hands the view its
 * response on success and null on failure, so the view must treat null as an error. Each callback
 * skips the view when getView() is null.
 */
package com.account.presenter;

import com.account.modle.CoinDetailListResponse;
import com.account.modle.CoinDetailResponse;
import com.lzy.okgo.model.HttpParams;

import common.support.base.BasePresenter;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;

public class CoinDetailPresenter extends BasePresenter<ICoinDetailView> {
    private final static int PAGE_SIZE = 20;

    /**
     * PAGE_SIZE is passed as the trailing argument. A null obj on success reaches the view as
     * null, the same as a failure.
     */
    public void requestDetailData() {
        CQRequestTool.getPocketInfo(getActivity(), CoinDetailResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public HttpParams onParams(HttpParams params) {
                return params;
            }

            @Override
            public void onSuccess(Object obj) {
                CoinDetailResponse data = (CoinDetailResponse) obj;
                if (getView() != null) {
                    getView().getDetailResult(data);
                }
            }

            @Override
            public void onFail(int statusCode, String message, Object obj) {
                if (getView() != null) {
                    getView().getDetailResult(null);
                }
            }
        }, PAGE_SIZE);
    }

    /**
     * Passes page, PAGE_SIZE and type after the listener, in that order, and onParams adds no
     * further parameters.
     */
    public void requestDetailList(int type, int page) {
        CQRequestTool.getPocketCoinList(getActivity(), CoinDetailListResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public HttpParams onParams(HttpParams params) {
                return params;
            }

            @Override
            public void onSuccess(Object obj) {
                //金币钱包金币明细数据获取成功
                CoinDetailListResponse data = (CoinDetailListResponse) obj;
                if (getView() != null) {
                    getView().getDetailListResult(data);
                }
            }

            @Override
            public void onFail(int statusCode, String message, Object obj) {
                //金币钱包金币明细数据获取失败
                if (getView() != null) {
                    getView().getDetailListResult(null);
                }
            }
        }, page, PAGE_SIZE, type);
    }
}
