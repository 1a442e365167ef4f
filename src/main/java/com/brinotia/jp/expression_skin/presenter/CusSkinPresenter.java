/*
 * Drives the custom-skin screen. Worker threads do the decoding, colour sampling, blurring, skin
 * packaging and upload, then post integer-coded Messages to a Handler that updates the view.
 * makeSkin and makeLocalSkin build a skin from the template asset. The template's images are
 * replaced with the chosen (optionally blurred) picture and the current font and dominant colours
 * are applied. The result is uploaded, renamed to the server's name and version, and applied
 * through SkinCompatManager before the activity closes. mFontColor and mBlur are set by the parse
 * and blur calls, so those should run before a make call.
 */
package com.brinotia.jp.expression_skin.presenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.graphics.ColorUtils;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.brinotia.jp.expression_skin.help.SkinHelper;
import com.brinotia.jp.expression_skin.modle.UploadSkinResponse;
import com.lzy.okgo.model.HttpParams;
import com.zalsabex.pc.ResMain;
import com.zalsabex.pc.Utils;

import common.support.base.BaseApp;
import common.support.model.GetSkinListResponse;
import common.support.model.skin.SkinBean;
import common.support.model.skin.SkinModule;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.thrid.img.ImageLoaderManager;
import common.support.thrid.img.ImageLoaderOptions;
import common.support.utils.ToastUtils;
import common.support.utils.UserUtils;
import common.support.utils.pools.ThreadPoolProxyFactory;
import common.support.widget.loading.LoadingDialog;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.qiujuer.genius.graphics.Blur;

import skin.support.SkinCompatManager;
import skin.support.utils.SkinPreference;

public class CusSkinPresenter implements CusSkinContract.Presenter {
    static final String TAG = "CusSkinPresenter";

    private CusSkinContract.View mView;
    private int mFontColor;
    private int mDomainColor;
    /**
     * Set by onDestroy. Only the skin-list success callback and loadSkin check it, so other posted
     * results still reach the view.
     */
    private boolean mIsOnDestroy = false;

    /**
     * 模糊值
     */
    private int mBlur;

    /**
     * Runs on the Looper of the constructing thread. The what codes are: 0 is ignored; 1 stores an
     * Integer font colour and shows it; 2 applies the uploaded SkinBean; 3 closes the dialog and
     * shows a save-failure toast; 4 hands a blurred Bitmap to the view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    int color = (Integer) msg.obj;
                    mFontColor = color;
                    mView.showSkin(mFontColor, Utils.getColorWithAlpha(0.8f,mFontColor));
                    break;
                case 2:
                    //上传皮肤的操作
                    SkinBean sk = (SkinBean) msg.obj;
                    // Message 2 is posted only from uploadSkin's success path, with the server's
                    // returned SkinBean.
                    loadSkin(sk);
                    break;
                case 3:
                    //错误回调
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    ToastUtils.showToast(BaseApp.getContext(), "保存失败,请稍后在试");
                    break;
                case 4:
                    Bitmap resource = (Bitmap) msg.obj;
                    mView.setInputBg(resource);
                    break;
            }
        }
    };
    /**
     * Replaced on each make call and dismissed by message 3 or by loadSkin. It must be created on
     * a thread that may show UI.
     */
    LoadingDialog mLoadingDialog;

    public CusSkinPresenter(CusSkinContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void loadSkinList() {
        CQRequestTool.getCusSkinList(BaseApp.getContext(), GetSkinListResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public HttpParams onParams(HttpParams httpParams) {
                // A single request for page 1 with up to 500 entries; no further pages are
                // fetched.
                httpParams.put("page", 1);
                httpParams.put("size", 500);
                return httpParams;
            }


            @Override
            public void onSuccess(Object o) {
                GetSkinListResponse skinListResponse = (GetSkinListResponse) o;
                // A null body, null or empty list, or a presenter already destroyed all lead to
                // showNoData instead of a list.
                if (null == skinListResponse.data || null == skinListResponse.data.list
                        || skinListResponse.data.list.size() <= 0 || mIsOnDestroy) {
                    mView.showNoData();
                    return;
                }
                mView.showSkinList(skinListResponse.data.list);
            }

            @Override
            public void onFail(int i, String s, Object o) {
                mView.showNoData();
            }
        });
    }

