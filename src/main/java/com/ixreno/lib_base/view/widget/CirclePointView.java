/*
 * A view that draws a filled, anti-aliased circle centred in itself. Its diameter is the shorter
 * side of the view. The colour starts as the navigation "on" colour and can be changed later by
 * colour int or by resource id.
 */
package com.ixreno.lib_base.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import yep.blue.cat.R;

/**
 * A filled dot as large as the view allows, centred in it.
 */
public class CirclePointView extends View {
    public Paint paint;

    public CirclePointView(Context context) {
        this(context, null);
    }

    public CirclePointView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ContextCompat.getColor(context, R.color.color_navigation_on));
    }

    /** A color int. */
    public void setPointColor(int color) {
        paint.setColor(color);
        // Without invalidate the new colour would only appear at the next unrelated redraw.
        invalidate();
    }

    /** A color resource id. */
    public void setPointColorRes(int colorRes) {
        setPointColor(ContextCompat.getColor(getContext(), colorRes));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a 40 by 30 view gives radius 15 and centre (20, 15), so the dot touches the top
        // and bottom edges.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
