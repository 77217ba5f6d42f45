/*
 * Draws two bitmaps, each from a source rect into a destination rect, in that order so the second
 * paints over the first. All six are public fields that must be set before layout, since
 * onSizeChanged reads both bitmaps and onDraw draws them. onSizeChanged derives progress-scaled
 * rects as locals: with progress 40 and viewWidth 200, progressRect is 80 wide, and a 150 px
 * second bitmap gives bitmapProgressRect 60.
 */
package com.ixreno.lib_base.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class TempView extends View {
    /**
     * Percentage from 0 to 100, divided by 100 wherever it scales a width.
     */
    public float progress = 0.0F;
    public Paint paint;
    public Rect firstSrcRect;
    public Rect secondSrcRect;
    public RectF firstDstRect;
    public RectF secondDstRect;
    public Bitmap firstBitmap;
    public Bitmap secondBitmap;

    public TempView(Context context) {
        this(context, null);
    }

    public TempView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(firstBitmap, firstSrcRect, firstDstRect, paint);
        canvas.drawBitmap(secondBitmap, secondSrcRect, secondDstRect, paint);
    }

    public int viewWidth;
    public int viewHeight;

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Rect commonSrcRect = new Rect(0, 0, viewWidth, viewHeight);
        Rect bitmapRect = new Rect(0, 0, firstBitmap.getWidth(), firstBitmap.getHeight());
        Rect progressRect = new Rect(0, 0, (int) (viewWidth * progress / 100.0F), viewHeight);
        Rect bitmapProgressRect = new Rect(0, 0, (int) (secondBitmap.getWidth() * progress / 100.0F), secondBitmap.getHeight());
    }

    public float offset = 0.0F;
    public float scale = 0.0F;
}