    @Override
    public void setFontColor(int fontColor) {
        mFontColor = fontColor;
        mView.showSkin(mFontColor, Utils.getColorWithAlpha(0.8f,mFontColor));
    }

    @Override
    public void parserSkin(final SkinBean skin) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().getThread(new Runnable() {
            @Override
            public void run() {
                // Black is the default when the bean has no colour string.
                int color = Color.BLACK;
                if (!TextUtils.isEmpty(skin.getColor())) {
                    try {
                        // The hex string is read as an unsigned number and then truncated to int,
                        // so "FF000000" becomes -16777216, which is opaque black.
                        color = new BigInteger(skin.getColor(), 16).intValue();
                    } catch (Exception e) {
                        // Any parse failure gives 0x00FFFFFF: white RGB with a zero alpha byte.
                        color = new BigInteger("FFFFFF", 16).intValue();
                    }
                }
                Message message = mHandler.obtainMessage();
                message.what = 1;
                message.obj = color;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    @Override
    public void parserLocalFile(final File localFile) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().getThread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapFactory.decodeFile(localFile.getAbsolutePath());
                // For example, an image averaging 200 gives black text and one averaging 90 gives
                // white. A null bitmap gives -1, so the text is white.
                int v = getBright(bitmap);
                mDomainColor = Utils.getDomainColor(bitmap);
                int color = v > 128 ? Color.BLACK : Color.WHITE;
                Message message = mHandler.obtainMessage();
                message.what = 1;
                message.obj = color;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    private boolean isLightColor(int color) {
        // calculateLuminance returns 0 to 1, so 0.5 splits light from dark.
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }

    private void loadSkin(final SkinBean skin) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if (mIsOnDestroy) {
            return;
        }
        // This must match the name uploadSkin renames the packaged file to, or the load cannot
        // find it.
        final String skinName = skin.name + "_" + skin.skinVersion + ".skin";
        SkinCompatManager.getInstance().loadSkin(skinName, new SkinCompatManager.SkinLoaderListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                SkinHelper.setKeyCheckedSkinId(skin.id);
                SkinPreference.getInstance().setLastSkinName(skinName);
                // The cast requires the view to be an Activity.
                Activity activity = (Activity) mView;
                ARouter.getInstance().build("/skin/cus/name").
                        withParcelable("CUS_SKIN", skin).navigation();
                activity.finish();
            }

            @Override
            public void onFailed(String errMsg) {
                ToastUtils.showSafeToast(BaseApp.getContext(), errMsg);
            }
        }, Integer.MAX_VALUE);
    }

