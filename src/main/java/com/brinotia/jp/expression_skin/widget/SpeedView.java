/*
 * View with two drawing modes. In plain mode it fills its background with normalColor (type 1) or
 * backColor (type 2). In progress mode it paints a left portion, sized by a 0-100 process value,
 * in normalColor and the remainder in backColor. Both colors come from the SpeedView styleable
 * attributes, defaulting to 0, and init copies them into the paints. Because of this, the
 * single-argument constructor leaves both colors at 0. setBackColor switches back to plain mode.
 */
package com.brinotia.jp.expression_skin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.brinotia.jp.expression_skin.R;

public class SpeedView extends View {

	private Paint processPaint;
	private Paint backPaint;
	public int backColor;
	public int normalColor;
	public int process = 0;
	public int measureWidth;
	public int measureHeight;
	private boolean isProcess = false;
	public int type;

	public SpeedView(Context context) {
		super(context);
		init();
	}

	public SpeedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			// The colors are read before init runs, so the paints receive them.
			TypedArray typedArray = getResources().obtainAttributes(attrs, R.styleable.SpeedView);
			backColor = typedArray.getColor(R.styleable.SpeedView_backColor, 0);
			normalColor = typedArray.getColor(R.styleable.SpeedView_normalColor, 0);
			typedArray.recycle();
		}
		init();
	}

	public SpeedView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (attrs != null) {
			TypedArray typedArray = getResources().obtainAttributes(attrs, R.styleable.SpeedView);
			backColor = typedArray.getColor(R.styleable.SpeedView_backColor, 0);
			normalColor = typedArray.getColor(R.styleable.SpeedView_normalColor, 0);
			typedArray.recycle();
		}
		init();
	}

	public void init() {
		processPaint = new Paint();
		processPaint.setColor(normalColor);
		processPaint.setAntiAlias(true);
		// Setting alpha after the color forces the paint opaque, even if the attribute color
		// carried transparency.
		processPaint.setAlpha(255);
		backPaint = new Paint();
		backPaint.setColor(backColor);
		backPaint.setAntiAlias(true);
		backPaint.setAlpha(255);
		setWillNotDraw(false);
	}

	public void setProcess(int process) {
		this.process = process;
		// postInvalidate lets progress be posted from any thread, whereas setBackColor uses
		// invalidate and so needs the UI thread.
		postInvalidate();
	}

	public void setIsProcess(boolean isProcess) {
		// No redraw is requested here; the new mode appears on the next invalidate, such as one
		// from setProcess.
		this.isProcess = isProcess;
	}

	public void setBackColor(int type) {
		isProcess = false;
		this.type = type;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// onDraw relies on these cached sizes; before the first measure both are 0, so nothing
		// visible is painted.
		measureWidth = getMeasuredWidth();
		measureHeight = getMeasuredHeight();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!isProcess) {
			// Types other than 1 or 2 leave the view unchanged, and plain mode never paints the
			// canvas itself.
			if (type == 1) {
				setBackgroundColor(normalColor);
			} else if (type == 2) {
				setBackgroundColor(backColor);
			}
			return;

		} else {
			canvas.save();
			RectF backRect = new RectF();
			new StringBuilder("process= >").append(process);
			// Multiplying by 1f avoids integer division, which would turn 40/100 into 0. For
			// example, a width of 300 with process 40 gives x = 120: pixels 0-120 are painted in
			// normalColor and 120-300 in backColor.
			int x = (int) (measureWidth * (process * 1f / 100));
			RectF dstRect = new RectF();
			dstRect.top = 0;
			dstRect.left = 0;
			dstRect.right = x;
			dstRect.bottom = measureHeight;
			backRect.top = 0;
			backRect.left = x;
			backRect.right = measureWidth;
			backRect.bottom = measureHeight;

			canvas.drawRect(dstRect, processPaint);
			canvas.restore();
			canvas.save();
			canvas.drawRect(backRect, backPaint);
			canvas.restore();
		}
	}

}
