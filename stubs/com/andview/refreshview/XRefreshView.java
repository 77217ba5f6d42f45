/*
 * Small stand-in for XRefreshView (com.andview.refreshview), written from this project's callers.
 * It holds only the members the project calls.
 */
package com.andview.refreshview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.andview.refreshview.callback.IFooterCallBack;
import com.andview.refreshview.callback.IHeaderCallBack;

/**
 * Pull-to-refresh container. The first child that is not the header or footer is the content
 * (normally the single child from the layout). Pulling down while the content cannot scroll up
 * moves it down and reveals the header; releasing past the header height starts a refresh and
 * calls the listener's onRefresh(true). The header stays until stopRefresh is called.
 * <p>
 * Pulling up at the bottom only reveals the footer and springs back: there is no load-more
 * callback.
 */
public class XRefreshView extends FrameLayout {

    /**
     * Pulls move the content by half the finger distance.
     */
    public static final float DRAG_RATE = 0.5f;
    public static final int ANIM_DURATION = 250;

    public View headerView;
    public View footerView;
    public SimpleXRefreshListener listener;

    public boolean pullRefreshEnable = true;
    public boolean pullLoadEnable = false;
    /**
     * Pull-up may still move the footer while pull loading is off.
     */
    public boolean moveFootWhenDisablePullLoadMore = true;
    /**
     * Stored for callers; the stand-in has no automatic load-more.
     */
    public boolean autoLoadMore = false;
    public boolean loadComplete = false;
    /**
     * Milliseconds the finished header stays before it slides away.
     */
    public int pinnedTime = 0;

    public boolean refreshing = false;
    /**
     * Current content offset in pixels: positive shows the header, negative the footer.
     */
    public int offset = 0;

    public final int touchSlop;
    public float downX;
    public float downY;
    public int dragStartOffset;
    public boolean dragging = false;
    /**
     * Side of the current pull: true reveals the header, false the footer.
     */
    public boolean pullingDown;
    /**
     * Whether the current pull has passed the header height.
     */
    public boolean pastHeader = false;
    public ValueAnimator animator;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setCustomHeaderView(new DefaultHeaderView(context));
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * header must implement e.IHeaderCallBack. It replaces the current header.
     */
    public void setCustomHeaderView(View header) {
        if (!(header instanceof IHeaderCallBack)) {
            throw new IllegalArgumentException("header must implement e.IHeaderCallBack");
        }
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        IHeaderCallBack callback = (IHeaderCallBack) header;
        callback.onStateNormal();
        if (pullRefreshEnable) {
            callback.show();
        } else {
            callback.hide();
        }
    }

