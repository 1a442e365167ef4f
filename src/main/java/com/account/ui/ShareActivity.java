/*
 * Builds a shareable poster and sends a snapshot of it as an image through LoginXShare to the
 * WEIXIN, WEIXIN_CIRCLE or QQ platform. The poster holds a background picked from the ShareBean
 * image list, today's date, a slogan and a QR code. initViews wires the clicks, and initData reads
 * the ShareBean and origin from the intent, fills the poster and slides the button and QR areas
 * in. A platform click passes the sharing guard in onClick. share(platform) then hides the chrome
 * and renders and saves the snapshot on a worker thread, and share(platform, file) hands the file
 * to the SDK and restores the layout.
 */
package com.account.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.R;
import com.jk.lgxs.LoginXShare;
import com.jk.lgxs.PlatformType;
import com.jk.lgxs.listener.ShareListener;
import com.jk.lgxs.share.ShareImageMedia;
import com.lzy.okgo.model.HttpParams;

import common.support.ProxyTransit;
import common.support.base.BaseActivity;
import common.support.base.BaseApp;
import common.support.model.BaseResponse;
import common.support.model.event.share.UMShareResultEvent;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.share.data.ShareBean;
import common.support.thrid.img.BitmapUtils;
import common.support.thrid.img.widget.NetImageView;
import common.support.utils.AppModule;
import common.support.utils.CountUtil;
import common.support.utils.DisplayUtil;
import common.support.utils.FileUtils;
import common.support.utils.RxTools;
import common.support.utils.ToastUtils;
import common.support.utils.UIUtils;
import common.support.widget.SpecialFontTextView;
import common.support.widget.dialog.PermissionTipHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/account/share")
public class ShareActivity extends BaseActivity {

    private static final String TAG = "ShareActivity";
    private ShareBean shareBean;
    private ImageView ivqrCode;
    private LinearLayout layWXShare, layWXPy, layQQ;
    /**
     * Set when a share starts; cleared in onResume and on the failure paths, so taps made while
     * the snapshot is built or the share sheet is open are ignored.
     */
    private boolean sharing = false;
    private LinearLayout titleBar;
    private ConstraintLayout shareConstraint;
    private NetImageView bgImg;
    private TextView tvContent;
    private SpecialFontTextView tvDay;
    private SpecialFontTextView tvMonth;
    private SpecialFontTextView tvYear;
    private SpecialFontTextView tvCurrentPage;
    private SpecialFontTextView tvTotalPage;
    private RelativeLayout changePageRelay;
    private LinearLayout layShareArea;
    private RelativeLayout zxCodeRelay;
    /**
     * 0, 1 or 2 for the WEIXIN, WEIXIN_CIRCLE and QQ buttons; only used as the "from" value in the
     * analytics recorded after the snapshot is saved.
     */
    private int shareType = 0;
    /**
     * Origin read from key_share_from; the value 2 hides the WEIXIN and QQ buttons and makes a
     * share hand-off post UMShareResultEvent.
     */
    private int from;
    /**
     * 1-based index into shareBean.imgs. picPageSize stays 0 until a non-empty image list is
     * shown, and while it is 0 paging is disabled.
     */
    private int currentPage = 1;
    private int picPageSize;

