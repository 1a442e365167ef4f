/*
 * Custom Android View that draws a line chart on a rounded background: grid lines, x-axis labels,
 * a polyline through the values, ring markers and a bubble drawable showing each value above its
 * point. setDataSet copies the points, finds the scaling maximum and invalidates. onSizeChanged
 * derives the plot rectangle and the x and y intervals that every drawing helper reads. onDraw
 * calls its helpers in a fixed order, and the later helpers divide by maxYValue only after
 * drawCurveLine has raised a zero maximum to 1. Point i sits at x = left padding + (i+1) ×
 * mxInterval.
 */
package com.account.widget.chartview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.account.R;

import common.support.utils.NumberTypefaceHelper;
import common.support.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:
 * <p>
 *     曲线统计图
 * <p>
 **/

public class LineXChartView extends View {

    /**
     * Field initializers run after the View superclass constructor, so getResources() is usable
     * here; 5dp in pixels becomes the left, top and right margin.
     */
    int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            5, getResources().getDisplayMetrics());
    /**
     * The initializer of mTopPadding also assigns mLeftPadding, so both equal padding.
     */
    int mLeftPadding, mTopPadding = mLeftPadding = padding;
    /**
     * A 15dp band below the background rectangle that holds the x-axis labels.
     */
    int mBottomPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            15, getResources().getDisplayMetrics());
    /**
     * Never below 0, because findMax starts its scan from 0.
     */
    private int maxYValue;//y轴最大刻度
    private int minYValue; //y轴最小刻度

    /**
     * Plot width: view width minus padding on both sides, set in onSizeChanged.
     */
    int canvasWidth;//画布的宽度
    /**
     * Also equals the y of the background rectangle's bottom edge, where a zero value is plotted.
     */
    int canvasHeight;
    Paint linePaint;
    /**
     * 画笔：矩形背景
     **/
    Paint bgPaint;
    /**
     * 画笔：x轴text
     **/
    Paint axisXTextPaint;
    /**
     * 画笔：曲线
     **/
    Paint curvePaint;
    /**
     * 画笔：曲线内部圆点背景
     **/
    private Paint innerCirclePaint;
    /**
     * 画笔：曲线外部圆点
     **/
    private Paint outterCiclePaint;
    private Paint middleCiclePaint;
    private int innerCircleRadius; //内部小实心圆点的半径
    private int middleRadius;

    private int outerRadius;

    /**
     * Raw pixels, unlike the dp-converted popup paddings; it adds to the bubble's height and lifts
     * the value text.
     */
    private final static int bottomTriangleHeight = 12;

    /**
     * 底部三角形距离文字的设置的padding、文字高度padding
     **/
    private final int popupTopPadding = UIUtils.dipToPx(2);
    private final int popupBottomMargin = UIUtils.dipToPx(5);
    private final int popupBottomPadding = UIUtils.dipToPx(2);

    /**
     * 画笔：计数器文字
     **/
    private Paint popupTextPaint;//pop文字
    /**
     * x轴标号颜色值（默认灰色）
     **/
    private int axisTextColor = Color.parseColor("#99999999");
    /**
     * 曲线颜色值
     **/
    private int curveColor = Color.parseColor("#FE5A5A");
    /**
     * 计数器文字颜色值
     **/
    private int popColor = Color.parseColor("#666666");
    /**
     * x轴横线条的颜色值（默认白色）
     **/
    private int mLineColor = Color.parseColor("#ffffff");
    // 矩形背景颜色
    int bgColor;
    int innerCircleColor;//曲线矩形内部的圆色值
    int outCircleColor;//曲线矩形外部圆的色值

    private int[] colorArray = new int[]{
            Color.parseColor("#e74c3c"),
            Color.parseColor("#2980b9"),
            Color.parseColor("#1abc9c")};

    /**
     * 曲线的粗细(默认2dp)
     **/
    private int curveStrokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            2, getResources().getDisplayMetrics());
    /**
     * x轴标注文字大小（默认12sp）
     **/
    private int axisXTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
    /**
     * 计数器文字大小（默认12sp）
     **/
    private int popTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());


    /**
     * y轴的刻度间的间距
     **/
    private int myInterval;
    /**
     * x轴的刻度间的间距
     **/
    private int mxInterval;

    /**
     * 默认横线数
     **/
    int horizontalLineCount = 5;
    /**
     * 数据源
     **/
    List<ChartDataInfo> data = new ArrayList<>();
    /**
     * 外部矩形区域
     **/
    RectF rectF;
    /**
     * 数据个数
     **/
    int dataSize;
    /**
     * Shared polyline path that drawCurveLine rebuilds on each draw.
     */
    private Path mpolylinePath;
    /**
     * 内置字体
     **/
    Typeface typeface;

    /**
     * Each constructor finishes by building the paints, so onDraw allocates none.
     */
    public LineXChartView(Context context) {
        super(context);
        initPaint();
    }

    public LineXChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public LineXChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    /**
     * Besides the paints, this sets bgColor, innerCircleColor and outCircleColor through the
     * assignments nested in setColor, and sets the two marker radii.
     */
    private void initPaint() {
        typeface=NumberTypefaceHelper.getTypeface(getContext());
        /** 初始化背景线画笔 **/
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(UIUtils.dipToPx(2.0F));
        linePaint.setColor(mLineColor);

        /** 初始化背景画笔 **/
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(bgColor = Color.parseColor("#ffffeff2"));

        /** 初始化x轴text画笔 **/
        axisXTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisXTextPaint.setStyle(Paint.Style.FILL);
        axisXTextPaint.setColor(axisTextColor);
        axisXTextPaint.setTextSize(axisXTextSize);
        axisXTextPaint.setTypeface(typeface);

        /** 初始化曲线画笔 **/
        curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setColor(curveColor);
        curvePaint.setStrokeWidth(curveStrokeWidth);


        /** 初始化曲线内部圆点画笔 **/
        innerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerCirclePaint.setStyle(Paint.Style.FILL);
        innerCirclePaint.setAntiAlias(true);
        innerCirclePaint.setColor(innerCircleColor = Color.parseColor("#ffffffff"));
        innerCirclePaint.setStrokeWidth(UIUtils.dipToPx(2));

        outterCiclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outterCiclePaint.setStyle(Paint.Style.STROKE);
        outterCiclePaint.setAntiAlias(true);
        outterCiclePaint.setColor(outCircleColor = Color.parseColor("#FE5A5A"));
        outterCiclePaint.setStrokeWidth(UIUtils.dipToPx(2));


        /** 初始化计数器文字画笔 **/
        popupTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        popupTextPaint.setAntiAlias(true);
        popupTextPaint.setColor(popColor);
        popupTextPaint.setTextSize(popTextSize);
        popupTextPaint.setTextAlign(Paint.Align.CENTER);
        popupTextPaint.setTypeface(typeface);

        //曲线path
        mpolylinePath = new Path();

        // Each marker is a white filled 3dp dot under a 4dp ring stroked 2dp wide.
        innerCircleRadius = UIUtils.dipToPx(3);
        outerRadius = UIUtils.dipToPx(4);

    }

    /**
     * 对外设置数据集接口
     **/
    public void setDataSet(List<ChartDataInfo> dataSets) {
        // Empties the previous data and copies the new list into the view's own list.
        data.clear();
        data.addAll(dataSets);
        dataSize = data.size();
        // An empty list skips the scale and path reset; onDraw then draws nothing on
        // its next pass.
        if (dataSize <= 0){
            invalidate();
            return;
        }
        // The scale is recomputed only for non-empty data, and the old path is cleared so the next
        // onDraw starts fresh.
        maxYValue = findMax();
        minYValue = findMin();
        restPath();
        invalidate();
    }

    private void restPath(){
        if (mpolylinePath != null){
            mpolylinePath.reset();
        }
    }

    /**
     * Scans every point for the largest value; an all-zero or all-negative set returns 0.
     */
    private int findMax() {
        int max = 0;
        for (int i = 0; i < data.size(); i++) {
            int daValue = data.get(i).getDaValue();
            if (daValue > max) {
                max = daValue;
            }
        }

        return max;
    }

    //取最小值
    private int findMin() {
        // Seeds the scan with the first element, so the list must be non-empty; setDataSet calls
        // this only after its size check.
        int min = data.get(0).getDaValue();
        for (int i = 0; i < data.size(); i++) {
            int daValue = data.get(i).getDaValue();
            if (daValue < min) {
                min = daValue;
            }
        }

        return min;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int wSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // Only an EXACTLY spec keeps its size; any other mode measures that dimension as 0, so the
        // view needs fixed bounds from its parent.
        int width = wSpecMode == MeasureSpec.EXACTLY ? wSpecSize : 0;
        int height = hSpecMode == MeasureSpec.EXACTLY ? hSpecSize : 0;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: 820×420 px with padding 10 and mBottomPadding 30 gives canvasWidth 800,
        // canvasHeight 380, myInterval 76 and mxInterval 100.
        canvasWidth = getWidth() - padding * 2;
        canvasHeight = getHeight() - (mBottomPadding + padding);
        // Inset by padding on three sides and by padding plus the label band at the bottom.
        rectF = new RectF(padding, padding, getWidth() - padding,
                getHeight() - padding - mBottomPadding);
        myInterval = canvasHeight / horizontalLineCount;
        // Width split into eight columns; point i sits on column i+1, and column 8 falls on the
        // rectangle's right edge.
        mxInterval = canvasWidth / 8;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data nothing is drawn, not even the background.
        if (data == null || data.size() == 0) {
            return;
        }
        /** 先画背景矩形 **/
        canvas.drawRoundRect(rectF, 20, 20, bgPaint);

        /** 画水平横线背景 **/
        drawHorizontalLine(canvas);
        /** 画垂直横线背景 **/
        drawVerticalLine(canvas);

        /** 画x轴标注文字 **/
        drawAxisText(canvas);

        /** 画曲线 **/

        drawCurveLine(canvas);
        /** 画计数器背景 **/
        drawPop(canvas);

    }

    /**
     * 画水平背景线
     */
    private void drawHorizontalLine(Canvas canvas) {

        int start, stop;//起始点x轴坐标，结束点x轴坐标
        start = padding;
        stop = canvasWidth + padding;
        // Only i = 1 to 4 are drawn, since i = 0 would lie on the rectangle's top edge; with
        // myInterval 76 and padding 10 the lines fall at y 86, 162, 238 and 314.
        for (int i = 0; i < horizontalLineCount; i++) {
            if (i == 0) {
                continue;
            }
            canvas.drawLine(start, i * myInterval + padding, stop, i * myInterval + padding, linePaint);
        }
    }

    /**
     * 画垂直方向的刻度线
     */
    private void drawVerticalLine(Canvas canvas) {

            // Yields one line per point at x = mLeftPadding + i × mxInterval for i = 1..dataSize,
            // so each line passes through a point's x.
            int xScale = dataSize+1;

            for (int i = 0; i < xScale; i++) {
                if(i==0){
                    //0位置去掉，不画了，
                }else{
                    int startY=mTopPadding;
                    // This equals the rectangle's bottom edge, so the line spans the full plot
                    // height.
                    int stopY=getHeight()-mBottomPadding-mTopPadding;
                    canvas.drawLine(mLeftPadding+i* mxInterval,startY,mLeftPadding+i* mxInterval,stopY,linePaint);
                }
            }
    }


    /**
     * 画x轴标注
     */
    private void drawAxisText(Canvas canvas) {
        for (int i = 0; i < dataSize; i++) {

            String text = data.get(i).getDate();

            // The first empty date stops labelling for that point and all later ones, so the blank
            // placeholders from ChartDataImpl show no labels.
            if(TextUtils.isEmpty(text)){
                break;
            }

            Rect bound = new Rect();
            axisXTextPaint.getTextBounds(text, 0, text.length(), bound);
            int textWidth = bound.width();
            // The label's right end lies 15 px right of the point's x, and its baseline sits one
            // text size below the rectangle, inside the bottom band.
            canvas.drawText(text, mLeftPadding + (i+1) * mxInterval+15-textWidth, getHeight() - mBottomPadding + axisXTextSize, axisXTextPaint);
        }
    }

    /**
     * 画曲线
     */
    private void drawCurveLine(Canvas canvas) {
        // Values span four of the five intervals: maxYValue plots yHeight above the rectangle's
        // bottom, and zero plots on it.
        int yHeight = (horizontalLineCount - 1) * myInterval;//Y轴总长度
        // The path starts one interval above the rectangle's bottom, at the left padding.
        int yMinus0 = canvasHeight - myInterval;//Y轴为零的坐标

        // This guards the division here and in drawCircleBetweenCurve and drawPop, which run later
        // in onDraw and read the same field.
        if (maxYValue == 0) maxYValue = 1;

        // Without this reset, each frame would append another copy of the line to the path.
        restPath();
        mpolylinePath.moveTo(mLeftPadding,yMinus0);

        for (int i = 0; i < dataSize; i++) {
            int daValue = data.get(i).getDaValue();

            //当前点的Y轴坐标
            int currPointY = getHeight() - (mBottomPadding + daValue * yHeight / maxYValue) - mTopPadding;

            // Same x as this point's vertical grid line and marker.
            mpolylinePath.lineTo(mLeftPadding + (i+1) * mxInterval, currPointY);
        }
        canvas.drawPath(mpolylinePath, curvePaint);

        /**画完线在画圈，要不然会被线盖住**/
        drawCircleBetweenCurve(canvas);

    }

    /**
     * 画圆点
     */
    private void drawCircleBetweenCurve(Canvas canvas) {
        // Uses the same scaling as drawCurveLine, so the markers sit exactly on the polyline's
        // vertices.
        int yHeight = (horizontalLineCount - 1) * myInterval;//Y轴总长度
        for (int i = 0; i < dataSize; i++) {
            int daValue = data.get(i).getDaValue();

            //当前点的Y轴坐标
            int currPointY = getHeight() - (mBottomPadding + daValue * yHeight / maxYValue) - mTopPadding;
            // Both branches give the same x, because (0+1) × mxInterval equals mxInterval.
            if(i==0){
                // The filled dot goes first, so the stroked ring drawn over it stays visible.
                canvas.drawCircle( mLeftPadding + mxInterval, currPointY, innerCircleRadius, innerCirclePaint);
                canvas.drawCircle( mLeftPadding + mxInterval, currPointY, outerRadius, outterCiclePaint);
            }else{
                canvas.drawCircle( mLeftPadding + (i+1) * mxInterval, currPointY, innerCircleRadius, innerCirclePaint);
                canvas.drawCircle( mLeftPadding + (i+1) * mxInterval, currPointY, outerRadius, outterCiclePaint);
            }
        }
    }

    /**
     * 画计数器
     */
    private void drawPop(Canvas canvas) {
        int yHeight = (horizontalLineCount - 1) * myInterval;//Y轴总长度
        for (int i = 0; i < dataSize; i++) {
            int daValue = data.get(i).getDaValue();

            String text = String.valueOf(daValue);
            //计数器底部的Y轴坐标
            int currPointY = getHeight() - (mBottomPadding + daValue * yHeight / maxYValue) - UIUtils.dipToPx(5) - mTopPadding;

            /** 得到文字尺寸 **/
            Rect bound = new Rect();
            // The measured text size sets the bubble's width and height.
            popupTextPaint.getTextBounds(text, 0, text.length(), bound);

            if(i==0){
                // The bubble is centred on the point's x and is 30dp wider than the text. Its top
                // clears the text height, the triangle, two top paddings, the bottom margin and
                // 10dp more; its bottom ends 4dp below the anchor (+2 −5 +2 +5 dp).
                Rect rect = new Rect( mLeftPadding + mxInterval - bound.width() / 2-UIUtils.dipToPx(15), currPointY - bound.height()
                        - bottomTriangleHeight-popupTopPadding*2-popupBottomMargin-UIUtils.dipToPx(10), mLeftPadding + mxInterval + bound.width() / 2+UIUtils.dipToPx(15), currPointY + popupTopPadding-popupBottomMargin+popupBottomPadding+UIUtils.dipToPx(5));
                Drawable drawable = getResources().getDrawable(R.mipmap.account_ic_m_qipao);
                // The drawable is drawn before the text so the value appears on top of it.
                drawable.setBounds(rect);
                drawable.draw(canvas);
                // The paint is centre-aligned, so the text's middle sits on the point's x; its
                // baseline is 12 px plus 5dp plus 3dp above the anchor.
                canvas.drawText(text, mLeftPadding + mxInterval, currPointY-bottomTriangleHeight - popupBottomMargin - UIUtils.dipToPx(3), popupTextPaint);
            }else{
                // Same bubble geometry as the first point, with x taken from column i+1.
                Rect rect = new Rect( mLeftPadding + (i+1) * mxInterval - bound.width() / 2-UIUtils.dipToPx(15), currPointY - bound.height() - bottomTriangleHeight-
                        popupTopPadding*2-popupBottomMargin-UIUtils.dipToPx(10), mLeftPadding + (i+1) * mxInterval + bound.width() / 2+UIUtils.dipToPx(15), currPointY + popupTopPadding-popupBottomMargin
                        +popupBottomPadding+UIUtils.dipToPx(5));

                Drawable drawable = getResources().getDrawable(R.mipmap.account_ic_m_qipao);
                drawable.setBounds(rect);
                drawable.draw(canvas);
                canvas.drawText(text, mLeftPadding + (i+1) * mxInterval, currPointY-bottomTriangleHeight - popupBottomMargin - UIUtils.dipToPx(3), popupTextPaint);
            }

        }
    }
}
