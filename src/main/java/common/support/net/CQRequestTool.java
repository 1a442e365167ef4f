/*
 * Turns each request into a URL and passes it, with the caller's Context, response class and
 * listener, to one static NetUtils call. The class keeps no state between calls. The host comes
 * from one of several Urls getters (base, dict, user-login, emotion, emotion-upload, ad,
 * user-message, bus) or is written in as a literal. The path is joined on by plain string
 * concatenation when the method runs, so each call reads the current Urls value, and a host change
 * in Urls moves every request built on that getter. The listener interface follows the verb: every
 * getRequest call takes an OnGetNetDataListener, and the post, put and delete calls take an
 * OnPostNetDataListener. A few methods also add path segments or query values from their
 * arguments, and the watermark and tag delete helpers join a list into one query value.
 */
package common.support.net;

import android.content.Context;
import android.net.Uri;

import common.support.model.GetSkinListResponse;
import common.support.model.MainPopSuspensionBean;
import common.support.model.SearchModel;
import common.support.model.recommendtask.SignRecommendTaskResponse;
import common.support.model.response.CityDictResponse;
import common.support.model.response.CoinDoubleResponse;
import common.support.model.response.MakeMoneyCoinResponse;
import common.support.model.response.OpenBoxAfterAdResponse;

import java.io.File;
import java.util.List;

/**
 * A stateless set of static request helpers. Each method fixes one endpoint path, the Urls host it
 * is built on, the NetUtils verb and, where given, the response class. Callers supply the Context,
 * the responseClass class and the listener. Most methods carry no request data of their own.
 */
public class CQRequestTool {

    /**
     * POST to /etypeuser/modifycpcappstatus on the base host. The method returns void, so its
     * outcome reaches the caller only through the listener it passes on.
     */
    public static <T> void modifyCpcAppStatus(Context context, Class<T> responseClass, NetUtils.OnPostNetDataListener listener) {
        NetUtils.postRequest(context, Urls.getBaseUrl() + "/etypeuser/modifycpcappstatus", responseClass, listener);
    }

    /**
     * This is also a POST on the /etypeuser prefix, even though the path reads info. Turning it
     * into a GET would mean changing the listener parameter as well, because every getRequest call
     * in this class takes an OnGetNetDataListener.
     */
    public static <T> void getEtypeUserInfo(Context context, Class<T> responseClass, NetUtils.OnPostNetDataListener listener) {
        NetUtils.postRequest(context, Urls.getBaseUrl() + "/etypeuser/getcpcinfobytk", responseClass, listener);
    }

    /**
     * No URL is built here. The data string is handed to NetUtils.reportCpc unchanged, so the
     * endpoint is decided in that call.
     */
    public static <T> void uploadEtypeStatus(Context context, String data, NetUtils.OnGetNetDataListener onGetNetDataListener) {
        // T is declared but appears nowhere in the signature or body, so callers never supply or
        // infer anything for it.
        NetUtils.reportCpc(context, data, onGetNetDataListener);
    }

    /**
     * This is the GET on the /etypeuser prefix, with an OnGetNetDataListener, unlike the two POSTs
     * above that share the prefix.
     */
    public static <T> void getWithdrawalBasicInfo(Context context, Class<T> responseClass, NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/etypeuser/getBasicInfo", responseClass, listener);
    }

