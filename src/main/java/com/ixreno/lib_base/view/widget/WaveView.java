/*
 * Animates a filled, two-layer sine wave clipped to a rounded rectangle, with its level following
 * progress out of maxProgress. onSizeChanged builds one sine period across the view width in
 * waveY, along with the clip path and the per-frame pixel speeds. Each onDraw calls updateWaves to
 * rotate waveY by the two offsets into frontWave and backWave, then fills vertical lines from each
 * wave down to the bottom. It then advances the offsets and posts another invalidate, which keeps
 * the animation running while waveHeight is positive. The wave arrays are created in
 * onSizeChanged, and both layers share one translucent paint, so their overlap is painted twice.
 */
package com.ixreno.lib_base.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import app.ble.util.LogUtil;

import yep.blue.cat.R;

public class WaveView extends View {
    public int width;
    public int height;
    public Context context;

    public float waveHeight; //波高
    public int speed1;       //第一波移动速度
    public int speed2;       //第二波移动速度
    public int offset1;      //第一波位移像素
    public int offset2;      //第二波位移像素
    /**
     * onDraw uses these to count frames and to log any frame that takes over 100 ms to draw.
     */
    public int frameCount;
    public long startTime = 0;
    public long endTime = 0;

    public int maxProgress = 100;
    public int progress = 100;
    public int waveColor;
    public Paint paint;
    public DrawFilter drawFilter;

    public float[] waveY;     //用于存储波浪上每个点的Y坐标;
    public float[] backWave;
    public float[] frontWave;
    /**
     * Radii in pixels, given as x,y pairs for each corner, used for the clip path built in
     * onSizeChanged.
     */
    public float[] cornerRadii = new float[]{10.0f, 10.0f, 10.0f, 10.0f, 10.0f, 10.0f, 10.0f, 10.0f};//{左上,右上,右下,左下}{x1,y1,x2,y2,...}
    public Path clipPath;


    public WaveView(Context context) {
        super(context);
        init(context, null);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final int dpToPx(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }


    public final void init(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.WaveProgressView);
        // The default colour is not fully opaque, which lets the two overlapping wave layers
        // blend.
        waveColor = attributes.getColor(R.styleable.WaveProgressView_wave_color, 0xC815BC83);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(waveColor);

        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        // This local shadows the field; setProgress stores it and requests a redraw.
        int progress = attributes.getInt(R.styleable.WaveProgressView_progress, 30);
        waveHeight = attributes.getDimension(R.styleable.WaveProgressView_wave_height, 50f);
        setProgress(progress);

        clipPath = new Path();

        attributes.recycle();
    }

    /**
     * Each pair of copies rotates waveY left by an offset. With width 5 and offset 2, frontWave
     * becomes waveY[2..4] followed by waveY[0..1]. Offsets must stay between 0 and the array
     * length, which the resets in onDraw ensure.
     */
    public final void updateWaves() {
        //波浪移动就是不断地改变每个X轴坐标点对应的Y值，也就是在一个数组中保存多个X坐标点对应的Y值
        int frontLength = waveY.length - offset1;
        System.arraycopy(waveY, offset1, frontWave, 0, frontLength);
        System.arraycopy(waveY, 0, frontWave, frontLength, offset1);
        int backLength = waveY.length - offset2;
        System.arraycopy(waveY, offset2, backWave, 0, backLength);
        System.arraycopy(waveY, 0, backWave, backLength, offset2);
    }

    /**
     * 核心处理
     */
    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        frameCount = frameCount + 1;
        startTime = System.currentTimeMillis();
        canvas.setDrawFilter(drawFilter);

        canvas.save();
        canvas.clipPath(clipPath);
        updateWaves();
        int mHeight = height - 2;
        // Worked case with height 100, progress 30 and max 100: the level is 100 - 0.3 * 98 = 70.6
        // px from the top.
        float yHeight = height - ((progress) / (float) maxProgress) * mHeight;
        for (int i = 0; i < width; i++) {
            // Wave values lie between -2 * waveHeight and 0, so each line starts between yHeight
            // and yHeight + 2 * waveHeight and runs down to the bottom.
            float startY = yHeight - frontWave[i];
            float endY = height;
            canvas.drawLine(i, startY, i, endY, paint);
            float startYBack = yHeight - backWave[i];
            float endYBack = height;
            canvas.drawLine(i, startYBack, i, endYBack, paint);
        }
        canvas.restore();

        offset1 += speed1;
        offset2 += speed2;

        // The reset happens after the increment, so the next updateWaves sees offset1 below width
        // and offset2 at most width. A zero-length copy at width is allowed.
        if (offset1 >= width) {
            offset1 = 0;
        }
        if (offset2 > width) {
            offset2 = 0;
        }

        // Posting a redraw from inside onDraw drives the next frame; with a wave height of 0 the
        // animation stops after this frame.
        if (waveHeight > 0) {
            postInvalidate();
        }
        endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 100) {
            LogUtil.logError(frameCount + "--end--->" + endTime + "--->" + (endTime - startTime));
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        waveY = new float[width];
        frontWave = new float[width];
        backWave = new float[width];
        float omega = (float) (2 * Math.PI / width);
        for (int i = 0; i < width; i++) {
            // Shifting the sine down by waveHeight puts its crests at 0 and its troughs at -2 *
            // waveHeight, which onDraw subtracts from the water level.
            waveY[i] = (float) (waveHeight * Math.sin(i * omega) - waveHeight);
        }
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, width, height), cornerRadii, Path.Direction.CW);
        // Speeds scale with width relative to 330 dp. At density 3 and a width of 990 px, speed1
        // is 990 * 12 / 990 = 12 px per frame and speed2 is 6. Integer division means a narrow
        // view can get a speed of 0.
        speed1 = width * dpToPx(this.context, 4.0f) / dpToPx(this.context, 330.0f);
        speed2 = width * dpToPx(this.context, 2.0f) / dpToPx(this.context, 330.0f);
    }

    /**
     * 设置进度
     */
    @SuppressLint("DefaultLocale")
    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    /**
     * 设置波浪高度
     */
    @SuppressLint("DefaultLocale")
    public void setWaveHeight(int waveHeight) {
        this.waveHeight = waveHeight;
        // Before the first layout the table does not exist yet; onSizeChanged later builds it
        // using the stored height.
        if (waveY != null) {
            float omega = (float) (2 * Math.PI / width);
            for (int i = 0; i < waveY.length; i++) {
                waveY[i] = (float) (this.waveHeight * Math.sin(i * omega) - this.waveHeight);
            }
        }
        postInvalidate();
    }

    public void setWavePaintColor(int waveColor) {
        this.waveColor = waveColor;
        // The new colour appears on the next frame that is drawn.
        this.paint.setColor(waveColor);
    }
}
