/*
 * Draws either the on or the off bitmap, according to checked, stretched over the whole view. The
 * state comes from the switch_check attribute or setChecked, and the view does no touch handling
 * of its own. The images come from the switch_check_on and switch_check_off attributes, else
 * img_on and img_off. srcRect is always the off bitmap's full size and is used for both images.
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

public class SwitchView extends View {
    public boolean checked = false;
    public Paint paint;
    public Rect srcRect;
    public RectF dstRect;
    public Bitmap onBitmap;
    public Bitmap offBitmap;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchView);
        this.checked = typedArray.getBoolean(R.styleable.SwitchView_switch_check, false);
        Drawable offDr = typedArray.getDrawable(R.styleable.SwitchView_switch_check_off);
        Drawable onDr = typedArray.getDrawable(R.styleable.SwitchView_switch_check_on);
        typedArray.recycle();
        // Attribute drawables are cast to BitmapDrawable, so they must be plain bitmaps rather
        // than shapes, vectors or selectors.
        if (offDr != null) {
            offBitmap = ((BitmapDrawable) offDr).getBitmap();
        } else {
            offBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_off);
        }
        if (onDr != null) {
            onBitmap = ((BitmapDrawable) onDr).getBitmap();
        } else {
            onBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_on);
        }
        initDrawing();
        invalidate();
    }

    public final void initDrawing() {
        paint = new Paint();
        srcRect = new Rect(0, 0, offBitmap.getWidth(), offBitmap.getHeight());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (checked) {
            canvas.drawBitmap(onBitmap, srcRect, dstRect, paint);
        } else {
            canvas.drawBitmap(offBitmap, srcRect, dstRect, paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The destination is the full view, so a 40x20 bitmap drawn into a 120x60 view is scaled
        // threefold.
        dstRect = new RectF(0, 0, w, h);
    }

    /**
     * public api
     */
    public void setChecked(boolean check) {
        this.checked = check;
        invalidate();
    }

    /**
     * The argument order is off then on, and srcRect is rebuilt from the new off bitmap.
     */
    public void setImg(int offRes, int onRes) {
        onBitmap = BitmapFactory.decodeResource(getResources(), onRes);
        offBitmap = BitmapFactory.decodeResource(getResources(), offRes);
        srcRect = new Rect(0, 0, offBitmap.getWidth(), offBitmap.getHeight());
        invalidate();
    }
}
