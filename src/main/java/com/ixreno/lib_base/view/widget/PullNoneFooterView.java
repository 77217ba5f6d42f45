package com.ixreno.lib_base.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;

import com.andview.refreshview.callback.IFooterCallBack;

import yep.blue.cat.R;

/**
 * Footer for XRefreshView that shows the pull_view layout. Apart from show and onStateReady its callbacks do
 * nothing, so it never reacts to load progress.
 */
public class PullNoneFooterView extends LinearLayout implements IFooterCallBack {
    public Context context;
    /**
     * Starts as true. show only records the flag and never changes visibility.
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
    public void show(boolean show) {
        // Setting the current value again is a no-op.
        if (show == showing) {
            return;
        }
        showing = show;
    }
    @Override
    public void onStateReady() {
        show(true);
    }

    @Override
    public void onStateRefreshing() {

    }

    @Override
    public void onStateFinish(boolean b) {

    }

    @Override
    public void callWhenNotAutoLoadMore(XRefreshView xRefreshView) {

    }

    @Override
    public void onReleaseToLoadMore() {

    }

    @Override
    public void onStateComplete() {

    }

    @Override
    public int getFooterHeight() {
        // Returns 0 until the view has been measured.
        return getMeasuredHeight();
    }
}
