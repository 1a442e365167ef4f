/*
 * Turns each expression call into one request through CQRequestTool, pairing it with the response
 * class to parse into and a network listener built by get or post. Lookups use get, whose name,
 * value pairs become string query parameters; most changes use post, whose pairs go into the body
 * map with their values kept as objects. Several calls hand ids, pages or templateIds straight to
 * the request tool instead of as pairs. Both helpers forward only the failure message, dropping
 * its code and detail. The only shared state is the Context given at construction, used by every
 * request.
 */
package com.fennetec.modle;

import android.content.Context;

import com.fennetec.modle.bean.UploadWatermarkResponse;
import com.fennetec.modle.response.AlbumCollectedResponse;
import com.fennetec.modle.response.BuzzWordResponse;
import com.fennetec.modle.response.EmotionAlbumDetailResponse;
import com.fennetec.modle.response.EmotionAlbumResponse;
import com.fennetec.modle.response.EmotionResponse;
import com.fennetec.modle.response.ExpressionImageInfoResponse;
import com.fennetec.modle.response.GetUserTagResponse;
import com.fennetec.modle.response.SensitiveWordResponse;
import com.fennetec.modle.response.TemplateInfoResponse;
import com.fennetec.modle.response.WatermarkListResponse;
import com.lzy.okgo.model.HttpParams;

import common.support.model.BaseResponse;
import common.support.net.CQRequestTool;
import common.support.net.IGetResultListener;
import common.support.net.NetUtils;

import java.util.HashMap;
import java.util.List;

/**
 * The expression requests of the emotion host. Each answers the listener with the parsed
 * response on success, or with the failure message (a String) on failure.
 */
public class ExpressionModleImpl implements IExpressionModle {
    /**
     * Passed to every request and held for the whole life of this object.
     */
    private final Context context;

    public ExpressionModleImpl(Context context) {
        this.context = context;
    }

    /**
     * Like and dislike of an image both go out as GET, with type and id given to the request tool
     * directly and no extra query pairs.
     */
    @Override
    public void likeExpressionImage(int type, long emotionId, IGetResultListener listener) {
        CQRequestTool.likeExpressionImage(context, type, emotionId, BaseResponse.class, get(listener));
    }

    @Override
    public void dislikeExpressionImage(int type, long emotionId, IGetResultListener listener) {
        CQRequestTool.dislikeExpressionImage(context, type, emotionId, BaseResponse.class, get(listener));
    }

    @Override
    public void likeEmotionCollect(String faceUrl, IGetResultListener listener) {
        // The face URL travels as the single body field url.
        CQRequestTool.likeEmotionCollect(context, BaseResponse.class, post(listener, "url", faceUrl));
    }

    @Override
    public void disLikeEmotionCollect(List<Integer> ids, IGetResultListener listener) {
        // The id list is put in the body as the list object itself; get would instead have turned
        // it into one string through String.valueOf, such as "[1, 2]".
        CQRequestTool.disLikeEmotionCollect(context, BaseResponse.class, post(listener, "ids", ids));
    }

    @Override
    public void disLikeMadedEmotionCollect(int type, List<Integer> ids, IGetResultListener listener) {
        // Unlike disLikeEmotionCollect, this also sends a type field beside ids.
        CQRequestTool.disLikeMadedEmotionCollect(context, BaseResponse.class, post(listener, "type", type, "ids", ids));
    }

    @Override
    public void getEmotionCollectList(IGetResultListener listener, int page) {
        // The page number is a direct argument rather than a query pair, so the get listener adds
        // nothing.
        CQRequestTool.getEmotionCollectList(context, EmotionResponse.class, page, get(listener));
    }

    @Override
    public void getExpressionImageInfo(int type, long emotionId, IGetResultListener listener) {
        CQRequestTool.getExpressionImageInfo(context, type, emotionId, ExpressionImageInfoResponse.class, get(listener));
    }

