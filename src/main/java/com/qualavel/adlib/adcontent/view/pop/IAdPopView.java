/*
 * View callbacks for the ad popup reward flow: coin dialogs for icons and boxes, a not-enough-box
 * prompt, a coin cap dialog keyed by task type, single, double and speed-card reward confirms, an
 * ad red package, a withdraw prompt, error text and a business report hook.
 */
package com.qualavel.adlib.adcontent.view.pop;

import common.support.base.IBaseView;
import common.support.model.CardData;
import common.support.model.ConfirmOrDoubleCoinResponse.ConfirmDoubleData;
import common.support.model.TaskInfo;
import common.support.model.redpackage.PackageDoubleBean;

import java.util.List;

public interface IAdPopView extends IBaseView {
    void showIconGetCoinDialog(int money, int type, int finishCount);
    void showIconCoinDialog(int coin, String ticket);
    void showNoEventIdDialog();
    void showErrorMessage(String message);
    void showBoxIconNotEnough(String ticket);
    void showGoldCapDialog(int taskType);
    void showAdDialogSingle(ConfirmDoubleData data, TaskInfo taskInfo);
    void showAdDialogDouble(ConfirmDoubleData data, String ticket);
    /**
     * The wildcard lets callers pass a list of any CardData subtype.
     */
    void showAdDialogDoubleSpeedCard(ConfirmDoubleData data, String ticket, List<? extends CardData> cardDataList);
    void adBusinessReport();
    void showAdRedPackage(PackageDoubleBean packageDoubleBean);
    void displayWithdrawDialog(ConfirmDoubleData data);
}
