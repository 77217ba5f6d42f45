/*
 * Lets each row of a RecyclerView be swiped sideways to reveal a menu. A row takes part only if it
 * has exactly two children, and the second child's width is how far it may scroll.
 * onInterceptTouchEvent records the down point and claims the gesture once it turns horizontal.
 * onTouchEvent moves the row while dragging and on release starts the Scroller toward open or
 * closed, which computeScroll applies to openedItem frame by frame. One VelocityTracker serves
 * both touch methods, and touching another row or lifting without a drag animates the open row
 * shut.
 */
package com.ixreno.lib_base.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SlideRecyclerView extends RecyclerView {
    /**
     * Drives both the release snap and animateClose; the row only moves through computeScroll.
     */
    public Scroller scroller;

    public int downX;
    public int downY;
    /**
     * X of the last handled event, so each move scrolls the row by the step since then rather than
     * from the down point.
     */
    public int lastX;
    public int touchSlop;
    public ViewGroup touchedItem;
    /**
     * Row released after the last drag. It stays set after the row is closed and is the only row
     * computeScroll animates.
     */
    public ViewGroup openedItem;
    /**
     * Scroll range of touchedItem, or -1 when no row is under the finger or it lacks exactly two
     * children; a drag starts only when this is above zero.
     */
    public int menuWidth;
    public VelocityTracker velocityTracker;
    public boolean dragging;

    public SlideRecyclerView(Context context) {
        super(context);
        initScroller();
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScroller();
    }

    public final void initScroller() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        scroller = new Scroller(getContext());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        addVelocityMovement(ev);

        // getAction() is not masked, so secondary-pointer events carry index bits and match none
        // of these cases.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // reset openedItem when parent views scroll
                releaseVelocityTracker();
                resetOpenedItem();
                break;
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }

                downX = x;
                downY = y;
                lastX = x;

                touchedItem = (ViewGroup) findChildViewUnder(x, y);
                // close opened item when you click on other item
                if (openedItem != null && openedItem != touchedItem && openedItem.getScrollX() != 0) {
                    animateClose();
                }
                // reset each time
                if (null != touchedItem && 2 == touchedItem.getChildCount()) {
                    // For example, a row whose menu child is 120 px wide gives menuWidth 120,
                    // while a one-child row gives -1 and cannot be swiped.
                    menuWidth = touchedItem.getChildAt(1).getWidth();
                } else {
                    menuWidth = -1;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) Math.abs(velocityTracker.getXVelocity());
                int velocityY = (int) Math.abs(velocityTracker.getYVelocity());
                int offsetX = Math.abs(x - downX);
                int offsetY = Math.abs(y - downY);
                // With touchSlop 8, moving 20 px across and 5 px down passes on offsets alone. A
                // fling of at least 500 px/s that is faster across than down also passes.
                if ((Math.abs(velocityX) >= 500 && velocityX > velocityY)
                        || (offsetX > offsetY && offsetX > touchSlop)) {
                    // Returning true takes the rest of the gesture from the child and sends it to
                    // onTouchEvent.
                    if (menuWidth > 0 && SCROLL_STATE_IDLE == getScrollState()) {
                        // force the RecyclerView not to scroll vertically
                        dragging = true;
                        return true;
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        addVelocityMovement(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Positive when the finger moves left, which raises scrollX and uncovers the
                    // menu.
                    int deltaX = lastX - x;
                    // A step is applied only if the result stays within 0..menuWidth: at scrollX
                    // 100 with menuWidth 120, a step of 30 is dropped and the row stays put.
                    if (touchedItem.getScrollX() + deltaX >= 0
                            && touchedItem.getScrollX() + deltaX <= menuWidth) {
                        touchedItem.scrollBy(deltaX, 0);
                    }
                    lastX = x;
                    return true;
                } else {
                    // Repeats the intercept test for moves that reach here while dragging is still
                    // false, and claims the drag on the first move that passes.
                    velocityTracker.computeCurrentVelocity(1000);
                    int velocityX = (int) Math.abs(velocityTracker.getXVelocity());
                    int velocityY = (int) Math.abs(velocityTracker.getYVelocity());
                    int offsetX = Math.abs(x - downX);
                    int offsetY = Math.abs(y - downY);
                    if ((Math.abs(velocityX) >= 500 && velocityX > velocityY)
                            || (offsetX > offsetY && offsetX > touchSlop)) {
                        if (menuWidth > 0 && SCROLL_STATE_IDLE == getScrollState()) {
                            // force the RecyclerView not to scroll vertically
                            int deltaX = lastX - x;
                            if (touchedItem.getScrollX() + deltaX >= 0
                                    && touchedItem.getScrollX() + deltaX <= menuWidth) {
                                touchedItem.scrollBy(deltaX, 0);
                            }
                            lastX = x;
                            dragging = true;
                            return true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    if (!scroller.isFinished()) {
                        // jump to the end of the running animation
                        scroller.abortAnimation();
                        openedItem.scrollTo(scroller.getFinalX(), 0);
                    }

                    dragging = false;
                    openedItem = touchedItem;
                    velocityTracker.computeCurrentVelocity(1000);

                    int startX = openedItem.getScrollX();
                    // A positive velocity is a rightward fling and closes the row; a negative one
                    // opens it. Otherwise the halfway point decides: with menuWidth 120, startX 70
                    // opens by 50 px over 50 ms, while startX 50 closes.
                    if (velocityTracker.getXVelocity() >= 500) {
                        // fast fling to the right closes the menu
                        scroller.startScroll(startX, 0, -startX, 0, Math.abs(startX));
                    } else if (velocityTracker.getXVelocity() <= -500) {
                        // fast fling to the left opens the menu
                        scroller.startScroll(startX, 0, menuWidth - startX, 0, Math.abs(menuWidth - startX));
                    } else {
                        // slow slide
                        if (startX > menuWidth / 2) {
                            // open the menu
                            scroller.startScroll(startX, 0, menuWidth - startX, 0, Math.abs(menuWidth - startX));
                        } else {
                            // close the menu
                            scroller.startScroll(startX, 0, -startX, 0, Math.abs(startX));
                        }
                    }
                    invalidate();
                } else {
                    // A tap without a drag animates any open row shut.
                    if (openedItem != null && openedItem.getScrollX() != 0) {
                        animateClose();
                    }
                }
                releaseVelocityTracker();
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // While the animation runs, the visible row follows it and the redraw requests the next
        // frame. Once the row leaves the visible range, the row jumps to its final offset.
        if (scroller.computeScrollOffset()) {
            if (isItemVisible(openedItem)) {
                openedItem.scrollTo(scroller.getCurrX(), 0);
                invalidate();
            } else {
                scroller.abortAnimation();
                openedItem.scrollTo(scroller.getFinalX(), 0);
            }
        }
    }

    public void animateClose() {
        // Closes over a fixed 500 ms from the current offset; both callers check openedItem for
        // null first.
        scroller.startScroll(openedItem.getScrollX(), 0, -openedItem.getScrollX(), 0, 500);
        invalidate();
    }

    public void resetOpenedItem() {
        if (null != openedItem && 0 != openedItem.getScrollX()) {
            openedItem.scrollTo(0, 0);
        }
    }

    public final boolean isItemVisible(View item) {
        if (getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) getLayoutManager();
            int first = llm.findFirstVisibleItemPosition();
            int last = llm.findLastVisibleItemPosition();
            int position = llm.getPosition(item);
            // With rows 3..9 visible, position 10 is off screen. With any other layout manager,
            // every item counts as visible.
            return !(position < first || position > last);
        }
        return true;
    }

    public final void addVelocityMovement(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    public final void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
