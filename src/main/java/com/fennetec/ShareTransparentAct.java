/*
 * Shares one emotion image to a social platform from a transparent activity. After registering in
 * onCreate it receives a sticky EmotionBeanShareEvent, copies the image into the share-send
 * directory on a background thread, and passes the file to the share library for the event's
 * platform. Every failure path resets ProxyTransit's share flag, shows a toast and finishes. A
 * successful handoff removes the sticky event and finishes three seconds later. Activity results
 * go to the share library.
 */
package com.fennetec;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;

import com.bumptech.glide.Glide;
import com.fennetec.modle.bean.EmotionBean;
import com.fennetec.modle.bean.EmotionBeanShareEvent;
import com.jk.lgxs.LoginXShare;
import com.jk.lgxs.PlatformType;
import com.jk.lgxs.listener.ShareListener;
import com.jk.lgxs.share.ShareEmojiMedia;
import com.jk.lgxs.share.ShareImageMedia;

import common.support.ProxyTransit;
import common.support.base.BaseApp;
import common.support.share.ShareManager;
import common.support.thrid.img.ImageLoaderManager;
import common.support.thrid.img.ImageLoaderOptions;
import common.support.utils.AppModule;
import common.support.utils.FileUtils;
import common.support.utils.MD5Util;
import common.support.utils.RxTools;
import common.support.utils.ToastUtils;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/keyboard/share")
public class ShareTransparentAct extends AppCompatActivity {

    /**
     * Reports the end of the background copy: file is null when copying failed, and isGif picks
     * the media type to build.
     */
    public interface ImageCopyState {
        void copyDone(File file, boolean isGif);
    }

