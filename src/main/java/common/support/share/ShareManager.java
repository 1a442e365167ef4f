/*
 * Offers a process-wide singleton that shows the share dialog and hands the chosen platform to the
 * LoginXShare SDK. Each openShare overload maps dialog positions 0, 1 and 2 to WEIXIN,
 * WEIXIN_CIRCLE and QQ. The file overload builds image media and calls back through the listener
 * it was given. The ShareObject overload builds web media and goes through doShare, whose
 * callbacks read the stored shareListener at the moment they fire.
 * ProxyTransit.setIsFromWXShare(true) is set before a share launches, though in the file overload
 * only for the two WeChat positions.
 */
package common.support.share;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;

import com.jk.lgxs.LoginXShare;
import com.jk.lgxs.PlatformType;
import com.jk.lgxs.share.ShareEmojiMedia;
import com.jk.lgxs.share.ShareImageMedia;
import com.jk.lgxs.share.ShareWebMedia;

import common.support.ProxyTransit;
import common.support.base.BaseApp;
import common.support.share.data.ShareObject;
import common.support.tools.DialogUtil;
import common.support.utils.ToastUtils;

import java.io.File;

/***
 * 分享工具类
 */
public final class ShareManager {

    /**
     * volatile makes the instance created inside the synchronized block fully visible to threads
     * that skip the lock in getInstance.
     */
    private static volatile ShareManager shareManager;


    public static ShareManager getInstance() {

        // This is double-checked locking: the outer test avoids locking once the instance exists,
        // and the inner test stops two threads that both saw null from each creating an instance.
        if (shareManager == null) {

            synchronized (ShareManager.class) {
                if (shareManager == null) shareManager = new ShareManager();
            }
        }

        return shareManager;
    }


    /**
     * Every openShare call replaces this shared field, so callbacks from an earlier web share
     * still in progress go to whichever listener was stored last.
     */
    private ShareListener shareListener;

    public final void openShare(AppCompatActivity activity, File file, ShareListener listener) {

        this.shareListener = listener;


        DialogUtil.showShare(activity, new DialogItemClickListener() {
            @Override
            public void onDialogItemClick(int pos) {
                // Positions other than 0, 1 and 2 fall through the switch and start nothing.
                switch (pos) {

                    case 0:
                        //第三方分享

                        ProxyTransit.setIsFromWXShare(true);
                        shareFile(activity, file, PlatformType.WEIXIN, listener);
                        break;
                    case 1:

                        ProxyTransit.setIsFromWXShare(true);
                        shareFile(activity, file, PlatformType.WEIXIN_CIRCLE, listener);
                        break;
                    case 2:
                        shareFile(activity, file, PlatformType.QQ, listener);
                        break;
                }

            }
        });
    }

    private void shareFile(Activity activity, File file, PlatformType shareTarget, ShareListener listener) {


        ShareImageMedia shareImageMedia = new ShareImageMedia();
        // file must be non-null; its path goes to the SDK without any existence check.
        shareImageMedia.setImagePath(file.getPath());
        // Errors reach the user as a toast; every result is passed on to the listener.
        LoginXShare.getInstance(BaseApp.getContext()).doShare(activity, shareTarget, shareImageMedia, new com.jk.lgxs.listener.ShareListener() {
            @Override
            public void onError(PlatformType target, String error) {

                ToastUtils.showSafeToast(BaseApp.getContext(), error);
                // The listener gets the SDK's error text wrapped in a new Throwable, so that
                // Throwable's stack trace points here rather than into the SDK.
                if (listener != null) listener.onError(target, new Throwable(error));
            }

            @Override
            public void onComplete(PlatformType target) {
                if (listener != null) listener.onShareSuccess(target);
            }

            @Override
            public void onCancel(PlatformType target) {
                if (listener != null) listener.onCancel(target);
            }
        });
    }


