/* Stand-in for the qbase video player SDK (not served): sizes a render view for its video: fit inside (aspect ratio 0) or fill (1). */
package com.norvarel.open.qbase.videoplayer.ijk;

import android.view.View;

public class MeasureHelper {
    private int mVideoWidth;
    private int mVideoHeight;
    private int mRotation;
    private int mAspectRatio;
    private int mMeasuredWidth;
    private int mMeasuredHeight;

    public MeasureHelper(View view) {
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
    }

    public void setVideoRotation(int degree) {
        mRotation = degree;
    }

    public void setAspectRatio(int aspectRatio) {
        mAspectRatio = aspectRatio;
    }

    public void doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int vw = mRotation % 180 == 0 ? mVideoWidth : mVideoHeight;
        int vh = mRotation % 180 == 0 ? mVideoHeight : mVideoWidth;
        if (vw > 0 && vh > 0 && width > 0 && height > 0) {
            boolean wider = (long) vw * height > (long) width * vh;
            if (wider == (mAspectRatio == 0)) {
                height = (int) ((long) width * vh / vw);
            } else {
                width = (int) ((long) height * vw / vh);
            }
        }
        mMeasuredWidth = width;
        mMeasuredHeight = height;
    }

    public int getMeasuredWidth() {
        return mMeasuredWidth;
    }

    public int getMeasuredHeight() {
        return mMeasuredHeight;
    }
}