    @Override
    public int getContentView() {
        return R.layout.activity_share;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public boolean hasTitleBarLeftBtn() {
        return true;
    }

    @Override
    public boolean hasTitleBarRightBtn() {
        return false;
    }

    @Override
    public boolean needFullScreen() {
        return false;
    }

    @Override
    public void titleBarLeftClick() {
        finish();
    }

    @Override
    public void titleBarRightClick() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is handed to the LoginXShare instance before the base class
        // handles it.
        LoginXShare.getInstance(BaseApp.getContext()).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initViews() {
        shareConstraint = (ConstraintLayout) findViewById(R.id.shareConstraint);
        titleBar = (LinearLayout) findViewById(R.id.titleBar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        bgImg = (NetImageView) findViewById(R.id.bg_img);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvDay = (SpecialFontTextView) findViewById(R.id.tvDay);
        tvMonth = (SpecialFontTextView) findViewById(R.id.tvMonth);
        tvYear = (SpecialFontTextView) findViewById(R.id.tvYear);
        tvCurrentPage = (SpecialFontTextView) findViewById(R.id.tvCurrentPage);
        tvTotalPage = (SpecialFontTextView) findViewById(R.id.tvTotalPage);
        changePageRelay = (RelativeLayout) findViewById(R.id.changePageRelay);
        layShareArea = (LinearLayout) findViewById(R.id.layShareArea);
        zxCodeRelay = (RelativeLayout) findViewById(R.id.zxCodeRelay);
        ivqrCode = (ImageView) findViewById(R.id.ivqrCode);

        layWXShare = (LinearLayout) findViewById(R.id.layWXShare);
        layWXShare.setOnClickListener(ShareActivity.this);
        layWXPy = (LinearLayout) findViewById(R.id.layWXPy);
        layWXPy.setOnClickListener(ShareActivity.this);
        layQQ = (LinearLayout) findViewById(R.id.layQQ);
        layQQ.setOnClickListener(ShareActivity.this);

        // Paging goes through the same onClick as the share buttons, which tells them apart by
        // view id.
        changePageRelay.setOnClickListener(this::onClick);
    }

    // Overrides the RecyclerView's private fling velocity limit via reflection
    private void setMaxFlingVelocity(RecyclerView recyclerView, int velocity) {
        try {
            Field field = recyclerView.getClass().getDeclaredField("mMaxFlingVelocity");
            field.setAccessible(true);
            field.set(recyclerView, velocity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        setTitleText("APP分享");
        setTitleTextColor(getResources().getColor(R.color.white));
        setTitleTextSize(18);
        setTitleTextGravity();
        setLeftIcon(R.mipmap.ic_share_back_white);
        // Heights are read inside the runnable that runs after 800 ms, so each start offset is the
        // laid-out height. Both views then slide together to translationY 0 over 500 ms; a 200 px
        // high view, for example, starts at 200 and ends at 0.
        new Handler().postDelayed(() -> {
            ObjectAnimator shareAreaAnimator = ObjectAnimator.ofFloat(layShareArea, "translationY", layShareArea.getHeight(), 0);
            shareAreaAnimator.setDuration(500);
            shareAreaAnimator.setInterpolator(new LinearInterpolator());
            ObjectAnimator qrCodeAnimator = ObjectAnimator.ofFloat(zxCodeRelay, "translationY", zxCodeRelay.getHeight(), 0);
            qrCodeAnimator.setDuration(500);
            qrCodeAnimator.setInterpolator(new LinearInterpolator());
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(shareAreaAnimator, qrCodeAnimator);
            animatorSet.start();
            layShareArea.setVisibility(View.VISIBLE);
            zxCodeRelay.setVisibility(View.VISIBLE);
        }, 800);
        Intent intent = getIntent();
        // The intent must carry a ShareBean under key_share_info, because the slogan line
        // dereferences it outside any try.
        if (intent != null) {
            shareBean = intent.getParcelableExtra("key_share_info");
            from = intent.getIntExtra("key_share_from", 0);
            // For origin 2 only the WEIXIN_CIRCLE button stays visible.
            if (from == 2) {
                if (layWXShare != null && layQQ != null) {
                    layWXShare.setVisibility(View.GONE);
                    layQQ.setVisibility(View.GONE);
                }
            }
            setDate();
            updatePageAndImg();
            tvContent.setText(shareBean.slogan);
            Map<String, String> map = new HashMap<>();
            map.put("ShareFrom", "" + from);
            CountUtil.doShow(84, 1598, map);
        }
    }

    /**
     * Takes picPageSize from the image list and shows the picture for the 1-based currentPage,
     * then writes the current and total counters. With a null or empty list the picture is left as
     * it is and the total shows the old picPageSize, which is 0 at start. Exceptions are
     * swallowed, so counters may not update.
     */
    private void updatePageAndImg() {
        try {
            if (shareBean.imgs != null && shareBean.imgs.size() > 0) {
                picPageSize = shareBean.imgs.size();
                bgImg.display(shareBean.imgs.get(currentPage - 1));
            }
            tvCurrentPage.setText(String.valueOf(currentPage));
            tvTotalPage.setText(String.valueOf(picPageSize));
        } catch (Exception e) {

        }
    }

    private void setDate() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, hence the +1: a raw value of 0 is shown as 1.
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        tvDay.setText(String.valueOf(day));
        tvMonth.setText(String.valueOf(month));
        tvYear.setText(String.valueOf(year));
    }

    @Override
    public void onResume() {
        super.onResume();
        sharing = false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == common.support.R.id.leftIcon) {
            finish();
            return;
        } else if (v.getId() == R.id.changePageRelay) {
            // With no images there is nothing to index, so the click is dropped. Otherwise the
            // page wraps from last to first: with 3 images, clicks go 1, 2, 3, 1.
            if (picPageSize == 0) {
                return;
            }
            if (currentPage == picPageSize) {
                currentPage = 1;
            } else {
                currentPage++;
            }
            updatePageAndImg();
            HashMap<String, String> change_bg = new HashMap<>();
            // Reports the URL of the image now shown, after currentPage has moved.
            change_bg.put("BgId", shareBean.imgs.get(currentPage -1));
            CountUtil.doClick(5, 1676, change_bg);
            return;
        }

        // A second tap during a share is ignored.
        if (sharing) {
            return;
        }
        // When the permission helper takes the click, the method returns before sharing is set, so
        // the flag cannot stay set for a share that never started.
        if (PermissionTipHelper.handleStoragePermission(this, v)) {
            return;
        }
        sharing = true;
        // A view id that matches none of the three buttons still shares to WEIXIN and keeps the
        // previous shareType.
        PlatformType platform = PlatformType.WEIXIN;
        if (v.getId() == R.id.layWXShare) {
            ProxyTransit.setIsFromWXShare(true);
            platform = PlatformType.WEIXIN;
            shareType = 0;
        } else if (v.getId() == R.id.layWXPy) {
            ProxyTransit.setIsFromWXShare(true);
            platform = PlatformType.WEIXIN_CIRCLE;
            shareType = 1;
        } else if (v.getId() == R.id.layQQ) {
            ProxyTransit.setIsFromWXShare(false);
            platform = PlatformType.QQ;
            shareType = 2;
        }
        share(platform);
    }

    /**
     * The chrome is hidden first, before the snapshot is taken. handleShareQrCode then runs
     * through RxTools.newThread, and the File it returns, possibly null, is passed to
     * share(platform, file) in onDone.
     */
    private void share(PlatformType platform) {
        updateLayout();
        RxTools.newThread(new RxTools.IRxNewThread<File>() {
            @Override
            public File onExecute(Object value) {
                return handleShareQrCode(platform);
            }

            @Override
            public void onDone(File file) {
                share(platform, file);
            }
        });
    }

    /**
     * Hides the title bar, paging control and share buttons so they stay out of the snapshot, and
     * moves the QR area to a 37 dp bottom margin. reSetLayout undoes this with a 20 dp margin.
     */
    private void updateLayout() {
        titleBar.setVisibility(View.GONE);
        changePageRelay.setVisibility(View.GONE);
        layShareArea.setVisibility(View.GONE);
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) zxCodeRelay.getLayoutParams();
        margin.setMargins(0, 0, 0, UIUtils.dipToPx(37));
        zxCodeRelay.setLayoutParams(margin);
    }

    private void reSetLayout() {
        titleBar.setVisibility(View.VISIBLE);
        changePageRelay.setVisibility(View.VISIBLE);
        layShareArea.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) zxCodeRelay.getLayoutParams();
        margin.setMargins(0, 0, 0, UIUtils.dipToPx(20));
        zxCodeRelay.setLayoutParams(margin);
    }

