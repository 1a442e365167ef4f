/*
 * Gives Gson a ready-made type adapter for each listed model class, chosen by exact class identity
 * instead of by reflection. Gson calls create with the type it needs. The method compares that
 * type's raw class against each listed class in turn. On the first match it builds that class's
 * adapter, passing in the requesting Gson plus one reader helper and one writer helper; both
 * helpers are static, so every adapter this factory builds shares them. Any type that is not
 * listed, including subclasses of listed classes, arrays, collections, strings and primitives,
 * falls through to null, so Gson goes on to its other factories.
 */
package proguard.optimize.gson;

import com.account.modle.OptimizedAchievementResponseTypeAdapter;
import com.account.modle.OptimizedAchievementTypeAdapter;
import com.account.modle.OptimizedCoinDetailListResponse$DataTypeAdapter;
import com.account.modle.OptimizedCoinDetailListResponseTypeAdapter;
import com.account.modle.OptimizedCoinDetailResponse$DataTypeAdapter;
import com.account.modle.OptimizedCoinDetailResponse$FlowTypeAdapter;
import com.account.modle.OptimizedCoinDetailResponse$SumsTypeAdapter;
import com.account.modle.OptimizedCoinDetailResponseTypeAdapter;
import com.account.modle.OptimizedCoinDetailTypeAdapter;
import com.account.modle.OptimizedEncourageResponse$DataTypeAdapter;
import com.account.modle.OptimizedEncourageResponseTypeAdapter;
import com.account.modle.OptimizedEncourageTypeAdapter;
import com.account.modle.OptimizedInviteCodeResponse$DataTypeAdapter;
import com.account.modle.OptimizedInviteCodeResponseTypeAdapter;
import com.account.modle.OptimizedMessageCountResponseTypeAdapter;
import com.account.modle.OptimizedMessageDataResponseTypeAdapter;
import com.account.modle.OptimizedMessageDataTypeAdapter;
import com.account.modle.OptimizedMessageDetailTypeAdapter;
import com.account.modle.OptimizedMessageOrdersTypeAdapter;
import com.account.modle.OptimizedNickNameSensitiveResponseTypeAdapter;
import com.account.modle.OptimizedPortraitIdListResponse$PortraitIdTypeAdapter;
import com.account.modle.OptimizedPortraitIdListResponseTypeAdapter;
import com.business.modle.OptimizedAliResponseTypeAdapter;
import com.fennetec.modle.bean.OptimizedEmotionBeanTypeAdapter;
import com.fennetec.modle.bean.OptimizedExpressionXYTypeAdapter;
import com.fennetec.modle.bean.OptimizedUploadWatermarkResponseTypeAdapter;
import com.fennetec.modle.response.OptimizedAlbumCollectedResponseTypeAdapter;
import com.fennetec.modle.response.OptimizedBuzzWordResponseTypeAdapter;
import com.fennetec.modle.response.OptimizedEmotionAlbumDataTypeAdapter;
import com.fennetec.modle.response.OptimizedEmotionAlbumDetailResponseTypeAdapter;
import com.fennetec.modle.response.OptimizedEmotionAlbumResponseTypeAdapter;
import com.fennetec.modle.response.OptimizedEmotionResponseTypeAdapter;
import com.fennetec.modle.response.OptimizedExpressionImageInfoResponseTypeAdapter;
import com.fennetec.modle.response.OptimizedExpressionResponseTypeAdapter;
import com.fennetec.modle.response.OptimizedGetUserTagResponseTypeAdapter;
import com.fennetec.modle.response.OptimizedMadedEmotionDataTypeAdapter;
import com.fennetec.modle.response.OptimizedMadedEmotionResponseTypeAdapter;
import com.fennetec.modle.response.OptimizedSensitiveWordResponseTypeAdapter;
import com.fennetec.modle.response.OptimizedTemplateInfoResponseTypeAdapter;
import com.fennetec.modle.response.OptimizedWatermarkDataTypeAdapter;
import com.fennetec.modle.response.OptimizedWatermarkListResponseTypeAdapter;
import com.fennetec.modle.response.OptimizedWatermarkResponseTypeAdapter;
import com.norvotro.data.OptimizedFastReplyPageDataTypeAdapter;
import com.norvotro.data.OptimizedFastReplyResponse$FastReplyResponseDataTypeAdapter;
import com.norvotro.data.OptimizedFastReplyResponseTypeAdapter;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.brinotia.innotechpush.bean.OptimizedLoginRequestTypeAdapter;
import com.brinotia.jb.combusiness.netease.OptimizedNeteaseTokenResponseTypeAdapter;
import com.brinotia.jb.hybrids.bean.OptimizedKeyTimeRewardResponse$TimeRewardRedDataTypeAdapter;
import com.brinotia.jb.hybrids.bean.OptimizedKeyTimeRewardResponseTypeAdapter;
import com.brinotia.jp.expression_skin.modle.OptimizedUploadSkinResponseTypeAdapter;
import com.norvarel.feed.video.collectionTab.model.OptimizedFeedMoreTypeCollectionModel$FeedMoreTypeCollectionItemModelTypeAdapter;
import com.norvarel.feed.video.collectionTab.model.OptimizedFeedOneTypeCollectionModel$FeedOneTypeCollectionItemModelTypeAdapter;
import com.norvarel.feed.video.comment.model.OptimizedCommentItemModelTypeAdapter;
import com.norvarel.feed.video.common.model.OptimizedFeedCommonLoadMoreModelTypeAdapter;
import com.norvarel.feed.video.common.model.OptimizedFeedCommonMutilItemEntityTypeAdapter;
import com.norvarel.feed.video.detail.model.OptimizedShortVideoItemModelTypeAdapter;
import com.norvarel.feed.video.mutilCollection.model.OptimizedFeedMoreCollectionModel$FeedMoreCollectionItemModelTypeAdapter;
import com.norvarel.qu.open.keepalive.strategy.OptimizedAllyStrategyTypeAdapter;
import com.norvarel.qu.open.keepalive.strategy.OptimizedEncryptStrategyTypeAdapter;
import com.norvarel.qu.open.keepalive.strategy.OptimizedSelfStrategyTypeAdapter;
import com.norvarel.qu.open.keepalive.strategy.OptimizedStrategyTypeAdapter;
import com.norvarel.qu.open.keepalive.strategy.OptimizedTaskTypeAdapter;
import com.norvarel.qukan.lib.account.OptimizedAccountExceptionUiModelTypeAdapter;
import com.norvarel.qukan.lib.account.model.OptimizedUserModelTypeAdapter;
import com.jk.core.qjpsped.OptimizedAdChannelBeanTypeAdapter;
import com.jk.core.qjpsped.OptimizedAdPositionBeanTypeAdapter;
import com.jk.core.qjpsped.OptimizedAdResBeanTypeAdapter;
import com.lib.pinyincore.OptimizedClondLenovoInputTypeAdapter;
import com.lib.pinyincore.OptimizedCloudInputTypeAdapter;
import com.lib.pinyincore.OptimizedCloudTypeAdapter;
import com.lib.pinyincore.OptimizedCloundLenovoDataTypeAdapter;
import com.lib.pinyincore.OptimizedJavaCloudAssociativeItemTypeAdapter;
import com.lib.pinyincore.cloud.OptimizedCloudFetchDataTypeAdapter;
import com.lib.pinyincore.cloud.OptimizedCloudFetchResponseTypeAdapter;
import com.lib.pinyincore.cloud.OptimizedPredictTypeAdapter;
import com.qualavel.adlib.bean.OptimizedAdConfigTypeAdapter;
import com.qualavel.adlib.bean.OptimizedAdDataRealTimeTypeAdapter;
import com.qualavel.adlib.bean.OptimizedAdDataTypeAdapter;
import com.qualavel.adlib.bean.OptimizedAdDefaultResTypeAdapter;
import com.qualavel.adlib.bean.OptimizedResConfigBean$ConfigBeanTypeAdapter;
import com.qualavel.adlib.bean.OptimizedResConfigBeanTypeAdapter;
import com.qualavel.adlib.bean.OptimizedWebAdBeanTypeAdapter;
import com.qualavel.client.pinyin.dict.OptimizedPersonalDictResponseTypeAdapter;
import com.qualavel.client.pinyin.dict.OptimizedPersonalDictTypeAdapter;
import com.qualavel.client.pinyin.gold.OptimizedKeyBoardTaskStatusTypeAdapter;
import com.qualavel.client.pinyin.kbatv.OptimizedKbRedBeanTypeAdapter;
import com.qualavel.client.pinyin.kbatv.OptimizedKbvSideInfoTypeAdapter;
import com.qualavel.client.pinyin.kbatv.OptimizedKbvSideResponseTypeAdapter;
import com.qualavel.client.pinyin.taobao.OptimizedTaobaoAdBean$TaobaoTypeAdapter;
import com.qualavel.client.pinyin.taobao.OptimizedTaobaoAdBeanTypeAdapter;
import com.qualavel.client.ui.setting.OptimizedNoticeProfileDataTypeAdapter;
import com.qualavel.client.ui.setting.OptimizedNoticeProfileTypeAdapter;
import com.qualavel.client.voice.OptimizedVoiceTemplateBeanTypeAdapter;
import com.qualavel.client.voice.OptimizedVoiceTemplateResponseTypeAdapter;
import com.qukan.media.player.OptimizedQkmPlayerDetector$AllPlayerStatisticInfoTypeAdapter;
import com.qukan.media.player.OptimizedQkmPlayerDetector$PlayerStatisticInfoTypeAdapter;

