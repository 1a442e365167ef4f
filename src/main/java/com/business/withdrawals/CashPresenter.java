/*
 * Drives the withdrawal screen by running network and storage calls and reporting each outcome
 * back through an ICashView. Each public method starts one request through CQRequestTool or
 * BindUtil, and the asynchronous callbacks forward results to the view only while it is still
 * attached, because unBind nulls it. addConfirmCoinForActive chains several steps: it refreshes
 * the config, then queryCoinConfirm may claim and confirm a coin reward, and refreshLoginInfo
 * finally stores new user data and asks the view to reload. Binding state is read from UserUtils
 * into a PayBindInfo snapshot by initPayBindInfo. Download-task checks for withdrawal tiers go
 * through checkTaskStatus.
 */
package com.business.withdrawals;

import android.app.Activity;
import android.text.TextUtils;

import com.bigkoo.pickerview.listener.OnOtherLoginListener;
import com.business.getcash.CashCPCHelper;
import com.business.modle.AliResponse;
import com.lzy.okgo.model.HttpParams;

import common.support.base.BaseApp;
import common.support.download.TaskDownloadManager;
import common.support.helper.GlodRuleHelper;
import common.support.model.BaseResponse;
import common.support.model.BindsInfo;
import common.support.model.ConfirmOrDoubleCoinResponse;
import common.support.model.LoginAccountItem;
import common.support.model.LoginData;
import common.support.model.LoginExtInfo;
import common.support.model.config.AppConfig;
import common.support.model.config.ParameterConfig;
import common.support.model.config.WithDrawAmounts;
import common.support.model.cpc.ApkListData;
import common.support.model.cpc.ApkOrderConfig;
import common.support.model.cpc.CPCData;
import common.support.model.cpc.CPCResponse;
import common.support.model.response.BindAccountResponse;
import common.support.model.response.LoginResponse;
import common.support.net.CQRequestTool;
import common.support.net.CoinHelper;
import common.support.net.JsonUtil;
import common.support.net.NetUtils;
import common.support.utils.AppUtils;
import common.support.utils.BindUtil;
import common.support.utils.ConfigUtils;
import common.support.utils.SPUtils;
import common.support.utils.StringUtils;
import common.support.utils.ToastUtils;
import common.support.utils.UserUtils;

import java.util.HashMap;
import java.util.List;

public class CashPresenter {


    /**
     * Screen that receives all results; unBind sets it to null, which is why every asynchronous
     * callback checks it before use.
     */
    ICashView _icashView;
    /**
     * Built fresh by initPayBindInfo and returned by getPayBindInfo(); it stays null until
     * initPayBindInfo has run.
     */
    PayBindInfo payBindInfo;
    /**
     * User type value that isETypeUser treats as the E type.
     */
    private final int E_TYPE=5;

    public CashPresenter(ICashView _icashView) {
        this._icashView = _icashView;
    }

    public void initPayBindInfo() {
        // Replaces any earlier snapshot, so bindings removed since the last call are dropped; a
        // null bind list leaves every flag false.
        payBindInfo = new PayBindInfo();
        List<BindsInfo> bindsInfos = UserUtils.getUserBinds();
        if (bindsInfos != null) {
            for (int i = 0; i < bindsInfos.size(); i++) {
                BindsInfo bindsInfo = bindsInfos.get(i);
                // Type 1 fills the ali fields, 2 the wX fields and 3 the qQ fields; other types
                // are ignored, and a later entry of the same type overwrites an earlier one's
                // portrait and nickname.
                if (bindsInfo.getType() == 1) {
                    payBindInfo.haveBindAli = true;
                    payBindInfo.aliPortrait = bindsInfo.getPortrait();
                    payBindInfo.aliNickName = bindsInfo.getNickName();
                } else if (bindsInfo.getType() == 2) {
                    payBindInfo.haveBindWx = true;
                    payBindInfo.wXNickName = bindsInfo.getNickName();
                    payBindInfo.wXPortrait = bindsInfo.getPortrait();
                } else if (bindsInfo.getType() == 3) {
                    payBindInfo.haveBindQq = true;
                    payBindInfo.qQNickName = bindsInfo.getNickName();
                    payBindInfo.qQPortrait = bindsInfo.getPortrait();
                }
            }
        }
    }

