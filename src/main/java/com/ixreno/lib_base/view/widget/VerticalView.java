/*
 * Draws one bitmap over the whole view and overlays a second bitmap that is revealed from the
 * bottom up by a percentage. The constructor reads both images and the starting percent from XML
 * attributes. onSizeChanged records the size, gives both images full-view destination rectangles
 * and calls updateRects. updateRects recomputes which slice of the second image is shown and
 * where, then invalidates, and draw paints the first image with that slice over it. The size and
 * rectangle fields are shared state, so updateRects relies on onSizeChanged having run and on the
 * second bitmap being set.
 */
package com.ixreno.lib_base.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import yep.blue.cat.R;

/**
 * 按百分比自下而上显示第二张图片
 */
public class VerticalView extends View {
    public int width;
    public int height;
    /**
     * Read from an integer XML attribute; updateRects caps it at 100 only to detect the fully
     * shown case.
     */
    public float percent = 0.0f;//0,100
    public float margin = 0.0f; //边距（显示图片时y坐标下移的比例）
    public Bitmap firstBitmap;
    public Bitmap secondBitmap;
    public Paint paint;
    public Rect firstSrcRect;
    public Rect secondSrcRect;
    public RectF firstDestRect;
    public RectF secondDestRect;


    public VerticalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initPaint();
        //读取XML配置
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerticalView);
        Drawable drawableSrc1 = typedArray.getDrawable(R.styleable.VerticalView_vertical_src_1);
        Drawable drawableSrc2 = typedArray.getDrawable(R.styleable.VerticalView_vertical_src_2);
        this.percent = typedArray.getInt(R.styleable.VerticalView_vertical_per, 0);
        typedArray.recycle();


        if (drawableSrc1 != null) {
            // The cast requires the resource to be a bitmap drawable; any other drawable type
            // throws ClassCastException here.
            this.firstBitmap = ((BitmapDrawable) drawableSrc1).getBitmap();
            this.firstSrcRect = new Rect(0, 0, this.firstBitmap.getWidth(), this.firstBitmap.getHeight());
        }
        if (drawableSrc2 != null) {
            this.secondBitmap = ((BitmapDrawable) drawableSrc2).getBitmap();
            this.secondSrcRect = new Rect(0, 0, this.secondBitmap.getWidth(), this.secondBitmap.getHeight());
        }
    }

    /**
     * 更新显示区域的位置
     */
    public final void updateRects() {
        // Below 100 the percent is shrunk by twice the margin, so with margin 0.1 a percent of 40
        // becomes 40 * 0.8 = 32.
        float per = percent > 100f ? 100f : percent;
        if (per != 100f) {
            per = percent * (1 - margin * 2);
        }
        // Worked case with per 32 and a 200 px tall view: secondPercent is 0.68 and secondTop is
        // 136 - 20 = 116. For a 100 px tall bitmap, secondSrcY is 68 - 10 = 58, so bitmap rows 58
        // to 100 are stretched into the view's lower 84 px.
        float secondPercent = 1 - per / 100;
        float secondTop = height * secondPercent - height * margin;
        int secondSrcY = (int) (secondPercent * this.secondBitmap.getHeight() - margin * this.secondBitmap.getHeight());

        // At zero, both rectangles collapse to no height, so none of the second image is drawn.
        if (per == 0) {
            secondTop = height;
            secondSrcY = this.secondBitmap.getHeight();
        }


        this.secondDestRect = new RectF(0, secondTop, width, height);
        this.secondSrcRect = new Rect(0, secondSrcY, this.secondBitmap.getWidth(), this.secondBitmap.getHeight());
        invalidate();
    }

    public final void initPaint() {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (this.firstBitmap != null) {
            canvas.drawBitmap(this.firstBitmap, this.firstSrcRect, this.firstDestRect, this.paint);
        }
        // Drawn after the first image so that the revealed slice covers it.
        if (this.secondBitmap != null) {
            canvas.drawBitmap(this.secondBitmap, this.secondSrcRect, this.secondDestRect, this.paint);
        }
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        this.firstDestRect = new RectF(0, 0, w, h);
        this.secondDestRect = new RectF(0, 0, w, h);
        this.updateRects();
    }

    public void setImg(int res1, int res2) {
        this.firstBitmap = BitmapFactory.decodeResource(getResources(), res1);
        this.firstSrcRect = new Rect(0, 0, this.firstBitmap.getWidth(), this.firstBitmap.getHeight());
        // secondSrcRect is not set here because updateRects rebuilds it from the new bitmap.
        this.secondBitmap = BitmapFactory.decodeResource(getResources(), res2);
        this.updateRects();
    }
}