    /**
     * Empties the share directory first, so each share writes one fresh image. It returns null
     * when shareBean is missing and also on any exception, which the caller reports as a failed
     * share.
     */
    private File handleShareQrCode(PlatformType platform) {
        try {
            File shareFile = new File(AppModule.getShareSendDirectory(BaseApp.getContext()));
            if (!shareFile.exists()) {
                shareFile.mkdirs();
            }
            FileUtils.deleteAllInDir(shareFile);
            if (shareBean == null) return null;

            String shareUrl = shareBean.wxUrl;
            // QQ and QZONE encode qqUrl; every other platform encodes wxUrl.
            if (platform == PlatformType.QQ || platform == PlatformType.QZONE) {
                shareUrl = shareBean.qqUrl;
            }
            Bitmap logoBitmap = BitmapFactory.decodeResource(BaseApp.getContext().getResources(), R.mipmap.fastapp_ic_logo);
            // Encodes the chosen URL into a 79 dp square black-on-white QR bitmap, passing the app
            // logo as well.
            Bitmap qrBitmap = BitmapUtils.createQRCodeBitmap(shareUrl, DisplayUtil.dp2px(79),
                    DisplayUtil.dp2px(79), "1", Color.BLACK, Color.WHITE, logoBitmap, 0.2f);
            // Work on the ImageView and the snapshot is posted to the main looper because this
            // method runs on a worker thread; the worker waits for it to finish.
            final Bitmap[] viewBitmap = new Bitmap[1];
            // The latch is counted down in a finally block, so the waiting worker is released even
            // if setting the image or taking the snapshot throws.
            final CountDownLatch latch = new CountDownLatch(1);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ivqrCode.setImageBitmap(qrBitmap);
                        viewBitmap[0] = BitmapUtils.getViewBitmap(shareConstraint);
                    } finally {
                        latch.countDown();
                    }
                }
            });
            // Blocks this worker thread until the main-thread runnable has set the QR image and
            // captured shareConstraint.
            latch.await();

            Bitmap bitmap = viewBitmap[0];
            if (bitmap != null) {
                // The snapshot is written under a fixed file name and then recycled, since only
                // the file is used from here on. The returned File then points at that image.
                String saveSharePath = new File(shareFile, "app_share_image.jpg").getPath();
                common.support.tools.giftools.BitmapUtils.saveFile(bitmap, new File(saveSharePath), 90);
                bitmap.recycle();
                shareFile = new File(saveSharePath);
            }

            HashMap<String, String> app_share_success = new HashMap<>();
            app_share_success.put("from", "" + shareType);
            // PictureUrl is added only when currentPage lies within the list, so the get cannot go
            // out of range.
            if (shareBean.imgs != null && currentPage - 1 < shareBean.imgs.size()) {
                app_share_success.put("PictureUrl", shareBean.imgs.get(currentPage - 1));
            }
            CountUtil.doClick(84, 1460, app_share_success);
            return shareFile;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Turns the file from handleShareQrCode into a share request. On a missing file it clears the
     * ProxyTransit flag and sharing, shows a toast and restores the layout. On success sharing
     * stays set until onResume clears it.
     */
    private void share(PlatformType platform, File shareFile) {
        try {
            if (shareFile == null || !shareFile.exists()) {
                ProxyTransit.setIsFromWXShare(false);
                sharing = false;
                ToastUtils.showCustomToast(this, "分享失败");
                reSetLayout();
                return;
            }
            String shareImagePath = shareFile.getPath();
            if (!new File(shareImagePath).exists()) {
                ProxyTransit.setIsFromWXShare(false);
                ToastUtils.showCustomToast(this, "分享失败");
                sharing = false;
                reSetLayout();
                return;
            }
            ShareImageMedia shareImage = new ShareImageMedia();
            shareImage.setImagePath(shareFile.getPath());
            // The listener only surfaces errors, as a toast with the SDK message. Complete and
            // cancel do nothing.
            LoginXShare.getInstance(BaseApp.getContext()).doShare(ShareActivity.this, platform, shareImage, new ShareListener() {
                @Override
                public void onComplete(PlatformType platform) {
                }

                @Override
                public void onError(PlatformType platform, String msg) {
                    ToastUtils.showSafeToast(BaseApp.getContext(), msg);
                }

                @Override
                public void onCancel(PlatformType platform) {
                }
            });
            // The server count and the event below run right after doShare is called, not when the
            // listener reports a result.
            if (shareBean == null) return;
            // shareBean.code picks the counting request: G_FENXIANG and G_INVITATION_V2 each call
            // their own endpoint, and any other code sends none. Responses are ignored.
            if ("G_FENXIANG".equals(shareBean.code)) {
                CQRequestTool.shareCount(BaseApp.getContext(), BaseResponse.class, new NetUtils.OnGetNetDataListener() {
                    @Override
                    public void onSuccess(Object data) {
                    }

                    @Override
                    public void onFail(int errorCode, String errorDesc, Object data) {
                    }

                    @Override
                    public HttpParams onParams(HttpParams httpParams) {
                        return httpParams;
                    }
                });
            } else if ("G_INVITATION_V2".equals(shareBean.code)) {
                CQRequestTool.shareInviteCount(BaseApp.getContext(), BaseResponse.class, new NetUtils.OnGetNetDataListener() {
                    @Override
                    public void onSuccess(Object data) {
                    }

                    @Override
                    public void onFail(int errorCode, String errorDesc, Object data) {
                    }

                    @Override
                    public HttpParams onParams(HttpParams httpParams) {
                        return httpParams;
                    }
                });
            }
            if (from == 2) {
                EventBus.getDefault().post(new UMShareResultEvent());
            }
            reSetLayout();
        } catch (Exception e) {
            // Any exception while sharing resets the same state as a missing file and restores the
            // layout.
            ProxyTransit.setIsFromWXShare(false);
            ToastUtils.showToast(this, "分享出错了,请再重试一次", 17);
            sharing = false;
            reSetLayout();
        }
    }
}
