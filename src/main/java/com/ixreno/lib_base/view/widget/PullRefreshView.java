/*
 * Presets XRefreshView for this app: pull-up loading on, auto-load off, and the header held for
 * 1000 ms after a refresh ends. The helper methods switch pulling on or off in either direction.
 * Others swap in the plain pull_view header and footer, or the arrow header with its status bar
 * view shown.
 */
package com.ixreno.lib_base.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.andview.refreshview.XRefreshView;

public class PullRefreshView extends XRefreshView {
    public Context context;

    public PullRefreshView(Context context) {
        super(context);
        initView(context);
    }

    public PullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;

        setPullLoadEnable(true);//上拉加载更多
        setPinnedTime(1000);//设置刷新完成以后，headerview停止时间
        setAutoLoadMore(false);
    }

    public void resetState() {
        // Stops both a refresh and a load-more, for use when either one may be running.
        stopRefresh();
        stopLoadMore();
    }


    public void setPullLoad(boolean b) {
        setPullLoadEnable(b);
        // The same flag sets whether the footer moves while pull-load is disabled, so turning
        // loading off also keeps the footer still.
        setMoveFootWhenDisablePullLoadMore(b);
    }

    public void setPullRefresh(boolean b) {
        setPullRefreshEnable(b);
    }

    public void setPullLoadAndRefresh(boolean b) {
        setPullRefreshEnable(b);
        setPullLoad(b);
    }

    public void setPullNoneFooterView() {
        PullNoneFooterView pullNoneFooterView = new PullNoneFooterView(context);
        setCustomFooterView(pullNoneFooterView);
        setLoadComplete(true);
    }

    public void setPullNoneView() {
        setCustomHeaderView(new PullNoneHeaderView(context));
        setCustomFooterView(new PullNoneFooterView(context));
        setLoadComplete(true);
    }

    public void setHeaderView() {
        // Passing true makes RefreshViewHeader set its statusBarView to VISIBLE.
        setCustomHeaderView(new RefreshViewHeader(context, true));
    }
}
