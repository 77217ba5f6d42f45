/*
 * Callbacks a paged view reports to: scroll progress, page selection, scroll-state changes, reset
 * and load completion.
 */
package ui.pager;

public interface PageChangeListener {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPx);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * 重置状态
     */
    void onPageReset();

    /**
     * 页面加载完成
     */
    void onPageLoaded();
}
