/*
 * Small stand-in for the header callback of XRefreshView (com.andview.refreshview), written from
 * this project's callers, which see it under the name e.b_2. It holds only the members they use.
 */
package e;

/**
 * Implemented by a header view given to XRefreshView.setCustomHeaderView. During one pull the
 * header goes e (pull) -> b (release to refresh) -> a (refreshing) -> c (finished) -> e again.
 */
public interface b_2 {

    /**
     * Refreshing state: the pull was released past the header height.
     */
    void a();

    /**
     * Release-to-refresh state: the pull has passed the header height.
     */
    void b();

    /**
     * Refresh finished (XRefreshView.c0). finish is true.
     */
    void c(boolean finish);

    /**
     * Called on every header move: percent is offsetY / header height, deltaY the change since
     * the last move, both in pixels.
     */
    void d(double percent, int offsetY, int deltaY);

    /**
     * Normal pull state: also the state the header returns to after a refresh.
     */
    void e();

    /**
     * Hides the header: pull-to-refresh was turned off.
     */
    void f();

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