    /**
     * Kept so that doFinish can clear and remove this same sticky event.
     */
    private EmotionBeanShareEvent _shareEvent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_transparent);
        // Because doShare subscribes to sticky events, registering here delivers a pending
        // EmotionBeanShareEvent straight away.
        EventBus.getDefault().register(this);
        // The handler field is static, so all instances of this activity share it; onDestroy
        // clears its callbacks and nulls it.
        if (handler == null) {
            handler = new Handler();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
        ShareManager.getInstance().onDestory(this);
        // Unregistering stops further sticky deliveries to this destroyed instance.
        EventBus.getDefault().unregister(this);
    }

    private static Handler handler;

    /**
     * Runs on the main thread with priority 1. A null event or null shareObject finishes at once.
     * An object that is not an EmotionBean is stored, but nothing more happens here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true, priority = 1)
    public void doShare(EmotionBeanShareEvent event) {
        try {
            if (event == null) {
                finish();
                return;
            }
            if (event.shareObject == null) {
                finish();
                return;
            }
            this._shareEvent = event;
            if (event.shareObject instanceof EmotionBean) {
                buildShareResource(event);
            }
        } catch (Exception e) {
            ToastUtils.showCustomToast(this, "分享失败");
            finish();
        }
    }

    private void buildShareResource(final EmotionBeanShareEvent event) {
        if (event.shareObject instanceof EmotionBean) {
            // Runs when the copy task completes. A null or missing file means the copy failed, so
            // it resets the share flag and closes.
            handleShare(event.shareObject, (file, isGif) -> {
                if (file == null || !file.exists()) {
                    ProxyTransit.setIsFromWXShare(false);
                    ToastUtils.showCustomToast(this, "分享失败");
                    finish();
                    return;
                }
                doOneShare(event.shareMedia, file, isGif);
            });
        }
    }

    /*
     * 对分享内容进行处理
     * */
    private void handleShare(final Object object, final ImageCopyState imageCopyState) {
        // A one-element array lets the background task set the gif flag that onDone reads later;
        // an anonymous class cannot reassign a captured local.
        final boolean[] isGif = {false};
        RxTools.newThread(new RxTools.IRxNewThread<File>() {
            @Override
            public File onExecute(Object obj) {
                File dirFile = new File(AppModule.getShareSendDirectory(ShareTransparentAct.this));
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }

                // Clears the send directory through FileUtils, then makes sure it holds a .nomedia
                // marker so that Android media scanning skips it.
                if (dirFile.exists()) {
                    FileUtils.deleteFilesInDir(dirFile, ".nomedia");
                }

                File file = new File(dirFile + "/.nomedia");
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                String sourcePath = "";
                File orgFile = null;

                String urlString = "";
                EmotionBean emotionBean = (EmotionBean) object;
                urlString = emotionBean.getUrl();

                // No URL means there is nothing to share; null makes the callback report failure.
                if (TextUtils.isEmpty(urlString)) {
                    return null;
                }

                try {
                    ImageLoaderOptions options = new ImageLoaderOptions.Builder(ShareTransparentAct.this, urlString)
                            .build();
                    // Gets the local file for the URL from the image loader; null ends the task as
                    // a failure.
                    orgFile = ImageLoaderManager.getInstance().getFile(options);
                    if (orgFile == null) {
                        return null;
                    }

                    sourcePath = orgFile.getPath();

                    // The bean marks a gif with the string "1". Any other value, including null,
                    // is treated as a still image.
                    isGif[0] = TextUtils.equals("1", emotionBean.getIsGif());

                    // The name is the MD5 of the cached file's name plus an extension picked by
                    // type, so the same source always maps to the same target, e.g. <md5>.gif for
                    // a gif.
                    String fileName = MD5Util.encode(orgFile.getName()) + (isGif[0] ? ".gif" : ".jpeg");

                    File filenew = new File(dirFile, fileName);
                    File dirFileSrc = null;
                    if (isGif[0]) {
                        // Gifs also get a copy in the sendPic folder of app storage, under the
                        // same MD5 name with .jpeg.
                        dirFileSrc = new File(AppModule.getStorageDirectory(BaseApp.getContext()) + "/sendPic/", MD5Util.encode(orgFile.getName()) + ".jpeg");
                    }
                    if (isGif[0]) {
                        // Glide's downloadOnly(...).get() blocks until the download at the bean's
                        // width and height is done, so it has to run on this background thread.
                        File targetFile = Glide.with(ShareTransparentAct.this).load(urlString).downloadOnly(emotionBean.getWidth(), emotionBean.getHeight()).get();
                        String srcPath = targetFile.getPath();
                        String targetPath = dirFileSrc.getPath();
                        //生成sendPic目录下的文件
                        FileUtils.copyFile(srcPath, targetPath);
                        // 分享发送目录下的文件
                        if (!filenew.exists()) {
                            // A target that already exists under this name is reused without
                            // copying again.
                            filenew.createNewFile();
                            FileUtils.copyFile(sourcePath, filenew.getPath());
                        }
                    } else {
                        // Still images skip the sendPic copy and go only to the send directory,
                        // with the same rule for reuse.
                        if (!filenew.exists()) {
                            filenew.createNewFile();
                            FileUtils.copyFile(sourcePath, filenew.getPath());
                        }
                    }
                    return filenew;
                } catch (Exception e) {
                    // Any failure while loading, downloading or copying yields null, which the
                    // callback treats as a failed share.
                    return null;
                }
            }

            @Override
            public void onDone(File shareFile) {
                // Hands the file and gif flag back. With no callback the result is dropped.
                if (imageCopyState != null)
                    imageCopyState.copyDone(shareFile, isGif[0]);
            }
        });
    }


    /**
     * Clears the payload and removes the sticky event so that a later registration does not
     * deliver it again.
     */
    private void doFinish() {
        if (_shareEvent != null) {
            _shareEvent.shareObject = null;
            EventBus.getDefault().removeStickyEvent(_shareEvent);
        }
        // The activity finishes after 3000 ms rather than at once. This Handler is not the static
        // one, so onDestroy does not cancel the delayed finish.
        new Handler().postDelayed(this::finish, 3000);
    }

    /**
     * 分享单个平台
     */
    private void doOneShare(PlatformType platform, File file, boolean isGif) {
        try {
            // Gifs go out as emoji media with a thumbnail and still images as plain image media.
            // Both need the file to exist.
            if (isGif) {
                // Gif sharing to these four platform types is refused with a toast; only other
                // platforms reach the emoji path.
                if (platform == PlatformType.QZONE
                        || platform == PlatformType.WEIXIN_CIRCLE
                        || platform == PlatformType.QQ
                        || platform == PlatformType.SINA_WB) {
                    ProxyTransit.setIsFromWXShare(false);
                    ToastUtils.showToast(ShareTransparentAct.this, "gif动图目前仅支持微信好友分享",
                            Gravity.CENTER);
                    finish();
                } else {
                    // 判断文件是否存在
                    if (!file.exists()) {
                        ProxyTransit.setIsFromWXShare(false);
                        ToastUtils.showCustomToast(ShareTransparentAct.this, "表情分享失败");
                        finish();
                    } else {
                        String thumbPicPath = file.getPath();
                        // 图片缩略图
                        String thumb = thumbPicPath.replace(".gif", ".jpeg");
                        File fileThumb = new File(thumb);
                        if (!fileThumb.exists()) {
                            ProxyTransit.setIsFromWXShare(false);
                            ToastUtils.showCustomToast(ShareTransparentAct.this, "表情分享失败");
                            finish();
                        } else {
                            ShareEmojiMedia emojiMedia = new ShareEmojiMedia();
                            emojiMedia.setEmojiImgPath(file.getPath());
                            emojiMedia.setThumbImgUrl(thumb);
                            // The listener callbacks are empty, so the share's outcome does not
                            // affect this activity; doFinish runs right after the handoff.
                            LoginXShare.getInstance(BaseApp.getContext()).doShare(ShareTransparentAct.this, platform,
                                    emojiMedia, new ShareListener() {
                                        @Override
                                        public void onCancel(PlatformType arg0) {
                                        }

                                        @Override
                                        public void onComplete(PlatformType arg0) {
                                        }

                                        @Override
                                        public void onError(PlatformType arg0, String arg1) {
                                        }
                                    });
                            doFinish();
                        }
                    }
                }
            } else {
                // 判断文件是否存在
                if (!file.exists()) {
                    ProxyTransit.setIsFromWXShare(false);
                    ToastUtils.showCustomToast(ShareTransparentAct.this, "表情分享失败");
                    finish();
                } else {
                    String thumbPicPath = file.getPath();
                    File fileThumb = new File(thumbPicPath);
                    if (!fileThumb.exists()) {
                        ProxyTransit.setIsFromWXShare(false);
                        ToastUtils.showCustomToast(ShareTransparentAct.this, "表情分享失败");
                        finish();
                    } else {
                        ShareImageMedia imageMedia = new ShareImageMedia();
                        imageMedia.setImagePath(file.getPath());
                        // Same handoff as the gif path, using ShareImageMedia with only the image
                        // path set.
                        LoginXShare.getInstance(BaseApp.getContext()).doShare(ShareTransparentAct.this, platform,
                                imageMedia, new ShareListener() {
                                    @Override
                                    public void onCancel(PlatformType arg0) {
                                    }

                                    @Override
                                    public void onComplete(PlatformType arg0) {
                                    }

                                    @Override
                                    public void onError(PlatformType arg0, String arg1) {
                                    }
                                });
                        doFinish();
                    }
                }
            }
        } catch (Exception e) {
            // An exception from the file checks or the share library resets the share flag, shows
            // a retry toast and closes.
            ProxyTransit.setIsFromWXShare(false);
            ToastUtils.showToast(ShareTransparentAct.this, "分享出错了,请再重试一次", Gravity.CENTER);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the share library before the default handling.
        LoginXShare.getInstance(BaseApp.getContext()).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