import common.biz.cointimer.api.OptimizedCoinTimeCfgResponseTypeAdapter;
import common.biz.cointimer.api.OptimizedCoinTimeCfgTypeAdapter;
import common.support.download.move.OptimizedMoveUpdateResponseTypeAdapter;
import common.support.download.move.OptimizedMoveUpdateTypeAdapter;
import common.support.download.update.OptimizedVersionDataTypeAdapter;
import common.support.download.update.OptimizedVersionResponseTypeAdapter;
import common.support.model.OptimizedActivitiesStatusTypeAdapter;
import common.support.model.OptimizedAddCoinResponse$AddCoinDataTypeAdapter;
import common.support.model.OptimizedAddCoinResponseTypeAdapter;
import common.support.model.OptimizedAlipaModelTypeAdapter;
import common.support.model.OptimizedBaseResponseTypeAdapter;
import common.support.model.OptimizedBindListResponseTypeAdapter;
import common.support.model.OptimizedBindsInfoTypeAdapter;
import common.support.model.OptimizedCancellationStatusTypeAdapter;
import common.support.model.OptimizedCardDataTypeAdapter;
import common.support.model.OptimizedCoinConfigTypeAdapter;
import common.support.model.OptimizedCoinLevelTypeAdapter;
import common.support.model.OptimizedCoinResponseTypeAdapter;
import common.support.model.OptimizedCoinResultTypeAdapter;
import common.support.model.OptimizedCollectAdResponseTypeAdapter;
import common.support.model.OptimizedConfirmOrDoubleCoinResponse$ConfirmDoubleDataTypeAdapter;
import common.support.model.OptimizedConfirmOrDoubleCoinResponseTypeAdapter;
import common.support.model.OptimizedDailyGiftTypeAdapter;
import common.support.model.OptimizedGameInfoData$CsjGameListBeanTypeAdapter;
import common.support.model.OptimizedGameInfoData$TopGameListBeanTypeAdapter;
import common.support.model.OptimizedGameInfoDataTypeAdapter;
import common.support.model.OptimizedGetSkinListResponse$SkinListTypeAdapter;
import common.support.model.OptimizedGetSkinListResponseTypeAdapter;
import common.support.model.OptimizedHomeData$TimeReward4JSRespTypeAdapter;
import common.support.model.OptimizedHomeDataTypeAdapter;
import common.support.model.OptimizedHomeResponseTypeAdapter;
import common.support.model.OptimizedInfoTypeAdapter;
import common.support.model.OptimizedInspireStatusResponse$DataTypeAdapter;
import common.support.model.OptimizedInspireStatusResponseTypeAdapter;
import common.support.model.OptimizedKeyboardPopBean$ActiveListBeanTypeAdapter;
import common.support.model.OptimizedKeyboardPopBeanTypeAdapter;
import common.support.model.OptimizedKeyboardPopConfigTypeAdapter;
import common.support.model.OptimizedKeyboardTaskBean$TaskInfoTypeAdapter;
import common.support.model.OptimizedKeyboardTaskBeanTypeAdapter;
import common.support.model.OptimizedKeyboardTaskResponseTypeAdapter;
import common.support.model.OptimizedKeyboardTaskTypeAdapter;
import common.support.model.OptimizedLoginAccountItemTypeAdapter;
import common.support.model.OptimizedLoginDataTypeAdapter;
import common.support.model.OptimizedMainPopSuspensionBean$TaskInfoTypeAdapter;
import common.support.model.OptimizedMainPopSuspensionBeanTypeAdapter;
import common.support.model.OptimizedNewUserTaskTypeAdapter;
import common.support.model.OptimizedNovelBeanTypeAdapter;
import common.support.model.OptimizedPackTypeAdapter;
import common.support.model.OptimizedSearchModelTypeAdapter;
import common.support.model.OptimizedSignDoubleTypeAdapter;
import common.support.model.OptimizedTaskEventTypeAdapter;
import common.support.model.OptimizedTaskLimitTypeAdapter;
import common.support.model.OptimizedTrialModeResponse$DataTypeAdapter;
import common.support.model.OptimizedTrialModeResponseTypeAdapter;
import common.support.model.OptimizedUserAgentTypeAdapter;
import common.support.model.OptimizedUserTaskDataTypeAdapter;
import common.support.model.OptimizedUserTaskTypeAdapter;
import common.support.model.OptimizedVideoMakeMoneyTypeAdapter;
import common.support.model.OptimizedWeatherDataTypeAdapter;
import common.support.model.OptimizedWeatherResponseTypeAdapter;
import common.support.model.OptimizedWebReportBeanTypeAdapter;
import common.support.model.banner.OptimizedBannerDataTypeAdapter;
import common.support.model.banner.OptimizedBannerListDataTypeAdapter;
import common.support.model.cash.OptimizedCashHistoryResponseTypeAdapter;
import common.support.model.cash.OptimizedCashHistoryTypeAdapter;
import common.support.model.config.OptimizedAppConfigTypeAdapter;
import common.support.model.config.OptimizedGoldBoxConfig$ConfBeanTypeAdapter;
import common.support.model.config.OptimizedGoldBoxConfigTypeAdapter;
import common.support.model.config.OptimizedGoldBoxDataTypeAdapter;
import common.support.model.config.OptimizedIndexConfigResponseTypeAdapter;
import common.support.model.config.OptimizedIndexConfigTypeAdapter;
import common.support.model.config.OptimizedParameterConfigTypeAdapter;
import common.support.model.config.OptimizedWithDrawAmountsTypeAdapter;
import common.support.model.cpc.OptimizedApkListDataTypeAdapter;
import common.support.model.cpc.OptimizedApkOrderConfigTypeAdapter;
import common.support.model.cpc.OptimizedCPCActTypeAdapter;
import common.support.model.cpc.OptimizedCPCAppListTypeAdapter;
import common.support.model.cpc.OptimizedCPCDataTypeAdapter;
import common.support.model.cpc.OptimizedCPCMemberIdTypeAdapter;
import common.support.model.cpc.OptimizedCPCQkUserIdTypeAdapter;
import common.support.model.cpc.OptimizedCPCResponseTypeAdapter;
import common.support.model.recommendtask.OptimizedRecommendTaskTypeAdapter;
import common.support.model.recommendtask.OptimizedSignRecommendTaskResponseTypeAdapter;
import common.support.model.redpackage.OptimizedPackageDoubleBeanTypeAdapter;
import common.support.model.redpackage.OptimizedPackageDoubleResponseTypeAdapter;
import common.support.model.redpackage.OptimizedPackageReceiveBeanTypeAdapter;
import common.support.model.redpackage.OptimizedPackageReceiveResponseTypeAdapter;
import common.support.model.response.OptimizedAppRecommendTypeAdapter;
import common.support.model.response.OptimizedBindAccountResponse$DataTypeAdapter;
import common.support.model.response.OptimizedBindAccountResponseTypeAdapter;
import common.support.model.response.OptimizedCityDictDataTypeAdapter;
import common.support.model.response.OptimizedCityDictResponseTypeAdapter;
import common.support.model.response.OptimizedCloudStrResponseTypeAdapter;
import common.support.model.response.OptimizedCoinDoubleResponseTypeAdapter;
import common.support.model.response.OptimizedCusSkinTimesResponse$DataTypeAdapter;
import common.support.model.response.OptimizedCusSkinTimesResponseTypeAdapter;
import common.support.model.response.OptimizedGameInfoResponseTypeAdapter;
import common.support.model.response.OptimizedGetCardResponseTypeAdapter;
import common.support.model.response.OptimizedGoldBoxConfigResponseTypeAdapter;
import common.support.model.response.OptimizedGoldBoxResponseTypeAdapter;
import common.support.model.response.OptimizedGoldBoxRewardResponse$GoldBoxRewardDataTypeAdapter;
import common.support.model.response.OptimizedGoldBoxRewardResponseTypeAdapter;
import common.support.model.response.OptimizedIMETemplateDataTypeAdapter;
import common.support.model.response.OptimizedIMETemplateResponseTypeAdapter;
import common.support.model.response.OptimizedKeyboardPopDataTypeAdapter;
import common.support.model.response.OptimizedLocalMsgContentTypeAdapter;
import common.support.model.response.OptimizedLoginBindInfoTypeAdapter;
import common.support.model.response.OptimizedLoginResponseTypeAdapter;
import common.support.model.response.OptimizedMakeMoneyCoinResponse$CoinDataTypeAdapter;
import common.support.model.response.OptimizedMakeMoneyCoinResponseTypeAdapter;
import common.support.model.response.OptimizedOpenBoxAfterAdResponse$DataTypeAdapter;
import common.support.model.response.OptimizedOpenBoxAfterAdResponseTypeAdapter;
import common.support.model.response.OptimizedPopConfigResponse$PopConfigTypeAdapter;
import common.support.model.response.OptimizedPopConfigResponseTypeAdapter;
import common.support.model.response.OptimizedScreenDataResponseTypeAdapter;
import common.support.model.response.OptimizedScreenDataTypeAdapter;
import common.support.model.response.OptimizedTypingRed$TypingRedDataTypeAdapter;
import common.support.model.response.OptimizedTypingRedTypeAdapter;
import common.support.model.response.card.OptimizedCardUseDataTypeAdapter;
import common.support.model.response.card.OptimizedUseCardResponseTypeAdapter;
import common.support.model.response.home.OptimizedNoTimeRewardResp$EventsBeanTypeAdapter;
import common.support.model.response.home.OptimizedNoTimeRewardRespTypeAdapter;
import common.support.model.response.home.OptimizedRegulationTypeAdapter;
import common.support.model.response.home.OptimizedRegulationsTypeAdapter;
import common.support.model.response.home.OptimizedSignUpInfoTypeAdapter;
import common.support.model.response.home.OptimizedSignUpTypeAdapter;
import common.support.model.response.home.OptimizedTimeConfigTypeAdapter;
import common.support.model.response.home.OptimizedTimeRewardRespTypeAdapter;
import common.support.model.response.task.OptimizedHomeTaskInfoTypeAdapter;
import common.support.model.response.task.OptimizedHomeTaskTypeAdapter;
import common.support.model.skin.OptimizedSkinBeanTypeAdapter;
import common.support.push.OptimizedPushExtraDataEntity$CREATORTypeAdapter;
import common.support.push.OptimizedPushExtraDataEntityTypeAdapter;
import common.support.scratch.model.OptimizedGuaKaRewardResponseTypeAdapter;
import common.support.scratch.model.OptimizedScratchCardItemTypeAdapter;
import common.support.scratch.model.OptimizedScratchDetailInfoTypeAdapter;
import common.support.scratch.model.OptimizedScratchInfoTypeAdapter;
import common.support.scratch.model.OptimizedScratchResponseTypeAdapter;
import common.support.share.bean.OptimizedIMEExpressionBeanTypeAdapter;
import common.support.share.bean.OptimizedIMEExpressionDataTypeAdapter;
import common.support.share.data.OptimizedShareBeanTypeAdapter;
import common.support.share.data.OptimizedShareResponseTypeAdapter;
import common.support.webbean.OptimizedJsJumpBeanTypeAdapter;