    @Override
    public void queryRecentlyUsedEmotions(IGetResultListener listener) {
        CQRequestTool.queryRecentlyUsedEmotions(context, EmotionResponse.class, get(listener));
    }

    @Override
    public void recordUsedEmotion(String imgId, String imgType, IGetResultListener listener) {
        // Both values are strings and go in the body as imgId and imgType.
        CQRequestTool.recordEmotionRecentlyUsed(context, BaseResponse.class, post(listener, "imgId", imgId, "imgType", imgType));
    }

    @Override
    public void getTemplateBuzzWord(IGetResultListener listener) {
        CQRequestTool.getTemplateBuzzWord(context, BuzzWordResponse.class, get(listener));
    }

    @Override
    public void uploadTemplateTags(long templateId, String buzzWord, List<String> tags, IGetResultListener listener) {
        // Three body fields; the tag list stays a list and the id a boxed long.
        CQRequestTool.uploadTemplateTags(context, BaseResponse.class,
                post(listener, "templateId", templateId, "buzzWord", buzzWord, "tags", tags));
    }

    @Override
    public void getUserTagList(IGetResultListener listener) {
        CQRequestTool.getUserTagList(context, GetUserTagResponse.class, get(listener));
    }

    @Override
    public void deleteUserTagList(List<String> tagIds, IGetResultListener listener) {
        // The ids go to the request tool directly; post(listener) with no pairs returns the body
        // map as it is given.
        CQRequestTool.deleteUserTagList(context, tagIds, BaseResponse.class, post(listener));
    }

    @Override
    public void deleteTemplateTag(String templateId, List<String> tagIds, IGetResultListener listener) {
        // Here the tag ids go under the body key tags, beside templateId.
        CQRequestTool.deleteTemplateTags(context, BaseResponse.class, post(listener, "templateId", templateId, "tags", tagIds));
    }

    @Override
    public void uploadWatermark(String watermarkName, String images, IGetResultListener listener) {
        // watermarkName is sent as watermarkText and images as watermarkUrl.
        CQRequestTool.postWatermarkTemplate(context, UploadWatermarkResponse.class,
                post(listener, "watermarkText", watermarkName, "watermarkUrl", images));
    }

    @Override
    public void getWatermarkList(IGetResultListener listener, int page, int pageSize) {
        // Both numbers become query strings: page 2 and size 20 give page=2 and size=20.
        CQRequestTool.getWatermarkList(context, WatermarkListResponse.class, get(listener, "page", page, "size", pageSize));
    }

    @Override
    public void deleteWatermark(IGetResultListener listener, List<Long> watermarkId) {
        // The ids go to the request tool as its last argument, so the body listener adds no
        // fields; selectWatermark below works the same way with one id.
        CQRequestTool.deleteWatermark(context, BaseResponse.class, post(listener), watermarkId);
    }

    @Override
    public void selectWatermark(IGetResultListener listener, long watermarkId) {
        CQRequestTool.selectWatermark(context, BaseResponse.class, post(listener), watermarkId);
    }

    @Override
    public void getEmotionAlbumList(String moreFlag, int page, boolean isPull, IGetResultListener listener) {
        // A null moreFlag would be sent as the text "null", since String.valueOf turns null into
        // that string.
        CQRequestTool.getEmotionList(context, EmotionAlbumResponse.class, get(listener, "moreFlag", moreFlag, "page", page));
    }

    @Override
    public void getEmotionAlbumDetail(long albumId, IGetResultListener listener) {
        CQRequestTool.getEmotionAlbumDetail(context, EmotionAlbumDetailResponse.class, albumId, get(listener));
    }

    @Override
    public void queryRecommendForAlbumDetail(long albumId, IGetResultListener listener) {
        // Recommendations reuse the album list response class.
        CQRequestTool.queryRecommendForAlbumDetail(context, EmotionAlbumResponse.class, albumId, get(listener));
    }

