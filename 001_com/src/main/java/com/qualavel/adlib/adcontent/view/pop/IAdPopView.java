package com.qualavel.adlib.adcontent.view.pop;

import common.support.base.IBaseView;
import common.support.model.CardData;
import common.support.model.ConfirmOrDoubleCoinResponse.ConfirmDoubleData;
import common.support.model.TaskInfo;
import common.support.model.redpackage.PackageDoubleBean;

import java.util.List;

/**
 * Callbacks a presenter uses to drive the ad pop-up. Each method shows one dialog variant: coin,
 * cap, single, double, speed-card, red package or withdraw. There is also a business report hook.
 */
public interface IAdPopView extends IBaseView {
    void showIconGetCoinDialog(int pageId, int modelId, int taskid);
    void showIconCoinDialog(int modelId, String coins);
    void showNoEventIdDialog();
    void showErrorMessage(String message);
    void showBoxIconNotEnough(String message);
    void showGoldCapDialog(int active);
    void showAdDialogSingle(ConfirmDoubleData data, TaskInfo taskInfo);
    void showAdDialogDouble(ConfirmDoubleData data, String tip);
    void showAdDialogDoubleSpeedCard(ConfirmDoubleData data, String tip, List<? extends CardData> cardDataList);
    void adBusinessReport();
    void showAdRedPackage(PackageDoubleBean packageDoubleBean);
    void displayWithdrawDialog(ConfirmDoubleData data);
}
