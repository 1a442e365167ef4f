/*
 * Turns the end of an ad-related coin task into the right server request or dialog, then reports
 * the result to the attached pop-up view. initAdCoinPresenter must run first: it stores the task
 * type and the TaskInfo, and caches the view. Every later step reads these as shared state,
 * including callbacks that fire after the request returns. getCoinData branches on the task type.
 * Branches backed by the network go through CQRequestTool or CoinHelper and, in their callbacks,
 * show a result dialog or an error message, often posting DriveHomeRefreshEvent on success. The
 * other branches only open a dialog with values already held in TaskInfo.
 */
package com.qualavel.adlib.adcontent.presenter;

import android.text.TextUtils;

import com.lzy.okgo.model.HttpParams;
import com.qualavel.adlib.AdFactory;
import com.qualavel.adlib.adcontent.view.pop.IAdPopView;

import common.biz.event.DriveHomeRefreshEvent;
import common.support.base.BaseApp;
import common.support.base.BasePresenter;
import common.support.model.CardData;
import common.support.model.ConfirmOrDoubleCoinResponse;
import common.support.model.GoldTaskType;
import common.support.model.TaskInfo;
import common.support.model.event.BoxCoinAfterAdEvent;
import common.support.model.redpackage.PackageDoubleBean;
import common.support.model.redpackage.PackageDoubleResponse;
import common.support.model.response.CoinDoubleResponse;
import common.support.model.response.MakeMoneyCoinResponse;
import common.support.model.response.OpenBoxAfterAdResponse;
import common.support.model.response.TypingRed;
import common.support.net.CQRequestTool;
import common.support.net.CoinHelper;
import common.support.net.NetUtils;
import common.support.net.QueryCardListener;
import common.support.net.SpeedCardHelper;
import common.support.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 用户金币相关业务，使用前先调用 initAdCoinPresenter(int goldTaskType, TaskInfo targetData)方法
 */
public class AdCoinPresenter extends BasePresenter<IAdPopView> {

    private static final String TAG = AdCoinPresenter.class.getSimpleName();

    /**
     * Set by initAdCoinPresenter. getCoinData branches on it, and so does the confirm callback
     * inside generalCoinData. Changing it between a request and its callback therefore changes
     * which dialog appears.
     */
    private int goldTaskType;

    /**
     * Supplies eventId, taskId, ticket, coinNum, exchangeNum and isGoldDouble to the branches.
     * Most of them read it without a null check, so initAdCoinPresenter has to provide it before
     * getCoinData runs.
     */
    private TaskInfo taskInfo;

    /**
     * Filled from getView() only on the first init; later inits keep the view cached then. Most
     * callbacks null-check it, so a request that finishes with no view attached ends without
     * showing anything.
     */
    private IAdPopView adPopView;

    /**
     * Every call replaces the task type and the task. The view is filled only when none is cached,
     * so re-initialising keeps talking to the view captured first.
     */
    public void initAdCoinPresenter(int goldTaskType, TaskInfo targetData) {
        this.goldTaskType = goldTaskType;
        this.taskInfo = targetData;
        if (this.adPopView == null) {
            this.adPopView = getView();
        }
    }

