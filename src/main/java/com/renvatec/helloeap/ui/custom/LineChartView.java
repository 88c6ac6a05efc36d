/*
 * Plots a list of integer Data values as a line with colored dots, optionally over horizontal grid
 * lines labelled with icon bitmaps and a row of day numbers along the x axis. setData and most
 * setters store their value and call refreshLayout, which recomputes pixel paddings, resets the
 * paths, resizes linePoints to the data size and clears isInitialized so that the next onDraw
 * rebuilds the geometry through setupLine. The measure and size callbacks derive stepSpace, the
 * horizontal distance between points, from the width left after stepStart. onDraw moves the canvas
 * origin down so that plotted points sit at negative y above it, then draws the grid if enabled,
 * the line and the dots. When isPlayAnim is set, only the currentValue fraction of the line and
 * dots is drawn.
 */
package com.renvatec.helloeap.ui.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.util.Dlog;
import com.renvatec.helloeap.util.SharePrefUtils;
import com.renvatec.helloeap.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 折线图
 * 1.横纵坐标系
 * 2.坐标刻度
 * 3.点，已存数据
 * 4.实线，直线/曲线
 * 5.贝塞尔曲线
 */

public class LineChartView extends View {
    private Context mContext;
    /**
     * Owned copy of the data; index i here matches linePoints[i], and drawLinePoints reads both
     * with the same index.
     */
    private List<Data> dataList = new ArrayList<>();
    private int mWidth;
    private int mHeight;
    /**
     * Sized to the data count in resetParam and filled by setupLine; the drawing loops stop at the
     * first null entry.
     */
    private Point[] linePoints;  //折线点的集合
    private Paint linePaint;     //折线画笔
    private Path linePath;

    private Paint pointPaint;    //实心圆画笔（折线点）
    private Paint pointPaint2;    //实心圆画笔（折线点）
    private Paint pointPaint3;    //实心圆画笔（折线点）
    private Paint pointPaint4;    //实心圆画笔（折线点）
    private Paint pointPaint5;    //实心圆画笔（折线点）

    private Paint tablePaint;    //表格画笔
    private Paint columnPaint;    //表格画笔
    private Path tablePath;

    private Paint textRulerPaint;  //尺度文字画笔
    private Paint textSundayRulerPaint;  //周日尺度文字画笔
    private Paint textPointPaint; //点上面的文字画笔

    private int tablePadding;   //表格边距，四周
    private int tableYaxisPadding;   //表格Y轴上下边距
    private int tableXAxisLeftPadding;   //表格Y轴左边距
    private int stepStart;      //x轴开始位置 = tablePadding + 图标宽度
    private int stepEnd;        //x轴结束位置 = mWidth
    /**
     * Pixel gap between neighbouring points, recomputed on measure and on size change from the
     * width after stepStart divided by the data count.
     */
    private int stepSpace;      //x轴每个刻度间的距离
    private int topSpace;       //顶部的空隙
    private int bottomSpace;    //底部的空隙
    /**
     * Only used as a fallback gap when there is no data; setStepSpace keeps it at or above
     * stepSpaceDefault.
     */
    private int stepSpaceDP = 10; //x轴每个刻度间的距离 默认 10dp
    private int stepSpaceDefault = 10; //x轴每个刻度间的距离 默认 10dp
    private int tablePaddingDP = 25;  //表格边距，四周， 默认 25dp
    private int tableXAxisLeftPaddingDP = 10;  //表格X轴左边距，默认 10dp
    private int tableYaxisPaddingDP = 20;  //表格Y轴上下边距， 默认 20dp

    private int maxValue;       //数据集合的最大值
    private int minValue;       //数据集合的最小值

