/*
 * Small stand-in for the footer callback of XRefreshView (com.andview.refreshview), written from
 * this project's callers, which see it under the name e.a_2. It holds only the members they use.
 */
package e;

import com.andview.refreshview.XRefreshView;

/**
 * Implemented by a footer view given to XRefreshView.setCustomFooterView. The stand-in has no
 * load-more loading, so it only calls a, c, d and g; b, e and f are kept because footers
 * implement them.
 */
public interface a_2 {

    /**
     * Idle state while more data can still be loaded.
     */
    void a();

    /**
     * Loading state. Not called by the stand-in.
     */
    void b();

    /**
     * A pull-up has ended (XRefreshView.f0). hideFooter is true.
     */
    void c(boolean hideFooter);

    /**
     * Shows or hides the footer. Called with the pull-load-enabled flag.
     */
    void d(boolean show);

    /**
     * Hook for footers that load on tap. Not called by the stand-in.
     */
    void e(XRefreshView xRefreshView);

    /**
     * Release-to-load state. Not called by the stand-in.
     */
    void f();

    /**
     * Idle state once loading is marked complete (no more data).
     */
    void g();

    boolean isShowing();

    /**
     * How far a pull-up may move the content, in pixels.
     */
    int getFooterHeight();
}
