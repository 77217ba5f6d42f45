// Small stand-in for the Android-PickerView library's WheelView, written from this project's
// callers: the timer tasks and handler in app.wheel, and the picker dialogs in app.picker.
package com.contrarywind.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.picker.res.PickerViewDimens;
import app.picker.res.PickerViewStyleable;
import app.wheel.DecelerateTask;
import app.wheel.FlingTask;
import app.wheel.ScrollHandler;

/**
 * A vertical wheel of text rows; the row on the middle line is the current item.
 *
 * When totalScrollY is 0 the middle row is item initPosition, and every itemHeight of
 * totalScrollY moves it one item further down the list. A drag changes totalScrollY directly, a
 * fling runs a FlingTask and letting go (or the end of a fling) runs a DecelerateTask that snaps
 * to the nearest row. The tasks run on a timer thread and post to the ScrollHandler returned by
 * getHandler(): 1000 redraws, 2000 snaps after a fling (smoothScroll) and 3000 settles
 * (onItemSelected), which makes the middle row the new initPosition and reports it to the
 * OnItemSelectedListener.
 */
public class WheelView extends View {

    /** What ended a movement before the snap: a fling, or letting go of a drag. */
    public enum ACTION {
        FLING,
        DRAG
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ITEMS = 5;
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "WheelView");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler handler = new ScrollHandler(this);
    private final GestureDetector gestureDetector;
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> items = new ArrayList<>();
    private final int touchSlop;
    private final float itemHeight;
    private final int gravity;

    private volatile ScheduledFuture<?> future;
    private volatile float totalScrollY;
    private volatile int initPosition;
    private boolean loop;
    private String label;
    private boolean labelCenterOnly;
    private OnItemSelectedListener listener;
    private float downY;
    private float lastY;
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    /**
     * Reads the pickerview attributes (PickerViewStyleable) when attrs is given; the text size
     * otherwise comes from the pickerview_textsize dimension, or 20sp if it is not defined.
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        float textSize;
        try {
            textSize = getResources().getDimensionPixelSize(PickerViewDimens.pickerview_textsize);
        } catch (Resources.NotFoundException e) {
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
        }
        int gravity = Gravity.CENTER;
        int textColorOut = 0xFFA8A8A8;
        int textColorCenter = 0xFF2A2A2A;
        int dividerColor = 0xFFD5D5D5;
        float dividerWidth = density;
        float lineSpacing = 2.0f;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, PickerViewStyleable.pickerview);
            gravity = a.getInt(PickerViewStyleable.pickerview_wheelview_gravity, gravity);
            textColorOut = a.getColor(PickerViewStyleable.pickerview_wheelview_textColorOut, textColorOut);
            textColorCenter = a.getColor(PickerViewStyleable.pickerview_wheelview_textColorCenter, textColorCenter);
            dividerColor = a.getColor(PickerViewStyleable.pickerview_wheelview_dividerColor, dividerColor);
            dividerWidth = a.getDimension(PickerViewStyleable.pickerview_wheelview_dividerWidth, dividerWidth);
            textSize = a.getDimension(PickerViewStyleable.pickerview_wheelview_textSize, textSize);
            lineSpacing = a.getFloat(PickerViewStyleable.pickerview_wheelview_lineSpacingMultiplier, lineSpacing);
            a.recycle();
        }
        this.gravity = gravity;
        outPaint.setColor(textColorOut);
        outPaint.setTextSize(textSize);
        centerPaint.setColor(textColorCenter);
        centerPaint.setTextSize(textSize);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStrokeWidth(dividerWidth);
        itemHeight = textSize * Math.max(1.0f, lineSpacing);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startTask(new FlingTask(WheelView.this, velocityY), 5);
                return true;
            }
        });
    }

    /**
     * Replaces the rows. The current item is kept when it still exists, otherwise the last row
     * becomes current.
     */
    public void setItems(List<String> newItems) {
        cancelFuture();
        int current = getCurrentItem();
        items.clear();
        items.addAll(newItems);
        initPosition = Math.max(0, Math.min(current, items.size() - 1));
        totalScrollY = 0;
        requestLayout();
        invalidate();
    }

    /**
     * Moves straight to item index, without reporting it to the listener.
     */
    public void setCurrentItem(int index) {
        cancelFuture();
        initPosition = Math.max(0, Math.min(index, items.size() - 1));
        totalScrollY = 0;
        invalidate();
    }

