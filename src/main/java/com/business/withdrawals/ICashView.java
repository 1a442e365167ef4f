/*
 * Callbacks through which the presenter hands each request's outcome to the withdrawal screen. The
 * presenter checks its view reference before each call, so after unBind none are invoked.
 */
package com.business.withdrawals;

import com.business.modle.AliResponse;

import common.support.model.cpc.ApkListData;
import common.support.model.cpc.CPCData;
import common.support.model.response.BindAccountResponse;

public interface ICashView {
    void initGoldInfo(String moneyData, String coinData);
    void onSuccessWithDrawalInfo(CPCData data);
    void onFaildWithDrawalInfo(int errorCode, String msg, Object object);
    void cashSuccess();
    void cashFail(int errorCode, String msg, Object object);
    void onGetPayTokenSuccess(AliResponse response);
    void onGetPayTokenFail(int errorCode, String msg, Object object);
    void reLoadDataInfo();
    void onBindSuccess(BindAccountResponse bindAccountResponse);
    void onBindFail(int errorCode, String msg, Object object);
    void showApkDownLoadDialog(ApkListData apkListData);
}
