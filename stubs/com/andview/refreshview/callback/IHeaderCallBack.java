/*
 * Small stand-in for the header callback of XRefreshView (com.andview.refreshview), written from
 * this project's callers. It holds only the members they use.
 */
package com.andview.refreshview.callback;

/**
 * Implemented by a header view given to XRefreshView.setCustomHeaderView. During one pull the
 * header goes onStateNormal (pull) -> onStateReady (release to refresh) -> onStateRefreshing ->
 * onStateFinish -> onStateNormal again.
 */
public interface IHeaderCallBack {

    /**
     * Refreshing state: the pull was released past the header height.
     */
    void onStateRefreshing();

    /**
     * Release-to-refresh state: the pull has passed the header height.
     */
    void onStateReady();

    /**
     * Refresh finished (XRefreshView.stopRefresh). finish is true.
     */
    void onStateFinish(boolean finish);

    /**
     * Called on every header move: percent is offsetY / header height, deltaY the change since
     * the last move, both in pixels.
     */
    void onHeaderMove(double percent, int offsetY, int deltaY);

    /**
     * Normal pull state: also the state the header returns to after a refresh.
     */
    void onStateNormal();

    /**
     * Hides the header: pull-to-refresh was turned off.
     */
    void hide();

    /**
     * Pull-to-refresh was turned on.
     */
    void show();

    /**
     * Time of the last finished refresh, from System.currentTimeMillis.
     */
    void setRefreshTime(long lastRefreshTime);

    /**
     * The pull distance, in pixels, past which a release starts a refresh.
     */
    int getHeaderHeight();
}