    /**
     * The item on the middle line now, or -1 when there are no items.
     */
    public int getCurrentItem() {
        if (items.isEmpty()) {
            return -1;
        }
        int position = initPosition + Math.round(totalScrollY / itemHeight);
        if (loop) {
            return wrap(position);
        }
        return Math.max(0, Math.min(position, items.size() - 1));
    }

    /**
     * Whether scrolling past the last item comes round to the first.
     */
    public void setLoop(boolean loop) {
        this.loop = loop;
        invalidate();
    }

    /**
     * Text drawn after the item text: after every row, or only after the middle one.
     */
    public void setLabel(String label, boolean centerOnly) {
        this.label = label;
        this.labelCenterOnly = centerOnly;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** The ScrollHandler the timer tasks post their messages to. */
    @Override
    public Handler getHandler() {
        return handler;
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    /** Whether the wheel loops (see setLoop). */
    public boolean isLoop() {
        return loop;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public int getItemsCount() {
        return items.size();
    }

    /**
     * Stops the running fling or snap task, if any.
     */
    public void cancelFuture() {
        ScheduledFuture<?> running = future;
        if (running != null) {
            running.cancel(false);
            future = null;
        }
    }

    /**
     * Snaps to the nearest row; the action does not change how.
     */
    public void smoothScroll(ACTION action) {
        scrollToNearest(totalScrollY);
    }

    /**
     * Ends a movement: the middle row becomes initPosition with no scroll left over, and is
     * reported to the listener.
     */
    public void onItemSelected() {
        if (items.isEmpty()) {
            return;
        }
        initPosition = getCurrentItem();
        totalScrollY = 0;
        invalidate();
        if (listener != null) {
            listener.onItemSelected(initPosition);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFuture();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (String item : items) {
            widest = Math.max(widest, centerPaint.measureText(item + (label != null ? label : "")));
        }
        int width = (int) Math.ceil(widest) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
        if (items.isEmpty()) {
            return;
        }
        int steps = (int) Math.floor(totalScrollY / itemHeight);
        float offset = totalScrollY - steps * itemHeight;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int k = -half; k <= half; k++) {
            int index = initPosition + steps + k;
            if (loop) {
                index = wrap(index);
            } else if (index < 0 || index >= items.size()) {
                continue;
            }
            float y = centerY + k * itemHeight - offset;
            boolean center = Math.abs(y - centerY) < itemHeight / 2;
            Paint paint = center ? centerPaint : outPaint;
            String text = items.get(index);
            if (label != null && (center || !labelCenterOnly)) {
                text += label;
            }
            float textWidth = paint.measureText(text);
            float x;
            int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (horizontal == Gravity.LEFT || horizontal == Gravity.START) {
                x = getPaddingLeft();
            } else if (horizontal == Gravity.RIGHT || horizontal == Gravity.END) {
                x = getWidth() - getPaddingRight() - textWidth;
            } else {
                x = (getWidth() - textWidth) / 2;
            }
            canvas.drawText(text, x, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                downY = event.getY();
                lastY = downY;
                dragging = false;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    totalScrollY = clamp(totalScrollY + lastY - event.getY());
                    invalidate();
                }
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (flung) {
                    break;
                }
                if (dragging || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    smoothScroll(ACTION.DRAG);
                } else {
                    // A tap brings the tapped row to the middle line.
                    scrollToNearest(totalScrollY + event.getY() - getHeight() / 2f);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Runs a DecelerateTask from the current scroll to the row nearest the scroll value target.
     */
    private void scrollToNearest(float target) {
        float snapped = clamp(Math.round(target / itemHeight) * itemHeight);
        startTask(new DecelerateTask(this, Math.round(snapped - totalScrollY)), 10);
    }

    private void startTask(Runnable task, long periodMillis) {
        cancelFuture();
        future = TIMER.scheduleWithFixedDelay(task, 0, periodMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Keeps a scroll value within the first and last rows unless the wheel loops.
     */
    private float clamp(float scrollY) {
        if (loop || items.isEmpty()) {
            return scrollY;
        }
        float min = -initPosition * itemHeight;
        float max = (items.size() - 1 - initPosition) * itemHeight;
        return Math.max(min, Math.min(scrollY, max));
    }

    private int wrap(int position) {
        int count = items.size();
        return ((position % count) + count) % count;
    }
}
