/*
 * Small stand-in for the footer callback of XRefreshView (com.andview.refreshview), written from
 * this project's callers. It holds only the members they use.
 */
package com.andview.refreshview.callback;

import com.andview.refreshview.XRefreshView;

/**
 * Implemented by a footer view given to XRefreshView.setCustomFooterView. The stand-in has no
 * load-more loading, so it only calls onStateReady, onStateFinish, show and onStateComplete;
 * the others are kept because footers implement them.
 */
public interface IFooterCallBack {

    /**
     * Idle state while more data can still be loaded.
     */
    void onStateReady();

    /**
     * Loading state. Not called by the stand-in.
     */
    void onStateRefreshing();

    /**
     * A pull-up has ended (XRefreshView.stopLoadMore). hideFooter is true.
     */
    void onStateFinish(boolean hideFooter);

    /**
     * Shows or hides the footer. Called with the pull-load-enabled flag.
     */
    void show(boolean show);

    /**
     * Hook for footers that load on tap. Not called by the stand-in.
     */
    void callWhenNotAutoLoadMore(XRefreshView xRefreshView);

    /**
     * Release-to-load state. Not called by the stand-in.
     */
    void onReleaseToLoadMore();

    /**
     * Idle state once loading is marked complete (no more data).
     */
    void onStateComplete();

    boolean isShowing();

    /**
     * How far a pull-up may move the content, in pixels.
     */
    int getFooterHeight();
}