    public final void openShare(AppCompatActivity activity, ShareObject object, ShareListener listener) {


        // A null or empty thumbUrl rejects the share with a toast before the dialog opens, and the
        // listener stored earlier stays in place.
        if(TextUtils.isEmpty(object.thumbUrl)){

            ToastUtils.showToast(activity,"分享失败",Gravity.CENTER);
            return;
        }
        this.shareListener = listener;

        // Unlike the file overload, this flag is set for every position, QQ included, and before
        // any choice is made, so it stays set even if the dialog is dismissed.
        ProxyTransit.setIsFromWXShare(true);

        DialogUtil.showShare(activity, new DialogItemClickListener() {
            @Override
            public void onDialogItemClick(int pos) {
                switch (pos) {
                    case 0:
                        ShareWebMedia shareWebMedia = new ShareWebMedia();
                        shareWebMedia.setWebPageUrl(object.webUrl);
                        shareWebMedia.setTitle(object.title);
                        shareWebMedia.setThumbUrl(object.thumbUrl);
                        shareWebMedia.setDescription(object.content);
                        doShare(activity, shareWebMedia, PlatformType.WEIXIN);
                        break;
                    case 1:
                        ShareWebMedia shareWebMedia2 = new ShareWebMedia();
                        shareWebMedia2.setWebPageUrl(object.webUrl);
                        shareWebMedia2.setTitle(object.title);
                        shareWebMedia2.setThumbUrl(object.thumbUrl);
                        shareWebMedia2.setDescription(object.content);
                        doShare(activity, shareWebMedia2, PlatformType.WEIXIN_CIRCLE);
                        break;
                    case 2:

                        ShareWebMedia shareWebMedia3;

                        // QQ gets qqUrl when it is non-empty and otherwise falls back to webUrl;
                        // for example, qqUrl "" sends webUrl. Title, thumbnail and description are
                        // the same for all three platforms.
                        if (TextUtils.isEmpty(object.qqUrl)) {

                            shareWebMedia3 = new ShareWebMedia();
                            shareWebMedia3.setWebPageUrl(object.webUrl);
                        } else {

                            shareWebMedia3 = new ShareWebMedia();
                            shareWebMedia3.setWebPageUrl(object.qqUrl);
                        }
                        shareWebMedia3.setTitle(object.title);
                        shareWebMedia3.setThumbUrl(object.thumbUrl);
                        shareWebMedia3.setDescription(object.content);
                        doShare(activity, shareWebMedia3, PlatformType.QQ);
                        break;
                }
            }
        });
    }




    public final void openShare(AppCompatActivity activity, ShareImageMedia imageBean, ShareListener listener) {

        this.shareListener = listener;
        ProxyTransit.setIsFromWXShare(true);
        DialogUtil.showShare(activity, new DialogItemClickListener() {
            @Override
            public void onDialogItemClick(int pos) {
                switch (pos) {
                    case 0:
                        doShare(activity, imageBean, PlatformType.WEIXIN);
                        break;
                    case 1:
                        doShare(activity, imageBean, PlatformType.WEIXIN_CIRCLE);
                        break;
                    case 2:
                        doShare(activity, imageBean, PlatformType.QQ);
                        break;
                }

            }
        });
    }

    /**
     * Sends the page through LoginXShare; errors are shown as a toast, and every result is passed
     * to the stored listener.
     */
    public final void doShare(AppCompatActivity activity, ShareWebMedia object, PlatformType shareTarget) {

        LoginXShare.getInstance(BaseApp.getContext()).doShare(activity, shareTarget, object, new com.jk.lgxs.listener.ShareListener() {
            @Override
            public void onError(PlatformType target, String error) {

                ToastUtils.showSafeToast(BaseApp.getContext(), error);
                // shareListener is read when the callback fires, not when doShare is called, so a
                // listener set in between receives this result.
                if (shareListener != null) shareListener.onError(target, new Throwable(error));
            }

            @Override
            public void onComplete(PlatformType target) {
                if (shareListener != null) shareListener.onShareSuccess(target);
            }

            @Override
            public void onCancel(PlatformType target) {
                if (shareListener != null) shareListener.onCancel(target);
            }
        });
    }

    public final void doShare(AppCompatActivity activity, ShareImageMedia imageBean, PlatformType shareTarget) {

        ProxyTransit.setIsFromWXShare(true);
    }

    public final void doShare(AppCompatActivity activity, ShareEmojiMedia imageBean, PlatformType shareTarget) {


        ProxyTransit.setIsFromWXShare(true);
    }


    public final void onDestory(Activity activity) {
    }


    /**
     * This replaces the listener used by the web-media callbacks; passing null silences them,
     * since each callback checks for null first.
     */
    public final void setShareListener(ShareListener listener) {
        this.shareListener = listener;
    }

    /**
     * Within ShareManager, the SDK callbacks reach onShareSuccess on completion, onError with the
     * message wrapped in a Throwable, and onCancel, each with the platform the SDK reports.
     */
    public interface ShareListener {

        /**
         * 分享开始
         */
        void onStart(PlatformType shareMedia);

        /**
         * 开始分享
         */
        void onShareClick(PlatformType share_media);


        /**
         * 分享成功
         *
         * @param platform
         */
        void onShareSuccess(PlatformType platform);

        /**
         * 分享失败
         *
         * @param platform
         * @param t
         */
        void onError(PlatformType platform, Throwable t);

        /**
         * 分享取消
         */
        void onCancel(PlatformType platform);

    }

    /**
     * ShareManager reads pos as the index of the tapped item: 0 is WEIXIN, 1 is WEIXIN_CIRCLE and
     * 2 is QQ.
     */
    public interface DialogItemClickListener {
        void onDialogItemClick(int pos);
    }
}
