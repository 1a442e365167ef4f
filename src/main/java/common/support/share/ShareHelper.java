/*
 * Turns a local image file into a share request from a keyboard context. The public doShare checks
 * the files, builds an emoji event for WEIXIN or an image event for QQ and SINA_WB, and stamps it
 * with the platform, the path and the editor's package. It then passes the event to the private
 * doShare. That method sends QQ shares straight to QQ with an ACTION_SEND intent. For any other
 * platform it opens a transparent activity and posts the event as sticky on EventBus, so the
 * activity can pick it up after it starts.
 */
package common.support.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.net.Uri;
import android.os.Build;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jk.lgxs.PlatformType;
import com.jk.lgxs.share.ShareEmojiMedia;
import com.jk.lgxs.share.ShareImageMedia;

import common.support.model.event.ShareEvent;
import common.support.model.event.share.UMEmojiShareEvent;
import common.support.model.event.share.UMImageShareEvent;
import common.support.route.ARouterManager;
import common.support.utils.FileUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：分享图片到其他软件Helper
 */

public class ShareHelper {


    public static void doShare(PlatformType shareMedia, File path, File thumbPath, Context context) {

        // A null or missing image ends the call silently; no event is built or posted.
        if (path == null || !path.exists()) {

            return;
        }

        ShareEvent event;

        switch (shareMedia) {

            case WEIXIN:
                // WEIXIN also needs an existing thumbnail, because its emoji media carries both
                // the image path and the thumbnail path.
                if(thumbPath==null||!thumbPath.exists()){

                    return;
                }
                //微信分享 通过自定义的透明Activity来分享微信
                ShareEmojiMedia shareEmojiMedia = new ShareEmojiMedia();
                shareEmojiMedia.setEmojiImgPath(path.getPath());
                event = new UMEmojiShareEvent();
                ((UMEmojiShareEvent)event).shareObject = shareEmojiMedia;
                shareEmojiMedia.setThumbImgUrl(thumbPath.getPath());
                StringBuilder s = new StringBuilder("thumbPath: ").append(thumbPath.getAbsolutePath());
                break;
            case QQ:
            case SINA_WB:
                ShareImageMedia shareImageMedia = new ShareImageMedia();
                shareImageMedia.setImagePath(path.getPath());
                event = new UMImageShareEvent();
                ((UMImageShareEvent)event).shareObject = shareImageMedia;
                break;
            // Platforms other than WEIXIN, QQ and SINA_WB, WEIXIN_CIRCLE among them, are ignored.
            default:
                return;
        }


        event.shareMedia = shareMedia;
        event.path = path.getPath();
        // The context must be an InputMethodService, otherwise this cast throws
        // ClassCastException; the recorded package is the one from the editor currently attached
        // to the keyboard.
        event.packageName = ((InputMethodService)context).getCurrentInputEditorInfo().packageName;
        doShare(event, context);
    }

    private static void doShare(ShareEvent event, Context context) {
        if(event.shareMedia == PlatformType.QQ){
            qqShare(event, context);
            return;
        }
        ARouterManager.gotoTransparentActivity(context);
        // The activity is launched first; postSticky keeps the event after delivery, so a
        // subscriber that registers once that activity is running still receives it.
        EventBus.getDefault().postSticky(event);
    }

    /**
     * 分享图片
     *
     * @param context
     * @param event
     * @param route
     */
    public static void share(Context context, ShareEvent event, String route) {
        // FLAG_ACTIVITY_NEW_TASK lets the route start from a non-Activity context, and the sticky
        // post afterwards lets the routed screen receive the event whenever it subscribes.
        ARouter.getInstance().build(route).withBoolean("is_route_intercept", true).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation(context);
        EventBus.getDefault().postSticky(event);
    }

    private static void qqShare(ShareEvent event, Context context) {
        String picPath = event.path;
        File file = new File(picPath);
        if (!file.exists()) {
            return;
        }
        Uri uri;
        /**
         * 7.0 适配
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //包含文件的uri
            uri = FileUtils.getImageContentUri(file, context);
        } else {
            // Below Android 7.0 a plain file URI is sent. From 7.0 on, handing a file URI to
            // another app raises FileUriExposedException, so the branch above asks FileUtils for a
            // content URI instead.
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);

        intent.setPackage("com.tencent.mobileqq");
        // The explicit component opens QQ's JumpActivity directly, so no app chooser is shown.
        intent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, "趣键盘极速版");
        intent.putExtra(Intent.EXTRA_TITLE, "趣键盘极速版");
        context.startActivity(intent);
    }

}
