/*
 * Shows a full-window bottom sheet of five share buttons and sends either an emotion image or a
 * web page to the chosen platform through LoginXShare. A button click maps to a PlatformType and
 * sets the ProxyTransit WeChat-share flag. If an EmotionBean was set, onClick then prepares a file
 * for it and shares that file as emoji media (GIF) or image media; otherwise any ShareWebMedia is
 * shared directly. Callers supply the activity, content and listener through setters after
 * construction. The activity is held weakly, and sharing stops when it is missing.
 */
package com.fennetec.share;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fennetec.R;
import com.fennetec.modle.bean.EmotionBean;
import com.brinotia.lib.utils.DensityUtil;
import com.jk.lgxs.LoginXShare;
import com.jk.lgxs.PlatformType;
import com.jk.lgxs.listener.ShareListener;
import com.jk.lgxs.share.ShareEmojiMedia;
import com.jk.lgxs.share.ShareImageMedia;
import com.jk.lgxs.share.ShareWebMedia;

import common.support.ProxyTransit;
import common.support.base.BaseApp;
import common.support.base.BaseDialog;
import common.support.share.ShareManager;
import common.support.thrid.img.ImageLoaderManager;
import common.support.thrid.img.ImageLoaderOptions;
import common.support.utils.AppModule;
import common.support.utils.FileUtils;
import common.support.utils.MD5Util;
import common.support.utils.RxTools;
import common.support.utils.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;

public class ShareDialog extends BaseDialog implements View.OnClickListener {
    private TextView titleView;
    private TextView disableMessageView;
    private TextView cancelButton;
    private View wechatView;
    private View qqView;
    private View wefriendView;
    private View sinaView;
    private View qzoneView;
    private View dividerView;
    private View wechatTextView;

    /**
     * Told of each platform click right after the share for that click is started.
     */
    private ShareManager.ShareListener shareListener;
    /**
     * When set, takes precedence over shareUmWeb in onClick.
     */
    private EmotionBean emotionBean;
    private ShareWebMedia shareUmWeb;
    /**
     * Null until setActivity is called; both share methods return early when it is null or the
     * activity is gone.
     */
    private WeakReference<Activity> activityWeakReference;
    /**
     * When non-empty, this file is copied instead of asking the image loader for the emotion's
     * URL.
     */
    private String shareLocalFilePath;

