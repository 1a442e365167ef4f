/*
 * Connects a WebView page's JavaScript to native features. Each @JavascriptInterface method takes
 * strings from the page and turns them into one of four things: a network request, an ad display,
 * a stored value or a task object. Results go back through the IMakeMoneyCall in _makeMoneyCall,
 * using either a callback name the page supplies or one fixed here. Network calls prefix the
 * page's relative url with Urls.getBaseUrl(), and ad calls build a TaskInfo for
 * FastAppAdService.showAd. The "TYPE_RED" preference is shared state: invokeTypeingReceiverRed
 * writes it and getPreTypingCountReceiverRed reads it.
 */
package com.brinotia.jb.hybrids.js;

import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.sylelix.innosdk.pb.InnoMain;
import com.brinotia.jb.hybrids.ui.IMakeMoneyCall;
import com.lzy.okgo.model.HttpParams;

import common.biz.ServiceManager;
import common.biz.service.FastAppAdService;
import common.biz.service.ad.AdCoinReceiverLister;
import common.biz.service.ad.AdType;
import common.biz.video.GlobalAdVideoManager;
import common.support.base.BaseApp;
import common.support.model.AddCoinResponse;
import common.support.model.ConfirmOrDoubleCoinResponse;
import common.support.model.HomeResponse;
import common.support.model.SoftKeyTyping;
import common.support.model.TaskInfo;
import common.support.model.TaskLimit;
import common.support.model.UserTask;
import common.support.model.config.ParameterConfig;
import common.support.model.cpc.CPCMemberId;
import common.support.model.cpc.CPCQkUserId;
import common.support.net.CoinHelper;
import common.support.net.JsonUtil;
import common.support.net.NetUtils;
import common.support.net.Urls;
import common.support.share.data.ShareObject;
import common.support.utils.ConfigUtils;
import common.support.utils.CountUtil;
import common.support.utils.DeviceUtils;
import common.support.utils.Logger;
import common.support.utils.MD5Util;
import common.support.utils.SPUtils;
import common.support.utils.TimeUtils;
import common.support.utils.TimingUtil;
import common.support.utils.ToastUtils;
import common.support.utils.UserUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class MakeMoneyJsBridge extends JsBaseBridge {
    /**
     * Receives every result and navigation request; it is null-checked at each use, and most
     * methods then do nothing, so a null receiver silently drops the page's calls.
     */
    IMakeMoneyCall _makeMoneyCall;

    public MakeMoneyJsBridge(IMakeMoneyCall makeMoneyCall) {
        _makeMoneyCall = makeMoneyCall;
    }

    /**
     * Log tag used by the home-info and ad-pop logging.
     */
    private final static String MSG_TAG = "MakeMoneyJsBridge";

    @JavascriptInterface
    public void getRewardTime(String taskCountTime) {

    }

    @JavascriptInterface
    public void invokeBaiDuZiXun(String taskJson, String callJsMethod) {

    }

    /**
     * Case-insensitive "get" selects GET; any other value, null included, falls through to POST
     * because equalsIgnoreCase(null) is false. Both paths cast the response to HomeResponse and
     * pass its data field to homeDataCallBack under the page's callback name. Failures are only
     * logged, so the page never hears about them.
     */
    @JavascriptInterface
    public void invokeHomeInfoApi(String url, String method, String parameter, String callBackMethodName) {
        Logger.i(MSG_TAG, "url:" + url + ";method:" + method + ";parameter:" + parameter + ";callBackMethodName:" + callBackMethodName);
        if ("get".equalsIgnoreCase(method)) {
            // The GET path ignores parameter, and onParams returns params unchanged; a url of
            // "/home" is requested as the base url followed by "/home".
            NetUtils.getRequest(BaseApp.getContext(), Urls.getBaseUrl() + url, HomeResponse.class, new NetUtils.OnGetNetDataListener() {
                @Override
                public void onSuccess(Object bean) {
                    Logger.i(MSG_TAG, "onSuccess home info ");
                    HomeResponse homeResponse = (HomeResponse) bean;
                    if (_makeMoneyCall != null) {
                        _makeMoneyCall.homeDataCallBack(callBackMethodName, homeResponse.data);
                    }
                }

                @Override
                public void onFail(int failType, String messageCode, Object payload) {
                    Logger.i(MSG_TAG, "onFail home info ");
                }

                @Override
                public HttpParams onParams(HttpParams params) {
                    return params;
                }
            });
            // Without this return, a GET call would also send the POST below.
            return;
        }
        NetUtils.postRequest(BaseApp.getContext(), Urls.getBaseUrl() + url, HomeResponse.class, new NetUtils.OnPostNetDataListener() {
            @Override
            public HashMap<String, Object> onParams(HashMap<String, Object> params) {
                // A non-empty parameter string is parsed as JSON and returned in place of params,
                // so for "{\"day\":2}" only the key day is sent. An empty or null string keeps the
                // default params.
                if (!TextUtils.isEmpty(parameter)) {
                    HashMap<String, Object> param = common.support.net.JsonUtil.objectFromJson(parameter, HashMap.class);
                    return param;
                }
                return params;
            }

            @Override
            public void onSuccess(Object response) {
                Logger.i(MSG_TAG, "onSuccess home info ");
                HomeResponse homeResponse = (HomeResponse) response;
                if (_makeMoneyCall != null) {
                    _makeMoneyCall.homeDataCallBack(callBackMethodName, homeResponse.data);
                }
            }

            @Override
            public void onFail(int failType, String messageCode, Object payload) {
                Logger.i(MSG_TAG, "onFail home info ");
            }
        });
    }

    /**
     * Only a method other than "get" sends the POST; with "get" the call returns without a request
     * or callback. On success the data field is serialized to a JSON string with Gson and passed
     * to confirmCoinCallBack. A null response or null data skips the callback, and serialization
     * exceptions are swallowed.
     */
    @JavascriptInterface
    public void invokeSignConfirmCoin(String url, String method, String parameter, String callBackMethodName) {
        if (!"get".equalsIgnoreCase(method)) {
            NetUtils.postRequest(BaseApp.getContext(), Urls.getBaseUrl() + url, ConfirmOrDoubleCoinResponse.class, new NetUtils.OnPostNetDataListener() {
                @Override
                public HashMap<String, Object> onParams(HashMap<String, Object> params) {
                    if (!TextUtils.isEmpty(parameter)) {
                        HashMap<String, Object> param = common.support.net.JsonUtil.objectFromJson(parameter, HashMap.class);
                        return param;
                    }
                    return params;
                }

                @Override
                public void onSuccess(Object response) {
                    if (response != null) {
                        ConfirmOrDoubleCoinResponse confirmResponse = (ConfirmOrDoubleCoinResponse) response;
                        if (confirmResponse.data != null) {
                            try {
                                if (_makeMoneyCall != null) {
                                    Gson gson = new Gson();
                                    String json = gson.toJson(confirmResponse.data);
                                    _makeMoneyCall.confirmCoinCallBack(callBackMethodName, json);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }

                // Failures send nothing back to the page.
                @Override
                public void onFail(int failType, String messageCode, Object payload) {
                }
            });
        }
    }

    /**
     * Same flow as invokeSignConfirmCoin, but it uses AddCoinResponse and addCoinCallBack. Here
     * the JSON is built before the receiver null check, and a failure shows a toast instead of
     * staying silent.
     */
    @JavascriptInterface
    public void invokeSignAddCoin(String url, String method, String parameter, String callBackMethodName) {
        if (!"get".equalsIgnoreCase(method)) {
            NetUtils.postRequest(BaseApp.getContext(), Urls.getBaseUrl() + url, AddCoinResponse.class, new NetUtils.OnPostNetDataListener() {
                @Override
                public HashMap<String, Object> onParams(HashMap<String, Object> params) {
                    if (!TextUtils.isEmpty(parameter)) {
                        HashMap<String, Object> param = common.support.net.JsonUtil.objectFromJson(parameter, HashMap.class);
                        return param;
                    }
                    return params;
                }

                @Override
                public void onSuccess(Object response) {
                    if (response != null) {
                        AddCoinResponse addCoinResponse = (AddCoinResponse) response;
                        if (addCoinResponse != null && addCoinResponse.data != null) {
                            try {
                                Gson gson = new Gson();
                                String json = gson.toJson(addCoinResponse.data);
                                if (_makeMoneyCall != null) {
                                    _makeMoneyCall.addCoinCallBack(callBackMethodName, json);
                                }

                            } catch (Exception e) {
                            }
                        }
                    }
                }

                @Override
                public void onFail(int failType, String messageCode, Object payload) {
                    // messageCode is shown as the toast text exactly as NetUtils reports it.
                    ToastUtils.showCustomToast(BaseApp.getContext(), messageCode);
                }
            });
        }
    }

    /**
     * tk becomes the ad position id, the ticket is the fixed "001", and autoClose is stored as
     * isGoldDouble. adType and aid are parsed as ints for showAd, and a non-numeric value throws
     * NumberFormatException out of the bridge call. No close action or coin listener is passed.
     */
    @JavascriptInterface
    public void invokeDoubleCoin(String adType, String tk, String aid, boolean autoClose) {
        TaskInfo taskInfo = new TaskInfo();
        taskInfo.isGoldDouble = autoClose;
        taskInfo.adPositionId = tk;
        taskInfo.ticket = "001";
        ServiceManager.getService(FastAppAdService.class).showAd(Integer.parseInt(adType), Integer.parseInt(aid), taskInfo, null, null);
    }

    /**
     * Argument roles differ from invokeDoubleCoin: aid is the position id, tk the ticket and
     * adNeedId the numeric ad id. For example, ("1","42","t","p","7",true) gives
     * taskId=eventId=42, adPositionId "p", ticket "t" and showAd(1, 7, ...).
     */
    @JavascriptInterface
    public void invokeTopHoursRewardTime(String adType, String taskId, String tk, String aid, String adNeedId, boolean autoClose) {
        TaskInfo taskInfo = new TaskInfo();
        taskInfo.taskId = Integer.parseInt(taskId);
        taskInfo.eventId = Integer.parseInt(taskId);
        taskInfo.isGoldDouble = autoClose;
        taskInfo.adPositionId = aid;
        taskInfo.ticket = tk;
        ServiceManager.getService(FastAppAdService.class).showAd(Integer.parseInt(adType), Integer.parseInt(adNeedId), taskInfo, null, null);
    }

    /**
     * Asks the receiver to show the keyboard; nothing is returned to the page.
     */
    @JavascriptInterface
    public void invokeSoftKeyboard() {
        if (_makeMoneyCall != null) {
            _makeMoneyCall.showKeyBoardCallBack();
        }
    }

    /**
     * Reports only today's typing count. A stored count whose timeStamp is not today, or no stored
     * count at all, reports "0", so 120 keystrokes recorded yesterday appear as "0". The callback
     * name is fixed, not chosen by the page.
     */
    @JavascriptInterface
    public void obtainSoftTypingCount() {
        if (_makeMoneyCall != null) {
            SoftKeyTyping count = UserUtils.getUserInputCount();
            String todayTypingCount = "0";
            if (count != null && TimeUtils.isToDay(count.timeStamp)) {
                todayTypingCount = String.valueOf(count.typingCount);
            }
            _makeMoneyCall.getSoftTypingCountCallBack("getSoftTypingCountCallBack", todayTypingCount);
        }
    }

    @JavascriptInterface
    public void invokeWithdrawalPage() {
        if (_makeMoneyCall != null) {
            _makeMoneyCall.jumpWithdrawalPageCallBack();
        }
    }

    @JavascriptInterface
    public void invokeSignDetail(String url) {
        if (_makeMoneyCall != null) {
            _makeMoneyCall.jumpSignDetailCallBack(url);
        }
    }


    @JavascriptInterface
    public void invokeSignDoubleData(String taskJson) {
        if (_makeMoneyCall != null) {
            _makeMoneyCall.getSignDoubleDataCallBack(taskJson);
        }
    }


    /**
     * All five values are passed through as strings without parsing, so the receiver owns their
     * validation.
     */
    @JavascriptInterface
    public void signDialog(String signMoney, String doubleMoney, String adId, String adNeedId, String tk) {
        if (_makeMoneyCall != null) {
            _makeMoneyCall.showSignDialogCallBack(signMoney, doubleMoney, adId, adNeedId, tk);
        }
    }

    /**
     * Forwards the end flag and the four day values unchanged.
     */
    @JavascriptInterface
    public void invokeTimeRewardPage(boolean isEnd, int day, int day1, int day2, int day3) {
        if (_makeMoneyCall != null) {
            _makeMoneyCall.timeRewardPageCallBack(isEnd, day, day1, day2, day3);
        }
    }

    /**
     * An empty value or "0" gives taskCountTime 0; any other value goes through Long.parseLong,
     * and the try block catches a non-numeric value's exception.
     */
    @JavascriptInterface
    public void updateRewardTime(String taskCountTime) {
        try {
            if (TextUtils.isEmpty(taskCountTime) || "0".equals(taskCountTime)) {
                TaskLimit taskLimit = new TaskLimit();
                taskLimit.code = "key_daily_coin";
                taskLimit.taskCountTime = 0;
            } else {
                TaskLimit taskLimit = new TaskLimit();
                taskLimit.code = "key_daily_coin";
                taskLimit.taskCountTime = Long.parseLong(taskCountTime);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void closeLoadingView() {

    }

    /**
     * adtype selects the counter: "click", "show" and "close" map to their own CountUtil methods,
     * and any other string to doCount. For example, ("8","72","show","") calls doShow(context, 8,
     * 72). Without extra_map, number-parsing errors propagate to the caller.
     */
    @Override
    public void reportTackEvent(String positionid, String taskid, String adtype, String extra_map) {
        if (TextUtils.isEmpty(extra_map)) {
            switch (adtype) {
                case "click":
                    CountUtil.doClick(BaseApp.getContext(), Integer.parseInt(positionid), Integer.parseInt(taskid));
                    break;
                case "show":
                    CountUtil.doShow(BaseApp.getContext(), Integer.parseInt(positionid), Integer.parseInt(taskid));
                    break;
                case "close":
                    CountUtil.doClose(BaseApp.getContext(), Integer.parseInt(positionid), Integer.parseInt(taskid));
                    break;
                default:
                    CountUtil.doCount(BaseApp.getContext(), Integer.parseInt(positionid), Integer.parseInt(taskid));
            }
        } else {
            // With extra_map, the JSON is parsed into a Map and passed to the overloads that take
            // extras; parse and number errors in this branch are swallowed, so nothing is counted.
            try {
                Map map = JsonUtil.objectFromJson(extra_map, Map.class);
                switch (adtype) {
                    case "click":
                        CountUtil.doClick(BaseApp.getContext(), Integer.parseInt(positionid), Integer.parseInt(taskid), map);
                        break;
                    case "show":
                        CountUtil.doShow(BaseApp.getContext(), Integer.parseInt(positionid), Integer.parseInt(taskid), map);
                        break;
                    case "close":
                        CountUtil.doClose(BaseApp.getContext(), Integer.parseInt(positionid), Integer.parseInt(taskid), map);
                        break;
                    default:
                        CountUtil.doCount(BaseApp.getContext(), Integer.parseInt(positionid), Integer.parseInt(taskid), map);
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Delegates reloading to the receiver.
     */
    @Override
    public void reloadPage() {
        if (_makeMoneyCall != null) {
            _makeMoneyCall.reloadPage();
        }
    }

    /**
     * adNeedId becomes the position id, and adId is the numeric id passed to showAd. taskId fills
     * both taskId and eventId, so it must be numeric before either branch runs.
     */
    @JavascriptInterface
    public void invokeAdPop(String adType, String taskId, String adNeedId, String adId, boolean showLoading, boolean autoClose) {
        Logger.i(MSG_TAG, "taskId: " + taskId + ";adPositionId:" + adNeedId);
        TaskInfo taskInfo = new TaskInfo();
        taskInfo.taskId = Integer.parseInt(taskId);
        taskInfo.eventId = Integer.parseInt(taskId);
        taskInfo.isGoldDouble = autoClose;
        taskInfo.adPositionId = adNeedId;

        // Video ads run only when a receiver exists and pass no coin listener. Every other ad type
        // gets an empty close action plus a listener that records a show with counter ids 8 and 72
        // when a coin is received.
        if (Integer.parseInt(adType) == AdType.AD_VIDEO) {
            if (_makeMoneyCall != null) {
                try {
                    // showLoading decides whether a close action exists; when true, closing the
                    // video tells the page to start its countdown through
                    // startCountTimeVideoCallBack.
                    ServiceManager.getService(FastAppAdService.class).showAd(Integer.parseInt(adType), Integer.parseInt(adId), taskInfo, showLoading ? () -> {
                        _makeMoneyCall.startCountTimeVideoCallBack("startCountTimeVideoCallBack");
                    } : null, null);
                } catch (Exception e) {
                }
            }
        } else {
            ServiceManager.getService(FastAppAdService.class).showAd(Integer.parseInt(adType), Integer.parseInt(adId), taskInfo, () -> {
            }, new AdCoinReceiverLister() {
                @Override
                public void onReceiverCoinSuccess(int taskId, int reward) {
                    CountUtil.doShow(BaseApp.getContext(), 8, 72);
                }

                // Coin errors for non-video ads produce no callback.
                @Override
                public void onReceiverCoinError(int code, String msg) {
                }
            });
        }

    }

    /**
     * Gson returns null for a null or empty taskJson, so the receiver may get a null UserTask.
     * Malformed JSON throws JsonSyntaxException out of the call.
     */
    @JavascriptInterface
    public void invokeZhangYu(String taskJson) {
        if (_makeMoneyCall != null) {
            Gson gson = new Gson();
            UserTask userTask = gson.fromJson(taskJson, UserTask.class);
            _makeMoneyCall.jumpZhangYuGameCallBack(userTask);
        }
    }

    /**
     * Same parse-and-forward pattern, sent to jumpWenJuanCallBack.
     */
    @JavascriptInterface
    public void invokeWenJuan(String taskJson) {
        if (_makeMoneyCall != null) {
            Gson gson = new Gson();
            UserTask userTask = gson.fromJson(taskJson, UserTask.class);
            _makeMoneyCall.jumpWenJuanCallBack(userTask);
        }

    }

    /**
     * Same parse-and-forward pattern, sent to jumpNewQTTDownloadCallBack.
     */
    @JavascriptInterface
    public void invokeNewQTTDownload(String taskJson) {
        if (_makeMoneyCall != null) {
            Gson gson = new Gson();
            UserTask task = gson.fromJson(taskJson, UserTask.class);
            _makeMoneyCall.jumpNewQTTDownloadCallBack(task);
        }

    }

    /**
     * Builds the task from the id and name alone, so id must be an integer string or
     * NumberFormatException escapes.
     */
    @JavascriptInterface
    public void invokeCSJGame(String id, String name) {
        if (_makeMoneyCall != null) {
            UserTask task = new UserTask();
            task.id = Integer.parseInt(id);
            task.name = name;
            _makeMoneyCall.jumpCSJGameCallBack(task);
        }
    }

    /**
     * Returns GlobalAdVideoManager's remaining video time as a decimal string to the callback
     * method the page names.
     */
    @JavascriptInterface
    public void getVidoeCountTime(String callmethod) {
        if (_makeMoneyCall != null) {
            long videoCountTime = GlobalAdVideoManager.getInstance().getAdVideoLeftTime();
            _makeMoneyCall.getVideoCountTimeCallBack(callmethod, String.valueOf(videoCountTime));
        }
    }

    /**
     * Empty or "0" saves 0; otherwise the parsed long is saved, so "30" calls
     * saveVideoLeftTime(30). A non-numeric value is caught and nothing is saved. code is set only
     * on the local TaskLimit and is not passed to the manager.
     */
    @JavascriptInterface
    public void upDateLocalVideoTime(String code, String timeCount) {
        try {
            if (TextUtils.isEmpty(timeCount) || "0".equals(timeCount)) {
                TaskLimit taskLimit = new TaskLimit();
                taskLimit.code = code;
                taskLimit.taskCountTime = 0;
                GlobalAdVideoManager.getInstance().saveVideoLeftTime(taskLimit.taskCountTime);
            } else {
                TaskLimit taskLimit = new TaskLimit();
                taskLimit.code = code;
                taskLimit.taskCountTime = Long.parseLong(timeCount);
                GlobalAdVideoManager.getInstance().saveVideoLeftTime(taskLimit.taskCountTime);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Parses the page's JSON into a UserTask and forwards it for the general H5 jump.
     */
    @JavascriptInterface
    public void invokeGeneralH5(String tj) {
        if (_makeMoneyCall != null) {
            Gson gson = new Gson();
            UserTask task = gson.fromJson(tj, UserTask.class);
            _makeMoneyCall.jumpGeneralH5CallBack(task);
        }
    }

    /**
     * Share text, thumbnail and urls come from ParameterConfig rather than the page, whose
     * taskJson is forwarded unchanged. A null config skips the callback entirely.
     */
    @JavascriptInterface
    public void invokeShare(String taskJson) {
        if (_makeMoneyCall != null) {
            ParameterConfig config = ConfigUtils.getConfig();
            if (config != null) {
                ShareObject shareObject = new ShareObject();
                shareObject.title = config.shareTitle;
                shareObject.content = config.shareSummery;
                shareObject.thumbUrl = config.shareThumbnail;
                shareObject.webUrl = config.shareUrl;
                shareObject.qqUrl = config.shareQQUrl;
                _makeMoneyCall.jumpShareCallBack(shareObject, taskJson);
            }
        }
    }

    @JavascriptInterface
    public void invokeLogin() {
        if (_makeMoneyCall != null) {
            _makeMoneyCall.jumpLoginCallBack();
        }
    }

    /**
     * The int from TimingUtil is stringified and returned under a fixed callback name.
     */
    @JavascriptInterface
    public void invokeSpecialTaskTimeCalculate(String taskInfo) {
        if (_makeMoneyCall != null) {
            int time = TimingUtil.getTimeCalculate(BaseApp.getContext(), taskInfo);
            _makeMoneyCall.getSpecialTaskTimeCalculateCallBack("getSpecialTaskTimeCalculateCallBack", String.valueOf(time));
        }
    }

    /**
     * Builds a deep-link string for the receiver. An empty or null key builds a CPCQkUserId
     * payload with the user id, fixed slot and award values, the device id and the
     * InnoMain.checkInfo result. A non-empty key builds a CPCMemberId payload and adds the encoded
     * key to the link. The string is built even when no receiver exists.
     */
    @JavascriptInterface
    public void invokeCPCGame(String key) {
        Gson gson = new Gson();
        String cdeviceId = DeviceUtils.getDeviceId(BaseApp.getContext());
        String ckeyString = InnoMain.checkInfo(BaseApp.getContext());

        String securityString = "";
        if (TextUtils.isEmpty(key)) {
            CPCQkUserId userCpc = new CPCQkUserId();
            userCpc.setQk_user_id(UserUtils.getUserId());
            userCpc.setAdslotid("7967667");
            userCpc.setAward_type("qu_word");
            userCpc.setDc(cdeviceId);
            userCpc.setTkid(ckeyString);
            Logger.i("cpc " + UserUtils.getUserId() + " tk: " + ckeyString + " deviceId: " + cdeviceId);
            String cpcJson = gson.toJson(userCpc);
            // NO_WRAP keeps the Base64 text on one line; the default flags insert line breaks that
            // would split the link.
            securityString = Base64.encodeToString(cpcJson.getBytes(), Base64.NO_WRAP);
            Logger.i("cpc:   =base64Str=  " + securityString);
            securityString = "aiclkdp://nsdk_innerlink/com.elvenor.advlib.ui.front.InciteADActivity//application%2fjavaxapi/" + securityString + "/";
        } else {
            CPCMemberId cpc = new CPCMemberId();
            cpc.setMemberid(UserUtils.getUserId());
            cpc.setDc(cdeviceId);
            cpc.setTkid(ckeyString);
            Logger.i("cpc " + UserUtils.getUserId() + " tk: " + ckeyString + " deviceId: " + cdeviceId);
            String cpcJson = gson.toJson(cpc);
            securityString = Base64.encodeToString(cpcJson.getBytes(), Base64.NO_WRAP);
            Logger.i("cpc base64Str: " + securityString);
            // Single-argument URLEncoder.encode escapes "/" and spaces, so "a/b c" becomes
            // "a%2Fb+c" and cannot add path segments.
            securityString = "aiclkdp://nsdk_innerlink/com.elvenor.advlib.ui.front.ADBrowser/" + URLEncoder.encode(key) + "//" + securityString + "/";
        }
        try {
            if (_makeMoneyCall != null) {
                _makeMoneyCall.jumpCPCGameCallBack(securityString);
            }
        } catch (Exception e) {
            Logger.i(e.getMessage());
        }
    }

    /**
     * Parses the task JSON and forwards it unchanged.
     */
    @JavascriptInterface
    public void invokeDianHunGame(String taskJson) {
        if (_makeMoneyCall != null) {
            Gson gson = new Gson();
            UserTask task = gson.fromJson(taskJson, UserTask.class);
            _makeMoneyCall.jumpDianHunGameCallBack(task);
        }
    }

    /**
     * Replaces the task's url with a generated list address that carries the device id, user id
     * and a keycode. The keycode is the MD5 of app id, device id, "2", user id and key string,
     * concatenated in that order.
     */
    @JavascriptInterface
    public void invokeXianWan(String taskJson) {
        if (_makeMoneyCall != null) {
            String device_id = DeviceUtils.getDeviceId(BaseApp.getContext());
            String user_id = UserUtils.getUserId();
            String url = "https://h5.51xianwan.com/try/try_list_plus.aspx?ptype=2&deviceid=" + device_id + "&appid=YOUR_APP_ID&appsign=" +
                    user_id + "&keycode=" + MD5Util.encode("YOUR_APP_ID" + device_id + "2" + user_id + "YOUR_APP_SECRET");
            Logger.i("闲玩url: " + url);
            Gson gson = new Gson();
            UserTask task = gson.fromJson(taskJson, UserTask.class);
            task.url = url;
            _makeMoneyCall.jumpXianWanCallBack(task);
        }
    }

    /**
     * Parses the task JSON, then overwrites its url with a fixed page address before forwarding.
     */
    @JavascriptInterface
    public void invokeYouXi(String taskJson) {
        if (_makeMoneyCall != null) {
            Gson gson = new Gson();
            UserTask task = gson.fromJson(taskJson, UserTask.class);
            task.url = "https://yx-static.oss-cn-shanghai.aliyuncs.com/defendmonktang/h5/index.html";
            _makeMoneyCall.jumpYouXiCallBack(task);
        }
    }

    /**
     * Creates a new task holding only url and name.
     */
    @JavascriptInterface
    public void invokeBannerH5(String url, String name) {
        if (_makeMoneyCall != null) {
            UserTask task = new UserTask();
            task.url = url;
            task.name = name;
            _makeMoneyCall.jumpBannerH5CallBack(task);
        }
    }

    /**
     * Creates a task with only code and name for the gold toast; other UserTask fields stay at
     * their defaults.
     */
    @JavascriptInterface
    public void invokeStatisticalTaskCode(String code, String name) {
        if (_makeMoneyCall != null) {
            UserTask task = new UserTask();
            task.code = code;
            task.name = name;
            _makeMoneyCall.showGoldToastCallBack(task);
        }

    }

    /**
     * Passes the three strings through unchanged.
     */
    @JavascriptInterface
    public void invokeXiaoYaoYou(String aid, String name, String cmd) {
        if (_makeMoneyCall != null) {
            _makeMoneyCall.jumpXiaoYaoYouCallBack(aid, name, cmd);
        }
    }

    /**
     * Compares today's counted typing with the threshold 3: counts 0 to 2 send "0", and 3 or more
     * send "1" to the fixed callback.
     */
    @JavascriptInterface
    public void invokeQueryTypingCountThree() {
        if (_makeMoneyCall != null) {
            int todayTypingCount = CoinHelper.getCoinDaZiCount(BaseApp.getContext());
            int showKeyboard = todayTypingCount >= 3 ? 1 : 0;
            _makeMoneyCall.newTasksKeyboardCallBack("newTasksKeyboardCallBack", String.valueOf(showKeyboard));
        }
    }

    /**
     * Forwards the banner code for reporting.
     */
    @JavascriptInterface
    public void invokeReportBannerClick(String code) {
        if (_makeMoneyCall != null) {
            _makeMoneyCall.reportBannerClickCallBack(code);
        }
    }

    /**
     * Passes the path, ids and passport to the receiver unchanged.
     */
    @JavascriptInterface
    public void invokeWangYiRead(String path, String ids, String passport) {
        if (_makeMoneyCall != null) {
            _makeMoneyCall.jumpWangYiReadCallBack(path, ids, passport);
        }

    }

    /**
     * Parses the task JSON and forwards it.
     */
    @JavascriptInterface
    public void invokeBaiDuFeed(String taskJson) {
        if (_makeMoneyCall != null) {
            Gson gson = new Gson();
            UserTask task = gson.fromJson(taskJson, UserTask.class);
            _makeMoneyCall.jumpBaiDuFeedCallBack(task);
        }

    }

    /**
     * Chains two ads. A video ad with id 18 and an eventId taken from aid plays first; closing it
     * shows a pop-window ad with ticket tk. Only a coin received from that second ad triggers the
     * page's jsCallBack.
     */
    @JavascriptInterface
    public void invokeTypeingReceiverRed(String typingCount, String jsCallBack, String tk, String aid) {
        Logger.i("invokeTypeingReceiverRed ", "typeingCount:" + typingCount + ";callJsMethod:" + jsCallBack + ";url:" + tk + ";eventId:" + aid);
        // typingCount is stored before any ad shows, so it persists even if the ads fail;
        // getPreTypingCountReceiverRed reads it back.
        SPUtils.put(BaseApp.getContext(), "TYPE_RED", typingCount);
        TaskInfo taskInfo = new TaskInfo();
        // aid must be numeric, otherwise NumberFormatException escapes before any ad is shown.
        taskInfo.eventId = Integer.parseInt(aid);
        taskInfo.adPositionId = "task_input_2";

        // Once the video is closed, request the coin reward
        ServiceManager.getService(FastAppAdService.class).showAd(AdType.AD_VIDEO, 18, taskInfo, () -> {
            Logger.i("invokeTypeingReceiverRed ", "video closed");
            TaskInfo taskInfo1 = new TaskInfo();
            taskInfo1.adPositionId = "key_coin_1";
            taskInfo1.ticket = tk;
            // Nesting this call in the close action makes the pop-window wait until the video is
            // closed.
            ServiceManager.getService(FastAppAdService.class).showAd(AdType.AD_POPWINDOW, 18, taskInfo1, null, new AdCoinReceiverLister() {
                @Override
                public void onReceiverCoinSuccess(int task_id, int amount) {
                    Logger.i("invokeTypeingReceiverRed ", "getTypingRed onSuccess");
                    if (_makeMoneyCall != null) {
                        _makeMoneyCall.typingReceiverRedCallBack(jsCallBack);
                    }
                    // The ad listener is unbound after success and after error alike, so it is
                    // released whichever way the reward ends.
                    ServiceManager.getService(FastAppAdService.class).unBindAdListener();
                }

                @Override
                public void onReceiverCoinError(int error, String msg) {
                    Logger.i("invokeTypeingReceiverRed ", "getTypingRed onFail");
                    ServiceManager.getService(FastAppAdService.class).unBindAdListener();
                }
            });
        }, null);
    }


    @JavascriptInterface
    public void getPreTypingCountReceiverRed() {
        if (_makeMoneyCall != null) {
            // "0" is returned when nothing has been stored; the cast holds because
            // invokeTypeingReceiverRed stores a String.
            String preTypingCount = (String) SPUtils.get(BaseApp.getContext(), "TYPE_RED", "0");
            _makeMoneyCall.getPreTypingCountReceiverRedCallBack("getPreTypingCountReceiverRedCallBack", preTypingCount);
        }
    }
}