    /**
     * Dispatches on goldTaskType. The three soft-keyboard types run the double flow when
     * isGoldDouble is set, show the no-event-id dialog when eventId is 0, and otherwise add and
     * then confirm coins. Types that match no branch make the same double-or-general choice but
     * skip the eventId check. reason is used only by the double flow. Example: SOFTKEYBOARD_TASK
     * with isGoldDouble false and eventId 0 calls showNoEventIdDialog and sends no request.
     */
    public void getCoinData(String reason) {
        if (goldTaskType == GoldTaskType.SOFTKEYBOARD_TASK || goldTaskType == GoldTaskType.SOFTKEYBOARDDOUBLE_TASK || goldTaskType == GoldTaskType.SOFTKEYBOARDDOUBLE_RESULT_GOLD_TASK) {
            if (taskInfo.isGoldDouble) {
                doubleCoinData(reason);
            } else if (taskInfo.eventId == 0) {
                if (adPopView != null) {
                    adPopView.showNoEventIdDialog();
                }
            } else {
                generalCoinData();
            }
        } else if (goldTaskType == GoldTaskType.DAILY_DAILY_CHECK_VIDEO_FINISH_TASK || goldTaskType == GoldTaskType.DAILY_WELFARE_TASK) {
            getDailyTaskData();
        } else if (goldTaskType == GoldTaskType.DAILY_GIFTBOX_TASK) {
            catchDailyPack();
        } else if (goldTaskType == 18) {
            getTypingRed();
        } else if (goldTaskType == GoldTaskType.TYPING_COIN_TASK) {
            getTypingCoin();
        } else if (goldTaskType == GoldTaskType.TYPING_COIN_DOUBLE_TASK) {
            doubleTypingCoin();
        } else if (goldTaskType == GoldTaskType.TYPING_RED_ENVELOPE_TASK) {
            getRedEnvelopeCoin();
        } else if (goldTaskType == GoldTaskType.TYPING_BOX_COIN_TASK) {
            showBoxIconCoin();
        } else if (goldTaskType == GoldTaskType.TYPING_BOX_NOT_ENOUGH_TASK) {
            showBoxNotEnough();
        } else if (goldTaskType == GoldTaskType.TYPING_BOX_COIN_AFTER_AD) {
            getBoxCoinAfterAd();
        } else if (goldTaskType == GoldTaskType.MAKEMONEY_VIDEO_TASK) {
            getMakeMoneyCoin();
        } else if (goldTaskType == GoldTaskType.RED_PACKEGE) {
            //获得该板块的广告ID
            taskInfo.adPositionId = "key_super_doublecoin_1";
            // This path uses the ticket already stored in TaskInfo; eventId plays no part.
            getRedPackageExtraReward(taskInfo.ticket);
        } else if (goldTaskType == GoldTaskType.VIDEO_AD_LIMIT_TASK ||
                33 == goldTaskType) { //提示金币已达上限
            if (adPopView != null) {
                adPopView.showGoldCapDialog(goldTaskType);
            }
        } else {
            // Fallback for every other type. Unlike the soft-keyboard branch, an eventId of 0 is
            // passed straight to addCoin here.
            if (taskInfo.isGoldDouble) {
                doubleCoinData(reason);
            } else {
                generalCoinData();
            }
        }
    }

    //红包超级翻倍
    public void getRedPackageExtraReward(String ticket) {
        CQRequestTool.packageDouble(BaseApp.getContext(), PackageDoubleResponse.class, new NetUtils.OnPostNetDataListener() {
            @Override
            public HashMap<String, Object> onParams(HashMap params) {
                if (!StringUtils.isEmpty(ticket)) {
                    params.put("ticket", ticket);
                }
                return params;
            }

            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    PackageDoubleBean data = ((PackageDoubleResponse) object).data;
                    if (getView() != null){
                        getView().showAdRedPackage(data);
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String reason, Object object) {
                if (adPopView != null) {
                    adPopView.showErrorMessage(reason);
                }
            }
        });
    }

    /**
     * Reason "001" goes to the sign-in double endpoint. Any other reason goes to the generic
     * double endpoint with that reason; a null reason also lands there, because equals is called
     * on the literal. Both branches handle the result the same way: non-null data posts a home
     * refresh and shows the single dialog, null data shows a generic failure message, and errors
     * show the server text.
     */
    private void doubleCoinData(String reason) {
        //"reason":"001" 签到双倍
        if ("001".equals(reason)) {
            CoinHelper.signDoubleCoin(BaseApp.getContext(), new CoinHelper.DoubleCoinListener() {
                @Override
                public void onGetDoubleCoin(ConfirmOrDoubleCoinResponse.ConfirmDoubleData data) {
                    if (data != null) {
                        // The refresh is posted whether or not a view is attached, so subscribers
                        // update even when no dialog can be shown.
                        EventBus.getDefault().post(new DriveHomeRefreshEvent());
                        if (adPopView != null) {
                            adPopView.showAdDialogSingle(data, taskInfo);
                        }
                    } else {
                        if (adPopView != null) {
                            adPopView.showErrorMessage("获取数据失败");
                        }
                    }
                }

                @Override
                public void onGetError(int code, String errMsg) {
                    if (adPopView != null) {
                        adPopView.showErrorMessage(errMsg);
                    }
                }
            });
        } else {
            CoinHelper.DoubleCoin(BaseApp.getContext(), reason, new CoinHelper.DoubleCoinListener() {
                @Override
                public void onGetDoubleCoin(ConfirmOrDoubleCoinResponse.ConfirmDoubleData data) {
                    if (data != null) {
                        EventBus.getDefault().post(new DriveHomeRefreshEvent());
                        if (adPopView != null) {
                            adPopView.showAdDialogSingle(data, taskInfo);
                        }
                    } else {
                        if (adPopView != null) {
                            adPopView.showErrorMessage("获取数据失败");
                        }
                    }
                }

                @Override
                public void onGetError(int code, String errMsg) {
                    if (adPopView != null) {
                        adPopView.showErrorMessage(errMsg);
                    }
                }
            });
        }
    }