    public ShareDialog(Context context) {
        this(context, R.style.BottomDialog);
    }

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Views are bound in the constructor, so setTitle, setEnabled and the other view setters
        // work as soon as the dialog exists.
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share, null);
        setContentView(rootView);

        if (getWindow() != null) {
            // The window fills the screen and a tap on the root view 'parent' dismisses, so
            // touches outside the sheet content close the dialog.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

        rootView.findViewById(R.id.parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        titleView = rootView.findViewById(R.id.title_view);
        disableMessageView = rootView.findViewById(R.id.disable_message_text);

        cancelButton = rootView.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        wechatView = rootView.findViewById(R.id.wechat_button);
        // All five platform buttons share onClick, which tells them apart by view identity.
        wechatView.setOnClickListener(this::onClick);
        qqView = rootView.findViewById(R.id.qq_button);
        qqView.setOnClickListener(this::onClick);
        wefriendView = rootView.findViewById(R.id.wefriend_button);
        wefriendView.setOnClickListener(this::onClick);
        sinaView = rootView.findViewById(R.id.sina_button);
        sinaView.setOnClickListener(this::onClick);
        qzoneView = rootView.findViewById(R.id.qzone_button);
        qzoneView.setOnClickListener(this::onClick);
        dividerView = rootView.findViewById(R.id.cancel_button_divider);
        wechatTextView = rootView.findViewById(R.id.wechat_text);
        setCanceledOnTouchOutside(true);
    }

    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Gives the window the attached-dialog type, a full-size layout with bottom gravity, and
         * FLAG_ALT_FOCUSABLE_IM, which changes how the window interacts with the input method.
         */
        public ShareDialog create() {
            ShareDialog shareDialog = new ShareDialog(context);
            Window window = shareDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.horizontalMargin = 0;
                layoutParams.verticalMargin = 0;
                layoutParams.gravity = Gravity.BOTTOM;
                window.setAttributes(layoutParams);
                window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
            shareDialog.setCanceledOnTouchOutside(true);
            return shareDialog;
        }
    }

    public void setActivity(Activity activity) {
        activityWeakReference = new WeakReference<>(activity);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setDisableMessage(String message) {
        disableMessageView.setText(message);
    }

    public void setShareListener(ShareManager.ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Enabling hides the disabled message and anchors the cancel divider below wechat_text with a
     * 30dp gap; disabling shows the message and anchors the divider below it with 14dp. The cast
     * requires the divider to sit in a ConstraintLayout.
     */
    public void setEnabled(boolean enabled) {
        if (enabled) {
            wechatView.setEnabled(true);
            qqView.setEnabled(true);
            wefriendView.setEnabled(true);
            sinaView.setEnabled(true);
            qzoneView.setEnabled(true);
            disableMessageView.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) dividerView.getLayoutParams();
            layoutParams.topToBottom = R.id.wechat_text;
            layoutParams.topMargin = DensityUtil.dip2px(getContext(), 30);
            dividerView.setLayoutParams(layoutParams);
        } else {
            wechatView.setEnabled(false);
            qqView.setEnabled(false);
            wefriendView.setEnabled(false);
            sinaView.setEnabled(false);
            qzoneView.setEnabled(false);
            disableMessageView.setVisibility(View.VISIBLE);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) dividerView.getLayoutParams();
            layoutParams.topToBottom = R.id.disable_message_text;
            layoutParams.topMargin = DensityUtil.dip2px(getContext(), 14);
            dividerView.setLayoutParams(layoutParams);
        }
    }

    public void setShareLocalFilePath(String filePath){
        this.shareLocalFilePath = filePath;
    }

    @Override
    public void onClick(View view) {
        // WEIXIN is the fallback if the clicked view matches none of the five buttons.
        PlatformType type = PlatformType.WEIXIN;
        if (view == wechatView) {
            // The flag is set true only for WeChat and WeChat Moments; the image-share failure
            // paths clear it again.
            ProxyTransit.setIsFromWXShare(true);
            type = PlatformType.WEIXIN;
        } else if (view == qqView) {
            ProxyTransit.setIsFromWXShare(false);
            type = PlatformType.QQ;
        } else if (view == qzoneView) {
            ProxyTransit.setIsFromWXShare(false);
            type = PlatformType.QZONE;
        } else if (view == sinaView) {
            ProxyTransit.setIsFromWXShare(false);
            type = PlatformType.SINA_WB;
        } else if (view == wefriendView) {
            ProxyTransit.setIsFromWXShare(true);
            type = PlatformType.WEIXIN_CIRCLE;
        }

        // An emotion share wins over a web share; with neither set, nothing is shared but the
        // listener still hears the click.
        if (emotionBean != null) {
            handleEmotionImageShare(type);
        } else if (shareUmWeb != null) {
            handleUrlShare(type, shareUmWeb);
        }
        // Called right after the share is started, so for an emotion it can run before the file
        // has been prepared.
        if (shareListener != null) {
            shareListener.onShareClick(type);
        }
    }

    public void setEmotionBean(EmotionBean emotionBean) {
        this.emotionBean = emotionBean;
    }

    public void setShareUmWeb(ShareWebMedia shareUmWeb) {
        this.shareUmWeb = shareUmWeb;
    }

    private void handleEmotionImageShare(final PlatformType type) {
        if (emotionBean == null) {
            ProxyTransit.setIsFromWXShare(false);
            return;
        }
        // The file is prepared in onExecute and handed to share, with its isGif flag, in onDone.
        RxTools.newThread(new RxTools.IRxNewThread<File>() {
            @Override
            public File onExecute(Object input) {
                // The sendPic folder is created if missing and then emptied, so it holds just the
                // files written for this share.
                File sendPicDir = new File(AppModule.getStorageDirectory(BaseApp.getContext()) + "/sendPic/");
                if (!sendPicDir.exists()) {
                    sendPicDir.mkdirs();
                }
                if (sendPicDir.exists()) {
                    FileUtils.deleteAllInDir(sendPicDir);
                }

                final String imageUrl = emotionBean.getUrl();
                // A missing URL yields null even when a local path is set, and share turns the
                // null into the failure toast.
                if (TextUtils.isEmpty(imageUrl)) {
                    return null;
                }
                try {
                    File sourceFile ;
                    if(!TextUtils.isEmpty(shareLocalFilePath)){
                        sourceFile = new File(shareLocalFilePath);
                    }else {
                        // Without a local path, the image loader supplies a file for the URL,
                        // using the weakly held activity.
                        sourceFile = ImageLoaderManager.getInstance().getFile(new ImageLoaderOptions.Builder(activityWeakReference.get(), imageUrl).build());
                    }
                    if (sourceFile != null) {
                        boolean isGif = "1".equals(emotionBean.getIsGif());
                        String sourcePath = sourceFile.getPath();
                        String postfix = isGif ? ".gif" : ".jpeg";
                        // The target name is the MD5 of the source file name plus .gif or .jpeg,
                        // chosen by getIsGif being equal to "1".
                        String fileName = MD5Util.encode(sourceFile.getName()) + postfix;
                        File destFile = new File(sendPicDir, fileName);
                        // jpeg格式备份
                        File destJpegFile = null;
                        // A GIF also gets a .jpeg copy in the same folder, fetched through Glide's
                        // blocking download at the bean's width and height; only destFile is
                        // returned.
                        if (isGif) {
                            destJpegFile = new File(AppModule.getStorageDirectory(BaseApp.getContext()) + "/sendPic/", MD5Util.encode(sourceFile.getName()) + ".jpeg");
                        }
                        if (isGif) {
                            File gifFile = Glide.with(activityWeakReference.get())
                                    .load(imageUrl)
                                    .downloadOnly(emotionBean.getWidth(), emotionBean.getHeight())
                                    .get();
                            String gifFilePath = gifFile.getPath();
                            FileUtils.copyFile(gifFilePath, destJpegFile.getPath());
                            // Because the folder was emptied above, destFile normally doesn't
                            // exist yet and the source is copied into it.
                            if(!destFile.exists()) {
                                destFile.createNewFile();
                                FileUtils.copyFile(sourcePath, destFile.getPath());
                            }
                        } else {
                            if(!destFile.exists()) {
                                destFile.createNewFile();
                                FileUtils.copyFile(sourcePath, destFile.getPath());
                            }
                        }
                        return destFile;
                    }
                } catch (Exception ignore) {
                }
                // Any exception during download or copying also ends here and yields null, which
                // leads to the failure toast.
                return null;
            }

            @Override
            public void onDone(File sendChatImgFile) {
                // isGif(), rather than the getIsGif string used above, picks between emoji and
                // image sharing.
                share(type, sendChatImgFile, emotionBean.isGif());
            }
        });
    }

    private void handleUrlShare(PlatformType type, ShareWebMedia shareUmWeb) {
        share(type, shareUmWeb);
    }

    public void share(PlatformType type, ShareWebMedia shareWebMedia) {
        // Returns without feedback when no activity was set or it is gone; the share outcome
        // callbacks are all ignored.
        if (activityWeakReference == null) {
            return;
        }
        Activity activity = activityWeakReference.get();
        if (activity == null) {
            return;
        }
        LoginXShare.getInstance(BaseApp.getContext()).doShare(activity, type, shareWebMedia, new ShareListener() {
            @Override
            public void onComplete(PlatformType platform_type) {

            }

            @Override
            public void onError(PlatformType platform_type, String error_msg) {

            }

            @Override
            public void onCancel(PlatformType platform_type) {

            }
        });
    }

    /**
     * 发送本地图片
     */
    private void share(final PlatformType platformType, final File shareChatImgFile, boolean isGif) {
        // Without setActivity the flag is cleared and nothing is shared.
        if (activityWeakReference == null) {
            ProxyTransit.setIsFromWXShare(false);
            return;
        }
        try {
            if (shareChatImgFile != null && shareChatImgFile.exists()) {
                if (isGif) {
                    // Of the dialog's five platforms, GIFs go out as emoji media only to WeChat,
                    // QQ and Qzone; Moments and Weibo get a toast instead.
                    if (platformType == PlatformType.WEIXIN_CIRCLE || platformType == PlatformType.SINA_WB) {
                        ProxyTransit.setIsFromWXShare(false);
                        ToastUtils.showToast(activityWeakReference.get(), "gif动图目前仅支持微信和QQ好友分享", 17);
                    } else {
                        Activity activity = activityWeakReference.get();
                        if (activity == null) {
                            return;
                        }
                        ShareEmojiMedia shareEmojiMedia = new ShareEmojiMedia();
                        shareEmojiMedia.setEmojiImgPath(shareChatImgFile.getPath());
                        // The launcher icon serves as the default thumbnail.
                        shareEmojiMedia.setDefaultThumbRedId(common.support.R.mipmap.mainapp_icon_launcher);
                        LoginXShare.getInstance(BaseApp.getContext()).doShare(activity, platformType, shareEmojiMedia, new ShareListener() {
                            @Override
                            public void onComplete(PlatformType platform_type) {

                            }

                            @Override
                            public void onError(PlatformType platform_type, String error_msg) {

                            }

                            @Override
                            public void onCancel(PlatformType platform_type) {

                            }
                        });
                    }
                } else {
                    Activity activity = activityWeakReference.get();
                    if (activity == null) {
                        return;
                    }
                    // Non-GIF files go to every platform as plain image media.
                    ShareImageMedia shareImageMedia = new ShareImageMedia();
                    shareImageMedia.setImagePath(shareChatImgFile.getPath());
                    LoginXShare.getInstance(BaseApp.getContext()).doShare(activity, platformType, shareImageMedia, new ShareListener() {
                        @Override
                        public void onComplete(PlatformType platform_type) {

                        }

                        @Override
                        public void onError(PlatformType platform_type, String error_msg) {

                        }

                        @Override
                        public void onCancel(PlatformType platform_type) {

                        }
                    });
                }
            } else {
                // A null or missing file clears the flag and shows the share-failed toast.
                ProxyTransit.setIsFromWXShare(false);
                ToastUtils.showCustomToast(activityWeakReference.get(), "表情分享失败");
            }

        } catch (Exception e) {
            // An exception while starting the share also clears the flag and shows a retry toast.
            ProxyTransit.setIsFromWXShare(false);
            ToastUtils.showToast(activityWeakReference.get(), "分享出错了,请再重试一次", 17);
        }
    }
}
