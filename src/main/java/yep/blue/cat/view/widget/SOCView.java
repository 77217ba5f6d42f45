/*
 * A circular charge gauge: an arc whose sweep follows a percentage is drawn under a background
 * image, with an optional charging overlay on top. onSizeChanged lays out three square areas from
 * the width. animateToPercent animates sweepAngle and redraws on each frame, and onDraw paints the
 * arc, the background and, when showCharge is set, the overlay.
 */
package yep.blue.cat.view.widget;

import android.animation.ValueAnimator;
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
import android.view.animation.OvershootInterpolator;

import androidx.annotation.Nullable;

import app.ble.util.AutoSizeHelper;

import yep.blue.cat.R;

public class SOCView extends View {
    public final float startAngle = 0;
    public float sweepAngle = 0;
    public Paint arcPaint;

    public RectF bgRect;
    public Bitmap bgBitmap;
    public Rect bgSrcRect;

    public RectF arcRect;

    public RectF chargeRect;
    public Bitmap chargeBitmap;
    public Rect chargeSrcRect;
    //是否显示充电
    public boolean showCharge = false;

    public SOCView(Context context) {
        this(context, null);
    }

    /**
     * Static setter that the animator callback uses to write the sweep of the given view.
     */
    public static void setSweepAngle(SOCView socView, float value) {
        socView.sweepAngle = value;
    }

    /**
     * Input is clamped to 0 to 100 and mapped at 3.6 degrees per percent, so 50 gives 180 degrees.
     * The animation starts from the current sweep, so a call made mid-animation continues from
     * wherever the arc is. The overshoot interpolator briefly passes the target before settling.
     */
    public void animateToPercent(float percent) {
        if (percent < 0) {
            percent = 0;
        }
        if (percent > 100) {
            percent = 100;
        }
        float targetAngle = percent * 3.6f;

        float newSweepAngle = startAngle + targetAngle;
        ValueAnimator animator = ValueAnimator.ofFloat(sweepAngle, newSweepAngle);
        animator.setDuration(1000);
        animator.setInterpolator(new OvershootInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 更新角度并触发重绘
                setSweepAngle(SOCView.this, (float) animation.getAnimatedValue());
                invalidate();
            }
        });
        animator.start();
    }

    public final void initPaints() {
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(AutoSizeHelper.ptToPx(getContext(), 64));
        arcPaint.setColor(Color.parseColor("#9AD5F3"));

        bgBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.img_soc_bg);
        chargeBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.img_soc_bg1);

        bgSrcRect = new Rect(0, 0, bgBitmap.getWidth(), bgBitmap.getHeight());
        chargeSrcRect = new Rect(0, 0, chargeBitmap.getWidth(), chargeBitmap.getHeight());
    }

    public SOCView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Start angle 0 is the three o'clock position and a positive sweep runs clockwise. The 64
        // pt stroke is centred on arcRect's edge.
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, arcPaint);
        canvas.drawBitmap(bgBitmap, bgSrcRect, bgRect, arcPaint);
        if (showCharge) {
            canvas.drawBitmap(chargeBitmap, chargeSrcRect, chargeRect, arcPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // all areas are square, sized by the width only
        bgRect = new RectF(w * 0.1f, w * 0.1f, w - w * 0.1f, w - w * 0.1f);
        chargeRect = new RectF(0, 0, w, w);
        // With w 500, the background spans 50 to 450 and the arc's rectangle spans 120 to 380.
        arcRect = new RectF(w * 0.24f, w * 0.24f, w - w * 0.24f, w - w * 0.24f);
    }

    /**
     * Only stores the flag; the overlay appears or disappears on the next draw.
     */
    public void setShowCharge(boolean showCharge) {
        this.showCharge = showCharge;
    }


}
