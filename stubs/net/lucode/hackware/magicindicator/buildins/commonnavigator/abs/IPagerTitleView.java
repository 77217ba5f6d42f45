/*
 * Small stand-in for MagicIndicator's pager title type, written from this project's callers.
 * It holds only what CommonNavigator needs.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A title View of a CommonNavigator. While the pages move, the title of the page coming in gets
 * onEnter and the title of the page going out gets onLeave; a settled pager leaves the current
 * title at enter 1 and every other title at leave 1.
 */
public interface IPagerTitleView {

    /**
     * enterPercent runs from 0 (not current) to 1 (fully current).
     */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);

    /**
     * leavePercent runs from 0 (fully current) to 1 (not current).
     */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);
}