    /**
     * Queries speed cards and picks a double-dialog variant: the returned list is passed along on
     * success, and the plain double dialog is shown on failure.
     */
    private void checkSpeedCardAndShowDoubleDialog(ConfirmOrDoubleCoinResponse.ConfirmDoubleData data, String ticket) {
        SpeedCardHelper.queryCard(BaseApp.getContext(), new QueryCardListener() {
            @Override
            public void queryCardSuccess(List<? extends CardData> list) {
                adPopView.showAdDialogDoubleSpeedCard(data, ticket, list);
            }

            @Override
            public void queryCardFail() {
                adPopView.showAdDialogDouble(data, ticket);
            }
        });
    }

    /**
     * Awards coins in two steps. addCoin, called with the eventId as a string, yields a ticket.
     * ConfirmCoin, called with that ticket, yields the credited data. An empty or null ticket
     * stops after the first step with a generic failure message. Error code 3004 from either step
     * shows the gold-cap dialog instead of the error text.
     */
    private void generalCoinData() {
        CoinHelper.addCoin(BaseApp.getContext(), String.valueOf(taskInfo.eventId), new CoinHelper.AddCoinListener() {
            @Override
            public void onGetTicket(String ticket) {
                if (!TextUtils.isEmpty(ticket)) {
                    CoinHelper.ConfirmCoin(BaseApp.getContext(), ticket, new CoinHelper.ConfirmCoinListener() {
                        @Override
                        public void onGetConfirmCoin(ConfirmOrDoubleCoinResponse.ConfirmDoubleData data) {
                            if (data != null) {
                                EventBus.getDefault().post(new DriveHomeRefreshEvent());
                                // After confirmation, SOFTKEYBOARD_TASK offers the double dialog
                                // with the ticket, type 12 opens the withdraw dialog, and every
                                // other type gets the single dialog. The external coin listener is
                                // told of the balance and coin only in the first and last cases,
                                // and only when a view is attached.
                                if (goldTaskType == GoldTaskType.SOFTKEYBOARD_TASK) {
                                    if (adPopView != null) {
                                        if (AdFactory.getInstance().adCoinReceiverLister != null) {
                                            AdFactory.getInstance().adCoinReceiverLister.onReceiverCoinSuccess(data.balance,data.coin);
                                        }
                                        adPopView.showAdDialogDouble(data, ticket);
                                    }
                                } else if (goldTaskType == 12) {
                                    if (adPopView != null) {
                                        adPopView.displayWithdrawDialog(data);
                                    }
                                } else {
                                    if (adPopView != null) {
                                        if (AdFactory.getInstance().adCoinReceiverLister != null) {
                                            AdFactory.getInstance().adCoinReceiverLister.onReceiverCoinSuccess(data.balance,data.coin);
                                        }
                                        adPopView.showAdDialogSingle(data, taskInfo);
                                    }
                                }
                            } else {
                                if (adPopView != null) {
                                    adPopView.showErrorMessage("获取数据失败");
                                }
                            }
                        }

                        @Override
                        public void onGetError(int code, String errMsg) {
                            // Confirm errors reach the external listener before the view reacts.
                            // Errors from addCoin in the outer onGetError are not forwarded to the
                            // listener.
                            if (AdFactory.getInstance().adCoinReceiverLister != null) {
                                AdFactory.getInstance().adCoinReceiverLister.onReceiverCoinError(code,errMsg);
                            }
                            if (code == 3004){
                                if (adPopView != null){
                                    adPopView.showGoldCapDialog(goldTaskType);
                                }
                            }else {
                                if (adPopView != null) {
                                    adPopView.showErrorMessage(errMsg);
                                }
                            }
                        }
                    });
                } else {
                    if (adPopView != null) {
                        adPopView.showErrorMessage("获取数据失败");
                    }
                }
            }

            @Override
            public void onGetError(int code, String errMsg) {
                if (code == 3004){
                    if (adPopView != null){
                        adPopView.showGoldCapDialog(goldTaskType);
                    }
                }else {
                    if (adPopView != null) {
                        adPopView.showErrorMessage(errMsg);
                    }
                }
            }
        });
    }

