/*
 * Fetches expression templates from the server, merges locally stored expression images into the
 * list, and sends a chosen expression into the current app. getTempletList and getTempletListFixed
 * request lists through CQRequestTool and can splice in local entries read from a path list stored
 * in SPUtils; each outcome reaches the listener, with null meaning none. sendExpressionForIME
 * loads the image through RxTools, renders the user's text with BitmapMaker when checkBitmap
 * passes, writes the result to the share directory and hands it to shareFile, which routes by item
 * type and PlatformType. The static isInShare flag allows one send at a time.
 */
package com.qualavel.client.pinyin.pic;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.inputmethodservice.InputMethodService;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

import com.fennetec.KeyBoardContext;
import com.jk.lgxs.PlatformType;
import com.lzy.okgo.model.HttpParams;
import com.qualavel.client.pinyin.PinyinIME;
import com.qualavel.client.pinyin.express.Config;
import com.qualavel.client.pinyin.express.RsenAccessibilityService;
import com.qualavel.client.pinyin.helper.InputServiceHelper;

import common.support.base.BaseApp;
import common.support.expression.ExpressionMakeProviderListener;
import common.support.model.BaseResponse;
import common.support.model.config.ParameterConfig;
import common.support.model.event.OpenUrlEvent;
import common.support.model.response.IMETemplateData;
import common.support.model.response.IMETemplateResponse;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.route.ARouterManager;
import common.support.share.ShareHelper;
import common.support.share.bean.ExpressionXY;
import common.support.share.bean.IMEExpressionBean;
import common.support.share.bean.IMEExpressionData;
import common.support.thrid.img.ImageLoaderManager;
import common.support.thrid.img.ImageLoaderOptions;
import common.support.tools.giftools.BitmapMaker;
import common.support.utils.AppModule;
import common.support.utils.AppUtils;
import common.support.utils.ConfigUtils;
import common.support.utils.CountUtil;
import common.support.utils.FileUtils;
import common.support.utils.MD5Util;
import common.support.utils.RxTools;
import common.support.utils.SPUtils;
import common.support.widget.dialog.PermissionTipHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class IMEBusinessHelper {

    /**
     * Set before a send starts and cleared by shareFinishWithFailure or 300 ms after shareFile
     * begins; while it is true, sendExpressionForIME returns at once.
     */
    public static boolean isInShare = false;


    public static void getTempletList(
            final Context context,
            final String keyWord,
            final int page,
            final int size,
            final TemplateListResultListener templetDataResultListener) {
        // Start time for the totalTime value counted on success.
        final long begin = System.currentTimeMillis();
        NetUtils.OnGetNetDataListener dataListener = new NetUtils.OnGetNetDataListener() {
            @Override
            public HttpParams onParams(HttpParams params) {
                params.put("keyword", keyWord);
                params.put("page", page);
                params.put("size", size);
                // needUserImage is 0 only when local emotions are on and a local path list is
                // stored; for example, the feature on with stored paths gives 0, and the feature
                // off gives 1.
                boolean needUserImage = !(ConfigUtils.isOpenLocalEmotion()
                        && !TextUtils.isEmpty((String) SPUtils.get(BaseApp.getContext() ,
                        "common.support.utils.LOCAL_EXPRESSION_DATA", "")));
                params.put("needUserImage", needUserImage ? 1 : 0);
                return params;
            }

            @Override
            public void onSuccess(Object object) {
                IMETemplateResponse response = (IMETemplateResponse) object;
                if (templetDataResultListener != null) {
                    if (response != null ) {
                        long endTime = System.currentTimeMillis();
                        Map<String, String> map = new HashMap<>();
                        map.put("totalTime", String.valueOf(endTime - begin));
                        CountUtil.doCount(BaseApp.getContext(), 27, 1371, map);
                        // Local images are merged only into page 1, so later pages arrive as the
                        // server sent them.
                        if (page == 1 && ConfigUtils.isOpenLocalEmotion() && response.data != null) {
                            handleLocalEmotion(response, templetDataResultListener);
                        }else {
                            templetDataResultListener.onResult(response.data);
                        }
                    } else {
                        templetDataResultListener.onResult(null);
                    }
                }

                // A successful but empty reply is also counted as event 424, with code "200" in
                // place of a server error code.
                if (response != null && (response.data == null || response.data.images == null || response.data.images.isEmpty())) {
                    Map<String, String> param = new HashMap<>();
                    param.put("code", "200");
                    BaseResponse baseResponse = (BaseResponse) object;
                    if (!TextUtils.isEmpty(baseResponse.getMessage())) {
                        param.put("message", baseResponse.getMessage());
                    }
                    param.put("keyword", keyWord);
                    CountUtil.doCount(BaseApp.getContext(), 27, 424, param);
                }

                // Sensitive words in the reply are reported whether or not any images came back.
                if (response != null && response.data != null && response.data.sensitiveWords != null && response.data.sensitiveWords.size() > 0) {
                    handleSensitiveWordResponse(keyWord, response.data.sensitiveWords);
                }

            }

            @Override
            public void onFail(int resultCode, String resultMsg, Object object) {
                if (templetDataResultListener != null) {
                    templetDataResultListener.onResult(null);
                }

                // Failure counting needs the response object; a failure with a null object only
                // yields onResult(null).
                if (object != null) {
                    Map<String, String> map = new HashMap<>();
                    BaseResponse baseResponse = (BaseResponse) object;
                    map.put("code", String.valueOf(baseResponse.getCode()));
                    if (!TextUtils.isEmpty(baseResponse.getMessage())) {
                        map.put("message", baseResponse.getMessage());
                    }
                    map.put("keyword", keyWord);
                    CountUtil.doCount(BaseApp.getContext(), 27, 424, map);
                }

                // Sensitive words are reported on failure too, when the object is an
                // IMETemplateResponse.
                if (object != null && object instanceof IMETemplateResponse) {
                    IMETemplateResponse response = (IMETemplateResponse) object;
                    if (response.data != null && response.data.sensitiveWords != null && response.data.sensitiveWords.size() > 0) {
                        handleSensitiveWordResponse(keyWord, response.data.sensitiveWords);
                    }
                }
            }
        };
        CQRequestTool.requestTemplateList(context, IMETemplateResponse.class, dataListener);
    }

    /**
     * Synchronized on the class, so two page-1 merges run one at a time. With sensitive words
     * present the local merge is skipped, but the server data is still delivered.
     */
    private static synchronized void handleLocalEmotion(IMETemplateResponse response, TemplateListResultListener templetDataResultListener) {
        boolean hasSensitive = response.data.sensitiveWords != null && !response.data.sensitiveWords.isEmpty();
        handleLocalEmotionData(response.data.images, hasSensitive);
        templetDataResultListener.onResult(response.data);
    }

    /**
     * Reads the '|'-separated path list stored under LOCAL_EXPRESSION_DATA, builds one local item
     * per existing file, drops missing files from the stored list, and inserts a header plus a
     * block of local items into lstData.
     */
    private static void handleLocalEmotionData(List<IMEExpressionData> lstData, boolean hasSensitive) {
        if (hasSensitive) {
            return;
        }
        String localPatchPath = (String) SPUtils.get(BaseApp.getContext(), "common.support.utils.LOCAL_EXPRESSION_DATA", "");
        if (!TextUtils.isEmpty(localPatchPath)) {
            String[] paths = localPatchPath.split("\\|");
            List<String> readPathList = Arrays.asList(paths);
            // Arrays.asList is backed by the split array, so reverse reorders it in place and the
            // last stored path is handled first.
            Collections.reverse(readPathList);
            boolean hasDelete = false;
            List<IMEExpressionData> lstLocalData = new ArrayList<>();
            for (String path : readPathList) {
                File file = new File(path);
                if (!file.exists()) {
                    // Removes the missing path by wrapping the list in separators, which also
                    // removes any duplicates of it. Example: "a|b|c" with b missing becomes
                    // "|a|b|c|", then "|a|c|", then "a|c"; a lone "b" becomes "|", which is too
                    // short and gives an empty string.
                    String wrappedPath = ("|" + localPatchPath + "|").replace("|" + path + "|", "|");
                    localPatchPath = wrappedPath.length() > 1 ? wrappedPath.substring(1, wrappedPath.length() - 1) : "";
                    hasDelete = true;
                    continue;
                }
                IMEExpressionData imeExpressionData = new IMEExpressionData();
                imeExpressionData.imgId = "0";
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Only the bounds are decoded, so outWidth and outHeight are filled without
                // loading the pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                if (!hasSensitive) {
                    // The region scales with the image size: for 200x200 the start is (8,150) and
                    // the end is (191,188), with the casts truncating 8.2, 191.6 and 188.8;
                    // checkBitmap passes for these values.
                    float startX = options.outWidth * 0.041f;
                    float startY = options.outHeight * 0.75f;
                    float endX = options.outWidth * 0.958f;
                    float endY = options.outHeight * 0.944f;
                    imeExpressionData.start = new ExpressionXY((int) startX, (int) startY);
                    imeExpressionData.end = new ExpressionXY((int) endX, (int) endY);
                }
                imeExpressionData.width = String.valueOf(options.outWidth);
                imeExpressionData.height = String.valueOf(options.outHeight);
                imeExpressionData.itemType = IMEExpressionData.TYPE_LOCAL_EMOTION;
                imeExpressionData.imgType = 7;
                imeExpressionData.url = path;
                imeExpressionData.isGif = "0";
                imeExpressionData.typeface = 0;
                imeExpressionData.wordColor = "ffffff";
                imeExpressionData.outline = 1;
                imeExpressionData.outlineColor = "000000";
                // Files ending in .gif are marked as GIFs, and gifUrl points at the same path,
                // which downloadImage then reads.
                if(path.endsWith(".gif")){
                    imeExpressionData.gifUrl = path;
                    imeExpressionData.isGif = "1";
                }
                lstLocalData.add(imeExpressionData);
            }
            // The trimmed path list is written back only if a missing file was found.
            if (hasDelete) {
                SPUtils.put(BaseApp.getContext(), "common.support.utils.LOCAL_EXPRESSION_DATA", localPatchPath);
            }
            // With at least one readable local file, a header goes to the top of lstData, and the
            // local block is built as a header, then the items, then a 'more' item.
            if (!lstLocalData.isEmpty() && lstData != null) {
                IMEExpressionData title = new IMEExpressionData();
                title.itemType = IMEExpressionData.TYPE_EMOTION_CATEGORY;
                title.imgName = "表情联想";
                title.imgId = "1";
                title.wordColor = "#666666";
                title.emotionType = 0;
                lstData.add(0, title);

                IMEExpressionData localTitle = new IMEExpressionData();
                localTitle.itemType = IMEExpressionData.TYPE_EMOTION_CATEGORY;
                localTitle.imgName = "本地表情";
                localTitle.wordColor = "#FE8D00";
                localTitle.imgId = "1";
                localTitle.emotionType = 1;
                lstLocalData.add(0, localTitle);

                IMEExpressionData more = new IMEExpressionData();
                more.imgId = "-1";
                more.itemType = IMEExpressionData.TYPE_LOCAL_MORE_EMOTION;
                lstLocalData.add(more);
                // The insert position is localEmotionStartIndex() when lstData, counting its new
                // header, has more than that many items after index 0, otherwise the end. Example:
                // start index 4 with 10 items gives 4; with 3 items it gives 3, which appends.
                int index = (lstData.size() - 1) > ConfigUtils.localEmotionStartIndex() ? ConfigUtils.localEmotionStartIndex() : lstData.size();
                // Adding from last to first at the same index keeps lstLocalData's order in the
                // result.
                for (int i = lstLocalData.size() - 1; i >= 0; i--) {
                    IMEExpressionData item = lstLocalData.get(i);
                    lstData.add(index, item);
                }
            }
        }
    }

    /**
     * Reports the searched word with its sensitive words joined by "/", so ["a","b"] gives "a/b"
     * and an empty list gives an empty string.
     */
    private static void handleSensitiveWordResponse(String word, List<String> sensitiveWord) {
        Map<String, String> map = new HashMap<>();
        map.put("content", word);
        StringBuilder builder = new StringBuilder();
        if (sensitiveWord != null && sensitiveWord.size() > 0) {
            builder.append(sensitiveWord.get(0));
            for (int i = 1; i < sensitiveWord.size(); i++) {
                builder.append("/");
                builder.append(sensitiveWord.get(i));
            }
        }
        map.put("sensitive", builder.toString());
        CountUtil.doClose(27, 1263, map);
    }

    /**
     * Requests the fixed template list; a non-empty result gets local items merged before
     * delivery, while an empty list, a failure or an exception in handling gives onResult(null).
     */
    public static void getTempletListFixed(
            final Context context,
            final TempletDataResultListener templetDataResultListener) {
        CQRequestTool.requestTempletListFixed(
                context,
                IMEExpressionBean.class,
                new NetUtils.OnGetNetDataListener() {
                    @Override
                    public HttpParams onParams(HttpParams params) {
                        return params;
                    }

                    @Override
                    public void onSuccess(Object object) {
                        try {
                            IMEExpressionBean imeExpressionBean = (IMEExpressionBean) object;
                            List<IMEExpressionData> result = imeExpressionBean.data;
                            if (result != null && !result.isEmpty()) {
                                if (templetDataResultListener != null) {
                                    // The merge runs only when a listener exists, and here it is
                                    // never skipped for sensitive words.
                                    handleLocalEmotionData(result, false);
                                    templetDataResultListener.onResult(result);
                                }
                            } else {
                                if (templetDataResultListener != null) {
                                    templetDataResultListener.onResult(null);
                                }
                            }
                        } catch (Exception e) {
                            if (templetDataResultListener != null) {
                                templetDataResultListener.onResult(null);
                            }
                        }

                    }

                    @Override
                    public void onFail(int resultCode, String resultMsg, Object object) {
                        if (templetDataResultListener != null) {
                            templetDataResultListener.onResult(null);
                        }
                    }
                });
    }

    public interface TempletDataResultListener {
        void onResult(List<IMEExpressionData> templetData);
    }

    public interface TemplateListResultListener {
        void onResult(IMETemplateData data);
    }

    /**
     * Reports a used expression without waiting for the outcome; both callbacks ignore the result.
     */
    public static void recordRecentlyUsed(final String imgId, final String imgType) {
        Context context = BaseApp.getContext();
        CQRequestTool.recordEmotionRecentlyUsed(context, BaseResponse.class, new NetUtils.OnPostNetDataListener() {
            @Override
            public HashMap<String, Object> onParams(HashMap<String, Object> params) {
                params.put("imgId", imgId);
                params.put("imgType", imgType);
                return params;
            }

            @Override
            public void onSuccess(Object object) {

            }

            @Override
            public void onFail(int resultCode, String resultMsg, Object object) {

            }
        });
    }

    private static File downloadImage(Context context, IMEExpressionData expressionData) {
        // Ad and 'more' items have no image to load, so they get null; shareFile then handles them
        // by item type.
        if (expressionData.itemType == IMEExpressionData.TYPE_TAOBAO_AD_EMOTION || expressionData.itemType == IMEExpressionData.TYPE_LOCAL_MORE_EMOTION) {
            return null;
        }
        String picUrl;
        // gifUrl is used when isGif is "1", otherwise url.
        if(expressionData.isGif.equals("1")){
            picUrl = expressionData.gifUrl;
        }else{
            picUrl = expressionData.url;
        }
        File file;
        // Local items are loaded as file paths rather than as URLs.
        if (expressionData.itemType == IMEExpressionData.TYPE_LOCAL_EMOTION) {
            file = ImageLoaderManager.getInstance().getFile(new ImageLoaderOptions.Builder(context, picUrl)
                    .isFilePath(true)
                    .build());
        } else {
            file = ImageLoaderManager.getInstance().getFile(new ImageLoaderOptions.Builder(context, picUrl).build());
        }
        return file;
    }

    /**
     * Returns early if a storage permission tip is shown or a send is already running; otherwise
     * it loads the image in onExecute and, in onDone, builds the share files and calls shareFile.
     * The failure branches call shareFinishWithFailure to clear isInShare.
     */
    public static void sendExpressionForIME(final Context context,
                                            final IMEExpressionData expressionData,
                                            final String word,
                                            final float baseWidth,
                                            final PlatformType shareMedia,
                                            final MakeExpressionProgressListener progressListener) {
        //权限
        if(context instanceof PinyinIME) {
            // Returns when a permission tip was shown; isInShare is untouched because it is set
            // only after this check.
            boolean showPermission = PermissionTipHelper.handleStoragePermission(context, ((PinyinIME) context).viewContonal);
            if (showPermission) {
                return;
            }
        }

        if (isInShare) {
            return;
        }
        // Set before the background load, so a second tap during loading is ignored.
        isInShare = true;
        RxTools.newThread(new RxTools.IRxNewThread<File>() {

            @Override
            public File onExecute(Object params) {
                return downloadImage(context, expressionData);
            }

            @Override
            public void onDone(File file) {
                if (file != null) {
                    File dir = new File(AppModule.getShareSendDirectory(context));

                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    // The share directory is cleared through deleteFilesInDir with ".nomedia"
                    // passed, and a .nomedia file is created so the platform media scanner skips
                    // the folder.
                    if (dir.exists()) {
                        FileUtils.deleteFilesInDir(dir, ".nomedia");
                    }
                    File nomediaFile = new File(dir + "/.nomedia");
                    if (!nomediaFile.exists()) {
                        try {
                            nomediaFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }


                    boolean isGif = expressionData.isGif.equals("1");
                    // The output name is the MD5 of the downloaded file's name, so the same source
                    // always maps to the same name; a GIF also gets a .jpg thumbnail with the same
                    // stem.
                    String fileName = MD5Util.encode(file.getName()) + ( isGif ? ".gif" : ".jpg");

                    File editFile = new File(dir, fileName);

                    File thumbFile = null;
                    if (isGif) {
                        thumbFile = new File(dir, MD5Util.encode(file.getName()) + ".jpg");
                    }

                    // Text is drawn only when checkBitmap finds a usable region; otherwise the
                    // source is copied as is, and for a GIF it is also copied to the thumbnail
                    // path.
                    if (checkBitmap(expressionData)) {
                        // fixed-text templates are rendered without a source image
                        String gifUrl = null;
                        if(!expressionData.isFixedTextData()){
                            gifUrl = file.getPath();
                        }
                        final File finalShareThumb = thumbFile;
                        BitmapMaker bitmapMaker = new BitmapMaker(context, gifUrl, editFile.getPath(),
                                isGif ? thumbFile.getPath() : "");

                        if (isGif) {
                            try {
                                bitmapMaker.makeAddTextGifBitmap(word, baseWidth, expressionData, new ExpressionMakeProviderListener() {
                                    @Override
                                    public void onComposeSuccess(String makeFilePath) {
                                        // The composed file at makeFilePath is copied over the
                                        // thumbnail path before sharing.
                                        FileUtils.copyFile(makeFilePath, finalShareThumb.getPath());
                                        shareFile(context, editFile, finalShareThumb, expressionData, word, shareMedia, progressListener);
                                    }

                                    @Override
                                    public void onComposeFail() {
                                        shareFinishWithFailure();
                                    }
                                });
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                shareFinishWithFailure();
                            }

                        } else {
                            // Static fixed-text items go through makeStaticBitmapToGif and other
                            // static items through makeAddTextStaticBitmap; an exception counts as
                            // a false result.
                            if (expressionData.isFixedTextData()){
                                boolean result = false;
                                try {
                                    result = bitmapMaker.makeStaticBitmapToGif(word, baseWidth, expressionData);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (result) {
                                    shareFile(context, editFile, thumbFile, expressionData, word, shareMedia, progressListener);
                                } else {
                                    shareFinishWithFailure();
                                }
                            }else {
                                boolean result = false;
                                try {
                                    result = bitmapMaker.makeAddTextStaticBitmap(word, baseWidth, expressionData);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (result) {
                                    shareFile(context, editFile, thumbFile, expressionData, word, shareMedia, progressListener);
                                } else {
                                    shareFinishWithFailure();
                                }
                            }
                        }
                    } else {
                        if (isGif) {
                            FileUtils.copyFile(file.getPath(), thumbFile.getPath());
                        }
                        FileUtils.copyFile(file.getPath(), editFile.getPath());
                        shareFile(context, editFile, thumbFile, expressionData, word, shareMedia, progressListener);
                    }
                } else {
                    // Without a file, shareFile still runs, so ad and 'more' items reach their
                    // type branches and a failed load reaches the missing-file branch.
                    shareFile(context, file, null, expressionData, word, shareMedia, progressListener);
                }
            }
        });
    }


    private static void shareFinishWithFailure() {
        isInShare = false;
    }

    private static void shareFile(final Context context,
                                  final File file, final File thumbFile,
                                  final IMEExpressionData expressionData,
                                  String word,
                                  PlatformType shareMedia,
                                  final MakeExpressionProgressListener progressListener) {

        // isInShare clears 300 ms after shareFile starts, on the main looper, even for the ad and
        // 'more' branches that return below.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                isInShare = false;
            }
        }, 300);


        if (expressionData.itemType == IMEExpressionData.TYPE_TAOBAO_AD_EMOTION) {
            String url = "";
            // The link gets an app scheme when the checked package is installed, otherwise https;
            // the event is posted sticky so a subscriber in the transparent activity opened here
            // still receives it.
            if (AppUtils.isInstalledApk(context, "com.taobao.taobao")) {
                url = "taobao:" + expressionData.taobaoLink;
            } else {
                url = "https:" + expressionData.taobaoLink;
            }
            OpenUrlEvent openUrlEvent = new OpenUrlEvent(url);
            ARouterManager.gotoTransparentActivity(context);
            EventBus.getDefault().postSticky(openUrlEvent);
            return;
        }

        if (expressionData.itemType == IMEExpressionData.TYPE_LOCAL_MORE_EMOTION) {
            // The 'more' item opens the main screen instead of sharing.
            ARouterManager.gotoFastMain().navigation();
            return;
        }
        // onFinishMake fires before the file check, so it also runs when the file is missing.
        if (progressListener != null) {
            progressListener.onFinishMake();
        }
        // With no usable file, the IME asks for permission and the item's clicked state is reset.
        if (file == null || !file.exists()) {
            if (context instanceof PinyinIME) {
                ((PinyinIME) context).requestPermission("");
            }
            KeyBoardContext.getInstance().setEmotionItemClicked(false);
            return;
        }
        ParameterConfig config = ConfigUtils.getConfig();
        // Only WEIXIN and QQ are handled; any other PlatformType does nothing after onFinishMake.
        switch (shareMedia) {
            case WEIXIN:
                // GIFs go through doCopy only on an enhanced input method with the WeChat flag on,
                // where a null config counts as on; static images always go through doCopy, and
                // canSendPicAuto is then set.
                if (expressionData.isGif.equals("1")) {
                    if (InputServiceHelper.isNewEnhancedInputmethod((InputMethodService) context) && (config == null || config.jsbNewImageSendInterfaceWechatEnable == 1)) {
                        doCopy(context, file.getPath());
                        //无障碍
                        RsenAccessibilityService.canSendPicAuto = true;
                    } else {
                        shareServiceInit(shareMedia);
                        ShareHelper.doShare(shareMedia, file, thumbFile, context);
                    }
                } else {
                    doCopy(context, file.getPath());
                    //无障碍
                    RsenAccessibilityService.canSendPicAuto = true;
                }
                break;
            case QQ:
                // On an enhanced input method with the QQ flag on, or with no config, the absolute
                // path goes to the editor as a private command in a bundle; otherwise the generic
                // share path is used.
                if (InputServiceHelper.isNewEnhancedInputmethod((InputMethodService) context) && (config == null || config.jsbNewImageSendInterfaceQQEnable == 1)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("SOGOU_EXP_PATH", file.getAbsolutePath());
                    ((PinyinIME) context).getWrapperInputConnection().performPrivateCommand("com.sogou.inputmethod.expression", bundle);
                } else {
                    shareServiceInit(shareMedia);
                    ShareHelper.doShare(shareMedia, file, thumbFile, context);
                }
                break;
        }
    }

    /**
     * True only when start and end both exist, are not all zero, and differ in both x and y.
     * Examples: (8,150)-(191,188) passes; (5,5)-(5,20) fails on equal x; all zeros fails.
     */
    public static boolean checkBitmap(IMEExpressionData expressionData) {
        return !(expressionData.start == null
                || expressionData.end == null
                || (expressionData.start.x == 0 && expressionData.start.y == 0 && expressionData.end.x == 0 && expressionData.end.y == 0))
                && (expressionData.start.x != expressionData.end.x
                && expressionData.start.y != expressionData.end.y);
    }

    /**
     * Commits the file path as text with newCursorPosition set to the editor's current text
     * length, or 0 when the extracted text is empty; nothing happens if the connection or
     * extracted text is null.
     */
    private static void doCopy(Context context, String filePath) {
        if (context instanceof PinyinIME) {
            InputConnection inputConnection = ((PinyinIME) context).getWrapperInputConnection();
            if (inputConnection != null) {
                ExtractedText etText = inputConnection.getExtractedText(new ExtractedTextRequest(), 0);
                if (etText != null) {
                    inputConnection.commitText(filePath, (etText.text != null ? etText.text.length() : 0));
                }
            }
        }
    }

    /**
     * Sets the accessibility auto-send flags and records the target as shareType 1 for WEIXIN and
     * 2 for QQ; other types leave shareType unchanged.
     */
    private static void shareServiceInit(PlatformType shareMedia) {
        RsenAccessibilityService.autoSendShare = true;
        RsenAccessibilityService.findNicknameItemAndClick = true;
        switch (shareMedia) {
            case WEIXIN:
                Config.shareType = 1;
                break;
            case QQ:
                Config.shareType = 2;
                break;
        }
    }
}
