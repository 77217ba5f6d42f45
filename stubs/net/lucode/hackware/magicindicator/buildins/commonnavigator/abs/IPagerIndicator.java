/*
 * Small stand-in for MagicIndicator's pager indicator type, written from this project's callers.
 * It holds only what CommonNavigator needs.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * An indicator View laid over the titles of a CommonNavigator.
 */
public interface IPagerIndicator {

    /**
     * Same arguments as ViewPager.OnPageChangeListener.onPageScrolled.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * Called after every layout of the titles, in title order, in the indicator's coordinates:
     * each title's bounds and the bounds of its text.
     */
    void onPositionDataProvide(List<Rect> titleBounds, List<Rect> contentBounds);
}
