package com.fennetec.modle;

import common.support.net.IGetResultListener;

import java.util.List;

/**
 * Requests for expressions, collections, tags, watermarks, albums and templates. Every result
 * comes back through IGetResultListener. Id types differ by method: Integer for collected
 * emotions, Long for albums, watermarks and template lists, String for tag ids, and String for
 * templateId in deleteTemplateTag while other template methods take long. The listener position
 * also varies: it comes first in getEmotionCollectList and the watermark methods, and last
 * elsewhere.
 */
public interface IExpressionModle {
    /**
     * 表情点赞
     *
     * @param type
     * @param listener
     */
    void likeExpressionImage(int type, long emotionId, IGetResultListener listener);

    /**
     * Counterpart of likeExpressionImage. It takes the same type and emotionId pair.
     */
    void dislikeExpressionImage(int type, long emotionId, IGetResultListener listener);

    /**
     * 表情收藏 喜欢
     */
    void likeEmotionCollect(String faceUrl, IGetResultListener listener);

    /**
     * 表情收藏 取消喜欢
     */
    void disLikeEmotionCollect(List<Integer> ids, IGetResultListener listener);

    /**
     * Like disLikeEmotionCollect, it takes Integer ids, but it also takes a type.
     */
    void disLikeMadedEmotionCollect(int type, List<Integer> ids, IGetResultListener listener);

    /**
     * 获取喜欢的表情列表
     *
     * @param listener
     */
    void getEmotionCollectList(IGetResultListener listener,int page);

    /**
     * 表情 预览
     *
     * @param type
     * @param listener
     */
    void getExpressionImageInfo(int type, long emotionId, IGetResultListener listener);

    /**
     * 获取最近使用的表情
     *
     * @param listener
     */
    void queryRecentlyUsedEmotions(IGetResultListener listener);

    /**
     * 记录最近使用表情
     */
    void recordUsedEmotion(String imgId, String imgType, IGetResultListener listener);

    /**
     * 获取模板热词
     *
     * @param listener
     */
    void getTemplateBuzzWord(IGetResultListener listener);

    /**
     * 上传模板标签
     *
     * @param listener
     */
    void uploadTemplateTags(long templateId, String buzzWord, List<String> tags, IGetResultListener listener);

    /**
     * 获取冒泡词列表
     *
     * @param listener
     */
    void getUserTagList(IGetResultListener listener);

    /**
     * 删除冒泡词
     *
     * @param listener
     * @param tagIds
     */
    void deleteUserTagList(List<String> tagIds, IGetResultListener listener);

    /**
     * 删除冒泡词&自定义模板
     *
     * @param listener
     * @param templateId
     * @param tagIds
     */
    void deleteTemplateTag(String templateId, List<String> tagIds, IGetResultListener listener);


    /**
     * 字体水印，上传水印
     *
     * @param listener
     * @param images
     */
    void uploadWatermark(String watermarkName, String images, IGetResultListener listener);

    /**
     * 水印列表获取
     *
     * @param listener
     * @param page
     * @param pageSize
     */
    void getWatermarkList(IGetResultListener listener, int page, final int pageSize);

    /**
     * 删除水印
     *
     * @param listener
     * @param watermarkId
     */
    void deleteWatermark(IGetResultListener listener, List<Long> watermarkId);

    /**
     * 选择/取消选择水印
     *
     * @param listener
     * @param watermarkId
     */
    void selectWatermark(IGetResultListener listener, long watermarkId);

    /**
     * 获取表情专辑列表
     *
     * @param listener
     * @param page
     */

    void getEmotionAlbumList(String moreFlag, int page, boolean isPull, IGetResultListener listener);


    /**
     * 获取表情专辑详情
     *
     * @param listener
     * @param albumId
     */
    void getEmotionAlbumDetail(long albumId, IGetResultListener listener);

    /**
     * 获取更多推荐
     *
     * @param listener
     * @param albumId
     */
    void queryRecommendForAlbumDetail(long albumId, IGetResultListener listener);


    /**
     * 喜欢专辑或者专辑下表情
     *
     * @param albumId
     * @param listener
     */
    void likeAlbumsCollect(long albumId, IGetResultListener listener);

    /**
     * 取消喜欢专辑和专辑下表情
     *
     * @param ids
     * @param listener
     */
    void disLikeAlbumCollect(List<Long> ids, IGetResultListener listener);

    /**
     * 专辑收藏列表
     *
     * @param page
     * @param listener
     */
    void getAlbumsCollect(int page, IGetResultListener listener);

    /**
     * 专辑排序修改
     *
     * @param albumIds
     * @param listener
     */
    void updateAlbumOrder(List<Long> albumIds, IGetResultListener listener);

    /**
     * 敏感词监测
     *
     * @param value
     * @param listener
     */
    void detectSensitiveWord(String value, IGetResultListener listener);


    /**
     * 自定义表情模板举报
     *
     * @param templateId
     * @param type
     * @param reason
     * @param content
     * @param listener
     */
    void reportExpressionTemplate(long templateId, int type, int reason, String content, IGetResultListener listener);


    /**
     * 表情模板详情
     *
     * @param templateId
     * @param listener
     */
    void getExpressionTemplateInfo(long templateId, IGetResultListener listener);

    /**
     * 自定义表情模版删除
     *
     * @param templateIds
     * @param listener
     */
    void deleteExpressionTemplate(List<Long> templateIds, IGetResultListener listener);

    /**
     * 自定义表情模版排序
     *
     * @param templateIds
     * @param listener
     */
    void rankExpressionTemplate(List<Long> templateIds, IGetResultListener listener);
}
