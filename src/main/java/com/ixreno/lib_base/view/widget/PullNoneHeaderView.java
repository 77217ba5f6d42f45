/*
 * Inflates pull_view into itself and reports its measured height to XRefreshView. Every state
 * callback and setRefreshTime are empty, so the header's content never changes while the user
 * pulls. PullRefreshView.setPullNoneView installs it together with PullNoneFooterView.
 */
package com.ixreno.lib_base.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.andview.refreshview.callback.IHeaderCallBack;

import yep.blue.cat.R;

/**
 * Header for XRefreshView that shows pull_view with no pull feedback. Only show and hide act, and
 * they just toggle visibility.
 */
public class PullNoneHeaderView extends LinearLayout implements IHeaderCallBack {

    public Context context;

    public PullNoneHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public PullNoneHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        LayoutInflater inflater=LayoutInflater.from(context);
        inflater.inflate(R.layout.pull_view,this);
    }

    @Override
    public int getHeaderHeight() {
        // Returns the measured height, which is 0 until the first measure pass.
        return getMeasuredHeight();
    }

    @Override
    public void setRefreshTime(long l) {

    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void onStateRefreshing() {

    }

    @Override
    public void onStateReady() {

    }

    @Override
    public void onStateFinish(boolean b) {

    }

    @Override
    public void onStateNormal() {

    }

    @Override
    public void onHeaderMove(double v, int i, int i1) {

    }


    @Override
    public void hide() {
        // Uses GONE rather than INVISIBLE, so the hidden header also takes no layout space.
        setVisibility(GONE);
    }
}