    /**
     * footer must implement e.IFooterCallBack. It replaces the current footer.
     */
    public void setCustomFooterView(View footer) {
        if (!(footer instanceof IFooterCallBack)) {
            throw new IllegalArgumentException("footer must implement e.IFooterCallBack");
        }
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        footerIdle();
        ((IFooterCallBack) footer).show(pullLoadEnable);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (enable) {
            header().show();
        } else {
            header().hide();
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (footerView != null) {
            footer().show(enable);
        }
    }

    public void setMoveFootWhenDisablePullLoadMore(boolean move) {
        moveFootWhenDisablePullLoadMore = move;
    }

    public void setAutoLoadMore(boolean auto) {
        autoLoadMore = auto;
    }

    public void setPinnedTime(int pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    /**
     * true means there is nothing more to load; the footer shows its complete state.
     */
    public void setLoadComplete(boolean complete) {
        loadComplete = complete;
        if (footerView != null) {
            footerIdle();
        }
    }

    /**
     * Stops a refresh: the header shows its finished state for pinnedTime ms and then slides
     * away. Does nothing when no refresh is running.
     */
    public void stopRefresh() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        header().onStateFinish(true);
        header().setRefreshTime(System.currentTimeMillis());
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // A new refresh may have started during the pinned time.
                if (!refreshing && !dragging) {
                    animateTo(0, new Runnable() {
                        @Override
                        public void run() {
                            header().onStateNormal();
                        }
                    });
                }
            }
        }, pinnedTime);
    }

    /**
     * Stops a pull-up: the footer gets c(true), the content slides back and the footer returns
     * to its idle state.
     */
    public void stopLoadMore() {
        if (footerView == null) {
            return;
        }
        footer().onStateFinish(true);
        if (offset < 0 && !dragging) {
            animateTo(0, new Runnable() {
                @Override
                public void run() {
                    footerIdle();
                }
            });
        } else {
            footerIdle();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handleTouch(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handleTouch(ev);
        // Keeps the gesture coming even when no child took the down event.
        return true;
    }

    /**
     * Returns true while a pull is being dragged.
     */
    public boolean handleTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (!dragging && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    if ((dy > 0 && canPullDown()) || (dy < 0 && canPullUp())) {
                        dragging = true;
                        downY = ev.getY();
                        dragStartOffset = offset;
                        pullingDown = offset > 0 || dy > 0;
                        pastHeader = false;
                        if (animator != null) {
                            animator.cancel();
                        }
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    int target = dragStartOffset + (int) ((ev.getY() - downY) * DRAG_RATE);
                    // A pull stays on the side it started from.
                    if (pullingDown) {
                        moveTo(Math.max(target, 0));
                        updatePullState();
                    } else {
                        moveTo(Math.min(target, 0));
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                    return true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    public boolean canPullDown() {
        View content = content();
        return pullRefreshEnable && !refreshing && offset >= 0 && content != null && !canScroll(content, -1);
    }

    public boolean canPullUp() {
        View content = content();
        return footerView != null && (pullLoadEnable || moveFootWhenDisablePullLoadMore) && !refreshing
                && offset <= 0 && content != null && !canScroll(content, 1);
    }

    /**
     * Whether view or any visible view inside it can still scroll in direction (-1 up, 1 down).
     */
    public static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void updatePullState() {
        boolean past = offset >= header().getHeaderHeight();
        if (past && !pastHeader) {
            header().onStateReady();
        } else if (!past && pastHeader) {
            header().onStateNormal();
        }
        pastHeader = past;
    }

    public void release() {
        int headerHeight = header().getHeaderHeight();
        if (offset > 0 && offset >= headerHeight && headerHeight > 0) {
            refreshing = true;
            header().onStateRefreshing();
            animateTo(headerHeight, null);
            if (listener != null) {
                listener.onRefresh(true);
            }
        } else if (offset > 0) {
            animateTo(0, new Runnable() {
                @Override
                public void run() {
                    header().onStateNormal();
                }
            });
        } else if (offset < 0) {
            animateTo(0, null);
        }
    }

    public void animateTo(int target, final Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            public boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && end != null) {
                    end.run();
                }
            }
        });
        animator.start();
    }

    public void moveTo(int newOffset) {
        int delta = newOffset - offset;
        offset = newOffset;
        applyOffset();
        if (offset >= 0 && delta != 0) {
            int headerHeight = header().getHeaderHeight();
            header().onHeaderMove(headerHeight > 0 ? offset / (double) headerHeight : 0, offset, delta);
        }
    }

    /**
     * Places the header just above the content and the footer just below it.
     */
    public void applyOffset() {
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
        headerView.setTranslationY(offset - headerView.getMeasuredHeight());
        if (footerView != null) {
            footerView.setTranslationY(footerView.getMeasuredHeight() + offset);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffset();
    }

    public View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    public IHeaderCallBack header() {
        return (IHeaderCallBack) headerView;
    }

    public IFooterCallBack footer() {
        return (IFooterCallBack) footerView;
    }

    public void footerIdle() {
        if (loadComplete) {
            footer().onStateComplete();
        } else {
            footer().onStateReady();
        }
    }

    /**
     * Refresh listener with an empty default, so callers override only what they need.
     */
    public static class SimpleXRefreshListener {

        /**
         * Called once when a pull-down is released past the header height. pulledDown is always
         * true here. Call stopRefresh when the refresh is done.
         */
        public void onRefresh(boolean isPullDown) {
        }
    }
}
