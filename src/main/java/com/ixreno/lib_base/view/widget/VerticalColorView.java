/*
 * Fills a bar from the bottom up in one color, with its height set by percent out of 100; draw()
 * paints fillRect over the normal view drawing. onSizeChanged stores the size and calls
 * updateFillRect, which turns percent into the bar's top edge. After changing percent or inset,
 * updateFillRect must be called for the bar to change.
 */
package com.ixreno.lib_base.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import yep.blue.cat.R;

public class VerticalColorView extends View {
    public Paint mPaint;
    public float percent = 0;
    public float inset = 0;
    public int color;
    public RectF fillRect;
    public int viewWidth;
    public int viewHeight;

    public VerticalColorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerticalColorView);
        color = typedArray.getColor(R.styleable.VerticalColorView_vertical_color, ContextCompat.getColor(getContext(), R.color.color_text_fff));
        percent = typedArray.getInt(R.styleable.VerticalColorView_vertical_color_per, 0);
        typedArray.recycle();
        initPaint();
    }

    /**
     * Percent is capped at 100; below that, inset scales it down and raises the top. For example,
     * with viewHeight 200 and percent 40, inset 0 gives top 120, and inset 0.1 gives 32 percent
     * and top 116. Zero puts the top at the bottom, leaving an empty bar.
     */
    public final void updateFillRect() {
        float heightPercent = percent;
        if (percent > 100.0f) heightPercent = 100.0f;

        if (heightPercent != 100.0f) {
            heightPercent = heightPercent * (1.0f - (inset * 2.0f));
        }
        float top = (1.0f - (heightPercent / 100.0f)) * viewHeight - (viewHeight * inset);
        if (heightPercent == 0.0f) {
            top = viewHeight;
        }
        fillRect = new RectF(0, top, viewWidth, viewHeight);
        invalidate();
    }

    public final void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.drawRect(fillRect, mPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        fillRect = new RectF(0, 0, w, h);
        updateFillRect();
    }
}
