/*
 * Captures handwriting in an input-method panel: touches are passed to a pen object that draws
 * onto an off-screen bitmap, which onDraw paints. In handwriting keyboard mode, each stroke's
 * points are also packed into a shared short buffer as (x, y) pairs. Lifting the finger or stylus
 * runs recognition through PinyinCore on a terminated copy of that buffer and hands the non-empty
 * candidates to PinyinIME. A 600 ms TouchTimer starts on lift and is cancelled by further
 * movement; when it fires, it recognizes again, commits the first candidate, then clears the
 * buffer and the bitmap. init must succeed before drawing or reset are used.
 */
package com.qualavel.client.pinyin.hw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brinotia.inputmethod.R;
import com.lib.pinyincore.JavaCandidateData;
import com.lib.pinyincore.PinyinCore;
import com.qualavel.client.pinyin.KeyboardManager;
import com.qualavel.client.pinyin.LogInputUtil;
import com.qualavel.client.pinyin.PinyinIME;
import com.qualavel.client.pinyin.dwsdk.InputCandidate;
import com.qualavel.client.pinyin.hw.config.PenConfig;
import com.qualavel.client.pinyin.hw.config.SteelPen;
import com.qualavel.client.pinyin.hw.view.BitmapUtil;
import com.symerex.hw.IMDecoderService;