    /**
     * 获取图片的平均亮度值
     */
    public int getBright(Bitmap bmp) {

        // -1 lets parserLocalFile treat an undecodable file as dark.
        if (bmp == null) {
            return -1;
        }

        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int size = width * height;

        int pixR = 0;
        int pixG = 0;
        int pixB = 0;

        int pixel;
        long bright = 0;
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                pixel = bmp.getPixel(i, j);
                // OR-ing with a mask sets every other byte to 0xff, then the shift and 0xff keep
                // one channel. For 0xFF336699, R=51, G=102 and B=153.
                pixR = 0xff00ffff | pixel;
                pixR = (pixR >> 16) & 0x000000ff;

                pixG = 0xffff00ff | pixel;
                pixG = (pixG >> 8) & 0x000000ff;

                pixB = 0xffffff00 | pixel;
                pixB = pixB & 0x000000ff;

                // Each pixel's weighted brightness is truncated before summing into a long. For
                // 51/102/153 that is 15.249 + 59.874 + 17.442 = 92.565, which adds 92.
                bright = bright + (int) ((float) pixR * 0.299
                        + (float) pixG * 0.587
                        + (float) pixB * 0.114);
            }
        }

        // Integer division by the pixel count gives the mean on a 0–255 scale.
        return (int) (bright / size);
    }

    private int colorBurn(int RGBValues) {
        int red = RGBValues >> 16 & 0xFF;
        int green = RGBValues >> 8 & 0xFF;
        int blue = RGBValues & 0xFF;
        // Each channel is scaled by 0.9 and floored, for example 128 becomes 115. Color.rgb
        // rebuilds the colour fully opaque, so the input alpha is dropped.
        red = (int) Math.floor(red * (1 - 0.1));
        green = (int) Math.floor(green * (1 - 0.1));
        blue = (int) Math.floor(blue * (1 - 0.1));
        return Color.rgb(red, green, blue);
    }

    @Override
    public void makeSkin(final SkinBean skin, final Bitmap tempBitmap) {
        // The dialog is shown on the caller's thread before the background work; only messages 2
        // and 3 close it.
        mLoadingDialog = new LoadingDialog((Activity) mView);
        mLoadingDialog.show();
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().getThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Downloads or reuses a cached copy of the skin's preview image; a null file
                    // ends the attempt as a failure.
                    File f = ImageLoaderManager.getInstance().
                            getFile(new ImageLoaderOptions.Builder(BaseApp.getContext(), skin.recommendPreviewUrl).build());
                    if (f == null) {
                        mHandler.sendEmptyMessage(3);
                        return;
                    }
                    Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                    // The dominant colour comes from the preview, not from the cropped tempBitmap.
                    mDomainColor = Utils.getDomainColor(bitmap);
                    File skinPhoto = Utils.savePicture(tempBitmap,
                            "customSkin.jpg");
                    if (skinPhoto == null) {
                        mHandler.sendEmptyMessage(3);
                        return;
                    }
                    // With mBlur at 0 the unblurred preview fills every template image. Otherwise
                    // a stack-blurred copy is saved as blur.jpg and used instead.
                    File blurFile = f;
                    if (mBlur > 0) {
                        blurFile = Utils.savePicture(Blur.onStackBlurClip(bitmap, mBlur), "blur.jpg");
                    }
                    // The asset's image keys all map to the same picture path, and handleResources
                    // then applies the font and dominant colours to the model.
                    SkinModule model = GsonUtils.fromJson(Utils.readSkinDataFromAssets(BaseApp.getContext(), "skin_cus.json"), SkinModule.class);
                    Map<String, String> replacePath = new HashMap<>();
                    for (String key : model.imgs) {
                        replacePath.put(key, blurFile.getAbsolutePath());
                    }
                    Utils.handleResources(replacePath, model, mFontColor, mDomainColor);
                    // Packages the replaced resources as a skin file. Its name is later changed to
                    // the server's name and version on success.
                    File parserSkin = ResMain.replaceRes(BaseApp.getContext(), replacePath, "customSkin_1.0.skin");
                    if (parserSkin == null) {
                        mHandler.sendEmptyMessage(3);
                        return;
                    }
                    // Files are uploaded in this order: cropped photo, then skin package.
                    List<File> files = new ArrayList<>();
                    files.add(skinPhoto);
                    files.add(parserSkin);
                    uploadSkin(skin, files, parserSkin);
                    // The cropped JPEG is removed once uploadSkin returns, whether or not the
                    // upload succeeded.
                    skinPhoto.delete();
                } catch (Throwable e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(3);
                }
            }
        }).

                start();


    }

    @Override
    public void makeLocalSkin(final File localFile, final Bitmap tempBitmap) {
        mLoadingDialog = new LoadingDialog((Activity) mView);
        mLoadingDialog.show();
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().getThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (localFile == null) {
                        mHandler.sendEmptyMessage(3);
                        return;
                    }
                    Bitmap bitmap = BitmapFactory.decodeFile(localFile.getAbsolutePath());
                    // Unlike makeSkin, the colour source and the blur source are the user's own
                    // file.
                    mDomainColor = Utils.getDomainColor(bitmap);
                    File skinPhoto = Utils.savePicture(tempBitmap,
                            "customSkin.jpg");
                    if (skinPhoto == null) {
                        mHandler.sendEmptyMessage(3);
                        return;
                    }
                    File blurFile = localFile;
                    if (mBlur > 0) {
                        blurFile = Utils.savePicture(Blur.onStackBlurClip(bitmap, mBlur), "blur.jpg");
                    }
                    SkinModule model = GsonUtils.fromJson(Utils.readSkinDataFromAssets(BaseApp.getContext(), "skin_cus.json"), SkinModule.class);
                    Map<String, String> replacePath = new HashMap<>();
                    for (String key : model.imgs) {
                        replacePath.put(key, blurFile.getAbsolutePath());
                    }
                    Utils.handleResources(replacePath, model, mFontColor, mDomainColor);
                    File parserSkin = ResMain.replaceRes(BaseApp.getContext(), replacePath, "customSkin_1.0.skin");
                    if (parserSkin == null) {
                        mHandler.sendEmptyMessage(3);
                        return;
                    }
                    List<File> files = new ArrayList<>();
                    files.add(skinPhoto);
                    // The original local file is uploaded as well, between the crop and the
                    // package. The null skin makes uploadSkin send skinId 0.
                    files.add(localFile);
                    files.add(parserSkin);
                    uploadSkin(null, files, parserSkin);
                    skinPhoto.delete();
                } catch (Throwable e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(3);
                }
            }
        }).

                start();
    }

    private void uploadSkin(final SkinBean skin, final List<File> files, final File parserSkin) {
        CQRequestTool.syncUploadCusSkin(BaseApp.getContext(), "customMaterial", files, UploadSkinResponse.class,
                new NetUtils.OnPostNetDataListener() {
                    @Override
                    public HashMap<String, Object> onParams(HashMap<String, Object> map) {
                        // 0 marks a skin made from a local file; otherwise the source skin's id is
                        // sent.
                        if (null == skin) {
                            map.put("skinId", 0);
                        } else {
                            map.put("skinId", skin.id);
                        }
                        map.put("skinVersion", ResMain.getTempSkinVersion(BaseApp.getContext()));
                        // Formatted as eight upper-case hex digits with alpha, so Color.WHITE (-1)
                        // gives "#FFFFFFFF" and Color.BLACK gives "#FF000000".
                        map.put("fontColor", "#" + String.format("%08X", mFontColor));
                        map.put("imgBlur", mBlur);
                        map.put("author", UserUtils.getNickname());
                        return map;
                    }

                    @Override
                    public void onSuccess(Object o) {
                        UploadSkinResponse ur = (UploadSkinResponse) o;
                        if (null != ur.data) {
                            // The package is renamed in place to name_version.skin so that
                            // loadSkin, which rebuilds the same name from the returned bean, can
                            // load it.
                            String name = ur.data.name + "_" + ur.data.skinVersion + ".skin";
                            File skinPath = parserSkin.getParentFile();
                            File renameFile = new File(skinPath.getAbsolutePath() + File.separator + name);
                            parserSkin.renameTo(renameFile);
                            Message message = mHandler.obtainMessage();
                            message.what = 2;
                            message.obj = ur.data;
                            mHandler.sendMessage(message);
                            return;
                        }
                        // A response without data counts as a failure.
                        mHandler.sendEmptyMessage(3);
                    }

                    @Override
                    public void onFail(int i, String s, Object o) {
                        mHandler.sendEmptyMessage(3);
                    }
                });
    }

    @Override
    public void blurImg(final int value, final String url) {
        // mBlur is stored immediately on the caller's thread, so a later make call uses this
        // radius even if the preview below cannot be produced.
        mBlur = value;
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().getThread(new Runnable() {
            @Override
            public void run() {
                File blurImgFile = ImageLoaderManager.getInstance().getFile(new ImageLoaderOptions.Builder(BaseApp.getContext(), url).build());
                // A missing image ends silently, with no message to the view.
                if (blurImgFile == null) {
                    return;
                }
                Bitmap bitmap = BitmapFactory.decodeFile(blurImgFile.getAbsolutePath());
                Bitmap blurBitmap = Blur.onStackBlurClip(bitmap, value);
                Message message = mHandler.obtainMessage();
                message.what = 4;
                message.obj = blurBitmap;
                mHandler.sendMessage(message);
            }
        }).start();
    }


    @Override
    public void blurImg(final int value, final File blurFile) {
        mBlur = value;
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().getThread(new Runnable() {
            @Override
            public void run() {
                if (blurFile == null) {
                    return;
                }
                Bitmap bitmap = BitmapFactory.decodeFile(blurFile.getAbsolutePath());
                Bitmap blurBitmap = Blur.onStackBlurClip(bitmap, value);
                Message message = mHandler.obtainMessage();
                message.what = 4;
                message.obj = blurBitmap;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        // Only marks the flag; work already running still finishes and posts its messages.
        mIsOnDestroy = true;
    }

}
