/*
 * A WebView that shares drags with a scrolling parent. It claims each gesture on touch down, then
 * on every move lets the parent intercept only when the page cannot scroll further along the
 * finger's main axis. Lifting or cancelling releases the claim, so the parent can intercept again.
 */
package com.ixreno.lib_base.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ScrollWebView extends WebView {
    public int downX;
    public int downY;

    public ScrollWebView(@NonNull Context context) {
        this(context, null);
    }

    public ScrollWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int action = e.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 让父容器不要拦截事件
                downX = (int) e.getX();
                downY = (int) e.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // 当前触摸点的坐标
                int moveX = (int) e.getX();
                int moveY = (int) e.getY();
                // 水平方向上,当前WebView可不可以滚动，如果能滚动的话，就需要紧紧抓住事件，不放开
                if (Math.abs(moveX - downX) > Math.abs(moveY - downY)) {
                    getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(downX - moveX));
                } else {
                    // 垂直方向上同样的道理
                    getParent().requestDisallowInterceptTouchEvent(canScrollVertically(downY - moveY));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                // 手指抬起后，允许父容器重新拦截事件
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(e);
    }
}
