/*
 * Custom View that draws one bullet bitmap per page in a horizontal row centered in the view, with
 * the current page shown by the "on" image and every other page by the "off" image. The
 * constructor sizes the radius and gap from screen width and decodes both bitmaps. setPageCount
 * and setCurrentPage store state and call invalidate, and onMeasure and onDraw both take the row
 * width from getDrawingWidth. The constructor casts its Context to Activity, so the view must be
 * inflated or created with an Activity context.
 */
package com.renvatec.helloeap.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.renvatec.helloeap.R;
import com.renvatec.helloeap.util.Dlog;

public class PageIndicator extends View {
    static final String TAG = "PageIndicator";

    private int pageCount;
    private int currentPage;

    private float indicatorRadius;
    private int indicatorGap;

    private boolean customPosition = false;
    private Bitmap addonBitmap = null;
    private Bitmap addoffBitmap = null;

    private Bitmap onBitmap = null;
    private Bitmap offBitmap = null;

    DisplayMetrics outMetrics = new DisplayMetrics();

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        pageCount = 0;
        currentPage = 0;
        // These starting values are replaced just below by values scaled from the screen width.
        indicatorRadius = 7;
        indicatorGap = 10;

        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // The products are divided as ints before the radius is stored as a float. On a
        // 1080-pixel-wide screen, the gap is 10800/480 = 22 and the radius is 7560/480 = 15, not
        // 15.75.
        indicatorGap = ((outMetrics.widthPixels * 10) / 480);
        indicatorRadius = ((outMetrics.widthPixels * 7) / 480);

        onBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.intro_landing_bullet_on);
        offBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.intro_landing_bullet_off);

    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;

        // This keeps the current page inside the new range, for example 3 pages with currentPage 5
        // gives 2. With 0 pages it gives -1, so no bullet is highlighted. setCurrentPage does not
        // clamp.
        if (currentPage >= pageCount)
            currentPage = pageCount - 1;
        invalidate();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        invalidate();
    }

    public void setAddIcon(boolean add) {
        customPosition = add;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w, h;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY)
            w = widthSize;
        else
            w = getDrawingWidth();

        if (heightMode == MeasureSpec.EXACTLY)
            h = heightSize;
        else {
            // The height comes from the radius, not from the bitmaps, which are drawn at their own
            // size. With radius 15, the height is 30 plus top and bottom padding.
            if (pageCount <= 0)
                h = 0;
            else {
                h = (int) Math.ceil(indicatorRadius * 2);
                h += getPaddingTop() + getPaddingBottom();
            }
        }

        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (pageCount == 0)
            return;

        float centerY = getHeight() / 2f;
        // This is the first bullet's center: the left edge of the centered row plus one radius.
        // For width 1080, 3 pages, radius 15 and gap 22, the row is 134 wide and cx starts at
        // (1080-134)/2+15 = 488.
        float cx = (getWidth() - getDrawingWidth()) / 2f + indicatorRadius;
        for (int i = 0; i < pageCount; i++) {
            if (i == currentPage) {
                // Half the bitmap's size is taken off so the image is centered on (cx, centerY).
                canvas.drawBitmap(onBitmap, cx - onBitmap.getWidth() / 2,
                        centerY - onBitmap.getHeight() / 2, null);
            } else {
                canvas.drawBitmap(offBitmap, cx - offBitmap.getWidth() / 2,
                        centerY - offBitmap.getHeight() / 2, null);
            }
            // Each step moves one diameter plus one gap, which is 52 in the example above.
            cx += indicatorRadius * 2 + indicatorGap;
        }
    }

    private int getDrawingWidth() {
        Dlog.e("getDrawingWidth() pageCount : "+ pageCount);
        if (pageCount == 0)
            return 0;
        // The row is the page count times the diameter plus one gap between each pair of bullets:
        // 3*30 + 2*22 = 134.
        float width = pageCount * indicatorRadius * 2;
        width += (pageCount - 1) * indicatorGap;
        Dlog.e("getDrawingWidth() width : "+ width);
        Dlog.e("getDrawingWidth() width : "+ width);
        return (int) width;
    }
}
