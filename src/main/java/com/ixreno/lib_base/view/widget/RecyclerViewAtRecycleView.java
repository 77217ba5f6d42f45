/*
 * A RecyclerView meant to sit inside another scrolling parent. It claims each gesture on touch
 * down and keeps the start point in downX and downY. On every move it compares the current point
 * with that start and lets the parent intercept only when the list cannot scroll further along the
 * finger's main axis.
 */
package com.ixreno.lib_base.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewAtRecycleView extends RecyclerView {
    // 手指按下的X坐标
    public int downX;
    // 手指按下的Y坐标
    public int downY;

    public RecyclerViewAtRecycleView(Context context) {
        super(context);
    }

    public RecyclerViewAtRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewAtRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 让父容器不要拦截事件
                downX = (int) event.getX();
                downY = (int) event.getY();
                // Claims the gesture at once, so the parent cannot take it before the direction is
                // known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // 当前触摸点的坐标
                int moveX = (int) event.getX();
                int moveY = (int) event.getY();
                // 水平方向上,当前recyclerView可不可以滚动，如果能滚动的话，就需要紧紧抓住事件，不放开
                if (Math.abs(moveX - downX) > Math.abs(moveY - downY)) {
                    getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(downX - moveX));
                } else {
                    // 垂直方向上同样的道理
                    getParent().requestDisallowInterceptTouchEvent(canScrollVertically(downY - moveY));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel and up both leave the request at true. ViewGroup clears this flag on the
                // next ACTION_DOWN.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                // 当断开手指后，就不应该让父类RecyclerView消耗，因为已经结束了事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