/**
 * The class has no instance fields. Separate instances, or one instance registered with several
 * Gson objects, therefore build adapters that differ only in the Gson they are handed, and all of
 * them get the same two static helpers declared below.
 */
public class _OptimizedTypeAdapterFactory implements TypeAdapterFactory {

    /**
     * This is created once, when the class is initialised. That happens before any instance
     * exists, so create never sees it null. The same object goes into every adapter from every
     * branch, and any state it holds is shared among all of them and among every Gson that uses
     * this factory.
     */
    private static final _OptimizedJsonReaderImpl optimizedJsonReaderImpl = new _OptimizedJsonReaderImpl();

    /**
     * This is the writing counterpart of the reader helper above. It is also created once at class
     * initialisation and handed to every adapter, and every constructor call below passes it
     * third, after the reader.
     */
    private static final _OptimizedJsonWriterImpl optimizedJsonWriterImpl = new _OptimizedJsonWriterImpl();

    /**
     * Each (TypeAdapter<T>) cast below is unchecked, because T is erased at run time. This
     * annotation silences that warning for the whole method, so the compiler will not flag a
     * branch whose adapter does not belong to its class. Correct pairing rests entirely on each
     * return line building the adapter for the class tested just above it.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // getRawType drops any type arguments, and == compares Class objects, so the test is exact
        // identity. For example, TypeToken.get(EmotionResponse.class) matches here. A request for
        // a subclass of EmotionResponse has a different raw Class, fails this test and every later
        // one, and gets null.
        if (type.getRawType() == com.fennetec.modle.response.EmotionResponse.class) {
            // A new adapter is built on every matching call, and the factory keeps no reference to
            // it. The constructor receives only the Gson and the two shared helpers, never the
            // TypeToken, so the adapter gets no type arguments from this call. Every branch below
            // has this same shape.
            return (TypeAdapter<T>) new OptimizedEmotionResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // Every model class is tested by its fully qualified name rather than through an import.
        // Because of that, model classes that share a simple name never clash in this method; only
        // the adapter classes are imported at the top.
        if (type.getRawType() == com.brinotia.innotechpush.bean.LoginRequest.class) {
            return (TypeAdapter<T>) new OptimizedLoginRequestTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // LoginAccountItem, LoginRequest, LoginData, LoginResponse and LoginBindInfo each have
        // their own branch. A match here builds only this one adapter. A related class gets its
        // adapter only when a request for that exact class reaches this method.
        if (type.getRawType() == common.support.model.LoginAccountItem.class) {
            return (TypeAdapter<T>) new OptimizedLoginAccountItemTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // Class identity also depends on the class loader. The same class name defined by a second
        // loader is a different Class object, and it fails this test.
        if (type.getRawType() == common.support.model.CollectAdResponse.class) {
            return (TypeAdapter<T>) new OptimizedCollectAdResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // MessageDataResponse and MessageData are separate Class objects with separate branches;
        // the one for MessageData comes much later. That position changes only how many
        // comparisons a MessageData request runs through before it is matched.
        if (type.getRawType() == com.account.modle.MessageDataResponse.class) {
            return (TypeAdapter<T>) new OptimizedMessageDataResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // Only the Class is compared, never a name prefix. ScreenDataResponse and ScreenData share
        // a prefix, but a request for either one reaches only its own adapter; ScreenData's branch
        // is further down.
        if (type.getRawType() == common.support.model.response.ScreenDataResponse.class) {
            return (TypeAdapter<T>) new OptimizedScreenDataResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // Only the outer GameInfoData is matched here. Its nested classes are distinct Class
        // objects and have their own branches further down, so this test does not cover them.
        if (type.getRawType() == common.support.model.GameInfoData.class) {
            return (TypeAdapter<T>) new OptimizedGameInfoDataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // The test names the nested class with a dot, as Java source does. Its adapter's class
        // name uses the binary form with a dollar sign. Both refer to ConfBean nested in
        // GoldBoxConfig, and the outer GoldBoxConfig has its own branch later in the method.
        if (type.getRawType() == common.support.model.config.GoldBoxConfig.ConfBean.class) {
            return (TypeAdapter<T>) new OptimizedGoldBoxConfig$ConfBeanTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // The classes from the cpc package are spread through the method rather than grouped. The
        // first matching branch returns at once, so where each one sits affects only how many
        // comparisons run before its hit.
        if (type.getRawType() == common.support.model.cpc.CPCAct.class) {
            return (TypeAdapter<T>) new OptimizedCPCActTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.fennetec.modle.bean.EmotionBean.class) {
            return (TypeAdapter<T>) new OptimizedEmotionBeanTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // TimeConfig shares its package with TimeRewardResp, NoTimeRewardResp, SignUp, SignUpInfo,
        // Regulation and Regulations, and each of those is matched separately. Matching one of
        // them never builds an adapter for another.
        if (type.getRawType() == common.support.model.response.home.TimeConfig.class) {
            return (TypeAdapter<T>) new OptimizedTimeConfigTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // Raw classes are compared with ==, not by assignability. A request for
        // PersonalDictResponse, or for any subclass of PersonalDict, therefore does not stop here;
        // only PersonalDict itself selects this adapter.
        if (type.getRawType() == com.qualavel.client.pinyin.dict.PersonalDict.class) {
            return (TypeAdapter<T>) new OptimizedPersonalDictTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // MoveUpdateResponse is matched here, and MoveUpdate has a separate branch further down. A
        // MoveUpdate request passes this test and continues until it reaches its own branch.
        if (type.getRawType() == common.support.download.move.MoveUpdateResponse.class) {
            return (TypeAdapter<T>) new OptimizedMoveUpdateResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // HomeTaskInfo has a separate branch from HomeTask, which comes later. Each request builds
        // just the one adapter for its own raw class.
        if (type.getRawType() == common.support.model.response.task.HomeTaskInfo.class) {
            return (TypeAdapter<T>) new OptimizedHomeTaskInfoTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // The classes from the scratch package (ScratchDetailInfo, ScratchInfo, ScratchCardItem,
        // ScratchResponse and GuaKaRewardResponse) are tested one by one in separate places. None
        // of their branches depends on another having run.
        if (type.getRawType() == common.support.scratch.model.ScratchDetailInfo.class) {
            return (TypeAdapter<T>) new OptimizedScratchDetailInfoTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.CancellationStatus.class) {
            return (TypeAdapter<T>) new OptimizedCancellationStatusTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // AdConfig, AdDefaultRes, AdData, AdDataRealTime, ResConfigBean and WebAdBean from the
        // same package are handled one by one. If a class from that package is added without a
        // branch of its own, its requests reach the final return null, and nothing in this method
        // raises an error.
        if (type.getRawType() == com.qualavel.adlib.bean.AdConfig.class) {
            return (TypeAdapter<T>) new OptimizedAdConfigTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.WebReportBean.class) {
            return (TypeAdapter<T>) new OptimizedWebReportBeanTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.qualavel.adlib.bean.AdDefaultRes.class) {
            return (TypeAdapter<T>) new OptimizedAdDefaultResTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // KbvSideResponse is matched here; KbvSideInfo, from the same package, is matched near the
        // end. Neither branch builds the other's adapter.
        if (type.getRawType() == com.qualavel.client.pinyin.kbatv.KbvSideResponse.class) {
            return (TypeAdapter<T>) new OptimizedKbvSideResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // ActiveListBean is nested in KeyboardPopBean. Only the nested class matches here. The
        // outer KeyboardPopBean has its own branch near the end, and the order of the two does not
        // matter because each Class equals only itself.
        if (type.getRawType() == common.support.model.KeyboardPopBean.ActiveListBean.class) {
            return (TypeAdapter<T>) new OptimizedKeyboardPopBean$ActiveListBeanTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.fennetec.modle.response.ExpressionResponse.class) {
            return (TypeAdapter<T>) new OptimizedExpressionResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.DailyGift.class) {
            return (TypeAdapter<T>) new OptimizedDailyGiftTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // MessageCountResponse has its own adapter. Like every branch, it gives Gson null for
        // other types only after the remaining tests have all failed.
        if (type.getRawType() == com.account.modle.MessageCountResponse.class) {
            return (TypeAdapter<T>) new OptimizedMessageCountResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.CoinLevel.class) {
            return (TypeAdapter<T>) new OptimizedCoinLevelTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.response.LoginBindInfo.class) {
            return (TypeAdapter<T>) new OptimizedLoginBindInfoTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.response.CityDictData.class) {
            return (TypeAdapter<T>) new OptimizedCityDictDataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.scratch.model.ScratchInfo.class) {
            return (TypeAdapter<T>) new OptimizedScratchInfoTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.account.modle.MessageOrders.class) {
            return (TypeAdapter<T>) new OptimizedMessageOrdersTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.BindListResponse.class) {
            return (TypeAdapter<T>) new OptimizedBindListResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // Only a request whose raw type is exactly BaseResponse gets this adapter. If the class is
        // generic, a parameterised form such as BaseResponse<X> still matches, but X is not passed
        // on. A type derived from BaseResponse does not match, since its raw Class differs.
        if (type.getRawType() == common.support.model.BaseResponse.class) {
            return (TypeAdapter<T>) new OptimizedBaseResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // WeatherData is matched here and WeatherResponse near the end, each by its own Class.
        if (type.getRawType() == common.support.model.WeatherData.class) {
            return (TypeAdapter<T>) new OptimizedWeatherDataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.scratch.model.ScratchCardItem.class) {
            return (TypeAdapter<T>) new OptimizedScratchCardItemTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.UserTask.class) {
            return (TypeAdapter<T>) new OptimizedUserTaskTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.response.card.CardUseData.class) {
            return (TypeAdapter<T>) new OptimizedCardUseDataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // AdChannelBean, AdResBean and AdPositionBean come from one package and are tested in
        // separate places.
        if (type.getRawType() == com.jk.core.qjpsped.AdChannelBean.class) {
            return (TypeAdapter<T>) new OptimizedAdChannelBeanTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // IMETemplateResponse is matched here; IMETemplateData has a branch of its own further
        // down.
        if (type.getRawType() == common.support.model.response.IMETemplateResponse.class) {
            return (TypeAdapter<T>) new OptimizedIMETemplateResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // The class matched here is nested in FeedOneTypeCollectionModel. A similarly named class
        // nested in FeedMoreTypeCollectionModel is a different Class with a different adapter,
        // matched further down.
        if (type.getRawType() == com.norvarel.feed.video.collectionTab.model.FeedOneTypeCollectionModel.FeedOneTypeCollectionItemModel.class) {
            return (TypeAdapter<T>) new OptimizedFeedOneTypeCollectionModel$FeedOneTypeCollectionItemModelTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.cpc.CPCData.class) {
            return (TypeAdapter<T>) new OptimizedCPCDataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // Two different classes named TaskInfo appear in this method: this one, nested in
        // KeyboardTaskBean, and one nested in MainPopSuspensionBean. Their adapter names keep the
        // outer class as a prefix, so their imports do not collide and both can be used by simple
        // name.
        if (type.getRawType() == common.support.model.KeyboardTaskBean.TaskInfo.class) {
            return (TypeAdapter<T>) new OptimizedKeyboardTaskBean$TaskInfoTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // WithDrawAmounts shares the config package with AppConfig, GoldBoxConfig, GoldBoxData,
        // IndexConfig, IndexConfigResponse and ParameterConfig, and each of those is tested on its
        // own.
        if (type.getRawType() == common.support.model.config.WithDrawAmounts.class) {
            return (TypeAdapter<T>) new OptimizedWithDrawAmountsTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.fennetec.modle.response.BuzzWordResponse.class) {
            return (TypeAdapter<T>) new OptimizedBuzzWordResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // VersionData is matched here, and VersionResponse is matched much later.
        if (type.getRawType() == common.support.download.update.VersionData.class) {
            return (TypeAdapter<T>) new OptimizedVersionDataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // CashHistory and CashHistoryResponse each have a branch; this one matches only the exact
        // CashHistory class.
        if (type.getRawType() == common.support.model.cash.CashHistory.class) {
            return (TypeAdapter<T>) new OptimizedCashHistoryTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // Many outer classes in this method have a nested class called Data. Each is a separate
        // Class, and this test matches only the one inside EncourageResponse. The outer
        // EncourageResponse has its own branch later.
        if (type.getRawType() == com.account.modle.EncourageResponse.Data.class) {
            return (TypeAdapter<T>) new OptimizedEncourageResponse$DataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.KeyboardPopConfig.class) {
            return (TypeAdapter<T>) new OptimizedKeyboardPopConfigTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.brinotia.jb.combusiness.netease.NeteaseTokenResponse.class) {
            return (TypeAdapter<T>) new OptimizedNeteaseTokenResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // Only the outer InspireStatusResponse matches here. Its nested Data class is tested
        // separately near the end.
        if (type.getRawType() == common.support.model.InspireStatusResponse.class) {
            return (TypeAdapter<T>) new OptimizedInspireStatusResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // This is the second TaskInfo, nested in MainPopSuspensionBean. Its outer class has its
        // own branch further down.
        if (type.getRawType() == common.support.model.MainPopSuspensionBean.TaskInfo.class) {
            return (TypeAdapter<T>) new OptimizedMainPopSuspensionBean$TaskInfoTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // The outer OpenBoxAfterAdResponse is matched here, and its nested Data class further
        // down. A request for the nested class passes this test because the two Class objects
        // differ.
        if (type.getRawType() == common.support.model.response.OpenBoxAfterAdResponse.class) {
            return (TypeAdapter<T>) new OptimizedOpenBoxAfterAdResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // HomeData matches here. Its nested TimeReward4JSResp, and the separate HomeResponse, are
        // each matched later by their own Class.
        if (type.getRawType() == common.support.model.HomeData.class) {
            return (TypeAdapter<T>) new OptimizedHomeDataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // KeyboardTask, KeyboardTaskBean and KeyboardTaskResponse are three distinct classes with
        // three branches; the similar names play no part in matching.
        if (type.getRawType() == common.support.model.KeyboardTask.class) {
            return (TypeAdapter<T>) new OptimizedKeyboardTaskTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.BindsInfo.class) {
            return (TypeAdapter<T>) new OptimizedBindsInfoTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.UserTaskData.class) {
            return (TypeAdapter<T>) new OptimizedUserTaskDataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.fennetec.modle.response.GetUserTagResponse.class) {
            return (TypeAdapter<T>) new OptimizedGetUserTagResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.fennetec.modle.response.SensitiveWordResponse.class) {
            return (TypeAdapter<T>) new OptimizedSensitiveWordResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.norvarel.qukan.lib.account.model.UserModel.class) {
            return (TypeAdapter<T>) new OptimizedUserModelTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // CoinDetail is only one of the coin detail classes. CoinDetailResponse with its nested
        // Flow, Sums and Data, and CoinDetailListResponse with its nested Data, each have branches
        // of their own.
        if (type.getRawType() == com.account.modle.CoinDetail.class) {
            return (TypeAdapter<T>) new OptimizedCoinDetailTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.response.home.TimeRewardResp.class) {
            return (TypeAdapter<T>) new OptimizedTimeRewardRespTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.response.CityDictResponse.class) {
            return (TypeAdapter<T>) new OptimizedCityDictResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.response.home.SignUpInfo.class) {
            return (TypeAdapter<T>) new OptimizedSignUpInfoTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.jk.core.qjpsped.AdResBean.class) {
            return (TypeAdapter<T>) new OptimizedAdResBeanTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // SkinList is nested in GetSkinListResponse, whose branch comes later. SkinBean, from the
        // skin package, is a separate class with a separate adapter.
        if (type.getRawType() == common.support.model.GetSkinListResponse.SkinList.class) {
            return (TypeAdapter<T>) new OptimizedGetSkinListResponse$SkinListTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.cpc.CPCQkUserId.class) {
            return (TypeAdapter<T>) new OptimizedCPCQkUserIdTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // The outer MakeMoneyCoinResponse matches here, and its nested CoinData matches a few
        // branches later.
        if (type.getRawType() == common.support.model.response.MakeMoneyCoinResponse.class) {
            return (TypeAdapter<T>) new OptimizedMakeMoneyCoinResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.response.home.NoTimeRewardResp.class) {
            return (TypeAdapter<T>) new OptimizedNoTimeRewardRespTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.qualavel.client.ui.setting.NoticeProfile.class) {
            return (TypeAdapter<T>) new OptimizedNoticeProfileTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.account.modle.CoinDetailResponse.class) {
            return (TypeAdapter<T>) new OptimizedCoinDetailResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.qualavel.client.pinyin.taobao.TaobaoAdBean.Taobao.class) {
            return (TypeAdapter<T>) new OptimizedTaobaoAdBean$TaobaoTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // PackageReceiveBean, PackageReceiveResponse, PackageDoubleBean and PackageDoubleResponse
        // from the redpackage package are each tested on their own.
        if (type.getRawType() == common.support.model.redpackage.PackageReceiveBean.class) {
            return (TypeAdapter<T>) new OptimizedPackageReceiveBeanTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // GoldBoxResponse is one of several GoldBox classes spread through the method, among them
        // GoldBoxConfigResponse, GoldBoxRewardResponse and its nested GoldBoxRewardData. Each is
        // tested by its own exact Class.
        if (type.getRawType() == common.support.model.response.GoldBoxResponse.class) {
            return (TypeAdapter<T>) new OptimizedGoldBoxResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.share.data.ShareResponse.class) {
            return (TypeAdapter<T>) new OptimizedShareResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // The dotted name in the test and the dollar-sign name of the adapter both refer to
        // CoinData nested in MakeMoneyCoinResponse.
        if (type.getRawType() == common.support.model.response.MakeMoneyCoinResponse.CoinData.class) {
            return (TypeAdapter<T>) new OptimizedMakeMoneyCoinResponse$CoinDataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.qualavel.client.voice.VoiceTemplateResponse.class) {
            return (TypeAdapter<T>) new OptimizedVoiceTemplateResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.banner.BannerData.class) {
            return (TypeAdapter<T>) new OptimizedBannerDataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.CardData.class) {
            return (TypeAdapter<T>) new OptimizedCardDataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.account.modle.Encourage.class) {
            return (TypeAdapter<T>) new OptimizedEncourageTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.cpc.ApkOrderConfig.class) {
            return (TypeAdapter<T>) new OptimizedApkOrderConfigTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // Whatever relation AllyStrategy, SelfStrategy, EncryptStrategy and Strategy have to one
        // another, == ignores inheritance. Each request gets only the adapter for its exact raw
        // class.
        if (type.getRawType() == com.norvarel.qu.open.keepalive.strategy.AllyStrategy.class) {
            return (TypeAdapter<T>) new OptimizedAllyStrategyTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.response.CloudStrResponse.class) {
            return (TypeAdapter<T>) new OptimizedCloudStrResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // The odd spelling in FeedCommonMutilItemEntity is part of the class name, and the adapter
        // name repeats it exactly. A new branch must copy the spelling as it stands or it will not
        // compile.
        if (type.getRawType() == com.norvarel.feed.video.common.model.FeedCommonMutilItemEntity.class) {
            return (TypeAdapter<T>) new OptimizedFeedCommonMutilItemEntityTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // ConfirmDoubleData is nested in ConfirmOrDoubleCoinResponse. The nested branch comes
        // before the outer one; order has no effect here because no Class equals another.
        if (type.getRawType() == common.support.model.ConfirmOrDoubleCoinResponse.ConfirmDoubleData.class) {
            return (TypeAdapter<T>) new OptimizedConfirmOrDoubleCoinResponse$ConfirmDoubleDataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.TaskLimit.class) {
            return (TypeAdapter<T>) new OptimizedTaskLimitTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // PopConfigResponse is matched here, and its nested PopConfig further down.
        if (type.getRawType() == common.support.model.response.PopConfigResponse.class) {
            return (TypeAdapter<T>) new OptimizedPopConfigResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.download.move.MoveUpdate.class) {
            return (TypeAdapter<T>) new OptimizedMoveUpdateTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // ConfigBean is nested in ResConfigBean, whose own branch is near the end.
        if (type.getRawType() == com.qualavel.adlib.bean.ResConfigBean.ConfigBean.class) {
            return (TypeAdapter<T>) new OptimizedResConfigBean$ConfigBeanTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.UserAgent.class) {
            return (TypeAdapter<T>) new OptimizedUserAgentTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.qualavel.client.pinyin.gold.KeyBoardTaskStatus.class) {
            return (TypeAdapter<T>) new OptimizedKeyBoardTaskStatusTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.response.ScreenData.class) {
            return (TypeAdapter<T>) new OptimizedScreenDataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // GoldBoxRewardData is nested in GoldBoxRewardResponse, whose branch comes later.
        if (type.getRawType() == common.support.model.response.GoldBoxRewardResponse.GoldBoxRewardData.class) {
            return (TypeAdapter<T>) new OptimizedGoldBoxRewardResponse$GoldBoxRewardDataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.fennetec.modle.response.AlbumCollectedResponse.class) {
            return (TypeAdapter<T>) new OptimizedAlbumCollectedResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // CoinTimeCfg is matched here, and CoinTimeCfgResponse from the same package further down.
        if (type.getRawType() == common.biz.cointimer.api.CoinTimeCfg.class) {
            return (TypeAdapter<T>) new OptimizedCoinTimeCfgTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.response.AppRecommend.class) {
            return (TypeAdapter<T>) new OptimizedAppRecommendTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.qualavel.client.pinyin.kbatv.KbRedBean.class) {
            return (TypeAdapter<T>) new OptimizedKbRedBeanTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.fennetec.modle.response.ExpressionImageInfoResponse.class) {
            return (TypeAdapter<T>) new OptimizedExpressionImageInfoResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.scratch.model.GuaKaRewardResponse.class) {
            return (TypeAdapter<T>) new OptimizedGuaKaRewardResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // The class matched here is nested in FeedMoreCollectionModel, which is a different outer
        // class from FeedMoreTypeCollectionModel; each nested class has its own adapter.
        if (type.getRawType() == com.norvarel.feed.video.mutilCollection.model.FeedMoreCollectionModel.FeedMoreCollectionItemModel.class) {
            return (TypeAdapter<T>) new OptimizedFeedMoreCollectionModel$FeedMoreCollectionItemModelTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.norvarel.qu.open.keepalive.strategy.SelfStrategy.class) {
            return (TypeAdapter<T>) new OptimizedSelfStrategyTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // The nested Data of InviteCodeResponse is tested before its outer class, which follows
        // shortly. Each request still resolves only to its own adapter.
        if (type.getRawType() == com.account.modle.InviteCodeResponse.Data.class) {
            return (TypeAdapter<T>) new OptimizedInviteCodeResponse$DataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // Two different classes named ExpressionXY are mapped in this method. This one is in
        // com.fennetec.modle.bean, and the other is in common.support.share.bean further down.
        // The imported OptimizedExpressionXYTypeAdapter is the one for this package.
        if (type.getRawType() == com.fennetec.modle.bean.ExpressionXY.class) {
            return (TypeAdapter<T>) new OptimizedExpressionXYTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.lib.pinyincore.CloudInput.class) {
            return (TypeAdapter<T>) new OptimizedCloudInputTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // The nested Data of CusSkinTimesResponse is matched here, and the outer class later.
        if (type.getRawType() == common.support.model.response.CusSkinTimesResponse.Data.class) {
            return (TypeAdapter<T>) new OptimizedCusSkinTimesResponse$DataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // KeyTimeRewardResponse is matched here. Its nested TimeRewardRedData has a separate
        // branch further down.
        if (type.getRawType() == com.brinotia.jb.hybrids.bean.KeyTimeRewardResponse.class) {
            return (TypeAdapter<T>) new OptimizedKeyTimeRewardResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.account.modle.InviteCodeResponse.class) {
            return (TypeAdapter<T>) new OptimizedInviteCodeResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.NovelBean.class) {
            return (TypeAdapter<T>) new OptimizedNovelBeanTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.GameInfoData.CsjGameListBean.class) {
            return (TypeAdapter<T>) new OptimizedGameInfoData$CsjGameListBeanTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // Cloud is a different class from CloudInput, and also from CloudFetchData,
        // CloudFetchResponse and Predict in the cloud subpackage. Each has its own branch.
        if (type.getRawType() == com.lib.pinyincore.Cloud.class) {
            return (TypeAdapter<T>) new OptimizedCloudTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.norvarel.feed.video.comment.model.CommentItemModel.class) {
            return (TypeAdapter<T>) new OptimizedCommentItemModelTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // AppConfig builds its adapter with the same three arguments as every other branch. Adding
        // a class means adding both its adapter import and a branch like this one, and its adapter
        // needs a constructor taking a Gson, the reader helper and the writer helper.
        if (type.getRawType() == common.support.model.config.AppConfig.class) {
            return (TypeAdapter<T>) new OptimizedAppConfigTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.norvarel.feed.video.collectionTab.model.FeedMoreTypeCollectionModel.FeedMoreTypeCollectionItemModel.class) {
            return (TypeAdapter<T>) new OptimizedFeedMoreTypeCollectionModel$FeedMoreTypeCollectionItemModelTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.AddCoinResponse.class) {
            return (TypeAdapter<T>) new OptimizedAddCoinResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.fennetec.modle.response.TemplateInfoResponse.class) {
            return (TypeAdapter<T>) new OptimizedTemplateInfoResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // The nested Data of BindAccountResponse is matched here, and the outer class near the
        // end.
        if (type.getRawType() == common.support.model.response.BindAccountResponse.Data.class) {
            return (TypeAdapter<T>) new OptimizedBindAccountResponse$DataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.response.CusSkinTimesResponse.class) {
            return (TypeAdapter<T>) new OptimizedCusSkinTimesResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.qukan.media.player.QkmPlayerDetector.AllPlayerStatisticInfo.class) {
            return (TypeAdapter<T>) new OptimizedQkmPlayerDetector$AllPlayerStatisticInfoTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.GameInfoData.TopGameListBean.class) {
            return (TypeAdapter<T>) new OptimizedGameInfoData$TopGameListBeanTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.qualavel.client.pinyin.dict.PersonalDictResponse.class) {
            return (TypeAdapter<T>) new OptimizedPersonalDictResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // AddCoinData is nested in AddCoinResponse, which was matched a few branches earlier; the
        // outer branch does not cover this nested class.
        if (type.getRawType() == common.support.model.AddCoinResponse.AddCoinData.class) {
            return (TypeAdapter<T>) new OptimizedAddCoinResponse$AddCoinDataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.config.GoldBoxConfig.class) {
            return (TypeAdapter<T>) new OptimizedGoldBoxConfigTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.Pack.class) {
            return (TypeAdapter<T>) new OptimizedPackTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.recommendtask.RecommendTask.class) {
            return (TypeAdapter<T>) new OptimizedRecommendTaskTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.MainPopSuspensionBean.class) {
            return (TypeAdapter<T>) new OptimizedMainPopSuspensionBeanTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.response.GetCardResponse.class) {
            return (TypeAdapter<T>) new OptimizedGetCardResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.response.card.UseCardResponse.class) {
            return (TypeAdapter<T>) new OptimizedUseCardResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // PortraitId is nested in PortraitIdListResponse, whose branch comes later.
        if (type.getRawType() == com.account.modle.PortraitIdListResponse.PortraitId.class) {
            return (TypeAdapter<T>) new OptimizedPortraitIdListResponse$PortraitIdTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.brinotia.jb.hybrids.bean.KeyTimeRewardResponse.TimeRewardRedData.class) {
            return (TypeAdapter<T>) new OptimizedKeyTimeRewardResponse$TimeRewardRedDataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.qualavel.adlib.bean.AdDataRealTime.class) {
            return (TypeAdapter<T>) new OptimizedAdDataRealTimeTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // Only PushExtraDataEntity itself matches here. The type named CREATOR inside it has a
        // branch of its own further down.
        if (type.getRawType() == common.support.push.PushExtraDataEntity.class) {
            return (TypeAdapter<T>) new OptimizedPushExtraDataEntityTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.response.task.HomeTask.class) {
            return (TypeAdapter<T>) new OptimizedHomeTaskTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.norvarel.qu.open.keepalive.strategy.EncryptStrategy.class) {
            return (TypeAdapter<T>) new OptimizedEncryptStrategyTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // Flow is one of the three nested classes of CoinDetailResponse, alongside Sums and Data,
        // and each of them is tested separately.
        if (type.getRawType() == com.account.modle.CoinDetailResponse.Flow.class) {
            return (TypeAdapter<T>) new OptimizedCoinDetailResponse$FlowTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.fennetec.modle.response.WatermarkData.class) {
            return (TypeAdapter<T>) new OptimizedWatermarkDataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.CoinConfig.class) {
            return (TypeAdapter<T>) new OptimizedCoinConfigTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.fennetec.modle.response.EmotionAlbumResponse.class) {
            return (TypeAdapter<T>) new OptimizedEmotionAlbumResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.account.modle.AchievementResponse.class) {
            return (TypeAdapter<T>) new OptimizedAchievementResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // TrialModeResponse matches here; its nested Data is matched later.
        if (type.getRawType() == common.support.model.TrialModeResponse.class) {
            return (TypeAdapter<T>) new OptimizedTrialModeResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.response.GameInfoResponse.class) {
            return (TypeAdapter<T>) new OptimizedGameInfoResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.response.KeyboardPopData.class) {
            return (TypeAdapter<T>) new OptimizedKeyboardPopDataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.SignDouble.class) {
            return (TypeAdapter<T>) new OptimizedSignDoubleTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // Task is a plain simple name. Because the test is fully qualified, only the Task class in
        // the keepalive strategy package matches, and no other class named Task can reach this
        // adapter.
        if (type.getRawType() == com.norvarel.qu.open.keepalive.strategy.Task.class) {
            return (TypeAdapter<T>) new OptimizedTaskTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // PopConfig is nested in PopConfigResponse, whose outer branch appeared earlier.
        if (type.getRawType() == common.support.model.response.PopConfigResponse.PopConfig.class) {
            return (TypeAdapter<T>) new OptimizedPopConfigResponse$PopConfigTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.skin.SkinBean.class) {
            return (TypeAdapter<T>) new OptimizedSkinBeanTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // The simple name OptimizedExpressionXYTypeAdapter is already imported for
        // com.fennetec.modle.bean, so this branch names its adapter by full package. Without
        // that prefix the line would still compile, because the cast is unchecked. It would then
        // pair this class with the other package's adapter and only fail once data is read or
        // written.
        if (type.getRawType() == common.support.share.bean.ExpressionXY.class) {
            // The two ExpressionXY classes are different Class objects. The earlier ExpressionXY
            // branch never takes a request for this one, and each of the two classes reaches only
            // its own test.
            return (TypeAdapter<T>) new common.support.share.bean.OptimizedExpressionXYTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.fennetec.modle.bean.UploadWatermarkResponse.class) {
            return (TypeAdapter<T>) new OptimizedUploadWatermarkResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.fennetec.modle.response.WatermarkResponse.class) {
            return (TypeAdapter<T>) new OptimizedWatermarkResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.norvarel.qukan.lib.account.AccountExceptionUiModel.class) {
            return (TypeAdapter<T>) new OptimizedAccountExceptionUiModelTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.lib.pinyincore.CloundLenovoData.class) {
            return (TypeAdapter<T>) new OptimizedCloundLenovoDataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.VideoMakeMoney.class) {
            return (TypeAdapter<T>) new OptimizedVideoMakeMoneyTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // EventsBean is nested in NoTimeRewardResp, which was matched earlier.
        if (type.getRawType() == common.support.model.response.home.NoTimeRewardResp.EventsBean.class) {
            return (TypeAdapter<T>) new OptimizedNoTimeRewardResp$EventsBeanTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // FastReplyResponseData is nested in FastReplyResponse. FastReplyResponse and
        // FastReplyPageData each have a branch near the end.
        if (type.getRawType() == com.norvotro.data.FastReplyResponse.FastReplyResponseData.class) {
            return (TypeAdapter<T>) new OptimizedFastReplyResponse$FastReplyResponseDataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.download.update.VersionResponse.class) {
            return (TypeAdapter<T>) new OptimizedVersionResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.fennetec.modle.response.WatermarkListResponse.class) {
            return (TypeAdapter<T>) new OptimizedWatermarkListResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.response.GoldBoxRewardResponse.class) {
            return (TypeAdapter<T>) new OptimizedGoldBoxRewardResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // CREATOR is used here as a type with a class literal, so it names a nested type of
        // PushExtraDataEntity. Its adapter follows the same dollar-sign naming as the other nested
        // classes.
        if (type.getRawType() == common.support.push.PushExtraDataEntity.CREATOR.class) {
            return (TypeAdapter<T>) new OptimizedPushExtraDataEntity$CREATORTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.fennetec.modle.response.MadedEmotionData.class) {
            return (TypeAdapter<T>) new OptimizedMadedEmotionDataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.GetSkinListResponse.class) {
            return (TypeAdapter<T>) new OptimizedGetSkinListResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.redpackage.PackageDoubleResponse.class) {
            return (TypeAdapter<T>) new OptimizedPackageDoubleResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.norvarel.feed.video.detail.model.ShortVideoItemModel.class) {
            return (TypeAdapter<T>) new OptimizedShortVideoItemModelTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.config.IndexConfigResponse.class) {
            return (TypeAdapter<T>) new OptimizedIndexConfigResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // AdData and AdDataRealTime share a prefix but are separate classes; a request for
        // AdDataRealTime was already handled earlier and never reaches this test.
        if (type.getRawType() == com.qualavel.adlib.bean.AdData.class) {
            return (TypeAdapter<T>) new OptimizedAdDataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.account.modle.MessageData.class) {
            return (TypeAdapter<T>) new OptimizedMessageDataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.cpc.CPCMemberId.class) {
            return (TypeAdapter<T>) new OptimizedCPCMemberIdTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.config.GoldBoxData.class) {
            return (TypeAdapter<T>) new OptimizedGoldBoxDataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.response.OpenBoxAfterAdResponse.Data.class) {
            return (TypeAdapter<T>) new OptimizedOpenBoxAfterAdResponse$DataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // Strategy matches only itself. A request for any other class in the strategy package
        // stops at that class's own branch and never falls through to this one.
        if (type.getRawType() == com.norvarel.qu.open.keepalive.strategy.Strategy.class) {
            return (TypeAdapter<T>) new OptimizedStrategyTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.LoginData.class) {
            return (TypeAdapter<T>) new OptimizedLoginDataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.lib.pinyincore.cloud.Predict.class) {
            return (TypeAdapter<T>) new OptimizedPredictTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.CoinResult.class) {
            return (TypeAdapter<T>) new OptimizedCoinResultTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // FeedCommonLoadMoreModel and FeedCommonMutilItemEntity, from the same common model
        // package, are tested independently.
        if (type.getRawType() == com.norvarel.feed.video.common.model.FeedCommonLoadMoreModel.class) {
            return (TypeAdapter<T>) new OptimizedFeedCommonLoadMoreModelTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.account.modle.PortraitIdListResponse.class) {
            return (TypeAdapter<T>) new OptimizedPortraitIdListResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.HomeResponse.class) {
            return (TypeAdapter<T>) new OptimizedHomeResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.jk.core.qjpsped.AdPositionBean.class) {
            return (TypeAdapter<T>) new OptimizedAdPositionBeanTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.lib.pinyincore.cloud.CloudFetchData.class) {
            return (TypeAdapter<T>) new OptimizedCloudFetchDataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.response.CoinDoubleResponse.class) {
            return (TypeAdapter<T>) new OptimizedCoinDoubleResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // Regulations is matched here; Regulation, a separate class, is matched further down.
        if (type.getRawType() == common.support.model.response.home.Regulations.class) {
            return (TypeAdapter<T>) new OptimizedRegulationsTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.account.modle.CoinDetailListResponse.class) {
            return (TypeAdapter<T>) new OptimizedCoinDetailListResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // Sums is nested in CoinDetailResponse.
        if (type.getRawType() == com.account.modle.CoinDetailResponse.Sums.class) {
            return (TypeAdapter<T>) new OptimizedCoinDetailResponse$SumsTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.account.modle.MessageDetail.class) {
            return (TypeAdapter<T>) new OptimizedMessageDetailTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.account.modle.EncourageResponse.class) {
            return (TypeAdapter<T>) new OptimizedEncourageResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.biz.cointimer.api.CoinTimeCfgResponse.class) {
            return (TypeAdapter<T>) new OptimizedCoinTimeCfgResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.AlipaModel.class) {
            return (TypeAdapter<T>) new OptimizedAlipaModelTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.webbean.JsJumpBean.class) {
            return (TypeAdapter<T>) new OptimizedJsJumpBeanTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // TimeReward4JSResp is nested in HomeData. The digit in the name belongs to the class
        // name, and the adapter name repeats it exactly.
        if (type.getRawType() == common.support.model.HomeData.TimeReward4JSResp.class) {
            return (TypeAdapter<T>) new OptimizedHomeData$TimeReward4JSRespTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.qualavel.client.ui.setting.NoticeProfileData.class) {
            return (TypeAdapter<T>) new OptimizedNoticeProfileDataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.Info.class) {
            return (TypeAdapter<T>) new OptimizedInfoTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // TypingRedData is nested in TypingRed, whose outer branch comes near the end.
        if (type.getRawType() == common.support.model.response.TypingRed.TypingRedData.class) {
            return (TypeAdapter<T>) new OptimizedTypingRed$TypingRedDataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.qualavel.client.voice.VoiceTemplateBean.class) {
            return (TypeAdapter<T>) new OptimizedVoiceTemplateBeanTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.response.BindAccountResponse.class) {
            return (TypeAdapter<T>) new OptimizedBindAccountResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // CoinDetailResponse.Data and CoinDetailListResponse.Data have the same nested name within
        // one package, but they are distinct classes. Their adapters are told apart by the
        // outer-class prefix.
        if (type.getRawType() == com.account.modle.CoinDetailResponse.Data.class) {
            return (TypeAdapter<T>) new OptimizedCoinDetailResponse$DataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.cash.CashHistoryResponse.class) {
            return (TypeAdapter<T>) new OptimizedCashHistoryResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.scratch.model.ScratchResponse.class) {
            return (TypeAdapter<T>) new OptimizedScratchResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.SearchModel.class) {
            return (TypeAdapter<T>) new OptimizedSearchModelTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.fennetec.modle.response.EmotionAlbumDetailResponse.class) {
            return (TypeAdapter<T>) new OptimizedEmotionAlbumDetailResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.response.IMETemplateData.class) {
            return (TypeAdapter<T>) new OptimizedIMETemplateDataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.cpc.CPCAppList.class) {
            return (TypeAdapter<T>) new OptimizedCPCAppListTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.TaskEvent.class) {
            return (TypeAdapter<T>) new OptimizedTaskEventTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.account.modle.Achievement.class) {
            return (TypeAdapter<T>) new OptimizedAchievementTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // The nested Data of TrialModeResponse is matched here, after its outer class.
        if (type.getRawType() == common.support.model.TrialModeResponse.Data.class) {
            return (TypeAdapter<T>) new OptimizedTrialModeResponse$DataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // IMEExpressionBean is matched here, and IMEExpressionData a few branches later. Both are
        // in the same share bean package as the second ExpressionXY.
        if (type.getRawType() == common.support.share.bean.IMEExpressionBean.class) {
            return (TypeAdapter<T>) new OptimizedIMEExpressionBeanTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.lib.pinyincore.ClondLenovoInput.class) {
            return (TypeAdapter<T>) new OptimizedClondLenovoInputTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.ConfirmOrDoubleCoinResponse.class) {
            return (TypeAdapter<T>) new OptimizedConfirmOrDoubleCoinResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.share.bean.IMEExpressionData.class) {
            return (TypeAdapter<T>) new OptimizedIMEExpressionDataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.brinotia.jp.expression_skin.modle.UploadSkinResponse.class) {
            return (TypeAdapter<T>) new OptimizedUploadSkinResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // ApkListData shares the cpc package with ApkOrderConfig, which was matched earlier.
        if (type.getRawType() == common.support.model.cpc.ApkListData.class) {
            return (TypeAdapter<T>) new OptimizedApkListDataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.response.home.SignUp.class) {
            return (TypeAdapter<T>) new OptimizedSignUpTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.fennetec.modle.response.MadedEmotionResponse.class) {
            return (TypeAdapter<T>) new OptimizedMadedEmotionResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.fennetec.modle.response.EmotionAlbumData.class) {
            return (TypeAdapter<T>) new OptimizedEmotionAlbumDataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.lib.pinyincore.JavaCloudAssociativeItem.class) {
            return (TypeAdapter<T>) new OptimizedJavaCloudAssociativeItemTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.response.home.Regulation.class) {
            return (TypeAdapter<T>) new OptimizedRegulationTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.response.GoldBoxConfigResponse.class) {
            return (TypeAdapter<T>) new OptimizedGoldBoxConfigResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.business.modle.AliResponse.class) {
            return (TypeAdapter<T>) new OptimizedAliResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.response.LoginResponse.class) {
            return (TypeAdapter<T>) new OptimizedLoginResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.qualavel.client.pinyin.taobao.TaobaoAdBean.class) {
            return (TypeAdapter<T>) new OptimizedTaobaoAdBeanTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.qualavel.adlib.bean.WebAdBean.class) {
            return (TypeAdapter<T>) new OptimizedWebAdBeanTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.response.LocalMsgContent.class) {
            return (TypeAdapter<T>) new OptimizedLocalMsgContentTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.CoinResponse.class) {
            return (TypeAdapter<T>) new OptimizedCoinResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.ActivitiesStatus.class) {
            return (TypeAdapter<T>) new OptimizedActivitiesStatusTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // The nested Data of InspireStatusResponse is tested here, long after its outer class.
        if (type.getRawType() == common.support.model.InspireStatusResponse.Data.class) {
            return (TypeAdapter<T>) new OptimizedInspireStatusResponse$DataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.KeyboardTaskResponse.class) {
            return (TypeAdapter<T>) new OptimizedKeyboardTaskResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.qualavel.adlib.bean.ResConfigBean.class) {
            return (TypeAdapter<T>) new OptimizedResConfigBeanTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.qualavel.client.pinyin.kbatv.KbvSideInfo.class) {
            return (TypeAdapter<T>) new OptimizedKbvSideInfoTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.NewUserTask.class) {
            return (TypeAdapter<T>) new OptimizedNewUserTaskTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // This is the nested Data of CoinDetailListResponse, separate from the Data nested in
        // CoinDetailResponse.
        if (type.getRawType() == com.account.modle.CoinDetailListResponse.Data.class) {
            return (TypeAdapter<T>) new OptimizedCoinDetailListResponse$DataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.norvotro.data.FastReplyResponse.class) {
            return (TypeAdapter<T>) new OptimizedFastReplyResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // The outer KeyboardTaskBean is matched here, after its nested TaskInfo; each has its own
        // adapter.
        if (type.getRawType() == common.support.model.KeyboardTaskBean.class) {
            return (TypeAdapter<T>) new OptimizedKeyboardTaskBeanTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.recommendtask.SignRecommendTaskResponse.class) {
            return (TypeAdapter<T>) new OptimizedSignRecommendTaskResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.lib.pinyincore.cloud.CloudFetchResponse.class) {
            return (TypeAdapter<T>) new OptimizedCloudFetchResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.config.ParameterConfig.class) {
            return (TypeAdapter<T>) new OptimizedParameterConfigTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.share.data.ShareBean.class) {
            return (TypeAdapter<T>) new OptimizedShareBeanTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.redpackage.PackageReceiveResponse.class) {
            return (TypeAdapter<T>) new OptimizedPackageReceiveResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // The outer KeyboardPopBean is matched here. Its nested ActiveListBean was matched near
        // the start.
        if (type.getRawType() == common.support.model.KeyboardPopBean.class) {
            return (TypeAdapter<T>) new OptimizedKeyboardPopBeanTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.account.modle.NickNameSensitiveResponse.class) {
            return (TypeAdapter<T>) new OptimizedNickNameSensitiveResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // CPCResponse is the last of the cpc package's branches.
        if (type.getRawType() == common.support.model.cpc.CPCResponse.class) {
            return (TypeAdapter<T>) new OptimizedCPCResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.redpackage.PackageDoubleBean.class) {
            return (TypeAdapter<T>) new OptimizedPackageDoubleBeanTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.config.IndexConfig.class) {
            return (TypeAdapter<T>) new OptimizedIndexConfigTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // The outer TypingRed is matched here, after its nested TypingRedData.
        if (type.getRawType() == common.support.model.response.TypingRed.class) {
            return (TypeAdapter<T>) new OptimizedTypingRedTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.WeatherResponse.class) {
            return (TypeAdapter<T>) new OptimizedWeatherResponseTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == common.support.model.banner.BannerListData.class) {
            return (TypeAdapter<T>) new OptimizedBannerListDataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        if (type.getRawType() == com.qukan.media.player.QkmPlayerDetector.PlayerStatisticInfo.class) {
            return (TypeAdapter<T>) new OptimizedQkmPlayerDetector$PlayerStatisticInfoTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // This is the last listed class. A type that fails this test and every one above reaches
        // the final return only after running every comparison in the method.
        if (type.getRawType() == com.norvotro.data.FastReplyPageData.class) {
            return (TypeAdapter<T>) new OptimizedFastReplyPageDataTypeAdapter(gson, optimizedJsonReaderImpl, optimizedJsonWriterImpl);
        }
        // Returning null tells Gson this factory does not handle the type, and Gson tries its
        // remaining factories. A request for a List of AdData has raw type List and ends here;
        // Gson's collection handling then asks separately for AdData, and that request can match
        // above.
        return null;
    }
}
