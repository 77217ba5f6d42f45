/*
 * A ViewPager whose swiping depends on canScroll, which is false by default. Only touch handling
 * is gated, so page changes made from code still go through ViewPager as usual.
 */
package com.ixreno.lib_base.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 禁止滑动的ViewPager
 */
public class NoScrollViewPager extends ViewPager {
    public boolean canScroll = false;//true 允许滑动 false 不能滑动

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The argument is stored as canScroll, so passing true enables swiping and passing false
     * disables it.
     */
    public void setNoScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here and in onInterceptTouchEvent leaves touches to the child pages and
        // the parent, so they do not turn pages.
        if (!canScroll)// false 不能滑动
            return false;
        else
            return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canScroll)// false 不能滑动
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }
}
