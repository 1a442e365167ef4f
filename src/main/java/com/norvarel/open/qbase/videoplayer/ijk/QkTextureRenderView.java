/*
 * Shows decoded video on a TextureView and hands its SurfaceTexture to registered render
 * callbacks. Video size, rotation and aspect ratio are stored in MeasureHelper, which then sizes
 * the view in onMeasure. SurfaceCallback receives the texture lifecycle events and keeps the first
 * SurfaceTexture it sees. Only on that first availability does it ask each callback to bind the
 * texture to the media player. After that, destroying the view's surface leaves the texture alive,
 * and a later availability reattaches the same texture without rebinding.
 */
package com.norvarel.open.qbase.videoplayer.ijk;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.norvarel.platform.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class QkTextureRenderView extends TextureView implements IRenderView {
    private static final String TAG = "TextureRenderView";

    private MeasureHelper mMeasureHelper;

    /**
     * Registered as the texture listener in initView; it also owns the retained SurfaceTexture
     * that getSurfaceHolder reads.
     */
    private SurfaceCallback mSurfaceCallback;

    public QkTextureRenderView(Context context) {
        super(context);
        initView(context);
    }

    public QkTextureRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public QkTextureRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public QkTextureRenderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Every constructor calls this, so the helper and listener exist before any layout or surface
     * event arrives.
     */
    private void initView(Context context) {
        mMeasureHelper = new MeasureHelper(this);
        mSurfaceCallback = new SurfaceCallback(this);
        setSurfaceTextureListener(mSurfaceCallback);
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Zero or negative sizes, e.g. 0x720 before the stream reports its width, are ignored, so
        // the helper keeps its last size and no relayout is requested.
        if (videoWidth > 0 && videoHeight > 0) {
            mMeasureHelper.setVideoSize(videoWidth, videoHeight);
            requestLayout();
        }
    }

    @Override
    public void setVideoRotation(int degree) {
        // The angle is stored in the helper for measuring and is also applied as view rotation, so
        // the drawn frame turns by the same degrees.
        mMeasureHelper.setVideoRotation(degree);
        setRotation(degree);
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        mMeasureHelper.setAspectRatio(aspectRatio);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The helper computes the size from the parent specs and the stored video settings, and
        // super.onMeasure is not called.
        mMeasureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(mMeasureHelper.getMeasuredWidth(), mMeasureHelper.getMeasuredHeight());
    }

    public ISurfaceHolder getSurfaceHolder() {
        // Before the first onSurfaceTextureAvailable the retained texture is null, so this
        // holder's openSurface returns null.
        return new InternalSurfaceHolder(this, mSurfaceCallback.mSurfaceTexture);
    }

    @Override
    public void addRenderCallback(IRenderCallback callback) {
        mSurfaceCallback.addRenderCallback(callback);
    }

    @Override
    public void removeRenderCallback(IRenderCallback callback) {
        mSurfaceCallback.removeRenderCallback(callback);
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Reports this class name to accessibility services instead of TextureView's.
        event.setClassName(QkTextureRenderView.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(QkTextureRenderView.class.getName());
    }

    @Override
    public View getView() {
        return this;
    }

    static final class InternalSurfaceHolder implements ISurfaceHolder {
        private QkTextureRenderView mTextureView;
        private SurfaceTexture mSurfaceTexture;

        public InternalSurfaceHolder(QkTextureRenderView textureView,
                                     SurfaceTexture surfaceTexture) {
            mTextureView = textureView;
            mSurfaceTexture = surfaceTexture;
        }

        public final IRenderView getRenderView() {
            return mTextureView;
        }

        public final SurfaceHolder getSurfaceHolder() {
            // A texture-backed view has no SurfaceHolder, so callers must use getSurfaceTexture or
            // openSurface.
            return null;
        }

        public final SurfaceTexture getSurfaceTexture() {
            return mSurfaceTexture;
        }

        /**
         * Each call wraps the texture in a new Surface; it returns null when no texture has been
         * captured yet.
         */
        public final Surface openSurface() {
            SurfaceTexture surfaceTexture = mSurfaceTexture;
            if (surfaceTexture == null) {
                return null;
            }
            return new Surface(surfaceTexture);
        }
    }

    static final class SurfaceCallback implements SurfaceTextureListener {
        QkTextureRenderView qkTextureRenderView;
        /**
         * Set on the first availability and kept afterwards; whether it is non-null decides both
         * the rebinding step in onSurfaceTextureAvailable and the return value of
         * onSurfaceTextureDestroyed.
         */
        private SurfaceTexture mSurfaceTexture;
        /**
         * Last size from onSurfaceTextureSizeChanged; reset to zero on availability and on
         * destruction.
         */
        private int mWidth;
        private int mHeight;
        /**
         * Plain list: a callback added twice receives each event twice, and remove drops one
         * occurrence.
         */
        private List<IRenderCallback> renderCallbacks = new ArrayList<IRenderCallback>();

        public SurfaceCallback(final QkTextureRenderView mTextureView) {
            this.qkTextureRenderView = mTextureView;
        }

        public final void addRenderCallback(IRenderCallback callback) {
            renderCallbacks.add(callback);
        }

        public final void removeRenderCallback(IRenderCallback callback) {
            renderCallbacks.remove(callback);
        }

        /**
         * When a texture is already retained, the holder wraps it rather than the new surface
         * argument, so callbacks see the texture that was bound on the first availability.
         */
        public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            mWidth = 0;
            mHeight = 0;
            ISurfaceHolder holder = new InternalSurfaceHolder(qkTextureRenderView,
                    mSurfaceTexture != null ? mSurfaceTexture : surface);
            SurfaceTexture currentSurfaceTexture = mSurfaceTexture;
            if (currentSurfaceTexture != null) {
                // Reattach the retained texture so playback continues on the same surface
                qkTextureRenderView.setSurfaceTexture(currentSurfaceTexture);
            } else {
                // First availability: store the texture and ask each callback to bind it; later
                // availabilities skip this step.
                mSurfaceTexture = surface;
                for (IRenderCallback callback : renderCallbacks) {
                    callback.bindSurfaceToMediaPlayer(holder);
                }
            }

            for (IRenderCallback callback : renderCallbacks) {
                // The width and height given by the view are not forwarded; callbacks receive
                // dimensions only through onSurfaceChanged.
                callback.onSurfaceCreated(holder, 0, 0);
            }
        }

        public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            mWidth = width;
            mHeight = height;
            ISurfaceHolder holder = new InternalSurfaceHolder(qkTextureRenderView, surface);
            for (IRenderCallback callback : renderCallbacks) {
                // The format is passed as 0, together with the new size from the view.
                callback.onSurfaceChanged(holder, 0, width, height);
            }
        }

        /**
         * Callbacks are told the surface is gone, but once a texture is retained this returns
         * false. The view then does not release the texture, so onSurfaceTextureAvailable can
         * reattach it later.
         */
        public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            mWidth = 0;
            mHeight = 0;
            ISurfaceHolder holder = new InternalSurfaceHolder(qkTextureRenderView, surface);
            for (IRenderCallback callback : renderCallbacks) {
                callback.onSurfaceDestroyed(holder);
            }

            // Keep the texture alive while it is retained for reuse
            LogUtils.d(TAG, "onSurfaceTextureDestroyed: destroy: " + (mSurfaceTexture == null));
            return mSurfaceTexture == null;

        }

        /**
         * Frame updates need no action here.
         */
        public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    }
}