    /**
     * Claims a daily task reward, sending taskId as dailyId. Only response code 200 counts as
     * success; any other code shows a generic failure. A null response object produces no feedback
     * at all.
     */
    private void getDailyTaskData() {
        CQRequestTool.reciveGift(BaseApp.getContext(), ConfirmOrDoubleCoinResponse.class, new NetUtils.OnPostNetDataListener() {
            @Override
            public HashMap<String, Object> onParams(HashMap params) {
                params.put("dailyId", taskInfo.taskId);
                return params;
            }

            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    ConfirmOrDoubleCoinResponse response = (ConfirmOrDoubleCoinResponse) object;
                    if (response.getCode() == 200) {
                        if (adPopView != null) {
                            // In this flow the refresh is posted only when a view exists, unlike
                            // the coin-double flow.
                            EventBus.getDefault().post(new DriveHomeRefreshEvent());
                            adPopView.showAdDialogSingle(response.data, taskInfo);
                        }
                    } else {
                        if (adPopView != null) {
                            adPopView.showErrorMessage("获取数据失败");
                        }
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String reason, Object object) {
                if (adPopView != null) {
                    adPopView.showErrorMessage(reason);
                }
            }
        });
    }

    /**
     * Same handling as getDailyTaskData, but it calls the daily gift endpoint and sends taskId
     * under the key packageId.
     */
    private void catchDailyPack() {
        CQRequestTool.catchDailyGift(BaseApp.getContext(), ConfirmOrDoubleCoinResponse.class, new NetUtils.OnPostNetDataListener() {
            @Override
            public HashMap<String, Object> onParams(HashMap params) {
                params.put("packageId", taskInfo.taskId);
                return params;
            }

            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    ConfirmOrDoubleCoinResponse response = (ConfirmOrDoubleCoinResponse) object;
                    if (response.getCode() == 200) {
                        if (adPopView != null) {
                            EventBus.getDefault().post(new DriveHomeRefreshEvent());
                            adPopView.showAdDialogSingle(response.data, taskInfo);
                        }
                    } else {
                        if (adPopView != null) {
                            adPopView.showErrorMessage("获取数据失败");
                        }
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String reason, Object object) {
                if (adPopView != null) {
                    adPopView.showErrorMessage(reason);
                }
            }
        });
    }

    /**
     * Local only: opens the coin dialog with the coinNum and ticket carried in TaskInfo, with no
     * request.
     */
    private void getTypingCoin() {
        if (adPopView != null) {
            adPopView.showIconCoinDialog(taskInfo.coinNum, taskInfo.ticket);
        }
    }

    /**
     * Local only: passes the stored coinNum, the literal 3 and the stored exchangeNum.
     * getBoxCoinAfterAd uses the same 3 but with values from the server.
     */
    private void showBoxIconCoin() {
        if (adPopView != null) {
            adPopView.showIconGetCoinDialog(taskInfo.coinNum, 3, taskInfo.exchangeNum);
        }
    }

    /**
     * Local only: hands the stored ticket to the not-enough dialog.
     */
    private void showBoxNotEnough() {
        if (adPopView != null) {
            adPopView.showBoxIconNotEnough(taskInfo.ticket);
        }
    }

    /**
     * Passes the literal 2, and -1 in the slot that carries exchangeNum on the box paths.
     */
    private void getRedEnvelopeCoin() {
        if (adPopView != null) {
            adPopView.showIconGetCoinDialog(taskInfo.coinNum, 2, -1);
        }
    }