    /**
     * Gap in data units between horizontal grid lines; setRulerYSpace keeps it positive because
     * drawTable divides by it and takes a remainder with it.
     */
    private int rulerValue = 1;         //刻度尺的值距离
    private int rulerValueDefault = 1;  //刻度尺的值距离  默认
    private int rulerValuePadding;        //绘制刻度尺的文字 距离 刻度线 偏移间距
    private int rulerValuePaddingDP = 0;      //绘制刻度尺的文字 距离 刻度线 偏移间距, 单位 dp
    private int rulerXaxisValuePadding;        //绘制X轴刻度尺的文字 距离 刻度线 偏移间距
    private int rulerXaxisValuePaddingDP = 0;      //绘制X轴刻度尺的文字 距离 刻度线 偏移间距, 单位 dp

    private float heightPercent = 0.618f;  //view的高度所占比
    private int lineColor = Color.parseColor("#8083d4"); //折线颜色
    private float lineWidthDP = 1.0f; // 折线宽度
    private int pointColor = Color.parseColor("#164365"); //折线点颜色  1 sad
    private int pointColor2 = Color.parseColor("#4a4d9b"); //折线点颜色  2 upset
    private int pointColor3 = Color.parseColor("#5a5ebf"); //折线点颜色  3 ok
    private int pointColor4 = Color.parseColor("#686bcd"); //折线点颜色  4 happy
    private int pointColor5 = Color.parseColor("#8184d4"); //折线点颜色 5 wouhu
    private float pointWidthDefault = 8.0f; // 折线点宽度 默认 8dp
    private float pointWidthDP = 8.0f; // 折线点宽度 dp

    private int tableColor = Color.parseColor("#cccccc"); //表格颜色
    private float tableWidthDP = 0.5f; // 表格宽度 dp

    private int rulerTextColor = Color.parseColor("#666666");  //尺度文字颜色
    private float rulerTextSizeSP = 10;  //刻度尺文字 字体大小 sp
    private int rulerSundayTextColor = Color.parseColor("#8083d4");  //尺度文字颜色
    private float rulerSundayTextSizeSP = 11;  //刻度尺文字 字体大小 sp

    private int pointTextColor = Color.parseColor("#009688");  //数据点旁边的文字颜色
    private float pointTextSizeSP = 10;  //数据点旁边的文字字体大小 sp

    private boolean isShowTable = false;     //是否显示表格
    private boolean isBezierLine = false;    //是否绘制贝塞尔曲线
    private boolean isCubePoint = false;    //是否绘制方形点
    /**
     * While false, onDraw calls setupLine to rebuild the points and path before drawing.
     */
    private boolean isInitialized = false;      //折线是否初始化

    /**
     * When true, drawLine and drawLinePoints draw only the currentValue fraction (0 to 1) of the
     * path and of the points.
     */
    private boolean isPlayAnim = false;
    private ValueAnimator valueAnimator;
    private float currentValue = 0.0f;
    private boolean isAnimating = false;

    /**
     * 1-based x-axis day numbers whose labels are drawn with the Sunday paint instead of the
     * normal ruler paint.
     */
    private List<Integer> sunDayList = new ArrayList<>();

    /**
     * Drawable ids indexed by grid value: drawRulerYText draws icons[value] beside each grid line,
     * so the array needs an entry for every value the grid reaches.
     */
    int[] icons;
    /**
     * Reassigned in resetParam and in drawRulerYText; its width sets stepStart and the top of the
     * column lines.
     */
    private Bitmap image1;
    private Bitmap image2;
    private Bitmap image3;

    public LineChartView(Context context) {
        this(context,null);
        mContext = context;
    }

