/*
 * Prepares an image for the crop view. A path ending in ".gif" is handed to a pooled worker
 * thread, which renders the animation's first frame into a JPEG file; the JPEG's path is then
 * posted through a Handler back to the view. Any other path is passed to the view at once, on the
 * caller's thread.
 */
package com.brinotia.jp.expression_skin.presenter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Handler;
import android.os.Message;

import common.support.base.BaseApp;
import common.support.utils.pools.ThreadPoolProxyFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import skin.support.utils.SkinFileUtils;

public class CropSkinPresenter implements CropSkinContract.Presenter {

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * the presenter, and the view call happens there rather than on the worker. msg.obj is the
     * JPEG path, or "" when decoding or writing failed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String file = (String) msg.obj;
            mView.showCropImg(file);
        }
    };
    private CropSkinContract.View mView;

    public CropSkinPresenter(CropSkinContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void targetPath(final String path) {
        // The suffix test is case-sensitive, so "a.GIF" takes the direct branch.
        if (path.endsWith(".gif")) {
            ThreadPoolProxyFactory.getNormalThreadPoolProxy().getThread(new Runnable() {
                @Override
                public void run() {
                    String f = getGifFirstFrame(path);
                    Message m = mHandler.obtainMessage();
                    m.obj = f;
                    m.what = 0;
                    mHandler.sendMessage(m);
                }
            }).start();
        } else {
            mView.showCropImg(path);
        }
    }

    private String getGifFirstFrame(String path) {
        try {
            InputStream stream = new FileInputStream(new File(path));
            Bitmap bitmap;
            try {
                Movie m = Movie.decodeStream(stream);
                if (m == null) {
                    throw new IOException("Cannot decode " + path);
                }
                bitmap = Bitmap.createBitmap(m.width(), m.height(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(bitmap);
                // No setTime call comes before this draw, so the frame at the movie's current time
                // is drawn at full size from the origin.
                m.draw(c, 0, 0);
                c.save();
            } finally {
                stream.close();
            }
            // Every call writes the same file under the temp skin directory, so each GIF
            // overwrites the previous result.
            File f = new File(SkinFileUtils.getTempSkinDir(BaseApp.getContext()) + File.separator + "photo" + File.separator + "cus_skin_temp.jpg");
            if (!f.getParentFile().exists()) {
                f.getParentFile().mkdirs();
            }
            BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(f));
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                os.flush();
            } finally {
                os.close();
            }
            return f.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached after any IOException, including a stream Movie cannot decode; the caller still
        // posts this "".
        return "";
    }
}
