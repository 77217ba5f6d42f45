/*
 * A vertical gauge that draws a background image, then the lower part of a second image filled up
 * to a percentage, a pointer bar at the fill level and a text label next to it. onSizeChanged
 * records the size, centres the pointer and text, then calls updatePointer, which turns the public
 * percent field into crop rectangles and the pointer position. draw only paints what those two
 * methods computed.
 */
package yep.blue.cat.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.ble.util.AutoSizeHelper;

import yep.blue.cat.R;

public class CurrentView extends View {

    public int pointerY = 0;
    public RectF bgRect;
    public RectF scaleRect;
    //底层坐标区域
    public Rect bgSrcRect;
    //覆盖坐标的区域
    public Rect scaleSrcRect;
    public int pointerX;
    public int textY;
    public int textX;

    public Paint paint;
    public Paint textPaint;


    //背景位图
    public Bitmap bgBitmap;
    public Bitmap scaleBitmap;
    //当前的百分比
    public float percent = 0.0f;
    public String displayText = "--A";
    public RectF pointerRect;
    public Rect pointerSrcRect;
    public Bitmap pointerBitmap;
    public int viewWidth;
    public int viewHeight;
    public int pointerWidth;
    public int pointerPadding;


    public CurrentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    /**
     * Percent is capped at 100 and turned into the unfilled fraction from the top. With viewHeight
     * 400 and percent 25, progress is 0.75, so the filled image is cropped and drawn from y 300
     * down and the pointer sits at y 300. The source crop uses the same fraction of the bitmap
     * height, so the drawn slice stays proportional.
     */
    public final void updatePointer() {
        float percent = this.percent;
        if (percent > 100) {
            percent = 100;
        }
        float progress = 1 - percent / 100;

        scaleRect = new RectF(0, viewHeight * progress, viewWidth, viewHeight);
        scaleSrcRect = new Rect(0, (int) (scaleBitmap.getHeight() * progress), scaleBitmap.getWidth(), scaleBitmap.getHeight());
        pointerY = (int) (viewHeight * progress);
        textY = (int) (viewHeight * progress) - pointerPadding;
        // Near zero the pointer would run past the bottom: with percent 0 and pointerPadding 6,
        // pointerY 400 becomes 394 and the text moves up to 388.
        if (pointerY + pointerPadding > viewHeight) {
            pointerY = viewHeight - pointerPadding;
            textY = (int) (viewHeight * progress) - pointerPadding * 2;
        }
        // Above 90 percent the pointer is close to the top, so the label moves below it, four
        // paddings down.
        if (percent > 90) {
            textY = (int) (viewHeight * progress) + pointerPadding * 4;
        }

        pointerRect = new RectF(pointerX, pointerY, pointerX + pointerWidth, pointerY + pointerPadding);
        this.invalidate();
    }


    public final void initResources() {
        paint = new Paint();
        paint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#6FBA34"));
        textPaint.setTextSize(AutoSizeHelper.ptToPx(getContext(), 24));

        bgBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.img_detail_current_1);
        scaleBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.img_detail_current_2);
        pointerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.img_detail_current_pointer);

        bgSrcRect = new Rect(0, 0, bgBitmap.getWidth(), bgBitmap.getHeight());
        scaleSrcRect = new Rect(0, 0, scaleBitmap.getWidth(), scaleBitmap.getHeight());
        pointerSrcRect = new Rect(0, 0, pointerBitmap.getWidth(), pointerBitmap.getHeight());

        pointerWidth = (int) AutoSizeHelper.ptToPx(getContext(), 61);
        // pointerPadding is both the pointer's height in pointerRect and the gap between pointer
        // and text.
        pointerPadding = (int) AutoSizeHelper.ptToPx(getContext(), 6);
    }

    @Override
    public void draw(Canvas canvas) {
        // The call order sets the layering: background, filled slice over it, pointer, then text
        // centred on textX by textPaint's CENTER alignment.
        super.draw(canvas);
        canvas.drawBitmap(bgBitmap, bgSrcRect, bgRect, paint);
        canvas.drawBitmap(scaleBitmap, scaleSrcRect, scaleRect, paint);
        canvas.drawBitmap(pointerBitmap, pointerSrcRect, pointerRect, paint);
        canvas.drawText(displayText, textX, textY, textPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        bgRect = new RectF(0, 0, w, h);
        scaleRect = new RectF(0, 0, w, h);
        pointerRect = new RectF(0, 0, pointerWidth, pointerPadding);

        pointerX = (viewWidth - pointerWidth) / 2;

        textX = viewWidth / 2;
        textY = viewHeight / 2;

        updatePointer();
    }


    /**
     * Appends the unit A. Nothing is invalidated here, so the new text shows on the next draw.
     */
    public void setData(String data) {
        this.displayText = data+"A";
    }

}