    @Override
    public void likeAlbumsCollect(long albumId, IGetResultListener listener) {
        // albumId goes in the body as a boxed long.
        CQRequestTool.likeAlbums(context, BaseResponse.class, post(listener, "albumId", albumId));
    }

    @Override
    public void disLikeAlbumCollect(List<Long> ids, IGetResultListener listener) {
        // The list is sent under albumIds, the same body key that updateAlbumOrder uses.
        CQRequestTool.disLikeAlbumsCollect(context, BaseResponse.class, post(listener, "albumIds", ids));
    }

    @Override
    public void getAlbumsCollect(int page, IGetResultListener listener) {
        CQRequestTool.getAlbumCollectList(context, AlbumCollectedResponse.class, page, get(listener));
    }

    @Override
    public void updateAlbumOrder(List<Long> albumIds, IGetResultListener listener) {
        CQRequestTool.updateAlbumOrder(context, BaseResponse.class, post(listener, "albumIds", albumIds));
    }

    @Override
    public void detectSensitiveWord(String value, IGetResultListener listener) {
        // The text to check is sent as the query parameter word.
        CQRequestTool.detectSensitiveWord(context, SensitiveWordResponse.class, get(listener, "word", value));
    }

    @Override
    public void reportExpressionTemplate(long templateId, int type, int reason, String content, IGetResultListener listener) {
        // A report still uses GET: type, reason and content go as query strings and templateId as
        // a direct argument.
        CQRequestTool.reportExpressionTemplate(context, templateId, BaseResponse.class,
                get(listener, "type", type, "reason", reason, "content", content));
    }

    @Override
    public void getExpressionTemplateInfo(long templateId, IGetResultListener listener) {
        CQRequestTool.getExpressionTemplateInfo(context, templateId, TemplateInfoResponse.class, get(listener));
    }

    @Override
    public void deleteExpressionTemplate(List<Long> templateIds, IGetResultListener listener) {
        // Delete and rank send the same body, a list under ids; only the request tool call
        // differs.
        CQRequestTool.deleteExpressionTemplate(context, BaseResponse.class, post(listener, "ids", templateIds));
    }

    @Override
    public void rankExpressionTemplate(List<Long> templateIds, IGetResultListener listener) {
        CQRequestTool.rankExpressionTemplate(context, BaseResponse.class, post(listener, "ids", templateIds));
    }

    /** A GET listener sending the query parameters given as name, value pairs. */
    private static NetUtils.OnGetNetDataListener get(IGetResultListener listener, Object... params) {
        return new NetUtils.OnGetNetDataListener() {
            @Override
            public HttpParams onParams(HttpParams httpParams) {
                // Walks the pairs two at a time; the bound i + 1 < length drops a trailing name
                // with no value, so ("page", 1, "size") sends only page=1. A name that is not a
                // String makes the cast throw ClassCastException.
                for (int i = 0; i + 1 < params.length; i += 2) {
                    httpParams.put((String) params[i], String.valueOf(params[i + 1]));
                }
                return httpParams;
            }

            @Override
            public void onSuccess(Object obj) {
                listener.success(obj);
            }

            @Override
            public void onFail(int code, String msg, Object obj) {
                // Only msg reaches the listener; code and obj are dropped.
                listener.fial(msg);
            }
        };
    }

    /** A POST listener sending the body fields given as name, value pairs. */
    private static NetUtils.OnPostNetDataListener post(IGetResultListener listener, Object... params) {
        return new NetUtils.OnPostNetDataListener() {
            @Override
            public HashMap<String, Object> onParams(HashMap<String, Object> map) {
                // Same pairing as get, but values stay objects, so lists and longs reach the body
                // map unchanged.
                for (int i = 0; i + 1 < params.length; i += 2) {
                    map.put((String) params[i], params[i + 1]);
                }
                return map;
            }

            @Override
            public void onSuccess(Object obj) {
                listener.success(obj);
            }

            @Override
            public void onFail(int code, String msg, Object obj) {
                listener.fial(msg);
            }
        };
    }
}
