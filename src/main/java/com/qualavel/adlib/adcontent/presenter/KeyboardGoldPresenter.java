/*
 * Drives the keyboard gold-reward popup. After initAdCoinPresenter stores the task type, TaskInfo
 * and a fallback PackageReceiveBean, getCoinData picks one network flow by task type: a double
 * reward, an add-then-confirm coin, a daily task gift, a daily gift pack or a red package. Each
 * flow reports its outcome to the IKeyboardGoldView only while getView() is non-null. The coin
 * flow passes the ticket from addCoin into ConfirmCoin and, for the keyboard task, into a
 * speed-card query before the double dialog is chosen. checkKeyboardConfig, countEvent and
 * reportActiveEvent derive an activity code from taskInfo.eventId to load, count and report popup
 * activity entries.
 */
package com.qualavel.adlib.adcontent.presenter;

import android.text.TextUtils;

import com.qualavel.adlib.AdFactory;
import com.qualavel.adlib.adcontent.view.pop.IKeyboardGoldView;
import com.qualavel.adlib.adcontent.view.pop.KeyboardGoldDialog;

import common.support.base.BaseApp;
import common.support.base.BasePresenter;
import common.support.model.BaseResponse;
import common.support.model.CardData;
import common.support.model.ConfirmOrDoubleCoinResponse;
import common.support.model.ConfirmOrDoubleCoinResponse.ConfirmDoubleData;
import common.support.model.GoldTaskType;
import common.support.model.KeyboardPopBean;
import common.support.model.TaskInfo;
import common.support.model.redpackage.PackageReceiveBean;
import common.support.model.redpackage.PackageReceiveResponse;
import common.support.net.CQRequestTool;
import common.support.net.CoinHelper;
import common.support.net.NetUtils;
import common.support.net.QueryCardListener;
import common.support.net.SpeedCardHelper;
import common.support.utils.CountUtil;
import common.support.utils.SPUtils;
import common.support.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class KeyboardGoldPresenter extends BasePresenter<IKeyboardGoldView> {

    private static final String TAG = KeyboardGoldDialog.class.getSimpleName();

    /**
     * Activity codes chosen by getCurActiveCode: the REWARD code when taskInfo.eventId is 0, the
     * DUBBO code for any other eventId.
     */
    private static final String COIN_POPUP_ACTIVE_REWARD = "COIN_POPUP_ACTIVE_REWARD";
    private static final String COIN_POPUP_ACTIVE_DUBBO = "COIN_POPUP_ACTIVE_DUBBO";
    /**
     * Set only by initAdCoinPresenter; packageReceiveBean is shown as a fallback when the red
     * package request fails.
     */
    private int goldTaskType;
    private TaskInfo taskInfo;
    private PackageReceiveBean packageReceiveBean;

    /**
     * Must run before getCoinData, because the keyboard and fallback branches read taskInfo fields
     * without a null check.
     */
    public void initAdCoinPresenter(int type, TaskInfo bean, PackageReceiveBean packageReceiveBean) {
        this.goldTaskType = type;
        taskInfo = bean;
        this.packageReceiveBean = packageReceiveBean;
    }

    public void getCoinData(String ticket) {
        // For the three soft-keyboard types, a double-reward task goes straight to doubleCoinData,
        // and only a non-double task needs a non-zero eventId, which generalCoinData sends as the
        // addCoin id.
        if (goldTaskType == GoldTaskType.SOFTKEYBOARD_TASK || goldTaskType == GoldTaskType.SOFTKEYBOARDDOUBLE_TASK || goldTaskType == GoldTaskType.SOFTKEYBOARDDOUBLE_RESULT_GOLD_TASK) {
            if (taskInfo.isGoldDouble) {
                doubleCoinData(ticket);
                return;
            }
            //没有eventId，无法生成金币
            if (taskInfo.eventId == 0) {
                if (getView() != null) {
                    getView().showNoEventIdDialog();
                }
                return;
            }

            generalCoinData();
            return;
        }

        // Type 31 shares the daily gift request with the two daily types; getDailyTaskData treats
        // it differently only when it shows the result.
        if (goldTaskType == GoldTaskType.DAILY_DAILY_CHECK_VIDEO_FINISH_TASK || goldTaskType == GoldTaskType.DAILY_WELFARE_TASK || goldTaskType == 31) {
            getDailyTaskData();
            return;
        }
        if (goldTaskType == GoldTaskType.DAILY_GIFTBOX_TASK) {
            catchDailyPack();
            return;
        }
        if (goldTaskType == GoldTaskType.RED_PACKEGE) {
            getRedPackage();
            return;
        }
        // Any other type makes the same double-or-general choice as the keyboard branch but skips
        // the eventId guard, so an eventId of 0 is sent as "0".
        if (taskInfo.isGoldDouble) {
            doubleCoinData(ticket);
            return;
        }
        generalCoinData();
    }


    /**
     * Redeems the ticket passed into getCoinData for a doubled reward. A null payload is reported
     * with the generic load-failure text, and a server error passes its own message through.
     */
    private void doubleCoinData(String ticket) {
        CoinHelper.DoubleCoin(BaseApp.getContext(), ticket, new CoinHelper.DoubleCoinListener() {
            @Override
            public void onGetDoubleCoin(ConfirmDoubleData data) {
                if (data != null) {
                    if (getView() != null) {
                        getView().showAdDialogSingle(data);
                    }
                } else {
                    if (getView() != null) {
                        getView().showErrorMessage("获取数据失败");
                    }
                }
            }

            @Override
            public void onGetError(int code, String message) {
                if (getView() != null) {
                    getView().showErrorMessage(message);
                }
            }
        });
    }

    /**
     * Runs two steps: addCoin with the eventId returns a ticket, and ConfirmCoin with that ticket
     * returns the balance and coin data; an empty ticket stops the flow with the generic error.
     */
    private void generalCoinData() {
        CoinHelper.addCoin(BaseApp.getContext(), String.valueOf(taskInfo.eventId), new CoinHelper.AddCoinListener() {
            @Override
            public void onGetTicket(String ticket) {
                if (!TextUtils.isEmpty(ticket)) {
                    CoinHelper.ConfirmCoin(BaseApp.getContext(), ticket, new CoinHelper.ConfirmCoinListener() {
                        @Override
                        public void onGetConfirmCoin(ConfirmDoubleData data) {
                            if (data != null) {
                                // Each confirmed coin increments the persisted typing counter
                                // before any dialog is chosen, whatever the task type.
                                saveTypingCount();
                                // The plain keyboard task notifies the external receiver listener,
                                // then queries speed cards; the same ticket is handed on so the
                                // double dialog can reuse it. The listener is told only while a
                                // view is attached.
                                if (goldTaskType == GoldTaskType.SOFTKEYBOARD_TASK) {
                                    if (getView() != null) {
                                        if (AdFactory.getInstance().adCoinReceiverLister != null) {
                                            AdFactory.getInstance().adCoinReceiverLister
                                                    .onReceiverCoinSuccess(data.balance, data.coin);
                                        }
                                        checkSpeedCardAndShowDoubleDialog(data, ticket);
                                    }
                                } else if (goldTaskType == 12) {
                                    if (getView() != null) {
                                        getView().displayWithdrawDialog(data);
                                    }
                                } else {
                                    if (getView() != null) {
                                        if (AdFactory.getInstance().adCoinReceiverLister != null) {
                                            AdFactory.getInstance().adCoinReceiverLister
                                                    .onReceiverCoinSuccess(data.balance, data.coin);
                                        }
                                        getView().showAdDialogSingle(data);
                                    }
                                }
                            } else {
                                if (getView() != null) {
                                    getView().showErrorMessage("获取数据失败");
                                }
                            }
                        }

                        @Override
                        public void onGetError(int code, String message) {
                            // Confirm failures reach the receiver listener before the view. Add
                            // failures, handled further down, do not reach the listener.
                            if (AdFactory.getInstance().adCoinReceiverLister != null) {
                                AdFactory.getInstance().adCoinReceiverLister
                                        .onReceiverCoinError(code, message);
                            }
                            // Codes 3004 and 3011 map to the two cap dialogs; every other code
                            // shows the server message.
                            if (code == 3004) {
                                //每日金币上限
                                if (getView() != null) {
                                    getView().showGoldCapDialog();
                                }
                            } else if (code == 3011) {
                                //打字次数上限
                                if (getView() != null) {
                                    getView().showTypingGoldCapDialog();
                                }
                            } else {
                                if (getView() != null) {
                                    getView().showErrorMessage(message);
                                }
                            }
                        }
                    });

                } else {
                    if (getView() != null) {
                        getView().showErrorMessage("获取数据失败");
                    }
                }
            }

            @Override
            public void onGetError(int code, String message) {
                // Uses the same code-to-dialog mapping as the confirm step, but without notifying
                // the receiver listener.
                if (code == 3004) {
                    //每日金币上限
                    if (getView() != null) {
                        getView().showGoldCapDialog();
                    }
                } else if (code == 3011) {
                    //打字次数上限
                    if (getView() != null) {
                        getView().showTypingGoldCapDialog();
                    }
                } else {
                    if (getView() != null) {
                        getView().showErrorMessage(message);
                    }
                }
            }
        });
    }

    /**
     * Read-increment-write of a persisted counter that starts at 0, so the first confirmed coin
     * stores 1.
     */
    private void saveTypingCount() {
        int count = SPUtils.getInt(BaseApp.getContext(), "key_entertainment_typing_count", 0);
        count = count + 1;
        SPUtils.putInt(BaseApp.getContext(), "key_entertainment_typing_count", count);
    }

    /**
     * Same counter pattern under a separate key; getRedPackage calls it only when receiveResult is
     * 1.
     */
    private void saveRedPacketCount() {
        int count = SPUtils.getInt(BaseApp.getContext(), "key_entertainment_packet_count", 0);
        count = count + 1;
        SPUtils.putInt(BaseApp.getContext(), "key_entertainment_packet_count", count);
    }

    /**
     * 领取日常任务奖励
     */
    private void getDailyTaskData() {
        // Posts dailyId = taskInfo.taskId, and only response code 200 counts as success. A null
        // response object is ignored with no view update.
        CQRequestTool.reciveGift(BaseApp.getContext(), ConfirmOrDoubleCoinResponse.class, new NetUtils.OnPostNetDataListener() {
            @Override
            public HashMap<String, Object> onParams(HashMap map) {
                map.put("dailyId", taskInfo.taskId);
                return map;
            }

            @Override
            public void onSuccess(Object o) {
                if (o != null) {
                    ConfirmOrDoubleCoinResponse response = (ConfirmOrDoubleCoinResponse) o;
                    if (response.getCode() == 200) {
                        if (getView() != null) {
                            // Type 31 uses the ad-task gold view and notifies the receiver
                            // listener when data is non-null; the daily types show the single
                            // dialog without notifying it.
                            if (goldTaskType != 31) {
                                getView().showAdDialogSingle(response.data);
                            } else {
                                getView().showADTaskGold(response.data);
                                if (AdFactory.getInstance().adCoinReceiverLister != null && response.data != null) {
                                    AdFactory.getInstance().adCoinReceiverLister
                                            .onReceiverCoinSuccess(response.data.balance, response.data.coin);
                                }
                            }
                        }
                    } else {
                        if (getView() != null) {
                            getView().showErrorMessage("获取数据失败");
                        }
                    }
                }
            }

            @Override
            public void onFail(int code, String msg, Object o) {
                if (getView() != null) {
                    getView().showErrorMessage(msg);
                }
            }
        });
    }


    /**
     * 获取红包
     */
    private void getRedPackage() {

        // Sends no extra params. On code 200 the result is shown whether or not receiveResult is
        // 1; only the counter depends on it. Cast or null-data exceptions are caught and printed,
        // so the view then gets no update.
        CQRequestTool.getRedPackageReceiver(BaseApp.getContext(), PackageReceiveResponse.class, new NetUtils.OnPostNetDataListener() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    try {
                        PackageReceiveResponse packageResponse = (PackageReceiveResponse) data;
                        if (packageResponse.getCode() == 200) {
                            if (packageResponse.data.receiveResult == 1) {
                                saveRedPacketCount();
                            }
                            if (getView() != null) {
                                getView().showRedPackage(packageResponse.data);
                            }
                        } else {
                            if (getView() != null) {
                                getView().showErrorMessage("获取数据失败");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(int code, String msg, Object o) {
                if (getView() != null) {
                    try {
                        // When a fallback bean was supplied and the failure carries a response,
                        // any code except 3004 shows the cached bean as if it had been received.
                        // Code 3004, or missing data, shows the message instead.
                        if (packageReceiveBean != null && o != null) {
                            PackageReceiveResponse response = (PackageReceiveResponse) o;
                            if (response.getCode() != 3004) {
                                getView().showRedPackage(packageReceiveBean);
                            } else {
                                getView().showErrorMessage(msg);
                            }
                        } else {
                            getView().showErrorMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public HashMap<String, Object> onParams(HashMap map) {
                return map;
            }
        });

    }

    //领取福袋
    private void catchDailyPack() {
        CQRequestTool.catchDailyGift(BaseApp.getContext(), ConfirmOrDoubleCoinResponse.class, new NetUtils.OnPostNetDataListener() {
            @Override
            public HashMap<String, Object> onParams(HashMap map) {
                // The gift pack id comes from the same taskInfo.taskId field that the daily task
                // sends as dailyId.
                map.put("packageId", taskInfo.taskId);
                return map;
            }

            @Override
            public void onSuccess(Object o) {
                if (o != null) {
                    ConfirmOrDoubleCoinResponse response = (ConfirmOrDoubleCoinResponse) o;
                    if (response.getCode() == 200) {
                        if (getView() != null) {
                            getView().showAdDialogSingle(response.data);
                        }
                    } else {
                        if (getView() != null) {
                            getView().showErrorMessage("获取数据失败");
                        }
                    }
                }
            }

            @Override
            public void onFail(int code, String msg, Object o) {
                if (getView() != null) {
                    getView().showErrorMessage(msg);
                }
            }
        });
    }

    /**
     * Exactly one double dialog follows: the speed-card variant with the card list on success, or
     * the plain double dialog when the query fails.
     */
    private void checkSpeedCardAndShowDoubleDialog(ConfirmDoubleData confirmDoubleData, String ticket) {
        SpeedCardHelper.queryCard(BaseApp.getContext(), new QueryCardListener() {
            @Override
            public void queryCardSuccess(List<? extends CardData> cardList) {
                if (getView() != null) {
                    getView().showAdDialogDoubleSpeedCard(confirmDoubleData, ticket, cardList);
                }
            }

            @Override
            public void queryCardFail() {
                if (getView() != null) {
                    getView().showAdDialogDouble(confirmDoubleData, ticket);
                }
            }
        });
    }

    /**
     * Builds a new helper on each call. The shown helper runs its callback synchronously, so the
     * view is updated before this method returns: a non-null entry goes to onGetActiveConfig, and
     * null falls back to the popup ad. Exceptions are printed and swallowed.
     */
    public void checkKeyboardConfig() {
        try {
            KeyboardPopConfigHelper configHelper = new KeyboardPopConfigHelper();
            String code = getCurActiveCode();
            configHelper.loadPopConfig(code, (activeListBean) -> {
                if (getView() == null) {
                    return;
                }

                if (activeListBean != null) {
                    getView().onGetActiveConfig(activeListBean);
                } else {
                    getView().onShowPopAd();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no taskInfo an empty code is passed on, and countEvent then reports type "2".
     */
    private String getCurActiveCode() {
        if (taskInfo != null) {
            return taskInfo.eventId == 0 ? COIN_POPUP_ACTIVE_REWARD : COIN_POPUP_ACTIVE_DUBBO;
        } else {
            return "";
        }
    }

    /**
     * 展示的上报
     * isShow：显示=true
     * 点击=false
     */
    public void countEvent(boolean isShow, KeyboardPopBean.ActiveListBean listBean) {
        HashMap<String, String> map = new HashMap<>();
        // Type "1" pairs with the REWARD code and "2" with every other code. listBean must be
        // non-null because its id is read directly.
        map.put("type", COIN_POPUP_ACTIVE_REWARD.equals(getCurActiveCode()) ? "1" : "2");
        map.put("id", listBean.getId());
        if (isShow) {
            // Shows and clicks are each recorded twice: through CountUtil with fixed ids and
            // through the server report with statType "1" or "2".
            CountUtil.doShow(BaseApp.getContext(), 68, 541, map);
            reportActiveEvent("1", listBean.getId());
        } else {
            CountUtil.doClick(BaseApp.getContext(), 68, 713, map);
            reportActiveEvent("2", listBean.getId());
        }
    }

    /**
     * 随机获取对应的图片
     */
    public String getRandomImg(List<String> imageList) {
        // A null or empty list yields an empty string, so callers need no separate check.
        if (imageList == null || imageList.isEmpty()) {
            return "";
        }
        int min = 0;
        int max = imageList.size() - 1;
        Random random = new Random();
        // With min 0 this is nextInt(size): for 3 images, nextInt(3) returns 0..2 uniformly.
        int index = random.nextInt(max - min + 1) + min;
        String img = imageList.get(index);
        // An empty pick falls back to the first image, which may itself be empty.
        if (StringUtils.isEmpty(img)) {
            img = imageList.get(0);
        }
        return img;
    }

    /**
     * 上报键盘活动事件
     * 展示时：上传statType字段"1"，点击时："2"
     */
    private void reportActiveEvent(String type, String id) {
        // Fire-and-forget report; both callbacks ignore the outcome.
        CQRequestTool.reportKeyboarPopEvent(BaseApp.getContext(), BaseResponse.class, new NetUtils.OnPostNetDataListener() {
            @Override
            public HashMap<String, Object> onParams(HashMap map) {
                map.put("statType", type);
                map.put("detailId", id);
                return map;
            }

            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFail(int code, String msg, Object o) {

            }
        });
    }
}