import common.support.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class PaintView extends View {

	/**
	 * Capacity of mTracks in shorts; points are stored as (x, y) pairs, so at most 512 pairs fit.
	 */
	private static final int POS_SIZE = 1024;
	/**
	 * Minimum movement in pixels on either axis before touch_move updates mX/mY; the point itself
	 * is recorded either way.
	 */
	private static final float TOUCH_TOLERANCE = 4;
	
	public static final int TYPE_PEN = 0;
	public static final int TYPE_ERASER = 1;
	
	private Bitmap mBitmap;//内存中保存笔迹的图片
    private Canvas mCanvas;
    private float mX, mY;
    private BasePen mStokeBrushPen;
    private Paint mPaint;
    private Paint mShawPaint;
    private int mWidth; //笔记区域大小，可变
    private int mHeight;
    
    private int strokeWidth;
    
    /**
     * Static, so the point buffer and its count are shared by every PaintView instance; each
     * view's first successful init reallocates it.
     */
    private static short[] mTracks;
    /**
     * Number of shorts written to mTracks, always even; 0 means no pending handwriting (see
     * hasInput).
     */
    private static int mCount;
    /**
     * When false, only stylus events are handled; finger and other tool types make onTouchEvent
     * return false.
     */
    private boolean isFingerEnable = true;
    
    private int toolType = MotionEvent.TOOL_TYPE_UNKNOWN;

    private PinyinIME pinyinIME;

    /**
     * True from the first down of a writing session until the timer fires or a reset; while true,
     * later downs don't call touch_start or move downX/downY.
     */
    private boolean isWrite = false;
    private TouchTimer touchTimer;
    /**
     * Gate for the first touch of a gesture: in screen coordinates it must fall inside every
     * container view and outside every outer view, or the event goes to View's default handling.
     */
    private View[] mContainerView;
    private View[] mOuterView;
    /**
     * Position of the session's first down; an up landing exactly here is treated as a tap and not
     * recognized.
     */
    private float downX,downY;

    /**
     * Set only after the first init completes without an exception.
     */
    private boolean init;

    /**
     * Position of the current gesture's down; -1 in slot 0 means no gesture has started since the
     * last recognition, which turns on the view-bound check in onTouchEvent.
     */
    private int[] firstPoints = new int[2];

    public PaintView(Context context) {
        this(context, null);
        initPoints();
    }

    public PaintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initPoints();
    }

    public PaintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPoints();
    }

    public void setContainerView(View... view) {
        mContainerView = view;
    }

    public void setOuterView(View... view) {
        mOuterView = view;
    }

    /**
     * The first call sets up the bitmap, canvas, pen, paint and point buffer; an exception leaves
     * init false, so the next call retries. Later calls only replace the bitmap and canvas when
     * the size changes, discarding what was drawn: 800x300 followed by 800x400 gives a fresh blank
     * 800x400 bitmap.
     */
    public void init(int width, int height, PinyinIME pinyinIME){
        if (!init) {
            try {
                mWidth = width;
                mHeight = height;
                this.pinyinIME = pinyinIME;
                isWrite = false;
                touchTimer = new TouchTimer();
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_4444);
                mStokeBrushPen = new  SteelPen();
                initPaint();
                initCanvas();
                initHandWrite();

                init = true;
            } catch (Exception ignore) {}
        } else if (mWidth != width || mHeight != height) {
            mWidth = width;
            mHeight = height;
            mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            initCanvas();
        }
    }
    
    private void initPaint(){
    	// Stroke width comes from the PenConfig size table at the current level, given in dp and
    	// converted to pixels for this display.
    	int size = PenConfig.PEN_SIZES[PenConfig.PAINT_SIZE_LEVEL];
        strokeWidth = DisplayUtil.dip2px(getContext(), size);
    	mPaint = new Paint();
        // Ink color follows the current skin resource.
        mPaint.setColor(SkinCompatResources.getColor(getContext(),R.color.skin_paint_color));
        mPaint.setStrokeWidth(strokeWidth);//笔宽像素
        mPaint.setStyle(Paint.Style.STROKE);//设置非填充
        mPaint.setAlpha(0xFF);
        mPaint.setAntiAlias(true); // 抗锯齿      
        mPaint.setStrokeMiter(1);   
        
        mStokeBrushPen.setPaint(mPaint);
        
        mShawPaint = new Paint();
        mShawPaint.setAntiAlias(true);
		mShawPaint.setColor(SkinCompatResources.getColor(getContext(),R.color.skin_paint_container_shadower_color));
    }

    private void initCanvas() {
        mCanvas = new  Canvas(mBitmap);
        mCanvas.drawColor(Color.TRANSPARENT);//当前画布为透明 
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before init creates the bitmap; after that, the stored strokes are
        // painted first and the pen draws over them.
        if (null != mBitmap) {
        	canvas.drawBitmap(mBitmap, 0, 0, mPaint);
            mStokeBrushPen.draw(canvas);
        }
        super.onDraw(canvas);
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
    	// Stops parent views from intercepting, so the parent cannot take over the rest of the
    	// gesture.
    	this.getParent().requestDisallowInterceptTouchEvent(true); 
        return super.dispatchTouchEvent(event);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the first event after recognition or construction is checked against the container
        // and outer views; once a down is recorded, events reach the pen even outside those
        // bounds.
        if ((firstPoints[0] == -1)) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            if (mContainerView != null) {
                for (View view : mContainerView) {
                    // A null container entry also counts as outside, so the touch is refused.
                    if (!isTouchPointInView(view, x, y)) {
                        return super.onTouchEvent(event);
                    }
                }
            }
            if (mOuterView != null) {
                for (View view : mOuterView) {
                    if (isTouchPointInView(view, x, y)) {
                        return super.onTouchEvent(event);
                    }
                }
            }
        }
        toolType = event.getToolType(event.getActionIndex());

        if (!isFingerEnable && toolType != MotionEvent.TOOL_TYPE_STYLUS) {
            return false;
        }
        if (null != mStokeBrushPen) {
            // The pen receives every accepted event, in any keyboard mode, together with the
            // bitmap's canvas.
            mStokeBrushPen.onTouchEvent(event, mCanvas);
        }
		int x = (int) event.getX();  
        int y = (int) event.getY();

        // Points are recorded and recognized only in handwriting keyboard mode; otherwise strokes
        // are only drawn.
        if (KeyboardManager.getInstance().isHWKeyBoardMode()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    firstPoints[0] = x;
                    firstPoints[1] = y;
                    // Later downs in the same session skip touch_start, so their first point is
                    // not stored, though the moves that follow are.
                    if (!isWrite) {
                        downX = x;
                        downY = y;
                        if (touchTimer != null) {
                            touchTimer.removeTimer();
                        }
                        isWrite = true;
                        touch_start(downX, downY);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Movement cancels a pending commit, so writing the next stroke keeps the
                    // session open.
                    if (touchTimer != null) {
                        touchTimer.removeTimer();
                    }
                    touch_move(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    // Exact comparison against the session's first down: an up at that very point
                    // records no stroke end and starts no timer. Otherwise the stroke is
                    // terminated, the candidates are refreshed and the commit timer restarts at
                    // 600 ms.
                    if (downX != x || downY != y) {
                        touch_up();
                        recognize(false);
                        if (touchTimer != null) {
                            touchTimer.startTimer(600);
                        }
                    }
                    break;
            }
        }

        invalidate();
        return true;
    }

    public void reset() {
        // Clears the drawing only; the callers that need the point buffer cleared also zero
        // mCount.
        isWrite = false;
    	mBitmap.eraseColor(Color.TRANSPARENT);
        mStokeBrushPen.clear();
        invalidate();
    }
    
    public void setPenType(int type) {
    	// Only TYPE_PEN swaps in a fresh SteelPen, dropping any stroke the old pen held; other
    	// values keep the current pen.
    	if (type == TYPE_PEN) {
    		mStokeBrushPen = new SteelPen();
    	}
    	if (mStokeBrushPen.isNullPaint()) {
    		mStokeBrushPen.setPaint(mPaint);
    	}
    	invalidate();
    }
    
    public void setPaintWidth(int size) {
    	if(mPaint != null) {
    		// size is in dp; the strokeWidth field keeps the value set in initPaint.
    		mPaint.setStrokeWidth(DisplayUtil.dip2px(getContext(), size));
    		mStokeBrushPen.setPaint(mPaint);
    		invalidate();
    	}
    }
    
    public void setPaintColor(int color) {
    	if(mPaint != null) {
    		mPaint.setColor(color);
    		mStokeBrushPen.setPaint(mPaint);
    		invalidate();
    	}
    }
    
    /**
     * 构建笔迹区域的bitmap
     * @return bitmap
     */
    public Bitmap buildAreaBitmap(boolean clear){
    	// Without clear, this is the live bitmap, which later strokes keep changing.
    	Bitmap bitmap = mBitmap;
    	if (clear) {// 裁减图片
    		bitmap = BitmapUtil.clearBlank(mBitmap, 50, 0);
    	}
        
        this.destroyDrawingCache();
        return bitmap;
    }

    // default true :   finge mode
    // false:  pen mode
    public boolean isFingerEnable() {
        return isFingerEnable;
    }

    public void setFingerEnable(boolean fingerEnable) {
        isFingerEnable = fingerEnable;
    }

    public Bitmap getBitmap(){
    	return mBitmap;
    }
    
    /**
     * 重新设置笔记区域的大小
     * @param bitmap
     * @param width
     * @param height
     */
    public void resize(Bitmap bitmap, int width, int height){
    	if (mBitmap != null) {
    		// A width equal to or larger than the current one keeps the bitmap's aspect ratio and
    		// ignores the height argument: 400x200 resized to width 600 gives 200*600/400 = 300. A
    		// smaller width uses the height as given.
    		if(width >= mWidth) {
    			height = mBitmap.getHeight() * width / mBitmap.getWidth();
    		}
	    	mWidth = width;
	    	mHeight = height;
	    	mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_4444);
	    	// Copies from the passed bitmap, not the current one.
	    	restoreLastBitmap(bitmap, mBitmap);
	    	initCanvas();
	        invalidate();
    	}
    }
    
    /**
     * 将缩放前的Bitmap的像素值复制到新的bitmap上
     * @param oldBitmap
     * @param newBitmap
     */
    private void restoreLastBitmap(Bitmap oldBitmap, Bitmap newBitmap){
    	try {
	    	if (oldBitmap == null || oldBitmap.isRecycled()) {
	    		return;
	    	}
	    	// Scales the old image to the new width, then scales it again to fit both sides if it
	    	// is still larger, so the pixel copy stays within newBitmap.
	    	oldBitmap = BitmapUtil.zoomImg(oldBitmap, newBitmap.getWidth());
	    	if (oldBitmap.getWidth() > newBitmap.getWidth() || oldBitmap.getHeight() > newBitmap.getHeight()) {
	    		oldBitmap = BitmapUtil.zoomImage(oldBitmap, newBitmap.getWidth(), newBitmap.getHeight());
			}
	    	int[] pix = new int[oldBitmap.getWidth() * oldBitmap.getHeight()];
	    	// Pixels land in the top-left corner at the scaled size, and the rest stays as
	    	// created; running out of memory leaves newBitmap without the old strokes.
	    	oldBitmap.getPixels(pix, 0, oldBitmap.getWidth(), 
	    			0, 0, oldBitmap.getWidth(), oldBitmap.getHeight());
	    	newBitmap.setPixels(pix, 0, oldBitmap.getWidth(), 
	    			0, 0, oldBitmap.getWidth(), oldBitmap.getHeight());
    	} catch(OutOfMemoryError e){
    	}
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(onMeasureR(0, widthMeasureSpec),
				onMeasureR(1, heightMeasureSpec));
    }
   

	/**
	 * 分别计算宽和高
	 * @param type
	 * @param measureSpec
	 * @return
	 */
	public int onMeasureR(int type, int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		// AT_MOST is treated like UNSPECIFIED. The size is the bitmap's (or mWidth/mHeight before
		// it exists) plus padding, even beyond the parent's limit: a 300 px bitmap with 10 px
		// padding on each side measures 320. EXACTLY returns the given size, and a type other than
		// 0 or 1 yields 0.
		if ((specMode == MeasureSpec.AT_MOST)
				|| (specMode == MeasureSpec.UNSPECIFIED)) {
			float mmW = mWidth;
			if (type == 0) { // 计算宽度
				if (mBitmap != null) {
					mmW = mBitmap.getWidth();
				}
				return (int) (getPaddingLeft() + mmW + getPaddingRight());
			} else if (type == 1) { // 计算高度
				float mmH = mHeight;
				if (mBitmap != null) {
					mmH = mBitmap.getHeight();
				}
				return (int) (getPaddingTop() + mmH + getPaddingBottom());
			}
		} else if (specMode == MeasureSpec.EXACTLY) {
			return specSize;
		}
		return 0;
	}
	
	/**
	 * Same bitmap as getBitmap.
	 */
	public Bitmap getLastBitmap(){
        return mBitmap;
	}
	
    private void initHandWrite(){
    	mTracks = new short[POS_SIZE];
        mCount = 0;
    }

    /**
     * 鼠标按下
     *
     * @param x
     * @param y
     */
    private  void touch_start(float x, float y) {
        mX = x;
        mY = y;

        try {
        	if( mCount< POS_SIZE)
    		{
    			// Coordinates are cut to short; the guard keeps writes inside the buffer, so
    			// points after 512 pairs are dropped.
    			mTracks[mCount++] = (short) x;
    			mTracks[mCount++] = (short) y;
    		}
		} catch (Exception e) {
		}
       
    }

    /**
     * 鼠标移动
     *
     * @param x
     * @param y
     */
    private  void touch_move(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            mX = x;
            mY = y;
        }
        
        try {
        	if( mCount< POS_SIZE)
    		{
    			mTracks[mCount++] = (short) x;
    			mTracks[mCount++] = (short) y;
    		}
		} catch (Exception e) {
		}
    }

    /**
     * 鼠标抬起
     */
    private  void touch_up() {

        try {
        	if( mCount< POS_SIZE)
      		{
      			// (-1, 0) marks a stroke end for the recognizer.
      			mTracks[mCount++] = -1;
      			mTracks[mCount++] = 0;
      		}
		} catch (Exception e) {
		}
    }
    
    private void recognize(boolean isTimeOutLeftPanel) {
        if (mCount <= POS_SIZE) {
        	// Re-arms the first-touch bound check for the next gesture.
        	initPoints();

            int handWriteCount = Math.min(mCount, POS_SIZE - 2);
            short[] tracks = mTracks.clone();
            // Each stroke ends with the pair (-1, 0) and the whole trace ends with (-1, -1). The
            // terminator goes into a clone, so mCount stays put and more strokes can be appended.
            // When the buffer is full, the terminator replaces the last stored pair so both writes fit.
            tracks[handWriteCount++] = -1;
            tracks[handWriteCount++] = -1;
            // On timeout, the pending candidate is committed before the new recognition replaces
            // the candidate list.
            if (isTimeOutLeftPanel) {
                pinyinIME.commitPreCandidate();
            }

            // Recognition uses the view's current size, cast to short, as the writing area.
            PinyinCore.CoreHandWriteRecognize(tracks, (short) getWidth(), (short) getHeight(), 20, 65535);
            int candidateCount = PinyinCore.CoreGetCandidateCount();
            List<JavaCandidateData> list = new ArrayList<>();
            for (int i = 0; i < candidateCount; i++) {
                JavaCandidateData data = PinyinCore.CoreGetCandidateData(i);
                // Null candidates and ones with empty text are dropped, so the list can be shorter
                // than candidateCount.
                if (data != null && !TextUtils.isEmpty(data.m_text)) {
                    list.add(data);
                }
            }
            InputCandidate inputCandidate = new InputCandidate();
            inputCandidate.dataList = list;
            pinyinIME.clearThinkBtn();
            pinyinIME.refreshInputData(inputCandidate, false, false);
            if (isTimeOutLeftPanel) {
                // handWriteCount here includes the two terminator shorts.
                LogInputUtil.INSTANCE.logHWInput(tracks, handWriteCount, getWidth(), getHeight());
                if (inputCandidate.dataList != null && inputCandidate.dataList.size() > 0) {
                    // The top candidate is committed automatically only on timeout.
                    pinyinIME.commitDefaultCandidate(inputCandidate.dataList.get(0).m_text);
                }
            }
        }
    }

    public void reset_recognize() {
        // Resets the decoder service and the shared count but leaves the bitmap as it is; new
        // points overwrite the buffer from index 0.
        IMDecoderService.reset();
        mCount = 0;
    }

    /**
     * Reads the static count, so it reflects points written by any PaintView.
     */
    public boolean hasInput() {
        return mCount > 0;
    }

    public void removeTouchTimer() {
        // Does nothing before init creates the timer.
        if (touchTimer != null) {
            touchTimer.removeTimer();
            isWrite = false;
            mCount = 0;
            reset();
        }
    }

    private void initPoints() {
        firstPoints[0] = -1;
        firstPoints[1] = -1;
    }

    /**
     * Compares screen coordinates against the view's on-screen position and measured size, edges
     * included; a null view counts as not containing the point.
     */
    private boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top  = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        return y >= top && y <= bottom && x >= left && x <= right;
    }

    /**
     * A Handler that posts itself as the Runnable; it is created in init, so its callbacks run on
     * the looper of the thread that called init.
     */
    class TouchTimer extends Handler implements Runnable {

        /**
         * Tracks whether a callback is posted, so removeTimer returns true only when it cancelled
         * one.
         */
        private boolean mTimerPending = false;

        public TouchTimer() {}

        public void startTimer(long timeOut) {
            // Cancels any earlier post, so at most one commit is pending.
            touchTimer.removeTimer();
            postDelayed(this, timeOut);
            mTimerPending = true;
        }

        public boolean removeTimer() {
            if (mTimerPending) {
                mTimerPending = false;
                removeCallbacks(this);
                return true;
            }
            return false;
        }

        @Override
        public void run() {
            // Ends the session: recognizes with auto-commit, then clears the shared buffer, the
            // bitmap and the pen.
            isWrite = false;
            recognize(true);
            mCount = 0;
            reset();
            mTimerPending = false;
        }
    }
    
}
