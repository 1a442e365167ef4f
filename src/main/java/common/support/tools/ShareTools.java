/*
 * Shares an image that arrives as a Base64 string. h5ToShare decodes it and saves it to disk
 * through RxTools, then hands the saved file to share, which opens the chosen platform's share
 * screen through LoginXShare. A null or missing file ends in a failure toast instead.
 */
package common.support.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.jk.lgxs.LoginXShare;
import com.jk.lgxs.PlatformType;
import com.jk.lgxs.listener.ShareListener;
import com.jk.lgxs.share.ShareImageMedia;

import common.support.ProxyTransit;
import common.support.base.BaseApp;
import common.support.tools.giftools.BitmapUtils;
import common.support.utils.AppModule;
import common.support.utils.FileUtils;
import common.support.utils.RxTools;
import common.support.utils.ToastUtils;

import java.io.File;

public class ShareTools {

    public static void h5ToShare(Context context, String shareType, String imageBase64String) {
        RxTools.newThread(new RxTools.IRxNewThread<File>() {
            @Override
            public File onExecute(Object parameter) {
                // handleShareQrCode catches every exception itself, so a failed decode or save
                // arrives in onDone as a null file.
                return handleShareQrCode(imageBase64String);
            }

            @Override
            public void onDone(File file) {
                share(context, shareType, file);
            }

        });
    }

    /**
     * Returns the saved jpg. If decoding yields no bitmap, or on any exception, it returns
     * null. Each call empties the directory first, so only one share
     * image is ever kept.
     */
    private static File handleShareQrCode(String imageBase64String) {

        try {
            File rootDir = new File(AppModule.getShareSendDirectory(BaseApp.getContext()));
            if (!rootDir.exists()) {
                rootDir.mkdirs();
            }

            //先清空文件夹，再去保存
            FileUtils.deleteAllInDir(rootDir);
            Bitmap qrCodeBitmap = BitmapUtils.decodeBase64ToBitMap(imageBase64String);

            File saveFile = null;
            if (qrCodeBitmap != null) {
                saveFile = new File(rootDir, "app_share_image.jpg");
                BitmapUtils.saveFile(qrCodeBitmap, saveFile, 90);
                // Recycled right after saving because only the file is needed from here on.
                qrCodeBitmap.recycle();
            }
            return saveFile;
        }catch (Exception e){

        }
        return null;
    }

    private static void share(Context context, String shareType, File file) {
        if (file != null && file.exists()) {
            String path = file.getPath();
            File saveFile = new File(path);
            if (!saveFile.exists()) {
                // The from-share flag in ProxyTransit is cleared before the failure toast.
                ProxyTransit.setIsFromWXShare(false);
                ToastUtils.showCustomToast(BaseApp.getContext(), "分享失败");
                return;
            }

            ShareImageMedia share = new ShareImageMedia();
            share.setImagePath(file.getPath());
            // shareType "0" maps to WEIXIN, "1" to WEIXIN_CIRCLE and any other string to QQ;
            // context must be an Activity for the cast.
            LoginXShare.getInstance(BaseApp.getContext()).doShare((Activity) context, shareType.equals("0") ? PlatformType.WEIXIN : shareType.equals("1") ? PlatformType.WEIXIN_CIRCLE : PlatformType.QQ, share, new ShareListener() {
                @Override
                public void onComplete(PlatformType platform_type) {
                }

                @Override
                public void onError(PlatformType platform_type, String errorMsg) {
                    // Only errors reach the user as a toast; complete and cancel do nothing.
                    ToastUtils.showSafeToast(BaseApp.getContext(), errorMsg);
                }

                @Override
                public void onCancel(PlatformType platform_type) {

                }
            });
        } else {
            ToastUtils.showCustomToast(BaseApp.getContext(), "分享失败");
        }
    }

}
