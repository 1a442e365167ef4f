/*
 * Persists the signed-in user's profile, session data and per-user counters through SPUtils, keyed
 * by the private string constants. A few values are also mirrored in static fields as an in-memory
 * cache. Getters that take a refresh flag reload from storage when the cached value is empty or a
 * reload is forced. saveUserData stores a login response in two stages: some fields synchronously,
 * the rest on a pooled thread. Login state comes from the mobile number in ProcessKVHelper, which
 * setMobile writes alongside SPUtils. The typing counters add a stored "updated" flag so the next
 * read reloads after a save.
 */
package common.support.utils;

import android.text.TextUtils;

import com.sylelix.innocommon.pb.InnoCommon;

import common.support.base.BaseApp;
import common.support.helper.ProcessKVHelper;
import common.support.model.ActivitiesStatus;
import common.support.model.BindsInfo;
import common.support.model.LoginAccountItem;
import common.support.model.LoginData;
import common.support.model.SoftKeyTyping;
import common.support.model.UseTaskLis;
import common.support.net.JsonUtil;
import common.support.utils.pools.ThreadPoolProxyFactory;

import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class UserUtils {

    /**
     * These are the keys values are saved under. Changing one leaves data already stored under the
     * old key unreachable.
     */
    private static String USERID = "USERID";
    private static String TOKEN = "TOKEN";
    private static String NICKNAME = "NICKNAME";
    private static String MOBILE = "MOBILE";
    private static String PORTRAIT = "PORTRAIT";
    private static String INVITERCODE = "INVITERCODE";
    private static String INVITERCODE_COIN = "INVITERCODE_COIN";
    private static String ACCOUNT = "ACCOUNT";
    private static String ACTIVITIES = "ACTIVITIES";
    private static String FEEDBACK_TAG = "FEEDBACK_TAG";

    private static String OSSENDPOINT = "OSSENDPOINT";
    private static String OSSBUCKET = "OSSBUCKET";
    private static String OSSACCESSKEYID = "OSSACCESSKEYID";
    private static String OSSACCESSKEYSECRET = "OSSACCESSKEYSECRET";
    private static String USAGEACCESSTITLE = "USAGEACCESSTITLE";

    private static String GENDER = "USER_GENDER";
    private static String BIRTHDAY = "USER_BIRTHDAY";
    private static String NickFee = "USER_NICK_FEE";
    private static String USER_INPUT_KEY = "USER_INPUT_KEY";
    private static String USER_ALL_INPUT_KEY = "USER_ALL_INPUT_KEY";
    private static String USER_LEFT_SPEED_COUNT = "USER_LEFT_SPEED_COUNT";
    private static String ANDROIDWHITELISTENABLETAG = "ANDROIDWHITELISTENABLETAG";
    private static String ANDROIDWHITELISTDISABLETAG = "ANDROIDWHITELISTDISABLETAG";
    private static String WECHATSERIESSWITCH = "WECHATSERIESSWITCH";

    private static String USER_BINDS = "USER_BINDS";
    private static String USER_TASK = "USER_TASK";
    private static String USER_INPUT_UPDATED_KEY = "USER_INPUT_UPDATED";

    /**
     * Cache for getUserId. An empty value is treated as not loaded.
     */
    private static String userId;
    /**
     * Public, so other code can read or replace it without touching storage. The no-argument
     * getToken ignores it.
     */
    public static String authToken;
    public static String aMobile;


    /**
     * Cache of the daily typing record stored under USER_INPUT_KEY. It is rebuilt from storage
     * when null, on refresh, or when the updated flag is set.
     */
    private static SoftKeyTyping softKeyTyping;
    /**
     * Cache of the record stored under USER_ALL_INPUT_KEY. It is loaded only while null.
     */
    private static SoftKeyTyping allInputTyping;
    /**
     * Loaded from storage only by getLeftSpeedCount(true), so it stays 0 in a new process until
     * that call or setLeftSpeedCount.
     */
    private static int sLeftSpeedCount;


    /**
     * 清除缓存
     */
    public static void refresh() {

        // Forces a reload of the user id and typing record from storage; nothing is deleted. The
        // token, mobile and speed-count caches are left as they are.
        getUserId(true);
        getUserInputCount(true);
    }

    public static String getUserId() {
        return getUserId(false);
    }


    public static String getUserId(boolean refresh) {
        // An empty cached id counts as not loaded. After clearUserData, every call therefore
        // rereads storage.
        if (TextUtils.isEmpty(userId) || refresh) {
            userId = (String) SPUtils.get(BaseApp.getContext(), USERID, "");
        }
        return userId;
    }

    public static void setUserid(String id) {
        // The cache is set before storage, so readers in this process see the new id at once.
        userId = id;
        SPUtils.put(BaseApp.getContext(), USERID, id);
    }

    /**
     * 获取token
     */
    public static String getToken(boolean refresh) {
        // Same cache pattern as getUserId(boolean), but for the token.
        if (TextUtils.isEmpty(authToken) || refresh) {
            authToken = (String) SPUtils.get(BaseApp.getContext(), TOKEN, "");
        }
        return authToken;
    }

    public static String getToken() {
        // Always reads SPUtils and bypasses the authToken cache.
        return (String) SPUtils.get(BaseApp.getContext(), TOKEN, "");
    }

    public static void setToken(String token) {
        authToken = token;
        SPUtils.put(BaseApp.getContext(), TOKEN, token);
    }

    /**
     * 从跨进程存储中读取mobile
     */
    public static String getMobile() {
        // Reads ProcessKVHelper rather than SPUtils or aMobile. It can disagree with
        // getMobile(true) if only one store was written.
        return ProcessKVHelper.getString(MOBILE, "");
    }

    public static String getMobile(boolean refresh) {
        // Reads the SPUtils copy, not the cross-process one.
        if (TextUtils.isEmpty(aMobile) || refresh) {
            aMobile = (String) SPUtils.get(BaseApp.getContext(), MOBILE, "");
        }
        return aMobile;
    }

    /**
     * Writes the cache and both stores, so the two getMobile variants agree afterwards.
     */
    public static void setMobile(String mobile) {
        aMobile = mobile;
        ProcessKVHelper.saveString(MOBILE, mobile);
        SPUtils.put(BaseApp.getContext(), MOBILE, mobile);
    }


    public static String getNickname() {
        return (String) SPUtils.get(BaseApp.getContext(), NICKNAME, "");
    }

    public static void setNickname(String name) {

        SPUtils.put(BaseApp.getContext(), NICKNAME, name);
    }


    public static void setGender(int gender) {
        SPUtils.put(BaseApp.getContext(), GENDER, gender);
    }

    public static int getGender() {
        // -1 means no gender was ever saved.
        return (int) SPUtils.get(BaseApp.getContext(), GENDER, -1);
    }

    public static void setBirthDay(String birthDay) {
        SPUtils.put(BaseApp.getContext(), BIRTHDAY, birthDay);

    }

    public static String getBirthDay() {
        return (String) SPUtils.get(BaseApp.getContext(), BIRTHDAY, "");
    }


    public static void setNickNameFee(String fee) {
        SPUtils.put(BaseApp.getContext(), NickFee, fee);
    }

    public static String getNickFee() {
        return (String) SPUtils.get(BaseApp.getContext(), NickFee, "");
    }


    /**
     * Only a non-empty mobile in the cross-process store counts as logged in; the id and token are
     * not checked. clearUserData therefore ends the login state through setMobile("").
     */
    public static boolean isLogin() {
        String mobile = UserUtils.getMobile();
        return !StringUtils.isEmpty(mobile);
    }

    public static void saveUserData(final LoginData loginData) {

        // The id is turned into text by appending an empty string. The same text goes to
        // InnoCommon and to setUserid.
        if (!TextUtils.isEmpty(loginData.getId() + "")) {
            InnoCommon.setUserId(loginData.getId() + "");
        }

        setUserid(loginData.getId() + "");
        // A blank token, name or portrait leaves the stored value unchanged. A blank mobile, by
        // contrast, is written as "", which makes isLogin return false.
        if (!TextUtils.isEmpty(loginData.getToken())) {
            setToken(StringUtils.noNull(loginData.getToken()));
        }
        if (!TextUtils.isEmpty(loginData.getName())) {
            setNickname(StringUtils.noNull(loginData.getName()));
        }
        if (!TextUtils.isEmpty(loginData.getPortrait())) {
            setPortrait(StringUtils.noNull(loginData.getPortrait()));
        }

        if (!TextUtils.isEmpty(loginData.getMobile())) {
            setMobile(StringUtils.noNull(loginData.getMobile()));
        } else {
            setMobile("");
        }
        // The invite coin and binds are written unconditionally, with no emptiness check.
        setInviteCoin(loginData.getInviteCoin());

        setUserBinds(loginData.getBinds());

        // The remaining fields are written on a pool thread. Code that reads account, activities,
        // gender or birthday right after saveUserData can still see the previous values.
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {

                setAccount(JsonUtil.jsonFromObject(loginData.getAccount()));
                setInviterCode(loginData.getInviterCode());
                setActivities(JsonUtil.jsonFromObject(loginData.getActivity()));
                setGender(loginData.getUserGender());
                // A birthday of 0 means none. Other values are stored as yyyy-MM-dd text. Gender
                // is always written, even when it is 0.
                if (loginData.getUserBirthday() != 0) {
                    setBirthDay(TimeUtils.formatDate(loginData.getUserBirthday(), "yyyy-MM-dd"));
                }
                if (!TextUtils.isEmpty(loginData.getUsernameUpdateFee())) {
                    setNickNameFee(loginData.getUsernameUpdateFee());
                }
            }
        });


    }


    public static void setUserBinds(List<BindsInfo> bindsInfos) {
        // The list is stored as one JSON string, which getUserBinds parses back into BindsInfo
        // objects.
        String userBindStr = JsonUtil.jsonFromObject(bindsInfos);
        SPUtils.put(BaseApp.getContext(), USER_BINDS, userBindStr);
    }


    public static List<BindsInfo> getUserBinds() {
        String userBindStr = (String) SPUtils.get(BaseApp.getContext(), USER_BINDS, "");
        return JsonUtil.readJsonArray(userBindStr, BindsInfo.class);
    }

    public static void saveUserTask(UseTaskLis useTaskLis) {
        // Serializes the task list to JSON and stores the raw string through setUserTask.
        setUserTask(JsonUtil.jsonFromObject(useTaskLis));
    }

    public static void setUserTask(String useTaskLists) {
        SPUtils.put(BaseApp.getContext(), USER_TASK, useTaskLists);
    }

    public static UseTaskLis getUserTask() {
        String use = (String) SPUtils.get(BaseApp.getContext(), USER_TASK, "");
        return JsonUtil.objectFromJson(use, UseTaskLis.class);
    }

    /**
     * Changes only the in-memory copy; nothing is persisted. The next reload triggered by refresh
     * or the updated flag replaces it.
     */
    public static void setUserInputCount(SoftKeyTyping typing) {
        softKeyTyping = typing;
    }

    /**
     * A null record is ignored. Otherwise the cache, the stored JSON and the updated flag are all
     * written.
     */
    public static void saveUserInputCount(SoftKeyTyping typing) {
        if (typing != null) {
            softKeyTyping = typing;
            String typingJson = JsonUtil.jsonFromObject(typing);
            SPUtils.put(BaseApp.getContext(), USER_INPUT_KEY, typingJson);

            // This flag makes the next getUserInputCount call reload from storage once.
            SPUtils.put(BaseApp.getContext(), USER_INPUT_UPDATED_KEY, true);
        }
    }


    public static SoftKeyTyping getUserInputCount() {
        return getUserInputCount(false);
    }

    public static SoftKeyTyping getUserInputCount(boolean refresh) {

        // The flag is removed as soon as it is seen, so each save forces exactly one reload.
        boolean record_updated = SPUtils.getBoolean(BaseApp.getContext(), USER_INPUT_UPDATED_KEY);
        if (record_updated) {
            refresh = true;
            SPUtils.remove(BaseApp.getContext(), USER_INPUT_UPDATED_KEY);
        }
        if (UserUtils.softKeyTyping != null && !refresh) {
            return UserUtils.softKeyTyping;
        }

        // A fresh object is created before parsing. An empty store therefore returns a default
        // SoftKeyTyping instead of null.
        UserUtils.softKeyTyping = new SoftKeyTyping();

        String typingJson = (String) SPUtils.get(BaseApp.getContext(), USER_INPUT_KEY, "");

        try {

            // Three fields are read by hand with JSONObject. If a key is missing or has the wrong
            // type, the catch block replaces the object with the result of JsonUtil.objectFromJson
            // on the same text.
            if (!TextUtils.isEmpty(typingJson)) {
                JSONObject json = new JSONObject(typingJson);
                UserUtils.softKeyTyping.timeStamp = json.getLong("timeStamp");
                UserUtils.softKeyTyping.typingCount = json.getLong("typingCount");
                UserUtils.softKeyTyping.inputFirstReport = json.getBoolean("inputFirstReport");
            }

        } catch (Exception e) {
            e.getMessage();
            //safe compat
            UserUtils.softKeyTyping = JsonUtil.objectFromJson(typingJson, SoftKeyTyping.class);
        }

        return UserUtils.softKeyTyping;
    }


    /**
     * Returns the stored count only when its timestamp falls on the same calendar day as now. An
     * older record is deleted and 0 is returned. A null record also gives 0.
     */
    public static long getTodayTypingCount() {
        SoftKeyTyping typing = getUserInputCount();
        if (typing != null) {
            if (isSameDay(typing.timeStamp, System.currentTimeMillis())) //同一天
            {
                return typing.typingCount;
            } else {
                clearUserInputCount();
            }
        }

        return 0;
    }

    /**
     * Compares day of year and year in the Calendar's default time zone. For example, 23:59 and
     * 00:01 the next day differ in DAY_OF_YEAR, so the result is false even though they are two
     * minutes apart.
     */
    public static boolean isSameDay(long timeStamp1, long timeStamp2) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTimeInMillis(timeStamp1);
        c2.setTimeInMillis(timeStamp2);
        return c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR) && c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
    }

    public static void setLeftSpeedCount(int count) {
        // The cache and the stored int are updated together, so later calls with or without
        // refresh return the same value.
        sLeftSpeedCount = count;
        SPUtils.putInt(BaseApp.getContext(), USER_LEFT_SPEED_COUNT, count);
    }

    public static int getLeftSpeedCount(boolean refresh) {
        if (refresh) {
            sLeftSpeedCount = SPUtils.getInt(BaseApp.getContext(), USER_LEFT_SPEED_COUNT, 0);
        }
        return sLeftSpeedCount;
    }

    public static int getLeftSpeedCount() {
        return getLeftSpeedCount(false);
    }


    /**
     * Removes only the daily record; the updated flag and the all-input record are untouched. The
     * next getUserInputCount finds no JSON and returns a default object.
     */
    public static void clearUserInputCount() {
        softKeyTyping = null;

        SPUtils.remove(BaseApp.getContext(), USER_INPUT_KEY);
    }

    /**
     * A null record is ignored. Unlike saveUserInputCount, no updated flag is set here.
     */
    public static void saveUserAllInputCount(SoftKeyTyping allInputTyping) {
        if (allInputTyping != null) {
            UserUtils.allInputTyping = allInputTyping;
            String allInputJson = JsonUtil.jsonFromObject(allInputTyping);
            SPUtils.put(BaseApp.getContext(), USER_ALL_INPUT_KEY, allInputJson);
        }
    }

    public static void setUserAllInputCount(SoftKeyTyping allInputTyping) {
        UserUtils.allInputTyping = allInputTyping;
    }

    /**
     * Loaded from storage only while the cache is null. Setting it to null with
     * setUserAllInputCount forces a reload on the next call.
     */
    public static SoftKeyTyping getUserAllInputCount() {
        if (allInputTyping == null) {
            String allInputJson = (String) SPUtils.get(BaseApp.getContext(), USER_ALL_INPUT_KEY, "");
            allInputTyping = JsonUtil.objectFromJson(allInputJson, SoftKeyTyping.class);
        }
        return allInputTyping;
    }


    public static String getPortrait() {
        return (String) SPUtils.get(BaseApp.getContext(), PORTRAIT, "");
    }

    public static void setPortrait(String portrait) {

        SPUtils.put(BaseApp.getContext(), PORTRAIT, portrait);
    }

    public static String getInviterCode() {
        return (String) SPUtils.get(BaseApp.getContext(), INVITERCODE, "");
    }

    public static void setInviterCode(String inviterCode) {

        SPUtils.put(BaseApp.getContext(), INVITERCODE, inviterCode);
    }

    public static void setInviteCoin(int inviteCoin) {

        SPUtils.put(BaseApp.getContext(), INVITERCODE_COIN, inviteCoin);
    }


    public static int getInviteCoin() {
        return (int) SPUtils.get(BaseApp.getContext(), INVITERCODE_COIN, 0);
    }


    public static LoginAccountItem getAccountObject() {
        String acJson = (String) SPUtils.get(BaseApp.getContext(), ACCOUNT, "");
        // An empty stored string returns null without calling the JSON parser.
        if (TextUtils.isEmpty(acJson)) {
            return null;
        }

        return JsonUtil.objectFromJson(acJson, LoginAccountItem.class);
    }


    public static void setAccount(String accJson) {

        SPUtils.put(BaseApp.getContext(), ACCOUNT, accJson);
    }


    public static ActivitiesStatus getActivitiesObject() {
        String activities = (String) SPUtils.get(BaseApp.getContext(), ACTIVITIES, "");
        // Same empty-string check as getAccountObject: nothing stored means null.
        if (TextUtils.isEmpty(activities)) {
            return null;
        }

        return JsonUtil.objectFromJson(activities, ActivitiesStatus.class);
    }

    public static void setActivities(String accJson) {

        SPUtils.put(BaseApp.getContext(), ACTIVITIES, accJson);
    }

    /**
     * Writes empty strings for the id, token, nickname, portrait, account, inviter code and
     * mobile. Gender, birthday, nickname fee, binds, activities, invite coin and the typing
     * counters keep their stored values.
     */
    public static void clearUserData() {
        setUserid("");
        setToken("");
        setNickname("");
        setPortrait("");
        setAccount("");
        setInviterCode("");
        setMobile("");
    }


    public static String getFeedbackTag() {
        return (String) SPUtils.get(BaseApp.getContext(), FEEDBACK_TAG, "");
    }

    public static void setFeedbackTag(String tag) {

        SPUtils.put(BaseApp.getContext(), FEEDBACK_TAG, tag);
    }


    /**
     * This and the setters below store and return plain strings unchanged, with "" when a value
     * was never set.
     */
    public static String getOssEndpoint() {
        return (String) SPUtils.get(BaseApp.getContext(), OSSENDPOINT, "");
    }

    public static void setOssEndpoint(String OssEndpoint) {

        SPUtils.put(BaseApp.getContext(), OSSENDPOINT, OssEndpoint);
    }

    public static String getOssBucket() {
        return (String) SPUtils.get(BaseApp.getContext(), OSSBUCKET, "");
    }

    public static void setOssBucket(String OssBucket) {

        SPUtils.put(BaseApp.getContext(), OSSBUCKET, OssBucket);
    }

    public static String getOssAccessKeyId() {
        return (String) SPUtils.get(BaseApp.getContext(), OSSACCESSKEYID, "");
    }

    public static void setOssAccessKeyId(String OssAccessKeyId) {

        SPUtils.put(BaseApp.getContext(), OSSACCESSKEYID, OssAccessKeyId);
    }

    public static String getOssAccessKeySecret() {
        return (String) SPUtils.get(BaseApp.getContext(), OSSACCESSKEYSECRET, "");
    }

    public static void setOssAccessKeySecret(String OssAccessKeySecret) {

        SPUtils.put(BaseApp.getContext(), OSSACCESSKEYSECRET, OssAccessKeySecret);
    }


    public static String getUsageaccessTitle() {
        return (String) SPUtils.get(BaseApp.getContext(), USAGEACCESSTITLE, "");
    }

    public static void setUsageaccessTitle(String usageaccessTitle) {

        SPUtils.put(BaseApp.getContext(), USAGEACCESSTITLE, usageaccessTitle);
    }


    public static String getAndroidWhiteListEnableTag() {
        return (String) SPUtils.get(BaseApp.getContext(), ANDROIDWHITELISTENABLETAG, "");
    }

    public static void setAndroidWhiteListEnableTag(String tag) {
        SPUtils.put(BaseApp.getContext(), ANDROIDWHITELISTENABLETAG, tag);
    }


    public static String getAndroidWhiteListDisableTag() {
        return (String) SPUtils.get(BaseApp.getContext(), ANDROIDWHITELISTDISABLETAG, "");
    }

    public static void setAndroidWhiteListDisableTag(String tag) {

        SPUtils.put(BaseApp.getContext(), ANDROIDWHITELISTDISABLETAG, tag);
    }


    /**
     * Returns 0 when the switch was never stored.
     */
    public static int getWechatSeriesSwitch() {
        return (int) SPUtils.get(BaseApp.getContext(), WECHATSERIESSWITCH, 0);
    }

    public static void setWechatSeriesSwitch(int wechatSeriesSwitch) {
        SPUtils.put(BaseApp.getContext(), WECHATSERIESSWITCH, wechatSeriesSwitch);
    }


    /**
     * Maps the four known type codes to fixed display labels, using case-sensitive comparison.
     * Null, empty or any other value gets the fallback label.
     */
    public static String getFeedbackTag(String type) {
        if (!StringUtils.isEmpty(type)) {

            if (type.equals("suggest")) {
                return "产品建议";
            } else if (type.equals("error")) {
                return "故障";
            } else if (type.equals("lack")) {
                return "内容吐槽";
            } else if (type.equals("permission")) {
                return "权限设置";
            }
        }
        return "未知类型";
    }

}