    /**
     * This is the only method built on Urls.getDictUrl(), so changing that getter affects this
     * request alone.
     */
    public static <T> void cloudPredict(final Context context, Class<T> responseClass, NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getDictUrl() + "/cloudpredict", responseClass, listener);
    }

    /**
     * The trailing slash is part of the path as sent. feedback and getExpressionState keep one as
     * well.
     */
    public static <T> void thirdLogin(final Context context, Class<T> responseClass, NetUtils.OnPostNetDataListener listener) {
        // Platform login on the base host. The thirdPartyUserLogin registration below goes to the
        // user-login host at /login/thirdparty/register instead.
        NetUtils.postRequest(context, Urls.getBaseUrl() + "/user/login/platform/", responseClass, listener);
    }

    /**
     * Binding lives under /user/platform on the base host. The matching path in unBind is
     * /user/platform/unbind, sent there by DELETE rather than POST.
     */
    public static <T> void userPlatformBind(final Context context, Class<T> responseClass, NetUtils.OnPostNetDataListener listener) {
        NetUtils.postRequest(context, Urls.getBaseUrl() + "/user/platform/bind", responseClass, listener);
    }

    /**
     * /withdraw/account is posted here, getCash posts to the bare /withdraw, and
     * getCashHistoryList reads /withdraw/list. All three share the prefix on the base host.
     */
    public static <T> void bindCashAccount(final Context context, Class<T> responseClass, NetUtils.OnPostNetDataListener listener) {
        NetUtils.postRequest(context, Urls.getBaseUrl() + "/withdraw/account", responseClass, listener);
    }

    /**
     * GET of /withdraw/list. No page or size is added, unlike the pocket list calls further down
     * that put both in the query.
     */
    public static <T> void getCashHistoryList(final Context context, Class<T> responseClass, NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/withdraw/list", responseClass, listener);
    }

    /**
     * /home/task/encourage shares the /home prefix with getHomePageInfo and
     * getTaskRecommendedAndClassification. All three are plain GETs on the base host.
     */
    public static <T> void getEncourage(final Context context, Class<T> responseClass, NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/home/task/encourage", responseClass, listener);
    }

    /**
     * GET /two/info reads, and checkTwoActivities posts to /two/check on the same host. The two
     * paths differ only in their last segment.
     */
    public static <T> void getCash2yuan(final Context context, Class<T> responseClass, NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/two/info", responseClass, listener);
    }

    public static <T> void checkTwoActivities(final Context context, Class<T> responseClass, NetUtils.OnPostNetDataListener listener) {
        NetUtils.postRequest(context, Urls.getBaseUrl() + "/two/check", responseClass, listener);
    }

    /**
     * Same host and path as visiterLoginMobile; the two differ only in the NetUtils call used.
     */
    public static <T> void userLoginMobile(final Context context, Class<T> responseClass, NetUtils.OnPostNetDataListener listener) {
        NetUtils.postRequest(context, Urls.getUserLoginUrl() + "/login/register", responseClass, listener);
    }

    /**
     * This sits under /login on the user-login host next to /login/register, so moving that host
     * in Urls moves both registration paths together.
     */
    public static <T> void thirdPartyUserLogin(final Context context, Class<T> responseClass, NetUtils.OnPostNetDataListener onPostNetDataListener) {
        NetUtils.postRequest(context, Urls.getUserLoginUrl() + "/login/thirdparty/register", responseClass, onPostNetDataListener);
    }

    /**
     * Shares /login/register on the user-login host with userLoginMobile, but goes through
     * NetUtils.visiterFirstRequest instead of postRequest.
     */
    public static <T> void visiterLoginMobile(final Context context, Class<T> responseClass, NetUtils.OnPostNetDataListener listener) {
        NetUtils.visiterFirstRequest(context, Urls.getUserLoginUrl() + "/login/register", responseClass, listener);
    }

    /**
     * The URL is the bare /withdraw path, and this method takes no amount or account argument.
     * Whatever else the request carries is not set here.
     */
    public static <T> void getCash(final Context context, Class<T> responseClass, NetUtils.OnPostNetDataListener listener) {
        NetUtils.postRequest(context, Urls.getBaseUrl() + "/withdraw", responseClass, listener);
    }

    /**
     * feedbackList reads /feedback/list with no slash between the two segments beyond the one
     * shown. The posted path here and the listed path are therefore not a simple prefix pair.
     */
    public static <T> void feedback(final Context context, Class<T> responseClass, NetUtils.OnPostNetDataListener listener) {
        NetUtils.postRequest(context, Urls.getBaseUrl() + "/feedback/", responseClass, listener);
    }

    /**
     * The code is sent on the user-login host, while checkcodeCheck verifies it on the base host.
     * Changing the host of one does not change the other.
     */
    public static <T> void checkcodeSend(final Context context, Class<T> responseClass, NetUtils.OnPostNetDataListener listener) {
        NetUtils.postRequest(context, Urls.getUserLoginUrl() + "/sms/send", responseClass, listener);
    }

    /**
     * Verified on Urls.getBaseUrl(), not on the user-login host that checkcodeSend uses.
     */
    public static <T> void checkcodeCheck(final Context context, Class<T> responseClass, NetUtils.OnPostNetDataListener listener) {
        NetUtils.postRequest(context, Urls.getBaseUrl() + "/checkcode/check", responseClass, listener);
    }

    /**
     * The host is fixed, not built from Urls, so changing a base URL in Urls does not move this
     * request. It also goes through postRequest2 rather than postRequest.
     */
    public static <T> void reportCommon(final Context context, Class<T> responseClass, NetUtils.OnPostNetDataListener listener) {
        NetUtils.postRequest2(context, "http://logs.report-service.example/report/common", responseClass, listener);
    }

    /**
     * In the /coin group, add, confirm and double are POSTs on the base host. signDoubleCoin reads
     * /coin/signUp/double with GET instead.
     */
    public static <T> void addCoin(Context context, Class<T> responseClass, NetUtils.OnPostNetDataListener listener) {
        NetUtils.postRequest(context, Urls.getBaseUrl() + "/coin/add", responseClass, listener);
    }

    public static <T> void confirmCoin(Context context, Class<T> responseClass, NetUtils.OnPostNetDataListener onPostNetDataListener) {
        NetUtils.postRequest(context, Urls.getBaseUrl() + "/coin/confirm", responseClass, onPostNetDataListener);
    }

    public static <T> void doubleCoin(final Context context, Class<T> responseClass, NetUtils.OnPostNetDataListener listener) {
        NetUtils.postRequest(context, Urls.getBaseUrl() + "/coin/double", responseClass, listener);
    }

    /**
     * A GET with an OnGetNetDataListener. Moving it to POST like doubleCoin would mean changing
     * the listener type together with the NetUtils call.
     */
    public static <T> void signDoubleCoin(final Context context, Class<T> responseClass, NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/coin/signUp/double", responseClass, listener);
    }

    /**
     * The path is /task/addcoin under /task, separate from the /coin/add path that addCoin posts
     * to. The Context parameter is named con here.
     */
    public static <T> void taskAddCoin(Context con, Class<T> responseClass, NetUtils.OnPostNetDataListener listener) {
        NetUtils.postRequest(con, Urls.getBaseUrl() + "/task/addcoin", responseClass, listener);
    }

    /**
     * Sent as PUT, as are userPassword and resetPassword below.
     */
    public static <T> void userMobile(Context context, Class<T> responseClass, NetUtils.OnPostNetDataListener listener) {
        NetUtils.putRequest(context, Urls.getBaseUrl() + "/user/mobile", responseClass, listener);
    }

    public static <T> void userPassword(Context context, Class<T> responseClass, NetUtils.OnPostNetDataListener listener) {
        // PUT on /user/password. resetPassword appends /reset to this same path and also uses PUT.
        NetUtils.putRequest(context, Urls.getBaseUrl() + "/user/password", responseClass, listener);
    }

    public static <T> void resetPassword(Context context, Class<T> responseClass, NetUtils.OnPostNetDataListener listener) {
        NetUtils.putRequest(context, Urls.getBaseUrl() + "/user/password/reset", responseClass, listener);
    }

    /**
     * Sent as DELETE on the base host. unBindOtherLogin, further down, is a POST to a different
     * path on the user-login host.
     */
    public static <T> void unBind(Context context, Class<T> responseClass, NetUtils.OnPostNetDataListener listener) {
        NetUtils.deleteRequest(context, Urls.getBaseUrl() + "/user/platform/unbind", responseClass, listener);
    }

    public static <T> void catchDailyGift(Context context, Class<T> responseClass, NetUtils.OnPostNetDataListener listener) {
        // /task/daily/package here and /task/daily/add in reciveGift are both POSTs under one
        // prefix on the base host.
        NetUtils.postRequest(context, Urls.getBaseUrl() + "/task/daily/package", responseClass, listener);
    }

    public static <T> void reciveGift(Context context, Class<T> responseClass, NetUtils.OnPostNetDataListener listener) {
        NetUtils.postRequest(context, Urls.getBaseUrl() + "/task/daily/add", responseClass, listener);
    }

    public static <T> void activeAdUser(Context context, Class<T> responseClass, NetUtils.OnGetNetDataListener listener) {
        // The /thridpart segment is written exactly as in getWYReaderToken and getAlipayToken.
        // These three paths stay in step only if they are edited together.
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/thridpart/ad/activate", responseClass, listener);
    }

    public static <T> void updateUserInfo(final Context con, Class<T> responseClass, NetUtils.OnGetNetDataListener listener) {
        // /user/info is read with GET, while other /user paths in this class use PUT, POST and
        // DELETE on the same host.
        NetUtils.getRequest(con, Urls.getBaseUrl() + "/user/info", responseClass, listener);
    }

    public static <T> void configAppVersion(Context con, Class<T> responseClass, NetUtils.OnGetNetDataListener listener) {
        // /config/app/version sits under /config with getConfig, getScreenTask, getTrialMode and
        // getInitIndexConfig. Of those, only getConfig and getTrialMode go through
        // getRequestAsync.
        NetUtils.getRequest(con, Urls.getBaseUrl() + "/config/app/version", responseClass, listener);
    }

    public static <T> void userMobileCheck(final Context con, Class<T> responseClass, NetUtils.OnGetNetDataListener listener) {
        // GET on /user/mobile/check. userMobile sends a PUT to the parent /user/mobile path
        // instead.
        NetUtils.getRequest(con, Urls.getBaseUrl() + "/user/mobile/check", responseClass, listener);
    }

    public static <T> void ossToken(final Context con, Class<T> responseClass, NetUtils.OnGetNetDataListener listener) {

        // Nothing is cached in this class, so whatever the token response holds reaches the caller
        // only through the listener.
        NetUtils.getRequest(con, Urls.getBaseUrl() + "/oss/token", responseClass, listener);
    }

    public static <T> void feedbackList(Context con, Class<T> responseClass, NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(con, Urls.getBaseUrl() + "/feedback/list", responseClass, listener);
    }

    /**
     * Like requestGoldBoxConfig, getKeyboardPopConfig, getTrialMode and the two-argument
     * requestTemplateList, this GET goes through getRequestAsync rather than getRequest.
     */
    public static <T> void getConfig(final Context con, Class<T> clz, NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequestAsync(con, Urls.getBaseUrl() + "/config", clz, listener);
    }

    /**
     * Plain getRequest on /task/list, unlike getConfig just above, although both name their
     * response class parameter clz.
     */
    public static <T> void getTaskList(final Context con, Class<T> clz, NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(con, Urls.getBaseUrl() + "/task/list", clz, listener);
    }

    /**
     * Differs from getAlipayToken only in the path segment, 1 here and 2 there.
     */
    public static <T> void getWYReaderToken(final Context con, Class<T> clz, NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(con, Urls.getBaseUrl() + "/thridpart/data/1/token", clz, listener);
    }

    public static <T> void getAlipayToken(final Context con, Class<T> clz, NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(con, Urls.getBaseUrl() + "/thridpart/data/2/token", clz, listener);
    }

    public static <T> void getCollectAd(Context context, Class<T> responseClass, NetUtils.OnPostNetDataListener listener) {
        // Despite its name this is a POST to /collect/ad, and it takes an OnPostNetDataListener to
        // match.
        NetUtils.postRequest(context, Urls.getBaseUrl() + "/collect/ad", responseClass, listener);
    }

    public static <T> void getMeBannerData(Context context, Class<T> responseClass, NetUtils.OnGetNetDataListener listener) {
        // /mypage/banner/list is read with GET. Banner clicks go out through
        // upLoadBannerClickData, which is also a GET.
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/mypage/banner/list", responseClass, listener);
    }

    public static <T> void upLoadBannerClickData(Context context, Class<T> responseClass, NetUtils.OnGetNetDataListener listener) {
        // The URL has no query or path argument, so nothing identifying the clicked banner is
        // added in this method.
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/banner/click", responseClass, listener);
    }

    // 网赚头部
    public static <T> void getTaskRecommendedAndClassification(Context context, Class<T> responseClass, NetUtils.OnGetNetDataListener onGetNetDataListener) {
        // GET /home/task/info. getHomePageInfo reads /home/info on the same host, and
        // queryTaskInfo reads a different path, /task/info.
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/home/task/info", responseClass, onGetNetDataListener);
    }

    //获取键赚游戏列表的数据 -键盘
    public static <T> void getKeyboardTask(final Context context, Class<T> responseClass, final NetUtils.OnPostNetDataListener listener) {
        // postRequestAsync with a POST listener on /keyboard/guide/config4JS. requestKeyboardTask
        // posts to /keyboard/reward/configV2 through plain postRequest.
        NetUtils.postRequestAsync(context, Urls.getBaseUrl() + "/keyboard/guide/config4JS", responseClass, listener);
    }

    //获取屏币网赚的列表的网址 -解锁
    public static <T> void getScreenTask(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        // Reads /config/screen through plain getRequest, not the getRequestAsync used for /config
        // itself in getConfig.
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/config/screen", responseClass, listener);
    }

    public static <T> void getHomePageInfo(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/home/info", responseClass, listener);
    }

    /**
     * Same path as the four-argument requestTemplateList; this one passes only responseClass.
     */
    public static <T> void requestTempletList(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getEmotionUrl() + "/predict/screen", responseClass, listener);
    }

    /**
     * This overload forwards two extra classes to the matching NetUtils.getRequest. It hits
     * /predict/screen, the same path as requestTempletList. The two-class overload below targets
     * /v1/predict/screen instead.
     */
    public static <T, T1, T2> void requestTemplateList(final Context context, Class<T> responseClass, Class<T1> t1, Class<T2> t2, final NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getEmotionUrl() + "/predict/screen", responseClass, t1, t2, listener);
    }

    /**
     * This overload takes only responseClass and listener, and it hits /v1/predict/screen through
     * getRequestAsync. Choosing a requestTemplateList overload by argument count therefore also
     * chooses the endpoint and the NetUtils call.
     */
    public static <T> void requestTemplateList(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequestAsync(context, Urls.getEmotionUrl() + "/v1/predict/screen", responseClass, listener);
    }

    public static <T> void requestTempletListFixed(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        // Appends /fixed to the /predict/screen path used by requestTempletList. searchIntervene
        // uses /predict/screen/intervene on the same emotion host.
        NetUtils.getRequest(context, Urls.getEmotionUrl() + "/predict/screen/fixed", responseClass, listener);
    }

    /**
     * The host is fixed rather than taken from Urls.
     */
    public static <T> void cpcReportClick(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, "http://api-ads.partner.example/vendor/ocpa/reportClick", responseClass, listener);
    }

    public static <T> void getEmotionList(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        // /favorite/list is a different path from /favorite/user/list/{page}, which
        // getEmotionCollectList reads with the page in the path.
        NetUtils.getRequest(context, Urls.getEmotionUrl() + "/favorite/list", responseClass, listener);
    }

    /**
     * pid is written into the path in decimal, so 1024 gives /favorite/album/1024.
     */
    public static <T> void getEmotionAlbumDetail(final Context context, Class<T> responseClass, long pid,
                                                 final NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getEmotionUrl() + "/favorite/album/" + pid, responseClass, listener);
    }

    /**
     * The page number goes into the path, not a query parameter: page 3 gives
     * /favorite/user/list/3.
     */
    public static <T> void getEmotionCollectList(final Context context, Class<T> responseClass, int page,
                                                 final NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getEmotionUrl() + "/favorite/user/list/" + page, responseClass, listener);
    }

    public static <T> void disLikeEmotionCollect(final Context context, Class<T> responseClass,
                                                 final NetUtils.OnPostNetDataListener listener) {
        // Every write in the favorite block from here through updateAlbumOrder goes through
        // postJsonRequest. The base-host POSTs earlier in the class use postRequest instead.
        NetUtils.postJsonRequest(context, Urls.getEmotionUrl() + "/favorite/user/dislike", responseClass,
                listener);
    }

    public static <T> void disLikeMadedEmotionCollect(final Context context, Class<T> responseClass,
                                                      final NetUtils.OnPostNetDataListener listener) {
        // This path leaves the /favorite prefix for /v1/user/image/images/delete.
        // getUserExpressionImages reads the unversioned /user/image/images, so the read and delete
        // paths differ by the /v1 prefix.
        NetUtils.postJsonRequest(context, Urls.getEmotionUrl() + "/v1/user/image/images/delete", responseClass,
                listener);
    }

    public static <T> void likeEmotionCollect(final Context context, Class<T> responseClass,
                                              final NetUtils.OnPostNetDataListener listener) {
        // Single-item like and dislike use separate paths, /favorite/user/like and
        // /favorite/user/dislike. likeAlbums and disLikeAlbumsCollect follow the same split under
        // /favorite/user/albums.
        NetUtils.postJsonRequest(context, Urls.getEmotionUrl() + "/favorite/user/like", responseClass,
                listener);
    }
    public static <T> void likeAlbums(final Context context, Class<T> responseClass,
                                              final NetUtils.OnPostNetDataListener listener) {
        NetUtils.postJsonRequest(context, Urls.getEmotionUrl() + "/favorite/user/albums/like", responseClass,
                listener);
    }


    /**
     * albumId goes into the path: 12 gives /favorite/user/albums/12.
     */
    public static <T> void getAlbumCollectList(final Context context, Class<T> responseClass, int albumId,
                                              final NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getEmotionUrl() + "/favorite/user/albums/" + albumId, responseClass,
                listener);
    }

    public static <T> void disLikeAlbumsCollect(final Context context, Class<T> responseClass,
                                                      final NetUtils.OnPostNetDataListener listener) {
        NetUtils.postJsonRequest(context, Urls.getEmotionUrl() + "/favorite/user/albums/dislike", responseClass,
                listener);
    }

    public static <T> void recordEmotionRecentlyUsed(final Context context, Class<T> responseClass,
                                                     final NetUtils.OnPostNetDataListener listener) {
        // /click/record is written here, and queryRecentlyUsedEmotions reads /click/list. These
        // are the only /click paths in the class.
        NetUtils.postJsonRequest(context, Urls.getEmotionUrl() + "/click/record", responseClass,
                listener);
    }

    public static <T> void queryRecentlyUsedEmotions(final Context context, Class<T> responseClass,
                                                     final NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getEmotionUrl() + "/click/list", responseClass,listener);
    }

    /**
     * pid goes into the path after /recommend/, in the same form as getEmotionAlbumDetail.
     */
    public static <T> void queryRecommendForAlbumDetail(final Context context, Class<T> responseClass, long pid,
                                                     final NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getEmotionUrl() + "/favorite/album/recommend/" + pid, responseClass,listener);
    }

    public static <T> void updateAlbumOrder(final Context context, Class<T> responseClass,
                                            final NetUtils.OnPostNetDataListener listener) {
        // JSON POST to /favorite/user/albums/manage. This method takes no order argument; it fixes
        // only the path and the verb.
        NetUtils.postJsonRequest(context, Urls.getEmotionUrl() + "/favorite/user/albums/manage", responseClass, listener);
    }



    public static <T> void getAdConfig(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        // One of the three methods built on Urls.getAdApi(), with the code overload and
        // uploadAdData. Changing that getter moves all three together.
        NetUtils.getRequest(context, Urls.getAdApi() + "/ad/ad", responseClass, listener);
    }

    /**
     * This overload adds the code argument and targets realTimeAd4Android instead of /ad/ad. The
     * code is appended as given with no encoding: "abc" gives ?code=abc, and null gives
     * ?code=null.
     */
    public static <T> void getAdConfig(final Context context, Class<T> responseClass, String code, final NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getAdApi() + "/ad/realTimeAd4Android?code=" + code, responseClass, listener);
    }

    public static <T> void uploadAdData(final Context context, Class<T> responseClass, final NetUtils.OnPostNetDataListener listener) {
        // POST to /report/reportAd4Ios on the ad host, which is separate from the base-host
        // /report paths used by uploadFirstTyping, uploadTarget and reportActive.
        NetUtils.postRequest(context, Urls.getAdApi() + "/report/reportAd4Ios", responseClass, listener);
    }


    public static <T> void getCardDetail(final Context context, Class<T> responseClass, NetUtils.OnGetNetDataListener netDataListener) {

        // The /card group (acquireCard, queryCardList, useCard) is all GET on the base host,
        // useCard included, and each takes an OnGetNetDataListener.
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/card/acquireCard", responseClass, netDataListener);
    }

    public static <T> void queryCard(final Context context, Class<T> responseClass, NetUtils.OnGetNetDataListener netDataListener) {

        NetUtils.getRequest(context, Urls.getBaseUrl() + "/card/queryCardList", responseClass, netDataListener);
    }

    public static <T> void useCard(final Context context, Class<T> responseClass, NetUtils.OnGetNetDataListener netDataListener) {

        NetUtils.getRequest(context, Urls.getBaseUrl() + "/card/useCard", responseClass, netDataListener);
    }

    public static <T> void reportAlipay(final Context context, Class<T> responseClass, NetUtils.OnGetNetDataListener netDataListener) {
        // /ali/report is sent as GET. Only the path and listener type are set here, and no report
        // data is added to the URL.
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/ali/report", responseClass, netDataListener);
    }

    public static <T> void queryTaskInfo(final Context context, Class<T> responseClass, NetUtils.OnGetNetDataListener netDataListener) {
        // /task/info on the base host, not the /home/task/info path that
        // getTaskRecommendedAndClassification reads.
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/task/info", responseClass, netDataListener);
    }

    /**
     * Same path as setPushClientId, but built on the base host.
     */
    public static <T> void bindClientId(final Context context, Class<T> responseClass, NetUtils.OnGetNetDataListener netDataListener) {
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/push/setClientId", responseClass, netDataListener);
    }

    public static <T> void getPopConfigList(final Context context, Class<T> responseClass, NetUtils.OnGetNetDataListener netDataListener) {
        // Plain GET of /popupconfig/list. It takes no argument that could narrow the list.
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/popupconfig/list", responseClass, netDataListener);
    }

    public static <T> void requestGoldBoxConfig(final Context context, Class<T> responseClass, NetUtils.OnGetNetDataListener netDataListener) {
        // Goes through getRequestAsync, while the two /coin/box reward calls just below use plain
        // getRequest.
        NetUtils.getRequestAsync(context, Urls.getBaseUrl() + "/config/word/box", responseClass, netDataListener);
    }

    public static <T> void getGoldBoxReward(final Context context, Class<T> responseClass, NetUtils.OnGetNetDataListener netDataListener) {
        // Both box reward paths, /coin/box/add and /coin/box/double, are GETs with an
        // OnGetNetDataListener, unlike the POSTs in the other /coin paths.
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/coin/box/add", responseClass, netDataListener);
    }

    public static <T> void getGoldBoxExtraReward(final Context context, Class<T> responseClass, NetUtils.OnGetNetDataListener netDataListener) {
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/coin/box/double", responseClass, netDataListener);
    }

    public static <T> void reportKeyboardStatus(final Context context, Class<T> responseClass, NetUtils.OnPostNetDataListener netDataListener) {
        // POST to /deviceInputBind/report on the base host. reportKeyboardStatus adds nothing to
        // the URL.
        NetUtils.postRequest(context, Urls.getBaseUrl() + "/deviceInputBind/report", responseClass, netDataListener);
    }

    public static <T> void getKeyboardPopConfig(final Context context, Class<T> responseClass, NetUtils.OnGetNetDataListener netDataListener) {
        // getRequestAsync on /typing/coinPopup. reportKeyboarPopEvent, below, posts to
        // /typing/coinPopup/realTimeStat through plain postRequest.
        NetUtils.getRequestAsync(context, Urls.getBaseUrl() + "/typing/coinPopup", responseClass, netDataListener);
    }

    public static <T> void reportKeyboarPopEvent(final Context context, Class<T> responseClass, NetUtils.OnPostNetDataListener netDataListener) {
        NetUtils.postRequest(context, Urls.getBaseUrl() + "/typing/coinPopup/realTimeStat", responseClass, netDataListener);
    }

    public static <T> void getGameTabInfo(final Context context, Class<T> responseClass, NetUtils.OnGetNetDataListener netDataListener) {
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/gametab/all", responseClass, netDataListener);
    }

    public static <T> void requestKeyboardTask(final Context context, Class<T> responseClass, NetUtils.OnPostNetDataListener netDataListener) {
        NetUtils.postRequest(context, Urls.getBaseUrl() + "/keyboard/reward/configV2", responseClass, netDataListener);
    }

    /**
     * path is appended directly to the base URL, so it must begin with "/". Anything in it,
     * including a query string, reaches the URL unchanged. A null path becomes the text "null"
     * through string concatenation.
     */
    public static <T> void getTypingRed(final Context context, Class<T> responseClass, String path, NetUtils.OnGetNetDataListener netDataListener) {
        NetUtils.getRequest(context, Urls.getBaseUrl() + path, responseClass, netDataListener);
    }


    /**
     * The response class is fixed to CoinDoubleResponse and the listener is typed to match, so
     * callers pass no class. The typed helpers below follow the same pattern.
     */
    public static void doubleIconCoin(final Context context, NetUtils.OnPostNetDataListener<CoinDoubleResponse> netDataListener) {

        NetUtils.postRequest(context, Urls.getBaseUrl() + "/home/typing/double", CoinDoubleResponse.class, netDataListener);
    }

    public static void getBoxCoinAfterAd(final Context context, NetUtils.OnPostNetDataListener<OpenBoxAfterAdResponse> netDataListener) {

        // Same typed pattern as doubleIconCoin, under /home/typing on the base host, with
        // OpenBoxAfterAdResponse as both the passed class and the listener's type argument.
        NetUtils.postRequest(context, Urls.getBaseUrl() + "/home/typing/openBoxAfterAd", OpenBoxAfterAdResponse.class, netDataListener);
    }

    public static void getMakeMoneyCoinAfterVideo(final Context context, NetUtils.OnGetNetDataListener<MakeMoneyCoinResponse> netDataListener) {

        // Typed GET, so the listener is OnGetNetDataListener<MakeMoneyCoinResponse>. The class
        // literal and the listener's type argument are kept in step.
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/makeMoneyVideo/receiveCoin", MakeMoneyCoinResponse.class, netDataListener);
    }

    public static void postAppSuspensionConfig(Context context, NetUtils.OnPostNetDataListener<MainPopSuspensionBean> listener) {
        // Typed POST with MainPopSuspensionBean as both the passed class and the listener's type
        // argument, on /appSuspension/config.
        NetUtils.postRequest(context, Urls.getBaseUrl() + "/appSuspension/config", MainPopSuspensionBean.class, listener);
    }

    public static <T> void getTimeRewardRedStatus(final Context context, Class<T> responseClass, NetUtils.OnPostNetDataListener netDataListener) {
        // /keyboard/timeReward, /keyboard/redPacket/receive and /keyboard/redPacket/double all use
        // plain postRequest on the base host.
        NetUtils.postRequest(context, Urls.getBaseUrl() + "/keyboard/timeReward", responseClass, netDataListener);
    }

    public static <T> void getRedPackageReceiver(final Context context, Class<T> responseClass, NetUtils.OnPostNetDataListener netDataListener) {
        NetUtils.postRequest(context, Urls.getBaseUrl() + "/keyboard/redPacket/receive", responseClass, netDataListener);
    }

    /**
     * Goes through postRequestAsync, as getKeyboardTask does, while the other redPacket calls use
     * postRequest.
     */
    public static <T> void getRedPackageConfig(final Context context, Class<T> responseClass, NetUtils.OnPostNetDataListener netDataListener) {
        NetUtils.postRequestAsync(context, Urls.getBaseUrl() + "/keyboard/redPacket/config", responseClass, netDataListener);
    }

    public static <T> void packageDouble(final Context context, Class<T> responseClass, NetUtils.OnPostNetDataListener netDataListener) {
        NetUtils.postRequest(context, Urls.getBaseUrl() + "/keyboard/redPacket/double", responseClass, netDataListener);
    }

    public static void getSignDetailRecommendTask(final Context context, NetUtils.OnGetNetDataListener<SignRecommendTaskResponse> netDataListener) {
        // Typed GET of /signup/tabs with SignRecommendTaskResponse.class, so the caller passes
        // only a Context and a listener.
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/signup/tabs", SignRecommendTaskResponse.class, netDataListener);
    }

    /**
     * data, files and token are passed to the multipart call unchanged; nothing is checked or
     * copied here.
     */
    public static <T> void postUserExpressionTemplate(final Context context, String data, List<File> files, String token, Class<T> responseClass,
                                                      final NetUtils.OnPostNetDataListener listener) {
        // This is the only method built on Urls.getEmotionUploadUrl(). syncUploadCusSkin sends its
        // multipart upload to the emotion host instead.
        NetUtils.postRequestUsingMultiPart(context, Urls.getEmotionUploadUrl() + "/upload/user/images", data,
                files, token, responseClass, listener);
    }

    /**
     * pages is optional. With no argument or a null array, the bare URL is requested with no page
     * query. Only pages[0] is read, so (2, 50) gives ?page=2 and the 50 is dropped.
     */
    public static <T> void getUserExpressionTemplates(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener,
                                                      int... pages) {
        // The bare URL is built first, so the page query can be joined on with "?" without
        // checking for an existing query.
        String url = Urls.getEmotionUrl() + "/v1/user/image/templates";
        if (pages != null && pages.length > 0) {
            // pages[0] is written in decimal with no range check, so -1 gives ?page=-1 and 0 gives
            // ?page=0.
            url = url + "?page=" + pages[0];
        }
        NetUtils.getRequest(context, url, responseClass, listener);
    }

    /**
     * Same optional page rule as getUserExpressionTemplates: only pages[0] is used, and it is left
     * out when nothing is passed.
     */
    public static <T> void getAppUserExpressionTemplates(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener,
                                                      int... pages) {
        String url = Urls.getEmotionUrl() + "/v1/user/image/templates/app";
        if (pages != null && pages.length > 0) {
            // This builds the same optional query as getUserExpressionTemplates, but on the /app
            // path. For example, (4) gives .../templates/app?page=4.
            url = url + "?page=" + pages[0];
        }
        NetUtils.getRequest(context, url, responseClass, listener);
    }

    /**
     * The response class is fixed to CityDictResponse even though the listener is untyped.
     */
    public static void postUpdateCityDict(final Context context, NetUtils.OnPostNetDataListener listener) {
        NetUtils.postRequest(context, Urls.getBaseUrl() + "/ciku/getCikuUrl", CityDictResponse.class, listener);
    }

    public static void getHotWord(final Context context, NetUtils.OnGetNetDataListener<SearchModel> listener) {
        // Typed GET of hot words from the base host. getExpressionHotWord reads /buzzword from the
        // emotion host with the same SearchModel type.
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/thirdPartySearch/hotkey", SearchModel.class, listener);
    }

    public static void getExpressionHotWord(final Context context, NetUtils.OnGetNetDataListener<SearchModel> listener) {
        NetUtils.getRequest(context, Urls.getEmotionUrl() + "/buzzword", SearchModel.class, listener);
    }

    public static <T> void searchExpression(final Context context, Class<T> responseClass, final NetUtils.OnPostNetDataListener listener) {
        // JSON POST to /tag/search. searchExpressionTag posts to /tag/tagClickSearch the same way,
        // and neither adds a search term to the URL.
        NetUtils.postJsonRequest(context, Urls.getEmotionUrl() + "/tag/search", responseClass, listener);
    }

    public static <T> void searchIntervene(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getEmotionUrl() + "/predict/screen/intervene", responseClass, listener);
    }

    public static <T> void getPalaceHolder(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        // /buzzword/placeholder is a child of the /buzzword path that getExpressionHotWord reads,
        // on the same emotion host.
        NetUtils.getRequest(context, Urls.getEmotionUrl() + "/buzzword/placeholder", responseClass, listener);
    }

    public static <T> void searchExpressionTag(final Context context, Class<T> responseClass, final NetUtils.OnPostNetDataListener listener) {
        NetUtils.postJsonRequest(context, Urls.getEmotionUrl() + "/tag/tagClickSearch", responseClass, listener);
    }

    /**
     * The host is fixed rather than built from Urls. The key is percent-encoded into the query,
     * and a null key becomes the text "null".
     */
    public static void getAssociateWord(final Context context, String key, NetUtils.OnGetNetDataListener<SearchModel> listener) {
        // Uri.encode percent-encodes the characters outside its unreserved set, so a space in key
        // becomes %20 in the wd value.
        NetUtils.getRequest(context, "http://sugs.m.sm.cn/api?wd=" + Uri.encode(key) + "&vd=wm******", SearchModel.class, listener);
    }

    /**
     * id goes into the path: 55 gives /user/image/templates/55.
     */
    public static <T> void getExpressionTemplateInfo(final Context context, long id, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getEmotionUrl() + "/user/image/templates/" + id, responseClass, listener);
    }

    public static <T> void getExpressionState(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getEmotionUrl() + "/v1/user/image/status/machine/", responseClass, listener);
    }

    public static <T> void uploadTemplateTags(final Context context, Class<T> responseClass, final NetUtils.OnPostNetDataListener listener) {
        // Tag add and delete are both JSON POSTs with nothing in the URL. deleteUserTagList
        // instead posts to /tag/user/tagDelete with the tags in the query.
        NetUtils.postJsonRequest(context, Urls.getEmotionUrl() + "/tag/add", responseClass, listener);
    }

    public static <T> void deleteTemplateTags(final Context context, Class<T> responseClass, final NetUtils.OnPostNetDataListener listener) {
        NetUtils.postJsonRequest(context, Urls.getEmotionUrl() + "/tag/delete", responseClass, listener);
    }

    public static <T> void deleteExpressionTemplate(final Context context, Class<T> responseClass, final NetUtils.OnPostNetDataListener listener) {
        // Template removal is posted to /user/image/template/dislike, with singular template,
        // unlike the plural /user/image/templates read paths.
        NetUtils.postJsonRequest(context, Urls.getEmotionUrl() + "/user/image/template/dislike", responseClass, listener);
    }

    public static <T> void getTemplateBuzzWord(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getEmotionUrl() + "/buzzword/text", responseClass, listener);
    }

    public static <T> void getWatermarkList(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        // In the watermark group, list and current are GETs, select and add go through
        // postJsonRequest, and deleteWatermark uses postRequest.
        NetUtils.getRequest(context, Urls.getEmotionUrl() + "/watermark/getWatermarkList", responseClass, listener);
    }

    public static <T> void getCurrentWatermark(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getEmotionUrl() + "/watermark/getCurrentWatermark", responseClass, listener);
    }

    /**
     * watermarkId comes last, after the listener, while getExpressionTemplateInfo takes its id
     * before the response class. Callers must mind the argument order.
     */
    public static <T> void selectWatermark(final Context context, Class<T> responseClass, final NetUtils.OnPostNetDataListener listener, long watermarkId) {
        // watermarkId goes into the query through Uri.Builder, which encodes it, so 7 gives
        // .../selectWatermark?id=7.
        NetUtils.postJsonRequest(context,
                Uri.parse(Urls.getEmotionUrl() + "/watermark/selectWatermark").buildUpon().appendQueryParameter("id", String.valueOf(watermarkId)).toString(), responseClass, listener);
    }

    public static <T> void postWatermarkTemplate(final Context context, Class<T> responseClass, final NetUtils.OnPostNetDataListener listener) {
        NetUtils.postJsonRequest(context, Urls.getEmotionUrl() + "/watermark/addWatermark", responseClass, listener);
    }

    /**
     * Deletes the given watermark ids in one request. A null list returns before any request is
     * made, so the listener is never called. An empty list still posts, with an empty ids value.
     */
    public static <T> void deleteWatermark(final Context context, Class<T> responseClass, final NetUtils.OnPostNetDataListener listener, List<Long> ids) {
        if (ids == null) {
            return;
        }
        // The url has no query yet, so the builder adds ids as its first query parameter.
        String url = Urls.getEmotionUrl() + "/watermark/deleteWatermark";
        // For an empty list the loop body never runs, so the builder stays empty and the query
        // becomes ids= with no value.
        StringBuilder buffer = new StringBuilder();
        // Joins the ids with commas and no trailing comma, so [3, 17, 42] gives "3,17,42". A null
        // element throws NullPointerException when longValue() unboxes it.
        for (int i = 0; i < ids.size(); i++) {
            buffer.append(ids.get(i).longValue());
            if (i != ids.size() - 1) {
                buffer.append(",");
            }
        }
        // appendQueryParameter percent-encodes the value, so the comma is sent as %2C:
        // ids=3%2C17%2C42. The other watermark calls go through postJsonRequest, but this one uses
        // postRequest and carries the ids only in the query.
        NetUtils.postRequest(context,
                Uri.parse(url).buildUpon().appendQueryParameter("ids", buffer.toString()).toString(),
                responseClass, listener);
    }

    /**
     * id goes into the path after /complaint/.
     */
    public static <T> void reportExpressionTemplate(final Context context, long id, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        // For example, id 55 gives /user/image/templates/complaint/55. It is sent as GET with an
        // OnGetNetDataListener.
        NetUtils.getRequest(context, Urls.getEmotionUrl() + "/user/image/templates/complaint/" + id, responseClass, listener);
    }

    public static <T> void getUserTagList(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        // Lists tags under /tag/user, the same prefix that deleteUserTagList posts to with
        // tagDelete.
        NetUtils.getRequest(context, Urls.getEmotionUrl() + "/tag/user/tagList", responseClass, listener);
    }

    /**
     * A null or empty tagIds does not stop this call, unlike deleteWatermark. The request still
     * goes out, ending in "tags=" with nothing after it.
     */
    public static <T> void deleteUserTagList(final Context context, List<String> tagIds, Class<T> responseClass, final NetUtils.OnPostNetDataListener listener) {
        StringBuilder builder = new StringBuilder();
        if (tagIds != null) {
            if (tagIds.size() > 0) {
                // The first tag is written bare and each later tag gets a leading comma, so ["a",
                // "b", "c"] gives "a,b,c". The loop below starts at 1 and so adds nothing for a
                // one-element or empty list.
                builder.append(tagIds.get(0));
            }
            for (int i = 1; i < tagIds.size(); i++) {
                // Each tag is appended as its String value. A null element is written as the text
                // null, so ["a", null] gives "a,null".
                builder.append(",").append(tagIds.get(i));
            }
        }
        // The joined tags are concatenated into the URL as given, with no encoding here. The text
        // must therefore already be valid inside a query string.
        NetUtils.postJsonRequest(context, Urls.getEmotionUrl() + "/tag/user/tagDelete?tags=" + builder.toString(), responseClass, listener);
    }

    /**
     * pages[0] is the page and pages[1] is the size. The size is added only when a page is also
     * given, and any further values are ignored. (2, 30) gives ?page=2&size=30, (2) gives ?page=2,
     * and no argument or a null array gives the bare URL.
     */
    public static <T> void getUserExpressionImages(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener,
                                                   int... pages) {
        // This is the unversioned /user/image/images path, while disLikeMadedEmotionCollect posts
        // deletes to /v1/user/image/images/delete.
        String url = Urls.getEmotionUrl() + "/user/image/images";
        if (pages != null && pages.length > 0) {
            url = url + "?page=" + pages[0];
            // pages[1] is read only inside the page branch and only when the length is above 1, so
            // a one-element array never reaches past index 0.
            if (pages.length > 1) {
                url = url + "&size=" + pages[1];
            }
        }
        NetUtils.getRequest(context, url, responseClass, listener);
    }

    public static <T> void rankExpressionTemplate(final Context context, Class<T> responseClass, final NetUtils.OnPostNetDataListener listener) {
        // JSON POST to /user/image/template/reRank. No order is passed in through this method's
        // arguments.
        NetUtils.postJsonRequest(context, Urls.getEmotionUrl() + "/user/image/template/reRank", responseClass, listener);
    }

    /**
     * Both type and id go into the path: type 1 and id 99 give /images/types/1/ids/99.
     */
    public static <T> void getExpressionImageInfo(final Context context, int type, long id, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getEmotionUrl() + "/images/types/" + type + "/ids/" + id, responseClass, listener);
    }

    /**
     * Same path scheme as getExpressionImageInfo, with favor in place of ids. It is sent as GET.
     */
    public static <T> void likeExpressionImage(final Context context, int type, long id, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getEmotionUrl() + "/images/types/" + type + "/favor/" + id, responseClass, listener);
    }

    /**
     * Same path scheme, with disfavor in place of ids, also sent as GET.
     */
    public static <T> void dislikeExpressionImage(final Context context, int type, long id, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getEmotionUrl() + "/images/types/" + type + "/disfavor/" + id, responseClass, listener);
    }

    public static <T> void detectSensitiveWord(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        // /sensitiveword/detect is a GET, and this method adds no text parameter to the URL.
        NetUtils.getRequest(context, Urls.getEmotionUrl() + "/sensitiveword/detect", responseClass, listener);
    }

    public static <T> void getHotPhrases(Context context, Class<T> responseClass, final NetUtils.OnPostNetDataListener listener) {
        // A POST on the base host, although the similar hot lookups getHotTemplateApp and
        // getExpressionHotWord read from the emotion host with GET.
        NetUtils.postRequest(context, Urls.getBaseUrl() + "/keyboard/hotPhrases", responseClass, listener);
    }

    public static <T> void getHotTemplateApp(Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getEmotionUrl() + "/v1/user/image/templates/hot/app", responseClass, listener);
    }

    public static <T> void postTongWanCoinReward(Context context, Class<T> responseClass, NetUtils.OnPostNetDataListener listener) {
        // /coin/tongwanAdd is a POST on the base host, next to /coin/add under the same /coin
        // prefix.
        NetUtils.postRequest(context, Urls.getBaseUrl() + "/coin/tongwanAdd", responseClass, listener);
    }

    /**
     * size is sent as a query value: 10 gives ?size=10.
     */
    public static <T> void getPocketInfo(Context context, Class<T> responseClass, NetUtils.OnGetNetDataListener listener, int size) {
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/pocket/info?size=" + size, responseClass, listener);
    }

    /**
     * page, size and day are all sent in the query in that order, so (1, 20, 7) gives
     * ?page=1&size=20&day=7.
     */
    public static <T> void getPocketCoinList(Context context, Class<T> responseClass, NetUtils.OnGetNetDataListener listener, int page, int size, int day) {
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/pocket/coin/list?page=" + page + "&size=" + size + "&day=" + day, responseClass, listener);
    }

    public static <T> void getCameraEffectList(Context context, Class<T> responseClass, NetUtils.OnGetNetDataListener listener) {
        // /images/material on the emotion host shares the /images prefix with
        // getExpressionImageInfo and the favor and disfavor calls.
        NetUtils.getRequest(context, Urls.getEmotionUrl() + "/images/material", responseClass, listener);
    }

    public static <T> void getShareData(Context context, Class<T> responseClass, NetUtils.OnGetNetDataListener listener) {
        // /share is read with GET, and shareCount reads /share/counting on the same host.
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/share", responseClass, listener);
    }

    public static <T> void subMitUserInfo(final Context context, Class<T> responseClass, final NetUtils.OnPostNetDataListener listener) {
        // Profile update on the user-login host under /profile, the same prefix as the binds and
        // notification paths further down.
        NetUtils.postRequest(context, Urls.getUserLoginUrl() + "/profile/update", responseClass, listener);
    }

    public static <T> void shareCount(Context context, Class<T> responseClass, NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/share/counting", responseClass, listener);
    }

    public static <T> void bindInviteCode(Context context, Class<T> responseClass, NetUtils.OnGetNetDataListener listener) {
        // GET of /invite2/accept. shareInviteCount reads /invite/new/counting, a different prefix,
        // so the two do not move together.
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/invite2/accept", responseClass, listener);
    }

    public static <T> void shareInviteCount(Context context, Class<T> responseClass, NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/invite/new/counting", responseClass, listener);
    }

    public static <T> void getTrialMode(Context context, Class<T> responseClass, NetUtils.OnGetNetDataListener listener) {
        // getRequestAsync on /config/keyboard, the same NetUtils call that getConfig uses for
        // /config.
        NetUtils.getRequestAsync(context, Urls.getBaseUrl() + "/config/keyboard", responseClass, listener);
    }

    public static <T> void uploadFirstTyping(Context context, Class<T> responseClass, NetUtils.OnPostNetDataListener listener) {
        // /report/firstInput here and /report/specialInput in uploadTarget are POSTs. reportActive
        // reads /report/active with GET.
        NetUtils.postRequest(context, Urls.getBaseUrl() + "/report/firstInput", responseClass, listener);
    }

    public static <T> void uploadTarget(Context context, Class<T> responseClass, NetUtils.OnPostNetDataListener listener) {
        NetUtils.postRequest(context, Urls.getBaseUrl() + "/report/specialInput", responseClass, listener);
    }

    /**
     * Built on the user-message host from Urls.getUserMessageUrl(), as are the other notice calls
     * below.
     */
    public static <T> void getNoticeCount(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getUserMessageUrl() + "/notice/count", responseClass, listener);
    }

    public static <T> void clearNotice(final Context context, Class<T> responseClass, final NetUtils.OnPostNetDataListener listener) {
        // On the user-message host, the notice writes (clear, read) are POSTs and the reads
        // (count, list) are GETs.
        NetUtils.postRequest(context, Urls.getUserMessageUrl() + "/notice/clear", responseClass, listener);
    }

    public static <T> void getNoticeList(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getUserMessageUrl() + "/notice/list", responseClass, listener);
    }

    public static <T> void readNotice(final Context context, Class<T> responseClass, final NetUtils.OnPostNetDataListener listener) {
        NetUtils.postRequest(context, Urls.getUserMessageUrl() + "/notice/read", responseClass, listener);
    }

    public static <T> void getBindList(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        // GET of /profile/binds/list. bindOtherLogin and unBindOtherLogin post to /profile/binds
        // and /profile/binds/unbind on the same user-login host.
        NetUtils.getRequest(context, Urls.getUserLoginUrl() + "/profile/binds/list", responseClass, listener);
    }

    public static <T> void bindOtherLogin(final Context context, Class<T> responseClass, final NetUtils.OnPostNetDataListener listener) {
        NetUtils.postRequest(context, Urls.getUserLoginUrl() + "/profile/binds", responseClass, listener);
    }

    public static <T> void unBindOtherLogin(final Context context, Class<T> responseClass, final NetUtils.OnPostNetDataListener listener) {
        NetUtils.postRequest(context, Urls.getUserLoginUrl() + "/profile/binds/unbind", responseClass, listener);
    }

    public static <T> void getTransferInfo(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        // /user/transfer/info and /user/transfer/reg are both GETs on the base host with an
        // OnGetNetDataListener.
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/user/transfer/info", responseClass, listener);
    }

    public static <T> void regTransferInfo(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/user/transfer/reg", responseClass, listener);
    }

    // 获取成就信息
    public static <T> void getAchievementInfo(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/medal/getMyMedal", responseClass, listener);
    }

    public static <T> void getInspireStatus(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/inspire/status", responseClass, listener);
    }

    // 语音皮肤
    public static <T> void getVoiceTemplate(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/voiceTemplate/my", responseClass, listener);
    }

    public static <T> void exChangeVoiceTemplate(final Context context, Class<T> responseClass, final NetUtils.OnPostNetDataListener listener) {
        // /voiceTemplate/exchange is a POST, while getVoiceTemplate reads /voiceTemplate/my with
        // GET on the same host.
        NetUtils.postRequest(context, Urls.getBaseUrl() + "/voiceTemplate/exchange", responseClass, listener);
    }

    /**
     * The response class is fixed to GetSkinListResponse; callers supply only the listener.
     */
    public static void getSkinList(final Context context, NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getEmotionUrl() + "/skin/list", GetSkinListResponse.class, listener);
    }

    public static <T> void getUserSkin(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        // GET of /skin/user/v2. getSyncUserSkin hits this exact path, so a change of version
        // segment must be made in both.
        NetUtils.getRequest(context, Urls.getEmotionUrl() + "/skin/user/v2", responseClass, listener);
    }

    public static <T> void saveSkin(final Context context, Class<T> responseClass, final NetUtils.OnPostNetDataListener listener) {
        // Skin writes on the emotion host go through postJsonRequest: save, delete/v2,
        // upgrade/custom, update/skinName and unlock. The custom-skin upload uses multipart
        // instead.
        NetUtils.postJsonRequest(context, Urls.getEmotionUrl() + "/skin/save", responseClass, listener);
    }

    public static <T> void delSkin(final Context context, Class<T> responseClass, final NetUtils.OnPostNetDataListener listener) {
        NetUtils.postJsonRequest(context, Urls.getEmotionUrl() + "/skin/delete/v2", responseClass, listener);
    }

    /**
     * Same endpoint as getUserSkin, but sent through getRequestSync instead of getRequest.
     */
    public static <T> void getSyncUserSkin(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequestSync(context, Urls.getEmotionUrl() + "/skin/user/v2", responseClass, listener);
    }

    /**
     * The raw Class parameter carries no type variable, as in syncUploadCusSkin and
     * modifyCusSkinName, so nothing ties responseClass to a generic T.
     */
    public static void getCusSkinList(final Context context, Class responseClass, final NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getEmotionUrl() + "/skin/list/custom", responseClass, listener);
    }

    public static <T> void updateCustomSkin(final Context context, Class<T> responseClass, final NetUtils.OnPostNetDataListener listener) {
        NetUtils.postJsonRequest(context, Urls.getEmotionUrl() + "/skin/upgrade/custom", responseClass, listener);
    }

    /**
     * Multipart upload through the sync variant. The token argument is always passed as an empty
     * string here, whereas postUserExpressionTemplate takes its token from the caller.
     */
    public static void syncUploadCusSkin(final Context context, String data, List<File> files, Class responseClass,
                                         final NetUtils.OnPostNetDataListener listener) {
        NetUtils.postSyncRequestUsingMultiPart(context, Urls.getEmotionUrl() + "/skin/save/custom", data,
                files, "", responseClass, listener);
    }

    public static void modifyCusSkinName(final Context context, Class responseClass, final NetUtils.OnPostNetDataListener listener) {
        NetUtils.postJsonRequest(context, Urls.getEmotionUrl() + "/skin/update/skinName", responseClass, listener);
    }

    public static <T> void getPersonalizedDict(final Context context, Class<T> responseClass, NetUtils.OnPostNetDataListener listener) {
        // POST under /ciku on the base host, like postUpdateCityDict, which fixes its own response
        // class while this one takes it from the caller.
        NetUtils.postRequest(context, Urls.getBaseUrl() + "/ciku/getPersonalized", responseClass, listener);
    }

    public static <T> void getWeatherData(final Context context, Class<T> responseClass, NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/weather/simple", responseClass, listener);
    }

    public static <T> void getQttVideoCoinCfg(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        // The /qttVideo paths coinConfig, receiveCoin and multiple are all GETs on the base host.
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/qttVideo/coinConfig", responseClass, listener);
    }

    public static <T> void getQttVideoReceiveCoin(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/qttVideo/receiveCoin", responseClass, listener);
    }

    public static <T> void getInitIndexConfig(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        // /config/init uses plain getRequest, not the getRequestAsync used by getConfig and
        // getTrialMode.
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/config/init", responseClass, listener);
    }

    public static <T> void getScratchCardInfo(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        // In the /game/guagua2 group, homeInfo and acquireAward are GETs, while guakaAcquireDouble
        // posts to acquireDouble.
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/game/guagua2/homeInfo", responseClass, listener);
    }

    public static <T> void getScratchReward(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/game/guagua2/acquireAward", responseClass, listener);
    }

    public static <T> void guakaAcquireDouble(final Context context, Class<T> responseClass, NetUtils.OnPostNetDataListener listener) {
        NetUtils.postRequest(context, Urls.getBaseUrl() + "/game/guagua2/acquireDouble", responseClass, listener);
    }

    public static <T> void getDoubleCoinForShortVideo(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/qttVideo/multiple", responseClass, listener);
    }

    public static <T> void getPortraitIdList(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/game/savingsBank/portraitIdList", responseClass, listener);
    }

    public static <T> void saveDressUp(final Context context, Class<T> responseClass, final NetUtils.OnPostNetDataListener listener) {
        // POST to /user/saveDressUp on the base host. No dress-up data is added in this method.
        NetUtils.postRequest(context, Urls.getBaseUrl() + "/user/saveDressUp", responseClass, listener);
    }

    // 注销账号
    // 申请登出
    public static <T> void applayLogOut(final Context context, Class<T> responseClass, final NetUtils.OnPostNetDataListener listener) {
        // The cancellation paths are on the user-login host: apply and rollback are POSTs, and
        // status is a GET.
        NetUtils.postRequest(context, Urls.getUserLoginUrl() + "/cancellation/apply", responseClass, listener);
    }

    // 取消登出
    public static <T> void cancelLogOut(final Context context, Class<T> responseClass, final NetUtils.OnPostNetDataListener listener) {
        NetUtils.postRequest(context, Urls.getUserLoginUrl() + "/cancellation/rollback", responseClass, listener);
    }

    // 获取登出状态
    public static <T> void getLogOutStatus(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getUserLoginUrl() + "/cancellation/status", responseClass, listener);
    }

    public static <T> void updateNoticesStatus(final Context context, Class<T> responseClass, final NetUtils.OnPostNetDataListener listener) {
        // Notification status is posted to /profile/notification/status but read back by
        // getNoticesStatus from /profile/device, a different path.
        NetUtils.postRequest(context, Urls.getUserLoginUrl() + "/profile/notification/status", responseClass, listener);
    }

    public static <T> void getNoticesStatus(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getUserLoginUrl() + "/profile/device", responseClass, listener);
    }

    /**
     * Same path as bindClientId, but built on Urls.getBusUrl() rather than Urls.getBaseUrl().
     */
    public static <T> void setPushClientId(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getBusUrl() + "/push/setClientId", responseClass, listener);
    }

    public static <T> void getSkinCusTimes(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        // GET of /skin/custom/times. addSkinCusTimes appends /add and is also a GET, not a POST.
        NetUtils.getRequest(context, Urls.getEmotionUrl() + "/skin/custom/times", responseClass, listener);
    }

    public static <T> void addSkinCusTimes(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(context, Urls.getEmotionUrl() + "/skin/custom/times/add", responseClass, listener);
    }

    // 皮肤中心
    public static <T> void unLockSkin(final Context context, Class<T> responseClass, final NetUtils.OnPostNetDataListener listener) {
        NetUtils.postJsonRequest(context, Urls.getEmotionUrl() + "/skin/unlock", responseClass, listener);
    }

    // 上报启动
    public static <T> void reportActive(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        // Sent as GET, unlike the POST report paths in uploadFirstTyping and uploadTarget on the
        // same /report prefix.
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/report/active", responseClass, listener);
    }

    // 获取边栏入口信息
    public static <T> void getSideInfo(final Context context, Class<T> responseClass, final NetUtils.OnGetNetDataListener listener) {
        // GET of /side/info. sideTimes and sideCoin post to the sibling paths /side/times and
        // /side/coin.
        NetUtils.getRequest(context, Urls.getBaseUrl() + "/side/info", responseClass, listener);
    }

    public static <T> void sideTimes(final Context context, Class<T> responseClass, final NetUtils.OnPostNetDataListener listener) {
        NetUtils.postRequest(context, Urls.getBaseUrl() + "/side/times", responseClass, listener);
    }

    public static <T> void sideCoin(final Context context, Class<T> responseClass, final NetUtils.OnPostNetDataListener listener) {
        NetUtils.postRequest(context, Urls.getBaseUrl() + "/side/coin", responseClass, listener);
    }
}
