/*
 * View callbacks for the keyboard gold popup flow: dialogs for a missing event id, errors, general
 * and typing coin caps, single, double and speed-card reward confirms, red packages, withdraw and
 * ad task gold, plus popup ad display and active configuration.
 */
package com.qualavel.adlib.adcontent.view.pop;

import common.support.base.IBaseView;
import common.support.model.CardData;
import common.support.model.ConfirmOrDoubleCoinResponse.ConfirmDoubleData;
import common.support.model.KeyboardPopBean;
import common.support.model.redpackage.PackageReceiveBean;

import java.util.List;

public interface IKeyboardGoldView extends IBaseView {
    void showNoEventIdDialog();
    void showErrorMessage(String message);
    void showGoldCapDialog();
    void showTypingGoldCapDialog();
    void showAdDialogSingle(ConfirmDoubleData data);
    void showAdDialogDouble(ConfirmDoubleData data, String ticket);
    /**
     * The wildcard lets callers pass a list of any CardData subtype.
     */
    void showAdDialogDoubleSpeedCard(ConfirmDoubleData data, String ticket, List<? extends CardData> cardDataList);
    void showRedPackage(PackageReceiveBean packageReceiveBean);
    void adBusinessReport();
    void displayWithdrawDialog(ConfirmDoubleData data);
    void showADTaskGold(ConfirmDoubleData data);
    void onShowPopAd();
    void onGetActiveConfig(KeyboardPopBean.ActiveListBean activeListBean);
}
