/*
 * Small stand-in for MagicIndicator's LinePagerIndicator
 * (net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators), written from this
 * project's callers. It holds only the members the project uses.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * A rounded line along the bottom edge that slides from title to title with the pages. Its left
 * edge follows the start interpolator and its right edge the end interpolator, so with different
 * curves the line stretches while it moves.
 * <p>
 * Modes: 0 spans the whole title, inset by xOffset on each side; 1 spans the title's text; 2 is
 * lineWidth wide, centred on the title. Sizes are in pixels.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public int mode = 0;
    public float xOffset;
    public float lineHeight;
    public float lineWidth;
    public float roundRadius;
    public Interpolator startInterpolator = new LinearInterpolator();
    public Interpolator endInterpolator = new LinearInterpolator();

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF lineRect = new RectF();
    public List<Rect> titleBounds = new ArrayList<>();
    public List<Rect> contentBounds = new ArrayList<>();
    public int position;
    public float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    public void setStartInterpolator(Interpolator interpolator) {
        this.startInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    public void setEndInterpolator(Interpolator interpolator) {
        this.endInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    /**
     * color is a color int.
     */
    public void setColors(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds, List<Rect> contentBounds) {
        this.titleBounds = titleBounds;
        this.contentBounds = contentBounds;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titleBounds.isEmpty()) {
            return;
        }
        // Past either end the line stays on the nearest title.
        int current = Math.max(0, Math.min(position, titleBounds.size() - 1));
        int next = Math.max(0, Math.min(position + 1, titleBounds.size() - 1));
        float currentLeft = edgeLeft(current);
        float currentRight = edgeRight(current);
        float nextLeft = edgeLeft(next);
        float nextRight = edgeRight(next);
        lineRect.left = currentLeft + (nextLeft - currentLeft) * startInterpolator.getInterpolation(positionOffset);
        lineRect.right = currentRight + (nextRight - currentRight) * endInterpolator.getInterpolation(positionOffset);
        lineRect.bottom = getHeight();
        lineRect.top = getHeight() - lineHeight;
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }

    public float edgeLeft(int index) {
        Rect title = titleBounds.get(index);
        if (mode == 1) {
            return contentBounds.get(index).left;
        } else if (mode == 2) {
            return title.left + (title.width() - lineWidth) / 2;
        }
        return title.left + xOffset;
    }

    public float edgeRight(int index) {
        Rect title = titleBounds.get(index);
        if (mode == 1) {
            return contentBounds.get(index).right;
        } else if (mode == 2) {
            return title.left + (title.width() + lineWidth) / 2;
        }
        return title.right - xOffset;
    }
}
