package com.ixreno.lib_base.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;

import e.a_2;

import yep.blue.cat.R;

/**
 * Footer for XRefreshView that shows the pull_view layout. Apart from d and a its callbacks do
 * nothing, so it never reacts to load progress.
 */
public class PullNoneFooterView extends LinearLayout implements a_2 {
    public Context context;
    /**
     * Starts as true. d only records the flag and never changes visibility.
     */
    public boolean showing=true;

    public PullNoneFooterView(Context context) {
        super(context);
        initView(context);
    }

    public PullNoneFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        LayoutInflater inflater=LayoutInflater.from(context);
        inflater.inflate(R.layout.pull_view,this);
    }


    @Override
    public boolean isShowing() {
        return showing;
    }
    @Override
    public void d(boolean show) {
        // Setting the current value again is a no-op.
        if (show == showing) {
            return;
        }
        showing = show;
    }
    @Override
    public void a() {
        d(true);
    }

    @Override
    public void b() {

    }

    @Override
    public void c(boolean b) {

    }

    @Override
    public void e(XRefreshView xRefreshView) {

    }

    @Override
    public void f() {

    }

    @Override
    public void g() {

    }

    @Override
    public int getFooterHeight() {
        // Returns 0 until the view has been measured.
        return getMeasuredHeight();
    }
}