    /**
     * Sends the stored ticket. BoxCoinAfterAdEvent is posted on every success callback, before the
     * null checks, so subscribers hear of it even when the response has no data. The dialog then
     * shows the coin and exchangeNum from the server rather than those in TaskInfo.
     */
    private void getBoxCoinAfterAd() {
        CQRequestTool.getBoxCoinAfterAd(BaseApp.getContext(), new NetUtils.OnPostNetDataListener<OpenBoxAfterAdResponse>() {
            @Override
            public HashMap<String, Object> onParams(HashMap<String, Object> params) {
                params.put("ticket", taskInfo.ticket);
                return params;
            }

            @Override
            public void onSuccess(OpenBoxAfterAdResponse response) {
                EventBus.getDefault().post(new BoxCoinAfterAdEvent());
                if (response != null && response.data != null) {
                    if (adPopView != null) {
                        adPopView.showIconGetCoinDialog(response.data.coin, 3, response.data.exchangeNum);
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String reason, OpenBoxAfterAdResponse response) {
                if (adPopView != null) {
                    adPopView.showErrorMessage(reason);
                }
            }
        });
    }

    /**
     * Doubles the typing coin for the stored ticket. On a non-null response, its data field goes
     * directly into the coin position of the dialog, with the literal 1 and -1 for the remaining
     * arguments.
     */
    private void doubleTypingCoin() {
        CQRequestTool.doubleIconCoin(BaseApp.getContext(), new NetUtils.OnPostNetDataListener<CoinDoubleResponse>() {
            @Override
            public HashMap<String, Object> onParams(HashMap<String, Object> params) {
                params.put("ticket", taskInfo.ticket);
                return params;
            }

            @Override
            public void onSuccess(CoinDoubleResponse response) {
                if (response != null) {
                    if (adPopView != null) {
                        adPopView.showIconGetCoinDialog(response.data, 1, -1);
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String reason, CoinDoubleResponse response) {
                if (adPopView != null) {
                    adPopView.showErrorMessage(reason);
                }
            }
        });
    }

    /**
     * A GET request where the ticket is passed as a call argument, so onParams adds nothing. On
     * success, a ConfirmDoubleData is built with balance 0 and the server coin so that the single
     * dialog can be reused. The external listener receives num in its first argument and coin in
     * its second.
     */
    private void getTypingRed() {
        CQRequestTool.getTypingRed(BaseApp.getContext(), TypingRed.class, taskInfo.ticket, new NetUtils.OnGetNetDataListener() {
            @Override
            public HttpParams onParams(HttpParams params) {
                return params;
            }

            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    TypingRed data = (TypingRed) object;
                    if (adPopView != null) {
                        ConfirmOrDoubleCoinResponse.ConfirmDoubleData data1 = new ConfirmOrDoubleCoinResponse.ConfirmDoubleData();
                        data1.balance = 0;
                        data1.coin = data.data.coin;
                        adPopView.showAdDialogSingle(data1,taskInfo);
                    }
                    // Unlike generalCoinData, the listener here is notified whether or not a view
                    // is attached. Failures likewise go to both the view and the listener.
                    if (AdFactory.getInstance().adCoinReceiverLister != null) {
                        AdFactory.getInstance().adCoinReceiverLister.onReceiverCoinSuccess(data.data.num,data.data.coin);
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String reason, Object object) {
                if (adPopView != null) {
                    adPopView.showErrorMessage(reason);
                }

                if (AdFactory.getInstance().adCoinReceiverLister != null) {
                    AdFactory.getInstance().adCoinReceiverLister.onReceiverCoinError(errorCode,reason);
                }
            }
        });
    }

    /**
     * Sends taskId as id. Like getTypingRed, it wraps the returned coin in a ConfirmDoubleData
     * with balance 0 for the single dialog. It neither notifies the external listener nor posts a
     * home refresh, and a response without data shows nothing.
     */
    private void getMakeMoneyCoin() {
        CQRequestTool.getMakeMoneyCoinAfterVideo(BaseApp.getContext(), new NetUtils.OnGetNetDataListener<MakeMoneyCoinResponse>() {
            @Override
            public HttpParams onParams(HttpParams params) {
                params.put("id", taskInfo.taskId);
                return params;
            }

            @Override
            public void onSuccess(MakeMoneyCoinResponse response) {
                if (response != null) {
                    if (response.data != null) {
                        if (adPopView != null) {
                            ConfirmOrDoubleCoinResponse.ConfirmDoubleData data = new ConfirmOrDoubleCoinResponse.ConfirmDoubleData();
                            data.balance = 0;
                            data.coin = response.data.coin;
                            adPopView.showAdDialogSingle(data, taskInfo);
                        }
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String reason, MakeMoneyCoinResponse response) {
                if (adPopView != null) {
                    adPopView.showErrorMessage(reason);
                }
            }
        });
    }
}