    public BindsInfo getPayBindInfo(int type){
        List<BindsInfo> bindsInfos = UserUtils.getUserBinds();
        // Returns the first binding whose type matches, or null when the list is null, empty or
        // has no match.
        if (bindsInfos!=null && bindsInfos.size()>0){
            for (BindsInfo bindInfo:bindsInfos){
                if (bindInfo.type==type){
                    return bindInfo;
                }
            }
        }
        return null;
    }

    /**
     * 获取金币
     */
    public void initGoldInfo() {
        // Does nothing without a stored account. The balance string must parse as an integer or
        // Integer.valueOf throws; for a balance of "1500" the coin text becomes "=1500", while the
        // money text is whatever coinConvertToMoney gives for 1500.
        LoginAccountItem accountBean = UserUtils.getAccountObject();
        if (accountBean != null) {
            int amount = Integer.valueOf(accountBean.getBalance());
            String moneyData = "" + CoinHelper.coinConvertToMoney(amount);
            String coinData = "=" + String.valueOf(amount);

            if (_icashView != null) {
                _icashView.initGoldInfo(moneyData,coinData);
            }
        }
    }

    /**
     * 领取金币
     */
    public void addConfirmCoinForActive() {
        // Without a view there is nobody to notify, so neither the config request nor the coin
        // claim is started.
        if (_icashView==null)
            return;
        // Refreshes the app config first so queryCoinConfirm reads the current thirtyCentStatus;
        // success and failure both continue to queryCoinConfirm, so a failed fetch still proceeds
        // with the stored config.
        CQRequestTool.getConfig(BaseApp.getContext(), AppConfig.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public void onSuccess(Object data) {

                if (data != null) {
                    ParameterConfig config = ((AppConfig) data).data;
                    if (config != null) {
                        // Saves the config, copies its storage endpoint, bucket and key fields
                        // into user settings, then re-saves the gold rule data from it.
                        ConfigUtils.saveConfig(config);
                        UserUtils.setOssEndpoint(StringUtils.noNull(config.ossEndpoint));
                        UserUtils.setOssBucket(StringUtils.noNull(config.ossBucket));
                        UserUtils.setOssAccessKeyId(StringUtils.noNull(config.ossAccessKeyId));
                        UserUtils.setOssAccessKeySecret(StringUtils.noNull(config.ossAccessKeySecret));
                        GlodRuleHelper.getInstance().saveConfiGlodRuleData();
                    }
                }
                queryCoinConfirm();
            }

            @Override
            public void onFail(int errorCode, String msg, Object object) {
                queryCoinConfirm();
            }

            @Override
            public HttpParams onParams(HttpParams params) {
                return params;
            }
        });

    }

    private void queryCoinConfirm() {
        // Claims the coin reward only when a small-amount download task exists, the stored config
        // has thirtyCentStatus 1 and the task status read from TaskDownloadManager is 3; every
        // other case goes straight to refreshLoginInfo.
        if (BaseApp.getContext().getDownAppUserTaskForSmallAct() != null) {
            //如果后台已安装，则去领取金币
            ParameterConfig config = ConfigUtils.getConfig();
            int status = TaskDownloadManager.getInstance().getDownloadTaskStatusFormOut(BaseApp.getContext(), BaseApp.getContext().getDownAppUserTaskForSmallAct());
            if (config.thirtyCentStatus != 1 || status != 3) {
                refreshLoginInfo();
                return;
            }

            // Two steps: addCoin with the task's first event id yields a ticket, and ConfirmCoin
            // redeems that ticket; the task needs at least one event or get(0) throws.
            CoinHelper.addCoin(BaseApp.getContext(), BaseApp.getContext().getDownAppUserTaskForSmallAct().events.get(0).eventId, new CoinHelper.AddCoinListener() {
                @Override
                public void onGetTicket(String ticket) {
                    CoinHelper.ConfirmCoin(BaseApp.getContext(), ticket, new CoinHelper.ConfirmCoinListener() {
                        @Override
                        public void onGetConfirmCoin(ConfirmOrDoubleCoinResponse.ConfirmDoubleData confirmDoubleData) {
                            // The toast and the user-info refresh happen only after a confirmed
                            // reward, so the view then reloads the new balance.
                            ToastUtils.showCustomToast(BaseApp.getContext(), "已奖励" + confirmDoubleData.coin + "金币");

                            refreshLoginInfo();

                        }

                        // Errors from either step are dropped, so on failure the user info is not
                        // refreshed and the view gets no callback.
                        @Override
                        public void onGetError(int code, String msg) {
                        }
                    });
                }

                @Override
                public void onGetError(int code, String msg) {
                }
            });
        } else {
            refreshLoginInfo();
        }

    }

    /**
     * 刷新用户相关金币信息
     */
    public void refreshLoginInfo() {
        /*获取账号信息*/
        CQRequestTool.updateUserInfo(BaseApp.getContext(), LoginResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public void onSuccess(Object data) {
                // The returned login data replaces the stored user data before the view is told to
                // reload, so the view reads fresh values; a null response or null data, and any
                // request failure, leave everything unchanged.
                LoginResponse baseResponse = (LoginResponse) data;
                if (baseResponse != null) {
                    LoginData loginData = baseResponse.getData();
                    if (loginData != null) {
                        UserUtils.saveUserData(loginData);
                        if (_icashView!=null){
                            _icashView.reLoadDataInfo();
                        }
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String msg, Object object) {

            }

            @Override
            public HttpParams onParams(HttpParams params) {
                return params;
            }
        });

    }



    /**
     * 获取提现档位信息
     */
    public void getWithDrawalInfo() {
        // Forwards the tier data to the view; a null response or null data produces no callback at
        // all, while request failures go to onFaildWithDrawalInfo.
        CQRequestTool.getWithdrawalBasicInfo(BaseApp.getContext(), CPCResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    CPCData cpcData = ((CPCResponse) data).getData();
                    if (cpcData != null){
                        if (_icashView!=null){
                            _icashView.onSuccessWithDrawalInfo(cpcData);
                        }
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String msg, Object object) {
                if (_icashView!=null){
                    _icashView.onFaildWithDrawalInfo(errorCode,msg,object);
                }
            }

            @Override
            public HttpParams onParams(HttpParams params) {
                return params;
            }
        });

    }

    /**
     * 提现
     */
    public void getCash(String type,String amountType,String selectCashId,String aliUserId) {

        BaseApp context = BaseApp.getContext();
        NetUtils.OnPostNetDataListener listener = new NetUtils.OnPostNetDataListener() {

            @Override
            public HashMap<String, Object> onParams( HashMap map) {
                // An empty selectCashId falls back to withdrawal id "1", and the alipay user id is
                // sent only when it is non-empty.
                map.put("withdrawId", TextUtils.isEmpty(selectCashId) ? "1" : selectCashId);
                map.put("type", type);
                if(!TextUtils.isEmpty(aliUserId)){
                    map.put("alipayUserId",aliUserId);
                }

                // amountType must be an integer string, since parseInt throws otherwise. The value
                // 10 (THREE_AMOUNT) marks a three-day withdrawal.
                if (WithDrawalAmountAdapter.THREE_AMOUNT==Integer.parseInt(amountType)){
                    map.put("threeDayWithdrawFlag","1");
                }

                return map;
            }

            @Override
            public void onSuccess(Object data) {
                BaseResponse response =(BaseResponse) data;
                if(response!=null){
                    // Code 200 means the withdrawal went through. Any other code only shows the
                    // server message as a toast, so the view gets neither cashSuccess nor cashFail
                    // in that case.
                    if (response.getCode()==200){
                        if (_icashView!=null){
                            _icashView.cashSuccess();
                        }
                    }else {
                        ToastUtils.showCustomToast(BaseApp.getContext(),response.getMessage());
                    }
                }else {
                    // A null response is reported as failure code -10000 with an empty message and
                    // no payload.
                    if (_icashView!=null){
                        _icashView.cashFail(-10000,"",null);
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String msg, Object object) {
                if (_icashView!=null){
                    _icashView.cashFail(errorCode,msg,object);
                }
            }
        };
        CQRequestTool.getCash(context, BaseResponse.class, listener);

    }

    /**
     * 获取支付宝授权token
     */
    public void getPayToken() {
        CQRequestTool.getAlipayToken(BaseApp.getContext(), AliResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public void onSuccess(Object data) {
                // The response is passed on as is, possibly null, so onGetPayTokenSuccess has to
                // cope with a null token response.
                AliResponse response= (AliResponse) data;

                if (_icashView!=null){
                    _icashView.onGetPayTokenSuccess(response);
                }
            }

            @Override
            public void onFail(int errorCode, String msg, Object object) {
                if (_icashView!=null){
                    _icashView.onGetPayTokenFail(errorCode,msg,object);
                }
            }

            @Override
            public HttpParams onParams(HttpParams params) {
                return params;
            }
        });

    }

    /**
     * QQ绑定账号
     */
    public void qqBind() {

        // Runs only when the view is an Activity, because the third-party login is started from
        // it; otherwise nothing happens and no callback fires. The value 3 is the same type that
        // initPayBindInfo maps to the qQ fields.
        if (_icashView instanceof Activity){
            BindUtil.otherLogin(3, (Activity) _icashView, new OnOtherLoginListener() {
                @Override
                public void onComplete(LoginExtInfo loginExtInfo) {
                    CQRequestTool.bindOtherLogin(BaseApp.getContext(), BindAccountResponse.class, new NetUtils.OnPostNetDataListener() {
                        @Override
                        public HashMap<String, Object> onParams(HashMap map) {

                            // Sends the result of the third-party login along with open type 3 so
                            // the server can bind that account.
                            map.put("openType", 3);
                            map.put("extInfo", loginExtInfo);

                            return map;
                        }

                        @Override
                        public void onSuccess(Object data) {
                            BindAccountResponse bindAccountResponse = (BindAccountResponse) data;
                            if (bindAccountResponse != null){
                                // On code 200 the stored account is marked as bound and written
                                // back as JSON before the view is notified. A non-200 code reuses
                                // cashFail with -10000 and the response, and a null response
                                // produces no callback.
                                if (bindAccountResponse.getCode() == 200){
                                    LoginAccountItem accountObject = UserUtils.getAccountObject();
                                    accountObject.setHasBind(1);
                                    UserUtils.setAccount(JsonUtil.jsonFromObject(accountObject));
                                    if (_icashView != null){
                                        _icashView.onBindSuccess(bindAccountResponse);
                                    }
                                }else {
                                    if (_icashView != null){
                                        _icashView.cashFail(-10000,"",bindAccountResponse);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String msg, Object object) {
                            if (_icashView != null){
                                _icashView.onBindFail(errorCode,msg,object);
                            }
                        }


                    });
                }
            });
        }
    }

    /**
     * 请求绑定账号接口
     */
    public void requestBind(String authCode,String type) {

        // Binds an account from an auth code and handles results the same way as the bind step in
        // qqBind, including the local hasBind update on code 200.
        CQRequestTool.bindCashAccount(BaseApp.getContext(), BindAccountResponse.class, new NetUtils.OnPostNetDataListener() {
            @Override
            public HashMap<String, String> onParams(HashMap map) {
                map.put("type", type);
                map.put("code", authCode);
                return map;
            }

            @Override
            public void onSuccess(Object data) {
                BindAccountResponse bindAccountResponse = (BindAccountResponse) data;
                if (bindAccountResponse != null){
                    if (bindAccountResponse.getCode() == 200){
                        LoginAccountItem accountObject = UserUtils.getAccountObject();
                        accountObject.setHasBind(1);
                        UserUtils.setAccount(JsonUtil.jsonFromObject(accountObject));
                        if (_icashView != null){
                            _icashView.onBindSuccess(bindAccountResponse);
                        }
                    }else {
                        if (_icashView != null){
                            _icashView.cashFail(-10000,"",bindAccountResponse);
                        }
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String msg, Object object) {
                if (_icashView != null){
                    _icashView.onBindFail(errorCode,msg,object);
                }
            }
        });
    }

    /**
     * @return true--》有未完成的订单，false--》没有未完成任务
     */
    public boolean checkTaskStatus(WithDrawAmounts withDrawAmounts) {
        // Stops at the first order config whose source reports a pending app; that check has then
        // already shown the download dialog. With a null or empty config list the answer is false.
        List<ApkOrderConfig> apkOrderConfigs = withDrawAmounts.apkOrderConfig;
        if (apkOrderConfigs!=null && apkOrderConfigs.size()>0){
            for (ApkOrderConfig orderConfig:apkOrderConfigs){
                if (hasPendingSourceApp(withDrawAmounts,orderConfig.name)){
                    return true;
                }
            }
        }

        return false;
    }

    private boolean hasPendingSourceApp(WithDrawAmounts withDrawAmounts,String name) {
        // Only the QJP source can report a pending app; TONGWAN, CPA and any other name return
        // false, and a null name makes the string switch throw NullPointerException.
        switch (name){
            case AppDownSource.QJP:
                List<ApkListData> apkListDataList = withDrawAmounts.apkList;
                if (apkListDataList!=null && apkListDataList.size()>0){
                    for (ApkListData apkListData:apkListDataList){
                        String packageName = apkListData.packageName;
                        // An app is skipped when the tier is still undownloaded yet its package is
                        // already installed. Any other app counts as pending until the open flag
                        // stored under "task_app_open_file_" plus its package name is true.
                        if (withDrawAmounts.apkStatus==CashApkStatus.apk_undownload && AppUtils.isInstalledApk(BaseApp.getContext(),packageName)){
                            continue;
                        }else {
                            String key = "task_app_open_file_" + packageName;
                            boolean hasOpened = (boolean) SPUtils.get(BaseApp.getContext(), key, false);
                            if (!hasOpened){
                                if (_icashView!=null){
                                    // Tags the app with the tier id, which must be a numeric
                                    // string for parseInt, and with source 1 before the dialog
                                    // shows it.
                                    apkListData.amountId = Integer.parseInt(withDrawAmounts.id);
                                    apkListData.source = 1;
                                    _icashView.showApkDownLoadDialog(apkListData);
                                }

                                // Returns true even when no view is attached, so checkTaskStatus
                                // reports the pending task whether or not a dialog was shown.
                                return true;
                            }else {
                                AppUtils.isInstalledApk(BaseApp.getContext(),packageName);
                            }
                        }
                    }
                }
                break;
            case AppDownSource.TONGWAN:
                break;
            case AppDownSource.CPA:
                break;

                default:break;
        }
        return false;
    }


    public PayBindInfo getPayBindInfo() {
        return payBindInfo;
    }


    public void unBind(){
        // After this, every pending request callback skips the view; the ad data cached in
        // CashCPCHelper is cleared as well.
        this._icashView=null;
        CashCPCHelper.getInstance().clearAdData();
    }


    public boolean handleTongWanAppTask(WithDrawAmounts withDrawAmounts) {
        return false;
    }

    /**
     * True only when type equals E_TYPE, which is 5.
     */
    public boolean isETypeUser(int type){
        return type==E_TYPE?true:false;
    }

}