    public LineChartView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        mContext = context;
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be set before setupView, which reads resources and shared preferences through it.
        mContext = context;
        Log.e("gg", "LineChartView()" );
        setupView();
    }

    private void setupView() {
        Log.e("gg", "setupView()" );
        //根据用户性别选择图标
        if(SharePrefUtils.getUserGender(mContext) == 1) {
            icons = Utils.GetResourceIds(mContext.getResources(),R.array.mindnote_graph_icon_man);
        }else {
            icons = Utils.GetResourceIds(mContext.getResources(),R.array.mindnote_graph_icon_woman);
        }

        // Overrides the field defaults before the paints below are built, so the line and the
        // fifth dot color follow the theme's primary color.
        lineColor = mContext.getResources().getColor(R.color.colorPrimary);
        pointColor5 = mContext.getResources().getColor(R.color.colorPrimary);

        //绘制折线
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(dip2px(lineWidthDP));

        //绘制圆点1
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(pointColor);
        // Stroke width only matters for the square points drawn with drawPoint; circles take their
        // radius from pointWidthDP in drawLinePoints.
        pointPaint.setStrokeWidth(dip2px(pointWidthDP));

        //绘制圆点2
        pointPaint2 = new Paint();
        pointPaint2.setAntiAlias(true);
        pointPaint2.setStyle(Paint.Style.FILL);
        pointPaint2.setColor(pointColor2);
        pointPaint2.setStrokeWidth(dip2px(pointWidthDP));

        //绘制圆点3
        pointPaint3 = new Paint();
        pointPaint3.setAntiAlias(true);
        pointPaint3.setStyle(Paint.Style.FILL);
        pointPaint3.setColor(pointColor3);
        pointPaint3.setStrokeWidth(dip2px(pointWidthDP));

        //绘制圆点4
        pointPaint4 = new Paint();
        pointPaint4.setAntiAlias(true);
        pointPaint4.setStyle(Paint.Style.FILL);
        pointPaint4.setColor(pointColor4);
        pointPaint4.setStrokeWidth(dip2px(pointWidthDP));

        //绘制圆点5
        pointPaint5 = new Paint();
        pointPaint5.setAntiAlias(true);
        pointPaint5.setStyle(Paint.Style.FILL);
        pointPaint5.setColor(pointColor5);
        pointPaint5.setStrokeWidth(dip2px(pointWidthDP));

        //绘制表格
        tablePaint = new Paint();
        tablePaint.setAntiAlias(true);
        tablePaint.setStyle(Paint.Style.STROKE);
        tablePaint.setColor(tableColor);
        tablePaint.setStrokeWidth(dip2px(tableWidthDP));

        columnPaint = new Paint();
        columnPaint.setAntiAlias(true);
        columnPaint.setStyle(Paint.Style.STROKE);
        columnPaint.setColor(tableColor);
        columnPaint.setStrokeWidth(dip2px(tableWidthDP));

        //绘制尺度文字
        textRulerPaint = new Paint();
        textRulerPaint.setAntiAlias(true);
        textRulerPaint.setStyle(Paint.Style.FILL);
        // Centered alignment makes each label's x the middle of its text, so it lines up under its
        // point.
        textRulerPaint.setTextAlign(Paint.Align.CENTER);
        textRulerPaint.setColor(rulerTextColor);
        textRulerPaint.setTextSize(sp2px(rulerTextSizeSP));

        //绘制尺度文字
        textSundayRulerPaint = new Paint();
        textSundayRulerPaint.setAntiAlias(true);
        textSundayRulerPaint.setStyle(Paint.Style.FILL);
        textSundayRulerPaint.setTextAlign(Paint.Align.CENTER);
        textSundayRulerPaint.setColor(rulerSundayTextColor);
        textSundayRulerPaint.setTextSize(sp2px(rulerSundayTextSizeSP));

        //绘制点旁边的文字
        textPointPaint = new Paint();
        textPointPaint.setAntiAlias(true);
        textPointPaint.setStyle(Paint.Style.FILL);
        textPointPaint.setTextAlign(Paint.Align.CENTER);
        textPointPaint.setColor(pointTextColor);
        textPointPaint.setTextSize(sp2px(pointTextSizeSP));

        linePath = new Path();
        tablePath = new Path();
        // Created here because resetParam, called just below, resets it.
        columnPath = new Path();

        resetParam();
    }

    private Path columnPath;

    /**
     * Recomputes pixel paddings and layout anchors and discards all built geometry; runs once from
     * setupView and again from refreshLayout after each setting change.
     */
    private void resetParam() {
        Log.e("gg", "resetParam()" );
        linePath.reset();
        tablePath.reset();
        columnPath.reset();
        tablePadding = dip2px(tablePaddingDP);
        tableXAxisLeftPadding = dip2px(tableXAxisLeftPaddingDP);
        tableYaxisPadding = dip2px(tableYaxisPaddingDP);
        rulerValuePadding = dip2px(rulerValuePaddingDP);
        rulerXaxisValuePadding = dip2px(rulerXaxisValuePaddingDP);

        image1 = BitmapFactory.decodeResource(mContext.getResources(),
                R.mipmap.icon_mind_male_graph_01);
        // The icons are drawn to the left of stepStart, so the icon width is added to the padding;
        // e.g. 25dp at density 2 gives 50px, plus a 60px icon, so stepStart is 110.
        stepStart = tablePadding + image1.getWidth();
        stepEnd = mWidth;

        topSpace = 20;
        bottomSpace = tablePadding;

        // A fresh array of the current data size; setupLine fills it on the next draw.
        linePoints = new Point[dataList.size()];

        initAnim();

        isInitialized = false;
    }

    private void initAnim() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //处理padding值
        int width = MeasureSpec.getSize(widthMeasureSpec) - tablePadding;
        Log.e("gg", "width : " + width );
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Only an exact height spec gets the view's vertical padding added on top.
        if (MeasureSpec.EXACTLY == mode) {
            height += getPaddingTop() + getPaddingBottom();
        }

        mWidth = width;
        mHeight = height;

        if(dataList.size() > 0) {
            // Dividing by the count rather than count minus one leaves one step free after the
            // last point; e.g. width 1000, stepStart 300 and 7 values give 100, so points run from
            // x 300 to 900.
            stepSpace = (mWidth - stepStart) / dataList.size();
        }else {
            stepSpace = dip2px(stepSpaceDP);
        }
        Log.e("gg", "stepSpace : " + stepSpace );

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.e("", "onSizeChanged mWidth : " + w);
        Log.e("", "onSizeChanged mHeight : " + h);
        Log.e("", "onSizeChanged dataList.size() : " + dataList.size());
        // Takes the final size and recomputes stepSpace the same way as onMeasure, so the spacing
        // follows the size actually assigned.
        mWidth = w;
        mHeight = h;

        if(dataList.size() > 0) {
            stepSpace = (mWidth - stepStart) / dataList.size();
        }else {
            stepSpace = dip2px(stepSpaceDP);
        }
        Log.e("gg", "stepSpace : " + stepSpace );
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //清除画布
        canvas.drawColor(Color.TRANSPARENT);
        //将画布原点下移至绘制区域底部
        canvas.translate(0, mHeight / 2f + (getViewDrawHeight() + topSpace + bottomSpace)  / 2f);
        Log.e("gg", "onDraw mHeight / 2f + (getViewDrawHeight() + topSpace + bottomSpace)  / 2f : "
                + (mHeight / 2f + (getViewDrawHeight() + topSpace + bottomSpace)  / 2f) );

        // Done lazily here because the point positions need the measured height through
        // getValueHeight and the stepSpace computed on measure.
        if(!isInitialized) {
            setupLine(); //设置点,直线,贝塞尔曲线,并标记为已设置
        }

        // The grid is drawn first so the line and dots paint over it.
        if(isShowTable) {
            drawTable(canvas); //绘制表格
        }
        drawLine(canvas); //绘制折线
        drawLinePoints(canvas); //绘制折线点
    }

    /**
     * 绘制文字
     *
     * @param canvas
     * @param textPaint    画笔
     * @param text         要绘制的文本
     * @param x            绘制的x坐标
     * @param y            绘制的基线y坐标
     */
    private void drawText(Canvas canvas, Paint textPaint, String text, float x, float y) {
        canvas.drawText(text, x, y, textPaint);
    }

    private void drawRulerYText(Canvas canvas, int text, float x, float y) {
        Resources res = mContext.getResources();
        // Both branches pick icons[text], so the grid value is used directly as the array index.
        if(text == 0) {
            image1 = BitmapFactory.decodeResource(res,icons[0]);
        }else {
            image1 = BitmapFactory.decodeResource(res,icons[text]);
        }
        //图标垂直居中于刻度线，并绘制在刻度线左侧
        float baseline = y + (image1.getHeight() / 2f - image1.getHeight());
        // The icon's right edge sits rulerValuePadding to the left of x.
        float baseX = x - rulerValuePadding - image1.getWidth();

        canvas.drawBitmap(image1, baseX, baseline, null);
    }

    private void drawRulerXText(Canvas canvas, String text, float x, float y) {
        textRulerPaint.setTextAlign(Paint.Align.CENTER);
        textSundayRulerPaint.setTextAlign(Paint.Align.CENTER);

        //因为画文字时，y轴默认文字基线中间的坐标，所以，需要计算到文字的中心y坐标
        float baseline = y + ((textRulerPaint.getFontMetrics().bottom - textRulerPaint.getFontMetrics().top) / 2
                - textRulerPaint.getFontMetrics().bottom) + rulerXaxisValuePadding;

        // The label must be an integer string; drawRulerXValue passes i + 1.
        int day = Integer.valueOf(text);

        Dlog.e("day : " + day);
        // Days listed through setSunDayData get the Sunday paint, with its own color and larger
        // size.
        if(sunDayList.contains(day)) {
            Dlog.e("day true");
            drawText(canvas, textSundayRulerPaint, text, x , baseline);
        }else {
            drawText(canvas, textRulerPaint, text, x , baseline);
        }

    }

    private void drawLinePointText(Canvas canvas, String text, float x, float y) {
        textPointPaint.setTextAlign(Paint.Align.CENTER);
        float baseY = y - rulerValuePadding;
        drawText(canvas, textPointPaint, text, x , baseY);
    }

    private int getTableStart() {
        // With the grid shown, the first point moves tableXAxisLeftPadding to the right of the
        // icon column.
        return isShowTable ? (stepStart + tableXAxisLeftPadding) : stepStart;
    }

    /**
     * 获取表格的结束坐标
     * @return
     */
    private int getTableEnd() {
        return mWidth;
    }

    /**
     * 绘制表格、表格数字
     *
     * @param canvas
     */
    private void drawTable(Canvas canvas) {
        int tableEnd = getTableEnd();  //绘制表格的结束坐标
        // 算出刻度尺最大数值
        int rulerMaxCount = maxValue / rulerValue;
        if(maxValue % rulerValue > 0) {
            rulerMaxCount += 1;
        }
        int rulerMax = rulerMaxCount * rulerValue;
        Log.e("gg", "rulerMaxCount : " + rulerMaxCount );
        Log.e("gg", "rulerMax : " + rulerMax );
        int startHeight = -getValueHeight(rulerMax);

        tablePath.moveTo(stepStart, startHeight);

        // A positive minimum is used as is; otherwise its remainder by rulerValue is removed, e.g.
        // minimum -3 and step 2 give -3 - (-1) = -2.
        int startValue = minValue - (minValue > 0 ? 0 : minValue % rulerValue);
        // Lines are added while below maxValue + rulerValue, so with min 0, max 5 and step 1 there
        // are six lines, 0 to 5; the do-while always draws at least one.
        int endValue = maxValue + rulerValue;

        do {
            startHeight = -getValueHeight(startValue);
            Log.e("gg", "startValue : " + startValue + "  startHeight : " + startHeight );
            tablePath.moveTo(stepStart, startHeight);
            tablePath.lineTo(tableEnd, startHeight);
            drawRulerYText(canvas, startValue, stepStart, startHeight);
            startValue += rulerValue;
        } while (startValue < endValue);

        canvas.drawPath(tablePath, tablePaint);

        drawRulerXValue(canvas);
    }

    private void drawRulerXValue(Canvas canvas) {
        if(linePoints == null) {
            return;
        }
        // Column lines run from half the height of value 0 up to the height of value 6, lowered by
        // the icon width.
        int y = -getValueHeight(0) / 2;   //垂直线起始y位置
        int height = -getValueHeight(6) + image1.getWidth();  //垂直线结束y位置
        for(int i = 0; i < linePoints.length; i ++) {
            if(linePoints != null && linePoints[i] != null) {
                // Day labels are the 1-based point indexes, drawn under each point around the
                // origin line y = 0.
                drawRulerXText(canvas, String.valueOf(i + 1), linePoints[i].x, 0);

                // Every fifth day (5, 10, 15 ...) gets a vertical column line.
                if((i + 1) % 5 == 0) {
                    columnPath.moveTo(linePoints[i].x, y);
                    columnPath.lineTo(linePoints[i].x, height);
                }

            }else {
                break;
            }
        }
        canvas.drawPath(columnPath,columnPaint);
    }

    /**
     * 绘制线路
     *
     * @param canvas
     */
    private void drawLine(Canvas canvas) {
        if(isPlayAnim) {
            Path newPath = new Path();
            // linePath has one contour from a single moveTo, so the measure covers the whole line;
            // currentValue 0.5 on a 400px line draws its first 200px.
            PathMeasure mMeasure = new PathMeasure(linePath, false);
            mMeasure.getSegment(0, currentValue * mMeasure.getLength(), newPath, true);
            canvas.drawPath(newPath,  linePaint);
        }else {
            canvas.drawPath(linePath, linePaint);
        }
    }

    /**
     * 绘制线路上的点
     *
     * @param canvas
     */
    private void drawLinePoints(Canvas canvas) {
        if(linePoints == null) {
            return;
        }
        // Circle radius is half the point width in pixels; 8dp at density 2 gives 16px and a
        // radius of 8.
        float temp = dip2px(pointWidthDP) / 2;
        int count = linePoints.length;
        if(isPlayAnim) {
            // The animated count is rounded; e.g. 7 points at 0.5 gives 3.5, which rounds to 4
            // dots.
            count = Math.round(linePoints.length * currentValue);
        }
        for (int i = 0; i < count; i++) {
            if(linePoints[i] != null) {
                Log.e("gg", "drawLinePoints "+ i + " : " + dataList.get(i).getValue() );
                if (isCubePoint) {
                    // Square mode uses pointPaint for every value regardless of its level.
                    canvas.drawPoint(linePoints[i].x, linePoints[i].y, pointPaint);
                } else {
                    // Values of 1 or less use the first paint and 2 to 5 use their own paints; a
                    // value above 5 matches no branch and draws no dot.
                    if(dataList.get(i).getValue() <= 1) {
                        canvas.drawCircle(linePoints[i].x, linePoints[i].y, temp, pointPaint);
                    }else if(dataList.get(i).getValue() == 2) {
                        canvas.drawCircle(linePoints[i].x, linePoints[i].y, temp, pointPaint2);
                    }else if(dataList.get(i).getValue() == 3) {
                        canvas.drawCircle(linePoints[i].x, linePoints[i].y, temp, pointPaint3);
                    }else if(dataList.get(i).getValue() == 4) {
                        canvas.drawCircle(linePoints[i].x, linePoints[i].y, temp, pointPaint4);
                    }else if(dataList.get(i).getValue() == 5) {
                        canvas.drawCircle(linePoints[i].x, linePoints[i].y, temp, pointPaint5);
                    }
                }

            }else {
                break;
            }
        }
    }

    /**
     * 根据值计算在y轴绘制的位置（一般由于y轴是反向的，所以最终的值需乘以(-1)）
     *
     * @param value 值
     * @return 距离基线的高度
     */
    private int getValueHeight(int value) {
        // Both factors of 100 cancel, so the ratio is the value's position between minValue and
        // maxValue, which must differ.
        float temp = Math.abs(value - minValue) * 100.0f;   //比例值
        float temp2 = Math.abs(maxValue - minValue) * 100.0f;  //基准值（总比例值）
        //计算出value所占百分比,并根据最大与最小值间的差算出对应的高度百分比
        float f = temp / temp2;
        Log.e("gg", "value : "+ value + "   valuePercent : " + f + "     return : "
                + (int)(getViewDrawHeight() * f + tableYaxisPadding + 0.5f));
        // Example: min 0, max 5, value 3, draw height 600 and padding 40 give 0.6 * 600 + 40 = 400
        // after rounding.
        return (int)(getViewDrawHeight() * f + tableYaxisPadding + 0.5f);
    }

    /**
     * 获取得实际绘制内容的高度
     * @return
     */
    private float getViewDrawHeight() {
        // A fixed 200 pixels of the measured height are kept out of the plotting range.
        return getMeasuredHeight() - 200;
    }

    /**
     * 设置绘制折线
     */
    private void setupLine() {
        // With no data nothing is built and isInitialized stays false, so every draw tries again.
        if(dataList.isEmpty()) {
            return;
        }
        Point firstPoint;
        Point endPoint;
        // The first point sits at the table start, and each later one is stepSpace further right.
        int start = getTableStart();
        // 计算第一个点
        firstPoint = new Point();
        firstPoint.set(start, -getValueHeight(dataList.get(0).value));
        linePoints[0] = firstPoint;
        linePath.moveTo(firstPoint.x, firstPoint.y);
        // A single value yields only a moveTo with no segment, so only its dot is visible.
        if (dataList.size() == 1) {
            isInitialized = true;
            return;
        }
        for (int i = 1; i < dataList.size(); i++) {
            Data data = dataList.get(i);
            endPoint = new Point();
            start += stepSpace;
            endPoint.set(start, -getValueHeight(data.value));
            if (isBezierLine) {
                // 计算三阶贝塞尔的两个控制点，位于两点水平中间
                Point controlPoint1 = new Point();
                int halfSpace = stepSpace / 2;
                // Both control points sit at the horizontal midpoint, one at the previous y and
                // one at the next; e.g. (100,-200) to (200,-400) with step 100 uses (150,-200) and
                // (150,-400).
                controlPoint1.set(firstPoint.x + halfSpace, firstPoint.y);
                Point controlPoint2 = new Point();
                controlPoint2.set(firstPoint.x + halfSpace, endPoint.y);
                linePath.cubicTo(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y, endPoint.x, endPoint.y);
            } else {
                //画线
                linePath.lineTo(endPoint.x, endPoint.y);
            }
            linePoints[i] = endPoint;
            // The next segment starts from this point.
            firstPoint = endPoint;
        }
        isInitialized = true;
    }

    /**
     * 根据手机分辨率从DP转成PX
     *
     * @param dipValue
     * @return
     */
    private int dip2px(float dipValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values half up; e.g. 10dp at density 2.75
        // is 27.5, giving 28.
        int res = (int) (dipValue * scale + 0.5f);
        return res;
    }

    /**
     * 将sp值转换为px值，保证文字大小不变
     *
     * @param spValue
     *
     * @return
     */
    private int sp2px(float spValue) {
        // scaledDensity includes the user's font size setting, so text sizes follow it.
        final float fontScale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 刷新布局（当设置了数据或一些属性时请调用此方法刷新）
     */
    private void refreshLayout() {
        // Geometry is invalidated first, then a new measure recomputes stepSpace before the redraw
        // rebuilds the points.
        resetParam();
        requestLayout();
        postInvalidate();
    }

    /**
     * 设置数据集合
     *
     * @param dataList
     */
    public void setData(List<Data> dataList) {
        // A null list throws; an empty list is ignored and the previous data stays.
        if (dataList == null) {
            throw new RuntimeException("dataList cannot is null!");
        }
        if (dataList.isEmpty()) {
            return;
        }
        this.dataList.clear();
        // The elements are copied into the view's own list, so later changes to the caller's list
        // do not change what is drawn.
        this.dataList.addAll(dataList);
        //获取最大值
        maxValue = Collections.max(this.dataList, new Comparator<Data>() {
            @Override
            public int compare(Data o1, Data o2) {
                return o1.value - o2.value;
            }
        }).value;
        //获取最小值
        minValue = Collections.min(this.dataList, new Comparator<Data>() {
            @Override
            public int compare(Data o1, Data o2) {
                return o1.value - o2.value;
            }
        }).value;
        // The computed extremes are replaced, so the y scale always spans 0 to 5 whatever the data
        // holds.
        maxValue = 5;
        minValue = 0;
        refreshLayout();
    }

    /**
     * 设置是否显示表格
     *
     * @param isShowTable
     */
    public void setShowTable(boolean isShowTable) {
        this.isShowTable = isShowTable;
        refreshLayout();
    }

    /**
     * 是否绘制贝塞尔曲线，否则绘制线段
     *
     * @param isBezier
     */
    public void setBezierLine(boolean isBezier) {
        this.isBezierLine = isBezier;
        refreshLayout();
    }

    /**
     * 是否绘制方形点，否则绘制圆点
     *
     * @param isCube
     */
    public void setCubePoint(boolean isCube) {
        this.isCubePoint = isCube;
        refreshLayout();
    }

    /**
     * 设置y轴刻度值间距
     *
     * @param valueSpace
     */
    public void setRulerYSpace(int valueSpace) {
        if(valueSpace <= 0) {
            // Zero or negative values fall back to 1.
            valueSpace = rulerValueDefault;
        }
        this.rulerValue = valueSpace;
        refreshLayout();
    }

    /**
     * Set the X axis step space
     *
     * @param stepSpace
     */
    public void setStepSpace(int stepSpace) {
        // Values below 10 are raised to 10dp; the result is only used when there is no data.
        if(stepSpace < stepSpaceDefault) {
            stepSpace = stepSpaceDefault;
        }
        this.stepSpaceDP = stepSpace;
        refreshLayout();
    }

    public void setPointWidth(float pointWidth) {
        if(pointWidth <= 0) {
            pointWidth = pointWidthDefault;
        }
        this.pointWidthDP = pointWidth;
        // Only pointPaint's stroke is updated; square points use it, while circle radii read
        // pointWidthDP directly.
        pointPaint.setStrokeWidth(dip2px(pointWidthDP));
        refreshLayout();
    }

    public void playAnim() {
        // The flag is set before the guard, so drawing switches to the partial mode even when an
        // animation is already running or no animator exists.
        isPlayAnim = true;
        if(isAnimating) {
            return;
        }
        if(valueAnimator != null) {
            valueAnimator.start();
        }
    }

    /**
     * An empty list is ignored and the previous days stay; nothing is redrawn, so the change shows
     * on the next draw.
     */
    public void setSunDayData(List<Integer> sunDayList) {
        if (sunDayList == null) {
            throw new RuntimeException("sunDayList cannot is null!");
        }
        if (sunDayList.isEmpty()) {
            return;
        }
        this.sunDayList.clear();
        this.sunDayList.addAll(sunDayList);
    }

    /**
     * One plotted value; setupLine reads the field directly, while drawLinePoints uses the getter
     * to pick the dot paint.
     */
    public static class Data {
        public Data(int value) {
            this.value = value;
        }

        int value;

        public int getValue() {
            return value;
        }
    }

}
